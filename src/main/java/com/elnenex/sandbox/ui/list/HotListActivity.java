/*
 * Hosts a three-page pager of hot lists with a custom tab strip kept in step with it. onCreate
 * sets up the toolbar first, because the overridden setTitle writes to the support action bar. It
 * then attaches the pager adapter, replaces the tabs that setupWithViewPager creates with three
 * custom tab views, and finally jumps to the page given by the index extra. Swipes move the tab
 * through the page change listener, and tab taps move the pager and swap the text colours of the
 * selected and unselected tabs.
 */
package com.elnenex.sandbox.ui.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnenex.sandbox.R;

public class HotListActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null only after the setSupportActionBar call above, and
        // setTitle on the next line depends on the same order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.hot_list_title);

        mViewPager = findViewById(R.id.view_pager);
        HotListPagerAdapter adapter = new HotListPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabLayout = findViewById(R.id.tab);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tabs generated from the adapter are dropped so that custom views can be added below,
        // and the TabLayoutOnPageChangeListener keeps the selected tab following swipes.
        mTabLayout.removeAllTabs();
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // A zero-height, transparent indicator hides the underline, leaving the text colour as the
        // only selection cue.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Every tab must carry a custom view holding a text view with id text for these
                // lookups to find it. All three tabs added below do.
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(0xff00a9f2);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(0xff545454);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        View tab1 = inflater.inflate(R.layout.main_tab_item, mTabLayout, false);
        ((TextView) tab1.findViewById(R.id.text)).setText(R.string.hot_list_tab1);
        // The first tab is added as selected, which fires onTabSelected and gives it the selected
        // colour. The other two keep the layout's colour until they are selected.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab1), true);

        View tab2 = inflater.inflate(R.layout.main_tab_item, mTabLayout, false);
        ((TextView) tab2.findViewById(R.id.text)).setText(R.string.hot_list_tab2);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab2));

        View tab3 = inflater.inflate(R.layout.main_tab_item, mTabLayout, false);
        ((TextView) tab3.findViewById(R.id.text)).setText(R.string.hot_list_tab3);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab3));

        Intent intent = getIntent();
        // Defaults to page 0. An index of 1 opens the second page, and the page change listener
        // moves the tab selection to match.
        int index = intent.getIntExtra("index", 0);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button enabled in onCreate simply closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class HotListPagerAdapter extends FragmentPagerAdapter {

        public HotListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages 0, 1 and 2 get the weekly, monthly and quarterly list fragments. getCount
            // returns 3, so the adapter never reaches the null branch.
            if (position == 0) {
                return new WeeklyListFragment();
            } else if (position == 1) {
                return new MonthlyListFragment();
            } else if (position == 2) {
                return new QuarterlyListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
