/*
 * Shows the mission center: the view model's loading flag drives everything, and setting it to
 * true reloads the tasks and hides the footer until rows arrive. Each missionCenter value from the
 * view model becomes one or two adapter rows. Results reported by the shared MissionManager set
 * the loading flag again, so the list refreshes after any mission event. Dragging the refresh
 * header scales the two top background views, and scrolling the list slides them up.
 */
package com.elnenex.sandbox.business.mission;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.base.BaseActivity;
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory;
import com.elnenex.sandbox.business.databinding.ActivityMissionCenterBinding;
import com.elnenex.sandbox.business.mission.adapter.MissionCenterAdapter;
import com.elnenex.sandbox.business.mission.bean.MissionCenter;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel;

import java.util.ArrayList;

public class MissionCenterActivity extends BaseActivity implements MissionManager.MissionEventCallback {

    private ActivityMissionCenterBinding binding;
    private MissionViewModel viewModel;
    private MissionCenterAdapter adapter;
    private View footerView;
    /**
     * Running sum of every scroll delta since creation, so it tracks the list's offset from its
     * top; nothing resets it when the data is replaced.
     */
    private int scrollY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(getViewModelStore(),
                APIViewModelFactory.create()).get(MissionViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mission_center);
        binding.setLifecycleOwner(this);
        binding.setActivity(this);
        binding.setViewModel(viewModel);
        // The adapter and footerView are created here, before the loading observer is registered,
        // because that observer dereferences both.
        setupRecycleView();
        setupHeaderView();
        setupErrorView();
        // Starting in the loading state makes the observer call onTaskRefresh, which is the first
        // data load of the page.
        viewModel.setLoading(true);

        // Registers with the process-wide singleton; onDestroy removes it again so the manager
        // does not keep calling a finished activity.
        MissionManager.getInstance(this).addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MissionManager.getInstance(this).removeCallback(this);
    }

    @Override
    public void onMissionSuccess() {
        viewModel.setLoading(true);
    }

    @Override
    public void onMissionFail() {
        viewModel.setLoading(true);
    }

    private void setupErrorView() {
        binding.networkError.reloadTv.setOnClickListener(v -> viewModel.setLoading(true));
    }

    private void setupHeaderView() {
        viewModel.isLoading().observe(this, isLoading -> {
            if (isLoading) {
                viewModel.onTaskRefresh();
                footerView.setVisibility(View.INVISIBLE);
            } else {
                // The footer is shown only when rows exist, so an empty result leaves it hidden.
                if (!adapter.getData().isEmpty()) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.isRefreshing().observe(this, isRefreshing -> {
            if (isRefreshing) {
                binding.refreshLayout.autoRefresh();
            } else {
                binding.refreshLayout.finishRefresh();
            }
        });

        binding.refreshHeader.setOnHeaderRefreshMovingListener((isDragging, percent, offset, height, maxDragHeight) -> {
            // The top view grows with the drag, from 1 at rest: offset 100 with maxDragHeight 400
            // gives 100/400 + 1 = 1.25.
            float scaleX = offset * 1.0f / maxDragHeight + 1;
            float scaleY = scaleX;

            binding.viewMissionTopBg.setScaleX(scaleX);
            binding.viewMissionTopBg.setScaleY(scaleY);
            // The image only scales past the header height, at 60% of the rate: offset 300, height
            // 100, max 400 gives (200/400)*0.6 + 1 = 1.3.
            if (offset > height) {
                float diff = offset - height;
                float ratio = diff * 1f / maxDragHeight * 0.6f;
                scaleX = ratio + 1;
                scaleY = scaleX;
                binding.ivMissionTopBg.setScaleX(scaleX);
                binding.ivMissionTopBg.setScaleY(scaleY);
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Both backgrounds follow the scroll only while the offset is within [0, view
                // height); once pushed fully off they stop moving. With height 300 and scrollY 120
                // they sit at -120.
                if (scrollY >= 0 && scrollY < binding.viewMissionTopBg.getHeight()) {
                    binding.viewMissionTopBg.setTranslationY(-scrollY);
                    binding.ivMissionTopBg.setTranslationY(-scrollY);
                }
            }
        });
    }

    private void setupRecycleView() {
        adapter = new MissionCenterAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerView = View.inflate(this, R.layout.include_footer_view, null);
        footerView.setVisibility(View.INVISIBLE);//初始隐藏，加载完成才显示
        adapter.addFooterView(footerView);


        viewModel.missionCenter.observe(this, missionCenter -> {
            ArrayList<MissionCenter> data = new ArrayList<>();
            // When groups are present, a separate first row carries only the sign-in and gold
            // data, so the list then has two rows; without groups it has one.
            if (missionCenter.getGroups() != null) {
                MissionCenter signInItem = new MissionCenter();
                signInItem.setSignIn(missionCenter.getSignIn());
                signInItem.setGoldStat(missionCenter.getGoldStat());
                data.add(signInItem);
            }
            data.add(missionCenter);
            // Each emission replaces the adapter's whole list.
            adapter.setNewInstance(data);
        });
    }

    @Override
    public String pageSource() {
        // Fixed source name this page reports through BaseActivity.
        return "task_center";
    }


}
