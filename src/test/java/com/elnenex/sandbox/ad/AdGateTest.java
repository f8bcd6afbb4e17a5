/*
 * Runs the ad gate (AdStubActivity) under Robolectric and checks what reaches a callback.
 * AdManager.startAd only asks the application to start an intent. The helpers pop that intent,
 * build the gate from it, and then look at the activity the gate starts for result. Every callback
 * event is added to heard, so each assertion checks both the order and the number of start and
 * result events. The last three tests cover AdManagerEx.onVMStart, the home screen's ad test
 * buttons and ContentManager with two source settings.
 */
package com.elnenex.sandbox.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.ad.content.ContentManager;
import com.elnenex.sandbox.business.mission.MissionCenterActivity;
import com.elnenex.sandbox.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    /**
     * AdManager reads and writes its per-scene block state through this context, so a block set
     * during the gate flow is visible to isAdBlocked.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events in arrival order, as "start" or "result N". Tests that run several gates clear it
     * between scenarios.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * One callback instance is passed to every gate and to onVMStart, so all of them report into
     * heard.
     */
    private final AdResultCallback callback = new AdResultCallback() {
        @Override
        public void onAdPlayStart() {
            heard.add("start");
        }

        @Override
        public void onAdPlayResult(int result) {
            heard.add("result " + result);
        }
    };

    /**
     * Pops the intent that startAd asked the application to start, then builds AdStubActivity from
     * it through setup() so the gate runs its normal lifecycle. The controller is returned rather
     * than the activity so a test can recreate the gate.
     */
    private org.robolectric.android.controller.ActivityController<AdStubActivity> gateController(String policy) {
        Bundle args = new Bundle();
        args.putString("ad_scene", "scene");
        args.putString("app_pkg", "com.example.game");
        // The interval is the length of the scene block that the first test sees applied once an
        // ad result arrives.
        args.putInt("ad_interval", 60);
        args.putString("confirm_policy", policy);
        AdManager.getInstance().startAd(context, args, callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AdStubActivity.class, started).setup();
    }

    private AdStubActivity gate(String policy) {
        return gateController(policy).get();
    }

    /**
     * Request codes below zero are skipped so that only a real start-for-result is checked. The
     * assertion then requires that launch to target AdProxyActivity.
     */
    private static ShadowActivity.IntentForResult ad(AdStubActivity gate) {
        ShadowActivity.IntentForResult ad = shadowOf(gate).getNextStartedActivityForResult();
        while (ad != null && ad.requestCode < 0) {
            ad = shadowOf(gate).getNextStartedActivityForResult();
        }
        assertEquals(new ComponentName(gate, AdProxyActivity.class), ad.intent.getComponent());
        return ad;
    }

    @Test
    public void shownAdIsReportedOnceAndBlocksTheSceneForItsInterval() {
        // The "none" policy starts the ad at once, with no dialog.
        AdStubActivity gate = gate("none");
        ShadowActivity.IntentForResult ad = ad(gate);
        // The start is reported before any result, and the scene is not blocked until a result
        // comes back.
        assertEquals(List.of("start"), heard);
        assertFalse(AdManager.isAdBlocked(context, "scene", "com.example.game"));

        // Delivers result code 4 to the gate. The callback hears "result 4", the scene becomes
        // blocked for its interval, and the gate finishes.
        shadowOf(gate).receiveResult(ad.intent, 4, null);
        assertEquals(List.of("start", "result 4"), heard);
        assertTrue(AdManager.isAdBlocked(context, "scene", "com.example.game"));
        assertTrue(gate.isFinishing());
        // A second delivery to the same gate must be ignored, so heard keeps exactly two entries.
        shadowOf(gate).receiveResult(ad.intent, 5, null);
        assertEquals("a second result is not reported", 2, heard.size());
    }

    @Test
    public void confirmPoliciesAskFirstAndCancelReportsZero() {
        AdStubActivity asked = gate("ad_dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("View an ad to use this feature.", shadowOf(dialog).getMessage().toString());
        // Cancelling, not a button, is the path under test. Idling the main looper runs the posted
        // cancel handling, which reports result 0 with no start.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("result 0"), heard);
        assertTrue(asked.isFinishing());

        // Recreated (a rotation) while it asks, the gate asks again and plays the ad.
        heard.clear();
        org.robolectric.android.controller.ActivityController<AdStubActivity> rotated = gateController("ad_dialog");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // recreate() destroys the gate and builds a new instance. Comparing by identity proves
        // that the new instance showed its own dialog instead of keeping the old one.
        rotated.recreate();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(after != before && after.isShowing());
        after.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad must be looked for on the recreated instance, because the old one no longer
        // receives starts.
        ad(rotated.get());
        assertEquals(List.of("start"), heard);

        // Without the pay screen, a VIP policy plays the ad at once.
        heard.clear();
        // When no pay screen resolves, the VIP policy skips the dialog, so an ad launch and a
        // start event appear right away.
        ad(gate("vip_dialog"));
        assertEquals(List.of("start"), heard);

        // With it: pay, view ad or missions; the mission centre's "payed" counts as paid.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.f1player.play", "com.elnenex.sandbox.ui.NoAdPayActivity"));
        // With the pay activity registered in the package manager, "vip_dialog2" offers a choice
        // dialog instead.
        heard.clear();
        AdStubActivity withPay = gate("vip_dialog2");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button opens the mission centre for result with request code 103, not an
        // ad.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult missions = shadowOf(withPay).getNextStartedActivityForResult();
        while (missions.requestCode < 0) {
            missions = shadowOf(withPay).getNextStartedActivityForResult();
        }
        assertEquals(MissionCenterActivity.class.getName(), missions.intent.getComponent().getClassName());
        assertEquals(103, missions.requestCode);
        // A mission-centre reply with "payed" set to true is reported as result 8, and no start
        // event comes before it.
        shadowOf(withPay).receiveResult(missions.intent, 0, new Intent().putExtra("payed", true));
        assertEquals(List.of("result 8"), heard);
    }

    @Test
    public void vmStartTakesOverOnlyWhenAnAdIsDue() {
        // onVMStart returns true when it launches the gate, and passes scene "vm_start" inside the
        // "args" bundle extra.
        assertTrue(AdManagerEx.getInstance().onVMStart(callback));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdStubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vm_start", started.getBundleExtra("args").getString("ad_scene"));

        // Once "vm_start" is blocked for 60 with no package, onVMStart returns false and starts
        // nothing.
        AdManager.setNextAdBlockTime(context, "vm_start", null, 60);
        assertFalse(AdManagerEx.getInstance().onVMStart(callback));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adTestTabStartsEachAdTypeAndTheGate() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons come in pairs, one pair per ad type, with v before h. Index i maps to type
        // i/2+1 and orientation i%2+1. For example, i=5 (splash_h) gives type 3 and orientation 2.
        int[] buttons = {R.id.reward_v, R.id.reward_h, R.id.interstitial_v, R.id.interstitial_h,
                R.id.splash_v, R.id.splash_h, R.id.popup_v, R.id.popup_h};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Bundle args = shadowOf(home).getNextStartedActivity().getBundleExtra("args");
            assertEquals(i / 2 + 1, args.getIntArray("ad_types")[0]);
            assertEquals(i % 2 + 1, args.getInt("orientation"));
        }
        // The test button opens the gate itself rather than a single ad type.
        home.findViewById(R.id.test).performClick();
        assertEquals(AdStubActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home instanceof FragmentActivity);
    }

    @Test
    public void contentFallsBackToTheEmptySource() {
        // Both source settings leave content unsupported for type 1, and no intent is returned to
        // open it.
        ContentManager content = new ContentManager(context);
        content.setupSDK("{\"source\":\"pangle_content\"}");
        assertFalse(content.supportContent(1));
        content.setupSDK("{\"source\":\"other\"}");
        assertFalse(content.supportContent(1));
        assertNull(content.getOpenContentIntent(1, context));
    }
}
