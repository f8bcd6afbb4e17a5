package com.elnenex.sandbox.obb;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.expansion.downloader.impl.ILicenseChecker;
import com.google.android.vending.expansion.downloader.impl.ILicenseCheckerCallback;
import com.google.android.vending.expansion.downloader.impl.LicenseCheckResult;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.util.ArrayList;
import java.util.List;

public class LicenseVerifier implements ILicenseChecker {

    @Override
    public boolean a(String packageName) {
        return false;
    }

    @Override
    public void b(Context context, final ILicenseCheckerCallback callback) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final APKExpansionPolicy policy = new APKExpansionPolicy(context, new AESObfuscator(obfuscationSalt,
                context.getPackageName(), deviceId));
        policy.resetPolicy();
        LicenseChecker checker = new LicenseChecker(context, policy, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        LicenseCheckerCallback innerCallback = new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                List<LicenseCheckResult> checkResults = new ArrayList<>();
                // Each index up to the policy's expansion URL count becomes one result. For
                // example, a count of 2 yields entries 0 and 1, and a count of 0 hands c an empty
                // list.
                int count = policy.getExpansionURLCount();
                for (int i = 0; i < count; i++) {
                    checkResults.add(new LicenseCheckResult(policy.getExpansionURL(i), policy.getExpansionFileName(i), "", policy.getExpansionFileSize(i)));
                }
                callback.c(reason, checkResults);
            }

            @Override
            public void dontAllow(int reason) {
                // Each denial or error path forwards only the integer reason, through a different
                // callback method.
                callback.a(reason);
            }

            @Override
            public void applicationError(int reason) {
                callback.b(reason);
            }
        };
        checker.checkAccess(innerCallback);
    }

    // Generate 20 random bytes, and put them here.
    private static final byte[] obfuscationSalt = {
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
}
