/*
 * Holds the exchange center's award info, liked-item list, loading flag and failure flag as
 * LiveData, filled by calls to the order API. Each call runs on the RxJava io scheduler and
 * delivers its result on the main thread, which is why the LiveData is updated with setValue
 * rather than postValue. requestData is the one fetch of award info. like, unlike and a successful
 * exchange each end by calling it to refresh. isLoading is the shared state that makes requestData
 * skip while a fetch is already in flight.
 */
package com.elnenex.sandbox.business.exchange.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elnenex.sandbox.business.api.ApiService;
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel;
import com.elnenex.sandbox.business.net.HttpObserver;
import com.elnenex.sandbox.business.net.ServiceFactory;
import com.elnenex.sandbox.business.exchange.model.ExchangeAwardInfo;
import com.elnenex.sandbox.business.exchange.model.GameBenefit;
import com.elnenex.sandbox.business.exchange.model.HaveLikeBodyBean;
import com.elnenex.sandbox.business.exchange.model.HaveLikeResponse;
import com.elnenex.sandbox.business.exchange.model.LikeResponse;
import com.elnenex.sandbox.business.model.WrapperResponseModel;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExchangeCenterViewModel extends BaseAPIViewModel {

    private static final String TAG = "ExchangeCenterViewModel";
    /**
     * True while requestData's fetch is running and cleared on both success and failure, so
     * overlapping fetches are dropped rather than queued.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    /**
     * Null until the first successful fetch, and reset to null when a fetch fails.
     */
    private final MutableLiveData<ExchangeAwardInfo> exchangeAwardInfo = new MutableLiveData<>();
    private final MutableLiveData<List<HaveLikeResponse>> haveLikeInfo = new MutableLiveData<>();

    public ExchangeCenterViewModel(ApiService apiService) {
        super(apiService);
    }

    public LiveData<ExchangeAwardInfo> getExchangeAwardInfo() {
        return exchangeAwardInfo;
    }

    public LiveData<List<HaveLikeResponse>> getHaveLikeInfo() {
        return haveLikeInfo;
    }

    public LiveData<Boolean> getLoading() {
        return isLoading;
    }

    public LiveData<Boolean> isLoadFailed() {
        return loadFailed;
    }

    /**
     * Sends a like for the item id. The vote count in the response is not read: success just
     * triggers a full refresh through requestData, and failure is only logged.
     */
    public void like(int id) {
        ServiceFactory.getOrderApi()
                .likeGood(id)
                .compose(upstream -> upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<WrapperResponseModel<LikeResponse>>() {
                    @Override
                    public void onSuccess(WrapperResponseModel<LikeResponse> t) {
                        requestData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "[like] onFail: " + code + " " + msg);
                    }
                });
    }

    /**
     * Applies the exchange cost locally before the server refresh, e.g. coin 1000, price 50 and
     * amount 3 give 1000 - 150 = 850. If no award info has loaded yet, nothing happens, not even a
     * refresh.
     */
    public void onExchangeAwardSuccess(GameBenefit gameBenefit, int amount) {
        ExchangeAwardInfo value = exchangeAwardInfo.getValue();
        if (value != null) {
            value.setCoin(value.getCoin() - gameBenefit.getPrice() * amount);
            // Setting the same object again is what notifies observers of the new coin count;
            // mutating it alone would not.
            exchangeAwardInfo.setValue(value);
            // If a fetch is already in flight this refresh is skipped, so the locally deducted
            // value stays shown until that fetch lands.
            requestData();
        }
    }

    /**
     * A null isLoading, meaning it was never set, counts as not loading.
     */
    public void requestData() {
        Boolean v = isLoading.getValue();
        if (v != null && v) {
            return;
        }
        // Set before subscribing, so a repeat call made before the result arrives sees true and
        // returns.
        isLoading.setValue(true);
        ServiceFactory.getOrderApi()
                .getAwardInfo()
                .compose(upstream -> upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<WrapperResponseModel<ExchangeAwardInfo>>() {
                    @Override
                    public void onSuccess(WrapperResponseModel<ExchangeAwardInfo> t) {
                        isLoading.setValue(false);
                        loadFailed.setValue(false);
                        // A null wrapper publishes null info instead of throwing.
                        exchangeAwardInfo.setValue(t == null ? null : t.getData());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        isLoading.setValue(false);
                        loadFailed.setValue(true);
                        exchangeAwardInfo.setValue(null);
                    }
                });
    }

    /**
     * There is no loading guard here, so overlapping calls each overwrite haveLikeInfo and the
     * last to finish wins.
     */
    public void requestHaveLikeInfo(HaveLikeBodyBean bodyBean) {
        ServiceFactory.getOrderApi()
                .checkHasLike(bodyBean)
                .compose(upstream -> upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<WrapperResponseModel<List<HaveLikeResponse>>>() {
                    @Override
                    public void onSuccess(WrapperResponseModel<List<HaveLikeResponse>> t) {
                        // A null wrapper leaves the previous list in place; failures also keep it
                        // and are only logged.
                        if (t != null) {
                            haveLikeInfo.setValue(t.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "[requestHaveLike] onFail: " + code + " " + msg);
                    }
                });
    }

    /**
     * Works like like(): a success refreshes award info, and a failure is only logged.
     */
    public void unlike(int id) {
        ServiceFactory.getOrderApi()
                .unlikeGood(id)
                .compose(upstream -> upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new HttpObserver<WrapperResponseModel<LikeResponse>>() {
                    @Override
                    public void onSuccess(WrapperResponseModel<LikeResponse> t) {
                        requestData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "[unlike] onFail: " + code + " " + msg);
                    }
                });
    }
}
