/*
 * Sends log lines to Android's system log, using the plain println path when no throwable is
 * given.
 */
package com.naver.prismplayer.logger

import android.util.Log

class AndroidLogPrinter : Logger.LogPrinter {
    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (e == null) {
            Log.println(level, tag, message)
            return
        }

        // With a throwable, any level outside these six priorities matches no branch, so nothing
        // is printed.
        when (level) {
            Log.DEBUG -> Log.d(tag, message, e)
            Log.INFO -> Log.i(tag, message, e)
            Log.WARN -> Log.w(tag, message, e)
            Log.ERROR -> Log.e(tag, message, e)
            Log.VERBOSE -> Log.v(tag, message, e)
            Log.ASSERT -> Log.wtf(tag, message, e)
        }
    }
}
