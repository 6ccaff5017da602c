/*
 * Turns a Gson-parsed audio response plus an AudioSource2 into a playable Media. loadMedia
 * forwards the source's fields to mediaOf. mediaOf makes HLS the primary stream and keeps
 * progressive as a backup when both exist, and throws when neither has a URL. The HmacUri's hmac
 * value is applied to the stream URIs and attached to every MediaApi endpoint, and its uri is the
 * base of those endpoints.
 */
package com.naver.prismplayer.api.audioplatform

import android.net.Uri
import com.google.gson.annotations.Expose
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioSource2
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueryParameterIfNotNull
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.transformUri

/**
 * Gson-exposed fields of one audio response: hlsManifest and progressive decide the stream URIs,
 * and ail supplies the quality label, duration and fallback service id.
 */
class AudioInfo @JvmOverloads constructor(
    @field:Expose
    val hlsManifest: ContentUri? = null,
    @field:Expose
    val progressive: Progressive? = null,
    @field:Expose
    val drm: AudioDrm? = null,

    @field:Expose
    val ail: AudioInfraLog
)

/**
 * The source's priority becomes the MediaMeta serviceId and its stage the MediaApi stage. Throws
 * PrismPlayerException when this info has neither an HLS nor a progressive URL.
 */
@Throws(PrismPlayerException::class)
fun AudioInfo.loadMedia(
    source: AudioSource2,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0L
): Media = mediaOf(
    audioInfo = this,
    id = source.id,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl,
    playHistoryParams = source.playHistoryParams,
    audioAnalyticsParam = source.contentInfo,
    hmacUri = hmacUri,
    serviceId = source.priority,
    partnerKey = source.partnerKey,
    initialPositionMs = initialPositionMs,
    apiStage = source.stage
)

/**
 * Works in three steps: choose the primary and optional backup URI, derive bitrate and quality
 * label, then fill a MediaBuilder with streams, metadata and the analytics and play-history
 * endpoints.
 */
@Throws(PrismPlayerException::class)
private fun mediaOf(
    audioInfo: AudioInfo,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    serviceId: Int?,
    partnerKey: String,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    /**
     * Assigned exactly once in each non-throwing branch below, as Kotlin's definite-assignment
     * check requires for a val.
     */
    val streamUri: Uri
    /**
     * Stays null unless both an HLS and a progressive URL are present.
     */
    var backupUri: Uri? = null
    /**
     * The same hmac value goes to transformUri for each stream URI and is set as hmac on each
     * MediaApi.Detail.
     */
    val apiKeyParam = hmacUri.hmacValue

    /**
     * Order matters: HLS is checked first, so with both URLs HLS is primary and progressive the
     * backup; with only progressive, progressive is primary and there is no backup.
     */
    when {
        audioInfo.hlsManifest?.url != null -> {
            if (audioInfo.progressive?.url != null) {
                val uri = audioInfo.progressive!!.url!!.parseTrimmedUri()
                backupUri = uri.transformUri(apiKeyParam)
            }
            val uri = audioInfo.hlsManifest!!.url!!.parseTrimmedUri()
            streamUri = uri.transformUri(apiKeyParam)
        }
        audioInfo.progressive?.url != null -> {
            val uri = audioInfo.progressive!!.url!!.parseTrimmedUri()
            streamUri = uri.transformUri(apiKeyParam)
        }
        else -> {
            // Reached when both objects are null or both url fields are null, so no Media can be
            // built.
            throw createPrismPlayerException(ErrorCode.Content.invalid, "Invalid Audio Source info")
        }
    }

    /**
     * Read from the transformed primary URI: ...?kbps=128 gives 128, and a URI without kbps gives
     * 96. A non-numeric value makes toInt throw NumberFormatException.
     */
    val kbps = streamUri.getQueryParameter("kbps")
        ?.toInt()
        ?: DEFAULT_AUDIO_BITRATE
    /**
     * ail.q wins as the display name; otherwise the bitrate text, such as "128", is shown.
     */
    val quality = audioInfo.ail.q ?: kbps.toString()

    return Media.MediaBuilder()
        .run {
            // Built once from partnerKey and shared by the three log endpoints; the play-history
            // endpoints get no headers.
            val http2headers = headerOf(partnerKey)
            // Stream set 0 is added here; set 1, if any, is added only at the end, after
            // setMediaApi.
            setInitialPositionMs(initialPositionMs)
                // 0: primary Url (HLS, else progressive)
                .addMediaStreamSets(
                    createStreamSet(
                        0,
                        listOf(
                            MediaStream(
                                uri = streamUri,
                                track = AudioTrack2(
                                    id,
                                    secondsToMillis(kbps),
                                    displayName = quality
                                )
                            )
                        )
                    )
                )
                .setDurationInMsec(audioInfo.ail.du ?: 0)
                .setMediaMeta(
                    MediaMeta(
                        id = id,
                        title = title,
                        description = description,
                        serviceId = serviceId ?: audioInfo.ail.sid,
                        cloudName = "com.naver.audio2"
                    )
                ).setMediaResource(
                    MediaResource(
                        coverImage = coverUrl.takeIf {
                            (it?.length ?: 0) > 0
                        }?.run {
                            // Reached only for a non-null coverUrl of non-zero length; otherwise
                            // coverImage stays null.
                            parseTrimmedUri()
                        }
                    )
                ).setMediaDimension(MediaDimension.EMPTY)
                .setMediaApi(
                    MediaApi(
                        stage = apiStage,
                        extras = mutableMapOf<String, MediaApi.Detail>().apply {
                            // Each log path is appended unescaped to hmacUri.uri, so it
                            // keeps that base's scheme, host and query.
                            val playCount = hmacUri.uri.buildUpon()
                                .appendEncodedPath("audioplogapiapp/pc")
                                .build()
                            // Each log entry calls audioAnalyticsParam?.toMap() itself, so
                            // callbackData is null when the source has no contentInfo.
                            this["AudioMediaApi@PlayCount"] =
                                MediaApi.Detail(playCount, callbackData = audioAnalyticsParam?.toMap(), hmac = apiKeyParam, headers = http2headers)

                            // Same hmac, headers and callback data as PlayCount; only the
                            // quality.html path differs.
                            this["AudioMediaApi@PlayTime"] =
                                hmacUri.uri.buildUpon()
                                    .appendEncodedPath("audioplogapiapp/quality.html").build().run {
                                        MediaApi.Detail(
                                            this,
                                            callbackData = audioAnalyticsParam?.toMap(),
                                            hmac = apiKeyParam,
                                            headers = http2headers
                                        )
                                    }

                            this["AudioMediaApi@Event"] = hmacUri.uri.buildUpon()
                                .appendEncodedPath("audioplogapiapp/playlog")
                                .build().run {
                                    MediaApi.Detail(
                                        this,
                                        callbackData = audioAnalyticsParam?.toMap(),
                                        hmac = apiKeyParam,
                                        headers = http2headers
                                    )
                                }
                        }.apply {
                            // Both play-history entries exist only when the source has
                            // play-history params; otherwise the map holds just the three log
                            // keys.
                            if (null != playHistoryParams) {
                                // Record URI: the shared play-history path plus a record
                                // parameter, and playHistoryId when present.
                                val uri = hmacUri.uri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .appendQueryParameterIfNotNull("record", "")
                                    .apply {
                                        // Null and empty ids are both skipped, so then no
                                        // playHistoryId parameter is sent.
                                        if (playHistoryParams.playHistoryId != null && playHistoryParams.playHistoryId.isNotEmpty()) {
                                            appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                                        }
                                    }
                                    .build()
                                // toRecordBodyMap is called here and again for the position entry,
                                // once per entry.
                                val body = playHistoryParams.toRecordBodyMap()
                                this["AudioMediaApi@PlayHistoryRecord"] =
                                    MediaApi.Detail(
                                        uri,
                                        callbackData = body,
                                        hmac = apiKeyParam
                                    )

                                // Same path and id rule as the record URI, but the flag parameter
                                // is named position instead of record.
                                val positionUri = hmacUri.uri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .appendQueryParameterIfNotNull("position", "")
                                    .apply {
                                        if (playHistoryParams.playHistoryId != null && playHistoryParams.playHistoryId.isNotEmpty()) {
                                            appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                                        }
                                    }
                                    .build()
                                // Uses the same body builder as the record entry; only the URI and
                                // key differ.
                                this["AudioMediaApi@PlayHistoryPosition"] =
                                    MediaApi.Detail(
                                        positionUri,
                                        callbackData = playHistoryParams.toRecordBodyMap(),
                                        hmac = apiKeyParam
                                    )
                            }
                        }
                    )
                )

            // 1: progressive backup Url when HLS is the primary one
            if (null != backupUri) {
                // The backup set reuses the primary's track id, bitrate and quality, because kbps
                // was read from the primary URI only.
                addMediaStreamSets(
                    createStreamSet(
                        1,
                        listOf(
                            MediaStream(
                                uri = backupUri,
                                track = AudioTrack2(
                                    id,
                                    secondsToMillis(kbps),
                                    displayName = quality
                                )
                            )
                        )
                    )
                )
            }
            // The built Media is the value of run and so the return value of mediaOf.
            build()
        }
}

/**
 * Fallback kbps when the primary stream URI has no kbps parameter; it then also becomes the
 * quality label unless ail.q is set.
 */
private const val DEFAULT_AUDIO_BITRATE = 96
