/*
 * A dialog fragment with a title, a message and optional positive and negative buttons, all
 * configured through DialogBuilder before it is shown. onCreateDialog builds the AlertDialog with
 * null button listeners. Once the dialog is shown, it puts its own click handlers straight on the
 * buttons, so that a click closes the dialog only when the action returns false.
 */
package com.elnenex.sandbox.business.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a message and up to two buttons. A button's action returns whether the dialog stays
 * open; false closes it.
 */
class AppDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var positive: Pair<String, () -> Boolean>? = null
    private var negative: Pair<String, (() -> Boolean)?>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
        // These null listeners are placeholders: getButton returns the buttons only after the
        // dialog is shown, and the handlers set there replace AlertDialog's automatic dismiss.
        positive?.let { builder.setPositiveButton(it.first, null) }
        negative?.let { builder.setNegativeButton(it.first, null) }
        val dialog = builder.create()
        dialog.setOnShowListener {
            positive?.let { (_, action) ->
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (!action()) dismiss() }
            }
            negative?.let { (_, action) ->
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                    // A null negative action counts as not true, so that button simply closes the
                    // dialog.
                    if (action?.invoke() != true) dismiss()
                }
            }
        }
        return dialog
    }

    class DialogBuilder {
        /**
         * Each builder fills exactly one fragment instance, and build returns that same instance.
         */
        private val fragment = AppDialogFragment()

        fun setTitle(title: String) = apply { fragment.title = title }

        fun setMessage(message: String) = apply { fragment.message = message }

        fun setPositiveButton(text: String, action: () -> Boolean) = apply { fragment.positive = text to action }

        fun setNegativeButton(text: String, action: (() -> Boolean)?) = apply { fragment.negative = text to action }

        fun setCancelable(cancelable: Boolean) = apply { fragment.isCancelable = cancelable }

        fun build(): AppDialogFragment = fragment
    }
}
