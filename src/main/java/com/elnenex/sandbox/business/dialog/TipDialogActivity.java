/*
 * Shows a tip as an activity, with its title and content taken from intent extras. Once the
 * content area has grown to 300dp, it gains shadows and extra spacing. Tapping the button goes
 * back, and every pause applies the fade animations.
 */
package com.elnenex.sandbox.business.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.base.BaseActivity;
import com.elnenex.sandbox.business.databinding.DialogTipActivityBinding;
import com.elnenex.sandbox.business.util.DensityUtil;

public class TipDialogActivity extends BaseActivity {

    private DialogTipActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_tip_activity);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the common tips string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.common_tips);
        }
        String content = getIntent().getStringExtra("content");
        // Only a missing content closes the screen; an empty string is still shown.
        if (content == null) {
            finish();
            return;
        }
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
        // Posted so the check runs after layout, when the scroll view has a measured height.
        binding.scrollview.post(() -> {
            // Exact match only: content that leaves the view shorter than 300dp keeps the plain
            // look.
            if (binding.scrollview.getHeight() == DensityUtil.dpToPx(this, 300f)) {
                ((ConstraintLayout.LayoutParams)binding.scrollview.getLayoutParams()).topMargin = DensityUtil.dpToPx(this, 16f);
                binding.viewTopShadow.setVisibility(View.VISIBLE);
                binding.viewBottomShadow.setVisibility(View.VISIBLE);
                binding.tvContent.setPadding(0, DensityUtil.dpToPx(this, 5f), 0, 0);
            }
        });
    }

    public void onIKnowClick(View view) {
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by finishing, so leaving uses the fade
        // pair.
        overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
    }
}
