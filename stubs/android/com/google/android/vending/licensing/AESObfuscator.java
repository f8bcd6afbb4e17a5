// Stand-in for Google Play's licensing library (LVL, not served here): nothing is stored, so
// nothing is obfuscated.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
