/*
 * Drives the shortcut-install screen under Robolectric and checks which dialog it raises for a
 * non-VIP user, a VIP user and different launcher pin states. Each test builds the activity with
 * open(), reads the newest dialog with dialog() and title(), and clicks with press(). press()
 * idles the main looper so that work posted by the click runs before the asserts. signInAsVip
 * starts the stub shop server, points the app at it and blocks until VIP status arrives, so it
 * must run before open() for the VIP branches to be taken.
 */
package com.elnenex.sandbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnenex.sandbox.analytics.AnalyticsManager;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.user.AccountManager;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    /**
     * Application context used by the helpers; it also supplies the ShortcutManager whose pinned
     * list the tests read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through create, start and resume with the app's own package and a
     * display name as extras, so the first dialog is already showing when this returns.
     */
    private InstallShortcutActivity open() {
        Intent intent = new Intent(context, InstallShortcutActivity.class)
                .putExtra("app_pkg", context.getPackageName()).putExtra("app_name", "Racing Star");
        return Robolectric.buildActivity(InstallShortcutActivity.class, intent).setup().get();
    }

    /**
     * Robolectric keeps the last dialog shown by any activity, so callers call this again after
     * each press because a click may replace the dialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog dialog) {
        // The title is read from the AppCompat title view id, which only exists in androidx
        // AlertDialogs.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, handlers posted by the click listener, such as starting an activity,
        // finishing, or showing a follow-up dialog, would not yet have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signInAsVip() throws Exception {
        StubServer server = ShopTestServer.start();
        // The property must be set before login so the account request goes to the stub server; a
        // grant time of 0 is the grant the account tests find reported as lifetime.
        System.setProperty("app.base_url", server.baseUrl());
        server.app.grantVip(server.app.addAccount("13600000001", "", "pw"), 0);
        AccountManager.getInstance().login("13600000001", "pw", (code, message) -> { });
        // Login is asynchronous and its callback is ignored, so only this wait on isVip guarantees
        // the status has landed before the activity reads it.
        ShopTestServer.await(() -> PretiumManager.getInstance().isVip());
    }

    @Test
    public void withoutVipTheUpgradeGateShowsAndAnAbsentPayAppDoesNotCrash() {
        InstallShortcutActivity activity = open();
        assertEquals("Upgrade to VIP", title(dialog()));
        // Only the event-name prefix is matched, because the rest of the analytics event name is
        // not fixed by this test.
        assertTrue(AnalyticsManager.getInstance().getEvents().stream().anyMatch(e -> e.startsWith("vip_guide_from")));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button starts another app's package; under Robolectric the start is only
        // recorded, which is how the test shows that a missing app does not crash the screen.
        assertEquals("com.f1player.play", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aVipGetsANamedShortcutThatStartsTheAppInTheVm() throws Exception {
        signInAsVip();
        InstallShortcutActivity activity = open();
        // With VIP the naming dialog comes first; confirming it pins a shortcut and finishes the
        // activity.
        assertEquals("Name the shortcut", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The expected label is the name from the "app_name" extra with a prefix added by the
        // activity.
        assertEquals("X8 Racing Star", pinned.get(0).getShortLabel().toString());
        Intent start = pinned.get(0).getIntent();
        // The pinned shortcut does not open the app directly; it goes through SplashActivity with
        // the package in the "pkg" extra.
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(context.getPackageName(), start.getStringExtra("pkg"));
        assertTrue(AnalyticsManager.getInstance().getEvents().stream().anyMatch(e -> e.startsWith("create_shortcut")));
    }

    @Test
    public void launcherPermissionStatesDecideTheDialogs() throws Exception {
        signInAsVip();
        // With this manufacturer set, the test expects a warning dialog after the name is
        // confirmed instead of an immediate finish.
        ShadowBuild.setManufacturer("Xiaomi");
        InstallShortcutActivity unknown = open();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog mayFail = dialog();
        assertEquals("The shortcut may not appear", title(mayFail));
        // Ticking the box and pressing negative stores the choice, so the next open() must finish
        // straight after naming without the warning.
        findCheckBox(mayFail.getWindow().getDecorView()).setChecked(true);
        press(mayFail, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(unknown.isFinishing());
        InstallShortcutActivity again = open();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue("no tip once declined", again.isFinishing());

        // When the launcher reports that pinning is unsupported, the flow ends in a permission
        // dialog instead of the warning.
        shadowOf(context.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        open();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Permission needed", title(dialog()));
    }

    /**
     * Depth-first search of a view tree that returns the first CheckBox found, or null if there is
     * none; the loop condition stops at once for views that are not ViewGroups.
     */
    private static android.widget.CheckBox findCheckBox(android.view.View view) {
        if (view instanceof android.widget.CheckBox) {
            return (android.widget.CheckBox) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.CheckBox found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
