/*
 * Edits the stored order contact: name, phone, qq, address and an area chosen in a separate
 * selector screen. onCreate reads the saved values from BusinessPrefs into the fields and edit
 * texts and uses them as a baseline. Text watchers compare each edit with that baseline to keep
 * isChanged current and to show or hide each clear icon. The selector's result replaces the area
 * JSON. Save checks every input, writes it back to prefs and finishes with RESULT_OK, while back
 * press asks to save first when isChanged is set.
 */
package com.elnenex.sandbox.business.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.google.gson.GsonBuilder
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.area.AreaSelectorActivity
import com.elnenex.sandbox.business.area.model.AreaInfo
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.base.SimpleTextWatcher
import com.elnenex.sandbox.business.databinding.ActivityUpdateAddressBinding
import com.elnenex.sandbox.business.dialog.AppDialogFragment
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.util.BindingAdapters
import com.elnenex.sandbox.business.util.BusinessPrefs
import com.elnenex.sandbox.business.util.ToastUtil

class UpdateAddressActivity : BaseActivity() {

    /**
     * Lazy, so the layout is inflated on first use in onCreate, once layoutInflater is ready.
     */
    private val binding by lazy { ActivityUpdateAddressBinding.inflate(layoutInflater) }
    /**
     * name, phone, qq and address keep the values loaded from prefs and never change after that,
     * so they serve as the baseline for change detection.
     */
    private var name = ""
    private var phone = ""
    private var qq = ""
    private var address = ""
    /**
     * Holds the current selection as AreaInfo JSON, not the baseline; it is compared with the
     * prefs value directly, and an empty string means no area has been chosen.
     */
    private var area = ""
    private var gameBenefit: GameBenefit? = null
    /**
     * Read by onBackPressed to decide whether to show the save prompt.
     */
    private var isChanged = false

    override fun isSetTransparent(): Boolean {
        return false
    }

    /**
     * Compares each edit field, untrimmed, with the value loaded from prefs and stops at the first
     * difference. Null text counts as empty; the area is compared with the stored one.
     */
    private fun validInputChangeState(): Boolean {
        if ((binding.etUserName.text?.toString() ?: "") != name) {
            isChanged = true
            return true
        }
        if ((binding.etUserPhone.text?.toString() ?: "") != phone) {
            isChanged = true
            return true
        }
        if ((binding.etUserQq.text?.toString() ?: "") != qq) {
            isChanged = true
            return true
        }
        if ((binding.etUserAddress.text?.toString() ?: "") != address) {
            isChanged = true
            return true
        }
        // The area is compared with prefs because the area field itself is updated when a new area
        // is picked.
        if (area != BusinessPrefs.getInstance(this).getString("area", "")) {
            isChanged = true
            return true
        }
        isChanged = false
        return false
    }

    /**
     * The clear icon shows only while the field has focus and text. The end padding is then set to
     * 2.5 times the start padding, using integer division, so the text does not run under the
     * icon: a start of 16 gives 16*5/2 = 40, and a start of 15 gives 37. Otherwise the end padding
     * goes back to the start value, which assumes equal padding on both sides.
     */
    private fun validUserAddressClearIconEnable() {
        if (binding.etUserAddress.isFocused && !binding.etUserAddress.text.isNullOrEmpty()) {
            binding.ivClearInputUserAddress.visibility = View.VISIBLE
            binding.etUserAddress.setPaddingRelative(
                binding.etUserAddress.paddingStart,
                binding.etUserAddress.paddingTop,
                binding.etUserAddress.paddingStart.times(5).div(2),
                binding.etUserAddress.paddingBottom
            )
        } else {
            binding.ivClearInputUserAddress.visibility = View.GONE
            binding.etUserAddress.setPaddingRelative(
                binding.etUserAddress.paddingStart,
                binding.etUserAddress.paddingTop,
                binding.etUserAddress.paddingStart,
                binding.etUserAddress.paddingBottom
            )
        }
    }

    /**
     * Applies the same focus-and-text rule and the same padding change as the address field, here
     * for etUserName.
     */
    private fun validUserNameClearIconEnable() {
        if (binding.etUserName.isFocused && !binding.etUserName.text.isNullOrEmpty()) {
            binding.ivClearInputUserName.visibility = View.VISIBLE
            binding.etUserName.setPaddingRelative(
                binding.etUserName.paddingStart,
                binding.etUserName.paddingTop,
                binding.etUserName.paddingStart.times(5).div(2),
                binding.etUserName.paddingBottom
            )
        } else {
            binding.ivClearInputUserName.visibility = View.GONE
            binding.etUserName.setPaddingRelative(
                binding.etUserName.paddingStart,
                binding.etUserName.paddingTop,
                binding.etUserName.paddingStart,
                binding.etUserName.paddingBottom
            )
        }
    }

    /**
     * Applies the same clear-icon and padding rule, here for etUserPhone.
     */
    private fun validUserPhoneClearIconEnable() {
        if (binding.etUserPhone.isFocused && !binding.etUserPhone.text.isNullOrEmpty()) {
            binding.ivClearInputUserPhone.visibility = View.VISIBLE
            binding.etUserPhone.setPaddingRelative(
                binding.etUserPhone.paddingStart,
                binding.etUserPhone.paddingTop,
                binding.etUserPhone.paddingStart.times(5).div(2),
                binding.etUserPhone.paddingBottom
            )
        } else {
            binding.ivClearInputUserPhone.visibility = View.GONE
            binding.etUserPhone.setPaddingRelative(
                binding.etUserPhone.paddingStart,
                binding.etUserPhone.paddingTop,
                binding.etUserPhone.paddingStart,
                binding.etUserPhone.paddingBottom
            )
        }
    }

    /**
     * Applies the same clear-icon and padding rule, here for etUserQq.
     */
    private fun validUserQqClearIconEnable() {
        if (binding.etUserQq.isFocused && !binding.etUserQq.text.isNullOrEmpty()) {
            binding.ivClearInputUserQq.visibility = View.VISIBLE
            binding.etUserQq.setPaddingRelative(
                binding.etUserQq.paddingStart,
                binding.etUserQq.paddingTop,
                binding.etUserQq.paddingStart.times(5).div(2),
                binding.etUserQq.paddingBottom
            )
        } else {
            binding.ivClearInputUserQq.visibility = View.GONE
            binding.etUserQq.setPaddingRelative(
                binding.etUserQq.paddingStart,
                binding.etUserQq.paddingTop,
                binding.etUserQq.paddingStart,
                binding.etUserQq.paddingBottom
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled selector leaves the current area as it is.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_AREA_SELECTOR -> {
                // A missing extra ends the handling and changes nothing.
                val areaInfo = intent?.getParcelableExtra<AreaInfo>("areaInfo")
                    ?: return
                val text = areaInfo.formatText()
                // validInputChangeState runs while area still holds the old selection, so the text
                // comparison is what catches a new pick. Example: if the fields are unchanged and
                // area A is swapped for B, the check returns false but the label text differs, so
                // the result is true. Later text edits compare the new area with prefs.
                isChanged = validInputChangeState() || text != binding.tvAreaSelector.text
                binding.tvAreaSelector.text = text
                // Stored as JSON so the same string can be written to prefs and parsed again for
                // the label and the selector.
                area = GsonBuilder().create().toJson(areaInfo)
            }
        }
    }

    override fun onBackPressed() {
        if (isChanged) {
            // The dialog is not cancelable, so the user must choose. Save acts like tapping the
            // save button and runs all its checks, so a bad field shows a toast and the screen
            // stays open.
            val dialog = AppDialogFragment.DialogBuilder()
                .setMessage(getString(R.string.dialog_msg_confirm_save))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.save)) {
                    binding.tvSave.performClick()
                    false
                }
                .setNegativeButton(getString(R.string.not_save)) {
                    finish()
                    false
                }
                .build()
            dialog.show(supportFragmentManager, null)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Optional; the extra is present only when the caller passed a non-null value.
        gameBenefit = intent?.getParcelableExtra("gameBenefit")

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Empty strings are the defaults, so a first visit shows blank fields.
        name = BusinessPrefs.getInstance(this).getString("orderName", "")
        phone = BusinessPrefs.getInstance(this).getString("orderPhone", "")
        qq = BusinessPrefs.getInstance(this).getString("orderQQ", "")
        address = BusinessPrefs.getInstance(this).getString("orderAddress", "")
        area = BusinessPrefs.getInstance(this).getString("area", "")
        binding.etUserName.setText(name)
        binding.etUserPhone.setText(phone)
        binding.etUserQq.setText(qq)
        binding.etUserAddress.setText(address)

        // Gson returns null for an empty string, so formatText throws on a missing area. That
        // error, and any parse failure, is caught and leaves the label blank.
        try {
            binding.tvAreaSelector.text =
                GsonBuilder().create().fromJson(area, AreaInfo::class.java).formatText()
        } catch (exc: Exception) {
            binding.tvAreaSelector.text = ""
        }

        // The title reads "add" only when all four text fields loaded empty, and "edit" otherwise;
        // the area plays no part.
        binding.tvTitle.text = if (name.isEmpty()) {
            if (phone.isEmpty()) {
                if (qq.isEmpty()) {
                    if (address.isEmpty()) {
                        getString(R.string.add_address)
                    } else {
                        getString(R.string.edit_address)
                    }
                } else {
                    getString(R.string.edit_address)
                }
            } else {
                getString(R.string.edit_address)
            }
        } else {
            getString(R.string.edit_address)
        }
        BindingAdapters.setLargeText(binding.tvTitle)

        // The watchers are attached after the setText calls above, so loading the saved values
        // does not trigger them.
        binding.etUserName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                validInputChangeState()
                validUserNameClearIconEnable()
            }
        })
        binding.etUserName.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, _: Boolean ->
                validUserNameClearIconEnable()
            }
        binding.ivClearInputUserName.setOnClickListener {
            // Clearing the text fires the watcher, which updates isChanged and hides the icon.
            binding.etUserName.setText(null)
        }
        binding.etUserPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                validInputChangeState()
                validUserPhoneClearIconEnable()
            }
        })
        binding.etUserPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, _: Boolean ->
                validUserPhoneClearIconEnable()
            }
        binding.ivClearInputUserPhone.setOnClickListener {
            binding.etUserPhone.setText(null)
        }

        binding.etUserQq.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                validInputChangeState()
                validUserQqClearIconEnable()
            }
        })
        binding.etUserQq.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, _: Boolean ->
                validUserQqClearIconEnable()
            }
        binding.ivClearInputUserQq.setOnClickListener {
            binding.etUserQq.setText(null)
        }

        binding.etUserAddress.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                validInputChangeState()
                validUserAddressClearIconEnable()
            }
        })
        binding.etUserAddress.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, _: Boolean ->
                validUserAddressClearIconEnable()
            }
        binding.ivClearInputUserAddress.setOnClickListener {
            binding.etUserAddress.setText(null)
        }

        binding.tvAreaSelector.setOnClickListener {
            // Passes the current selection so the selector can start from it, or null when none
            // has been chosen.
            val areaInfo = if (area.isEmpty()) {
                null
            } else {
                GsonBuilder().create().fromJson(area, AreaInfo::class.java)
            }
            AreaSelectorActivity.startActivityForResult(
                this,
                areaInfo,
                REQUEST_CODE_AREA_SELECTOR
            )
        }
        binding.tvSave.setOnClickListener {
            // The text is trimmed here, but change detection compares untrimmed text, so adding a
            // trailing space counts as a change.
            val name = binding.etUserName.text?.toString()?.trim()
            val phone = binding.etUserPhone.text?.toString()?.trim()
            val qq = binding.etUserQq.text?.toString()?.trim()
            val address = binding.etUserAddress.text?.toString()?.trim()

            // The checks run in order (name, phone, phone format, qq, area, address), and the
            // first failure shows its toast and stops the save.
            if (name.isNullOrEmpty()) {
                showToast(getString(R.string.name_empty_tips))
                return@setOnClickListener
            }
            if (phone.isNullOrEmpty()) {
                showToast(getString(R.string.mobile_empty_tips))
                return@setOnClickListener
            }
            // The phone must be exactly 11 digits starting with 1: "1" followed by ten digits
            // passes, and ten digits or a leading 2 fails.
            if (!"""^1\d{10}$""".toRegex().matches(phone)) {
                showToast(getString(R.string.invalid_mobile_tips))
                return@setOnClickListener
            }

            // QQ is optional; when given it must be 5 to 15 digits without a leading zero
            if (qq.isNullOrEmpty()) {
            } else if (qq.length <= 4) {
                showToast(getString(R.string.invalid_qq_tips))
                return@setOnClickListener
            } else if (!qq.isNullOrEmpty() && !"""^[1-9]\d{4,14}$""".toRegex()
                    .matches(qq)
            ) {
                // After the length check, the pattern rejects a leading zero (for example
                // "01234"), any non-digit, and anything over 15 characters.
                showToast(getString(R.string.invalid_qq_tips))
                return@setOnClickListener
            }
            // Checks the stored JSON, not the label, so a selection that could not be parsed on
            // load still counts as present.
            if (area.isEmpty()) {
                showToast(getString(R.string.empty_district_tips))
                return@setOnClickListener
            }
            if (address.isNullOrEmpty()) {
                showToast(getString(R.string.empty_address_tips))
                return@setOnClickListener
            }

            // The trimmed values are saved and become the baseline the next time the screen opens.
            BusinessPrefs.getInstance(this).putString("orderName", name)
            BusinessPrefs.getInstance(this).putString("orderPhone", phone)
            BusinessPrefs.getInstance(this).putString("orderQQ", qq)
            BusinessPrefs.getInstance(this).putString("orderAddress", address)
            BusinessPrefs.getInstance(this).putString("area", area)

            // The result carries no data, only RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }

        // Right after loading, every field matches its baseline and area matches prefs, so
        // isChanged starts out false.
        validInputChangeState()
    }

    private fun showToast(msg: CharSequence) {
        ToastUtil.show(this, msg)
    }

    companion object {
        /**
         * Must match the case handled in onActivityResult.
         */
        private const val REQUEST_CODE_AREA_SELECTOR = 10000

        fun startActivity(activity: Activity, gameBenefit: GameBenefit?) {
            val intent = Intent(activity, UpdateAddressActivity::class.java)
            // The extra is added only when a benefit is given, which is why onCreate may read
            // null.
            gameBenefit?.let {
                intent.putExtra("gameBenefit", it)
            }
            activity.startActivity(intent)
        }
    }
}
