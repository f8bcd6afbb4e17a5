/*
 * Decides when to check free disk space and checks it. consumeQuota adds up the bytes written and
 * signals a check once at least minFreeBytes, 10 MiB, has built up. checkFreeSpace then asks
 * StatFs how many bytes are available in the target's directory and compares that with the write
 * size.
 */
package com.elnenex.sandbox.download;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class StorageManager {
    public static long minFreeBytes = 10 * 1024 * 1024;
    private long accumulatedBytes;

    private synchronized boolean hasEnoughSpace(File directory, long length) {
        long freeSize = getAvailableSpace(directory);
        // When the space query fails it returns -1, and the write is then allowed.
        if (freeSize == -1) {
            return true;
        } else if (freeSize < length) {
            Log.e("StorageManager",
                    "Download#not enough free space in the filesystem rooted at: " + directory);
            return false;
        }
        return true;
    }

    private static long getAvailableSpace(File path) {
        try {
            StatFs stat = new StatFs(path.getAbsolutePath());
            long availableBlocks;
            long blockSize;
            // API level 18 added the long-returning StatFs getters; older levels use the int
            // versions.
            if (Build.VERSION.SDK_INT >= 18) {
                availableBlocks = stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                blockSize = stat.getBlockSize();
            }
            return availableBlocks * blockSize;
        } catch (Exception e) {
            Log.e("StorageManager", e.getLocalizedMessage());
            return -1;
        }
    }

    /** 累计超过某个数量后，再检查空间剩余量
     *
     * @return need to check
     */
    public boolean consumeQuota(long size) {
        // The signal comes on the call after the total reaches the limit, and that call's size is
        // not counted. For example, with 10 MiB already added, a 64 KiB call returns true and the
        // total restarts at 0.
        if (this.accumulatedBytes >= minFreeBytes) {
            this.accumulatedBytes = 0;
            return true;
        }

        this.accumulatedBytes += size;

        return false;
    }

    /**
     * An empty path gives false and a size of 0 or less gives true. A path that is not a directory
     * is checked through its parent directory.
     */
    public boolean checkFreeSpace(String path, long bytesToWrite) {
        if (TextUtils.isEmpty(path))
            return false;

        if (bytesToWrite <= 0) {
            return true;
        }

        File file = new File(path);

        return hasEnoughSpace (
                file.isDirectory() ? file : file.getParentFile(),
                bytesToWrite
        );
    }
}
