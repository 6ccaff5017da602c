/*
 * Shows a dialog with an optional title, a message whose two characters near the end act as a
 * tappable underlined link, and optional negative and positive buttons. Callers fill an
 * ExpertDialogParams through the Builder or createAlertOne, and create() copies those values onto
 * the dialog's public fields. onCreate then reads the fields once to inflate the binding and
 * reveal only the views whose values are non-null. The fields must therefore be set before show()
 * triggers onCreate. Each button runs its callback and then dismisses, while the link runs
 * onLinkClickListener and leaves the dialog open.
 */
package com.nhn.android.kin.call.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.KinDialogGroupAlreadyOutBinding

import androidx.core.content.ContextCompat

class KinDialogGroupAlreadyOut(
    activity: Activity,
) : Dialog(activity, androidx.constraintlayout.widget.R.style.Theme_AppCompat_Dialog) {

    var title: String? = null
    var message: String? = null
    var number: String? = null
    var positiveButtonLabel: String? = null
    var onPositiveButtonClickListener: (() -> Unit)? = null
    var negativeButtonLabel: String? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null
    var onLinkClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    private var _binding: KinDialogGroupAlreadyOutBinding? = null
    /**
     * The getter's not-null assertion throws if binding is read before onCreate has inflated it.
     */
    val binding: KinDialogGroupAlreadyOutBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the window's decor background cleared, only the inflated layout's own background is
        // drawn.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)

        _binding = KinDialogGroupAlreadyOutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title view is only made visible when a title was supplied; otherwise it keeps
        // whatever visibility the layout gives it.
        title?.let {
            binding.run {
                tvGroupAlreadyTitle.setText(it)
                tvGroupAlreadyTitle.visibility = View.VISIBLE
            }
        }

        val linkSpan = object : ClickableSpan() {
            // The link callback runs and the view is then invalidated so the span is redrawn after
            // the tap.
            override fun onClick(view: View) {
                onLinkClickListener?.invoke()
                view.invalidate()
            }

            // The link colour comes from the same colour resource whether or not the message view
            // is pressed.
            override fun updateDrawState(ds: TextPaint) {
                if (binding.tvAlreadyMessage.isPressed) {
                    ds.color = ContextCompat.getColor(
                        context, R.color.lavenderBlue_cancel
                    )
                } else {
                    ds.color = ContextCompat.getColor(
                        context, R.color.lavenderBlue_cancel
                    )
                }
                binding.tvAlreadyMessage.invalidate()
            }
        }

        // A transparent highlight stops the tapped link from being painted with a selection
        // background.
        binding.tvAlreadyMessage.highlightColor = Color.TRANSPARENT


        message?.let {
            binding.tvAlreadyMessage.text = it
            binding.tvAlreadyMessage.visibility = View.VISIBLE
            // Copying the text into a SpannableString lets the underline and click spans be
            // attached. The message needs at least 9 characters: for a length of 20, start is 11
            // and end is 13, covering indices 11 and 12, while a shorter message gives a negative
            // start and setSpan throws.
            val spannableString = SpannableString(binding.tvAlreadyMessage.text)

            // Underline and link the two characters that sit 9 to 7 positions before the end of the message
            spannableString.setSpan(UnderlineSpan(), it.length-9, it.length-7, 33 )
            spannableString.setSpan(linkSpan, it.length-9, it.length-7, 33 )
            // The SPANNABLE buffer type together with LinkMovementMethod is what lets the
            // ClickableSpan receive touches.
            binding.tvAlreadyMessage.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.tvAlreadyMessage.movementMethod = LinkMovementMethod.getInstance()

        }

        negativeButtonLabel?.let {
            binding.run {
                btnNegative.text = it
                // The callback runs before dismiss(), so any dismiss listener fires after it.
                btnNegative.setOnClickListener {
                    onNegativeButtonClickListener?.invoke()
                    dismiss()
                }
                btnNegative.visibility = View.VISIBLE
            }
        }

        positiveButtonLabel?.let {
            binding.run {
                btnPositive.text = it
                btnPositive.setOnClickListener {
                    onPositiveButtonClickListener?.invoke()
                    dismiss()
                }
                btnPositive.visibility = View.VISIBLE
            }
        }
    }

    class ExpertDialogParams(val activity: Activity) {
        var cancelable = false
        var onDismissListener: (() -> Unit)? = null
        var title: String? = null
        var message: String? = null
        var number: String? = null
        var positiveButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var negativeButtonLabel: String? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        var onLinkClickListener: (() -> Unit)? = null

        /**
         * Copies every field except activity and cancelable, which create() uses directly.
         */
        fun apply(dialog: KinDialogGroupAlreadyOut) {
            dialog.title = title
            dialog.message = message
            dialog.number = number
            dialog.positiveButtonLabel = positiveButtonLabel
            dialog.onPositiveButtonClickListener = onPositiveButtonClickListener
            dialog.negativeButtonLabel = negativeButtonLabel
            dialog.onNegativeButtonClickListener = onNegativeButtonClickListener
            dialog.onLinkClickListener = onLinkClickListener
            dialog.onDismissListener = onDismissListener
        }
    }

    class Builder(activity: Activity) {

        private val P = ExpertDialogParams(activity)

        fun setTitle(text: String?): Builder {
            P.title = text
            return this
        }

        fun setMessage(text: String?): Builder {
            P.message = text
            return this
        }


        /**
         * The default empty lambda allows a label with no action, and the button still dismisses
         * the dialog when tapped.
         */
        fun setPositiveButton(
            text: String, onClickListener: () -> Unit = {}
        ): Builder {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
            return this
        }

        fun setLinkClick(
            onClickListener: () -> Unit = {}
        ): Builder {
            P.onLinkClickListener = onClickListener
            return this
        }

        fun create(): KinDialogGroupAlreadyOut {
            val dialog = KinDialogGroupAlreadyOut(P.activity).apply {
                // cancelable stays false unless P is changed, so by default back presses and
                // outside touches do not close the dialog.
                setCancelable(P.cancelable)
                P.apply(this)
            }
            if (P.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // This listener reads P.onDismissListener, not the dialog's own onDismissListener
            // field.
            dialog.setOnDismissListener {
                P.onDismissListener?.invoke()
            }
            return dialog
        }

        fun show(): KinDialogGroupAlreadyOut {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    companion object {
        fun createAlertOne(
            activity: Activity,
            title: String,
            message: String? = null,
            onLinkClick: () -> Unit,
            onPositiveClick: () -> Unit
        ): KinDialogGroupAlreadyOut? {
            // Returns null rather than building a dialog for a finishing activity, so callers must
            // handle null.
            if (activity.isFinishing) return null

            // Only a title, a message, the link and a positive button are set, so the negative
            // button stays hidden. The result comes from create(), not show(), so the caller still
            // has to show it.
            return KinDialogGroupAlreadyOut.Builder(activity).apply {
                setTitle(title)
                setMessage(message)
                setLinkClick {
                    onLinkClick()
                }
                setPositiveButton("확인") {
                    onPositiveClick()
                }
            }.create()
        }
    }
}
