package com.elnenex.sandbox.app;

import android.content.res.Resources;

import com.elnenex.sandbox.R;

/**
 * The app's settings (res/values/config.xml): whether features such as the home-screen shortcut
 * need VIP, and whether apps run as clones.
 */
public class AppConfig {
    private static AppConfig instance;

    public boolean cloneMode;
    private final boolean vipRequired;

    private AppConfig(Resources resources) {
        cloneMode = resources.getBoolean(R.bool.config_clone_mode);
        vipRequired = resources.getBoolean(R.bool.config_vip_required);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(X8Application.getContext().getResources());
        }
        return instance;
    }

    public boolean isVipRequired() {
        return vipRequired;
    }
}
