/*
 * Base for link-entry dialogs: it reads a starting URL and a link type from the fragment
 * arguments, fills the URL field, and keeps the delete button and the positive button in step with
 * the text. On confirm it cleans the typed text, passes it to the subclass through applyLink, and
 * then reports the link type through onPositiveAction; cancel only reports the type. Subclasses
 * supply the views, and they can flag existing content through setContentPresent, which keeps the
 * positive button enabled on later edits.
 */
package com.navercorp.android.fennonia.editor.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.SEDialogFragment
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import com.navercorp.fennonia.core.utils.RegexUtils
import androidx.annotation.CallSuper

abstract class SELinkDialogBase : SEDialogFragment(), DialogListener {
    private var linkType: String? = null
    /**
     * True when the arguments carried a non-empty URL; this keeps the positive button enabled even
     * after the field is cleared.
     */
    private var hasUrl: Boolean = false
    private var hasContents: Boolean = false

    fun isContentPresent(): Boolean {
        return hasContents
    }

    fun setContentPresent(valid: Boolean) {
        this.hasContents = valid
    }

    @CallSuper
    override fun onDismiss() {
        super<DialogListener>.onDismiss()
    }

    override fun onPositiveButtonClicked() {
        val input = inputField.text
        val url: String

        // Empty or null input skips sanitizeText, so an empty URL is applied.
        if (input == null || input.isEmpty()) {
            url = ""
        } else {
            url = RegexUtils.sanitizeText(input.toString(), true)
        }

        applyLink(url)
        onPositiveAction(linkType)
    }

    abstract fun applyLink(url: String)

    override fun onNegativeButtonClicked() {
        onNegativeAction(linkType)
    }

    abstract fun onPositiveAction(linkType: String?)
    abstract fun onNegativeAction(linkType: String?)

    abstract val deleteButton: View
    abstract val inputField: SEEditText

    override val positiveButtonStyle: Int
        get() = R.style.SE_Dialog_SimpleLink_Button_Positive

    override val negativeButtonStyle: Int
        get() = R.style.SE_Dialog_SimpleLink_Button_Negative

    override fun onViewInitialized() {
        super.onViewInitialized()

        val url: String = arguments?.let {
            it.getString(ARG_URL, "")
        } ?: ""

        this.linkType = arguments?.getString(ARG_CTYPE)

        hasUrl = url.isNotEmpty()

        // The button starts disabled; the watcher below re-enables it when setText(url) runs with
        // a non-empty URL.
        viewModel.isPositiveBtnEnabled().set(false)

        inputField.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The delete button shows only while the field has text to clear.
                    val newVisibility = if (s.isNullOrEmpty()) GONE_VALUE else View.VISIBLE
                    deleteButton.visibility = newVisibility

                    viewModel.isPositiveBtnEnabled().set(
                        isContentPresent() || hasUrl || (s != null && s.isNotEmpty())
                    )
                }
            })

            // The watcher is attached before this call, so setText runs afterTextChanged and sets
            // the first button states; the caret then moves to the end of the URL.
            setText(url)
            setSelection(url.length)
            permittedSpans = hashSetOf()

            // Posting with a 100 ms delay runs focus and the keyboard after this setup finishes,
            // not during it.
            postDelayed({
                focusAndShow()
            }, 100)

            deleteButton.setOnClickListener { clearText() }

            // Registers this fragment as its own DialogListener so that the button callbacks above
            // reach it.
            this@SELinkDialogBase.listener = this@SELinkDialogBase
        }
    }

    private fun SEEditText.focusAndShow() {
        requestFocus()
        showKeyboard()
    }

    private fun clearText() {
        inputField.setText("")
    }

    override fun applyDialogWindowStyle() {
        super.applyDialogWindowStyle()

        dialog?.apply {
            // Uses a fixed width from the dimension resource and a height that wraps the content.
            window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.se_oglink_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    companion object {
        const val ARG_URL: String = "url"
        const val ARG_CTYPE: String = "ctype"
        private const val GONE_VALUE = View.GONE
    }
}
