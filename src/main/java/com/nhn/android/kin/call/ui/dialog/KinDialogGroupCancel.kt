/*
 * Builds a confirmation dialog whose title joins a number and a text, with the number in bold and
 * a fixed character range recolored. Callers fill an ExpertDialogParams through the nested
 * Builder. create() copies those params onto a new dialog and hooks the dismiss callback, and
 * onCreate later inflates the layout and reads the copied fields once. Every field must therefore
 * be set before the dialog is first shown, because later changes are not redrawn. The companion
 * helper wires a cancel and confirm pair in one call.
 */
package com.nhn.android.kin.call.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.KinDialogGroupCancelStepOneBinding

import androidx.core.content.ContextCompat

class KinDialogGroupCancel(activity: Activity) :
    Dialog(activity, androidx.constraintlayout.widget.R.style.Theme_AppCompat_Dialog) {
    /**
     * Stays null until onCreate inflates the layout, so reading binding before the dialog is first
     * shown throws.
     */
    private var _binding: KinDialogGroupCancelStepOneBinding? = null
    val binding: KinDialogGroupCancelStepOneBinding get() = _binding!!

    var title: String? = null
    var number: String? = null
    var message: String? = null
    var positiveButtonLabel: String? = null
    var negativeButtonLabel: String? = null
    var onPositiveButtonClickListener: (() -> Unit)? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes the window's default background so only what the inflated layout draws is
        // visible.
        window?.apply {
            decorView?.setBackgroundResource(android.R.color.transparent)
        }
        _binding = KinDialogGroupCancelStepOneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            title?.let {
                tvGroupTitle.apply {
                    // The number comes first: a number "12" and a title "abc" give the text
                    // "12abc".
                    text = this@KinDialogGroupCancel.number + it
                    visibility = View.VISIBLE

                    (text as Spannable).apply {
                        // Recolors the fixed index range 8 through 16 (the end index 17 is
                        // exclusive), whatever the lengths of the number and the title are.
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.lavenderBlue_cancel)),
                            8,
                            17,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Bolds exactly the number prefix, for example indices 0 to 1 for "12".
                        // With no number it bolds only the first character.
                        setSpan(
                            StyleSpan(Typeface.BOLD), 0, number?.length ?: 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // The message view is made visible only when a message was supplied.
            message?.let {
                tvMessage.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
            // Each button is made visible only when a label was given. A click runs the callback
            // first and then dismisses, which also fires the dismiss listener registered in
            // create().
            negativeButtonLabel?.let {
                btnNegative.apply {
                    text = it
                    setOnClickListener {
                        onNegativeButtonClickListener?.invoke()
                        this@KinDialogGroupCancel.dismiss()
                    }
                    visibility = View.VISIBLE
                }
            }
            positiveButtonLabel?.let {
                btnPositive.apply {
                    text = it
                    setOnClickListener {
                        onPositiveButtonClickListener?.invoke()
                        this@KinDialogGroupCancel.dismiss()
                    }
                    visibility = View.VISIBLE
                }
            }
        }
    }

    class Builder(activity: Activity) {
        /**
         * Collects every setting, so nothing touches a dialog until create() copies them over.
         */
        private val P: ExpertDialogParams = ExpertDialogParams(activity)

        fun setNegativeButton(
            text: String,
            onClickListener: () -> Unit = {}
        ): Builder {
            P.negativeButtonLabel = text
            P.onNegativeButtonClickListener = onClickListener
            return this
        }

        fun setPositiveButton(
            text: String,
            onClickListener: () -> Unit = {}
        ): Builder {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
            return this
        }

        fun setMessage(
            text: String?
        ): Builder {
            P.message = text
            return this
        }

        /**
         * Stores both the title and the number prefix that onCreate concatenates and styles.
         */
        fun setTitleSpan(
            text: String?,
            number: String
        ): Builder {
            P.title = text
            P.number = number
            return this
        }

        fun create(): KinDialogGroupCancel {
            val dialog =
                KinDialogGroupCancel(P.activity)
            // Cancelability comes from the params and is false by default. Only when it is true is
            // cancel on outside touch also enabled.
            dialog.setCancelable(P.cancelable)
            P.apply(dialog)

            if (P.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // Registered on every dialog, so the params' dismiss callback, if present, runs
            // however the dialog closes, including after either button.
            dialog.setOnDismissListener {
                P.onDismissListener?.invoke()
            }
            return dialog
        }

        fun show(): KinDialogGroupCancel {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    class ExpertDialogParams(
        val activity: Activity
    ) {
        var cancelable: Boolean = false
        var title: String? = null
        var number: String? = null
        var message: String? = null
        var positiveButtonLabel: String? = null
        var negativeButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        var onDismissListener: (() -> Unit)? = null

        /**
         * Copies each field onto the dialog's public properties. This must happen before show(),
         * because onCreate reads them only once.
         */
        fun apply(dialog: KinDialogGroupCancel) {
            dialog.apply {
                title = this@ExpertDialogParams.title
                message = this@ExpertDialogParams.message
                number = this@ExpertDialogParams.number
                positiveButtonLabel = this@ExpertDialogParams.positiveButtonLabel
                onPositiveButtonClickListener =
                    this@ExpertDialogParams.onPositiveButtonClickListener
                negativeButtonLabel = this@ExpertDialogParams.negativeButtonLabel
                onNegativeButtonClickListener =
                    this@ExpertDialogParams.onNegativeButtonClickListener
                onDismissListener = this@ExpertDialogParams.onDismissListener
            }
        }
    }

    companion object {
        fun createAlertOnlyGroupCancel(
            activity: Activity,
            title: String,
            num: String,
            message: String? = null,
            onPositiveClick: () -> Unit // 확인 버튼 리스너
        ): KinDialogGroupCancel? {
            // Returns null instead of building a dialog for an activity that is finishing. Callers
            // must handle null and call show() themselves.
            if (activity.isFinishing) return null
            // The cancel button has an empty callback, so it only dismisses. The confirm button
            // runs onPositiveClick and then dismisses.
            return Builder(activity)
                .setTitleSpan(title, num)
                .setMessage(message)
                .setNegativeButton("취소") {}
                .setPositiveButton("확인") { onPositiveClick() }
                .create()
        }
    }
}
