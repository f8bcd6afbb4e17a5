/*
 * Shows a themed loading layout in a dialog, set up fully in the constructor.
 */
package com.elnenex.sandbox.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elnenex.sandbox.business.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.V_Theme_Loading_Dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.u_loading_dialog);
        messageView = findViewById(R.id.msg_tv);
        // Neither an outside tap nor the back key closes it, so the caller must dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
