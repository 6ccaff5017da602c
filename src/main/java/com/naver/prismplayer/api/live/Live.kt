package com.naver.prismplayer.api.live

import Xj.I_2
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpRequest
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.NetworkUtils
import com.naver.prismplayer.utils.appendQueryParameters
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.subscribeOnIo
import lc.a_2
import java.util.Locale
import java.util.concurrent.TimeUnit

object Live {
    /**
     * Identifier string for this API family.
     */
    const val NAME = "com.naver.live"

    /**
     * 라이브 콘텐츠 상태 요청 [HttpRequest] 를 구성합니다.
     */
    private fun requestLiveStatus(hmacUri: HmacUri, apiTimeoutMillis: Int = 15000): HttpRequest {
        // The same value is used for connect and read timeouts, so a slow server can take up to
        // twice that long across both phases.
        return hmacUri.sourceUri.addPop().httpGet(
            hmacValue = hmacUri.hmacValue,
            connectTimeout = apiTimeoutMillis,
            readTimeout = apiTimeoutMillis,
            reportKey = "LiveCloud@LiveStatus"
        )
    }

    /**
     * PlayInfo JSON 응답을 만들어냅니다. 올바른 JSON이 아니면 `null`을 반환합니다.
     */
    fun playInfoOf(json: String): PlayInfo? {
        // Any Throwable from parsing, not only malformed JSON, is turned into null, so callers
        // cannot tell the cause.
        return try {
            parseJson(json, PlayInfo::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    //==============================================================================================
    // RX 지원 시작
    //==============================================================================================

    /**
     * HMAC URL을 알아서 쿼리해서 [LiveStatusResponse]을 생성합니다.
     */
    internal fun requestLiveStatusSingle(
        hmacUri: HmacUri,
        apiTimeoutMillis: Int = 15000
    ): I_2<LiveStatusResponse> {
        // apiTimeoutMillis feeds both the HTTP connect/read timeouts and the j1 step, so one value
        // (15000 ms by default) bounds the request at several levels.
        return requestLiveStatus(hmacUri, apiTimeoutMillis)
            .executeAsSingle()
            .j1(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .s0 { parseJson(it.body, LiveStatusResponse::class.java) }
            .subscribeOnIo()
            .observeOnMain()
    }

    /**
     * 라이브 재생 정보 [PlayInfo]를 요청합니다.
     */
    fun requestPlayInfo(
        liveId: String,
        adi: String? = null,
        adu: String? = null,
        timeMachine: Boolean = true,
        thumbnail: Boolean = true,
        countryCode: String? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        contentProtectionHint: ProtectionSystem? = null,
        p2p: Boolean = false,
        rewind: Boolean = false
    ): I_2<PlayInfo> {
        // The explicit country code wins only when non-empty; otherwise the network country ISO is
        // used as returned, then the default locale's country if non-empty, and "KR" when none of
        // these yields a value.
        val cc = countryCode?.emptyToNull() ?: NetworkUtils.get()?.networkCountryIso
        ?: Locale.getDefault()?.country?.emptyToNull()
        ?: "KR"
        // The stage picks both the base URI and the HMAC value, which must stay paired.
        val liveUri = LivePlaybackUri.uriOf(apiStage)
        val path = buildString {
            // Rewind selects a different endpoint family:
            // "livecloud/live/{liveId}/rewind/playback" instead of
            // "livecloud/lives/v2/{liveId}/playback".
            if (!rewind) {
                append("livecloud/lives/v2/")
                append(liveId)
                append("/playback")
            } else {
                append("livecloud/live/")
                append(liveId)
                append("/rewind/playback")
            }
        }
        val sourceUri = buildUri(liveUri.sourceUri) {
            // The path is appended as already encoded, so liveId must not contain characters that
            // need escaping.
            appendEncodedPath(path)
            appendQueryParameters(
                "devt" to "neon_and",
                "timeMachine" to timeMachine.toString(),
                "includeThumbnail" to thumbnail.toString(),
                "adi" to adi,
                "adu" to adu,
                "countryCode" to cc,
                "cpa" to contentProtectionHint?.scheme
            )
            // The p2p parameter is sent only when requested; when false it is omitted entirely
            // rather than sent as "false".
            if (p2p) {
                appendQueryParameters("p2p" to true)
            }
        }.addPop()
        // Unlike the status request, no connect or read timeout is passed here, so the httpGet
        // defaults apply.
        return sourceUri.httpGet(
            headers = Http.headers(extras = mapOf("Accept" to "application/json")),
            hmacValue = liveUri.hmacValue,
            reportKey = "LiveCloud@PlayInfo"
        ).executeAsSingle()
            .s0 { response ->
                parseJson(response.body, PlayInfo::class.java)
            }
            .subscribeOnIo()
            .observeOnMain()
    }

    /**
     * The list fields default to empty but are typed nullable, so callers must still handle null.
     */
    class PlayInfo(
        @a_2
        val meta: Meta,
        @a_2
        val serviceMeta: ServiceMeta? = null,
        @a_2
        val live: LiveInfo? = null,
        @a_2
        val media: List<Media>? = emptyList(),
        @a_2
        val api: List<AdditionalApi>? = emptyList(),
        @a_2
        val thumbnail: Thumbnail? = null,
        @a_2
        val multiview: List<MultiViewTemplate>? = emptyList()
    )

    class Meta(
        @a_2
        val streamSeq: Long,
        @a_2
        val liveId: String? = null,
        @a_2
        val videoId: String? = null,
        @a_2
        val cdnInfo: CdnInfo = CdnInfo(),
        @a_2
        val cmcdEnabled: Boolean = false,
        @a_2
        val p2p: Boolean = false,
        @a_2
        val liveRewind: Boolean = false
    )

    class CdnInfo(
        @a_2
        val cdnType: String = "GCDN",
        @a_2
        val zeroRating: Boolean = false
    )

    class ServiceMeta(
        @a_2
        val channelId: String? = null,
        @a_2
        val subject: String? = null,
        @a_2
        val contentType: String? = null,
        @a_2
        val advertise: Advertise? = null,
        @a_2
        val coverImgUrl: String? = null
    )

    /**
     * suExpireSeconds defaults to 32400 seconds, i.e. 9 hours.
     */
    class ContentProtection(
        @a_2
        val algorithm: String? = null,
        @a_2
        val suTokenName: String? = null,
        @a_2
        val suExpireSeconds: Long? = 32400,
        @a_2
        val suAcl: String? = null
    )

    class Advertise(
        @a_2
        val info: String? = null,
        @a_2
        val url: String? = null,
        @a_2
        val usable: Boolean? = false,
        @a_2
        val useInline: Boolean? = false
    )

    class LiveInfo(
        @a_2
        val status: String,
        @a_2
        val start: String? = null,
        @a_2
        val open: String? = null,
        @a_2
        val timeMachine: Boolean = false
    )

    class Media(
        @a_2
        val mediaId: String? = null,
        @a_2
        val protocol: String? = null,
        @a_2
        val drm: String? = null,
        @a_2
        val path: String? = null,
        @a_2
        val encodingTrack: List<Track>? = emptyList(),
        @a_2
        val encodingGroup: List<TrackGroup>? = emptyList(),
        @a_2
        val contentProtection: ContentProtection? = null,
        @a_2
        val latency: String? = null
    )

    /**
     * Numeric fields default to -1 and flags to false, so -1 rather than null is what a caller
     * sees when no value was set.
     */
    class Track(
        @a_2
        val encodingTrackId: String? = null,
        @a_2
        val encodingGroupId: String? = null,
        @a_2
        val multiviewTemplateId: String? = null,
        @a_2
        val multiviewTrackInfoId: String? = null,
        @a_2
        val videoProfile: String? = null,
        @a_2
        val audioProfile: String? = null,
        @a_2
        val videoCodec: String? = null,
        @a_2
        val audioCodec: String? = null,
        @a_2
        val videoBitRate: Long? = -1,
        @a_2
        val audioBitRate: Long? = -1,
        @a_2
        val videoOnly: Boolean? = false,
        @a_2
        val audioOnly: Boolean? = false,
        @a_2
        val videoFrameRate: String? = null,
        @a_2
        val videoWidth: Long? = -1,
        @a_2
        val videoHeight: Long? = -1,
        @a_2
        val audioSamplingRate: Long? = -1,
        @a_2
        val audioChannel: Long? = -1,
        @a_2
        val avoidReencoding: Boolean? = false,
        @a_2
        val dolbyVisionProfile: String? = null,
        @a_2
        val path: String? = null,
        @a_2
        val p2pPath: String? = null,
        @a_2
        val p2pPathUrlEncoding: String? = null
    )

    class TrackGroup(
        @a_2
        val encodingGroupId: String? = null
    )

    class Thumbnail(
        @a_2
        val timeMachineThumbnailTemplate: String? = null,
        @a_2
        val snapshotThumbnailTemplate: String? = null,
        @a_2
        val types: List<String> = emptyList()
    )

    class AdditionalApi(
        @a_2
        val name: String? = null,
        @a_2
        val path: String? = null
    )

    class MultiViewTemplate(
        @a_2
        val multiviewTemplateId: String,
        @a_2
        val multiviewTrackInfo: List<MultiViewTrackInfo>,
        @a_2
        val canvas: MultiViewCanvas,
        @a_2
        val composingFrameInfo: List<MultiViewFrame>,
        @a_2
        val renderingFrameInfo: List<MultiViewFrame>
    )

    class MultiViewCanvas(
        @a_2
        val composingCanvas: MultiViewFrame,
        @a_2
        val renderingCanvas: MultiViewFrame
    )

    /**
     * Width and height are required; x and y default to 0 and frameId to -1.
     */
    class MultiViewFrame(
        @a_2
        val width: Int,
        @a_2
        val height: Int,
        @a_2
        val x: Int? = 0,
        @a_2
        val y: Int? = 0,
        @a_2
        val frameId: Int? = -1
    )

    class MultiViewTrackInfo(
        @a_2
        val trackId: String,
        @a_2
        val multiviewTrackInfoId: String? = null,
        @a_2
        val frameIdAndTrackIdMappingList: List<String>? = emptyList()
    )

    class LiveStatusResponse(
        @a_2
        val callPeriodMilliSecond: Long,
        @a_2
        val isPublishing: Boolean,
        @a_2
        val status: String,
        @a_2
        val playableStatus: String,
        @a_2
        val trafficThrottling: Long
    ) {
        // Lists every field in one line so a status poll can be logged as a single entry.
        override fun toString(): String {
            return "LiveStatus { $status, isPublishing=$isPublishing, playableStatus=$playableStatus, trafficThrottling=$trafficThrottling, period=$callPeriodMilliSecond }"
        }
    }
}
