/*
 * Pull-to-refresh header for the scwang refresh layout. It shows a progress bar while refreshing
 * and reports drag movement to one optional listener. onStateChanged drives the bar's visibility.
 * onMoving forwards each move after the base class has handled it, and setLoadingDrawable lets a
 * screen change the spinner's look.
 */
package com.elnenex.sandbox.business.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.elnenex.sandbox.business.R;

public class VRefreshHeader extends SimpleComponent implements RefreshHeader, RefreshComponent {

    private ProgressBar loadingProgress;
    private MovingListener movingListener;

    public VRefreshHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        final View view = inflate(context, R.layout.v_refresh_header_layout, this);
        loadingProgress = view.findViewById(R.id.header_loading_pb);
    }

    @Override
    public void onStateChanged(final RefreshLayout refreshLayout, final RefreshState oldState, final RefreshState newState) {
        // The progress bar shows while refreshing and is hidden again once the header is idle.
        switch (newState) {
            case Refreshing:
                loadingProgress.setVisibility(VISIBLE);
                break;
            case None:
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the header's
                // contents do not shift. States other than Refreshing and None, such as pulling,
                // leave the visibility as it was.
                loadingProgress.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    public int onFinish(final RefreshLayout refreshLayout, final boolean success) {
        // Returns whatever the base class returns and adds no behaviour.
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(final boolean isDragging, final float percent, final int offset, final int height, final int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // The base class handles the move first, then the listener gets the same values; with no
        // listener set, only the base class sees the move.
        if (movingListener != null) {
            movingListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    /**
     * Only one listener is kept; a new call replaces it and null stops the forwarding.
     */
    public void setOnHeaderRefreshMovingListener(final MovingListener movingListener) {
        this.movingListener = movingListener;
    }

    public void setLoadingDrawable(final Drawable drawable) {
        loadingProgress.setIndeterminateDrawable(drawable);
    }

    public interface MovingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }
}
