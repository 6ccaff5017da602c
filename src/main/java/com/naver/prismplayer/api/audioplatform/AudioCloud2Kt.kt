/*
 * Turns an audio manifest into a playable Media and builds the MediaApi of reporting endpoints
 * that goes with it. loadMedia passes manifest fields and request fields to mediaOf. mediaOf
 * checks the stream URL, works out the bitrate and quality label, maps DRM info to content
 * protections and fills a MediaBuilder. audioCloudMediaApiOf supplies three analytics endpoints
 * that share one HMAC value and partner headers, plus two play-history endpoints when history
 * params are given.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.PlaybackRequest2
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueryParameterIfNotNull
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.toLowerCaseUs
import com.naver.prismplayer.utils.toSingleStreamSet
import com.naver.prismplayer.utils.transformUri

/**
 * @param playHistoryParams 재생이력 전송 (기본값: null (전송안함))
 */
fun audioCloudMediaApiOf(
    hmacUri: HmacUri,
    partnerKey: String,
    playHistoryParams: AudioPlayHistoryParams? = null,
    audioAnalyticsParam: AudioAnalyticsParam? = null,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
): MediaApi {
    // One header map built from the partner key is shared by the three analytics entries, while
    // the play-history entries get no headers.
    val context = headerOf(partnerKey)
    return mutableMapOf<String, MediaApi.Detail>(
        "AudioMediaApi@PlayCount" to audioCloudMediaApiOfMediaApiDetailOf(hmacUri,
                audioAnalyticsParam,
                context,
                "audioplogapiapp/pc"),
        "AudioMediaApi@PlayTime" to audioCloudMediaApiOfMediaApiDetailOf(hmacUri,
                audioAnalyticsParam,
                context,
                "audioplogapiapp/quality.html"),
        "AudioMediaApi@Event" to audioCloudMediaApiOfMediaApiDetailOf(hmacUri,
                audioAnalyticsParam,
                context,
                "audioplogapiapp/playlog"),
    ).apply {
        // Both history entries use the same path and differ only in a flag query parameter, record
        // or position. Both carry the same record body map as callback data.
        if (playHistoryParams != null) {
            this["AudioMediaApi@PlayHistoryRecord"] = hmacUri.uri.buildUpon()
                .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                .apply {
                    appendQueryParameterIfNotNull("record", "")
                    // playHistoryId is added only when it is non-empty, so a null or empty id is
                    // left out of the URI.
                    if (!playHistoryParams.playHistoryId.isNullOrEmpty()) {
                        appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                    }
                }
                .build().let { playhistoryRecordUri ->
                    MediaApi.Detail(uri = playhistoryRecordUri,
                        hmac = hmacUri.hmacValue,
                        callbackData = playHistoryParams.toRecordBodyMap())
                }
            this["AudioMediaApi@PlayHistoryPosition"] = hmacUri.uri.buildUpon()
                .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                .apply {
                    appendQueryParameterIfNotNull("position", "")
                    if (!playHistoryParams.playHistoryId.isNullOrEmpty()) {
                        appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                    }
                }
                .build().let { playhistoryPositionUri ->
                    MediaApi.Detail(uri = playhistoryPositionUri,
                        hmac = hmacUri.hmacValue,
                        callbackData = playHistoryParams.toRecordBodyMap())
                }
        }
    }.let {
        // The map becomes the MediaApi's extras, keyed by the names above, and the stage is passed
        // through unchanged.
        MediaApi(stage = apiStage,
            extras = it)
    }
}

/**
 * Shared builder for the analytics entries. It appends path to the base URI and attaches the
 * analytics param map, or null callback data when no param is given.
 */
private fun audioCloudMediaApiOfMediaApiDetailOf(
    hmacUri: HmacUri,
    audioAnalyticsParam: AudioAnalyticsParam?,
    context: Map<String, String>,
    path: String,
) = MediaApi.Detail(headers = context,
    uri = hmacUri.uri.buildUpon()
        .appendEncodedPath(path)
        .build(),
    hmac = hmacUri.hmacValue,
    callbackData = audioAnalyticsParam?.toMap())


/**
 * serviceId is passed as null here, so the service id comes from the manifest's infra log, or 0.
 * The request's callback is passed in as the analytics param.
 */
@Throws(PrismPlayerException::class)
fun AudioManifest2.loadMedia(
    source: PlaybackRequest2,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0L,
) = mediaOf(
    audioInfo, ail, drmInfo,
    source.id, source.title, source.description, source.coverUrl, source.playHistoryParams,
    source.callback, hmacUri, source.partnerKey, null,
    initialPositionMs, source.apiStage
)

@Throws(PrismPlayerException::class)
private fun mediaOf(
    audioInfo: AudioInfo2?,
    ail: AudioInfraLog2?,
    drmInfo: DrmInfo?,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    partnerKey: String,
    serviceId: Int?,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
): Media = when (audioInfo) {
    // A null audio info throws the content-invalid error, and so does a URL that cannot be parsed.
    // A null result from transformUri with the HMAC value throws the same error at the end.
    null -> throw ErrorCode.Content.invalid.createPrismPlayerException("'AudioInfo' must not be null.")
    else -> {
        (audioInfo.url?.parseTrimmedUri() ?: throw ErrorCode.Content.invalid.createPrismPlayerException(
            "Failed to parse 'uri'."))
            .transformUri(hmacUri.hmacValue)
            ?.let { uri ->
                val kbps = audioInfo.kbps ?: uri.getQueryParameter("kbps")?.toInt() ?: DEFAULT_AUDIO_BITRATE
                // The quality label uses the log's q first, then the lowercase codec joined with
                // kbps, then the bare number. For example, codec "AAC" at 128 gives "aac_128k",
                // and with no codec it gives "128".
                val quality = ail?.q ?: (audioInfo.codec?.toLowerCaseUs()?.let { "${it}_${kbps}k" } ?: kbps.toString())

                Media.MediaBuilder().apply {
                    val contentProtections = mutableListOf<ContentProtection>().apply {
                        val type = drmInfo?.drmType
                        // A protection is added only when the DRM type is non-empty and matches
                        // the Widevine or NCG scheme, ignoring case. NCG also carries the license
                        // token, and any other type leaves the list empty.
                        if (drmInfo != null && type.isNullOrEmpty().not()) {
                            when {
                                type.equals(ProtectionSystem.WIDEVINE.scheme, ignoreCase = true) ->
                                    add(ContentProtection(protectionSystem = ProtectionSystem.WIDEVINE,
                                        licenseUrl = drmInfo.licenseUrl))
                                type.equals(ProtectionSystem.NCG.scheme, ignoreCase = true) ->
                                    add(ContentProtection(protectionSystem = ProtectionSystem.NCG,
                                        licenseUrl = drmInfo.licenseUrl,
                                        licenseToken = drmInfo.licenseToken))
                            }
                        }
                    }

                    // Builds a single stream set from one stream, with the bitrate being kbps
                    // passed through secondsToMillis. A missing log duration gives 0, and
                    // expireTime is the DRM value times 1000, or 0 when there is none.
                    setInitialPositionMs(initialPositionMs)
                        .setMediaStreamSets(MediaStream(uri = uri,
                            track = AudioTrack2(
                                id = id,
                                bitrate = secondsToMillis(kbps),
                                displayName = quality,
                                mimeType = audioInfo.codec?.toLowerCaseUs()?.let { "audio/${it}" },
                                codecs = audioInfo.objectType),
                            contentProtections = contentProtections
                        ).toSingleStreamSet())
                        .setDurationInMsec(ail?.du ?: 0)
                        .setMediaMeta(MediaMeta(id = id,
                            title = title,
                            description = description,
                            cloudName = AudioCloud2.NAME,
                            serviceId = serviceId ?: ail?.sid ?: 0,
                            expireTime = drmInfo?.expireTime?.let { it * 1000 } ?: 0))
                        .setMediaResource(MediaResource(coverImage = coverUrl?.takeIf { it.isNotEmpty() }
                            ?.parseTrimmedUri()))
                        .setMediaApi(audioCloudMediaApiOf(
                            hmacUri = hmacUri,
                            partnerKey = partnerKey,
                            playHistoryParams = playHistoryParams,
                            audioAnalyticsParam = audioAnalyticsParam,
                            apiStage = apiStage,
                        ))
                    // This inner build() only makes a Media to check for an empty stream set and
                    // log a warning. The outer build() produces the Media that is returned.
                    build().apply {
                        if (mediaStreamSets.isEmpty()) Logger.warn(AudioCloud2.NAME, "mediaStreamSet is empty. meta = $mediaMeta")
                    }
                }.build()
            }
            ?: throw ErrorCode.Content.invalid.createPrismPlayerException("Failed to parse 'uri'.")
    }
}

/**
 * Kbps used when neither the manifest nor the URL gives a bitrate.
 */
private const val DEFAULT_AUDIO_BITRATE = 96
