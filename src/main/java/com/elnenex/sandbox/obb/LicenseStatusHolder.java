/*
 * Implements the license checker interface with an a that always returns false and a b that
 * returns without touching its callback. status is a public static int with no logic here.
 */
package com.elnenex.sandbox.obb;

import android.content.Context;

import com.google.android.vending.expansion.downloader.impl.ILicenseChecker;
import com.google.android.vending.expansion.downloader.impl.ILicenseCheckerCallback;

public class LicenseStatusHolder implements ILicenseChecker {
    public static int status;
    @Override
    public boolean a(String str) {
        return false;
    }
    @Override
    public void b(Context context, ILicenseCheckerCallback callback) {

    }
}
