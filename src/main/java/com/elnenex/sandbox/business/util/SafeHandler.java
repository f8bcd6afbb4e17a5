package com.elnenex.sandbox.business.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Hands messages to the wrapped handler and swallows the BadTokenException that a toast shown for a
 * window that is gone throws.
 */
public class SafeHandler extends Handler {
    private final Handler impl;

    public SafeHandler(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            impl.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
