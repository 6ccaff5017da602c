package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.dash.MPDUtil
import com.naver.prismplayer.api.requestVodPlayApi3
import com.naver.prismplayer.api.requestVodPlayInfo
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.player.report
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single

/**
 * Only PlaybackRequest sources are loaded; any other source fails with unsupportedError().
 */
class VodMediaLoader @JvmOverloads constructor(private val inKeyLoader: MediaResolver? = null) : MediaLoader {

    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> =
        (source as? PlaybackRequest)?.run {
            // A request without a token must first be resolved by the inKey resolver. With no
            // resolver, loading fails with invalid parameter "Need `inKey`".
            if (token == null) {
                inKeyLoader?.let { resolver ->
                    Footprint.playbackStart.startSegmentAt("`inKey`")
                    resolver.resolve(this)
                        .flatMap { request ->
                            Footprint.playbackStart.endSegmentAt("`inKey`")
                            // The resolved request goes through load again, so it reaches the
                            // PlayInfo branches only if the resolver supplied a token.
                            this@VodMediaLoader.load(request, param)
                        }
                        .doOnError { error ->
                            (if (error is PrismPlayerException) error
                            else ErrorCode.Api.Request.code().createPrismPlayerException(cause = error)).report()
                        }
                } ?: invalidParameterError("Need `inKey`")
            } else {
                Footprint.playbackStart.startSegmentAt("PlayInfoV3")
                // Only a retryCount of exactly 3 uses the PlayInfoV3 (MPD) API; any other value,
                // including 0, uses requestVodPlayInfo.
                if (retryCount == 3) {
                    requestVodPlayApi3(
                        id = source.id,
                        token = token,
                        videoId = version,
                        ownerId = ownerId,
                        sessionId = sessionId,
                        apiKey = apiKey,
                        autoPlay = autoPlay,
                        format = format,
                        quality = quality,
                        drmEnabled = drmEnabled,
                        apiStage = apiStage,
                        extras = extras3
                    )
                        .doOnSuccess {
                            Footprint.playbackStart.endSegmentAt("PlayInfoV3")
                        }
                        .flatMap { mpd ->
                            if (mpd.periods.first().href != null) {
                                // If the first period has an href, the media is built from the MPD
                                // and its manifest is loaded separately. Otherwise the MPD already
                                // carries the streams. An MPD with no periods makes first() throw,
                                // which fails the Single.
                                MPDUtil.mediaOf(
                                    mpd,
                                    apiStage,
                                    quality,
                                    autoPlay
                                )?.loadManifest()
                            } else {
                                MPDUtil.loadMedia(
                                    mpd,
                                    apiStage,
                                    quality,
                                    autoPlay
                                )
                            }
                        }
                } else {
                    requestVodPlayInfo(
                        id = source.id,
                        token = token,
                        videoId = version,
                        ownerId = ownerId,
                        sessionId = sessionId,
                        apiKey = apiKey,
                        autoPlay = autoPlay,
                        format = format,
                        quality = quality,
                        drmEnabled = drmEnabled,
                        apiStage = apiStage,
                        extras = extras3
                    )
                        .doOnSuccess {
                            // endSegmentAt closes the footprint opened by startSegmentAt("PlayInfoV3")
                            // above, under a different name.
                            Footprint.playbackStart.endSegmentAt("PlayInfo")
                        }
                        .flatMap { playInfo ->
                            PlayInfoConverter.toMedia(
                                playInfo,
                                source.initialPosition,
                                apiStage,
                                quality
                            )
                        }
                }
            }
        }
            ?: MediaLoader.unsupportedOperationError()
}
