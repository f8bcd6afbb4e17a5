/*
 * Shows one exchange order: consignee and address, secret code, the exchanged item, trade time and
 * order number. The screen is started through one of two companion starters, either with a full
 * order parcel that is shown at once or with an order number that the view model fetches. The view
 * model's data LiveData fills the fields, while its loading and failed flags together pick the
 * spinner, the retry layout or the content through bindUi. With neither extra in the intent the
 * activity finishes straight away.
 */
package com.elnenex.sandbox.business.exchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory
import com.elnenex.sandbox.business.databinding.ActivityExchangeResultBinding
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.exchange.viewmodel.ExchangeResultViewModel
import com.elnenex.sandbox.business.util.BindingAdapters
import com.elnenex.sandbox.business.util.ClipboardHelper
import com.elnenex.sandbox.business.util.ToastUtil

class ExchangeResultActivity : BaseActivity() {
    private lateinit var viewModel: ExchangeResultViewModel

    override fun pageSource(): String {
        return "order_detailpage"
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding : ActivityExchangeResultBinding by lazy {
        ActivityExchangeResultBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Push the back button and the result header below the status bar
        binding.ivBack.setOnApplyWindowInsetsListener { view, windowInsetsCompat ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The top margin is replaced, not added to: a 72 px status bar inset gives a 72 px
                // margin whatever the layout set.
                it.topMargin = windowInsetsCompat.systemWindowInsetTop
                view.layoutParams = it
            }
            (binding.viewExchangeResult.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = windowInsetsCompat.systemWindowInsetTop
                binding.viewExchangeResult.layoutParams = it
            }
            // The listener's result is the insets with their system window part zeroed.
            windowInsetsCompat.consumeSystemWindowInsets()
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivMenu.setOnClickListener {
            ServiceHelper.openCustomService(this)
        }
        binding.layoutSku.setOnClickListener {
            val skuInfo = viewModel.mData.value?.sku
            skuInfo?.let {
                // Only the sku's id, image, name and price are carried over; every other position
                // is null or zero, so the detail page gets a minimal benefit built from the order.
                val benefit = GameBenefit(it.id, null, it.image, null, it.name,
                    it.price, 0, null, null, null, null, 0, null, 0)
                ExchangeDetailActivity.startActivity(this, benefit, pageSource())
            }
        }

        // The click lambdas above read viewModel only when tapped, after this assignment has run.
        viewModel = ViewModelProvider(viewModelStore, APIViewModelFactory.create())[ExchangeResultViewModel::class.java]
        viewModel.mData.observe(this) {
            binding.tvUserName.text = it?.consignee_name
            binding.tvUserPhone.text = it?.phone_number
            binding.tvAddress.text = it?.shipping_address
            binding.tvSecret.text = it?.code_value ?: ""
            binding.tvSkuRule.text = it?.sku?.rule ?: ""
            // Each section is shown only for a non-null, non-empty value, so a null order hides
            // all of them.
            binding.layoutAddress.isVisible = it?.consignee_name?.isNotEmpty() == true
            binding.layoutSecretCode.isVisible = it?.code_value?.isNotEmpty() == true
            binding.tvSkuRuleTitle.isVisible = it?.sku?.rule?.isNotEmpty() == true
            binding.tvSkuRule.isVisible = it?.sku?.rule?.isNotEmpty() == true
            BindingAdapters.bindImage(binding.ivSkuImage, it?.sku?.image)
            binding.tvSkuName.text = it?.sku?.name
            binding.tvSkuPrice.text = "${it?.sku?.price}"
            // Invisible rather than gone, so the header keeps its space while no order is loaded.
            binding.tvExchangeResult.isInvisible = (it == null)
            // A missing trade time is passed to formatTime as 0.
            binding.tvOrderTime.text = ServiceHelper.formatTime(it?.trade_time ?: 0L)
            binding.tvOrderNum.text = it?.order_no
        }
        // Both observers pass the current value of both flags, so a change to either one redraws
        // the whole state.
        viewModel.mLoading.observe(this) {
            bindUi(viewModel.mLoading.value, viewModel.mLoadingFailed.value)
        }
        viewModel.mLoadingFailed.observe(this) {
            bindUi(viewModel.mLoading.value, viewModel.mLoadingFailed.value)
        }

        binding.tvCopyOrderNum.setOnClickListener {
            val text = viewModel.mData.value?.order_no
            text?.let {
                // Nothing is copied or toasted when the order number is null.
                ClipboardHelper.copyText(this, "V_DEBUG_INFO", text)
                ToastUtil.ToastHelper.showToast(this, getString(R.string.copy_succeed))
            }
        }
        binding.tvCopySecret.setOnClickListener {
            val text = viewModel.mData.value?.code_value
            text?.let {
                ClipboardHelper.copyText(this, "V_DEBUG_INFO", text)
                ToastUtil.ToastHelper.showToast(this, getString(R.string.copy_succeed))
            }
        }

        if (intent != null) {
            // The parcel takes precedence over the order number; retry then refetches by the
            // parcel's order number and does nothing if it is null.
            val order : ExchangeOrder? = intent.getParcelableExtra("exchange_order")
            if (order != null) {
                viewModel.mData.value = order
                binding.layoutError.reloadTv.setOnClickListener {
                    order.order_no?.let {
                        viewModel.getOrderInfo(it)
                    }
                }
                // Returning here skips the finish at the end of onCreate.
                return
            } else {
                val orderNum = intent.getStringExtra("order_num")
                if (orderNum != null) {
                    viewModel.getOrderInfo(orderNum)
                    binding.layoutError.reloadTv.setOnClickListener {
                        viewModel.getOrderInfo(orderNum)
                    }
                    return
                }
            }
        }
        // Reached only when the intent carries neither a non-null order nor an order number.
        finish()
    }

    /**
     * Loading wins over failure, and null counts as false: loading false with failed true shows
     * retry, while both null shows the content.
     */
    private fun bindUi(loading: Boolean?, loadingFailed: Boolean?) {
        val reloadLayout = findViewById<View>(R.id.layout_error)
        if (loading == true) {
            binding.pbLoading.visibility = View.VISIBLE
            reloadLayout.visibility = View.GONE
            binding.layoutContent.visibility = View.GONE
        } else {
            binding.pbLoading.visibility = View.GONE
            if (loadingFailed == true) {
                reloadLayout.visibility = View.VISIBLE
                binding.layoutContent.visibility = View.GONE
            } else {
                reloadLayout.visibility = View.GONE
                binding.layoutContent.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun startActivity(context: Context, order: ExchangeOrder?) {
            val intent = Intent(context, ExchangeResultActivity::class.java)
            // A null order stores a null extra, so the started screen finishes itself.
            intent.putExtra("exchange_order", order)
            context.startActivity(intent)
        }
        fun startActivity(context: Context, orderNo: String?) {
            val intent = Intent(context, ExchangeResultActivity::class.java)
            intent.putExtra("order_num", orderNo)
            context.startActivity(intent)
        }
    }
}
