/*
 * Tests how MissionManager talks to the stub server. Sign-in and mission reports credit coins on
 * the server, show a toast with title and coin views, and notify added callbacks. A sign-in made
 * before the home screen is stored in the "sign_in" preferences, and its toast waits for
 * onEnterMainPage. With no token nothing is sent, which the server's request counter confirms.
 */
package com.elnenex.sandbox.business.mission;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MissionManagerTest {
    private StubServer server;
    private String token;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ShopTestServer.start();
        token = UUID.randomUUID().toString();
        // signIn also resets the home-screen flag, so the manager acts as if the home screen has
        // not yet been reached.
        ShopTestServer.signIn(token);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The toasts use a custom view. Its title and coin texts are joined with " | " so one string
     * can be compared.
     */
    private static String toastText() {
        TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title);
        TextView coins = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_coin_num);
        return title.getText() + " | " + coins.getText();
    }

    @Test
    public void signInBeforeTheHomeScreenIsStoredReplayedAndRefusedTheSecondTime() throws Exception {
        MissionManager manager = MissionManager.getInstance(context);
        SharedPreferences prefs = context.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
        // Before the home screen no toast appears. The date and the 10 coins are stored, and the
        // server credits them.
        manager.signIn();
        await(() -> !prefs.getString("sign_date", "").isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("10", prefs.getString("sign_coin", ""));
        assertEquals(10, server.shop.user(token).coins);

        // Entering the home screen shows the stored toast and leaves "firstSignIn" empty.
        manager.onEnterMainPage();
        assertEquals("Signed in | Coins +10\nDay 1 in a row", toastText());
        assertEquals("", prefs.getString("firstSignIn", ""));

        // The same day again: code 101, no reward, the date stays stored.
        AtomicInteger failures = new AtomicInteger();
        manager.addCallback(new MissionManager.MissionEventCallback() {
            @Override
            public void onMissionSuccess() {
            }

            @Override
            public void onMissionFail() {
                failures.incrementAndGet();
            }
        });
        // Removing the stored date makes the manager ask the server again on the same day. The
        // reply writes the date back, and no second toast appears.
        prefs.edit().remove("sign_date").commit();
        manager.signIn();
        await(() -> failures.get() == 1);
        assertFalse(prefs.getString("sign_date", "").isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(10, server.shop.user(token).coins);
    }

    @Test
    public void missionReportRewardsOnceAndNotifiesCallbacks() throws Exception {
        MissionManager manager = MissionManager.getInstance(context);
        AtomicInteger successes = new AtomicInteger();
        AtomicInteger failures = new AtomicInteger();
        manager.addCallback(new MissionManager.MissionEventCallback() {
            @Override
            public void onMissionSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onMissionFail() {
                failures.incrementAndGet();
            }
        });
        // The first report of this mission credits 50 coins and calls onMissionSuccess once.
        manager.requestTask("bind_phone", "1");
        await(() -> successes.get() == 1);
        assertEquals("Mission done: Bind your phone | Coins +50", toastText());
        assertEquals(50, server.shop.user(token).coins);

        // Done already: the server pays nothing, so no toast and no callback.
        manager.requestTask("bind_phone", "1");
        // The unknown mission is the failure being awaited, and the success count is checked once
        // its reply arrives.
        manager.requestTask("no_such_mission", "1");
        await(() -> failures.get() == 1);
        assertEquals(1, successes.get());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutATokenNothingIsSent() throws Exception {
        // A null token leaves the common request parameters empty.
        ShopTestServer.signIn(null);
        int before = server.requests.get();
        MissionManager manager = MissionManager.getInstance(context);
        manager.signIn();
        manager.requestTask("share", "1");
        // There is no event to wait for, so a fixed pause gives any request time to arrive before
        // the counter is compared.
        Thread.sleep(300);
        assertEquals(before, server.requests.get());
    }
}
