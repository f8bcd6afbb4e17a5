/*
 * Shows the user's exchange orders in a pull-to-refresh list that loads more pages automatically,
 * and opens an order's result screen when a row is tapped. onCreate sets up the views first, then
 * gets ExchangeRecordViewModel and observes its LiveData. The order list feeds the adapter, bindUi
 * combines the loading, network-error and empty flags, and the refreshing, loadingMore and
 * loadMoreEnd flags close or disable the refresh layout's gestures. The first page is requested
 * only after every observer is registered.
 */
package com.elnenex.sandbox.business.exchange

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory
import com.elnenex.sandbox.business.databinding.ActivityExchangeRecordBinding
import com.elnenex.sandbox.business.exchange.adapter.ExchangeRecordAdapter
import com.elnenex.sandbox.business.exchange.viewmodel.ExchangeRecordViewModel
import com.elnenex.sandbox.business.util.BindingAdapters
import com.elnenex.sandbox.business.util.DensityUtil
import com.elnenex.sandbox.business.widget.LineItemDecoration

/**
 * Paged list of the user's exchange orders.
 */
class ExchangeRecordActivity : BaseActivity() {
    override fun pageSource(): String {
        return "order_record"
    }

    private val binding by lazy {
        ActivityExchangeRecordBinding.inflate(layoutInflater)
    }

    private lateinit var viewModel: ExchangeRecordViewModel

    /**
     * Tapping a row opens ExchangeResultActivity for that row's order_no.
     */
    private val adapter = ExchangeRecordAdapter().apply {
        setOnItemClickListener { view, order, pos ->
            ExchangeResultActivity.startActivity(view.context, order.order_no)
        }
    }

    override fun isSetTransparent(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        BindingAdapters.setLargeText(binding.tvTitle)

        binding.ivMenu.setOnClickListener {
            ServiceHelper.openCustomService(this)
        }

        binding.recyclerView.adapter = adapter
        // The dp values are converted to pixels for the current screen density before the
        // decoration gets them.
        binding.recyclerView.addItemDecoration(
            LineItemDecoration(
                0xeaeaea,
                1,
                DensityUtil.dpToPx(this, 88f),
                DensityUtil.dpToPx(this, 16f)
            )
        )
        binding.smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        binding.smartRefreshLayout.setEnableAutoLoadMore(true)
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.refreshData()
        }
        // When loadMoreEnd is already true, the gesture is closed at once so the footer does not
        // keep spinning. Otherwise the next page is requested, and the loadingMore observer closes
        // the footer later.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            if (viewModel.loadMoreEnd.value == true) {
                it.finishLoadMore()
            } else {
                viewModel.loadNextPage()
            }
        }

        // The refresh and load-more listeners above read this lateinit field when they run, so it
        // must be assigned before any of those callbacks fires.
        viewModel = ViewModelProvider(viewModelStore, APIViewModelFactory.create()).get(
            ExchangeRecordViewModel::class.java
        )
        viewModel.orderList.observe(this) {
            adapter.setData(it)
        }
        // These three observers each pass the new value along with the other two flags' current
        // values, so bindUi always gets the full state whichever flag changed. A flag that has not
        // been set yet arrives as null and counts as false.
        viewModel.isLoading().observe(this) {
            bindUi(it, viewModel.isNetError().value, viewModel.showEmpty.value)
        }
        viewModel.isNetError().observe(this) {
            bindUi(viewModel.isLoading().value, it, viewModel.showEmpty.value)
        }
        viewModel.showEmpty.observe(this) {
            bindUi(viewModel.isLoading().value, viewModel.isNetError().value, it)
        }
        viewModel.refreshing.observe(this) {
            if (it == false) {
                binding.smartRefreshLayout.finishRefresh()
            }
        }
        viewModel.loadingMore.observe(this) {
            if (it == false) {
                binding.smartRefreshLayout.finishLoadMore()
            }
        }
        // A null value takes the else branch, which keeps auto load-more on.
        viewModel.loadMoreEnd.observe(this) {
            if (it == true) {
                binding.refreshFooter.setNoMoreData(true)
                binding.smartRefreshLayout.setEnableAutoLoadMore(false)
            } else {
                binding.refreshFooter.setNoMoreData(false)
                binding.smartRefreshLayout.setEnableAutoLoadMore(true)
            }
        }
        viewModel.loadFirstPage(false)

        binding.layoutError.reloadTv.setOnClickListener {
            viewModel.loadFirstPage(false)
        }
    }

    /**
     * Exactly one of the progress bar, error layout, empty layout and list is made visible.
     * Loading wins over a network error, which wins over empty, so loading=true with
     * isNetError=true shows only the progress bar.
     */
    private fun bindUi(isLoading: Boolean?, isNetError: Boolean?, isEmpty: Boolean?) {
        val netErrorLayout: View = findViewById(R.id.layout_error)
        if (isLoading == true) {
            binding.pbLoading.visibility = View.VISIBLE
            netErrorLayout.visibility = View.GONE
            binding.smartRefreshLayout.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            binding.pbLoading.visibility = View.GONE
            if (isNetError == true) {
                netErrorLayout.visibility = View.VISIBLE
                binding.smartRefreshLayout.visibility = View.GONE
                binding.layoutEmpty.visibility = View.GONE
            } else {
                netErrorLayout.visibility = View.GONE
                if (isEmpty == true) {
                    binding.smartRefreshLayout.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    binding.smartRefreshLayout.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                }
            }
        }
    }
}
