/*
 * Tests the mission centre against the stub server. The screen loads sign-in days, coin stats and
 * mission groups, shows an error view while the server is down and recovers on reload. The test
 * also binds the adapters to empty data and opens the rules tip.
 */
package com.elnenex.sandbox.business.mission;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.dialog.TipDialogActivity;
import com.elnenex.sandbox.business.mission.adapter.MissionCenterAdapter;
import com.elnenex.sandbox.business.mission.adapter.MissionGroupAdapter;
import com.elnenex.sandbox.business.mission.bean.MissionCenter;
import com.elnenex.sandbox.business.mission.bean.MissionGroupBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MissionCenterTest {

    @Before
    public void setUp() throws Exception {
        ShopTestServer.start();
        // start() returns the running server, and the random token gives a new user with no
        // sign-ins or finished missions.
        ShopTestServer.signIn(UUID.randomUUID().toString());
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsSignInDaysCoinsAndMissions() throws Exception {
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        // The last mission's text only appears once the load has finished.
        await(() -> texts(root(activity)).contains("Play a game in the VM"));

        List<String> shown = texts(root(activity));
        // These are the texts a new user sees: zero days signed in, nothing earned today, and a
        // 50-coin mission.
        assertTrue(shown.toString(), shown.containsAll(List.of("Today", "Day 2", "Day 7", "Signed in 0 days",
                "Today +0", "Share the app", "+50")));
        assertEquals(View.GONE, activity.findViewById(R.id.network_error).getVisibility());

        // Exchange starts a view intent whose data is the exchange-centre route.
        withText(root(activity), "Exchange").performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("x8zs://page/exchange_center", route.getDataString());
    }

    @Test
    public void errorViewWhileTheServerIsDownAndReloadRecovers() throws Exception {
        // Stopping the server makes the first load fail. start() then reopens on the same port, so
        // the base URL the client kept still reaches it.
        ShopTestServer.stop();
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        View error = activity.findViewById(R.id.network_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        ShopTestServer.start();
        // Reload retries the fetch, and the error view hides once data arrives.
        activity.findViewById(R.id.reload_tv).performClick();
        await(() -> texts(root(activity)).contains("Bind your phone"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void anEmptySignInStripAndAnEmptyGroupStillBind() throws Exception {
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        Gson gson = new Gson();
        // There are no sign-in records and the coin stats are empty, yet the strip must still bind
        // and show its total.
        MissionCenter empty = gson.fromJson("{\"sign_in\":{\"records\":[],\"totalDay\":\"Signed in 0 days\"},\"gold_stat\":{}}", MissionCenter.class);
        MissionCenterAdapter centre = new MissionCenterAdapter();
        centre.setNewInstance(new ArrayList<>(List.of(empty)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(centre);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("Signed in 0 days"));

        // A recycled group row bound to a group without missions shows none of the last group's.
        MissionGroupBean[] groups = gson.fromJson("[{\"title\":\"A\",\"missions\":[{\"title\":\"Share the app\"}]},"
                + "{\"title\":\"B\",\"missions\":[]}]", MissionGroupBean[].class);
        // One holder is bound first to group A and then to group B. The inner list must not keep
        // A's mission when it shows B.
        MissionGroupAdapter adapter = new MissionGroupAdapter(new ArrayList<>(List.of(groups)));
        list.setAdapter(adapter);
        BaseViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        RecyclerView missions = row.itemView.findViewById(R.id.item_rv);
        assertEquals(1, missions.getAdapter().getItemCount());
        adapter.bindViewHolder(row, 1);
        assertTrue(missions.getAdapter() == null || missions.getAdapter().getItemCount() == 0);
    }

    @Test
    public void rulesOpenTheTipDialogThatIKnowCloses() throws Exception {
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        // Rules shows a dialog, then starts TipDialogActivity and closes the dialog. Both happen
        // after the click returns, so each is awaited.
        withText(root(activity), "Rules").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent[] tip = new Intent[1];
        await(() -> (tip[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TipDialogActivity.class.getName(), tip[0].getComponent().getClassName());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Built from the captured intent, the tip shows the rules title and text, and its button
        // finishes it.
        TipDialogActivity dialog = Robolectric.buildActivity(TipDialogActivity.class, tip[0]).setup().get();
        assertEquals("Mission rules", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("Sign in every day"));
        dialog.findViewById(R.id.btn_iknow).performClick();
        assertTrue(dialog.isFinishing());
    }
}
