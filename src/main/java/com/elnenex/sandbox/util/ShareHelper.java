/*
 * Shares a text through an ACTION_SEND intent aimed at one of two specific messaging apps, or at
 * whatever the system resolves, and builds that text from the saved app task list. The
 * app-specific methods show a toast when the target app is absent, and log every other failure.
 */
package com.elnenex.sandbox.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

import java.util.List;

public class ShareHelper {
    public static void shareToWeChat(Context context, String text) {
        try {
            // The explicit component bypasses the system chooser, so the start fails with
            // ActivityNotFoundException when that app is not installed.
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            // NEW_TASK lets the share start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.no_wx_installed, Toast.LENGTH_SHORT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void shareToQq(Context context, String text) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.no_qq_installed, Toast.LENGTH_SHORT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No component and no chooser are set, so the system picks the handler. A failure, including
     * having no handler, is only printed.
     */
    public static void shareToSystem(Context context, String text) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String buildShareText(Context context) {
        String text;
        // The message template is chosen by the number of tasks, and at most three names are
        // shown. Example: five tasks gives share_content3 with the first three app names and the
        // count 5.
        List<X8DataModel.AppTaskModel> startUpEntries = X8DataModel.getInstance(context).getAppTasks();
        // The branch is taken whenever AppLauncher.isEmpty reports the list empty, and then the
        // template uses no names.
        if (AppLauncher.isEmpty(startUpEntries)) {
            text = context.getString(R.string.share_content0);
        } else  if (startUpEntries.size() == 1) {
            text = context.getString(R.string.share_content1, startUpEntries.get(0).app_name);
        } else if (startUpEntries.size() == 2) {
            text = context.getString(R.string.share_content2, startUpEntries.get(0).app_name, startUpEntries.get(1).app_name);
        } else {
            text = context.getString(R.string.share_content3, startUpEntries.get(0).app_name, startUpEntries.get(1).app_name, startUpEntries.get(2).app_name, startUpEntries.size());
        }
        return text;
    }
}
