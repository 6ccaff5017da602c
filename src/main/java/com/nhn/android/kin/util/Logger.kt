/*
 * Routes tagged messages to FlutterLogger, prefixing each with the tag and a level letter and
 * using a fixed notice when the message is null. d, i and v are gated by isLogEnable, computed on
 * each read from setForceLogEnable(false) and so depending only on real; e, w and wtf log without
 * that gate. e and wtf go to FlutterLogger.error with the tag as the first argument; the others go
 * to FlutterLogger.debug.
 */
package com.nhn.android.kin.util

import android.annotation.SuppressLint
import com.nhn.android.kin.flutter.FlutterLogger

@SuppressLint("LogNotTimber")
object Logger {
    private const val UNKNOWN_EXCEPTION = "Unknown exception, message is null."
    /**
     * With real fixed to true this is false || !true, which is false, so d, i and v return before
     * logging.
     */
    private val isLogEnable: Boolean
        get() = setForceLogEnable(false)

    fun d(tag: String?, msg: String?) {
        if (!isLogEnable) return
        if (null == msg) {
            FlutterLogger.debug("[$tag] d - $UNKNOWN_EXCEPTION")
        } else {
            FlutterLogger.debug("[" + tag + "] d - " + msg)
        }
    }

    fun e(tag: String?, msg: String?) {
        if (null == msg) {
            FlutterLogger.error("[$tag] e", "message - $UNKNOWN_EXCEPTION")
        } else {
            FlutterLogger.error("[$tag] e", "message - $msg")
        }
    }

    fun i(tag: String?, msg: String?) {
        if (!isLogEnable) return
        if (null == msg) {
            FlutterLogger.debug("[$tag] i - $UNKNOWN_EXCEPTION")
        } else {
            FlutterLogger.debug("[" + tag + "] i - " + msg)
        }
    }

    /**
     * 로그 출력 여부를 반환한다.
     * @param forceLogging 로그 출력을 강제할 여부. true 인 경우 무조건 로그 출력.
     * @return boolean true 면 로그 출력, false 면 로그 출력 안함.
     */
    fun setForceLogEnable(forceLogging: Boolean): Boolean {
        return forceLogging || !real
    }

    fun v(tag: String?, msg: String?) {
        if (!isLogEnable) return
        if (null == msg) {
            FlutterLogger.debug("[$tag] v - $UNKNOWN_EXCEPTION")
        } else {
            FlutterLogger.debug("[" + tag + "] v - " + msg)
        }
    }

    /**
     * Writes through FlutterLogger.debug, like d, but without the isLogEnable gate.
     */
    fun w(tag: String?, msg: String?) {
        if (null == msg) {
            FlutterLogger.debug("[" + tag + "] w - " + UNKNOWN_EXCEPTION)
        } else {
            FlutterLogger.debug("[" + tag + "] w - " + msg)
        }
    }

    fun wtf(tag: String?, msg: String?) {
        if (null == msg) {
            FlutterLogger.error("[$tag] wtf", "message - $UNKNOWN_EXCEPTION")
        } else {
            FlutterLogger.error("[" + tag + "] wtf", "message - " + msg)
        }
    }

    private val real: Boolean
        private get() = true
}
