/*
 * Backs the mission screen: it loads the mission center into LiveData, tracks the pull-to-refresh
 * flag and shows the mission rules in a dialog activity. Both requests go through ServiceFactory's
 * shop API. They run on the io scheduler and deliver to the main thread, which the LiveData
 * setValue calls in the callbacks need. refreshListener ties the refresh layout to onTaskRefresh.
 * Both callbacks of that request clear the inherited loading flag and the refresh flag, so the
 * spinner stops whatever the outcome.
 */
package com.elnenex.sandbox.business.mission.viewmodel;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elnenex.sandbox.business.api.ApiService;
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel;
import com.elnenex.sandbox.business.dialog.LoadingDialog;
import com.elnenex.sandbox.business.dialog.TipDialogActivity;
import com.elnenex.sandbox.business.mission.bean.MissionCenter;
import com.elnenex.sandbox.business.mission.bean.response.MissionCenterResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionRuleResponse;
import com.elnenex.sandbox.business.net.HttpObserver;
import com.elnenex.sandbox.business.net.ServiceFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MissionViewModel extends BaseAPIViewModel {

    /**
     * Holds the last mission center received; it stays null until the first successful load and
     * later failures do not clear it.
     */
    public MutableLiveData<MissionCenter> missionCenter = new MutableLiveData<>();
    /**
     * Starts FALSE; setRefresh writes it with setValue, so it must be called on the main thread.
     */
    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>(Boolean.FALSE);

    public MissionViewModel(ApiService apiService) {
        super(apiService);
    }

    public MutableLiveData<Boolean> isRefreshing(){
        return refresh;
    }

    public void setRefresh(boolean loading) {
        refresh.setValue(loading);
    }

    public void onBackPressed(AppCompatActivity activity) {
        activity.onBackPressed();
    }

    public void onMissionRuleClick(AppCompatActivity activity){
        // The dialog is shown before the request and dismissed in either callback, but only while
        // the activity is neither finishing nor destroyed, since the dialog belongs to that
        // activity.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        ServiceFactory.getShopApi().getMissionRule()
                .compose(upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<MissionRuleResponse>() {

                    @Override
                    public void onSuccess(MissionRuleResponse bean) {
                        // A response without data, or one that comes after the screen closed,
                        // opens no dialog activity.
                        if (bean.getData() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            final Intent intent = new Intent(activity, TipDialogActivity.class);
                            intent.putExtra("title", bean.getData().title);
                            intent.putExtra("content", bean.getData().rule);
                            activity.startActivity(intent);
                        }
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    public void onTaskRefresh(){
        // Cleared first so an error state from an earlier attempt does not stay up while this
        // request runs.
        setNetError(false);
        ServiceFactory.getShopApi().getMissionCenter()
                .compose(upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<MissionCenterResponse>() {
                    @Override
                    public void onSuccess(MissionCenterResponse response) {
                        final MissionCenter data = response.getData();
                        // A success response that carries no data is treated like a network error.
                        if (data == null) {
                            setNetError(true);
                        } else {
                            missionCenter.setValue(data);
                        }
                        setLoading(false);
                        setRefresh(false);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The error state is raised only when nothing has loaded yet. After an
                        // earlier success, a failed refresh keeps the old data on screen: a
                        // pull-to-refresh that times out leaves the previous mission center
                        // visible.
                        if (missionCenter.getValue() == null){
                            setNetError(true);
                        }
                        setLoading(false);
                        setRefresh(false);
                    }
                });
    }

    public OnRefreshListener refreshListener() {
        // Each pull on the refresh layout reruns the same request as the first load.
        return refreshLayout -> onTaskRefresh();
    }

}
