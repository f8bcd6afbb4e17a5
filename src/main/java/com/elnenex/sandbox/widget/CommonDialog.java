package com.elnenex.sandbox.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A title, a message and two buttons, each set by resource id; a button's listener gets the button.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(textRes), (dialog, which) -> listener.onClick(getButton(which)));
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textRes), (dialog, which) -> listener.onClick(getButton(which)));
    }
}
