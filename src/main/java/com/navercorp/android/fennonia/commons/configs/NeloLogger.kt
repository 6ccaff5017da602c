/*
 * Declares a leveled logging contract, each call taking an error code and a message, that
 * SENeloLogger forwards to.
 */
package com.navercorp.android.fennonia.commons.configs

interface NeloLogger {
    fun debug(errorCode: String, message: String)
    fun error(errorCode: String, message: String)
    fun fatal(errorCode: String, message: String)
    fun info(errorCode: String, message: String)
    fun warn(errorCode: String, message: String)
}
