package com.naver.prismplayer.logger

import android.util.Log

class AndroidLogPrinter : Logger.LogPrinter {
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // Without a throwable, any priority value goes straight to Log.println.
        if (throwable == null) {
            Log.println(priority, tag, message)
            return
        }

        // With a throwable, priorities outside these six levels are dropped.
        when (priority) {
            Log.DEBUG -> Log.d(tag, message, throwable)
            Log.INFO -> Log.i(tag, message, throwable)
            Log.WARN -> Log.w(tag, message, throwable)
            Log.ERROR -> Log.e(tag, message, throwable)
            Log.VERBOSE -> Log.v(tag, message, throwable)
            Log.ASSERT -> Log.wtf(tag, message, throwable)
        }
    }
}
