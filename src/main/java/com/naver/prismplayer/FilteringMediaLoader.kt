/*
 * Decorates another MediaLoader so that filtered sources are loaded through their inner source.
 */
package com.naver.prismplayer

import io.reactivex.Single

class FilteringMediaLoader(
    val baseLoader: MediaLoader,
) : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return if (source is FilteredMediaSource) {
            // The base loader only sees the unwrapped source; filter then runs on the Media it
            // emits.
            baseLoader.load(source.source, param).map { source.filter(it) }
        } else {
            baseLoader.load(source, param)
        }
    }
}
