/*
 * Switches one layout between a loading spinner and a message with an optional button. Each show
 * method sets the visibility of all three child views.
 */
package com.elnenex.sandbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnenex.sandbox.R;

/**
 * The stand-in content of a list while it loads, or a message with an optional button.
 */
public class SimpleEmptyView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public SimpleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this FrameLayout makes its children this view's own, so
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.simple_empty_view, this, true);
        progress = findViewById(R.id.empty_progress);
        message = findViewById(R.id.empty_message);
        button = findViewById(R.id.empty_button);
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        message.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    public void showEmptyMessage(int msgRes, boolean showButton, int btnRes, View.OnClickListener listener) {
        progress.setVisibility(GONE);
        message.setVisibility(VISIBLE);
        message.setText(msgRes);
        button.setVisibility(showButton ? VISIBLE : GONE);
        // The button's text and listener change only when it is shown; when it is hidden, the ones
        // set earlier stay in place.
        if (showButton) {
            button.setText(btnRes);
            button.setOnClickListener(listener);
        }
    }
}
