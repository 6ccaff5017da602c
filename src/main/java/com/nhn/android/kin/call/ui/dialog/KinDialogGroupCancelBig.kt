/*
 * Builds a modal dialog with a number-prefixed title, a fixed caution banner, an optional message
 * and up to two buttons. Builder stores settings in an ExpertDialogParams object, and create()
 * copies them onto the dialog's public properties through ExpertDialogParams.apply. Views are
 * inflated and filled only in onCreate, which runs on the first show(), so the properties must be
 * set before showing. The companion factory presets both button labels and returns null when the
 * activity is finishing.
 */
package com.nhn.android.kin.call.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View

import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.KinDialogGroupCancelBigBinding

import androidx.core.content.ContextCompat

/**
 * All content state lives in the nullable properties below and is read once, in onCreate.
 */
class KinDialogGroupCancelBig(activity: Activity) : Dialog(activity, androidx.constraintlayout.widget.R.style.Theme_AppCompat_Dialog) {

    class Builder(activity: Activity) {

        /**
         * Every dialog created from this Builder shares this one params object, so calling
         * create() twice gives dialogs with the same settings.
         */
        private val P = ExpertDialogParams(activity)

        /**
         * Cancelable is applied first and P.apply second; touching outside dismisses only when
         * P.cancelable is true, and it defaults to false.
         */
        fun create() : KinDialogGroupCancelBig {
            return KinDialogGroupCancelBig(P.activity).apply {
                this.setCancelable(P.cancelable)
                P.apply(this)
                if (P.cancelable) {
                    this.setCanceledOnTouchOutside(true)
                }
                // Forwards to P's callback, so it fires after the close button, the positive
                // button or a cancel; a null callback makes it a no-op.
                setOnDismissListener {
                    P.onDismissListener?.invoke()
                }
            }
        }


        fun setMessage(text: String?) : Builder {
            P.message = text
            return this
        }

        fun setNegativeButton(text: String, onClickListener: () -> Unit = {}) : Builder {
            P.negativeButtonLabel = text
            P.onNegativeButtonClickListener = onClickListener
            return this
        }

        fun setPositiveButton(text: String, onClickListener: () -> Unit = {}) : Builder {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
            return this
        }

        /**
         * The number is not shown in a view of its own; onCreate puts it in front of the title
         * text.
         */
        fun setTitleSpan(text: String?, number: String) : Builder {
            P.title = text
            P.number = number
            return this
        }

        /**
         * Showing the dialog triggers onCreate, which binds the views.
         */
        fun show() : KinDialogGroupCancelBig {
            return create().apply {
                show()
            }
        }

    }

    class ExpertDialogParams(
        val activity: Activity
    ) {
        var cancelable: Boolean = false
        var negativeButtonLabel: String? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        var positiveButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var onDismissListener: (() -> Unit)? = null
        var title: String? = null
        var message: String? = null
        var number: String? = null


        /**
         * Copies fields only and touches no views, so it must run before onCreate reads the
         * properties.
         */
        fun apply(dialog: KinDialogGroupCancelBig) {
            dialog.title = title
            dialog.message = message
            dialog.number = number

            dialog.positiveButtonLabel = positiveButtonLabel
            dialog.onPositiveButtonClickListener = onPositiveButtonClickListener

            dialog.negativeButtonLabel = negativeButtonLabel
            dialog.onNegativeButtonClickListener = onNegativeButtonClickListener

            dialog.onDismissListener = onDismissListener
        }

    }

    var title: String? = null
    var message: String? = null
    var number: String? = null
    var positiveButtonLabel: String? = null
    var onPositiveButtonClickListener: (() -> Unit)? = null
    var negativeButtonLabel: String? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    /**
     * Null until onCreate inflates the layout, so reading binding earlier throws a
     * NullPointerException.
     */
    private var _binding: KinDialogGroupCancelBigBinding? = null
    val binding: KinDialogGroupCancelBigBinding get() = _binding!!

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops the theme's default dialog background from showing behind the layout.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        _binding = KinDialogGroupCancelBigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {

            // Dismisses without running either button callback; only onDismissListener fires.
            dialogCloseBtn.setOnClickListener {
                dismiss()
            }

            // The title view is shown only when a title was set. The bold span covers
            // number.length characters, so number "12" bolds indices 0 and 1. The blue span covers
            // indices 8 through 16, so the combined text must be at least 17 characters long.
            this@KinDialogGroupCancelBig.title?.let {
                tvGroupTitle.apply {
                    text = number + this@KinDialogGroupCancelBig.title
                    visibility = View.VISIBLE
                    // Highlight part of the title in blue and make the leading number bold
                    val spannable = text as Spannable
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.lightishBlue)),
                        8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, number?.length ?: 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }


            // Always shown, with fixed text that does not depend on the builder's settings.
            bigWarn.apply {
                visibility = View.VISIBLE
                val spannableString = SpannableString("\ub290\ub08c\ud45c \uadf8\ub8f9 \ud074\ub798\uc2a4\uc758 \ubd80\ubd84 \ud658\ubd88\uc740\n\uac1c\ubcc4 \uac70\ub798\uac74\ubcc4\ub85c \ucc98\ub9ac\ud574\uc8fc\uc138\uc694.")
                // The first three characters are replaced by the caution icon
                spannableString.setSpan(ImageSpan(context, R.drawable.icon_caution), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = spannableString
            }

            // The bold spans at indices 26–34 and 40–46 need a message at least 47 characters
            // long; setSpan throws IndexOutOfBoundsException for shorter text.
            this@KinDialogGroupCancelBig.message?.let {
                tvMessage.apply {
                    text = SpannableString(it).apply {
                        // This resolves to tvMessage's visibility, because SpannableString has no
                        // such property.
                        visibility = View.VISIBLE
                        setSpan(StyleSpan(Typeface.BOLD), 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 40, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            // This block sets only the label; it attaches no click listener to the negative
            // button.
            this@KinDialogGroupCancelBig.negativeButtonLabel?.let {
                btnNegative.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }


            // The callback runs before dismiss(), so it sees the dialog still showing, and
            // onDismissListener fires after it.
            this@KinDialogGroupCancelBig.positiveButtonLabel?.let {
                btnPositive.apply {
                    text = it
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onPositiveButtonClickListener?.invoke()
                        dismiss()
                    }
                }
            }
        }

    }

    companion object {

        fun createAlertOnlyGroupCancel(
            activity: Activity,
            title: String,
            message: String? = null,
            num: String,
            onPositiveClick : () -> Unit,
        ): KinDialogGroupCancelBig? {

            // The caller must still call show() on a non-null result.
            if (activity.isFinishing) return null

            // Both button labels are fixed text, and the negative callback is an empty lambda.
            return Builder(activity)
                .setTitleSpan(title, num)
                .setMessage(message)
                .setNegativeButton("\uc544\ub2c8\uc694, \uc77c\ubd80 \uae08\uc561\uc744 \ucde8\uc18c\ud569\ub2c8\ub2e4.") { }
                .setPositiveButton("\uc608, \uc804\uccb4\ub97c \ucde8\uc18c\ud569\ub2c8\ub2e4.") {
                    onPositiveClick()
                }
                .create()
        }
    }
}
