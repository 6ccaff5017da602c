package com.navercorp.nid.log

import android.util.Log
import androidx.annotation.Keep

/**
 * The login SDK's log: each line goes to android.util.Log under the tag, with the prefix that
 * setPrefix gave (none until then). Messages that are null are written as "null".
 */
@Keep
object NidLog {
    private var prefix: String = ""

    @JvmStatic
    fun init() {
        prefix = ""
    }

    @JvmStatic
    fun setPrefix(value: String) {
        prefix = value
    }

    private fun tagOf(tag: String?): String = if (prefix.isEmpty()) tag.toString() else "$prefix:$tag"

    @JvmStatic
    fun d(tag: String?, message: String?) {
        Log.d(tagOf(tag), message.toString())
    }

    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tagOf(tag), message.toString())
    }

    @JvmStatic
    fun w(tag: String?, message: String?) {
        Log.w(tagOf(tag), message.toString())
    }

    @JvmStatic
    fun w(tag: String?, throwable: Throwable?) {
        Log.w(tagOf(tag), throwable)
    }

    @JvmStatic
    fun e(tag: String?, message: String?) {
        Log.e(tagOf(tag), message.toString())
    }

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?) {
        Log.e(tagOf(tag), throwable?.message.toString(), throwable)
    }
}
