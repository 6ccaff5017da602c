package com.nhn.android.kin.call.log

/**
 * A log sink that the host app hands to KinCall; every message goes to each sink added to [Logger].
 */
interface ILog {
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun e(tag: String, message: String, throwable: Throwable?)
}
