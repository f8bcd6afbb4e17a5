/*
 * Inflates the row layout for ranks below three and binds one app's rank, name and labels. recycle
 * empties the text before the row is reused.
 */
package com.elnenex.sandbox.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

/**
 * A row below the top three: rank, name and the app's labels.
 */
public class HotCategoryView extends LinearLayout {
    private final TextView rank;
    private final TextView name;
    private final TextView labels;

    public HotCategoryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hot_category_view, this, true);
        rank = findViewById(R.id.rank);
        name = findViewById(R.id.name);
        labels = findViewById(R.id.labels);
    }

    public void bindItem(int position, X8DataModel.AppDataModel app) {
        rank.setText(String.valueOf(position + 1));
        name.setText(app.app_name);
        // Labels are joined with a middle dot, so ["puzzle", "casual"] shows as "puzzle · casual".
        // A missing discovery or label list leaves the view empty.
        labels.setText(app.discovery == null || app.discovery.labels == null ? null
                : TextUtils.join(" · ", app.discovery.labels));
    }

    /**
     * Rank is not cleared here because bindItem always sets it.
     */
    public void recycle() {
        name.setText(null);
        labels.setText(null);
    }
}
