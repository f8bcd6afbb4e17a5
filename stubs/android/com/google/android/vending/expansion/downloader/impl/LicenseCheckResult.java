// Stand-in for the licence hook of the APK expansion downloader (not served here): one expansion
// file of an allowed check.
package com.google.android.vending.expansion.downloader.impl;

public class LicenseCheckResult {
    public final String url;
    public final String fileName;
    public final String md5;
    public final long size;

    public LicenseCheckResult(String url, String fileName, String md5, long size) {
        this.url = url;
        this.fileName = fileName;
        this.md5 = md5;
        this.size = size;
    }
}
