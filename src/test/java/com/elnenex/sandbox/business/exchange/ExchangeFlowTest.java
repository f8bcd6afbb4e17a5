/*
 * Runs the exchange screens end to end against the shared stub server. setUp signs in with a fresh
 * random token, so each test has its own server-side user, whose coin balance the test sets
 * directly. The helpers build screens, wait until server data has rendered, find views by their
 * shown text, click them, and capture the next started intent, which open() turns into the next
 * activity. Award ids index server.awards, and stock, votes and coins are read back from the
 * server after each flow.
 */
package com.elnenex.sandbox.business.exchange;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.mission.MissionCenterActivity;
import com.elnenex.sandbox.business.util.BusinessPrefs;
import com.elnenex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExchangeFlowTest {
    private StubServer server;
    private String token;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ShopTestServer.start();
        // A new token means a new user on the server. signIn also clears the home-screen flag left
        // by earlier tests.
        token = UUID.randomUUID().toString();
        ShopTestServer.signIn(token);
        context = RuntimeEnvironment.getApplication();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Loads the class named by the intent's component and builds it with that intent. The cast is
     * unchecked, so the variable type at the call site must match the activity that was started.
     */
    private <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The click may start an activity only after a server reply, so this polls instead of reading
     * once. The one-element array lets the lambda keep the popped intent. Because each pop removes
     * the intent, successive calls return successive starts.
     */
    private Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void routedCentreShowsCoinsAndAwardsLikesAndOpensItsScreens() throws Exception {
        // The balance is set on the server before the screen loads, so the first fetch shows 120.
        server.shop.user(token).coins = 120;
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("x8zs://page/exchange_center")).setPackage(context.getPackageName());
        // Resolving the route within this package confirms that the manifest maps the deep link to
        // the exchange centre.
        String target = context.getPackageManager().resolveActivity(route, 0).activityInfo.name;
        assertEquals(ExchangeCenterActivity.class.getName(), target);

        ExchangeCenterActivity centre = Robolectric.buildActivity(ExchangeCenterActivity.class, route).setup().get();
        await(() -> texts(root(centre)).contains("Phone holder"));
        assertTrue(texts(root(centre)).contains("120"));
        // The balance shown is also cached in BusinessPrefs under "money".
        assertEquals(120, BusinessPrefs.getInstance(context).getLong("money", 0));

        View card = withText(root(centre), "VIP day pass");
        // The like icon sits beside the award title inside the same card, so it is found from the
        // title's parent.
        View like = ((View) card.getParent()).findViewById(R.id.iv_like);
        like.performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        // First the vote must be counted on the server for award 1, and then the freshly looked-up
        // icon must turn selected.
        await(() -> server.awards.awards.get(1).votes == 1);
        await(() -> ((View) withText(root(centre), "VIP day pass").getParent()).findViewById(R.id.iv_like).isSelected());

        withText(root(centre), "Earn coins").performClick();
        assertEquals(MissionCenterActivity.class.getName(), next(centre).getComponent().getClassName());
        withText(root(centre), "Record").performClick();
        assertEquals(ExchangeRecordActivity.class.getName(), next(centre).getComponent().getClassName());
        ((View) withText(root(centre), "Phone holder").getParent().getParent()).performClick();
        // Clicking an award card, the grandparent of its title, opens the detail screen.
        Intent detail = next(centre);
        assertEquals(ExchangeDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /**
     * Builds a new centre, waits for the award's name to appear, clicks its card and returns the
     * detail intent without opening it.
     */
    private Intent detailOf(int awardId) throws Exception {
        ExchangeCenterActivity centre = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        String name = server.awards.awards.get(awardId).name;
        await(() -> withText(root(centre), name) != null);
        ((View) withText(root(centre), name).getParent().getParent()).performClick();
        return next(centre);
    }

    @Test
    public void detailChecksStockAndCoinsBeforeTheOrder() throws Exception {
        // With 70 coins, award 4 must show a disabled button, award 1 must lead to the earn-coins
        // dialog, and award 2 must go on to order confirmation.
        server.shop.user(token).coins = 70;
        FragmentActivity soldOut = open(detailOf(4));
        await(() -> texts(root(soldOut)).contains("Limited skin"));
        assertFalse(soldOut.findViewById(R.id.tv_exchange_award).isEnabled());

        FragmentActivity detail = open(detailOf(1));
        await(() -> texts(root(detail)).contains("1/2"));
        withText(root(detail), "Exchange now").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The newest fragment is the dialog. Its button lives in the dialog's own window, not the
        // activity's decor view.
        java.util.List<androidx.fragment.app.Fragment> shown = detail.getSupportFragmentManager().getFragments();
        View dialog = withText(((androidx.fragment.app.DialogFragment) shown.get(shown.size() - 1))
                .getDialog().getWindow().getDecorView(), "Earn coins");
        assertNotNull(dialog);
        dialog.performClick();
        assertEquals(MissionCenterActivity.class.getName(), next(detail).getComponent().getClassName());

        FragmentActivity affordable = open(detailOf(2));
        await(() -> texts(root(affordable)).contains("Game gift pack"));
        withText(root(affordable), "Exchange now").performClick();
        Intent confirm = next(affordable);
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void offlineOrderNeedsTheSavedAddressThenOpensTheResult() throws Exception {
        // With 15 coins, the order below leaves 5, so award 3 costs 10. A second order is then
        // refused.
        server.shop.user(token).coins = 15;
        Activity detail = open(detailOf(3));
        await(() -> texts(root(detail)).contains("Phone holder"));
        withText(root(detail), "Exchange now").performClick();
        Activity confirm = open(next(detail));
        assertTrue(texts(root(confirm)).contains("Add an address"));
        // Without a saved address the order is not sent, and only a toast appears.
        withText(root(confirm), "Exchange").performClick();
        assertEquals("Please add an address", ShadowToast.getTextOfLatestToast());

        // The confirm screen reads these keys when it is created, so a new instance is opened with
        // a copy of the old intent.
        BusinessPrefs prefs = BusinessPrefs.getInstance(context);
        prefs.putString("orderName", "Li Lei");
        prefs.putString("orderPhone", "13800001234");
        prefs.putString("orderAddress", "1 Keyuan Road");
        prefs.putString("area", "{\"province\":\"Guangdong\",\"city\":\"Shenzhen\",\"district\":\"Nanshan\",\"townShip\":\"\"}");
        Activity confirm2 = open(new Intent(confirm.getIntent()));
        // The phone number is shown with its middle four digits masked. The area parts are joined
        // by spaces, and the street follows with no separator.
        assertTrue(texts(root(confirm2)).containsAll(java.util.List.of("Li Lei", "138****1234", "Guangdong Shenzhen Nanshan1 Keyuan Road")));
        withText(root(confirm2), "Exchange").performClick();
        Activity result = open(next(confirm2));
        assertTrue(confirm2.isFinishing());
        // 15 − 10 = 5 coins remain on the server after the order.
        assertEquals(5, server.shop.user(token).coins);
        assertTrue(texts(root(result)).toString(), texts(root(result)).contains("Li Lei"));
        // One of the result screen's lines must start with "X8".
        assertTrue(texts(root(result)).stream().anyMatch(t -> t.startsWith("X8")));

        // The server refuses (too few coins left): its message is shown.
        Activity again = open(new Intent(confirm2.getIntent()));
        // Now 5 coins are below the price, so the server's refusal message is toasted and the
        // screen stays open.
        withText(root(again), "Exchange").performClick();
        await(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void resultByOrderNumberCopiesAndTheRecordPagesToTheEnd() throws Exception {
        // Enough coins for twelve orders. The stock of award 2 is reset to 1 before each one so
        // that no order fails for lack of stock.
        server.shop.user(token).coins = 100 * 60;
        for (int i = 0; i < 12; i++) {
            server.awards.awards.get(2).stock = 1;
            // The confirm screen is opened directly. Award 2 is turned into a GameBenefit by
            // passing the server's JSON through Gson, with a quantity of 1.
            Activity confirm = open(new Intent(context, OrderConfirmActivity.class)
                    .putExtra("gameBenefit", new com.google.gson.Gson().fromJson(
                            new com.google.gson.Gson().toJson(server.awards.json(server.awards.awards.get(2))),
                            com.elnenex.sandbox.business.exchange.model.GameBenefit.class)).putExtra("num", 1));
            withText(root(confirm), "Exchange").performClick();
            // Waits for the confirm screen to finish, which marks the order as accepted, before
            // placing the next one.
            await(confirm::isFinishing);
        }
        ExchangeRecordActivity record = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = record.findViewById(R.id.recycler_view);
        // The first page holds 10 records. Loading more brings the total to 12, and then the list
        // reports that there is no more data.
        await(() -> list.getAdapter().getItemCount() == 10);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) record.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 12);
        await(() -> texts(root(record)).contains("No more data"));

        // The newest record opens its result screen. The copy button must place exactly the shown
        // secret on the clipboard.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity result = open(next(record));
        await(() -> texts(root(result)).contains("Copy"));
        String secret = ((android.widget.TextView) result.findViewById(R.id.tv_secret)).getText().toString();
        assertFalse(secret.isEmpty());
        result.findViewById(R.id.tv_copy_secret).performClick();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
