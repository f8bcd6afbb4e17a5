/*
 * Click listener that holds a position fixed at construction and passes it, with the clicked view,
 * to a ClickCallback.
 */
package com.elnenex.sandbox.business.binding.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickListener.ClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickListener.ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position comes first, then the view, the reverse of onClick's own order.
        this.callback._internalCallbackOnClick(this.position, view);
    }


    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }
}
