/*
 * Wraps an AppCompat AlertDialog, themed with Nid_Theme_Common_Popup, that has a title, a message
 * and up to two buttons. Callers fill the nested Builder, and its create() passes every collected
 * value to the internal constructor, which builds the AlertDialog at once. The caller then drives
 * the dialog through show() and dismiss(). The two styling methods look up the positive button on
 * the built dialog, so they depend on show() having run first.
 */
package com.navercorp.nid.popup

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog

import androidx.annotation.StringRes

import com.navercorp.nid.core.R

@Keep
class NaverCommonPopup internal constructor(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    positiveButtonText: CharSequence?,
    positiveButtonListener: DialogInterface.OnClickListener?,
    negativeButtonText: CharSequence?,
    negativeButtonListener: DialogInterface.OnClickListener?
) {

    /**
     * Assigned only in init, so it is non-null once construction finishes; the null checks in the
     * other methods then never return early.
     */
    private var dialog: AlertDialog? = null

    init {
        // Any value left unset on the Builder arrives here as null and is handed to
        // AlertDialog.Builder unchanged.
        val builder = AlertDialog.Builder(context, R.style.Nid_Theme_Common_Popup).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveButtonText, positiveButtonListener)
            setNegativeButton(negativeButtonText, negativeButtonListener)
        }

        dialog = builder.create()
    }

    /**
     * Must be called after show(): AlertDialog creates its buttons only when the dialog is shown,
     * so getButton returns null before then and reading its text fails. The current label is
     * wrapped in a SpannableString with one bold StyleSpan covering its whole length, e.g. indices
     * 0 to 2 for "OK".
     */
    fun makePositiveButtonBold() {
        val positiveButton = (dialog ?: return).getButton(DialogInterface.BUTTON_POSITIVE)

        val spannableText = SpannableString(positiveButton.text)

        spannableText.setSpan(StyleSpan(Typeface.BOLD), 0, spannableText.length, 0)

        positiveButton.text = spannableText
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Cancelling is turned off right after showing, so neither the back key nor a touch outside
     * closes the dialog; only a button click or dismiss() does.
     */
    fun show() {
        dialog?.apply {
            show()
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Accepts any string Color.parseColor understands, such as "#FF0000" or "#80FF0000"; an
     * unrecognised one throws IllegalArgumentException. Like makePositiveButtonBold, it must run
     * after show() so that the button exists.
     */
    fun setPositiveButtonColor(colorString: String) {
        val positiveButton = (dialog ?: return).getButton(DialogInterface.BUTTON_POSITIVE)

        positiveButton.setTextColor(Color.parseColor(colorString))
    }

    /**
     * Collects popup settings until create(); each setter returns this for chaining, and resource
     * ids are turned into strings at once through the context.
     */
    @Keep
    class Builder(val context: Context) {

        private var title: CharSequence? = null

        private var message: CharSequence? = null

        private var positiveButtonText: CharSequence? = null

        private var positiveButtonListener: DialogInterface.OnClickListener? = null

        private var negativeButtonText: CharSequence? = null

        private var negativeButtonListener: DialogInterface.OnClickListener? = null

        fun setTitle(@StringRes resourceId: Int): Builder {
            title = context.getString(resourceId)

            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title

            return this
        }

        fun setMessage(@StringRes resourceId: Int): Builder {
            message = context.getString(resourceId)

            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message

            return this
        }

        fun setPositiveButton(@StringRes resourceId: Int, listener: DialogInterface.OnClickListener?): Builder {
            positiveButtonText = context.getString(resourceId)
            positiveButtonListener = listener

            return this
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            positiveButtonText = text
            positiveButtonListener = listener

            return this
        }

        fun setNegativeButton(@StringRes resourceId: Int, listener: DialogInterface.OnClickListener?): Builder {
            negativeButtonText = context.getString(resourceId)
            negativeButtonListener = listener

            return this
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            negativeButtonText = text
            negativeButtonListener = listener

            return this
        }

        /**
         * Bolds only the title already set, so call it after setTitle; a later setTitle replaces
         * the styled text, and with no title it returns without any change.
         */
        fun makeTitleBold(): Builder {
            val titleText = title ?: return this

            val spannableText = SpannableString(titleText)

            spannableText.setSpan(StyleSpan(Typeface.BOLD), 0, spannableText.length, 0)

            title = spannableText

            return this
        }

        /**
         * Each call builds a new popup and a new AlertDialog from the current values, so one
         * Builder can produce several popups.
         */
        fun create(): NaverCommonPopup {
            return NaverCommonPopup(
                context,
                title,
                message,
                positiveButtonText,
                positiveButtonListener,
                negativeButtonText,
                negativeButtonListener
            )
        }
    }
}
