/*
 * Base dialog for entering a single link. It reads a starting URL and a ctype from its arguments,
 * prefills and focuses the text field, and keeps the confirm and clear buttons in step with the
 * text. On confirm, non-empty text is normalized and handed to the subclass's onConfirm. Both
 * confirm and cancel report the ctype to subclass statistics hooks. Subclasses supply the input
 * field, the clear button and those callbacks.
 */
package com.navercorp.android.fennonia.editor.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.utils.RegexUtils

abstract class SESimpleLinkDialogFragment : SEDialogFragment(), DialogListener {
    /**
     * When true, confirm stays enabled even with empty text. It is read on each text change, so a
     * new value applies from the next edit.
     */
    var alwaysCanConfirm: Boolean = false
    abstract val input: SEEditText
    abstract val deleteBtn: View

    private var ctype: String? = null
    private var isEditMode = false

    override fun onViewInitialized() {
        super.onViewInitialized()
        val url = arguments?.getString(KEY_URL) ?: ""
        ctype = arguments?.getString(KEY_CTYPE)
        // A non-empty starting URL marks edit mode, where confirm stays enabled. In that mode an
        // emptied field can be confirmed, which passes an empty string to onConfirm.
        isEditMode = url.isNotEmpty()

        // Disabled first because the setText below fires the watcher, which then re-evaluates this
        // state from the prefilled text.
        viewModel.isPositiveBtnEnabled().set(false)
        input.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    deleteBtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    viewModel.isPositiveBtnEnabled()
                        .set(alwaysCanConfirm || isEditMode || s.isNullOrEmpty().not())
                }
            })
            setText(url)
            setSelection(url.length)
            permittedSpans = HashSet()
            // Focus and keyboard are deferred by 100 ms on the view's queue rather than requested
            // during initialization.
            postDelayed({
                requestFocus()
                showKeyboard()
            }, 100)
        }
        deleteBtn.setOnClickListener { input.setText("") }
        listener = this
    }

    override fun onDismiss() = super<DialogListener>.onDismiss()

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        input.text.let {
            // Empty input is passed as "" without normalization; only non-empty text goes through
            // normalizeUrl.
            if (it.isNullOrEmpty()) {
                onConfirm("")
            } else {
                onConfirm(RegexUtils.normalizeUrl(it.toString()))
            }
        }
        sendNClickDone(ctype)
    }

    override fun onNegativeButtonClicked() {
        super.onNegativeButtonClicked()
        sendNClickCancel(ctype)
    }

    override fun applyDialogWindowStyle() {
        super.applyDialogWindowStyle()
        dialog?.window?.setLayout(
            ContextHolder.getDimensionPixelSize(R.dimen.se_oglink_dialog_width),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    abstract fun onConfirm(url: String)
    abstract fun sendNClickCancel(ctype: String?)
    abstract fun sendNClickDone(ctype: String?)

    override val positiveButtonStyle: Int = R.style.SE_Dialog_SimpleLink_Button_Positive
    override val negativeButtonStyle: Int = R.style.SE_Dialog_SimpleLink_Button_Negative

    companion object {
        const val KEY_URL = "url"
        const val KEY_CTYPE = "ctype"
    }
}
