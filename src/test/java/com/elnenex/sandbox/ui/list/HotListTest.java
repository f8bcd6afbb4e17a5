/*
 * Checks the hot-list screen, a ViewPager of list fragments each filled from the stub shop server
 * with three app rows, three category rows and three keyword rows. setUp starts the server and
 * points the app at it before any activity is built. The tall screen qualifier lets all nine rows
 * lay out at once, so child counts match row counts. shownList finds the page on screen by its
 * visible rect, while listOf picks a page by fragment class. Tests await row counts because the
 * lists load asynchronously.
 */
package com.elnenex.sandbox.ui.list;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.ui.AppDetailActivity;
import com.elnenex.sandbox.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HotListTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("app.base_url", ShopTestServer.start().baseUrl());
    }

    private static HotListActivity open(int index) {
        // The "index" extra picks the page the activity opens on; open(2) lands on the
        // QuarterlyListFragment page, as the from_source check in the second test shows.
        return Robolectric.buildActivity(HotListActivity.class, new Intent().putExtra("index", index)).setup().get();
    }

    private static ListView shownList(HotListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // ViewPager keeps neighbouring pages created, so a non-null view is not enough; only
            // the page with a visible rect is the one on screen.
            if (f.getView() != null && f.getView().getGlobalVisibleRect(new android.graphics.Rect())) {
                return f.getView().findViewById(R.id.list);
            }
        }
        // The pager is read only to name the current item in the failure message.
        throw new AssertionError("no page shown at " + pager.getCurrentItem());
    }

    /**
     * Picks a page by its fragment class, which is used after a tab change when the visible page
     * may not yet be the one needed.
     */
    private static ListView listOf(HotListActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static List<String> rowKinds(ListView list) {
        List<String> kinds = new ArrayList<>();
        // Only laid-out children are counted, which is why the tall screen qualifier matters: on a
        // short screen fewer row views would exist.
        for (int i = 0; i < list.getChildCount(); i++) {
            kinds.add(list.getChildAt(i).getClass().getSimpleName());
        }
        return kinds;
    }

    @Test
    public void eachListShowsTopAppsThenOtherAppsThenKeywords() throws Exception {
        HotListActivity activity = open(1);
        // Rows come from a network call, so the test waits until all nine are laid out before
        // reading them.
        await(() -> shownList(activity).getChildCount() == 9);
        ListView monthly = shownList(activity);
        assertEquals(List.of("HotAppView", "HotAppView", "HotAppView", "HotCategoryView", "HotCategoryView",
                "HotCategoryView", "HotKeywordView", "HotKeywordView", "HotKeywordView"), rowKinds(monthly));
        assertTrue(texts(monthly.getChildAt(0)).contains("Puzzle Garden"));
        assertTrue(texts(monthly.getChildAt(8)).contains("farm"));

        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        await(() -> listOf(activity, QuarterlyListFragment.class).getChildCount() == 9);
        assertTrue(texts(listOf(activity, QuarterlyListFragment.class).getChildAt(0)).contains("Football Manager"));
    }

    @Test
    public void tappedAppAndKeywordOpenTheirScreensWithTheRowsPath() throws Exception {
        HotListActivity activity = open(2);
        await(() -> shownList(activity).getChildCount() == 9);
        ListView quarterly = shownList(activity);
        // Position 0 is the first app row; its detail intent carries the app id, the name and a
        // source path built from the activity, fragment and row view class names.
        quarterly.performItemClick(quarterly.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getIntExtra("app_id", 0));
        assertEquals("Football Manager", detail.getStringExtra("app_name"));
        assertEquals("HotListActivity/QuarterlyListFragment/HotAppView", detail.getStringExtra("from_source"));
        // Building the detail screen from that intent shows that the id fetches the matching app
        // from the stub server.
        Activity page = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("Run your own football club"));

        // Position 6 is the first keyword row, which opens search with the keyword instead of a
        // detail page.
        quarterly.performItemClick(quarterly.getChildAt(6), 6, 6);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("racing", search.getStringExtra("keyword"));
        Activity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        await(() -> texts(results.getWindow().getDecorView()).contains("Racing Star"));
    }

    @Test
    public void aFailedListOffersToAskAgain() throws Exception {
        // With the server down, the first load fails and shows the error text with a retry button;
        // the server is started again before the click so the retry can load all nine rows.
        ShopTestServer.stop();
        HotListActivity activity = open(0);
        await(() -> texts(activity.getWindow().getDecorView()).contains("The list could not be loaded"));
        ShopTestServer.start();
        View retry = com.elnenex.sandbox.business.ShopTestServer.withText(activity.getWindow().getDecorView(), "Try again");
        retry.performClick();
        await(() -> shownList(activity).getChildCount() == 9);
    }
}
