/*
 * Shows a full-screen progress overlay with a message and an optional cancel button. newInstance
 * stores the message, the indeterminate mode and the button choice in the arguments and attaches a
 * cancel callback. onViewCreated applies those arguments, and callers can push determinate
 * progress through setProgress afterwards. A dialog cancel and the cancel button both invoke the
 * same callback.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.annotation.StringRes
import com.navercorp.cineditor.R

class ProgressDialogFragment : DialogFragment() {

    private var cancelCallback: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        cancelCallback?.invoke()
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cineditor_layout_progress_dialog, container)
    }

    override
    fun onStart() {
        super.onStart()

        // A transparent match-parent window lets the layout cover the whole screen.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            view.findViewById<TextView>(R.id.messageView).setText(getInt(ARG_MESSAGE_RES_ID))
            // A missing argument reads as false here, but the factory defaults it to true, so
            // determinate mode must be requested explicitly.
            view.findViewById<ProgressBar>(R.id.progressView).isIndeterminate = getBoolean(ARG_IS_UNLIMITED_PROGRESS)
            val isCancelButtonEnabled = getBoolean(ARG_CANCEL_BUTTON_ENABLED, false)
            if (isCancelButtonEnabled) view.findViewById<TextView>(R.id.cancelBtnView).setOnClickListener { onCancelClicked(this@ProgressDialogFragment, it) }
            else view.findViewById<TextView>(R.id.cancelBtnView).visibility = View.GONE
            isCancelable = true
        }
    }

    /**
     * Has no effect while the fragment has no view, for example before onCreateView or after the
     * view is destroyed.
     */
    fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progressView)?.setProgress(progress)
    }

    companion object {

        const val ARG_MESSAGE_RES_ID = "messageResId"
        const val ARG_IS_UNLIMITED_PROGRESS = "isUnlimitedProgress"
        const val ARG_CANCEL_BUTTON_ENABLED = "cancelButtonEnabled"

        private fun setCancelCallback(fragment: ProgressDialogFragment, cancelCallback: (() -> Unit)?) {
            fragment.cancelCallback = cancelCallback
        }

        fun newInstance(
            @StringRes messageResId: Int = R.string.cineditor_dialog_loading,
            isUnlimitedProgress: Boolean = true,
            cancelButtonEnabled: Boolean = false,
            cancelCallback: (() -> Unit)? = null,
        ): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MESSAGE_RES_ID, messageResId)
                    putBoolean(ARG_IS_UNLIMITED_PROGRESS, isUnlimitedProgress)
                    putBoolean(ARG_CANCEL_BUTTON_ENABLED, cancelButtonEnabled)
                }
                setCancelCallback(this, cancelCallback)
            }
        }

        /**
         * Dismisses only if the dialog is still showing, then invokes the callback. dismiss does
         * not call onCancel, so the callback runs once per click.
         */
        private fun onCancelClicked(progressDialogFragment: ProgressDialogFragment, view: View) {
            progressDialogFragment.dialog?.run {
                if (isShowing) {
                    progressDialogFragment.dismiss()
                }
            }
            progressDialogFragment.cancelCallback?.invoke()
        }
    }
}
