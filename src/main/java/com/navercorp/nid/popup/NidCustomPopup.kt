/*
 * Shows a dialog whose content comes from the CustomPopupBinding layout rather than AlertDialog's
 * own views. It uses the framework AlertDialog with Nid_Theme_Custom_popup and a transparent
 * window background. Construction inflates the binding and attaches its root to the dialog. The
 * nested Builder's build() then creates a popup and copies the icon, title, message and button
 * settings onto the bound views, making each view that has a value visible. Button clicks run any
 * caller listener and then dismiss the popup. setView lets callers replace the default content
 * with their own view.
 */
package com.navercorp.nid.popup

import databinding.CustomPopupBinding

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep

import androidx.annotation.StringRes
import androidx.annotation.DrawableRes

import com.navercorp.nid.core.R

@Keep
class NidCustomPopup(
    context: Context
) {

    /**
     * Filled in init before anything can read binding; the getter throws if it were ever null.
     */
    private var _binding: CustomPopupBinding? = null
    val binding: CustomPopupBinding
        get() = _binding!!

    private var dialog: AlertDialog? = null

    init {
        _binding = CustomPopupBinding.inflate(LayoutInflater.from(context))

        // create() builds the dialog without showing it. The window background is made transparent
        // so that the theme's default window background does not show behind the inflated layout.
        dialog = AlertDialog.Builder(context, R.style.Nid_Theme_Custom_popup).create()
        dialog?.let {
            it.setView(binding.root)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @JvmOverloads
    fun show(isCancelable: Boolean = false) {
        dialog?.apply {
            show()
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(false)
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Hides the default content and appends the view to contentContainer; each call adds another
     * child instead of replacing the previous one.
     */
    fun setView(view: View) {
        binding.defaultContent.visibility = View.GONE
        binding.contentContainer.addView(view)
    }

    /**
     * Holds settings until build(). The listeners are View.OnClickListener because the buttons are
     * ordinary views in the inflated layout.
     */
    @Keep
    class Builder(val context: Context) {

        @DrawableRes
        private var iconId: Int? = null

        private var title: String? = null

        private var message: String? = null

        private var positiveButtonText: CharSequence? = null

        private var positiveButtonListener: View.OnClickListener? = null

        private var negativeButtonText: CharSequence? = null

        private var negativeButtonListener: View.OnClickListener? = null

        fun setIcon(@DrawableRes iconId: Int): Builder {
            this.iconId = iconId

            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            title = context.getString(titleId)

            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title

            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            message = context.getString(messageId)

            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message

            return this
        }

        fun setPositiveButton(@StringRes textId: Int, listener: View.OnClickListener?): Builder {
            positiveButtonText = context.getString(textId)
            positiveButtonListener = listener

            return this
        }

        fun setPositiveButton(text: CharSequence, listener: View.OnClickListener?): Builder {
            positiveButtonText = text
            positiveButtonListener = listener

            return this
        }

        fun setNegativeButton(@StringRes textId: Int, listener: View.OnClickListener?): Builder {
            negativeButtonText = context.getString(textId)
            negativeButtonListener = listener

            return this
        }

        fun setNegativeButton(text: CharSequence, listener: View.OnClickListener?): Builder {
            negativeButtonText = text
            negativeButtonListener = listener

            return this
        }

        /**
         * Each build() creates a fresh popup, so the same Builder can build several.
         */
        fun build(): NidCustomPopup {
            val popup = NidCustomPopup(context)

            apply(popup)

            return popup
        }

        /**
         * Only the views whose settings were given are made visible; the others keep whatever
         * visibility the layout declares.
         */
        private fun apply(popup: NidCustomPopup) {
            iconId?.let {
                popup.binding.iconView.visibility = View.VISIBLE
                popup.binding.iconView.setImageResource(it)
            }

            title?.let {
                popup.binding.titleView.visibility = View.VISIBLE
                popup.binding.titleView.text = it
            }

            message?.let {
                popup.binding.messageView.visibility = View.VISIBLE
                popup.binding.messageView.text = it
            }

            // Shows the button with a click handler that only dismisses; the listener block below
            // replaces this handler when a listener was given.
            positiveButtonText?.let {
                popup.binding.positiveButton.visibility = View.VISIBLE
                popup.binding.positiveButton.text = it

                popup.binding.positiveButton.setOnClickListener {
                    popup.dismiss()
                }
            }
            // Runs even when no text was set, so a listener on its own attaches to the button
            // without making it visible. Example: text "OK" with listener L gives a click that
            // calls L with the button view and then dismisses.
            positiveButtonListener?.let {
                popup.binding.positiveButton.setOnClickListener { view ->
                    it.onClick(view)

                    popup.dismiss()
                }
            }

            // An empty string counts as no text: setNegativeButton("", null), for example, leaves
            // the negative button untouched.
            negativeButtonText?.let {
                if (it.isEmpty()) {
                    return@let
                }

                popup.binding.negativeButton.visibility = View.VISIBLE
                popup.binding.negativeButton.text = negativeButtonText

                popup.binding.negativeButton.setOnClickListener {
                    popup.dismiss()
                }
            }
            // As with the positive button, a given listener replaces the dismiss-only handler; it
            // calls the listener first and then dismisses.
            negativeButtonListener?.let {
                popup.binding.negativeButton.setOnClickListener { view ->
                    it.onClick(view)

                    popup.dismiss()
                }
            }

            // INVISIBLE hides the placeholder but keeps its space in the layout, unlike GONE.
            popup.binding.placeholderView.visibility = View.INVISIBLE
        }
    }
}
