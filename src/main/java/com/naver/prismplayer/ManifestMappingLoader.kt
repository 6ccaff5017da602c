/*
 * Wraps another MediaLoader so that each Media it emits is chained into loadManifest, and the
 * result arrives only after that step. subscribeIoObserveUi is then applied to the chain.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.utils.subscribeIoObserveUi

/**
 * 요청한 미디어의 매니페스트도 꼭 로딩해야 하는 loader
 */
class ManifestMappingLoader(private val baseLoader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return baseLoader.load(source, param)
            .flatMap { it.loadManifest() }
            .subscribeIoObserveUi()
    }
}
