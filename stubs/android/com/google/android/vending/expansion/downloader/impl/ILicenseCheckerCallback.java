// Stand-in for the licence hook of the APK expansion downloader (not served here): c allowed (with
// the expansion files), a not allowed, b an error.
package com.google.android.vending.expansion.downloader.impl;

import java.util.List;

public interface ILicenseCheckerCallback {
    void c(int reason, List<LicenseCheckResult> results);

    void a(int reason);

    void b(int errorCode);
}
