package com.elnenex.sandbox.business.mission;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.dialog.TipDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MissionCenterTest {

    @Before
    public void setUp() throws Exception {
        ShopTestServer.start();
        ShopTestServer.signIn(UUID.randomUUID().toString());
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsSignInDaysCoinsAndMissions() throws Exception {
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        await(() -> texts(root(activity)).contains("Play a game in the VM"));

        List<String> shown = texts(root(activity));
        assertTrue(shown.toString(), shown.containsAll(List.of("Today", "Day 2", "Day 7", "Signed in 0 days",
                "Today +0", "Share the app", "+50")));
        assertEquals(View.GONE, activity.findViewById(R.id.network_error).getVisibility());

        withText(root(activity), "Exchange").performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("x8zs://page/exchange_center", route.getDataString());
    }

    @Test
    public void errorViewWhileTheServerIsDownAndReloadRecovers() throws Exception {
        ShopTestServer.stop();
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        View error = activity.findViewById(R.id.network_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        ShopTestServer.start();
        activity.findViewById(R.id.reload_tv).performClick();
        await(() -> texts(root(activity)).contains("Bind your phone"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void rulesOpenTheTipDialogThatIKnowCloses() throws Exception {
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        withText(root(activity), "Rules").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent[] tip = new Intent[1];
        await(() -> (tip[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TipDialogActivity.class.getName(), tip[0].getComponent().getClassName());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        TipDialogActivity dialog = Robolectric.buildActivity(TipDialogActivity.class, tip[0]).setup().get();
        assertEquals("Mission rules", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("Sign in every day"));
        dialog.findViewById(R.id.btn_iknow).performClick();
        assertTrue(dialog.isFinishing());
    }
}
