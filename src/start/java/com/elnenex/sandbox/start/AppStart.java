package com.elnenex.sandbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.elnenex.sandbox.business.net.ServiceFactory;

import java.io.FileOutputStream;
import java.util.Collections;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start in Robolectric, as a launcher or {@code am start} would do it (README "Start").
 * System properties: start.activity (a class name, ".ui.X" for this package; default the manifest's
 * launcher), start.extras ("key=text,key:int=5,key:bool=true"), start.seconds (time to run the main
 * looper, default 2), start.free_mb (free space where the app keeps its files, default 4096),
 * start.png (the screenshot, default target/start.png), start.token (a shop bearer token, set as a
 * sign-in sets it), start.steps ("Text;#field_id=typed text;Text": clicks on shown texts or content
 * descriptions, the clickable one first and a disabled one not, typing into fields, "back",
 * ">.ui.X key=text,..." starting another activity on top with extras, and "wait=N" running the
 * looper N seconds (0: what it holds now), one after the other).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device has 4 GiB (start.free_mb) free where the app keeps its files (downloads among them).
        int blocks = (int) (Long.getLong("start.free_mb", 4096) * 256);
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, blocks, blocks);
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            ServiceFactory.setCommonParams(Collections.singletonMap("Authorization", "Bearer " + token));
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        start(putExtras(intent, System.getProperty("start.extras", "")), null, -1);
        Activity shown = settle();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.isEmpty()) {
                shown = step(shown, step.trim());
            }
        }
        System.out.println("== shown activity: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        } else if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            System.out.println("== toast:");
            printTexts(ShadowToast.getLatestToast().getView(), "  ");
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

    /** Puts "key=text,key:int=5,key:bool=true" into the intent. */
    private static Intent putExtras(Intent intent, String extras) {
        for (String extra : extras.split(",")) {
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
        return intent;
    }

    /** The activities shown, top first, with the caller and request code of those started for a result. */
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Map<Activity, Object[]> callers = new HashMap<>();

    private void start(Intent intent, Activity caller, int requestCode) throws Exception {
        // Another app's screen (or no screen) is not on this device.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("== not handled here: " + intent);
            return;
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        System.out.println("== started: " + intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            controllers.get(stack.peek()).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        if (caller != null && requestCode >= 0) {
            callers.put(activity, new Object[]{caller, intent});
        }
        stack.push(activity);
    }

    /**
     * Runs the main looper; real time passes too, for the answers of servers on other threads. Each
     * 50 ms the shown window is drawn, as a device draws its frames (a pager scrolls only when drawn).
     */
    private void idle(long seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long ms = 0; ms < seconds * 1000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            View window = stack.peek().getWindow().getDecorView();
            window.draw(new Picture().beginRecording(window.getWidth(), window.getHeight()));
        }
    }

    /** Runs the main looper, then shows what the top activity starts, or goes back when it finishes. */
    private Activity settle() throws Exception {
        while (true) {
            idle(Long.getLong("start.seconds", 2));
            Activity top = stack.peek();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, top, next.requestCode);
                continue;
            }
            if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                controllers.remove(top).pause().stop().destroy();
                Object[] caller = callers.remove(top);
                if (caller != null) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                controllers.get(stack.peek()).restart().start().resume();
                continue;
            }
            return top;
        }
    }

    /** "text" clicks the shown view with that text (or its clickable parent), "#id=value" types into a field. */
    private Activity step(Activity shown, String step) throws Exception {
        System.out.println("== on " + shown.getClass().getSimpleName() + ":");
        printTexts(shown.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
        if (step.equals("back")) {
            shown.onBackPressed();
        } else if (step.startsWith("wait=")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith(">")) {
            String[] target = step.substring(1).split(" ", 2);
            Intent intent = new Intent().setClassName(shown, target[0].startsWith(".") ? shown.getPackageName() + target[0] : target[0]);
            start(putExtras(intent, target.length > 1 ? target[1] : ""), null, -1);
        } else if (step.startsWith("#")) {
            String[] kv = step.substring(1).split("=", 2);
            int id = shown.getResources().getIdentifier(kv[0], "id", shown.getPackageName());
            ((TextView) shown.findViewById(id)).setText(kv[1]);
        } else {
            View view = find(root, step);
            if (view == null && root != shown.getWindow().getDecorView()) {
                view = find(shown.getWindow().getDecorView(), step);
            }
            // A clickable view in a list row (a button) takes its own click; other texts click the row.
            for (View row = view; row != null && !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    return settleAfter(step);
                }
            }
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            Menu menu = new MenuBuilder(shown);
            if (view == null && shown.onCreateOptionsMenu(menu)) {
                for (int i = 0; i < menu.size(); i++) {
                    if (step.contentEquals(menu.getItem(i).getTitle())) {
                        shown.onOptionsItemSelected(menu.getItem(i));
                        return settleAfter(step);
                    }
                }
            }
            if (view == null) {
                throw new IllegalStateException("no view shows \"" + step + "\" on " + shown.getClass().getSimpleName());
            }
            if (!view.isEnabled()) {
                System.out.println("== step \"" + step + "\": disabled, not clicked");
                return shown;
            }
            view.performClick();
        }
        return settleAfter(step);
    }

    private Activity settleAfter(String step) throws Exception {
        Activity now = settle();
        System.out.println("== step \"" + step + "\": " + now.getClass().getSimpleName());
        return now;
    }

    /** The shown view with the text: one that takes clicks itself where several show it. */
    private static View find(View root, String text) {
        View clickable = find(root, text, true);
        return clickable != null ? clickable : find(root, text, false);
    }

    private static View find(View view, String text, boolean clickable) {
        if (!view.isShown()) {
            return null;
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(((TextView) view).getHint())))
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            if (view.isClickable() || !clickable) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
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
        View top = dialog != null ? dialog.getWindow().getDecorView() : root;
        // A see-through activity that only shows a dialog has no size of its own.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.max(root.getWidth(), top.getWidth())),
                Math.max(1, Math.max(root.getHeight(), top.getHeight())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
