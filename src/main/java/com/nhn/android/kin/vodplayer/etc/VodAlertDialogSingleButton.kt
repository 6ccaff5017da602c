/*
 * Shows a one-button notice dialog with a title and a subtitle taken from string resource ids.
 * create stores the ids and the cancelable flag in the arguments bundle and keeps the callback in
 * a field. onViewCreated reads them back and wires the button, and onStart styles and sizes the
 * window. The button reports true and a cancel reports false.
 */
package com.nhn.android.kin.vodplayer.etc

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.nhn.android.kin.R
import com.nhn.android.kin.databinding.FragmentVodDialogBinding
import androidx.annotation.StringRes

internal class VodAlertDialogSingleButton : DialogFragment() {
    /**
     * Gets true from the single button and false from a cancel. It may be null.
     */
    private var dismissListener: ((isPositive: Boolean) -> Unit)? = null

    private var _binding: FragmentVodDialogBinding? = null

    /**
     * Usable only between onCreateView and onDestroyView, while _binding is non-null.
     */
    private val binding get() = _binding!!

    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVodDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window is styled in onStart, once it exists. The height uses the single-button
        // dimension, not the double-button one.
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.BLACK
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(
                resources.getDimensionPixelSize(R.dimen.kin_vod_dialog_width),
                resources.getDimensionPixelSize(R.dimen.kin_vod_dialog_height)
            )
        }

        dialog?.setCanceledOnTouchOutside(false) // 바깥 영역 클릭 시 종료 X
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // Both ids are read without a key check. create always stores them, so each must be a
            // valid string resource.
            binding.kinVodDialogMessageTitle.setText(it.getInt(ARGUMENT_TITLE_RES_ID))
            binding.kinVodDialogMessageSubtitle.setText(it.getInt(ARGUMENT_SUB_TITLE_RES_ID))

            binding.kinVodDialogButton.setOnClickListener {

                // Dismisses only a showing dialog, then always reports true.
                if (dialog != null && dialog!!.isShowing) {
                    dismiss()
                }
                dismissListener?.invoke(true)
            }

            // A missing key means cancelable. When false, back press does nothing and onCancel
            // never fires.
            isCancelable = it.getBoolean(ARGUMENT_CANCELABLE, true)
        }
    }

    companion object {
        private const val ARGUMENT_TITLE_RES_ID = "title_res_id"
        private const val ARGUMENT_SUB_TITLE_RES_ID = "subtitle_res_id"
        private const val ARGUMENT_CANCELABLE = "cancelable"

        fun create(
            @StringRes titleResId: Int,
            @StringRes subTitleResId: Int,
            isCancelable: Boolean = true,
            onDismissListener: ((isPositive: Boolean) -> Unit)? = null
        ): VodAlertDialogSingleButton {
            return VodAlertDialogSingleButton().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_TITLE_RES_ID, titleResId)
                    putInt(ARGUMENT_SUB_TITLE_RES_ID, subTitleResId)
                    putBoolean(ARGUMENT_CANCELABLE, isCancelable)
                }
                dismissListener = onDismissListener
            }
        }
    }
}
