package com.elnenex.sandbox.ad;

/**
 * Hears an ad gate: the ad starting, then exactly one result (0 cancelled, 4/5 shown, 7 no args,
 * 8 paid).
 */
public interface AdResultCallback {
    void onAdPlayStart();

    void onAdPlayResult(int result);
}
