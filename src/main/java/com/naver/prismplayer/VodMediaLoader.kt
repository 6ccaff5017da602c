/*
 * Turns a PlaybackRequest into a Media by asking the VOD API for play info. A request without an
 * inKey first goes to the optional resolver. With an inKey, retryCount chooses between the version
 * 3 call, whose MPD result yields the media, and the older PlayInfo call, whose result is mapped
 * with mediaOf. Each API call is timed as a named segment of Footprint.playbackStart.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.dash.loadMedia
import com.naver.prismplayer.api.playinfo.dash.mediaOf as mpdMediaOf
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.api.requestVodPlayApi3
import com.naver.prismplayer.api.requestVodPlayInfo
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.player.report
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single

class VodMediaLoader @JvmOverloads constructor(private val inKeyLoader: MediaResolver? = null) : MediaLoader {

    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> =
        (source as? PlaybackRequest)?.run {
            // A request without an inKey must first be resolved by the inKey resolver. With no
            // resolver, loading fails with invalid parameter "Need `inKey`".
            if (inKey == null) {
                // The "`inKey`" segment opens here and closes only when the resolver succeeds.
                // Because doOnError follows flatMap, errors from the nested load are reported too.
                // A PrismPlayerException is reported as it is, and any other error is wrapped in
                // an ErrorCode.Api.Request exception with the original error as its cause.
                inKeyLoader?.let { resolver ->
                    Footprint.playbackStart.startSegmentAt("`inKey`")
                    resolver.resolve(this)
                        .flatMap { request ->
                            Footprint.playbackStart.endSegmentAt("`inKey`")
                            // The resolved request goes through load again, so it reaches the
                            // PlayInfo branches only if the resolver supplied an inKey.
                            this@VodMediaLoader.load(request, param)
                        }
                        .doOnError { error ->
                            (if (error is PrismPlayerException) error
                            else ErrorCode.Api.Request.code().createPrismPlayerException(cause = error)).report()
                        }
                } ?: invalidParameterError("Need `inKey`")
            } else {
                // Only a retryCount of exactly 3 selects the version 3 API, and any other value, 4
                // included, uses PlayInfo. The segment name chosen here must match the name closed
                // in each branch.
                Footprint.playbackStart.startSegmentAt(if (retryCount == 3) "PlayInfoV3" else "PlayInfo")
                if (retryCount == 3) {
                    // quality is sent as the region parameter, and extras2 as the custom queries.
                    requestVodPlayApi3(
                        videoId = source.id,
                        key = inKey,
                        sid = serviceId,
                        aeds = aeds,
                        region = quality,
                        apiStage = stage,
                        customQueries = extras2
                    )
                        .doOnSuccess {
                            Footprint.playbackStart.endSegmentAt("PlayInfoV3")
                        }
                        .flatMap { mpd ->
                            if (mpd.periods.first().href != null) {
                                // If the MPD's first period carries an href, media is built from
                                // the MPD and its manifest is then loaded. first() throws on an
                                // empty period list, and flatMap turns that into an error of the
                                // Single.
                                mpdMediaOf(
                                    mpd,
                                    stage,
                                    quality,
                                    autoPlay
                                )?.loadManifest()
                            } else {
                                // Without an href, the MPD itself loads the media.
                                mpd.loadMedia(
                                    stage,
                                    quality,
                                    autoPlay
                                )
                            }
                        }
                } else {
                    // After mediaOf builds the media, the source's initialPosition is copied into
                    // it as initialPositionMs.
                    requestVodPlayInfo(
                        videoId = source.id,
                        key = inKey,
                        sid = serviceId,
                        aeds = aeds,
                        region = quality,
                        apiStage = stage,
                        customQueries = extras2
                    )
                        .doOnSuccess {
                            // endSegmentAt closes the footprint opened by startSegmentAt("PlayInfo")
                            // above, under the same name.
                            Footprint.playbackStart.endSegmentAt("PlayInfo")
                        }
                        .map { playInfo ->
                            mediaOf(playInfo, stage, quality)
                                .copyWith(initialPositionMs = source.initialPosition)
                        }
                }
            }
        }
            ?: MediaLoader.unsupportedOperationError()
}
