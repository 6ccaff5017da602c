package com.naver.prismplayer

import io.reactivex.Single

/**
 * Loads a [ClippedSource]'s own source with [baseLoader] and gives the media the source's clip.
 */
class ClipLoader(private val baseLoader: MediaLoader = RouterMediaLoader()) : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        if (source !is ClippedSource) {
            return MediaLoader.unsupportedOperationError()
        }
        return baseLoader.load(source.source, param).map { media ->
            media.toBuilder().setClip(source.clip).build()
        }
    }
}
