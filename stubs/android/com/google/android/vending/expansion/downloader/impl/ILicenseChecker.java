// Stand-in for the licence hook of the APK expansion downloader (not served here).
package com.google.android.vending.expansion.downloader.impl;

import android.content.Context;

public interface ILicenseChecker {
    boolean a(String packageName);

    void b(Context context, ILicenseCheckerCallback callback);
}
