// Stand-in for Google Play's licensing library (LVL, not served here): the expansion files that an
// allowed check would list; the licence server stand-in never allows, so there are none.
package com.google.android.vending.licensing;

import android.content.Context;

public class APKExpansionPolicy implements Policy {
    public APKExpansionPolicy(Context context, Obfuscator obfuscator) {
    }

    public void resetPolicy() {
    }

    public int getExpansionURLCount() {
        return 0;
    }

    public String getExpansionURL(int index) {
        return null;
    }

    public String getExpansionFileName(int index) {
        return null;
    }

    public long getExpansionFileSize(int index) {
        return -1;
    }
}
