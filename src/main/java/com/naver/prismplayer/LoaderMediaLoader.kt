/*
 * Loads media by asking a MediaProvider for it, preferring the provider given to the constructor
 * over the one carried by a LoaderMediaSource.
 */
package com.naver.prismplayer

import io.reactivex.Single

// MediaLoader 작업을 MediaProvider에게 위임한다.
// 실제 작업은 provider가 한다
class LoaderMediaLoader(
    val loader: MediaProvider? = null
) : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        // With no constructor provider, any source other than a LoaderMediaSource leaves this
        // null.
        val observer = loader ?: (source as? LoaderMediaSource)?.loader
        // A null provider yields the unsupported-operation error Single instead of media.
        return observer?.observeMedia() ?: MediaLoader.unsupportedOperationError()
    }
}
