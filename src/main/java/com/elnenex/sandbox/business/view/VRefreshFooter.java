/*
 * Load-more footer for the scwang refresh layout. While more data can load, it shows a progress
 * bar with a waiting message. Once setNoMoreData(true) is called, it shows a done message. The
 * layout's state callbacks play no part; the finished flag alone decides the display, and setMsg
 * picks the text the finished display uses.
 */
package com.elnenex.sandbox.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.elnenex.sandbox.business.R;

public class VRefreshFooter extends SimpleComponent implements RefreshFooter {

    /**
     * Starts false, so a first setNoMoreData(false) changes nothing on screen.
     */
    protected boolean finished = false;
    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * -1 means no custom message, so setNoMoreData(true) then shows R.string.v_load_done.
     */
    private int msgResId = -1;

    public VRefreshFooter(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        final View view = inflate(context, R.layout.v_refresh_footer_layout, this);
        progressBar = view.findViewById(R.id.header_loading_pb);
        messageView = view.findViewById(R.id.header_loading_tv);
    }

    /**
     * Layout state changes are ignored here; the footer display follows setNoMoreData() only.
     */
    @Override
    public void onStateChanged(final RefreshLayout refreshLayout, final RefreshState oldState, final RefreshState newState) {

    }

    // Switches between the loading and the finished display; always reports handled.
    @Override
    public boolean setNoMoreData(final boolean finished) {
        // Repeated calls with the same value do nothing; calling setNoMoreData(true) twice sets
        // the text only once.
        if (this.finished != finished) {
            this.finished = finished;
            if (finished) {
                progressBar.setVisibility(GONE);

                final int resId = msgResId == -1 ? R.string.v_load_done : msgResId;
                messageView.setText(resId);
            } else {
                progressBar.setVisibility(VISIBLE);
                messageView.setText(R.string.v_loading_wait);
            }
        }
        return true;
    }

    /**
     * Takes effect at the next switch to finished. If the footer is already finished, the shown
     * text stays until setNoMoreData(false) and then setNoMoreData(true) are called.
     */
    public void setMsg(final int resId) {
        msgResId = resId;
    }

    /**
     * Skipped when the message view is null.
     */
    public void setTextColor(final int color) {
        if (messageView != null) {
            messageView.setTextColor(color);
        }
    }

    /**
     * The size is applied in dp, not sp, so it does not follow the system font scale.
     */
    public void setTextSize(final int textSizeDP) {
        if (messageView != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDP);
        }
    }
}
