package com.elnenex.sandbox.util;

/**
 * Whether toasts use the application context rather than the caller's.
 */
public class AppContextHelper {

    /** A toast can outlive the screen that shows it, so it is always given the application context. */
    public static boolean shouldUseApplicationContext() {
        return true;
    }
}
