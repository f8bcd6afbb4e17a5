// Stand-in for the floating picture-in-picture window's renderer (not rebuilt here): it keeps the
// window's state (set up, shown) and draws nothing, so flips and dragging change nothing here.
package com.elnenex.sandbox.pip;

import android.content.Context;

public class PipController {
    private static PipController instance;
    private boolean enabled;
    private boolean showing;

    public static synchronized PipController getInstance() {
        if (instance == null) {
            instance = new PipController();
        }
        return instance;
    }

    public void init(Context context) {
        enabled = true;
    }

    public void release() {
        enabled = false;
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onOrientationChanged() {
    }

    public void setDraggable(boolean draggable) {
    }

    public void setVisible(boolean visible) {
        showing = enabled && visible;
    }
}
