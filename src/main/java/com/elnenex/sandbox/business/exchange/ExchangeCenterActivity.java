/*
 * Shows the user's coin balance and a grid of game benefits to exchange, fed by
 * ExchangeCenterViewModel. A call to requestData starts a load, and the loading, failure and
 * award-info LiveData then drive the progress bar, the failure layout and the adapter. Each
 * award-info result also caches the coin in prefs and asks for the like state of the listed games.
 * Exchange successes arrive over EventBus and mission successes through MissionManager; both are
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.elnenex.sandbox.business.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.base.BaseActivity;
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory;
import com.elnenex.sandbox.business.databinding.ActivityExchangeCenterBinding;
import com.elnenex.sandbox.business.event.GameBenefitItem;
import com.elnenex.sandbox.business.exchange.adapter.ExchangeCenterAdapter;
import com.elnenex.sandbox.business.exchange.model.GameBenefit;
import com.elnenex.sandbox.business.exchange.model.HaveLikeBodyBean;
import com.elnenex.sandbox.business.exchange.viewmodel.ExchangeCenterViewModel;
import com.elnenex.sandbox.business.mission.MissionCenterActivity;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.business.util.BindingAdapters;
import com.elnenex.sandbox.business.util.BusinessPrefs;
import com.elnenex.sandbox.business.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeCenterActivity extends BaseActivity implements MissionManager.MissionEventCallback {

    private ActivityExchangeCenterBinding binding;
    private ExchangeCenterViewModel viewModel;

    /**
     * Created with the activity so its listeners can be set before it is attached to the list.
     */
    private final ExchangeCenterAdapter adapter = new ExchangeCenterAdapter();

    @Override
    public void finish() {
        super.finish();
        Intent intent = getIntent();
        // Called after super.finish so the empty animation applies to this close; the same extra
        // also suppresses the opening animation in onCreate.
        if(intent.getBooleanExtra("noTransition", false)){
            overridePendingTransition(0, 0);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With noTransition set, the screen opens without an animation, matching finish.
        if(intent.getBooleanExtra("noTransition", false)){
            overridePendingTransition(0, 0);
        }
        super.onCreate(savedInstanceState);
        binding = ActivityExchangeCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> onBackPressed());

        BindingAdapters.setLargeText(binding.tvTitle);
        BindingAdapters.setLargeText(binding.tvHotGameBenefit);
        binding.tvExchangeRecord.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, ExchangeRecordActivity.class);
            startActivity(intent1);
        });

        // Shows the last cached balance, or 0 if none was saved, until the server answers; the
        // award-info observer writes it back.
        binding.tvMyCoin.setText(String.valueOf(BusinessPrefs.getInstance(this).getLong("money", 0L)));
        binding.tvEarnCoin.setOnClickListener(v -> {
            Intent intent1 = new Intent(ExchangeCenterActivity.this, MissionCenterActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });
        // Posted to run after layout: viewTemp gets the vertical screen distance from the refresh
        // layout's top to the hot-benefit title, e.g. a title at y=600 and a refresh layout at
        // y=200 give 400 px.
        binding.tvMyCoin.post(() -> {
            int[] location = new int[2];
            binding.tvHotGameBenefit.getLocationOnScreen(location);
            int y1 = location[1];
            binding.smartRefreshLayout.getLocationOnScreen(location);
            int y2 = location[1];
            ViewGroup.LayoutParams layoutParams = binding.viewTemp.getLayoutParams();
            layoutParams.height = y1 - y2;
            binding.viewTemp.setLayoutParams(layoutParams);
        });

        // Retry shows the progress bar and hides the failure layout before reloading, since the
        // loading observer is what hides the bar again.
        binding.layoutLoadFailed.setOnClickListener(v -> {
            binding.pbLoading.setVisibility(View.VISIBLE);
            binding.layoutLoadFailed.setVisibility(View.GONE);
            viewModel.requestData();
        });

        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.requestData();
        });
        // Only pull-down refresh is used; the list never pages.
        binding.smartRefreshLayout.setEnableLoadMore(false);

        binding.refreshHeader.setOnHeaderRefreshMovingListener((isDragging, headerInsetStart, moveYDistance, headerMaxDragRate, mHeaderHeight) -> {
            // The background grows with the drag: mHeaderHeight 200 and a drag of 100 give 1 +
            // 150/200 = 1.75.
            float scale = moveYDistance * 1.5f / mHeaderHeight + 1;
            binding.ivHeaderBg.setScaleX(scale);
            binding.ivHeaderBg.setScaleY(scale);

            // The foreground scales only past headerMaxDragRate: a drag of 300, a rate of 200 and
            // a height of 200 give 1 + 100*0.6/200 = 1.3.
            if(moveYDistance > headerMaxDragRate) {
                scale = 1 + (moveYDistance - headerMaxDragRate) * 0.6f / mHeaderHeight;
                binding.ivHeaderFg.setScaleX(scale);
                binding.ivHeaderFg.setScaleY(scale);
            }
        });

        // The top inset pads the toolbar and the bottom inset pads the list and the failure
        // layout, each keeping its other paddings; the insets are then returned consumed.
        binding.recyclerView.setOnApplyWindowInsetsListener((v, insets) -> {
            binding.layoutToolbar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            v.setPaddingRelative(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), insets.getSystemWindowInsetBottom());
            binding.layoutLoadFailed.setPaddingRelative(binding.layoutLoadFailed.getPaddingStart(), binding.layoutLoadFailed.getPaddingTop(), binding.layoutLoadFailed.getPaddingEnd(), insets.getSystemWindowInsetBottom());
            return insets.consumeSystemWindowInsets();
        });


        // Same target as the earn-coin text; with CLEAR_TOP, if a mission center is already in the
        // task, the activities above it are closed.
        adapter.setEarnCoinClickListener(v -> {
            Intent intent1 = new Intent(ExchangeCenterActivity.this, MissionCenterActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });
        // Null items are ignored; the detail screen gets this page's source and whether to close
        // after exchanging.
        adapter.setonItemClickListener((view, gameBenefit) -> {
            if(gameBenefit != null){
                ExchangeDetailActivity.Companion.startActivity(this, gameBenefit, pageSource(), dismissAfterExchangeSuccess());
            }
        });
        adapter.setLikeClickListener(new ExchangeCenterAdapter.OnLikeClickListener() {
            @Override
            public void onUnlike(int gameId) {
                // The toast shows at tap time, before the view model's request finishes; onLike
                // below works the same way.
                ToastUtil.instance.show(ExchangeCenterActivity.this, getString(R.string.unlike_tips), 2000L);
                viewModel.unlike(gameId);
            }
            @Override
            public void onLike(int gameId) {
                ToastUtil.instance.show(ExchangeCenterActivity.this, getString(R.string.like_tips), 2000L);
                viewModel.like(gameId);
            }
        });
        // Span sizes come from the adapter for each position; the cast expects a
        // GridLayoutManager, and if there is no layout manager this step is skipped.
        GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
        if(layoutManager != null){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getSpanSize(position);
                }
            });
        }
        binding.recyclerView.setAdapter(adapter);

        // Scoped to this activity's ViewModelStore, so the same view model survives configuration
        // changes.
        viewModel = new ViewModelProvider(getViewModelStore(), APIViewModelFactory.create()).get(ExchangeCenterViewModel.class);
        viewModel.getLoading().observe(this, isLoading -> {
            // Only an explicit false ends loading: the progress bar hides and the refresh header
            // finishes with no delay.
            if(isLoading != null && !isLoading){
                binding.pbLoading.setVisibility(View.GONE);
                binding.smartRefreshLayout.finishRefresh(0, true, false);
            }
        });
        // Null counts as not failed, so the list shows.
        viewModel.isLoadFailed().observe(this, isLoadFailed -> {
            if(isLoadFailed != null && isLoadFailed){
                binding.layoutLoadFailed.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
            else {
                binding.layoutLoadFailed.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        });
        viewModel.getExchangeAwardInfo().observe(this, awardInfo -> {
            // No data resets the balance to 0 and clears the list, but leaves the cached money
            // untouched.
            if(awardInfo == null) {
                binding.tvMyCoin.setText(String.valueOf(0));
                adapter.setCoin(0L);
                adapter.setList(null);
            } else {
                long coin = awardInfo.getCoin();
                List<GameBenefit> gameBenefitList = awardInfo.getGameBenefitList();
                binding.tvMyCoin.setText(String.valueOf(coin));
                adapter.setCoin(coin);
                adapter.setList(gameBenefitList);
                // Cached for the initial text on the next launch.
                BusinessPrefs.getInstance(this).putLong("money", coin);
                // Asks for the like state of every shown game, e.g. ids 3 and 7 give a body with
                // [3, 7]; an empty or null list asks for nothing.
                if (gameBenefitList != null && !gameBenefitList.isEmpty()) {
                    int[] gameIds = new int[gameBenefitList.size()];
                    for (int i = 0; i < gameBenefitList.size(); i++) {
                        gameIds[i] = gameBenefitList.get(i).getId();
                    }
                    HaveLikeBodyBean haveLikeBodyBean = new HaveLikeBodyBean(gameIds);
                    viewModel.requestHaveLikeInfo(haveLikeBodyBean);
                }
            }
        });
        viewModel.getHaveLikeInfo().observe(this, haveLikeList -> {
            adapter.setHaveLikeInfo(haveLikeList);
        });

        viewModel.requestData();
        // Both registrations are undone in onDestroy.
        EventBus.getDefault().register(this);
        MissionManager.getInstance(this).addCallback(this);
    }

    @Override
    public boolean isSetTransparent() {
        return true;
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MissionManager.getInstance(this).removeCallback(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread: the view model records the exchanged benefit and amount, then
     * the screen closes because dismissAfterExchangeSuccess returns true here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeAwardSuccess(GameBenefitItem item) {
        viewModel.onExchangeAwardSuccess(item.getBenefit(), item.getAmount());
        if(dismissAfterExchangeSuccess()){
            finish();
        }
    }

    @Override
    public void onMissionSuccess() {
        // A finished mission reloads the balance and the list.
        viewModel.requestData();
    }

    @Override
    public String pageSource() {
        // Passed to the detail screen when an item is opened.
        return "exchange_center";
    }

    @Override
    public void onMissionFail() {

    }

    /**
     * Public and not final, so a subclass can return false to keep the screen open after an
     * exchange; both the detail launch and the event handler read it.
     */
    public boolean dismissAfterExchangeSuccess() {
        return true;
    }
}
