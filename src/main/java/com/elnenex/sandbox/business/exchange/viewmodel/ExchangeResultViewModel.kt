/*
 * Fetches one exchange order by its order number and publishes the loading state, the failure flag
 * and the order as LiveData. The request runs on the io scheduler and its callbacks run on the
 * main thread.
 */
package com.elnenex.sandbox.business.exchange.viewmodel

import androidx.lifecycle.MutableLiveData

import com.elnenex.sandbox.business.api.ApiService
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.model.WrapperResponseModel
import com.elnenex.sandbox.business.net.HttpObserver
import com.elnenex.sandbox.business.net.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExchangeResultViewModel(api: ApiService?) : BaseAPIViewModel(api) {
    val mLoading = MutableLiveData<Boolean>()
    val mLoadingFailed = MutableLiveData<Boolean>()
    val mData = MutableLiveData<ExchangeOrder?>()

    fun getOrderInfo(orderNum: String) {
        // A second call while a request is running is dropped. Both callbacks clear mLoading, so a
        // later call goes through.
        if (mLoading.value == true) return
        mLoading.value = true
        ServiceFactory.getOrderApi().getOrderDetail(orderNum).compose { it ->
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }.subscribe(object : HttpObserver<WrapperResponseModel<ExchangeOrder>>() {
            override fun onSuccess(t: WrapperResponseModel<ExchangeOrder>) {
                mLoading.value = false
                mLoadingFailed.value = false
                mData.value = t.data
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                mLoading.value = false
                mLoadingFailed.value = true
                // Clears any order from an earlier success so observers do not keep showing it
                // after a failure.
                mData.value = null
            }
        })
    }
}
