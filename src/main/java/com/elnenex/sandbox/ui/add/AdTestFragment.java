/*
 * Provides a test screen whose buttons each launch AdProxyActivity for one ad type and orientation
 * pair, plus one button that opens the AdManager test UI. The constructor hands the layout id to
 * Fragment, so the base onCreateView inflates it. onCreateView then wires every button to showAd
 * with its pair, and showAd packs a fixed argument Bundle into an Intent and starts the activity.
 * No state is kept between clicks.
 */
package com.elnenex.sandbox.ui.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.ad.AdManager;
import com.elnenex.sandbox.ad.AdProxyActivity;

public class AdTestFragment extends Fragment {

    public AdTestFragment() {
        // Passing the layout id here is what lets super.onCreateView inflate fragment_test_ad. The
        // base Fragment returns a null view when no layout id was given, and every findViewById
        // below depends on that view.
        super(R.layout.fragment_test_ad);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Ad types 1..4 are reward, interstitial, splash and popup; orientation 1 is vertical, 2 horizontal
        view.findViewById(R.id.reward_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(1, 1);
            }
        });
        view.findViewById(R.id.reward_h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(1, 2);
            }
        });
        view.findViewById(R.id.interstitial_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(2, 1);
            }
        });
        view.findViewById(R.id.interstitial_h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(2, 2);
            }
        });
        view.findViewById(R.id.splash_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(3, 1);
            }
        });
        view.findViewById(R.id.splash_h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(3, 2);
            }
        });
        view.findViewById(R.id.popup_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(4, 1);
            }
        });
        view.findViewById(R.id.popup_h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(4, 2);
            }
        });
        view.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the hosting activity straight to AdManager, which opens its own test
                // screen instead of going through showAd.
                AdManager.getInstance().openTestUI(getActivity());
            }
        });
        return view;
    }

    /**
     * Builds the whole argument set as one Bundle stored under the args extra, so AdProxyActivity
     * receives a single nested Bundle. For example, the splash_h button calls showAd(3, 2), giving
     * ad_types [3] and orientation 2, with scene test, zero interval, timeout and loading delay,
     * and network checking off.
     */
    private void showAd(int adType, int adOrientation) {
        try {
            Bundle args = new Bundle();
            // ad_types is an array even though this screen always sends exactly one type per
            // click.
            args.putIntArray("ad_types", new int[]{adType});
            args.putString("ad_scene", "test");
            args.putInt("ad_interval", 0);
            args.putInt("ad_timeout", 0);
            args.putString("confirm_policy", "none");
            args.putString("ad_show_tips", "");
            args.putString("loading_policy", "stat_loading");
            args.putInt("loading_delay", 0);
            args.putBoolean("full_screen", false);
            args.putBoolean("check_network", false);
            args.putInt("orientation", adOrientation);
            Intent intent = new Intent(getActivity(), AdProxyActivity.class);
            intent.putExtra("args", args);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
