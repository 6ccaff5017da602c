/*
 * Builds and shows a custom dialog whose title, message and up to two buttons come from nullable
 * fields read when the dialog is first created. Callers fill a Builder, which stores values in an
 * ExpertDialogParams, copies them onto a new KinDialog in create(), and wires the dismiss
 * callback. The companion offers ready-made alerts and, for an AlertReason, a non-cancelable
 * notice that may close the activity when it goes away. No dialog is built for an activity that is
 * already finishing.
 */
package com.nhn.android.kin.call.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.core.view.isVisible
import com.nhn.android.kin.call.databinding.KinDialogBinding
import com.nhn.android.kin.call.domain.model.AlertReason
import com.nhn.android.kin.call.domain.model.DisconnectReason

/**
 * Dialog themed with the AppCompat dialog style; content fields must be set before the first show,
 * since only onCreate reads them.
 */
class KinDialog(activity: Activity) : Dialog(activity, androidx.constraintlayout.widget.R.style.Theme_AppCompat_Dialog) {
    private var _binding: KinDialogBinding? = null
    /**
     * Throws until onCreate has inflated the layout, so touch this only after the dialog has been
     * shown.
     */
    val binding: KinDialogBinding
        get() = _binding!!

    var title: String? = null
    var message: String? = null
    var positiveButtonLabel: String? = null
    var onPositiveButtonClickListener: (() -> Unit)? = null
    var negativeButtonLabel: String? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's own background so only the inflated layout's drawing is seen.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        _binding = KinDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // A null value leaves the view as the layout defines it; a non-null value sets the
            // text and forces it visible.
            title?.let {
                tvTitle.text = it
                tvTitle.isVisible = true
            }
            message?.let {
                tvMessage.text = it
                tvMessage.isVisible = true
            }
            negativeButtonLabel?.let {
                btnNegative.text = it
                // The caller's callback runs before dismiss(), so any dismiss listener fires after
                // it.
                btnNegative.setOnClickListener {
                    onNegativeButtonClickListener?.invoke()
                    dismiss()
                }
                btnNegative.isVisible = true
            }
            positiveButtonLabel?.let {
                btnPositive.text = it
                btnPositive.setOnClickListener {
                    onPositiveButtonClickListener?.invoke()
                    dismiss()
                }
                btnPositive.isVisible = true
            }
        }
    }

    companion object {
        /**
         * Returns null when the activity is finishing; otherwise a dialog with a fixed confirm
         * button that only dismisses.
         */
        fun createAlert(activity: Activity, title: String, message: String? = null): KinDialog? {
            if (activity.isFinishing) {
                return null
            }
            return Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("확인")
                .create()
        }

        /**
         * Null means nothing was shown because the activity was finishing.
         */
        fun showAlert(activity: Activity, title: String, message: String? = null): Unit? {
            return createAlert(activity, title, message)?.show()
        }

        fun createAlertOne(activity: Activity, title: String, message: String? = null, onPositiveClick: () -> Unit): KinDialog? {
            if (activity.isFinishing) {
                return null
            }
            return Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("확인", onPositiveClick)
                .create()
        }

        // Only an error reason closes the calling activity.
        private fun finishActivity(activity: Activity, reason: AlertReason) {
            // The isFinishing guard makes repeat calls harmless: a positive click calls this, then
            // dismiss() calls it again, and the second call sees the activity already finishing.
            if (!activity.isFinishing) {
                if (reason is DisconnectReason.Error) {
                    activity.finish()
                }
            }
        }

        fun createReason(activity: Activity, reason: AlertReason): KinDialog? {
            // The pair is resolved before the finishing check; an unmatched reason gives a null
            // title and message, leaving both text views as the layout defines them.
            val (title, message) = when (reason) {
                is DisconnectReason.Busy -> {
                    "지금 ${reason.peerName}님은 통화 중입니다." to null
                }
                is DisconnectReason.Decline -> {
                    "지금 ${reason.peerName}님과 통화할 수 없습니다." to "잠시 후 다시 걸어주세요."
                }
                is DisconnectReason.CellCall -> {
                    "수신자 또는 발신자가 통화 중입니다." to null
                }
                is DisconnectReason.Error -> {
                    "지금은 통화할 수 없습니다." to "상태 확인 후 다시 걸어주세요.\n문제가 지속적으로 발생할 경우,\n고객센터로 문의해 주세요."
                }
                is DisconnectReason.MultiDevice -> {
                    "이미 통화 중 입니다." to "보유하고 계신 다른 기기 또는\n다른 앱(지식iN, 네이버앱)을\n확인해 주세요."
                }
                else -> null to null
            }
            if (activity.isFinishing) {
                return null
            }
            return Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setOnDismissListener { finishActivity(activity, reason) }
                .setPositiveButton("확인") { finishActivity(activity, reason) }
                .create()
                .apply {
                    // Covers cancel paths as well, even though the dialog is built non-cancelable.
                    setOnCancelListener { finishActivity(activity, reason) }
                }
        }

        fun showReason(activity: Activity, reason: AlertReason): Unit? {
            return createReason(activity, reason)?.show()
        }
    }

    class ExpertDialogParams(val activity: Activity) {
        var title: String? = null
        var message: String? = null
        var positiveButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var negativeButtonLabel: String? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        /**
         * Not copied by apply(); create() applies it directly to the dialog.
         */
        var cancelable = false
        var onDismissListener: (() -> Unit)? = null

        /**
         * Copies content and callbacks onto the dialog; it must run before the dialog is shown to
         * take effect.
         */
        fun apply(dialog: KinDialog) {
            dialog.title = title
            dialog.message = message
            dialog.positiveButtonLabel = positiveButtonLabel
            dialog.onPositiveButtonClickListener = onPositiveButtonClickListener
            dialog.negativeButtonLabel = negativeButtonLabel
            dialog.onNegativeButtonClickListener = onNegativeButtonClickListener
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
         * The empty default means a click just dismisses.
         */
        fun setPositiveButton(text: String, onClickListener: () -> Unit = {}): Builder {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
            return this
        }

        fun setNegativeButton(text: String, onClickListener: () -> Unit = {}): Builder {
            P.negativeButtonLabel = text
            P.onNegativeButtonClickListener = onClickListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            P.cancelable = cancelable
            return this
        }

        fun setOnDismissListener(listener: () -> Unit): Builder {
            P.onDismissListener = listener
            return this
        }

        fun create(): KinDialog {
            val dialog = KinDialog(P.activity)
            // Touch-outside cancel is enabled only when cancelable is true; otherwise the dialog's
            // outside-touch setting is left unchanged.
            dialog.setCancelable(P.cancelable)
            P.apply(dialog)
            if (P.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // The lambda reads P.onDismissListener when the dialog is dismissed, not at create
            // time, so a listener set on this builder later is still used.
            dialog.setOnDismissListener {
                P.onDismissListener?.invoke()
            }
            return dialog
        }

        fun show(): KinDialog {
            // Each call builds a fresh dialog from the current params.
            return create().apply { show() }
        }
    }
}
