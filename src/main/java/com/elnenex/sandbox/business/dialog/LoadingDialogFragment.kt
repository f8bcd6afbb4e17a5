/*
 * Shows one non-cancelable loading dialog, found through the fragment tag tag_app_loading, with
 * optional text. The companion show reuses an instance already under that tag. It updates the
 * stored text, and also the TextView when the view exists, before re-showing it. Otherwise it
 * creates a new instance whose text onViewCreated applies. The companion dismiss looks up the same
 * tag and dismisses with state loss allowed.
 */
package com.elnenex.sandbox.business.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.base.BaseDialogFragment

class LoadingDialogFragment: BaseDialogFragment() {

    companion object {

        fun show(fragmentManager: FragmentManager, charSequence: CharSequence? = null) {
            val fragment = fragmentManager.findFragmentByTag("tag_app_loading") as? LoadingDialogFragment
            if (fragment != null) {
                // A null charSequence clears the stored text but leaves an existing view's text as
                // it was.
                fragment.text = charSequence
                charSequence?.let {
                    fragment.view?.findViewById<TextView>(R.id.tv_content)?.text = charSequence
                }
                // If the reused instance is already added, the base class's show guard makes this
                // a no-op, so only the text changes.
                fragment.show(fragmentManager, "tag_app_loading")
                return
            }
            LoadingDialogFragment().apply {
                this.text = charSequence
                this.show(fragmentManager, "tag_app_loading")
            }
        }

        fun dismiss(fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag("tag_app_loading") as? LoadingDialogFragment
            // Does nothing when no loading dialog is registered under the tag.
            fragment?.dismissAllowingStateLoss()
        }

    }

    /**
     * Kept only in memory, not in savedInstanceState. onViewCreated reads it.
     */
    private var text: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside touches cannot close the dialog, so only the
        // companion dismiss closes it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_app_loading, container, false)
    }

    override fun onStart() {
        super.onStart()
        val layoutParam: FrameLayout.LayoutParams? = view?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParam != null) {
            // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the content wraps and is centered
            // in its FrameLayout parent.
            layoutParam.width = -2
            layoutParam.gravity = Gravity.CENTER
            view?.layoutParams = layoutParam
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (text != null) {
            view.findViewById<TextView>(R.id.tv_content)?.text = text
        }
    }

    /**
     * Returning false keeps the base onStart from forcing five-sixths of the screen width.
     */
    override fun isOverrideDialogWidth(): Boolean {
        return false
    }
}
