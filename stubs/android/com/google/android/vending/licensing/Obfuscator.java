// Stand-in for Google Play's licensing library (LVL, not served here).
package com.google.android.vending.licensing;

public interface Obfuscator {
}
