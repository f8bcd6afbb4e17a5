package com.elnenex.sandbox.ad;

import android.os.Bundle;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.user.PretiumManager;

/**
 * The ads of the app's scenes: before a VM start, a splash ad every half hour, for users without VIP.
 */
public class AdManagerEx {
    static final String SCENE_VM_START = "vm_start";
    static final int VM_START_INTERVAL = 30 * 60;
    private static final AdManagerEx INSTANCE = new AdManagerEx();

    public static AdManagerEx getInstance() {
        return INSTANCE;
    }

    /** Takes over and runs the ad gate when an ad is due, reporting to the callback; else false. */
    public boolean onVMStart(AdResultCallback callback) {
        if (PretiumManager.getInstance().isVip()
                || AdManager.isAdBlocked(X8Application.getContext(), SCENE_VM_START, null)) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString("ad_scene", SCENE_VM_START);
        args.putInt("ad_interval", VM_START_INTERVAL);
        args.putIntArray("ad_types", new int[]{3});
        args.putInt("orientation", 1);
        args.putString("confirm_policy", "none");
        AdManager.getInstance().startAd(X8Application.getContext(), args, callback);
        return true;
    }
}
