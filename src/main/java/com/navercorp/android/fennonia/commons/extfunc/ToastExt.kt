/*
 * Shows toasts from a string resource or a text through ToastUtils; forDuration picks the
 * ToastUtils "For" calls, otherwise the styled ones, and duration is passed through either way.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.ToastUtils

fun Context.showToastRes(@StringRes res: Int, duration: Int = 0, forDuration: Boolean = false) {
    // A non-Activity context only logs a debug note; the toast is still shown.
    if (this !is Activity) {
        SEOneLogger.debug("ToastExtFuc", "using non-activity context for toast is no longer valid.", null)
    }

    if (forDuration) {
        ToastUtils.showResourceFor(this, res, duration)
    } else {
        ToastUtils.showResourceWithStyle(this, res, duration)
    }
}

fun Context.showToastText(message: String?, duration: Int = 0, forDuration: Boolean = false) {
    if (this !is Activity) {
        SEOneLogger.debug("ToastExtFuc", "using non-activity context for toast is no longer valid.", null)
    }

    if (forDuration) {
        ToastUtils.showMessageFor(this, message, duration)
    } else {
        ToastUtils.showMessageWithStyle(this, message, duration)
    }
}

/**
 * Calls showToastRes with the same arguments and defaults.
 */
fun Context.showToastResSafe(@StringRes res: Int, duration: Int = 0, forDuration: Boolean = false) {
    showToastRes(res, duration, forDuration)
}

fun Context.showToastTextSafe(message: String?, duration: Int = 0, forDuration: Boolean = false) {
    showToastText(message, duration, forDuration)
}

/**
 * A fragment with no context (not attached) shows nothing and logs nothing.
 */
fun Fragment.showFragmentToastRes(@StringRes res: Int, duration: Int = 0, forDuration: Boolean = false) {
    context?.showToastRes(res, duration, forDuration)
}

fun Fragment.showFragmentToastText(message: String?, duration: Int = 0, forDuration: Boolean = false) {
    context?.showToastText(message, duration, forDuration)
}
