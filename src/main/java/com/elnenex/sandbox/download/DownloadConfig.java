/*
 * Stores download progress in a small binary file and restores it from that file or from older
 * sources. save writes the marker 0x87654321, the payload length, then every field in a fixed
 * order; read checks that header and parse decodes the payload in the same order. load and create
 * only open the file handle, so read and save must come after one of them, and close or delete
 * releases the handle. recoverFromOldCfg decodes an older fixed-layout file, and loadFromDatabase
 * rebuilds state from a JSON snapshot in an app database. The methods that touch the file or the
 * fields are synchronized on the instance.
 */
package com.elnenex.sandbox.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.util.AppLauncher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadConfig {

    /**
     * reset sets this to 10001, and parse rejects a stored payload whose version is below 10001.
     */
    public int version;
    public long fileLength;
    public String url;

    public long createTime;
    public long duration;
    /**
     * getDownloadedBytes subtracts the width of every entry in segments from this offset.
     */
    public long lastOffset;

    public DownloadExtra extra;

    /**
     * The ranges that getDownloadedBytes counts as not yet downloaded; save and parse write and
     * read them as start/end pairs.
     */
    public List<Segment> segments = new ArrayList<>();

    private String filePath = null;
    private RandomAccessFile file = null;

    /**
     * reset runs first, so a new instance has version 10001, a null url, no segments and
     * createTime set to now.
     */
    private DownloadConfig(String filePath) {
        this.reset();
        this.filePath = filePath;
    }

    /**
     * Payload size in bytes, without the 8-byte header (marker and length) that save adds.
     * Example: a 10-byte url, 2 segments and no extra give 4+8+4+10+8+8+8+4+32+1 = 87. Must follow
     * the same field order as save and parse.
     */
    private int serializedSize() {
        int len = 4 + 8 + 4 + this.url.getBytes().length + 8 + 8 + 8
                + 4 + this.segments.size()*2*8 + 1;

        if (this.extra != null) {
            // Matches the extra block in save: a length and the bytes for each of the two strings,
            // then gameId and taskId.
            len += 4 + this.extra.headMd5.length()
                    + 4 + this.extra.tailCrc.length()
                    + 4 + 4;
        }

        return len;
    }

    /**
     * Returns null when the file is missing or cannot be opened. The contents are not read here,
     * so the caller must call read.
     */
    public static DownloadConfig load(String filePath) {
        if (new File(filePath).exists()) {
            DownloadConfig cfg = new DownloadConfig(filePath);

            if (cfg.open()) {
                return cfg;
            }
        }

        return null;
    }

    /**
     * Any existing regular file is deleted first. If the path is a directory it still exists
     * afterwards, so null is returned.
     */
    public static DownloadConfig create(String filePath) {
        File f = new File(filePath);

        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            }
        }

        if (!f.exists()) {
            DownloadConfig cfg = new DownloadConfig(filePath);
            if (cfg.open()) {
                return cfg;
            }
        }

        return null;
    }

    /**
     * Returns at once when a handle is already open. Mode "rw" creates the file if it does not
     * exist.
     */
    private boolean open() {
        if (this.file != null) {
            return true;
        }

        if (this.filePath != null) {
            try {
                this.file = new RandomAccessFile(new File(this.filePath), "rw");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads the payload without the 8-byte header and returns false for a null array or a version
     * below 10001. A payload that is too short throws a buffer underflow, which the caller read
     * catches.
     */
    private boolean parse(byte[] data) {
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);

            this.version = buf.getInt();
            if (this.version >= 10001) {
                this.fileLength = buf.getLong();
                byte[] urlCb = new byte[buf.getInt()];
                buf.get(urlCb);
                this.url = new String(urlCb);
                this.createTime = buf.getLong();
                this.duration = buf.getLong();
                this.lastOffset = buf.getLong();

                int segmentCount = buf.getInt();

                this.segments.clear();
                for (int i=0; i<segmentCount; ++i) {
                    Segment segment = new Segment(buf.getLong(), buf.getLong());
                    this.segments.add(segment);
                }

                // A non-zero flag byte means an extra block follows; an existing extra object is
                // reused and overwritten.
                byte hasExtra = buf.get();
                if (hasExtra != 0) {
                    if (this.extra == null) {
                        this.extra = new DownloadExtra();
                    }

                    byte[] md5Cb = new byte[buf.getInt()];
                    buf.get(md5Cb);
                    this.extra.headMd5 = new String(md5Cb);

                    byte[] crcCb = new byte[buf.getInt()];
                    buf.get(crcCb);
                    this.extra.tailCrc = new String(crcCb);

                    this.extra.gameId = buf.getInt();
                    this.extra.taskId = buf.getInt();
                }

                return true;
            }
        }
        
        return false;
    }

    public synchronized void close() {
        if (this.file != null) {
            try {
                this.file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.file = null;
    }

    /**
     * Example: lastOffset 1000 with segments [0,100) and [500,700) gives 1000 - 100 - 200 = 700.
     * The result is never below 0, and a lastOffset of 0 or less gives 0.
     */
    public long getDownloadedBytes() {
        long ret = this.lastOffset;
        if (ret > 0) {
            for (int i=0; i<this.segments.size(); ++i) {
                Segment segment = this.segments.get(i);
                ret -= (segment.end - segment.start);
            }
            if (ret <= 0) {
                ret = 0;
            }
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Accepts a file only if it is longer than 24 bytes and at most 64 KiB. It also needs the
     * marker and a length in (0, 64 KiB), and exactly that many bytes must follow. A bad header
     * returns false and leaves the fields unchanged; an exception resets them.
     */
    public synchronized boolean read() {
        if (this.file == null) {
            return false;
        }

        try {
            if (this.file.length() > 24 && this.file.length() <= 64*1024) {
                this.file.seek(0);
                int flag = this.file.readInt();
                int len = this.file.readInt();
                if (flag != 0x87654321 || len <= 0 || len >= 64*1024) {
                    return false;
                }
                byte[] data = new byte[len];
                if (this.file.read(data) != data.length) {
                    return false;
                }

                return this.parse(data);
            }
        } catch (Exception e) {
            this.reset();
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Closes the handle before removing the file. The method returns false in every case.
     */
    public boolean delete() {
        this.close();

        if (this.filePath != null) {
            File cfg = new File(this.filePath);

            if (cfg.exists()) {
                if (cfg.isFile()) {
                    cfg.delete();
                }
            }
        }

        return false;
    }

    public synchronized void reset() {
        this.version = 10001;
        this.fileLength = 0;
        this.url = null;
        this.createTime = System.currentTimeMillis();
        this.duration = 0;
        this.lastOffset = 0;
        this.segments.clear();
        this.extra = null;
    }

    /**
     * Builds the whole record in memory, truncates the file to the record's size, writes it from
     * offset 0, then forces the content to storage with force(false), which does not force
     * metadata. A null handle returns false, and any exception is printed and gives false.
     */
    public synchronized boolean save() {
        if (this.file == null) {
            return false;
        }
        
        try {
            int payload_len = this.serializedSize();

            // The 8 extra bytes hold the marker and the payload length written next.
            ByteBuffer buf = ByteBuffer.allocate(payload_len + 4 + 4);
            buf.putInt(0x87654321);
            buf.putInt(payload_len);

            buf.putInt(this.version);
            buf.putLong(this.fileLength);
            buf.putInt(this.url.getBytes().length);
            buf.put(this.url.getBytes());
            buf.putLong(this.createTime);
            buf.putLong(this.duration);
            buf.putLong(this.lastOffset);

            buf.putInt(this.segments.size());
            for (Segment segment : this.segments) {
                buf.putLong(segment.start);
                buf.putLong(segment.end);
            }

            if (this.extra == null) {
                buf.put((byte)0);
            } else {
                buf.put((byte)1);

                buf.putInt(this.extra.headMd5.length());
                buf.put(this.extra.headMd5.getBytes());
                buf.putInt(this.extra.tailCrc.length());
                buf.put(this.extra.tailCrc.getBytes());
                buf.putInt(this.extra.gameId);
                buf.putInt(this.extra.taskId);
            }

            // Truncating to the record's size removes the leftover tail of a longer earlier
            // record.
            this.file.setLength(buf.position());
            this.file.seek(0);
            this.file.write(buf.array());
            this.file.getChannel().force(false);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes an older layout of at most 72 bytes, nine big-endian longs. Long 1 is the file
     * length, long 2 the last offset, and the longs from 3 on hold up to three start/end pairs.
     * Bytes 0-1 hold the duration and byte 7 holds the pair count. Segments are appended without
     * clearing the list, and version and url are left unchanged. A pair count above 3, or a
     * segment end past the file length, throws inside the try and gives false.
     */
    public synchronized boolean recoverFromOldCfg(String oldCfgPath) {
        boolean ok = true;

        File cfgFile = new File(oldCfgPath);

        if (cfgFile.exists() && cfgFile.length() <= 72) {
            ByteBuffer b = null;
            FileChannel fc = null;
            try {
                fc = new RandomAccessFile(cfgFile, "rw").getChannel();

                LongBuffer lb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()).asLongBuffer();

                b = fc.map(FileChannel.MapMode.READ_ONLY, 0, 4*2);

                // Byte 7 is the lowest byte of long 0. The mask reads it as unsigned, 0 to 255.
                int threadCount = b.get(7) & 0xff;
                if (threadCount > 3) {
                    throw new Exception("tryRecoverFromOldCfg error: threadCount=" + threadCount);
                }

                this.createTime = System.currentTimeMillis();
                this.fileLength = lb.get(1);
                this.lastOffset = lb.get(2);
                // Reads bytes 0 and 1 as an unsigned 16-bit big-endian value; for example, 0x01
                // and 0x2C give 300.
                this.duration = ((b.get(0) << 8) & 0xff00) | (b.get(1) & 0xff);
                
                for (int i=0; i<threadCount; ++i) {
                    long segment_start = lb.get(3 + i*2);
                    long segment_end = lb.get(3 + i*2 + 1);

                    if (segment_end > this.fileLength) {
                        throw new Exception("tryRecoverFromOldCfg error: segment end=" + segment_end
                                + ", filesize=" + this.fileLength);
                    }

                    // Ranges longer than 256 KiB are split into 256 KiB pieces; for example, [0,
                    // 600K) becomes [0,256K), [256K,512K) and [512K,600K).
                    long quantum = 256*1024;
                    if (segment_end - segment_start > quantum) {
                        while (true) {
                            long next = segment_start + quantum;
                            if (next > segment_end) {
                                next = segment_end;
                            }
                            this.segments.add(new Segment(segment_start, next));
                            if (segment_end <= next) {
                                break;
                            }
                            segment_start = next;
                        }
                    } else {
                        this.segments.add(new Segment(segment_start, segment_end));
                    }
                }
            } catch (Exception e) {
                ok = false;
            } finally {
                AppLauncher.closeQuietly(fc);
            }
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Reads the last_snapshot JSON of the downloads row whose uri matches. It takes lastOffset and
     * fileLength, defaulting each to 0, and the lostSegments array of start/end objects. It
     * returns true only when a row exists and lostSegments is non-empty. Returns false without
     * opening anything when the database file does not exist.
     */
    public synchronized boolean loadFromDatabase(String url) {
        boolean ok = false;

        SQLiteDatabase db = null;

        try {
            if (!X8Application.getContext().getDatabasePath("downloads.db").exists()) {
                return false;
            }

            db = X8Application.getContext().openOrCreateDatabase("downloads.db", Context.MODE_PRIVATE,null);
            if (db != null) {
                Cursor cursor = db.rawQuery("SELECT last_snapshot FROM downloads WHERE uri=?1;", new String[]{url});

                try {
                    if (cursor.moveToFirst()) {
                        this.url = url;

                        String text = cursor.getString(0);
                        JSONObject snapshot = new JSONObject(text);

                        this.lastOffset = snapshot.optLong("lastOffset", 0);
                        this.fileLength = snapshot.optLong("fileLength", 0);

                        JSONArray a = snapshot.optJSONArray("lostSegments");
                        if (a != null && a.length() > 0) {
                            for (int i=0; i<a.length(); ++i) {
                                // An entry that is not a JSON object fails this cast, and the
                                // inner catch turns that into false. Entries without numeric start
                                // and end become null in fromJson and are skipped.
                                JSONObject o = (JSONObject)a.opt(i);
                                if (o != null) {
                                    Segment o2 = Segment.fromJson(o);
                                    if (o2 != null) {
                                        this.segments.add(o2);
                                    }
                                }
                            }
                            ok = true;
                        }
                    } else {
                        ok = false;
                    }
                } catch (Exception e2) {
                    ok = false;
                } finally {
                    // The cursor is closed even when parsing fails, and the database is closed
                    // after it.
                    cursor.close();
                }

                db.close();
            } else {
                ok = false;
            }
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
            ok = false;
        }

        return ok;
    }

    @Override
    public String toString() {
        String text = "[download cfg] version=" + this.version
                + ", filesize=" + this.fileLength
                + ", url=" + this.url
                + ", createTime=" + this.createTime
                + ", duration=" + this.duration
                + ", downloadBytes=" + this.getDownloadedBytes()
                + ", lastOffset=" + this.lastOffset
                + ", segments=" + this.segments;
        return text;
    }
}
