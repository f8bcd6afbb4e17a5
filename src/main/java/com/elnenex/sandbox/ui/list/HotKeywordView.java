/*
 * Inflates the keyword row into itself and shows one hot keyword. The row's text depends only on
 * the keyword's text field, not on its position.
 */
package com.elnenex.sandbox.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

/**
 * A searched keyword row.
 */
public class HotKeywordView extends LinearLayout {
    private final TextView text;

    public HotKeywordView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hot_keyword_view, this, true);
        text = findViewById(R.id.keyword);
    }

    public void bindKeyword(int position, X8DataModel.HotKeyword keyword) {
        text.setText(keyword.text);
    }
}
