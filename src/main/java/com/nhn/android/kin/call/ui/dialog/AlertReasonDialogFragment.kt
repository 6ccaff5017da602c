/*
 * Shows a dialog built from an AlertReason in the fragment arguments, and finishes the host
 * activity once that dialog is cancelled or dismissed. newInstance puts the reason into the
 * arguments, and onCreateDialog reads it on first use. While the activity is in picture-in-picture
 * mode, the dialog stays hidden and reappears when the activity leaves that mode.
 */
package com.nhn.android.kin.call.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.nhn.android.kin.call.domain.model.AlertReason

class AlertReasonDialogFragment : DialogFragment() {
    private val reason by lazy {
        // The !! throws if the arguments lack a reason, so the fragment must be created through
        // newInstance.
        requireArguments().getParcelable<AlertReason>(ARG_REASON)!!
    }

    private fun finishActivity() {
        // A cancel is followed by a dismiss, so this can run twice; the isFinishing check skips
        // the second finish call.
        activity?.takeIf { !it.isFinishing }?.finish()
    }

    override fun onCancel(dialog: DialogInterface) {
        finishActivity()
        super.onCancel(dialog)
    }

    /**
     * Falls back to the default DialogFragment dialog when KinDialog returns null.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        KinDialog.createReason(requireActivity(), reason) ?: super.onCreateDialog(savedInstanceState)

    override fun onDismiss(dialog: DialogInterface) {
        finishActivity()
        super.onDismiss(dialog)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        if (isInPictureInPictureMode) {
            dialog?.hide()
        } else {
            dialog?.show()
        }
    }

    override fun onStart() {
        super.onStart()

        // DialogFragment shows its dialog in super.onStart, so this hide must come after it to
        // keep the dialog hidden when starting in picture-in-picture.
        if (requireActivity().isInPictureInPictureMode) {
            dialog?.hide()
        }
    }

    companion object {
        private const val ARG_SID = "CallDisconnectReasonDialogFragment.sid"
        private const val ARG_REASON = "CallDisconnectReasonDialogFragment.reason"

        fun newInstance(
            sid: Int,
            reason: AlertReason,
        ) = AlertReasonDialogFragment().apply {
            arguments =
                Bundle().apply {
                    putInt(ARG_SID, sid)
                    putParcelable(ARG_REASON, reason)
                }
        }
    }
}
