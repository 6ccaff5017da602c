/*
 * Builds and sends the two live-stream HTTP requests and holds the classes their JSON responses
 * are parsed into. requestLiveStatusSingle signs a given HmacUri, sends a GET with one timeout
 * value and parses the body into LiveStatusResponse. requestPlayInfo builds a playback URL from
 * the API stage, the live id and query options, sends a GET and parses the body into the PlayInfo
 * tree. Both chains run the request on the IO scheduler and deliver the result on the UI thread.
 * playInfoOf parses an already fetched body into PlayInfo without any request.
 */
package com.naver.prismplayer.api.live

import io.reactivex.Single
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpRequest
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.getCarrierInfo
import com.naver.prismplayer.utils.appendQueryParameters
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import com.google.gson.annotations.Expose
import java.util.Locale
import java.util.concurrent.TimeUnit

object Live {
    const val NAME = "com.naver.live"

    /**
     * 라이브 콘텐츠 상태 요청 [HttpRequest] 를 구성합니다.
     */
    private fun requestLiveStatus(hmacUri: HmacUri, apiTimeoutMillis: Int = 15000): HttpRequest {
        // The same apiTimeoutMillis is used for both the connect timeout and the read timeout.
        // addPop is applied to the URI before the HMAC value is attached.
        return hmacUri.uri.addPop().httpGet(
            hmac = hmacUri.hmacValue,
            connectTimeoutMillis = apiTimeoutMillis,
            readTimeoutMillis = apiTimeoutMillis,
            logging = "LiveCloud@LiveStatus"
        )
    }

    /**
     * PlayInfo JSON 응답을 만들어냅니다. 올바른 JSON이 아니면 `null`을 반환합니다.
     */
    fun playInfoOf(json: String): PlayInfo? {
        // Any Throwable from parsing becomes null, so callers cannot tell malformed JSON apart
        // from other failures.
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
    ): Single<LiveStatusResponse> {
        // The Rx timeout uses the same limit as the socket timeouts and covers the whole Single. A
        // slow request that is still within each socket limit can therefore still fail here. A
        // parse exception inside map reaches the subscriber as an error.
        return requestLiveStatus(hmacUri, apiTimeoutMillis)
            .executeAsSingle()
            .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .map { parseJson(it.body, LiveStatusResponse::class.java) }
            .subscribeOnIo()
            .observeOnUi()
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
    ): Single<PlayInfo> {
        // The country code falls back in this order: the caller's value, the carrier's network ISO
        // code, the default locale's country, then "KR". For example, countryCode "" turns into
        // null through emptyToNull, so the carrier value is tried next.
        val cc = countryCode?.emptyToNull() ?: getCarrierInfo()?.networkCountryIso
        ?: Locale.getDefault()?.country?.emptyToNull()
        ?: "KR"
        // The stage picks both the base URI and the HMAC value that signs the request below.
        val liveUri = LivePlaybackUri.uriOf(apiStage)
        // With liveId "abc", rewind=false gives "livecloud/lives/v2/abc/playback", and rewind=true
        // gives "livecloud/live/abc/rewind/playback".
        val path = buildString {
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
        val sourceUri = liveUri.uri.buildUri {
            // The path is appended as already encoded, so liveId goes into the URL exactly as
            // given.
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
            // The p2p parameter is sent only when it is true and is left out entirely otherwise.
            if (p2p) {
                appendQueryParameters("p2p" to true)
            }
        }.addPop()
        // No Rx timeout is applied to this chain. The request relies on whatever limits httpGet
        // uses by default.
        return sourceUri.httpGet(
            headers = Http.headers(extras = mapOf("Accept" to "application/json")),
            hmac = liveUri.hmacValue,
            logging = "LiveCloud@PlayInfo"
        ).executeAsSingle()
            .map { response ->
                parseJson(response.body, PlayInfo::class.java)
            }
            .subscribeOnIo()
            .observeOnUi()
    }

    class PlayInfo(
        @Expose
        val meta: Meta,
        @Expose
        val serviceMeta: ServiceMeta? = null,
        @Expose
        val live: LiveInfo? = null,
        @Expose
        val media: List<Media>? = emptyList(),
        @Expose
        val api: List<AdditionalApi>? = emptyList(),
        @Expose
        val thumbnail: Thumbnail? = null,
        @Expose
        val multiview: List<MultiViewTemplate>? = emptyList()
    )

    /**
     * streamSeq is the only field here with no default. When cdnInfo is missing, it falls back to
     * a CdnInfo with type "GCDN" and zeroRating false.
     */
    class Meta(
        @Expose
        val streamSeq: Long,
        @Expose
        val liveId: String? = null,
        @Expose
        val videoId: String? = null,
        @Expose
        val cdnInfo: CdnInfo = CdnInfo(),
        @Expose
        val cmcdEnabled: Boolean = false,
        @Expose
        val p2p: Boolean = false,
        @Expose
        val liveRewind: Boolean = false
    )

    class CdnInfo(
        @Expose
        val cdnType: String = "GCDN",
        @Expose
        val zeroRating: Boolean = false
    )

    class ServiceMeta(
        @Expose
        val channelId: String? = null,
        @Expose
        val subject: String? = null,
        @Expose
        val contentType: String? = null,
        @Expose
        val advertise: Advertise? = null,
        @Expose
        val coverImgUrl: String? = null
    )

    /**
     * When constructed directly, suExpireSeconds defaults to 32400 and the other fields default to
     * null.
     */
    class ContentProtection(
        @Expose
        val algorithm: String? = null,
        @Expose
        val suTokenName: String? = null,
        @Expose
        val suExpireSeconds: Long? = 32400,
        @Expose
        val suAcl: String? = null
    )

    class Advertise(
        @Expose
        val info: String? = null,
        @Expose
        val url: String? = null,
        @Expose
        val usable: Boolean? = false,
        @Expose
        val useInline: Boolean? = false
    )

    class LiveInfo(
        @Expose
        val status: String,
        @Expose
        val start: String? = null,
        @Expose
        val open: String? = null,
        @Expose
        val timeMachine: Boolean = false
    )

    /**
     * Each Media entry holds its own list of tracks and groups, its protection settings and a
     * path.
     */
    class Media(
        @Expose
        val mediaId: String? = null,
        @Expose
        val protocol: String? = null,
        @Expose
        val drm: String? = null,
        @Expose
        val path: String? = null,
        @Expose
        val encodingTrack: List<Track>? = emptyList(),
        @Expose
        val encodingGroup: List<TrackGroup>? = emptyList(),
        @Expose
        val contentProtection: ContentProtection? = null,
        @Expose
        val latency: String? = null
    )

    /**
     * Numeric fields default to -1 and flags default to false. encodingGroupId can be matched
     * against TrackGroup. multiviewTemplateId and multiviewTrackInfoId can be matched against the
     * ids in MultiViewTemplate and MultiViewTrackInfo.
     */
    class Track(
        @Expose
        val encodingTrackId: String? = null,
        @Expose
        val encodingGroupId: String? = null,
        @Expose
        val multiviewTemplateId: String? = null,
        @Expose
        val multiviewTrackInfoId: String? = null,
        @Expose
        val videoProfile: String? = null,
        @Expose
        val audioProfile: String? = null,
        @Expose
        val videoCodec: String? = null,
        @Expose
        val audioCodec: String? = null,
        @Expose
        val videoBitRate: Long? = -1,
        @Expose
        val audioBitRate: Long? = -1,
        @Expose
        val videoOnly: Boolean? = false,
        @Expose
        val audioOnly: Boolean? = false,
        @Expose
        val videoFrameRate: String? = null,
        @Expose
        val videoWidth: Long? = -1,
        @Expose
        val videoHeight: Long? = -1,
        @Expose
        val audioSamplingRate: Long? = -1,
        @Expose
        val audioChannel: Long? = -1,
        @Expose
        val avoidReencoding: Boolean? = false,
        @Expose
        val dolbyVisionProfile: String? = null,
        @Expose
        val path: String? = null,
        @Expose
        val p2pPath: String? = null,
        @Expose
        val p2pPathUrlEncoding: String? = null
    )

    class TrackGroup(
        @Expose
        val encodingGroupId: String? = null
    )

    /**
     * types defaults to an empty list, not null, unlike most of the lists in this file.
     */
    class Thumbnail(
        @Expose
        val timeMachineThumbnailTemplate: String? = null,
        @Expose
        val snapshotThumbnailTemplate: String? = null,
        @Expose
        val types: List<String> = emptyList()
    )

    class AdditionalApi(
        @Expose
        val name: String? = null,
        @Expose
        val path: String? = null
    )

    /**
     * None of these fields has a default, so every one of them must be supplied on construction.
     */
    class MultiViewTemplate(
        @Expose
        val multiviewTemplateId: String,
        @Expose
        val multiviewTrackInfo: List<MultiViewTrackInfo>,
        @Expose
        val canvas: MultiViewCanvas,
        @Expose
        val composingFrameInfo: List<MultiViewFrame>,
        @Expose
        val renderingFrameInfo: List<MultiViewFrame>
    )

    class MultiViewCanvas(
        @Expose
        val composingCanvas: MultiViewFrame,
        @Expose
        val renderingCanvas: MultiViewFrame
    )

    /**
     * width and height are required. x and y default to 0, and frameId defaults to -1.
     */
    class MultiViewFrame(
        @Expose
        val width: Int,
        @Expose
        val height: Int,
        @Expose
        val x: Int? = 0,
        @Expose
        val y: Int? = 0,
        @Expose
        val frameId: Int? = -1
    )

    /**
     * trackId is required, and the mapping list defaults to empty.
     */
    class MultiViewTrackInfo(
        @Expose
        val trackId: String,
        @Expose
        val multiviewTrackInfoId: String? = null,
        @Expose
        val frameIdAndTrackIdMappingList: List<String>? = emptyList()
    )

    /**
     * This is the result of requestLiveStatusSingle, and all of its fields are required when
     * constructed.
     */
    class LiveStatusResponse(
        @Expose
        val callPeriodMilliSecond: Long,
        @Expose
        val isPublishing: Boolean,
        @Expose
        val status: String,
        @Expose
        val playableStatus: String,
        @Expose
        val trafficThrottling: Long
    ) {
        override fun toString(): String {
            // Prints the status first, then the three values, and renames callPeriodMilliSecond to
            // period, for example "LiveStatus { X, isPublishing=true, playableStatus=Y,
            // trafficThrottling=0, period=5000 }".
            return "LiveStatus { $status, isPublishing=$isPublishing, playableStatus=$playableStatus, trafficThrottling=$trafficThrottling, period=$callPeriodMilliSecond }"
        }
    }
}
