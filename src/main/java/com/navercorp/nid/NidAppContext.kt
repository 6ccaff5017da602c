/*
 * Keeps one Context in a companion object, so code can read strings, drawables and resources and
 * show toasts without passing a context around. init has to be called before any other helper,
 * because getCtx asserts the stored context with !! and throws otherwise. Toasts are shown on the
 * main dispatcher, and the last one shown is kept so the next call cancels it first.
 */
package com.navercorp.nid

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.Keep
import kotlin.ReplaceWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class NidAppContext internal constructor() {

    @Keep
    companion object {

        @JvmStatic
        fun init(appContext: Context) {
            context = appContext
        }

        @JvmStatic
        fun getCtx(): Context {
            return context!!
        }

        @JvmStatic
        fun getString(resourceId: Int): String {
            return getCtx().getString(resourceId)
        }

        @Deprecated(
            "This method was deprecated.",
            ReplaceWith("AppCompatResources.getDrawable(context, resourceId)")
        )
        @JvmStatic
        fun getDrawable(resourceId: Int, context: Context? = null): Drawable {
            // The caller's context is tried first. When that context is null or returns no
            // drawable, the stored context's resources are used.
            var drawable = context?.getDrawable(resourceId)

            if (drawable == null) {
                drawable = resources().getDrawable(resourceId, null)
            }

            return drawable
        }

        @JvmStatic
        fun resources(): Resources {
            return getCtx().resources
        }

        @JvmStatic
        fun devToast(message: String) {
            if (!"release".equals("release", true)) {
                toast(message)
            }
        }

        @JvmStatic
        fun toast(message: String) {
            // Each call launches on the main dispatcher, so any thread can request a toast.
            // Cancelling the previous toast before showing the new one keeps at most one visible
            // from this helper.
            CoroutineScope(Dispatchers.Main).launch {
                toast?.cancel()
                Toast.makeText(getCtx(), message, Toast.LENGTH_SHORT).apply {
                    show()
                    toast = this
                }
            }
        }

        @JvmStatic
        fun devToast(resourceId: Int) {
            if (!"release".equals("release", true)) {
                toast(resourceId)
            }
        }

        @JvmStatic
        fun toast(resourceId: Int) {
            toast(getString(resourceId))
        }

        /**
         * Set only by init and kept in a static field, so passing an Activity context would keep
         * that Activity reachable.
         */
        private var context: Context? = null

        /**
         * The last toast shown. It is read and written only inside coroutines on the main
         * dispatcher.
         */
        private var toast: Toast? = null
    }
}
