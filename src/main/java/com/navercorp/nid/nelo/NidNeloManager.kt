package com.navercorp.nid.nelo

import android.content.Context
import com.navercorp.nid.log.NidLog

/**
 * Sends one error report to the log collector (NidNelo) and to the local log. A collector that
 * cannot be reached (none set) leaves only the local line.
 */
object NidNeloManager {
    private const val TAG = "NidNeloManager"

    @JvmStatic
    fun request(context: Context, message: String, throwable: Throwable?) {
        NidLog.e(TAG, "$message ${throwable?.message ?: ""}")
        runCatching {
            NidNelo.error(message, NeloException(throwable as? Exception ?: Exception(message, throwable)))
        }
    }
}
