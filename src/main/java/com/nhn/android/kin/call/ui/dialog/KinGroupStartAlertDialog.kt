package com.nhn.android.kin.call.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.constraintlayout.widget.R
import androidx.core.view.isVisible
import com.nhn.android.kin.call.databinding.KinGroupStartAlertDialogBinding

/**
 * 경고 알림 다이얼로그
 */
class KinGroupStartAlertDialog(activity: Activity) : Dialog(activity, R.style.Theme_AppCompat_Dialog) {

    /** 다이얼로그 타이틀  */
    var title: String? = null

    /** 메시지  */
    var message: String? = null

    /** 긍정 버튼 라벨  */
    var positiveButtonLabel: String? = null

    /** 부정 버튼 라벨  */
    var negativeButtonLabel: String? = null

    /** 긍정 버튼 클릭 리스너  */
    var onPositiveButtonClickListener: (() -> Unit)? = null

    /** 부정 버튼 클릭 리스너  */
    var onNegativeButtonClickListener: (() -> Unit)? = null

    /** 다이얼로그 dismiss 리스너  */
    var onDismissListener: (() -> Unit)? = null

    private var _binding: KinGroupStartAlertDialogBinding? = null
    /**
     * Throws if read before onCreate has inflated the layout.
     */
    val binding get() = _binding!!

    companion object {

        /**
         * 수업 시작 경고 다이얼로그를 생성한다.
         *
         * @param activity 부모 엑티비티
         * @param title 타이틀
         * @param message 메시지
         * @param onPositiveClick 긍정 버튼 클릭 리스너
         * @return 생성된 다이얼로그, 액티비티가 종료 중이면 null
         */
        fun createAlertStartClassWarn(
            activity: Activity,
            title: String,
            message: String? = null,
            onPositiveClick: () -> Unit
        ): KinGroupStartAlertDialog? {
            // A dialog built for a finishing activity could not be shown, so null is returned and
            // the caller's show is skipped.
            return if (!activity.isFinishing) {
                Builder(activity)
                    .setTitleSpan(title)
                    .setMessage(message)
                    .setNegativeButton("닫기") { }
                    .setPositiveButton("수업 시작하기") {
                        onPositiveClick()
                    }
                    .create()
            } else {
                null
            }
        }

    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window's default background so only the inflated layout's own background
        // shows.
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        _binding = KinGroupStartAlertDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each title, message and button is touched only when its value is non-null, so a null
        // value leaves that view as the layout defines it.
        binding.run {
            title?.also {
                groupStartAlertTitle.text = it
                groupStartAlertTitle.isVisible = true
            }
            message?.also {
                groupStartAlertMessage.isVisible = true
                groupStartAlertMessage.text = it
            }
            negativeButtonLabel?.also {
                btnNegative.text = it
                btnNegative.isVisible = true
                // The negative click always dismisses the dialog.
                btnNegative.setOnClickListener {
                    onNegativeButtonClickListener?.invoke()
                    dismiss()
                }
            }
            positiveButtonLabel?.also {
                btnPositive.text = it
                // The positive callback runs before dismiss, so it sees the dialog still open; the
                // dismiss listener fires after it.
                btnPositive.setOnClickListener {
                    onPositiveButtonClickListener?.invoke()
                    dismiss()
                }
                btnPositive.isVisible = true
            }
        }
    }

    /**
     * 다이얼로그를 구성할 값들
     *
     * @param activity Activity
     */
    class ExpertDialogParams(val activity: Activity) {
        var title: String? = null
        var message: String? = null
        var positiveButtonLabel: String? = null
        var negativeButtonLabel: String? = null
        var onPositiveButtonClickListener: (() -> Unit)? = null
        var onNegativeButtonClickListener: (() -> Unit)? = null
        var onDismissListener: (() -> Unit)? = null
        /**
         * Defaults to false, so back press and outside taps do not close the dialog unless this is
         * set to true.
         */
        var cancelable = false

        /**
         * Cancelable is not copied here; create applies it directly to the dialog.
         */
        fun apply(dialog: KinGroupStartAlertDialog) {
            dialog.title = title
            dialog.message = message
            dialog.positiveButtonLabel = positiveButtonLabel
            dialog.onPositiveButtonClickListener = onPositiveButtonClickListener
            dialog.negativeButtonLabel = negativeButtonLabel
            dialog.onNegativeButtonClickListener = onNegativeButtonClickListener
            dialog.onDismissListener = onDismissListener
        }
    }

    /**
     * Helper class for creating a custom dialog.
     */
    class Builder(activity: Activity) {
        private val P: ExpertDialogParams = ExpertDialogParams(activity)

        /**
         * Set title of the dialog.
         */
        fun setTitleSpan(text: String?): Builder {
            P.title = text
            return this
        }

        /**
         * Set message of the dialog.
         */
        fun setMessage(text: String?): Builder {
            P.message = text
            return this
        }

        /**
         * Set the positive button on the dialog.
         */
        fun setPositiveButton(
            text: String,
            onClickListener: () -> Unit = {},
        ): Builder {
            P.positiveButtonLabel = text
            P.onPositiveButtonClickListener = onClickListener
            return this
        }

        /**
         * Set the negative button on the dialog.
         */
        fun setNegativeButton(
            text: String,
            onClickListener: () -> Unit = {},
        ): Builder {
            P.negativeButtonLabel = text
            P.onNegativeButtonClickListener = onClickListener
            return this
        }

        /**
         * Creates a dialog with the arguments supplied to this builder. Calling this method does not display the dialog.
         */
        fun create(): KinGroupStartAlertDialog {
            val dialog = KinGroupStartAlertDialog(P.activity)
            dialog.setCancelable(P.cancelable)
            P.apply(dialog)
            if (P.cancelable) {
                // cancel 가능일 때만 backpress 와는 별개로 dialog 바깥부분을 누르면 취소 가능하도록 한다.
                dialog.setCanceledOnTouchOutside(true)
            }
            // Reads P when the dialog is dismissed, not when it is built, so it fires for button
            // clicks and cancels alike.
            dialog.setOnDismissListener {
                P.onDismissListener?.invoke()
            }
            return dialog
        }

        /**
         * Creates a dialog with the arguments supplied to this builder and shows the dialog.
         */
        fun show(): KinGroupStartAlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }
}
