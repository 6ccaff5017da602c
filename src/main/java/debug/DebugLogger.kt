package debug

import android.util.Log

/**
 * Debug log of the editor modules: writes to logcat while [enabled] (on by default), under [TAG]
 * unless a tag is given.
 */
object DebugLogger {

    const val TAG = "SEDebug"

    @JvmStatic
    var enabled: Boolean = true

    @JvmStatic
    fun d(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    @JvmStatic
    fun d(message: () -> String) {
        if (enabled) Log.d(TAG, message())
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) {
        if (enabled) Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        if (enabled) Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
