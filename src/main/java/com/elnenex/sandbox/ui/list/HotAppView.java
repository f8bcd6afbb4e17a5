/*
 * Inflates the top-three row layout into itself and binds one app to it. release stops the icon's
 * image load.
 */
package com.elnenex.sandbox.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

/**
 * A row of the list's top three: rank, icon, name and summary.
 */
public class HotAppView extends LinearLayout {
    private final TextView rank;
    private final ImageView icon;
    private final TextView name;
    private final TextView summary;

    public HotAppView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hot_app_view, this, true);
        rank = findViewById(R.id.rank);
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.name);
        summary = findViewById(R.id.summary);
    }

    public void bindTopItem(int position, X8DataModel.AppDataModel app) {
        // Position is zero-based, so the first item shows rank 1.
        rank.setText(String.valueOf(position + 1));
        name.setText(app.app_name);
        summary.setText(app.discovery == null ? null : app.discovery.summary);
        // With no icon URL no load starts, and the icon keeps whatever image it already showed.
        if (!TextUtils.isEmpty(app.app_icon)) {
            Glide.with(getContext()).load(app.app_icon).into(icon);
        }
    }

    public void release() {
        // Call this when the row is discarded, so Glide cancels any pending load into this
        // ImageView.
        Glide.clear(icon);
    }
}
