/*
 * Requests play or download tokens from the audio service and decodes tokens into an
 * AudioManifest2. requestToken picks the download or play route by whether params is an
 * OfflineConfig. It builds the path from the params subtype, adds the params' query string to the
 * stage's signed base URI, and maps the HTTP response to a token string. parseToken is a separate
 * step: it Base64-decodes a string with the URL-safe alphabet and parses the resulting JSON into a
 * manifest.
 */
package com.naver.prismplayer.api.audioplatform

import io.reactivex.Single
import android.util.Base64
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.offline.DrmAudioDownloadParams
import com.naver.prismplayer.offline.OfflineConfig
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.utils.getLocalHostAddress

internal object AudioCloud2 {
    internal const val NAME = "com.naver.audio2"

    private fun getHeaders() = mapOf("X-Forwarded-For" to (getLocalHostAddress() ?: "localhost"))

    /**
     * Returns null for any params type other than the five listed, and requestToken turns that
     * null into an error Single. For example, PdAudioPlayParams with audioId "a1" and download
     * false gives "audiocplayogwapp/play/audio/a1/audio/token".
     */
    private fun getUriPath(params: AudioCloudParams, audioId: String, download: Boolean) = if (download) {
        "audiocdownogwapp"
    } else {
        "audiocplayogwapp"
    }.let { type ->
        when (params) {
            is PdAudioPlayParams -> "$type/play/audio/$audioId/audio/token"
            is HlsAudioPlayParams -> "$type/play/audio/$audioId/hls/token"
            is DrmAudioPlayParams -> "$type/play/audio/$audioId/drm/token"
            is PdAudioDownloadParams -> "$type/download/audios/$audioId/audio/token"
            is DrmAudioDownloadParams -> "$type/download/audios/$audioId/drm/token"
            else -> null
        }
    }

    fun parseToken(encryptedJson: String): AudioManifest2? {
        val decodedJson = String(Base64.decode(encryptedJson.toByteArray(), Base64.URL_SAFE))
        return parseJson(decodedJson, AudioManifest2::class.java)
    }

    fun requestToken(
        audioId: String,
        params: AudioCloudParams,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    ): Single<String> {
        val isDownloadParams = (params is OfflineConfig)
        val uriPath = getUriPath(params, audioId, isDownloadParams)
            ?: return Single.error<String>(IllegalArgumentException("Failed to get uri path for '${params.javaClass.simpleName}'."))

        val hmacUri = AudioInfoUri.uriOf(apiStage)
        val uri = hmacUri.uri.buildUpon()
            .appendEncodedPath(uriPath)
            .encodedQuery(params.toQueryString())
            .build()
        return uri
            .httpGet(headers = getHeaders(), hmac = hmacUri.hmacValue)
            .executeAsSingle()
            .map { resp ->
                if (isDownloadParams) {
                    // A download response may carry several tokens, and only the first is
                    // returned. A null result throws with the response message, which fails the
                    // Single.
                    parseJson(resp.body, DownloadTokenResponse::class.java).let { response ->
                        (response.result ?: throw RuntimeException(response.message))
                            .downloadTokens.first().downloadToken
                    }
                } else {
                    parseJson(resp.body, PlayTokenResponse::class.java).let { response ->
                        (response.result ?: throw RuntimeException(response.message)).playToken
                    }
                }
            }
    }
}
