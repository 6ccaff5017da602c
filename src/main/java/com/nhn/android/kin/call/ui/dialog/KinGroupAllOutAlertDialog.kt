/*
 * Builds a two-button dialog for leaving a previous classroom. The Builder collects labels and
 * click callbacks in ExpertDialogParams, and create() copies them onto a new dialog and wires its
 * dismiss listener. onCreate then inflates the layout and sets up only the buttons that have a
 * label. Labels and callbacks must be assigned before the dialog is first shown, because onCreate
 * reads them just once.
 */
package com.nhn.android.kin.call.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.R

import com.nhn.android.kin.call.databinding.KinGroupAllOutAlertDialogBinding

class KinGroupAllOutAlertDialog(
    activity: Activity
) : Dialog(activity, R.style.Theme_AppCompat_Dialog) {
    private var _binding: KinGroupAllOutAlertDialogBinding? = null
    /**
     * Throws if read before onCreate has inflated the layout.
     */
    val binding: KinGroupAllOutAlertDialogBinding get() = _binding!!

    var positiveButtonLabel: String? = null
    var onPositiveButtonClickListener: (() -> Unit)? = null

    var negativeButtonLabel: String? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null

    var onDismissListener: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's default background so only the inflated layout is drawn.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        _binding = KinGroupAllOutAlertDialogBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.btnAllOutNegative.apply {
            // A null label leaves this button as the layout defines it, without a click listener;
            // it becomes VISIBLE only when a label is set.
            negativeButtonLabel?.let { label ->
                text = label
                visibility = View.VISIBLE

                setOnClickListener {
                    // The caller's action runs, then the dialog closes; the dismiss listener
                    // installed by the Builder runs afterwards.
                    onNegativeButtonClickListener?.invoke()
                    dismiss()
                }
            }
        }
        binding.btnAllOutPositive.apply {
            positiveButtonLabel?.let { label ->
                text = label
                // After leaving, the button shows the result and can no longer be pressed
                setOnClickListener {
                    text = "이전 강의실에서 퇴장했습니다."
                    // The caller's callback runs after the text change and before the button is
                    // disabled, so it sees the button already relabelled.
                    onPositiveButtonClickListener?.invoke()
                    setBackgroundResource(com.nhn.android.kin.call.R.drawable.btn_kin_start_dialog_positive_diem)
                    isClickable = false
                }
                visibility = View.VISIBLE
            }
        }
    }

    class Builder(activity: Activity) {
        /**
         * Settings stay here until create(), and each create() call builds a fresh dialog from the
         * same values.
         */
        private val P = ExpertDialogParams(activity)

        fun setNegativeButton(
            text: String,
            onClickListener: () -> Unit = {}
        ) = apply {
            P.negativeButtonLabel = text
            P.onNegativeButtonClickListener = onClickListener
        }

        fun setPositiveButton(
            text: String,
            onClickListener: () -> Unit = {}
        ) = apply {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
        }

        fun create(): KinGroupAllOutAlertDialog {
            val dialog = KinGroupAllOutAlertDialog(P.activity)
            // cancelable defaults to false and the Builder has no setter for it, so dialogs built
            // here stay non-cancelable and the outside-touch branch below is skipped.
            dialog.setCancelable(P.cancelable)
            P.apply(dialog)
            if (P.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // P.onDismissListener is read when the dismissal happens, not when create() runs.
            dialog.setOnDismissListener {
                P.onDismissListener?.invoke()
            }

            return dialog
        }

        fun show(): KinGroupAllOutAlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    class ExpertDialogParams(
        val activity: Activity
    ) {
        var cancelable: Boolean = false
        var message: String? = null
        var positiveButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var negativeButtonLabel: String? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        var onDismissListener: (() -> Unit)? = null

        fun apply(dialog: KinGroupAllOutAlertDialog) {
            dialog.positiveButtonLabel = positiveButtonLabel
            dialog.onPositiveButtonClickListener = onPositiveButtonClickListener

            dialog.negativeButtonLabel = negativeButtonLabel
            dialog.onNegativeButtonClickListener = onNegativeButtonClickListener

            dialog.onDismissListener = onDismissListener
        }
    }

    companion object {
        fun createAlertStartClassWarn(activity: Activity, onPositiveClick: (() -> Unit)): KinGroupAllOutAlertDialog?{
            // Returns null for a finishing activity, so callers must check the result before
            // showing it.
            if(!activity.isFinishing){
                return KinGroupAllOutAlertDialog.Builder(activity)
                    .setNegativeButton("닫기")
                    .setPositiveButton(
                        "이전 강의실 나가기",
                        onPositiveClick
                    )
                    .create()
            }
            return null
        }
    }
}
