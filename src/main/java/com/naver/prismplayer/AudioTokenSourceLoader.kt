/*
 * Turns a playback request that carries an audio token into a `Media`, delivered through a
 * `Single`. `load` parses the token into a manifest and returns parse failures as error `Single`s
 * instead of throwing. It then fills the request's analytics callback through `resolveParams`.
 * Next it picks a start position, either from the request or from a history lookup on the IO
 * scheduler. Finally it maps that position into `Media` through the private manifest extension.
 * The callback is overwritten as soon as `load` runs, before anything subscribes.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.google.gson.JsonSyntaxException
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioInfo2
import com.naver.prismplayer.api.audioplatform.AudioManifest2
import com.naver.prismplayer.api.audioplatform.loadMedia as loadCloudMedia
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.player.toErrorSingle
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.HmacUri
import io.reactivex.schedulers.Schedulers

internal class AudioTokenSourceLoader : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        // Only `PlaybackRequest2` carries the token, callback, apiStage and history params, so any
        // other source gets the unsupported-operation error `Single`.
        if (source !is PlaybackRequest2) {
            return MediaLoader.unsupportedOperationError()
        }

        // Every parse outcome returns from `load` as a value. A null manifest maps to
        // `Content.invalid`, and an existing `PrismPlayerException` passes through unchanged. A
        // `JsonSyntaxException` maps to the parse-syntax code, and anything else maps to the
        // unexpected-runtime code with the cause attached.
        val manifest = try {
            AudioCloud2.parseToken(source.token) ?: return ErrorCode.Content.invalid
                .createPrismPlayerException("'AudioManifest2' must not be null.")
                .toErrorSingle()
        } catch (e: Exception) {
            if (e is PrismPlayerException) {
                return e.toErrorSingle()
            }
            val code = if (e is JsonSyntaxException) {
                ErrorCode.Content.Parse.syntax
            } else {
                ErrorCode.Internal.Runtime.unexpected
            }
            return code
                .createPrismPlayerException(cause = e)
                .toErrorSingle()
        }

        val info = manifest.audioInfo ?: return ErrorCode.Content.invalid
            .createPrismPlayerException("'AudioInfo' must not be null.")
            .toErrorSingle()

        val params = resolveParams(source.callback, info)
        // This replaces the callback eagerly, even if the returned `Single` is never subscribed.
        // An existing callback is copied with the four resolved fields, and a missing one is built
        // fresh from them.
        source.callback = source.callback?.copy(audioId = params.audioId, cpContentId = params.cpContentId, cpNo = params.cpNo, region = params.region)
                ?: AudioAnalyticsParam(audioId = params.audioId, cpContentId = params.cpContentId, cpNo = params.cpNo, region = params.region)

        val apiStage = source.apiStage
        // 1. 오디오 정보 URI 생성
        val infoUri = AudioInfoUri.uriOf(apiStage)
        // 2. 싱크 시간 조회
        val initialPositionMsSingle = source.initialPosition
                .let { initialPositionMs ->
                    if (source.playHistoryParams?.startBySyncPosition == true && source.initialPosition <= 0L) {
                        // The lookup runs only when `startBySyncPosition` is true and the stored
                        // position is at most 0. An unset position is `C.TIME_UNSET`, which is
                        // negative, so it also triggers the lookup.
                        requestAudioHistoryPositionMs(
                                infoUri.uri,
                                infoUri.hmacValue,
                                source.playHistoryParams!!.contentsId,
                                source.playHistoryParams?.playHistoryId
                        ).subscribeOn(Schedulers.io())
                    } else {
                        // The stored position, possibly `C.TIME_UNSET`, passes through unchanged
                        // and is clamped later in `loadMedia`.
                        Single.just(initialPositionMs)
                    }
                }
                .also {
                    // `AudioTokenSource` to `Media`
                    Footprint.playbackStart.startSegmentAt("`AudioTokenSource` to `Media`")
                }
        // 3. 구성된 요소로 미디어 생성
        return initialPositionMsSingle.map {
            // This runs on whichever thread emits the position, which for the history path is an
            // IO thread.
            manifest.loadMedia(source, infoUri, initialPositionMs = it)
        }
    }

    // 분석 파라미터에 값이 있으면 그 값을, 없으면 오디오 정보의 값을 사용
    fun resolveParams(analyticsParam: AudioAnalyticsParam?, info: AudioInfo2): Params {
        // For each field, an analytics value that is null or empty falls back to the value from
        // `info`, and a null from `info` becomes "". For example, analytics audioId "" with info
        // audioId "a1" gives "a1".
        val audioId = if (analyticsParam?.audioId.isNullOrEmpty()) {
            info.audioId
        } else {
            analyticsParam?.audioId
        } ?: ""

        val cpContentId = if (analyticsParam?.cpContentId.isNullOrEmpty()) {
            info.cpContentId
        } else {
            analyticsParam?.cpContentId
        } ?: ""

        val cpNo = if (analyticsParam?.cpNo.isNullOrEmpty()) {
            // `info.cpNo` is turned into a String, so a null there still ends as "".
            info.cpNo?.toString()
        } else {
            analyticsParam?.cpNo
        } ?: ""

        val region = if (analyticsParam?.region.isNullOrEmpty()) {
            info.region
        } else {
            analyticsParam?.region
        } ?: ""

        return Params(audioId, cpContentId, cpNo, region)
    }

    private fun AudioManifest2.loadMedia(
        source: MediaSource2,
        hmacUri: HmacUri,
        initialPositionMs: Long
    ): Media {
        Logger.error(TAG, "load : manifest = $this initialPositionMs = $initialPositionMs")
        // Negative positions are clamped to 0; for example, `C.TIME_UNSET` or -5 both become 0.
        // The cast holds because `load` only reaches this after its `PlaybackRequest2` check.
        return this.loadCloudMedia((source as PlaybackRequest2), hmacUri, initialPositionMs.coerceAtLeast(0L))
    }

    /**
     * These are the four analytics fields after fallback, each non-null but possibly empty.
     */
    data class Params(
        val audioId: String,
        val cpContentId: String,
        val cpNo: String,
        val region: String
    )

    companion object {
        const val TAG = "AudioTokenSourceLoader"
    }

}
