/*
 * Link-entry dialog built on SELinkDialogBase. It inflates its view binding into the container
 * that the base supplies and exposes the binding's URL field and delete button. It hands the
 * entered URL to a confirm listener and sends click logs for the image type.
 */
package com.navercorp.android.fennonia.editor.view

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import editor.clickcode.ClickCodes
import editor.binding.LinkDialogBinding

/**
 * @fun_name com.navercorp.android.fennonia.editor.view.SEComponentLinkDialogFragment
 * @desc 링크 입력을 위한 팝업창
 *
 */
open class SEComponentLinkDialogFragment : SELinkDialogBase() {

    private var _binding: LinkDialogBinding? = null
    private var confirmListener: OnConfirmListener? = null

    /**
     * Throws if read before onContainerCreated or after onDestroyView, which limits when
     * inputField and deleteButton can be used.
     */
    private val binding get() = _binding!!
    /**
     * Resolved on each use, which needs the binding to exist at that point.
     */
    override val inputField: SEEditText get() {
        return binding.urlEditText
    }
    override val deleteButton: ImageView get() {
        return binding.deleteButton
    }

    /**
     * 부모로부터 받은 OnConfirmListener 객체를 DialogFragment에 넘김
     */
    fun withConfirmListener(onConfirmListener: OnConfirmListener): SEComponentLinkDialogFragment {
        // Returns this so the call chains onto newInstance.
        confirmListener = onConfirmListener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun applyLink(url: String) {
        // An empty string reaches the listener as null, while "a.com" passes through unchanged.
        // With no listener set, nothing happens.
        confirmListener?.onConfirm(url.ifEmpty { null })
    }

    override fun onContainerCreated(container: FrameLayout) {
        super.onContainerCreated(container)
        // Attaches the inflated layout straight into the container.
        _binding = LinkDialogBinding.inflateLinkDialog(LayoutInflater.from(context), container, true)
    }

    /**
     * Only the "image" type logs. Null and any other type do nothing, here and in
     * onNegativeAction.
     */
    override fun onPositiveAction(ctype: String?) {
        ClickCodes.let {
            when (ctype) {
                "image" -> it.sendClickLog("rpi.linkdone")
                else -> Unit
            }
        }
    }

    override fun onNegativeAction(ctype: String?) {
        ClickCodes.let {
            when (ctype) {
                "image" -> it.sendClickLog("rpi.linkclose")
                else -> Unit
            }
        }
    }

    /**
     * 링크 입력이 확정되었을 때 호출되는 콜백 인터페이스
     */
    interface OnConfirmListener {
        fun onConfirm(url: String?)
    }

    companion object {
        /**
         * SEComponentLinkDialogFragment의 인스턴스 생성을 담당하는 메서드
         */
        fun newInstance(ctype: String?, url: String?) =
            SEComponentLinkDialogFragment().apply {
                // Stores ctype and url, either of which may be null, in the fragment arguments
                // under those keys.
                arguments = bundleOf(
                    "ctype" to ctype,
                    "url" to url
                )
            }
    }
}
