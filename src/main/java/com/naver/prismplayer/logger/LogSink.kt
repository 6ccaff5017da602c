package com.naver.prismplayer.logger

/**
 * Destination for log lines. It can also hold a tag prefix and extra key/value properties.
 * (Kotlin form of LogSink.java, which its Kotlin implementers could not override: a null
 * [throwable] is the default of [print].)
 */
interface LogSink {
    val userId: String?

    fun setTag(tag: String?)

    fun addProperties(vararg property: Pair<String, String?>)

    fun print(priority: Int, tag: String, message: String, errorCode: String, throwable: Throwable? = null)
}
