/*
 * A log destination with a user id, a tag and properties, printing each message with an error
 * code.
 */
package com.naver.prismplayer.logger

interface LogSink {
    val userId: String?

    fun setTag(tag: String?)

    fun addProperties(vararg property: Pair<String, String?>)

    fun print(priority: Int, tag: String, message: String, errorCode: String, throwable: Throwable? = null)
}
