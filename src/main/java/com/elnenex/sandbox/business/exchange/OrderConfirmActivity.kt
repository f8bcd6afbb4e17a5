/*
 * Shows a confirmation screen for exchanging the game benefit passed in the launching intent, then
 * places the order through OrderConfirmViewModel and opens ExchangeResultActivity once an order
 * comes back. onCreate reads the benefit, fills the views and attaches the observers. onResume
 * reloads the stored contact and address details from BusinessPrefs each time the screen returns,
 * for example from UpdateAddressActivity, and chooses which address layout to show. The confirm
 * button either submits at once with an empty auth code, or first launches ServiceFactory.intent
 * and submits in onActivityResult with the returned code.
 */
package com.elnenex.sandbox.business.exchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.GsonBuilder
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.area.model.AreaInfo
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.base.mvvm.APIViewModelFactory
import com.elnenex.sandbox.business.databinding.ActivityOrderConfirmBinding
import com.elnenex.sandbox.business.dialog.LoadingDialogFragment
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.exchange.viewmodel.OrderConfirmViewModel
import com.elnenex.sandbox.business.net.ServiceFactory
import com.elnenex.sandbox.business.util.BindingAdapters
import com.elnenex.sandbox.business.util.BusinessPrefs
import com.elnenex.sandbox.business.util.NetworkChecker
import com.elnenex.sandbox.business.util.ToastUtil

class OrderConfirmActivity : BaseActivity() {
    /**
     * Inflated lazily, on first access from setContentView in onCreate; every view reference below
     * goes through this binding.
     */
    private val binding: ActivityOrderConfirmBinding by lazy {
        ActivityOrderConfirmBinding.inflate(layoutInflater)
    }

    private lateinit var viewModel: OrderConfirmViewModel
    /**
     * Assigned only in onCreate after the null check; onResume, onActivityResult and the click
     * handlers all read it.
     */
    private lateinit var gameBenefit: GameBenefit
    /**
     * These four fields are refreshed from BusinessPrefs in every onResume and passed unchanged to
     * submitOrder; each stays null when nothing is stored, except userAddress, which is always a
     * string.
     */
    private var userName: String? = null
    private var userPhone: String? = null
    private var userQQ: String? = null
    private var userAddress: String? = null

    // Masks the middle digits of an 11-digit phone number
    private val phoneText: String?
        get() {
            var phoneProcess = userPhone
            // Only an 11-character value is masked: replaceRange(3, 7) swaps indices 3 to 6, so
            // "13812345678" becomes "138****5678". Any other length is returned as it is.
            if (phoneProcess != null && phoneProcess.length == 11) {
                phoneProcess = phoneProcess.replaceRange(3, 7, "****").toString()
            }
            return phoneProcess ?: userPhone
        }

    override fun pageSource(): String {
        return "order_confirm"
    }

    override fun isSetTransparent(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1024 is the request code used when the confirm button launches ServiceFactory.intent.
        // Submission happens only on RESULT_OK with data; any other result does nothing, and the
        // user can tap confirm again.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK && data != null) {
                val authCode = data.getStringExtra("auth_code")
                // The quantity comes from this activity's launching intent, not from the result
                // data, and defaults to 1.
                val num = intent?.getIntExtra("num", 1) ?: 1
                viewModel.submitOrder(
                    gameBenefit,
                    num,
                    authCode,
                    userName,
                    userPhone,
                    userQQ,
                    userAddress
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        binding.ivBack.setOnClickListener { onBackPressed() }
        BindingAdapters.setLargeText(binding.tvTitle)
        // Without a benefit the screen closes before gameBenefit or the view model is set up.
        val benefit = intent?.getParcelableExtra<GameBenefit>("gameBenefit")
        if (benefit == null) {
            finish()
            return
        }
        gameBenefit = benefit
        binding.layoutAddAddress.setOnClickListener {
            UpdateAddressActivity.startActivity(
                this,
                gameBenefit
            )
        }
        binding.layoutAddress.setOnClickListener {
            UpdateAddressActivity.startActivity(
                this,
                gameBenefit
            )
        }
        BindingAdapters.bindImage(binding.ivIcon, gameBenefit.image)
        binding.tvName.setText(gameBenefit.name)
        // The price fills both tvPrice and tvCoinNum.
        binding.tvPrice.setText(gameBenefit.price.toString())
        binding.tvCoinNum.setText(gameBenefit.price.toString())
        // The provider is tied to this activity's viewModelStore, so the view model outlives a
        // configuration change.
        val provider = ViewModelProvider(viewModelStore, APIViewModelFactory.create())
        viewModel = provider[OrderConfirmViewModel::class.java]
        viewModel.gameBenefit = benefit
        // A true value shows the loading dialog; false or null dismisses it.
        viewModel.submitting.observe(this) { submitting: Boolean? ->
            if (submitting == true) {
                LoadingDialogFragment.show(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        }
        // Copies the benefit's award type and game fields onto the returned order's sku before it
        // goes to the result screen. finish() then removes this screen, so back does not return to
        // it.
        viewModel.order.observe(this) { order ->
            if (order != null) {
                if (order.sku != null) {
                    order.sku!!.award_type = gameBenefit.award_type
                    order.sku!!.game_id = gameBenefit.game_id
                    order.sku!!.game_name = gameBenefit.game_name
                }
                ExchangeResultActivity.startActivity(
                    this@OrderConfirmActivity,
                    order
                )
                finish()
            }
        }
        viewModel.errorMessage.observe(this) { msg: String? -> if (msg != null) ToastUtil.show(this, msg) }
        binding.tvExchangeConfirm.setOnClickListener {
            // Only offline awards need name, phone and address, and each missing field shows the
            // same toast. QQ is never checked.
            if (gameBenefit.isOfflineAward) {
                if (userName.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.please_add_address))
                    return@setOnClickListener
                }
                if (userPhone.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.please_add_address))
                    return@setOnClickListener
                }
                if (userAddress.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.please_add_address))
                    return@setOnClickListener
                }
            }
            // The network check runs before both submission paths.
            if (!NetworkChecker.isNetworkAvailable(this)) {
                ToastUtil.show(this, getString(R.string.network_unavailable))
                return@setOnClickListener
            }
            // When set, this screen must run first; the order is submitted in onActivityResult
            val pendingIntent = ServiceFactory.intent
            if (pendingIntent != null) {
                startActivityForResult(
                    pendingIntent,
                    1024
                )
            } else {
                // Uses the same "num" default of 1 as onActivityResult.
                val num = intent?.getIntExtra("num", 1) ?: 1
                viewModel.submitOrder(
                    gameBenefit,
                    num,
                    "",
                    userName,
                    userPhone,
                    userQQ,
                    userAddress
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading in onResume picks up values saved while another screen was on top.
        userName = BusinessPrefs.getInstance(this).getString("orderName", null)
        userPhone = BusinessPrefs.getInstance(this).getString("orderPhone", null)
        userQQ = BusinessPrefs.getInstance(this).getString("orderQQ", null)

        // The stored "area" JSON is parsed as AreaInfo and its formatText() becomes the address
        // prefix. Any exception leaves the prefix empty.
        var areaText = ""
        try {
            areaText = GsonBuilder().create()
                .fromJson(
                    BusinessPrefs.getInstance(this)
                        .getString("area", ""), AreaInfo::class.java
                )
                .formatText()
        } catch (e: Exception) {
            // no stored area: the address is used without it
        }

        // The area prefix is joined to the stored street address with no separator. If both are
        // empty, the result is "", which counts as missing below.
        userAddress = areaText + BusinessPrefs.getInstance(this)
            .getString("orderAddress", "")

        // Non-offline awards hide both address layouts and skip the address display.
        if (!gameBenefit.isOfflineAward) {
            binding.layoutAddAddress.visibility = View.GONE
            binding.layoutAddress.visibility = View.GONE
            return
        }

        // If any of the three required fields is missing, the add-address prompt shows instead of
        // the filled address.
        if (userName.isNullOrEmpty() || userPhone.isNullOrEmpty() || userAddress.isNullOrEmpty()) {
            binding.layoutAddAddress.visibility = View.VISIBLE
            binding.layoutAddress.visibility = View.GONE
            return
        }

        binding.layoutAddAddress.visibility = View.GONE
        binding.layoutAddress.visibility = View.VISIBLE

        binding.tvUserName.setText(userName)
        // The view shows the masked phone, while submitOrder receives the full userPhone.
        binding.tvUserPhone.setText(phoneText)
        binding.tvAddress.setText(userAddress)
    }

    companion object {
        /**
         * Puts the "gameBenefit" and "num" extras that onCreate, the confirm handler and
         * onActivityResult read.
         */
        fun startActivity(
            context: Context,
            gameBenefit: GameBenefit,
            num: Int
        ) {
            val intent = Intent(context, OrderConfirmActivity::class.java)
            intent.putExtra("gameBenefit", gameBenefit)
            intent.putExtra("num", num)
            context.startActivity(intent)
        }
    }

}
