/*
 * Hands back the Media a MediaReference already holds, with no request; any other source gets an
 * unsupported-operation error.
 */
package com.naver.prismplayer

import io.reactivex.Single

class MediaSourceLoader : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return when (source) {
            is MediaReference ->
                Single.just(source.media)

            else ->
                MediaLoader.unsupportedOperationError()
        }
    }
}
