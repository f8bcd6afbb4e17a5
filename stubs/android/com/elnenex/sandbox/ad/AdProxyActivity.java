// Stand-in for the ad SDK's display (not rebuilt here): it shows a placeholder "ad" of the asked
// type and orientation, and returns 4 (shown, then closed) or 5 (shown and opened) as the user acts;
// back returns 0 (cancelled).
package com.elnenex.sandbox.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a placeholder ad screen labelled by the first "ad_types" entry in the "args" bundle
 * (anything outside 1 to 4 gives 1). Orientation 2 means landscape. The result stays cancelled
 * unless a button sets 5 or 4 and finishes.
 */
public class AdProxyActivity extends Activity {
    private static final String[] TYPES = {"", "Reward", "Interstitial", "Splash", "Popup"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        int[] types = args == null ? null : args.getIntArray("ad_types");
        int type = types == null || types.length == 0 || types[0] < 1 || types[0] > 4 ? 1 : types[0];
        boolean landscape = args != null && args.getInt("orientation", 1) == 2;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setResult(RESULT_CANCELED);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        TextView label = new TextView(this);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22);
        label.setText("Ad: " + TYPES[type] + (landscape ? " (landscape)" : " (portrait)"));
        layout.addView(label);
        layout.addView(button("Visit advertiser", 5));
        layout.addView(button("Close ad", 4));
        setContentView(layout);
    }

    private Button button(String text, int result) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            setResult(result);
            finish();
        });
        return button;
    }
}
