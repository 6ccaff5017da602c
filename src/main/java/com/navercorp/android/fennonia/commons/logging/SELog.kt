/*
 * Both levels, d and e, have a full overload whose throwable and forced default to null and false,
 * with shorter Java forms from JvmOverloads, and a forced-only overload that passes a null
 * throwable.
 */
package com.navercorp.android.fennonia.commons.logging

/**
 * The editor's log calls: each line goes through [SEOneLogger]; `forced` lines are reported as well.
 */
object SELog {

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String?, throwable: Throwable? = null, forced: Boolean = false) {
        // A null message goes on as an empty string.
        SEOneLogger.debug(tag, message.orEmpty(), throwable, forced)
    }

    @JvmStatic
    fun d(tag: String, message: String?, forced: Boolean) {
        d(tag, message, null, forced)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String?, throwable: Throwable? = null, forced: Boolean = false) {
        SEOneLogger.error(tag, message.orEmpty(), throwable, forced)
    }

    @JvmStatic
    fun e(tag: String, message: String?, forced: Boolean) {
        e(tag, message, null, forced)
    }
}
