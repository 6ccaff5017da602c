/*
 * Shows short on-screen messages, either as a plain platform toast or with a custom
 * bottom-centered layout. The show and showWithoutCustomView overloads only build a Builder and
 * call buildAndShow. Callers who want other settings take a Builder from getBuilder, configure it,
 * and call buildAndShow last. All builders share currentToast, so showing a new message cancels
 * the one still on screen.
 */
package com.navercorp.android.fennonia.commons.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention

@SuppressWarnings("WeakerAccess", "MemberVisibilityCanBePrivate")
object SEToast {

    /**
     * Marks parameters that are passed on to Toast.duration; with source retention it has no
     * effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    /**
     * Last toast shown by any Builder, held weakly so a finished toast is not kept alive; only
     * buildAndShow reads or replaces it.
     */
    private var currentToast: WeakReference<Toast>? = null

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, @StringRes messageRes: Int, @Duration duration: Int = Toast.LENGTH_SHORT, useSeLayout: Boolean = true) {
        if (useSeLayout) {
            // setView runs before setGravity because setView resets gravity; this call then
            // restates bottom-center.
            Builder(context, messageRes)
                    .setView(R.layout.se_layout_toast)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .buildAndShow(duration)
        } else {
            showWithoutCustomView(context, messageRes, duration)
        }
    }

    @JvmStatic
    @JvmOverloads
    @Suppress("RedundantVisibilityModifier")
    public fun showWithoutCustomView(context: Context, @StringRes messageRes: Int, @Duration duration: Int = Toast.LENGTH_SHORT) {
        Builder(context, messageRes)
                .buildAndShow(duration)
    }

    fun getBuilder(context: Context, @StringRes messageRes: Int): SEToast.Builder {
        return SEToast.Builder(context, messageRes)
    }

    fun getBuilder(context: Context, msg: String?): Builder {
        return Builder(context, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun showWithoutCustomView(context: Context, msg: String?, @Duration duration: Int = Toast.LENGTH_SHORT) {
        Builder(context, msg)
                .buildAndShow(duration)
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, msg: String?, @Duration duration: Int = Toast.LENGTH_SHORT, useSeLayout: Boolean = true) {
        if (useSeLayout) {
            Builder(context, msg)
                    .setView(R.layout.se_layout_toast)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .buildAndShow(duration)
        } else {
            showWithoutCustomView(context, msg, duration)
        }
    }

    class Builder {
        private val appContext: Context
        private val toast: Toast
        private val message: String?

        constructor(context: Context, @StringRes messageRes: Int) : this(context, context.resources.getString(messageRes))

        /**
         * Keeps only the application context, so the toast and its inflated views hold no
         * activity. A null msg makes the toast text fall back to ERROR_MESSAGE, but message keeps
         * the null for setView.
         */
        constructor(_context: Context, msg: String?) {
            message = msg
            appContext = _context.applicationContext
            toast = Toast.makeText(appContext, msg
                    ?: ERROR_MESSAGE, Toast.LENGTH_SHORT)
        }

        fun buildAndShow(@Duration duration: Int) {
            // The duration is applied here and overrides the LENGTH_SHORT used at creation.
            toast.duration = duration
            // Cancels the previous toast, if it is still reachable, before recording and showing
            // this one, so messages replace each other instead of queueing.
            currentToast?.get()?.cancel()
            currentToast = WeakReference(toast)
            toast.show()
        }

        fun getToast(): Toast {
            return toast
        }

        fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): Builder {
            // CENTER_HORIZONTAL is always added, so setGravity(Gravity.BOTTOM, 0, 0) yields BOTTOM
            // or CENTER_HORIZONTAL.
            toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
            return this
        }

        fun setView(@LayoutRes layoutIdRes: Int): Builder {
            val view = LayoutInflater.from(appContext).inflate(layoutIdRes, null)
            setView(view)
            return this
        }

        fun setView(view: View): Builder {
            toast.view = view

            // If the view has a toast_container with layout params, its width becomes the screen
            // width minus both side margins; for example, 1080 px minus 2 × 48 px gives 984 px.
            view.findViewById<View>(R.id.toast_container)
                    ?.layoutParams
                    ?.width = ScreenUtils.screenSize.widthPixels - view.resources.getDimensionPixelSize(R.dimen.se_toast_side_margin) * 2
            // The view must contain a TextView with id android.R.id.message. That TextView
            // receives message, not the fallback text.
            val toastMessageTv = view.findViewById<TextView>(android.R.id.message)

            toast.setMargin(0f, 0f)
            toastMessageTv.text = message
            // Resets gravity to bottom center with no offset and replaces any earlier setGravity
            // call, so setGravity must come after setView to take effect.
            toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
            return this
        }

        companion object {
            private const val ERROR_MESSAGE: String = "Unexpected error occurred."
        }
    }
}
