/*
 * Builds and shows centered custom toasts announcing a coin reward. Both builders inflate the same
 * mission layout, set a title enlarged by 1.4, and format the body as verb plus "+" plus the
 * number, with only the number enlarged. The suffix variant also appends an extra line.
 * displayToast creates the Toast, applies ToastCompat's handler change and then shows it.
 */
package com.elnenex.sandbox.business.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.widget.TextScaleSpan;

public class MissionToast {
    private static View createMissionView(Context context, String verb, String action, String coinNum) {
        View view = View.inflate(context, R.layout.dialog_mission, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(action);
        DensityUtil.applyTextScale(tvTitle, new TextScaleSpan(1.4f));
        TextView tvAddCoin = view.findViewById(R.id.tv_coin_num);
        // For example, verb "Earn" and coinNum "50" give "Earn +50", and the span then covers
        // indices 6 to 8.
        String s = String.format("%1$s +%2$s", verb, coinNum);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        // indexOf takes the first match, so if the verb contains the number text the enlarged span
        // falls inside the verb; e.g. verb "x5" with coinNum "5" enlarges the 5 in "x5".
        int i = s.indexOf(coinNum);
        if (i >= 0) {
            ssb.setSpan(new TextScaleSpan(1.4f), i, i + coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAddCoin.setText(ssb);
        return view;
    }

    /**
     * Same layout as createMissionView, with coinType as the title and the suffix on a line below
     * the number. The number is scaled the same way.
     */
    private static View createMissionViewWithSuffix(Context context, String verb, String coinType, String suffix, String coinNum) {
        View view = View.inflate(context, R.layout.dialog_mission, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(coinType);
        DensityUtil.applyTextScale(tvTitle, new TextScaleSpan(1.4f));
        TextView tvAddCoin = view.findViewById(R.id.tv_coin_num);
        String s = String.format("%1$s +%2$s", verb, coinNum);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        int i = s.indexOf(coinNum);
        if (i >= 0) {
            ssb.setSpan(new TextScaleSpan(1.4f), i, i + coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With a null or empty suffix the body matches createMissionView's output.
        if (suffix != null && !suffix.isEmpty()) {
            // Appended after the span is set, and the EXCLUSIVE_EXCLUSIVE span does not grow over
            // text added at its end, so the suffix keeps normal size.
            ssb.append('\n').append(suffix);
        }
        tvAddCoin.setText(ssb);
        return view;
    }

    /**
     * 显示自定义布局的Toast
     *
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showMissionToast(Context context, int duration, String verb, String action, String coinNum) {
        View view = createMissionView(context, verb, action, coinNum);

        displayToast(context, duration, view);
    }

    public static void showShortMissionToast(Context context, String verb, String action, String coinNum) {
        showMissionToast(context, Toast.LENGTH_SHORT, verb, action, coinNum);
    }

    public static void showShortMissionToastWithSuffix(Context context, String verb, String coinType, String suffix, String coinNum) {
        View view = createMissionViewWithSuffix(context, verb, coinType, suffix, coinNum);
        displayToast(context, Toast.LENGTH_SHORT, view);
    }

    private static void displayToast(Context context, int duration, View view) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A custom view replaces the default toast text layout.
        toast.setView(view);
        // Runs before show so the wrapped handler is already in place when the toast's show and
        // hide messages are handled.
        ToastCompat.fixToastHandler(toast);
        toast.show();
    }
}
