/*
 * Picks a loader by the concrete type of the media source and wraps it so that loaded media gets
 * its metadata filled in; unknown types fall back to the router's own loading. Loading runs on the
 * IO scheduler, and each result passes through the Glad custom-parameter step before it is
 * emitted.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.utils.subscribeOnIo
import glad.GladMediaSource
import glad.GladSourceLoader
import glad.applyCustomParamsForGlad
import java.util.concurrent.atomic.AtomicBoolean

internal open class GladMediaLoader(
    private val params: MediaResolver? = null
) : RouterMediaLoader() {
    
    /**
     * compareAndSet on this flag lets only one caller on this instance, even among concurrent
     * ones, take the first-load path.
     */
    private val didOnce = AtomicBoolean(false)

    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> {
        val loader: MediaLoader? = if (source is PlaybackRequest) {
            VodMediaLoader(params)
        } else if (source is UrlMediaSource) {
            UriMediaLoader()
        } else if (source is MediaItemSource) {
            DownloadSourceLoader()
        } else if (source is MediaReference) {
            MediaSourceLoader()
        } else if (source is LiveMediaSource) {
            LiveMediaLoader()
        } else if (source is PlaybackRequest) {
            VodMediaLoader()
        } else if (source is MediaApiRequest) {
            // Loaders built with this instance send nested sources back through this same type
            // dispatch.
            ParsingMediaLoader(this)
        } else if (source is LooperSource) {
            SourceResolvingLoader(this)
        } else if (source is GladMediaSource) {
            GladSourceLoader(this)
        } else if (source is ConcatMediaSource) {
            IntersectLoader(this)
        } else {
            null
        }

        val baseSingle = if (loader != null) {
            MetadataFillingLoader(loader).load(source, param)
        } else {
            super.load(source, param)
        }
        // Gpop is awaited on the first load only.
        return if (didOnce.compareAndSet(false, true)) {
            // zipWith waits for both results and then drops the Gpop value; an error from either
            // fails this load.
            baseSingle.subscribeOnIo().zipWith(Gpop.load()) { media, _ -> media }
        } else {
            baseSingle.subscribeOnIo()
        }.map { it.applyCustomParamsForGlad() }
    }
}
