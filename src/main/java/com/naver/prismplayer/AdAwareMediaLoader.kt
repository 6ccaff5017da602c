/*
 * Loads media only for a WrappedMediaSource, delegating to the base loader with the inner source
 * and then rewriting the loaded media's ad request from the wrapper's flags and snapshot. Any
 * other source gets the unsupported-operation error Single instead.
 */
package com.naver.prismplayer

import io.reactivex.Single

internal class AdAwareMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(mediaSource: MediaSource2, params: MediaLoader.LoadParams): Single<Media> {
        if (mediaSource !is WrappedMediaSource) {
            return MediaLoader.unsupportedOperationError()
        }
        return baseLoader
                .load(mediaSource.source, params).map {
                    adjustMedia(mediaSource, it)
                }
    }

    /**
     * Branches are tried in order, so passthrough drops the ad request even when a snapshot
     * exists; a snapshot without ad info, or a missing or empty request, leaves the media
     * unchanged.
     */
    private fun adjustMedia(source: WrappedMediaSource, media: Media): Media {
        return when {
            source.passthrough -> media.toBuilder().setMediaAdRequest(null).build()
            source.adInfo == null || source.adInfo.adInfo == null -> media
            media.mediaAdRequest == null || media.mediaAdRequest.isEmpty -> media
            else -> {
                // 이전 광고 정보와 재생 위치를 광고 요청에 반영
                val adRequest = media.mediaAdRequest
                        .copy(adTagUri = null,
                                adResponse = null,
                                initialAdPositionMs = if (source.adInfo.isPlayingAd) source.adInfo.position else 0,
                                adInfo = source.adInfo.adInfo)

                media.toBuilder()
                        .setMediaAdRequest(adRequest).build()
            }
        }
    }
}
