/*
 * Binds a fixed tag to Logger's static calls, so callers pass only a message and an optional
 * throwable; warning maps to Logger.warn.
 */
package com.naver.prismplayer.logger

class TaggedLogger(val tag: String) {
    /**
     * Each one-argument overload forwards a null throwable to its two-argument form.
     */
    fun debug(msg: String) = debug(msg, null)
    fun debug(msg: String, throwable: Throwable?) =
        Logger.debug(tag, msg, throwable)

    fun info(msg: String) = info(msg, null)
    fun info(msg: String, throwable: Throwable?) =
        Logger.info(tag, msg, throwable)

    fun warning(msg: String) = warning(msg, null)
    fun warning(msg: String, throwable: Throwable?) =
        Logger.warn(tag, msg, throwable)

    fun error(msg: String) = error(msg, null)
    fun error(msg: String, throwable: Throwable?) =
        Logger.error(tag, msg, throwable)

    fun wtf(msg: String) = wtf(msg, null)
    fun wtf(msg: String, throwable: Throwable?) =
        Logger.wtf(tag, msg, throwable)
}
