package com.navercorp.nid.log

import android.content.Context
import com.navercorp.nid.nelo.NidNeloManager

/**
 * Reports an unexpected state with the stack of the caller, through the login SDK's error log.
 */
object SafetyStackTracer {
    @JvmStatic
    fun request(context: Context, message: String) {
        NidNeloManager.request(context, message, Throwable("stack of: $message"))
    }

    /** Logs a caught exception with its stack under [tag]. */
    @JvmStatic
    fun print(tag: String?, e: Throwable) {
        NidLog.e(tag, e)
    }
}
