/*
 * Shows the detail page for one exchangeable benefit. The GameBenefit passed in the intent
 * supplies the id that the view model uses to load SKU info. Observers on the view model's data
 * and on its three state LiveData values redraw the content and switch between the loading, error
 * and empty panels. The exchange button compares the coin balance stored in preferences with the
 * price: if it is short it offers a dialog that leads to the mission center, otherwise it opens
 * order confirmation. EventBus registration spans onCreate to onDestroy, so a GameBenefitItem
 * event can close the page when the intent asked for that.
 */
package com.elnenex.sandbox.business.exchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory
import com.elnenex.sandbox.business.databinding.ActivityExchangeDetailBinding
import com.elnenex.sandbox.business.dialog.AppDialogFragment
import com.elnenex.sandbox.business.event.GameBenefitItem
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.exchange.viewmodel.ExchangeDetailViewModel
import com.elnenex.sandbox.business.util.BindingAdapters
import com.elnenex.sandbox.business.util.BusinessPrefs
import com.elnenex.sandbox.business.mission.MissionCenterActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExchangeDetailActivity : BaseActivity() {
    private val binding: ActivityExchangeDetailBinding by lazy {
        ActivityExchangeDetailBinding.inflate(layoutInflater)
    }
    private lateinit var viewModel: ExchangeDetailViewModel
    private var gameBenefit: GameBenefit? = null
    private var from: String? = null
    private var dismissAfterExchangeSuccess = false

    /**
     * Loading overrides everything else. When not loading, error plus empty shows the empty
     * layout, error alone shows the error layout, and no error shows content. Empty without error
     * is ignored, and a null argument counts as false. For example, (false, true, true) leaves
     * only layoutEmpty visible.
     */
    private fun bindUi(loading: Boolean?, error: Boolean?, empty: Boolean?) {
        val layoutError = findViewById<View>(R.id.layout_error)
        if (loading == true) {
            binding.pbLoading.visibility = View.VISIBLE
            layoutError.visibility = View.GONE
            binding.layoutContent.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            binding.pbLoading.visibility = View.GONE
            if (error == true) {
                binding.layoutContent.visibility = View.GONE
                if (empty == true) {
                    layoutError.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    layoutError.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                }
            } else {
                layoutError.visibility = View.GONE
                binding.layoutContent.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE
            }
        }
    }

    public override fun isSetTransparent(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        EventBus.getDefault().register(this)

        binding.ivBack.setOnClickListener { onBackPressed() }
        BindingAdapters.setTextScale(binding.tvTitle, 1.4f)
        binding.tvExchangeAward.setOnClickListener {
            // Clicks do nothing until the view model has delivered data.
            val gameBenefit = viewModel.mData.value ?: return@setOnClickListener
            // The balance defaults to 0 when "money" is absent, so any positive price then takes
            // the insufficient-coins branch.
            val coins = BusinessPrefs.getInstance(this)
                .getLong("money", 0L)
            // Quantity is fixed at 1. The dialog's shortfall is price * num - coins: a price of
            // 500 with 120 coins reports 380.
            val num = 1
            if (coins < gameBenefit.price) {
                // 金币不足
                val dialog = AppDialogFragment.DialogBuilder()
                    .setTitle(getString(R.string.coins_not_enough))
                    .setMessage(getString(R.string.dialog_msg_coins_not_enough, gameBenefit.price * num - coins))
                    .setPositiveButton(getString(R.string.earn_coins)) {
                        val intent = Intent(this, MissionCenterActivity::class.java)
                        // If the mission center is already in this task, the activities above it
                        // are cleared instead of a second copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        false
                    }
                    .setNegativeButton(getString(R.string.dialog_btn_close), null)
                    .setCancelable(false)
                    .build()
                dialog.show(supportFragmentManager, null)
                return@setOnClickListener
            }
            // With enough coins, the benefit and a quantity of 1 go on to order confirmation.
            OrderConfirmActivity.startActivity(this, gameBenefit, 1)
        }

        // These extra keys must match the ones written in createIntent.
        gameBenefit = intent?.getParcelableExtra("gameBenefit")
        from = intent?.getStringExtra("from")
        dismissAfterExchangeSuccess = intent?.getBooleanExtra("dismissAfterExchangeSuccess", false) ?: false
        // Without a benefit there is nothing to load, so the page closes before the view model and
        // its observers are set up.
        if (gameBenefit == null) {
            finish()
            return
        }
        viewModel = ViewModelProvider(
            viewModelStore,
            APIViewModelFactory.create()
        )[ExchangeDetailViewModel::class.java]
        // With null data the price shows "-". The button is enabled with the exchange text only
        // when canExchangeAward(1) is true, and otherwise shows sold out and is disabled.
        viewModel.mData.observe(this) { gameBenefit ->
            binding.viewPager.list = gameBenefit?.images
            binding.tvCoinNum.text = gameBenefit?.price?.toString() ?: "-"
            binding.tvAwardName.text = gameBenefit?.name
            binding.tvDescription.text = gameBenefit?.description?.text
            if (gameBenefit?.canExchangeAward(1) == true) {
                binding.tvExchangeAward.text = getString(R.string.exchange_award_now)
                binding.tvExchangeAward.isEnabled = true
            } else {
                binding.tvExchangeAward.text = getString(R.string.award_sold_out)
                binding.tvExchangeAward.isEnabled = false
            }
        }
        // All three observers re-read all three current values, so the panels reflect the combined
        // state whichever value changed last.
        viewModel.mLoading.observe(this) {
            bindUi(viewModel.mLoading.value, viewModel.mLoadingFailed.value, viewModel.showEmpty.value)
        }
        viewModel.mLoadingFailed.observe(this) {
            bindUi(viewModel.mLoading.value, viewModel.mLoadingFailed.value, viewModel.showEmpty.value)
        }
        viewModel.showEmpty.observe(this) {
            bindUi(viewModel.mLoading.value, viewModel.mLoadingFailed.value, viewModel.showEmpty.value)
        }
        // The !! cannot fail because the null case already returned. The local copy is what the
        // retry lambda captures.
        val gameBenefit = this.gameBenefit!!
        viewModel.getSkuInfo(gameBenefit.id)
        // Retry repeats the same SKU request for the same id.
        binding.layoutError.reloadTv.setOnClickListener { viewModel.getSkuInfo(gameBenefit.id) }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. The event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExchangeAwardSuccess(event: GameBenefitItem) {
        if (dismissAfterExchangeSuccess) {
            finish()
        }
    }

    override fun pageSource(): String {
        return "exchange_detail"
    }

    companion object {
        /**
         * Builds the launch intent under the three keys that onCreate reads back.
         */
        fun createIntent(
            context: Context,
            gameBenefit: GameBenefit,
            from: String?,
            dismissAfterExchangeSuccess: Boolean?
        ): Intent {
            val intent = Intent(context, ExchangeDetailActivity::class.java)
            intent.putExtra("gameBenefit", gameBenefit)
            intent.putExtra("from", from)
            intent.putExtra("dismissAfterExchangeSuccess", dismissAfterExchangeSuccess)
            return intent
        }

        /**
         * Defaults to no source and to staying open after a successful exchange.
         */
        fun startActivity(
            context: Context,
            gameBenefit: GameBenefit,
            from: String? = null,
            dismissAfterExchangeSuccess: Boolean? = false,
        ) {
            context.startActivity(createIntent(context, gameBenefit, from, dismissAfterExchangeSuccess))
        }
    }
}
