package com.elnenex.sandbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnenex.sandbox.business.net.ServiceFactory;

import java.io.FileOutputStream;
import java.util.Collections;
import java.time.Duration;

/**
 * The app's start in Robolectric, as a launcher or {@code am start} would do it (README "Start").
 * System properties: start.activity (a class name, ".ui.X" for this package; default the manifest's
 * launcher), start.extras ("key=text,key:int=5,key:bool=true"), start.seconds (time to run the main
 * looper, default 2), start.png (the screenshot, default target/start.png), start.token (a shop
 * bearer token, set as a sign-in sets it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            ServiceFactory.setCommonParams(Collections.singletonMap("Authorization", "Bearer " + token));
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            String[] kv = extra.split("=", 2);
            String[] key = kv[0].split(":");
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("int")) {
                intent.putExtra(key[0], Integer.parseInt(kv[1]));
            } else if (type.equals("bool")) {
                intent.putExtra(key[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(key[0], kv[1]);
            }
        }
        Activity shown = launch(intent);
        System.out.println("== shown activity: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView(), "");
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        String png = System.getProperty("start.png", "target/start.png");
        screenshot(shown, dialog != null && dialog.isShowing() ? dialog : null, png);
        System.out.println("== screenshot: " + png);
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Real time passes too, for the answers of servers on other threads.
        for (long ms = 0; ms < Long.getLong("start.seconds", 2) * 1000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            System.out.println("== started: " + next);
            return launch(next);
        }
        return activity;
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(Activity activity, Dialog dialog, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
