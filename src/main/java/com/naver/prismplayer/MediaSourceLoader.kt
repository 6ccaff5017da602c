package com.naver.prismplayer

import Xj.I_2

/**
 * Returns the Media held by a MediaReference. Any other source is unsupported.
 */
class MediaSourceLoader : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): I_2<Media> {
        return when (source) {
            is MediaReference ->
                I_2.q0(source.media)

            else ->
                MediaLoader.unsupportedOperationError()
        }
    }
}
