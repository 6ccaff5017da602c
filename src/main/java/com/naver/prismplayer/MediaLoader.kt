package com.naver.prismplayer

import io.reactivex.Single
import java.security.InvalidParameterException

/**
 * [MediaSource2]로부터 재생할 [Media]를 불러옵니다.
 *
 * The player asks its loader (or [com.naver.prismplayer.player.PrismPlayer.defaultMediaLoader]) for the
 * media of each source it is told to load; a loader that cannot handle a source answers with an error.
 */
interface MediaLoader {

    fun load(source: MediaSource2, param: LoadParams = LoadParams()): Single<Media>

    /**
     * @property useSprite whether seek preview sprites are loaded with the media
     */
    data class LoadParams(val useSprite: Boolean = true)

    companion object {
        /**
         * A loader's answer for a source it does not handle.
         */
        @JvmStatic
        @JvmOverloads
        fun unsupportedOperationError(message: String? = null): Single<Media> =
            Single.error(UnsupportedOperationException(message))
    }
}

/**
 * A loader's answer for a source that lacks a parameter it needs (an invalid-parameter load error).
 */
fun invalidParameterError(message: String? = null): Single<Media> =
    Single.error(InvalidParameterException(message))
