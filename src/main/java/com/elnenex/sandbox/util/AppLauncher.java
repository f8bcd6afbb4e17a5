package com.elnenex.sandbox.util;

import java.io.Closeable;
import java.io.File;

/**
 * Static helpers shared across the app.
 */
public class AppLauncher {

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
