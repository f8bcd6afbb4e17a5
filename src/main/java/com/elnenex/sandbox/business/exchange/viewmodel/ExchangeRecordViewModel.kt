/*
 * Loads exchange orders one page at a time for a list that supports first load, pull-to-refresh
 * and load-more. Each of the three entry points checks its own busy flag and then calls
 * loadOrderList. On success, loadOrderList replaces the list for page 1 and appends to it for
 * later pages. mCurrentPage records the last page that returned items, and the next page requested
 * is one past it. Both callbacks clear every busy flag.
 */
package com.elnenex.sandbox.business.exchange.viewmodel

import androidx.lifecycle.MutableLiveData

import com.elnenex.sandbox.business.api.ApiService
import com.elnenex.sandbox.business.base.mvvm.BaseAPIViewModel
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.exchange.model.PageWrapper
import com.elnenex.sandbox.business.model.WrapperResponseModel
import com.elnenex.sandbox.business.net.HttpObserver
import com.elnenex.sandbox.business.net.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExchangeRecordViewModel(api: ApiService?) : BaseAPIViewModel(api) {
    val orderList = MutableLiveData<List<ExchangeOrder>>()
    /**
     * Zero means no page with items has loaded yet, so loadNextPage requests page 1.
     */
    private var mCurrentPage = 0
    val loadMoreEnd = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val showEmpty = MutableLiveData<Boolean>()

    fun loadFirstPage(force: Boolean) {
        // With force set, the request goes ahead even while another one is still loading.
        if (!force && isLoading().value == true) {
            return;
        }
        setLoading(true)
        // Clears the list first so old rows are gone while the page-1 response is awaited.
        orderList.value = null
        loadOrderList(1)
    }

    fun loadNextPage() {
        if (loadingMore.value == true) return
        loadingMore.value = true
        loadOrderList(mCurrentPage + 1)
    }

    fun refreshData() {
        if (refreshing.value == true) return
        refreshing.value = true
        // Unlike loadFirstPage, this keeps the current rows visible until the page-1 response
        // replaces them.
        loadOrderList(1)
    }

    private fun loadOrderList(page: Int) {
        showEmpty.value = false
        ServiceFactory.getOrderApi().listOrders(page).compose { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }.subscribe(object : HttpObserver<WrapperResponseModel<PageWrapper>>() {
            override fun onSuccess(t: WrapperResponseModel<PageWrapper>) {
                val list = t.data?.list
                val hasMore = t.data?.has_more == true
                // An empty first page resets mCurrentPage to 0 and shows the empty state, but does
                // not mark load-more as ended. A non-empty first page sets the counter to 1 and
                // ends load-more when has_more is false.
                if (page == 1) {
                    orderList.value = list
                    if (list.isNullOrEmpty()) {
                        mCurrentPage = 0
                        loadMoreEnd.value = false
                        showEmpty.value = true
                    } else {
                        mCurrentPage = 1
                        loadMoreEnd.value = !hasMore
                        showEmpty.value = false
                    }
                } else {
                    // Appends to a copy of the current items, or to a new list if none are loaded.
                    var oldList = orderList.value?.toMutableList()
                    if (oldList == null) {
                        oldList = ArrayList()
                    }
                    // An empty later page keeps the existing items, leaves mCurrentPage
                    // unchanged and ends the loading of more.
                    if (list.isNullOrEmpty()) {
                        loadMoreEnd.value = true
                    } else {
                        oldList.addAll(list)
                        // For example, after page 2 succeeds, mCurrentPage is 2 and loadNextPage
                        // then requests page 3.
                        mCurrentPage = page
                        loadMoreEnd.value = !hasMore
                    }
                    orderList.value = oldList
                    showEmpty.value = false
                }
                setLoading(false)
                setNetError(false)
                refreshing.value = false
                loadingMore.value = false
            }

            // orderList, mCurrentPage and showEmpty keep their values, so the next loadNextPage
            // call asks for the same page again.
            override fun onFail(errorCode: Int, message: String) {
                setLoading(false)
                setNetError(true)
                refreshing.value = false
                loadingMore.value = false
            }
        })
    }
}
