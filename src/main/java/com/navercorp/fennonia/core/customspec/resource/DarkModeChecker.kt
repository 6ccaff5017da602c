/*
 * Reports dark mode through a weakly held context, and answers false once that context has been
 * collected.
 */
package com.navercorp.fennonia.core.customspec.resource

import android.content.Context
import com.navercorp.android.fennonia.commons.extfunc.isDarkMode
import java.lang.ref.WeakReference

/**
 * 다크모드를 판단하는 클래스
 */
open class DarkModeChecker(context: Context) {
    /**
     * A var, so callers can swap in a new context.
     */
    var contextRef: WeakReference<Context> = WeakReference<Context>(context)

    open fun isDarkMode(): Boolean {
        val context = contextRef.get()
        return context != null && context.isDarkMode
    }
}
