/*
 * Wraps android.util.Log and prefixes each tag with "NTracker.". The error calls and logInfo
 * always write; each IfEnabled variant writes only while enabled is true. When it writes it
 * returns Log's result, otherwise 0.
 */
package ui

object TrackerLogger {
    /**
     * Starts false, so the IfEnabled calls stay silent until setLogEnabled(true) is called.
     */
    var enabled = false
        private set

    fun setLogEnabled(enabled: Boolean?) {
        // A null argument throws NullPointerException from the non-null assertion.
        this.enabled = enabled!!
    }

    fun logInfo(tag: String, msg: String): Int { return  android.util.Log.i("NTracker.${tag}", msg) }

    /**
     * A null tag is printed as text, giving the tag "NTracker.null".
     */
    fun logDebugIfEnabled(tag: String?, msg: String): Int {
        return if (enabled) android.util.Log.d("NTracker.${tag}", msg) else 0
    }

    /**
     * Log.d appends the exception's stack trace to the message.
     */
    fun logDebugWithThrowableIfEnabled(tag: String?, msg: String, tr: Exception): Int {
        return if (enabled) android.util.Log.d("NTracker.${tag}", msg, tr) else 0
    }

    fun logError(tag: String, msg: String): Int { return  android.util.Log.e("NTracker.${tag}", msg) }

    fun logErrorWithThrowable(tag: String, msg: String, tr: Exception): Int { return  android.util.Log.e("NTracker.${tag}", msg, tr) }

    fun logInfoIfEnabled(tag: String?, msg: String): Int {
        return if (enabled) android.util.Log.i("NTracker.${tag}", msg) else 0
    }

    fun logInfoWithThrowableIfEnabled(tag: String?, msg: String, tr: Exception): Int {
        return if (enabled) android.util.Log.i("NTracker.${tag}", msg, tr) else 0
    }

    fun logVerboseIfEnabled(tag: String, msg: String): Int {
        return if (enabled) android.util.Log.v("NTracker.${tag}", msg) else 0
    }

    fun logVerboseWithThrowableIfEnabled(tag: String, msg: String, tr: Exception): Int {
        return if (enabled) android.util.Log.v("NTracker.${tag}", msg, tr) else 0
    }

    fun logWarnIfEnabled(tag: String?, msg: String): Int {
        return if (enabled) android.util.Log.w("NTracker.${tag}", msg) else 0
    }

    fun logWarnWithThrowableIfEnabled(tag: String?, msg: String, tr: Exception): Int {
        return if (enabled) android.util.Log.w("NTracker.${tag}", msg, tr) else 0
    }
}
