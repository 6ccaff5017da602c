/*
 * Shows a modal message with up to two buttons and reports the user's choice through a Boolean
 * callback. A caller builds it with one of the newInstance factories, which pack the message,
 * button choice and cancelability into the fragment's arguments and attach the callback.
 * onViewCreated later reads those arguments back to fill the text and to show or hide each button.
 * Confirm reports true, while the cancel button and a dialog cancel report false. The callback is
 * kept only in a field, not in the arguments.
 */
package app.dialogs

import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.annotation.StringRes
import com.navercorp.cineditor.R

class MessageDialogFragment : DialogFragment() {

    /**
     * Set only by the factories through setResultCallback; while null, results are not reported to
     * anyone.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        resultCallback?.invoke(false)
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.cineditor_layout_message_dialog, container)
    }

    override
    fun onStart() {
        super.onStart()

        // Makes the dialog window transparent so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            // A string message wins when present; otherwise the resource id stored by the other
            // factory is used.
            if(keySet().contains(ARG_MESSAGE)) view.findViewById<TextView>(R.id.messageView).text = getString(ARG_MESSAGE)
            else view.findViewById<TextView>(R.id.messageView).setText(getInt(ARG_MESSAGE_RES_ID))

            // These fallbacks match the factory defaults: cancelable and confirm on, cancel button
            // off.
            isCancelable = getBoolean(ARG_CANCELABLE, true)
            val isPositiveButtonEnabled = getBoolean(ARG_POSITIVE_BUTTON_ENABLED, true)
            val isNegativeButtonEnabled = getBoolean(ARG_NEGATIVE_BUTTON_ENABLED, false)

            if (isPositiveButtonEnabled) view.findViewById<TextView>(R.id.confirmBtnView).setOnClickListener { onConfirmClicked(this@MessageDialogFragment, it) }
            else view.findViewById<TextView>(R.id.confirmBtnView).visibility = View.GONE

            if (isNegativeButtonEnabled) view.findViewById<TextView>(R.id.cancelBtnView).setOnClickListener { onCancelClicked(this@MessageDialogFragment, it) }
            else view.findViewById<TextView>(R.id.cancelBtnView).visibility = View.GONE

            // With fewer than two buttons enabled, the divider is hidden and the remaining button
            // gets the theme's single-button background.
            if (!isPositiveButtonEnabled || !isNegativeButtonEnabled) {
                view.findViewById<View>(R.id.messageDivider).visibility = View.GONE
                val buttonBackground = getOneButtonBackground()

                if (isPositiveButtonEnabled)  view.findViewById<TextView>(R.id.confirmBtnView).setBackground(buttonBackground)
                else view.findViewById<TextView>(R.id.cancelBtnView).setBackground(buttonBackground)
            }
        }
    }

    /**
     * Resolves the dialogStyle theme attribute to a style, reads its dialogOneBtnBackground
     * drawable and recycles the TypedArray. It returns null while the fragment has no activity.
     */
    fun getOneButtonBackground(): Drawable? {
        val context = activity ?: return null
        val dialogStyleAttr = TypedValue()
        context.theme.resolveAttribute(R.attr.dialogStyle, dialogStyleAttr, true)
        val dialogTa: TypedArray = context.obtainStyledAttributes(dialogStyleAttr.resourceId, R.styleable.CineditorTheme_Dialog)
        val button = dialogTa.getDrawable(R.styleable.CineditorTheme_Dialog_dialogOneBtnBackground)
        dialogTa.recycle()
        return button
    }

    companion object {

        const val ARG_MESSAGE_RES_ID = "messageResId"
        const val ARG_MESSAGE = "message"
        const val ARG_CANCELABLE = "cancelable"
        const val ARG_POSITIVE_BUTTON_ENABLED = "positiveButtonEnabled"
        const val ARG_NEGATIVE_BUTTON_ENABLED = "negativeButtonEnabled"

        /**
         * Flags are tested with a bitwise and. For example, POSITIVE_FLAG or NEGATIVE_FLAG gives
         * 0b10001, so both tests are above zero and both buttons show; the default 0b001 shows
         * only confirm.
         */
        const val POSITIVE_FLAG = 0b001
        const val NEGATIVE_FLAG = 0b10000

        private fun setResultCallback(fragment: MessageDialogFragment, resultCallback: ((Boolean) -> Unit)?) {
            fragment.resultCallback = resultCallback
        }

        fun newInstance(
            @StringRes messageResId: Int,
            buttonFlags: Int = POSITIVE_FLAG,
            cancelable: Boolean = true,
            resultCallback: ((Boolean) -> Unit)? = null,
        ): MessageDialogFragment {
            return MessageDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MESSAGE_RES_ID, messageResId)
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putBoolean(ARG_POSITIVE_BUTTON_ENABLED, buttonFlags and POSITIVE_FLAG > 0)
                    putBoolean(ARG_NEGATIVE_BUTTON_ENABLED, buttonFlags and NEGATIVE_FLAG > 0)
                }
                setResultCallback(this, resultCallback)
            }
        }

        fun newInstance(
            message: String,
            buttonFlags: Int = POSITIVE_FLAG,
            cancelable: Boolean = true,
            resultCallback: ((Boolean) -> Unit)? = null,
        ): MessageDialogFragment {
            return MessageDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putBoolean(ARG_POSITIVE_BUTTON_ENABLED, buttonFlags and POSITIVE_FLAG > 0)
                    putBoolean(ARG_NEGATIVE_BUTTON_ENABLED, buttonFlags and NEGATIVE_FLAG > 0)
                }
                setResultCallback(this, resultCallback)
            }
        }

        /**
         * Dismisses only while the dialog is showing, then reports true. DialogFragment.dismiss
         * does not go through onCancel, so the callback fires once per click.
         */
        private fun onConfirmClicked(messageDialogFragment: MessageDialogFragment, view: View) {
            messageDialogFragment.dialog?.run {
                if (isShowing) {
                    messageDialogFragment.dismiss()
                }
            }
            messageDialogFragment.resultCallback?.invoke(true)
        }

        /**
         * Same order as confirm but reports false, the same value onCancel reports.
         */
        private fun onCancelClicked(messageDialogFragment: MessageDialogFragment, view: View) {
            messageDialogFragment.dialog?.run {
                if (isShowing) {
                    messageDialogFragment.dismiss()
                }
            }
            messageDialogFragment.resultCallback?.invoke(false)
        }
    }
}
