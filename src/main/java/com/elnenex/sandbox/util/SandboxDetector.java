/*
 * Decides whether the app is running in a separate environment by asking each registered check in
 * turn. A single eagerly created instance holds the list of checks, which the constructor fills.
 * isInSandbox returns true as soon as any check matches. The one registered check compares the
 * files directory path with the location it would have under Android user 999.
 */
package com.elnenex.sandbox.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SandboxDetector {
    private static final SandboxDetector instance = new SandboxDetector();

    private final List<Checker> checkers = new ArrayList<>();

    private SandboxDetector() {
        checkers.add(createFilesDirCheck());
    }

    // Matches when the app's files directory lies under Android user 999.
    private Checker createFilesDirCheck() {
        return new Checker() {
            @Override
            public boolean matches(Context context) {
                String expectedPath = "/data/user/999/" + context.getPackageName() + "/files";
                return context.getFilesDir().getPath().equals(expectedPath);
            }
        };
    }

    public static SandboxDetector getInstance() {
        return instance;
    }

    /**
     * If the list of checks were empty, this would return false.
     */
    public boolean isInSandbox(Context context) {
        for (Checker checker : checkers) {
            if (checker.matches(context)) return true;
        }
        return false;
    }

    private interface Checker {
        boolean matches(Context context);
    }
}
