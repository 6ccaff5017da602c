/*
 * Shows toasts with a custom layout, and each new toast replaces the previous one. Builder creates
 * a short toast for its message when it is constructed. setLayout inflates a layout and hands it
 * to setView, which writes the message into the view and sets its width and placement. show then
 * applies the duration. show cancels the toast held in lastToast before storing and showing its
 * own. showText and showMessage run this whole chain with the shared toast layout.
 */
package com.navercorp.cineditor.picker.permission

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.gallerypicker.R.layout
import java.lang.ref.WeakReference

object ToastUtil {
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Duration2

    class Builder(val context: Context, val message: String) {
        /**
         * Created immediately with LENGTH_SHORT; show overwrites the duration later.
         */
        val toast: Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)

        constructor(context: Context, @StringRes messageRes: Int) : this(context, context.resources.getString(messageRes))

        fun setLayout(@LayoutRes resId: Int): Builder {
            val layoutInflater = LayoutInflater.from(context)
            @Suppress("DEPRECATION")
            setView(layoutInflater.inflate(resId, null))

            return this
        }

        fun setView(view: View): Builder {
            toast.setView(view)

            // When the layout has a toast_container, its width is set to DensityUtils' display
            // width minus twice dpToPx(15.0f).
            view.findViewById<View>(R.id.toast_container)?.let { it.layoutParams.width = DensityUtils.getDisplayMetrics4().widthPixels - DensityUtils.dpToPx(15.0f) * 2 }
            toast.setMargin(0f, 0f)

            // Writes the builder's message into the standard message TextView if the layout has
            // one.
            view.findViewById<TextView>(android.R.id.message)?.text = message
            toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
            return this
        }

        /**
         * @param duration 토스트메시지 노출시간
         */
        fun show(duration: Int) {
            toast.duration = duration
            lastToast?.get()?.cancel()
            // Held weakly so this object does not keep a shown toast alive; if that toast was
            // collected, there is nothing to cancel.
            lastToast = WeakReference(toast)
            toast.show()
        }

        fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): Builder {
            // CENTER_HORIZONTAL is always added, so Gravity.BOTTOM becomes BOTTOM or
            // CENTER_HORIZONTAL.
            toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
            return this
        }
    }

    private var lastToast: WeakReference<Toast>? = null

    fun makeText3(context: Context, @StringRes messageRes: Int): Builder {
        return Builder(context, messageRes)
    }

    fun makeText2(context: Context, message: String): Builder {
        return Builder(context, message)
    }

    fun showText(context: Context, @StringRes messageRes: Int, @Duration2 duration: Int = Toast.LENGTH_SHORT) {
        Builder(context, messageRes)
            .setLayout(layout.cineditor_gp_editor_toast)
            .setGravity(Gravity.BOTTOM, 0, 0)
            .show(duration)
    }

    fun showMessage(context: Context, message: String, @Duration2 duration: Int = Toast.LENGTH_SHORT) {
        Builder(context, message)
            .setLayout(layout.cineditor_gp_editor_toast)
            .setGravity(Gravity.BOTTOM, 0, 0)
            .show(duration)
    }
}
