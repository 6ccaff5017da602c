/*
 * Error predicate that matches a ParserException whose message contains "sync byte"; a null
 * message or any other type gives false.
 */
package com.naver.prismplayer.player

import androidx.media3.common.ParserException

internal object SyncByteParserError : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is ParserException &&
            it.message?.contains("sync byte") == true
    }
}
