/*
 * Exercises the VM start screen: its timed status steps, the settings detour, the VIP line, the
 * storage check, failure events and the link router. The screen advances on the main looper's fake
 * clock, so tests move time with run() or wait for a status text with awaitStatus(). noAdDue runs
 * before each test to set the next "vm_start" ad block time and to report plenty of free storage,
 * so that neither an ad nor a low-space stop interrupts a start. Failure handling is driven by
 * sticky VmStringEvents posted on the default EventBus, which the screen turns into status text,
 * dialogs, toasts or a started activity.
 */
package com.elnenex.sandbox.ui;

import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.ad.AdManager;
import com.elnenex.sandbox.util.NavigationHelper;
import com.elnenex.sandbox.vm.VMEngine;
import com.elnenex.sandbox.vm.event.VmStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VMStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noAdDue() {
        AdManager.setNextAdBlockTime(context, "vm_start", null, 600);
        // StatFs is shadowed with 1 << 20 total, free and available blocks for the files dir, so
        // the space check passes; the storage test later overrides this with zero free blocks.
        ShadowStatFs.registerStats(context.getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
    }

    private static void run(long millis) {
        // idleFor advances the paused main looper's clock and runs everything that falls due, so
        // step timings are checked in exact milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String status(Activity start) {
        return ((TextView) start.findViewById(R.id.status)).getText().toString();
    }

    /** Runs the looper until the step shows (the logo's fade-in moves the clock on a little). */
    private static void awaitStatus(Activity start, String expected) throws InterruptedException {
        com.elnenex.sandbox.business.ShopTestServer.await(() -> expected.equals(status(start)));
    }

    @Test
    public void bootShowsEachStepThenEntersTheVm() {
        VMStartActivity start = Robolectric.buildActivity(VMStartActivity.class).setup().get();
        // Before any step shows, the decor view already holds the settings link and a version
        // label.
        assertTrue(texts(start.getWindow().getDecorView()).containsAll(java.util.List.of("VM settings", "1.0")));
        // The test expects the first step by 350 ms and the second step 300 ms after that.
        run(350);
        assertEquals("Preparing the virtual Android…", status(start));
        run(300);
        assertEquals("The first start takes a little longer", status(start));
        withText(start.getWindow().getDecorView(), "VM settings").performClick();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(VMSettingActivity.class.getName(), settings.getComponent().getClassName());
        run(1500);
        // While the settings screen is open, no host activity is started even after a further 1500
        // ms; only the result from settings lets the start continue.
        assertEquals("the settings screen holds the VM back", null, shadowOf(start).getNextStartedActivity());
        // Delivering RESULT_OK for the settings intent resumes the start, which launches the VM
        // host and finishes itself.
        shadowOf(start).receiveResult(settings, Activity.RESULT_OK, null);
        Intent host = shadowOf(start).getNextStartedActivity();
        assertEquals(VMHostActivity.class.getName(), host.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void vipLineFollowsTheStatusAndItsBuyLinkDoesNotCrash() throws Exception {
        com.elnenex.stub.server.StubServer server = com.elnenex.sandbox.business.ShopTestServer.start();
        System.setProperty("app.base_url", server.baseUrl());
        com.elnenex.stub.server.AppApi.Account account = server.app.addAccount("13700000001", "", "pw");
        com.elnenex.sandbox.user.AccountManager.getInstance().login("13700000001", "pw", (code, message) -> { });
        // Waiting for any status ensures the first screen is built on a known non-VIP status;
        // without this wait the pretium check could race the login.
        com.elnenex.sandbox.business.ShopTestServer.await(() -> com.elnenex.sandbox.user.PretiumManager.getInstance().getStatus() != null);
        VMStartActivity unpaid = Robolectric.buildActivity(VMStartActivity.class).setup().get();
        // A non-VIP user gets no pretium view at all, so the check is for null rather than for an
        // empty text.
        assertEquals(null, unpaid.findViewById(R.id.pretium));

        // The expiry is three days ahead less one minute, leaving 2 days 23 h 59 min, and the
        // screen is expected to round this down to "only 2 days left".
        server.app.grantVip(account, System.currentTimeMillis() + 3 * 86400_000L - 60_000);
        // The forced refresh makes the manager fetch the new grant instead of keeping its cached
        // non-VIP status.
        com.elnenex.sandbox.user.PretiumManager.getInstance().refreshStatus("test", true);
        com.elnenex.sandbox.business.ShopTestServer.await(() -> com.elnenex.sandbox.user.PretiumManager.getInstance().isVip());
        VMStartActivity vip = Robolectric.buildActivity(VMStartActivity.class).setup().get();
        assertEquals("VIP: only 2 days left", ((TextView) vip.findViewById(R.id.pretium)).getText().toString());
        vip.findViewById(R.id.no_ad).performClick();
        // The no-ad link starts an external package that is not installed here, so only the
        // recorded intent is checked.
        assertEquals("com.f1player.play", shadowOf(vip).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anAppStartsInTheVmWithItsNameAndInstallSteps() throws Exception {
        // Passing a package makes the screen show that app's name and an install step, then open
        // the host with the same "pkg" extra.
        Intent intent = new Intent(context, VMStartActivity.class).putExtra("pkg", context.getPackageName());
        VMStartActivity start = Robolectric.buildActivity(VMStartActivity.class, intent).setup().get();
        assertTrue(texts(start.getWindow().getDecorView()).contains("X8 Sandbox"));
        awaitStatus(start, "Installing the app…");
        run(1000);
        Intent host = shadowOf(start).getNextStartedActivity();
        assertEquals(context.getPackageName(), host.getStringExtra("pkg"));
    }

    @Test
    public void eachStartShowsItsOwnStepsAndTooLittleSpaceStopsIt() throws Exception {
        Intent intent = new Intent(context, VMStartActivity.class).putExtra("pkg", context.getPackageName());
        // Two starts in a row must each show their own steps; the first assert checks that nothing
        // started for the earlier activity appears on the new one.
        for (int i = 0; i < 2; i++) {
            VMStartActivity start = Robolectric.buildActivity(VMStartActivity.class, intent).setup().get();
            assertEquals("no earlier start's result", null, shadowOf(start).getNextStartedActivity());
            awaitStatus(start, "Preparing the virtual Android…");
            awaitStatus(start, "The app is ready");
            assertEquals(VMHostActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
        // Registering 100 blocks with none free fails the storage check, so the start stops at the
        // storage message and no host is started even after 3000 ms.
        ShadowStatFs.registerStats(context.getFilesDir(), 100, 0, 0);
        VMStartActivity full = Robolectric.buildActivity(VMStartActivity.class, intent).setup().get();
        awaitStatus(full, "Not enough storage to start the virtual Android");
        run(3000);
        assertEquals(null, shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void failuresShowTheirTextAndOfferTheirFix() {
        VMStartActivity start = Robolectric.buildActivity(VMStartActivity.class).setup().get();
        VMEngine.getInstance().stopApp(null); // only the events posted here show, not the start's own steps
        // Events are posted sticky so that a subscriber registered after the post still receives
        // them; each run(10) lets any work posted to the main looper run.
        EventBus.getDefault().postSticky(new VmStringEvent(null, 13, 0));
        run(10);
        // For this code the test expects the generic failure text with the code in parentheses,
        // coloured red.
        assertEquals("The virtual Android failed to start (13)", status(start));
        assertEquals(Color.RED, ((TextView) start.findViewById(R.id.status)).getCurrentTextColor());

        EventBus.getDefault().postSticky(new VmStringEvent(null, 50, 0));
        run(10);
        // This code gives the same storage message that the real low-space check shows.
        assertEquals("Not enough storage to start the virtual Android", status(start));

        // This code brings up a dialog whose message offers to clear the VM data.
        EventBus.getDefault().postSticky(new VmStringEvent(null, 1, 0));
        run(10);
        assertEquals("The virtual Android could not be prepared. Clear its data and try again?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // This code's dialog has a confirm button that starts ShutdownActivity with the "cmd"
        // extra set to "fix".
        EventBus.getDefault().postSticky(new VmStringEvent(null, 37, 0));
        run(10);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(10);
        Intent fix = shadowOf(start).getNextStartedActivity();
        assertEquals(ShutdownActivity.class.getName(), fix.getComponent().getClassName());
        assertEquals("fix", fix.getStringExtra("cmd"));

        // This code ends the start with an "Installed" toast and finishes the activity.
        EventBus.getDefault().postSticky(new VmStringEvent(null, 32, 0));
        run(10);
        assertEquals("Installed", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());
    }

    @Test
    public void vmLinksOpenTheirScreens() {
        // A bare Activity is used as the host because openLink only needs somewhere to start from;
        // each link's target is checked by simple name under the ui package.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] links = {{"x8zs://setting", "VMSettingActivity"}, {"x8zs://setting/x8ball", "VMX8ManageActivity"},
                {"x8zs://setting/vmroot", "VMRootManageActivity"}, {"x8zs://setting/resolution", "VMResolutionActivity"},
                {"x8zs://tutorial", "TutorialActivity"}, {"x8zs://detail?app_id=7", "AppDetailActivity"},
                {"https://example.org/page", "WebViewActivity"}};
        // getNextStartedActivity removes the intent it returns, so each iteration sees only the
        // activity started by its own link.
        for (String[] link : links) {
            NavigationHelper.openLink(home, link[0], "test");
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(link[0], "com.elnenex.sandbox.ui." + link[1], opened.getComponent().getClassName());
        }
        // Text that is not a link starts nothing.
        NavigationHelper.openLink(home, "not a link", "test");
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
