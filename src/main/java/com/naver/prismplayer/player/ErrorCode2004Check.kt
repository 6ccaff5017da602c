/*
 * Error predicate that matches only a PlaybackException whose code is
 * ERROR_CODE_IO_BAD_HTTP_STATUS; any other Throwable or code gives false.
 */
package com.naver.prismplayer.player

import androidx.media3.common.PlaybackException

internal object ErrorCode2004Check : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is PlaybackException &&
            it.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
    }
}
