/*
 * Turns an AudioSource2 into a playable Media, delivered as an RxJava Single. load sends sources
 * that carry Audio Cloud params down the token path: it fetches a token, then hands the work to
 * AudioTokenSourceLoader. All other audio sources take the legacy path: it fetches an audio
 * manifest, may swap the start position for a synced play-history position, and builds the Media
 * from the AudioInfo.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioInfo
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.subscribeIoObserveUi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class AudioSourceLoader : MediaLoader {
    /**
     * Any other MediaSource2 type gets the unsupported-operation error. Only the AudioCloud 2.0
     * constructor of AudioSource2 sets audioCloudParams, so that field picks the path.
     */
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return if (source !is AudioSource2) {
            MediaLoader.unsupportedOperationError()
        } else if (source.audioCloudParams == null) {
            loadLegacy(source, param)
        } else {
            requestWithToken(source, param)
        }
    }

    private fun requestWithToken(source: AudioSource2, param: MediaLoader.LoadParams): Single<Media> {
        val originId = source.id
        val audioCloudParams = source.audioCloudParams!!
        // flatMap starts the token load only after a token arrives, and a failed token request
        // ends the chain with that error.
        return AudioCloud2.requestToken(originId, audioCloudParams, source.stage)
            .flatMap {
                loadWithToken(source, param, it)
            }
    }

    @Deprecated("AudioCloud 2.0 사용.")
    private fun loadLegacy(source: AudioSource2, param: MediaLoader.LoadParams): Single<Media> {
        val headers: Map<String, String> = headerOf(source.partnerKey)
        val hmacUri = AudioInfoUri.uriOf(source.stage)
        return requestAudioManifest(
            source.id,
            hmacUri.uri,
            hmacUri.hmacValue,
            source.partnerKey,
            source.mediaUrl,
            source.contentInfo?.extra,
            headers
        ).map { manifest: AudioManifest ->
            val audioInfo: AudioInfo =
                manifest.result ?: throw ErrorCode.Api.invalidResponse
                    .createPrismPlayerException("'AudioInfo' must not be null. ${manifest.message}")
            // The info is paired with the source's own start position, so the next step can
            // replace the position without changing the element type.
            audioInfo to source.initialPosition
        }.subscribeOn(Schedulers.io())
            .run {
                // History is requested only when sync is on and no positive start is set, so an
                // explicit start wins. For example, initialPosition 30000 skips the request and 0
                // triggers it.
                if (source.playHistoryParams?.startBySyncPosition == true && source.initialPosition <= 0L) {
                    // Both requests run on the io scheduler. The zipper keeps the manifest's
                    // AudioInfo but takes the history position, and a failure in either fails the
                    // load.
                    zipWith(
                        requestAudioHistoryPositionMs(
                            hmacUri.uri,
                            hmacUri.hmacValue,
                            source.playHistoryParams!!.contentsId,
                            source.playHistoryParams?.playHistoryId
                        )
                            .subscribeOn(Schedulers.io()),
                        { manifest: Pair<AudioInfo, Long>, position: Long ->
                            manifest.first to position
                        })
                } else {
                    this
                }
            }.map { (audioInfo, initialPositionMs) ->
                Footprint.playbackStart.startSegmentAt("`AudioSource` to `Media`")
                Logger.error(TAG, "load : audioInfo = $audioInfo initialPositionMs = $initialPositionMs")
                audioInfo.loadMedia(source, hmacUri, initialPositionMs)
            }.subscribeIoObserveUi()
            .doOnSuccess {
                // Closes the footprint segment opened in the map above; this runs only on success.
                Footprint.playbackStart.endSegmentAt("`AudioSource` to `Media`")
            }
    }

    companion object {
        private const val TAG = "AudioSourceLoader"

        private fun loadWithToken(
            source: AudioSource2,
            param: MediaLoader.LoadParams,
            token: String
        ): Single<Media> {
            // Rebuilds the source as a PlaybackRequest2 carrying the token. contentInfo becomes
            // the callback, and protectionSystem gets a DRM type only for DrmAudioPlayParams,
            // otherwise null.
            return AudioTokenSourceLoader().load(
                PlaybackRequest2(
                    id = source.id,
                    partnerKey = source.partnerKey,
                    token = token,
                    title = source.title,
                    description = source.description,
                    coverUrl = source.coverUrl,
                    playHistoryParams = source.playHistoryParams,
                    callback = source.contentInfo,
                    apiStage = source.stage,
                    priority = source.priority,
                    protectionSystem = (source.audioCloudParams as? DrmAudioPlayParams)?.drmType
                ), param
            )
        }
    }
}
