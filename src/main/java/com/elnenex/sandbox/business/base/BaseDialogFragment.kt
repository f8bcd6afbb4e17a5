/*
 * Base dialog fragment that sizes its window in onStart and guards show and dismiss against
 * fragment state errors. Subclasses override the open flags to choose a transparent background and
 * whether width and height are overridden. show and showNow do nothing when the fragment is
 * already added or state has been saved.
 */
package com.elnenex.sandbox.business.base

import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.elnenex.sandbox.business.util.screenHeight
import com.elnenex.sandbox.business.util.screenWidth

open class BaseDialogFragment : DialogFragment() {

    /**
     * 是否重写 DialogFragment 的宽度，默认为 true
     */
    open fun isOverrideDialogWidth(): Boolean {
        return true
    }

    /**
     * 是否重写 DialogFragment 的高度，默认为 false
     */
    open fun isOverrideDialogHeight(): Boolean {
        return false
    }

    /**
     * DialogFragment 的宽度，在 `[isOverrideDialogWidth]` 方法返回 true 后生效
     */
    private fun getDialogWidth(screenWidth: Int): Int {
        // For example, a screen width of 1080 gives 1080 * 5 / 6 = 900 px; integer division drops
        // any remainder.
        return screenWidth * 5 / 6
    }

    /**
     * DialogFragment 的高度，在 `[isOverrideDialogHeight]` 方法返回 true 后生效
     */
    private fun getDialogHeight(screenHeight: Int): Int {
        // Ignores screenHeight and always returns WRAP_CONTENT.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun isTransparentBackground(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Returns early when no dialog or window exists, so nothing is styled.
        val window = dialog?.window ?: return
        if (isTransparentBackground()) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val layoutParams: WindowManager.LayoutParams = window.attributes
        if (isOverrideDialogWidth()) {
            layoutParams.width = getDialogWidth(requireContext().screenWidth)
        }
        if (isOverrideDialogHeight()) {
            layoutParams.height = getDialogHeight(requireContext().screenHeight)
        }
        // The modified copy is assigned back so the window applies the new size.
        window.attributes = layoutParams
    }

    override fun dismiss() {
        try {
            // An IllegalStateException, for example from dismissing after state is saved, is
            // swallowed, so the dialog may stay open.
            super.dismiss()
        } catch (ignored: IllegalStateException) {

        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skipping when the fragment is already added avoids adding it twice, and skipping when
        // state is saved avoids a commit that would throw.
        if (!isAdded && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Returns -1 instead of a back-stack id when skipped; this overload checks the fragment's
        // own isStateSaved rather than the manager's.
        return if (!isAdded && !isStateSaved) {
            super.show(transaction, tag)
        } else -1
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded && !manager.isStateSaved) {
            super.showNow(manager, tag)
        }
    }
}
