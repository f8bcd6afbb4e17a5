/*
 * Loads the details of one benefit and exposes the result as LiveData for a screen to observe.
 * getSkuInfo runs the request on the io scheduler and delivers the result on the main thread,
 * where LiveData values can be set directly. Each callback sets the loading, failure, empty and
 * data values together.
 */
package com.elnenex.sandbox.business.exchange.viewmodel

import androidx.lifecycle.MutableLiveData

import com.elnenex.sandbox.business.api.ApiService
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.model.WrapperResponseModel
import com.elnenex.sandbox.business.net.HttpObserver
import com.elnenex.sandbox.business.net.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExchangeDetailViewModel(val api: ApiService) : BaseAPIViewModel(api) {
    val mLoading = MutableLiveData<Boolean>(false)
    val mLoadingFailed = MutableLiveData<Boolean>(false)
    val showEmpty = MutableLiveData<Boolean>(false)
    val mData = MutableLiveData<GameBenefit?>()

    fun getSkuInfo(id: Int) {
        // Ignores the call while a request is running. Both callbacks clear mLoading, so the next
        // call is sent.
        if (mLoading.value == true) return
        mLoading.value = true
        ServiceFactory.getOrderApi().getSkuBenefit(id).compose { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }.subscribe(object : HttpObserver<WrapperResponseModel<GameBenefit>>() {
            override fun onSuccess(t: WrapperResponseModel<GameBenefit>) {
                mLoading.value = false
                mLoadingFailed.value = false
                showEmpty.value = false
                mData.value = t.data
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                mLoading.value = false
                mLoadingFailed.value = true
                // Only a 404 counts as empty. Any other error sets the failure flag but leaves the
                // empty state off.
                showEmpty.value = errorCode == 404
                // Clears data from an earlier success so it does not remain visible after a
                // failure.
                mData.value = null
            }
        })
    }
}
