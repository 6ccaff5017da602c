/*
 * Builds and sends HTTP requests to an audio platform: it fetches a playback or download manifest,
 * posts event, history, play-count and play-quality logs, and reads a saved play position. Each
 * request function combines Http.headers with the caller's extra headers and an optional hmac,
 * tags logging with a name only when Logger.enabled is set, and returns an Rx Single from
 * executeAsSingle. The request is sent only when the Single is subscribed. requestAudioManifest
 * parses the body into an AudioManifest and applies subscribeIoObserveUi.
 * requestAudioHistoryPositionMs turns the first incomplete position into milliseconds and falls
 * back to 0 on any error.
 */
package com.naver.prismplayer.api

import io.reactivex.Single
import android.net.Uri
import android.os.Build
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.audio.Payload
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioPlayCount
import com.naver.prismplayer.api.audioplatform.AudioPlayQuality
import com.naver.prismplayer.api.audioplatform.ContentsInfo
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.appendQueryParameter
import com.naver.prismplayer.utils.appendQueryParameterIfNotNull
import com.naver.prismplayer.utils.subscribeIoObserveUi
import org.json.JSONObject

private const val TAG = "AudioApi"
/**
 * lazyOf wraps a value that is already computed, so requireConfig() runs when this file's
 * top-level properties are initialized, not on the first read.
 */
private val appVersion by lazyOf(PrismPlayer.requireConfig().versionName)

// Tag for HTTP logging, only when logging is enabled
private fun String.logWith() = if (Logger.enabled) this else null

/**
 * Returns the partner key header and a version header joined by "|". It reads the OS release, the
 * app versionName and the SDK version name.
 */
@Suppress("MemberVisibilityCanBePrivate", "OPT_IN_IS_NOT_ENABLED")
fun headerOf(partnerKey: String): Map<String, String> = mapOf(
    "x-audiop-partner-key" to partnerKey,
    "x-audiop-partner-ver" to "os-Android ${Build.VERSION.RELEASE}|" +
            "appv-$appVersion|audiop-player-sdkv-android-${PrismPlayer.VERSION_NAME}"
)


fun requestAudioManifest(
    audioId: String,
    baseUri: Uri,
    hmac: String?,
    partnerKey: String,
    kps: String? = null,
    extra: String? = null,
    headers: Map<String, String>? = null,
    download: Boolean = false,
    drm: Boolean = false,
): Single<AudioManifest> {
    // Caller headers are added after the defaults, so a caller key equal to a default header key
    // replaces that default.
    val header = headerOf(partnerKey).toMutableMap().apply {
        if (!headers.isNullOrEmpty()) {
            putAll(headers)
        }
    }
    // With download set, the path is the download endpoint, plus a "drm" segment when drm is also
    // set. Without download, it is the play endpoint and drm has no effect. audioId goes through
    // appendEncodedPath, so it is not escaped.
    val requestUri = baseUri.buildUpon().run {
        if (download) {
            appendEncodedPath("audiopdownloadapiapp/download/app/audio/$audioId")
            if (drm) {
                appendPath("drm")
            }
        } else {
            appendEncodedPath("audiopplayapiapp/play/app/audio/$audioId")
        }
        // The kps argument is sent under the query name "kbps". A null or empty value omits the
        // parameter.
        if (!kps.isNullOrEmpty()) {
            appendQueryParameter("kbps", kps)
        }
        if (!extra.isNullOrEmpty()) {
            appendQueryParameter("extra", extra)
        }
        // run returns its last expression, so returning the builder here lets build() produce the
        // final Uri.
        this
    }.build()
    return requestUri.httpGet(
        headers = Http.headers(
            extras = header
        ),
        hmac = hmac,
        logging = "Audio@Manifest".logWith()
    )
        .executeAsSingle()
        .map { response ->
            val manifest = try {
                // A null parse result fails the !! check. The catch below logs the raw body and
                // rethrows, so the Single ends with onError.
                parseJson(response.body, AudioManifest::class.java)!!
            } catch (error: Throwable) {
                Logger.debug(TAG, "requestAudioManifest: fail to deserialize (response -> \n${response.body}\n)")
                throw error
            }
            manifest
        }
        .subscribeIoObserveUi()
}

@Suppress("unused")
fun sendAudioEvent(
    cpContentId: String,
    audioId: String?,
    payload: Payload,
    baseUri: String,
    hmac: String?,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    // Logs the identifiers and payload at error level on every call.
    Logger.error("Audio@EventLog", "sendAudioEvent cpContentId = $cpContentId, audioId = $audioId, payload = $payload")
    val requestPayload = toJson(payload)
    // The query is built by string concatenation, with no URL encoding. For example, cpContentId
    // "c1" and audioId "a1" give "base?cpContentIds=c1&audioIds=a1". A null or empty audioId drops
    // the audioIds part.
    val requestUri = when {
        audioId.isNullOrEmpty() -> "$baseUri?cpContentIds=${cpContentId}"
        else -> "$baseUri?cpContentIds=${cpContentId}&audioIds=${audioId}"
    }
    return requestUri.httpPost(
        headers = Http.headers(
            contentType = "application/json",
            extras = extraHeaders
        ),
        body = requestPayload,
        hmac = hmac,
        logging = "Audio@EventLog".logWith()
    ).executeAsSingle()
}

@Suppress("unused")
fun sendAudioHistoryPosition(
    baseUri: String,
    hmac: String?,
    playPosition: Double,
    isComplete: Boolean,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    // Copies the caller's string map into a JSON object first. playPosition and isComplete are put
    // afterwards, so they replace any entries in body with the same keys.
    val requestBody = JSONObject(body).apply {
        put("playPosition", playPosition)
        put("isComplete", isComplete)
    }.toString()
    return baseUri.httpPost(
        headers = Http.headers(
            contentType = "application/json",
            extras = extraHeaders
        ),
        body = requestBody,
        hmac = hmac,
        logging = "Audio@HistoryPosition".logWith()
    ).executeAsSingle()
}

fun sendAudioHistoryRecord(
    baseUri: String,
    hmac: String?,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    // The body is the caller's map sent as a flat JSON object of string values.
    val requestBody = JSONObject(body).toString()
    return baseUri.httpPost(
        headers = Http.headers(
            contentType = "application/json",
            extras = extraHeaders
        ),
        body = requestBody,
        hmac = hmac,
        logging = "Audio@HistoryRecord".logWith()
    ).executeAsSingle()
}

@Suppress("unused")
fun sendAudioPlayCount(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: AudioAnalyticsParam,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    Logger.error("Audio@PlayCount", "sendAudioPlayCount data = $audioLog")
    // Of the AudioLog, only audioId and serviceId are sent, together with extra and stg from the
    // analytics parameters.
    val serialized = toJson(AudioPlayCount(
        audioId = audioLog.audioId,
        serviceId = audioLog.serviceId,
        extra = audioAnalyticsParam.extra,
        stg = audioAnalyticsParam.stg
    ))
    // The JSON string travels as the single form field "p", which matches the urlencoded content
    // type below.
    val body = Http.formBody("p" to serialized)
    return baseUri.httpPost(
        headers = Http.headers(
            contentType = "application/x-www-form-urlencoded",
            extras = extraHeaders
        ),
        body = body,
        hmac = hmac,
        logging = "Audio@PlayCount".logWith()
    ).executeAsSingle()
}

@Suppress("unused")
fun sendAudioPlayQuality(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: AudioAnalyticsParam,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    Logger.error("Audio@PlayQuality", "sendAudioPlayQuality data = $audioLog")
    // Numeric log values are sent as strings, and the quality data is wrapped in a list of exactly
    // one entry.
    val serialized = toJson(AudioPlayQuality(
        serviceId = audioLog.serviceId,
        audioId = audioLog.audioId,
        duration = audioLog.duration.toString(),
        it = audioLog.it.toString(),
        st = audioLog.st.toString(),
        qualityList = listOf(
            AudioPlayQuality.Quality(
                quality = audioLog.quality,
                wt = audioLog.wt.toString(),
                qit = audioLog.qit.toString()
            )
        ),
        ct = audioLog.ct,
        ns = audioLog.ns,
        extra = audioAnalyticsParam.extra,
        stg = audioAnalyticsParam.stg
    ))
    val body = Http.formBody("p" to serialized)
    return baseUri.httpPost(
        headers = Http.headers(
            contentType = "application/x-www-form-urlencoded",
            extras = extraHeaders
        ),
        body = body,
        hmac = hmac,
        logging = "Audio@PlayQuality".logWith()
    ).executeAsSingle()
}

@Suppress("unused")
fun requestAudioHistoryPositionMs(
    baseUri: Uri,
    hmac: String?,
    contentsId: String,
    playHistoryId: String?,
    extraHeaders: Map<String, String> = emptyMap()
): Single<Long> {
    // Requests the user's history for one contentsId. playHistoryId is added only when it is
    // non-empty.
    val requestUri = baseUri.buildUpon().apply {
        appendEncodedPath("audiopPlayHistory/users/me/contents")
        appendQueryParameterIfNotNull("position", "")
        appendQueryParameter("contentsIds" to contentsId)
        if (!playHistoryId.isNullOrEmpty()) {
            appendQueryParameterIfNotNull("playHistoryId", playHistoryId)
        }
    }.build()
    // No scheduler is applied to this Single.
    return Http.get(
        url = requestUri.toString(),
        headers = Http.headers(
            contentType = "application/json",
            extras = extraHeaders
        ),
        hmac = hmac,
        logging = "Audio@getAudioHistoryPosition".logWith()
    )
        .executeAsSingle()
        .map { response ->
            val contentsInfo = parseJson(response.body, ContentsInfo::class.java)
            // first content that is not yet complete
            val targetPosition = contentsInfo?.contents?.firstOrNull { !it.isComplete }?.position
            // The position is treated as seconds and turned into milliseconds. For example, 12.5
            // becomes 12500. A null body, null contents, or contents that are all complete give 0.
            targetPosition?.let {
                (it.toDouble() * 1000).toLong()
            } ?: 0L
        }
        .onErrorReturnItem(0L)
}
