/*
 * Builds the home screen from a ViewPager of two fragments linked to a TabLayout, then calls the
 * mission manager's signIn and onEnterMainPage in that order. The options menu opens one screen
 * per item. The account item picks the profile screen when a user is stored and the login screen
 * otherwise.
 */
package com.elnenex.sandbox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.business.mission.MissionCenterActivity;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.ui.add.AdTestFragment;
import com.elnenex.sandbox.ui.add.AppFragment;
import com.elnenex.sandbox.ui.list.HotListActivity;
import com.elnenex.sandbox.ui.task.TaskManagerActivity;
import com.elnenex.sandbox.user.AccountManager;
import com.google.android.material.tabs.TabLayout;

/**
 * The home screen: a tab for each of the app's top-level fragments.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Sets both the tab count and each tab's label. Its order must match getItem, where position 0
     * is AppFragment and every other position is AdTestFragment, so a third title alone would add
     * a second AdTestFragment tab.
     */
    private static final int[] TAB_TITLES = {R.string.tab_apps, R.string.tab_ad_test};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.view_pager);
        // With this behavior only the visible page's fragment reaches the resumed state; the other
        // pages' fragments stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AppFragment() : new AdTestFragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        TabLayout tabs = findViewById(R.id.tab);
        // Takes the tab labels from getPageTitle and keeps the selected tab and the shown page in
        // step.
        tabs.setupWithViewPager(pager);

        // Runs on every onCreate, so a recreated activity, for example after rotation, calls both
        // methods again.
        MissionManager missionManager = MissionManager.getInstance(this);
        missionManager.signIn();
        missionManager.onEnterMainPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mission_center) {
            startActivity(new Intent(this, MissionCenterActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_start_vm) {
            startActivity(new Intent(this, VMStartActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_tasks) {
            startActivity(new Intent(this, TaskManagerActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_hot_lists) {
            startActivity(new Intent(this, HotListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_account) {
            // The stored user decides the target: a non-null UserInfo opens the profile, and null
            // opens the login screen.
            boolean signedIn = AccountManager.getInstance().getUserInfo() != null;
            startActivity(new Intent(this, signedIn ? UserProfileActivity.class : UserLoginActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
