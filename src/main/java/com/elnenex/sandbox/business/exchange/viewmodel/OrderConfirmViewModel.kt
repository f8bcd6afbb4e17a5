/*
 * Submits an order for a benefit and reports the result as LiveData. submitOrder checks
 * submitting, then sends the benefit id, the price and the contact fields to the order API. On
 * success it stores the created order, clears the error, and posts a GameBenefitItem event on the
 * default EventBus with the benefit and the price used.
 */
package com.elnenex.sandbox.business.exchange.viewmodel

import androidx.lifecycle.MutableLiveData

import com.elnenex.sandbox.business.api.ApiService
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel
import com.elnenex.sandbox.business.event.GameBenefitItem
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.model.WrapperResponseModel
import com.elnenex.sandbox.business.net.HttpObserver
import com.elnenex.sandbox.business.net.ServiceFactory

import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderConfirmViewModel(api: ApiService?) : BaseAPIViewModel(api) {
    var gameBenefit: GameBenefit? = null
    val submitting = MutableLiveData<Boolean>()
    val order = MutableLiveData<ExchangeOrder?>()
    val errorMessage = MutableLiveData<String?>()

    fun submitOrder(
        gameBenefit: GameBenefit,
        usePrice: Int,
        name: String?,
        phone: String?,
        address: String?,
        remark: String?,
        couponCode: String?
    ) {
        // Drops repeated submissions until the current one finishes. Both callbacks reset
        // submitting.
        if (submitting.value == true) return
        submitting.value = true
        ServiceFactory.getOrderApi()
            .createOrder(gameBenefit.id, usePrice, name, phone, address, remark, couponCode).compose { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }.subscribe(object : HttpObserver<WrapperResponseModel<ExchangeOrder>>() {
                override fun onSuccess(t: WrapperResponseModel<ExchangeOrder>) {
                    submitting.value = false
                    order.value = t.data
                    errorMessage.value = null
                    // Posted after the LiveData updates, using the benefit and price passed to
                    // this call rather than the gameBenefit property.
                    EventBus.getDefault().post(GameBenefitItem(gameBenefit, usePrice))
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    submitting.value = false
                    order.value = null
                    // The qualifier is needed because the errorMessage parameter has the same name
                    // as the property. A null message is stored as it is.
                    this@OrderConfirmViewModel.errorMessage.value = errorMessage
                }
            })
    }
}
