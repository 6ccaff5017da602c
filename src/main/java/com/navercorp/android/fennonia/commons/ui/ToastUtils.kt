/*
 * Builds and shows Android toasts from a message string or a string resource, either as plain text
 * or inflated from a layout with a styled message view. ToastBuilder owns one Toast and is
 * configured through chained calls: setLayout inflates a view and hands it to setCustomView,
 * setGravity adjusts placement, and show sets the duration and displays the toast. The object
 * keeps a weak reference to the last shown toast, so each new show cancels the previous one. The
 * show* helpers wrap the builder for one-call use.
 */
package com.navercorp.android.fennonia.commons.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.GravityInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ToastUtils {

    /**
     * Shared by all builders. It is weak, so a finished toast can be collected, and in that case
     * nothing is cancelled.
     */
    private var currentToast: WeakReference<Toast>? = null

    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastDuration

    class ToastBuilder(context: Context, message: String?) {

        private val contextRef: WeakReference<Context> = WeakReference(context)
        /**
         * Created with LENGTH_SHORT; show replaces the duration before displaying.
         */
        val toast: Toast = Toast.makeText(contextRef.get(), message ?: DEFAULT_MESSAGE, Toast.LENGTH_SHORT)

        /**
         * The message, with null falling back to DEFAULT_MESSAGE, is what setCustomView writes
         * into the custom view.
         */
        private val message: String? = message ?: DEFAULT_MESSAGE

        constructor(context: Context, @StringRes resId: Int)
            : this(context, context.resources.getString(resId))

        /**
         * The view must contain R.id.toast_container and android.R.id.message. This also resets
         * the margins and the gravity to bottom-centre, so call setGravity afterwards to change
         * placement.
         */
        fun setCustomView(view: View): ToastBuilder {
            this.toast.view = view

            /* set view resources */
            val toastContainer = view.findViewById<View>(R.id.toast_container)
            val toastLayoutParams = toastContainer.layoutParams
            // Width is the available width minus both side margins, e.g. 1080 - 2 × 24 = 1032
            // pixels.
            toastLayoutParams.width = view.context.getAvailableWidth() - view.resources.getDimensionPixelSize(R.dimen.se_toast_side_margin) * 2

            /* set message resources */
            val toastMessage = view.findViewById<TextView>(android.R.id.message)

            /* 여백 없앰 */
            toast.setMargin(0F, 0F)

            toastMessage.text = this.message

            /* 토스트위치 중앙 하단 */
            this.toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)

            return this
        }

        fun setGravity(@GravityInt gravity: Int, xOffset: Int, yOffset: Int): ToastBuilder {
            // CENTER_HORIZONTAL is always added, so Gravity.BOTTOM becomes bottom-centre; the
            // offsets pass through unchanged.
            this.toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)

            return this
        }

        fun setLayout(@LayoutRes layoutId: Int): ToastBuilder {
            // If the context has been collected, the builder is returned unchanged and the plain
            // text toast is kept.
            val context = contextRef.get() ?: return this
            val customToast = LayoutInflater.from(context).inflate(layoutId, null)

            this.setCustomView(customToast)

            return this
        }

        /**
         * 토스트를 보여준다.
         *
         * @param duration 토스트 표시 시간
         */
        fun show(@ToastDuration duration: Int) {
            this.toast.duration = duration

            /* 이전 토스트를 닫는다 */
            currentToast?.get()?.cancel()
            // Cancelling first means only the newest toast is tracked, and the older one is
            // dismissed rather than left showing or queued.
            ToastUtils.currentToast = WeakReference(toast)
            toast.show()
        }

        companion object {

            const val DEFAULT_MESSAGE = "Unexpected error occurred."
        }
    }

    fun createResourceBuilder(context: Context, @StringRes resId: Int): ToastBuilder {
        return ToastBuilder(context, resId)
    }

    fun createMessageBuilder(context: Context, message: String?): ToastBuilder {
        return ToastBuilder(context, message)
    }

    @JvmStatic
    @JvmOverloads
    fun showMessageFor(context: Context, message: String?, @ToastDuration duration: Int = Toast.LENGTH_SHORT) {
        ToastBuilder(context, message).show(duration)
    }

    @JvmStatic
    @JvmOverloads
    fun showMessageWithStyle(
        context: Context,
        message: String?,
        @ToastDuration duration: Int = Toast.LENGTH_SHORT,
        styled: Boolean = true,
    ) {
        when {
            // The styled path inflates se_layout_toast, places it at bottom-centre and shows it;
            // the unstyled path falls back to a plain text toast.
            styled -> {
                ToastBuilder(context, message)
                    .setLayout(R.layout.se_layout_toast)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .show(duration)
            }
            else -> {
                showMessageFor(context, message, duration)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showResourceFor(context: Context, @StringRes resId: Int, @ToastDuration duration: Int = Toast.LENGTH_SHORT) {
        ToastBuilder(context, resId).show(duration)
    }

    @JvmStatic
    @JvmOverloads
    fun showResourceWithStyle(
        context: Context,
        @StringRes resId: Int,
        @ToastDuration duration: Int = Toast.LENGTH_SHORT,
        styled: Boolean = true,
    ) {
        when {
            styled -> {
                // Same styled chain as showMessageWithStyle, with the text read from resId.
                ToastBuilder(context, resId)
                    .setLayout(R.layout.se_layout_toast)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .show(duration)
            }
            else -> {
                showResourceFor(context, resId, duration)
            }
        }
    }
}
