/*
 * Shows a two-button confirmation dialog. The create factories put the message, the optional
 * button label resource ids and the cancelable flag into the arguments bundle, and keep the result
 * callback in a field, not in the bundle. onViewCreated reads the bundle back and wires the
 * buttons, and onStart styles and sizes the window once it exists. The callback gets true for the
 * positive button and false for the negative button or a cancel.
 */
package com.nhn.android.kin.vodplayer.etc

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.nhn.android.kin.R
import com.nhn.android.kin.databinding.FragmentVodDialogDoubleButtonBinding

internal class VodAlertDialogDoubleButton : DialogFragment() {
    /**
     * Set only by create and may be null, in which case results are silently dropped.
     */
    private var dismissListener: ((isPositive: Boolean) -> Unit)? = null

    private var _binding: FragmentVodDialogDoubleButtonBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Reached only when the dialog is cancelable, for example on back press. It is reported the
     * same way as the negative button.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVodDialogDoubleButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog's window exists by then. The transparent background
        // leaves only the layout's own drawing visible, and the size comes from the double-button
        // dimension resources.
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.BLACK
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(
                resources.getDimensionPixelSize(R.dimen.kin_vod_dialog_width),
                resources.getDimensionPixelSize(R.dimen.kin_vod_dialog_double_height)
            )
        }

        dialog?.setCanceledOnTouchOutside(false) // 바깥 영역 클릭 시 종료 X
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            val message = it.getCharSequence(ARGUMENT_TITLE_MESSAGE)
            binding.kinVodDialogMessageTitle.text = message

            // Labels are replaced only when their key is present, so the message-only create keeps
            // the layout's default button texts. Without the check, getInt would return 0 for a
            // missing key.
            if (it.keySet().contains(ARGUMENT_NEGATIVE_BTN_RES_ID)) {
                binding.kinVodDialogNegativeButton.setText(it.getInt(ARGUMENT_NEGATIVE_BTN_RES_ID))
            }
            if (it.keySet().contains(ARGUMENT_POSITIVE_BTN_RES_ID)) {
                binding.kinVodDialogPositiveButton.setText(it.getInt(ARGUMENT_POSITIVE_BTN_RES_ID))
            }

            binding.kinVodDialogNegativeButton.setOnClickListener {
                // dismiss is skipped when the dialog is not showing. The callback still runs in
                // either case, always after any dismiss.
                if (dialog != null && dialog!!.isShowing) {
                    dismiss()
                }
                dismissListener?.invoke(false)
            }

            binding.kinVodDialogPositiveButton.setOnClickListener {
                if (dialog != null && dialog!!.isShowing) {
                    dismiss()
                }
                dismissListener?.invoke(true)
            }

            // Defaults to true when the key is missing. When false, back press no longer cancels
            // the dialog, so onCancel is not reached.
            isCancelable = it.getBoolean(ARGUMENT_CANCELABLE, true)
        }
    }

    companion object {
        private const val ARGUMENT_NEGATIVE_BTN_RES_ID = "negative_btn_resId"
        private const val ARGUMENT_POSITIVE_BTN_RES_ID = "positive_btn_resId"
        private const val ARGUMENT_CANCELABLE = "cancelable"
        private const val ARGUMENT_TITLE_MESSAGE = "title_message"

        /**
         * Stores no button ids, so both buttons keep the labels defined in the layout.
         */
        fun create(
            message : Spannable,
            isCancelable : Boolean = true,
            onDismissListener: ((isPositive: Boolean) -> Unit)? = null
        ): VodAlertDialogDoubleButton {
            return VodAlertDialogDoubleButton().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARGUMENT_TITLE_MESSAGE, message)
                    putBoolean(ARGUMENT_CANCELABLE, isCancelable)
                }
                dismissListener = onDismissListener
            }
        }

        /**
         * negativeResId and positiveResId are passed to setText in onViewCreated, so they must be
         * string resource ids.
         */
        fun create(
            message : Spannable,
            negativeResId: Int,
            positiveResId: Int,
            isCancelable : Boolean = true,
            onDismissListener: ((isPositive: Boolean) -> Unit)? = null
        ): VodAlertDialogDoubleButton {
            return VodAlertDialogDoubleButton().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARGUMENT_TITLE_MESSAGE, message)
                    putInt(ARGUMENT_NEGATIVE_BTN_RES_ID, negativeResId)
                    putInt(ARGUMENT_POSITIVE_BTN_RES_ID, positiveResId)
                    putBoolean(ARGUMENT_CANCELABLE, isCancelable)
                }
                dismissListener = onDismissListener
            }
        }
    }
}
