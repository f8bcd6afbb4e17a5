/*
 * Passes host events to the PipController obtained in start, forwards visibility, drag and status
 * calls to it, and listens for display changes on the main looper to report orientation flips.
 * start must run before any other method, because controller is only set there. release shuts down
 * the controller and removes the display listener. onConfigurationChanged and onDisplayChanged
 * share mPortrait, so whichever sees a flip first notifies the controller, and the other then
 * finds no change.
 */
package com.elnenex.sandbox.pip;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elnenex.sandbox.util.AppLauncher;

public class PipUiController implements DisplayManager.DisplayListener {

    private Context context;

    private PipController controller;

    public PipUiController(Context context) {
        this.context = context;
    }

    public void release() {
        controller.release();
        ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(this);
    }

    public boolean isPipShowing() {
        return controller.isShowing();
    }

    public boolean isPipEnabled() {
        return controller.isEnabled();
    }

    /**
     * Starts true, so if the first check reads landscape, the controller gets one
     * onOrientationChanged call.
     */
    private boolean mPortrait = true;

    public void onConfigurationChanged() {
        boolean portrait = AppLauncher.isPortrait();
        Log.d("PipUI", "[onConfigurationChanged] portrait = " + portrait + ", mPortrait = " + mPortrait);
        if (mPortrait != portrait) {
            mPortrait = portrait;
            controller.onOrientationChanged();
        }
    }

    public void setDraggable(boolean draggable) {
        controller.setDraggable(draggable);
    }

    public void setVisible(boolean visible) {
        controller.setVisible(visible);
    }

    public void start() {
        controller = PipController.getInstance();
        controller.init(context);

        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Display callbacks arrive through a Handler on the main looper, whatever thread calls
        // start.
        dm.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onDisplayAdded(int displayId) {
        Log.d("PipUI", "[onDisplayAdded] " + displayId);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        boolean portrait = AppLauncher.isPortrait();
        Log.d("PipUI", "[onDisplayChanged] portrait = " + portrait + ", mPortrait = " + mPortrait);
        if (portrait != mPortrait) {
            mPortrait = portrait;
            controller.onOrientationChanged();
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        Log.d("PipUI", "[onDisplayRemoved] " + displayId);
    }
}
