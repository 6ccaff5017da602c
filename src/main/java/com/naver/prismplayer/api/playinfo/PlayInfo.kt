/*
 * Converts a play-info JSON response into the player's Media model. PlayInfo.from parses either
 * one object or an array. mediaOf then maps API endpoints and trackings into MediaApi, metadata
 * into MediaMeta, and captions, thumbnails and sprites into texts and resources. When the response
 * has streams, each stream becomes a set that starts with an adaptive stream followed by
 * fixed-resolution streams, and the plain video list becomes a trailing set; otherwise all videos
 * form set 0. Shared helpers sort and label fixed streams, attach DRM and downloads, and build HLS
 * master playlists from per-video templates.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.hasPrefixAndSuffix
import com.google.gson.annotations.Expose
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.Tracking
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType
import com.naver.prismplayer.api.VodPlayUri
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.manifest.hls.SegmentTemplate
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.SegmentType
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.upstream.uriCacheKeyFunction
import com.naver.prismplayer.security.buildShlsUri
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.buildVideoTrackId
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.dimensionSuffix
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.isNullString
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.ui.utils.DurationFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.naver.prismplayer.utils.buildAutoTrackId
import com.naver.prismplayer.utils.parseResolution
import com.naver.prismplayer.utils.getCurrentRegion

open class PlayInfo @JvmOverloads constructor(
	@Expose
	val errorCode: String?,
	@Expose
	val errorMessage: String?,
	@Expose
	val countryCode: String?,
	@Expose
	val meta: Meta?,
	@Expose
	val videos: Videos?,
	@Expose
	val streams: List<Stream>?,
	@Expose
	val captions: Captions?,
	@Expose
	val thumbnails: Thumbnails?,
	@Expose
	val trackings: Trackings?,
	@Expose
	val tId: String? = null,
	@Expose
	val transactionCreatedTime: Long? = null,
	@Expose
	val externalFeature: ExternalFeatures? = null,
	@Expose
	val metaPolicy: List<MetaPolicy>? = null,
	@Expose
	val serverTime: String? = null,
	@Expose
	val expireTime: String? = null
) {
	companion object {
		/**
		 * Parse single or multi infos
		 */
		@JvmStatic
		fun from(json: String): List<PlayInfo> {
			// The text is trimmed so that surrounding whitespace does not hide the brackets. An
			// object body gives a one-element list, an array body gives every element, and
			// anything else, including blank input, gives an empty list.
			val string = json.trim()
			return when {
				string.hasPrefixAndSuffix("{", "}") -> listOf(parseJson(string, PlayInfo::class.java))
				string.hasPrefixAndSuffix("[", "]") -> parseJson(string, object : TypeToken<List<PlayInfo>>() {}.type)
				else -> emptyList()
			}
		}
	}
}

/**
 * The dimension value that mediaDimensionOf treats as spherical; any other dimension string, or
 * null, means a normal flat video.
 */
private const val DEFAULT_360_DEGREE_DIMENSION_STRING = "360"
/**
 * These names are matched exactly against Api.name in mediaOf. apiList entries with other names
 * stay in the intermediate map but are never read into MediaApi.
 */
private const val API_PLAYCOUNT = "count"
private const val API_PLAYTIME = "playTime"
private const val API_PLAYQUAILTY = "playQuality"
private const val API_SHARE = "share"
private const val API_WATCHING = "watching"
private const val API_WAITING = "waiting"
private const val TAG = "PlayInfo"

/**
 * Builds one fixed-resolution stream from a Video. The URI and sourceFrom come from the video's
 * source, or from its drm block when source is a null-like string. require throws
 * IllegalArgumentException when neither gives a URI. Caller protections are copied into a new list
 * before the video's DRM entry is appended, so the caller's list is not changed.
 */
internal fun mediaStreamOf(
    groupIndex: Int,
    video: Video,
    index: Int,
    resolution: Int,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    secureParameters: Map<String, String>? = null,
    contentProtections: List<ContentProtection>? = null,
    downloadUri: Uri = Uri.EMPTY
): MediaStream {

    // DRM 정보가 Video에 있는 경우, drm 설정
    // 상위 drm 정보가 이미 있는경우 다른 타입 하나만 더해준다.
    val uri = if (video.source.isNullString()) video.drm?.source?.parseTrimmedUri() else video.source?.parseTrimmedUri()
    val hlsSourceFrom =
        (if (video.source.isNullString()) video.drm?.sourceFrom else video.sourceFrom)

    val additionalProtections = contentProtections?.toMutableList()
        ?: mutableListOf<ContentProtection>()
    video.drm?.run {
        // Only the exact strings PlayReady and Widevine select a protection system. Any other DRM
        // type still adds an entry with a null system, carrying the license and certificate URLs.
        val system = when (type) {
            "PlayReady" -> ProtectionSystem.PLAYREADY
            "Widevine" -> ProtectionSystem.WIDEVINE
            else -> null
        }
        additionalProtections.add(
            ContentProtection(
                protectionSystem = system,
                licenseUrl = licenseUrl,
                caPath = certificationUrl
            )
        )
    }

    // A template counts only when its type is non-empty and its body has extInfos; this flag
    // chooses the segment-type extra below.
    val hasTemplate = video.template?.run {
        type.length > 0 && body.extInfos.isNotEmpty()
    } ?: false

    require(uri != null) { "mediaStreamOf : Uri is Invalid" }

    // The id combines group index, sorted position and resolution, so ids stay distinct across
    // stream sets. A missing video bitrate becomes 0 and a missing frame rate becomes 0F.
    val videoQuality = VideoQuality(
        id = buildVideoTrackId(groupIndex, index, resolution),
        displayName = parseFixedStreamDisplayName(video, dimensionType),
        bitrate = video.bitrate.video?.let { secondsToMillis(it) } ?: 0,
        width = video.encodingOption.width,
        height = video.encodingOption.height,
        frameRate = video.encodingOption.frameRate ?: 0F,
        heightBitrate = resolution
    ).apply {
        extras["Track.extra_key_segment_type"] =
            if (hasTemplate) SegmentType.TEMPLATE.value else SegmentType.NONE.value
    }

    // An empty protection list is passed as null. isAudioOnly is true only when there is no
    // protection at all and the secure parameters are null or empty.
    val expectedContentProtection = additionalProtections.takeIf { it.isNotEmpty() }
    return MediaStream(
        uri,
        videoQuality,
        secureParameters,
        uriFrom = hlsSourceFrom,
        contentProtections = expectedContentProtection,
        downloadUri = downloadUri,
        isAudioOnly = additionalProtections.isEmpty() && secureParameters.isNullOrEmpty()
    )
}

/**
 * Maps the dimension, stereo and projection strings onto player enums. Every unknown or null
 * string falls back to a default, so this function does not fail. STEREO_CUSTOM is rendered as
 * left-right.
 */
internal fun mediaDimensionOf(
    dimension: String?,
    stereoMode: String?,
    projectionType: String?,
    pitch: Float?,
    roll: Float?,
    yaw: Float?,
    copyProtection: Boolean = false
): MediaDimension {
    val dimensionType = when (dimension) {
        // Only dimension "360" is spherical, and HALF_EQUIRECTANGULAR narrows it to DIMENSION_180.
        // So "360" with CUBEMAP gives DIMENSION_360, while "360" with HALF_EQUIRECTANGULAR gives
        // DIMENSION_180.
        DEFAULT_360_DEGREE_DIMENSION_STRING -> when (projectionType) {
            "HALF_EQUIRECTANGULAR" -> MediaDimensionType.DIMENSION_180
            else -> MediaDimensionType.DIMENSION_360
        }
        else -> MediaDimensionType.DIMENSION_NORMAL
    }

    // 좌우상하 형식을 설정한다.
    // 보통 좌우상하 입체(Stereo Left Right)면 좌우에서 나타내며
    // 입체(Stereo Top Bottom)는 상하로 나누어 나타낸다.
    val mediaStereoMode = when (stereoMode) {
        "MONO" -> MediaStereoMode.STEREO_MONO
        "LEFT_RIGHT" -> MediaStereoMode.STEREO_LEFT_RIGHT
        "TOP_BOTTOM" -> MediaStereoMode.STEREO_TOP_BOTTOM
        "STEREO_CUSTOM" -> MediaStereoMode.STEREO_LEFT_RIGHT
        else -> MediaStereoMode.STEREO_MONO
    }

    // 360 비디오 설정
    val projectionMode360 = when (projectionType) {
        "CUBEMAP" -> MediaProjectionType.PROJECTION_CUBE
        "EQUIRECTANGULAR" -> MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        "HALF_EQUIRECTANGULAR" -> MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        "MESH_PROJECTION" -> MediaProjectionType.PROJECTION_MESH
        else -> {
            // Server 정보에 360 여부가 없는 경우 보완.
            if (dimension == DEFAULT_360_DEGREE_DIMENSION_STRING)
                // A "360" dimension with a null or unknown projection still gets equirectangular,
                // so it renders as spherical instead of plain. Missing pitch, roll or yaw each
                // default to 0F below.
                MediaProjectionType.PROJECTION_EQUIRECTANGULAR
            else
                MediaProjectionType.PROJECTION_PLAIN
        }
    }

    return MediaDimension(
        dimensionType,
        projectionType = projectionMode360,
        stereoMode = mediaStereoMode,
        pitch = pitch ?: 0F,
        roll = roll ?: 0F,
        yaw = yaw ?: 0F,
        copyProtected = copyProtection
    )
}

/**
 * Returns adSystem from the first element of a JSON array of string maps. It returns null for null
 * input, a parse failure caught by runCatching, an empty array, or a first element that has no
 * adSystem. Later elements are never read, so [{},{"adSystem":"A"}] gives null.
 */
fun adSystemOf(adInfo: String?): String? {
    return adInfo?.runCatching {
        parseJson<List<Map<String, String>>>(this, object : TypeToken<List<Map<String, String>>>() {}.type)?.map {
            it["adSystem"]
        }?.firstOrNull()
    }?.getOrNull()
}

/**
 * Every nested block of the response is optional, so a missing block gives null, an empty list or
 * a zero default instead of an error. Stream sets, dimension and manifests come from streams when
 * that list is non-empty, and from the video list otherwise.
 */
fun mediaOf(
    playInfo: PlayInfo,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = getCurrentRegion()
): Media {
    Logger.error(TAG, "errorCode = ${playInfo.errorCode}")
    val meta = playInfo.meta
    // Entries with an empty name or source are dropped. When names repeat, toMap keeps the last
    // entry. Offsets arrive in seconds, so 1.5 becomes 1500 ms. Every detail carries the HMAC for
    // the requested stage.
    val mediaApi = meta?.apiList?.filter {
        it.name.isNotEmpty() && it.source.isNotEmpty()
    }?.map {
        it.name to MediaApi.Detail(
            uri = Uri.parse(it.source),
            // API 응답 값이 초 단위로 내려오기 때문에, millis 로 변환
            offsetMs = (it.offset * 1000).toLong(),
            callbackData = it.callbackData,
            hmac = VodPlayUri.hmacOf(apiStage)
        )
    }?.toMap()

    val qoePolicy = playInfo.qoePolicy
    val trackings = playInfo.trackings?.default?.map {
        // Event names are uppercased with Locale.US, so matching against TrackingEventType does
        // not depend on the device locale. An unknown event maps to NONE rather than being
        // dropped. The offset becomes a Long before the millisecond conversion, which cuts off any
        // fractional second.
        val eventName = it.event.uppercase(Locale.US)
        MediaTracking(
            TrackingEventType.values().firstOrNull { type -> type.name == eventName } ?: TrackingEventType.NONE,
            TimeUnit.SECONDS.toMillis(it.offset.toLong()),
            it.url?.parseTrimmedUri(),
            TrackingTriggerType.ELAPSED_TIME
        )
    }?.let { ArrayList(it) }
    // API slots with no matching apiList entry stay null. The QoE detail is always present with an
    // empty URI; its data is null when qoePolicy could not be built, and callbackData is set only
    // when contentId exists.
    val mediaPlayApis = MediaApi(
        playCount = mediaApi?.get(API_PLAYCOUNT),
        playTime = mediaApi?.get(API_PLAYTIME),
        share = mediaApi?.get(API_SHARE),
        playQuality = mediaApi?.get(API_PLAYQUAILTY),
        watching = mediaApi?.get(API_WATCHING),
        waiting = mediaApi?.get(API_WAITING),
        trackings = trackings,
        qoe = MediaApi.Detail(
            uri = Uri.EMPTY,
            data = qoePolicy,
            callbackData = meta?.contentId?.let { mapOf("contentId" to it) }
        ),
        metaPolicies = playInfo.metaPolicy,
        region = region,
        stage = apiStage
    )

    // Without a QoE policy, the transaction id is an empty string rather than null.
    val tid = qoePolicy?.tid ?: ""

    // Live start time prefers openTime and falls back to startTime; if both are missing it is 0.
    val liveOpenTime = meta?.live?.openTime?.let { DurationFormatter.parseLiveTime(it) }
        ?: meta?.live?.startTime?.let { DurationFormatter.parseLiveTime(it) } ?: 0L
    // serviceId falls back to the player config when the response has none. liveStatus is set only
    // when the string equals a LiveStatus name exactly, including case. isPreview is true when
    // either preview flag is true.
    val mediaMeta = MediaMeta(
        id = meta?.masterVideoId,
        contentId = meta?.contentId,
        transactionId = tid,
        title = meta?.subject,
        startTime = liveOpenTime,
        serviceId = meta?.serviceId ?: PrismPlayer.requireConfig().serviceId,
        liveStatus = meta?.live?.status?.let { status ->
            LiveStatus.values()
                .find { it.name == status }
        },
        isTimeMachine = meta?.live?.timeMachine ?: false,
        providerName = meta?.provider?.name,
        isSupportVideoSlide = meta?.addon?.videoSlideApp != null,
        isPreview = playInfo.videos?.isPreview == true || playInfo.videos?.isLikePreview == true,
        cloudName = "com.naver.vod2",
        userId = meta?.user?.id,
        userName = meta?.user?.name,
        userUrl = meta?.user?.url,
        trafficThrottling = meta?.trafficThrottling?.takeIf {
            // A zero or negative throttling value is stored as 0, so -5 becomes 0.
            it > 0
        } ?: 0L,
        expireTime = playInfo.expireTime?.let { DurationFormatter.parseLiveTime(it) } ?: 0L
    )

    // Caption ids follow list position: text_0, text_1, and so on. Every caption is typed as
    // text/vtt. When LocaleCompat recognizes the language and country, its display name and script
    // replace the server label and subLabel.
    val textList = mutableListOf<MediaText>()
    playInfo.captions?.list?.forEachIndexed { index, caption ->
        val localeInfo = LocaleCompat.find(caption.language, caption.country)
        val subtitle = MediaText(
            id = "text_$index",
            uri = caption.source.parseTrimmedUri(),
            language = caption.language,
            country = caption.country,
            locale = caption.locale,
            displayName = localeInfo?.displayName ?: caption.label,
            mimeType = "text/vtt",
            type = caption.type,
            fanName = caption.fanName,
            subLabel = localeInfo?.script ?: caption.subLabel
        )
        textList.add(subtitle)
    }

    // Thumbnail times arrive in seconds, so 12.5 becomes 12500 ms. A missing list becomes an empty
    // list in MediaResource.
    val thumbs = playInfo.thumbnails?.list?.map {
        MediaThumbnail(
            uri = it.source.parseTrimmedUri(),
            time = (it.time * 1000.0).toLong() // to millis
        )
    }

    // Only the first sprite sheet is used. Each page URI replaces every # in source with the page
    // number: img_#.jpg with totalPage 3 gives img_0.jpg, img_1.jpg and img_2.jpg, and totalPage 0
    // gives an empty array.
    val sprite = playInfo.thumbnails?.sprites?.getOrNull(0)?.run {
        MediaSprite(
            uriArray = (0 until totalPage).map { page -> Uri.parse(this.source.replace("#", "$page")) }
                .toTypedArray(),
            width = thumbnailWidth,
            height = thumbnailHeight,
            thumbnailCount = allThumbnailCount,
            rows = rowCount,
            columns = columnCount,
            intervalSeconds = interval
        )
    }

    val mediaResource = MediaResource(
        coverImage = playInfo.meta?.cover?.source?.parseTrimmedUri(),
        relation = playInfo.meta?.relationVideo?.source?.parseTrimmedUri(),
        multiTrack = playInfo.meta?.multitrack?.source?.parseTrimmedUri(),
        sprite = sprite,
        thumbnails = thumbs ?: emptyList()
    )

    var mediaAdRequest: MediaAdRequest? = null
    meta?.advertise?.let { adInfo ->
        mediaAdRequest = adInfo.url?.let {
            // An ad request exists only when advertise has a URL. Its ad system comes from the
            // info JSON and may be null.
            MediaAdRequest(adSystem = adSystemOf(adInfo.info), adTagUri = it)
        }
    }

    // MediaSource 복수 조합 가능하기 때문에 StreamSet 으로 간다.
    val streamSets = mutableListOf<MediaStreamSet>()
    val hlsManifest = mutableListOf<MasterPlaylist>()
    // 다운로드 된 비디오
    val downloadedVideos = playInfo.videos?.list?.filter {
        // Maps parsed resolution to download info, keeping only videos with a positive resolution
        // and a download block. When two videos share a resolution, the later one wins. The
        // download is non-null in the map step because the filter kept only such videos.
        0 < parseFixedStreamResolution(it) && it.download != null
    }?.map {
        parseFixedStreamResolution(it) to it.download!!
    }?.toMap() ?: emptyMap()
    var mediaDimension: MediaDimension
    if (!playInfo.streams.isNullOrEmpty()) {
        // 다중 스트림
        mediaDimension = createMediaDimension(
            playInfo.streams[0].dimension,
            playInfo.streams[0].dimensionRendering,
            playInfo.streams[0].type == "SHLS"
        )

        // The dimension comes from the first stream only and is copy-protected when that stream is
        // SHLS. Each stream then becomes a set numbered by its position. A stream whose videos all
        // carry templates also adds an HLS master playlist.
        playInfo.streams.forEachIndexed { index, stream ->
            val mediaStreamList = createMediaStreamListFromStreamList(
                groupIndex = index,
                stream = stream,
                dimension = mediaDimension,
                downloadedVideos = downloadedVideos
            )
            createHlsManifestParam(stream)?.let(hlsManifest::add)
            streamSets.add(createStreamSet(index, mediaStreamList))
        }

        // The video list is appended as one more set, numbered after the stream sets, and only if
        // it yields streams. With two streams, the sets are 0 and 1 and the videos form set 2.
        val groupIndex = streamSets.size
        createMediaStreamListFromVideos(
            groupIndex = groupIndex,
            videos = playInfo.videos,
            dimension = mediaDimension,
            downloadedVideos = downloadedVideos
        ).takeIf {
            it.isNotEmpty()
        }?.run {
            streamSets.add(createStreamSet(groupIndex, this))
        }

    } else {
        // 싱글 스트림
        mediaDimension = createMediaDimension(playInfo.videos?.dimension, playInfo.videos?.dimensionRendering)
        // All in one streamSet.
        streamSets.add(
            createStreamSet(
                0, createMediaStreamListFromVideos(
                    groupIndex = 0,
                    videos = playInfo.videos,
                    dimension = mediaDimension,
                    downloadedVideos = downloadedVideos
                )
            )
        )
    }

    if (streamSets.isEmpty()) {
        Logger.info(TAG, "mediaStreamSet is empty. meta = $mediaMeta")
    }

    val normalizeParam = createAudioNormalizeParam(playInfo)
    // live is true whenever meta has a live block, whatever its status. Duration is the first
    // video's seconds times 1000, or 0 when there are no videos. manifestResource is null unless
    // some stream built a master playlist.
    return Media(
        mediaStreamSets = streamSets,
        mediaApi = mediaPlayApis,
        mediaMeta = mediaMeta,
        mediaResource = mediaResource,
        mediaAdRequest = mediaAdRequest,
        mediaDimension = mediaDimension,
        audioNormalizeParams = normalizeParam,
        mediaTexts = textList.toList(),
        live = playInfo.meta?.live != null,
        durationInMsec = ((playInfo.videos?.list?.getOrNull(0)?.duration ?: 0.0) * 1000.0).toLong(),
        manifestResource = if (hlsManifest.isEmpty()) null else ManifestResource(null, hlsManifest)
    )
}

/**
 * Builds a policy only when tId and transactionCreatedTime are both present and statPolicy has at
 * least one entry; otherwise it returns null. Each statPolicy entry is copied with copy(), so the
 * Policy holds new instances.
 */
val PlayInfo.qoePolicy: Policy?
    get() {
        return if (tId != null && transactionCreatedTime != null) {
            trackings?.statPolicy?.map { s -> s.copy() }?.toList()?.takeIf { s -> s.isNotEmpty() }?.let { s ->
                Policy(tId, transactionCreatedTime, Tracking(s))
            }
        } else {
            null
        }
    }

/**
 * Unwraps the optional sphericalVideoV1 block. A missing block or projection header leaves those
 * values null, and mediaDimensionOf turns them into defaults.
 */
fun createMediaDimension(
    dimension: String?,
    dimensionRendering: DimensionRendering?,
    copyProtection: Boolean = false
): MediaDimension {
    val stereoModeString = dimensionRendering?.sphericalVideoV1?.stereoMode
    val projection360ModeString = dimensionRendering?.sphericalVideoV1?.projectionType
    val pitch = dimensionRendering?.sphericalVideoV1?.projectionHeader?.pitch
    val roll = dimensionRendering?.sphericalVideoV1?.projectionHeader?.roll
    val yaw = dimensionRendering?.sphericalVideoV1?.projectionHeader?.yaw
    return mediaDimensionOf(dimension, stereoModeString, projection360ModeString, pitch, roll, yaw, copyProtection)
}

/**
 * Falls back to default AudioNormalizeParams when loudness normalization is absent or disabled.
 */
fun createAudioNormalizeParam(playInfo: PlayInfo): AudioNormalizeParams {
    return createAudioNormalizeParam(
        playInfo.externalFeature?.loudnessNormalization
    ) ?: AudioNormalizeParams()
}

/**
 * Returns null when the feature is absent or disabled. Data is decoded with the standard Base64
 * alphabet only when contentEncoding is base64, ignoring case; any other value, including null,
 * uses the URL-safe alphabet. A decode failure is logged and leaves metadata null.
 */
fun createAudioNormalizeParam(feature: ExternalFeature?): AudioNormalizeParams? {
    if (feature == null) return null
    if (!feature.enable) return null
    val metadata = feature.data?.let {
        try {
            if (feature.contentEncoding.equals("base64", true)) {
                Base64.decode(it, Base64.DEFAULT)
            } else {
                Base64.decode(it, Base64.URL_SAFE)
            }
        } catch (e: Exception) {
            Logger.warn("Loudness", "Loudness Metadata Error", e)
            null
        }
    }

    // The mode is lowercased with Locale.US before matching. The second recognized mode string
    // becomes STRICT only when metadata was decoded, and CLIENT otherwise. Any other value, or a
    // missing properties block, gives NONE.
    val mode = when (feature.properties?.mode?.lowercase(Locale.US)) {
        "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
        "gaudio" -> if (metadata != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
        else -> AudioNormalizeParams.Mode.NONE
    }
    // Target loudness is -16F only when properties is missing; otherwise the server value is used.
    return AudioNormalizeParams(
        normalizeMode = mode,
        targetLoudness = feature.properties?.targetLoudness ?: -16F,
        metadata = metadata
    )
}

/**
 * The name is the parsed resolution followed by dimensionSuffix for the type.
 * createMediaStreamList later appends + marks when several streams share the same name.
 */
fun parseFixedStreamDisplayName(video: Video, mediaDimensionType: MediaDimensionType): String {
    return "${parseFixedStreamResolution(video)}${dimensionSuffix(mediaDimensionType)}"
}

/**
 * Callers treat a result of 0 specially: such videos are left out of the download map, and instead
 * take the highest download that is allowed.
 */
fun parseFixedStreamResolution(video: Video): Int {
    return parseResolution(
        video.encodingOption.id,
        video.encodingOption.name,
        video.encodingOption.width,
        video.encodingOption.height
    )
}

// MD5 checksum of the download, if one is given
private val Download.md5: String?
    get() = keys?.firstOrNull {
        // Type and name are compared ignoring case, and the first matching key wins. No keys, or
        // no match, gives null.
        it.type.equals("checksum", true) && it.name.equals("MD5", true)
    }?.value

/**
 * Without a source, the URI is Uri.EMPTY; otherwise buildShlsUri combines the source with the MD5,
 * which may be null.
 */
private val Download.downloadUri: Uri
    get() = source?.let { it.buildShlsUri(md5) } ?: Uri.EMPTY

/**
 * Keeps a video if it has a source, or if it has no source but has a DRM block, and only if its
 * resolution is at most maxResolution. A null video list returns null.
 */
private fun createMediaStreamList(
    groupIndex: Int,
    videoList: List<Video>?,
    maxResolution: Int = Int.MAX_VALUE,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    secureParameters: Map<String, String>? = null,
    contentProtections: List<ContentProtection>? = null,
    downloadedVideos: Map<Int, Download> = emptyMap()
): List<MediaStream>? {

    val resolutionDescComparator = Comparator<Pair<Video, Int>> { t1, t2 -> t2.second compareTo t1.second }
    // Orders by resolution descending, then by bitrate descending. Because the arguments to
    // compareValues are swapped, a video with no bitrate sorts after those with one at the same
    // resolution.
    val bitrateDescComparator = Comparator<Pair<Video, Int>> { t1, t2 ->
        // 화질(해상도) 내림차순
        val resolutionDesc = resolutionDescComparator.compare(t1, t2)
        if (resolutionDesc == 0) {
            // 해상도가 같은 경우 비트레이트 내림차순.
            compareValues(t2.first.bitrate.video, t1.first.bitrate.video)
        } else {
            resolutionDesc
        }
    }

    val indexedVideoList = videoList?.asSequence()?.map { video -> video to parseFixedStreamResolution(video) }
        ?.filter {
            ((it.first.source.isNullString() && it.first.drm != null) || !it.first.source.isNullString()) &&
                    it.second <= maxResolution
        }
        ?.sortedWith(bitrateDescComparator)?.mapIndexed { index, video ->
            val resolution = video.second
            // The index is the position after sorting and goes into the track id. A resolution-0
            // video takes the download of the highest resolution not above maxResolution; other
            // videos need an exact match. With downloads at 360 and 720, a 480 video gets none.
            val download = if (resolution == 0) {
                downloadedVideos.keys.filter {
                    it <= maxResolution
                }.maxOrNull()?.let {
                    downloadedVideos[it]
                }
            } else {
                downloadedVideos[resolution]
            }
            mediaStreamOf(
                groupIndex = groupIndex,
                video = video.first,
                index = index,
                resolution = video.second,
                dimensionType = dimensionType,
                contentProtections = contentProtections,
                secureParameters = secureParameters,
                downloadUri = download?.downloadUri ?: Uri.EMPTY
            )
        }?.toList()

    // Streams that share the same display name (resolution) are grouped. Within a group they are already
    // in sorted order, so the first gets the most "+". Three 360p streams at one bitrate become
    // "360p++", "360p+" and "360p". groupBy keeps the order in which each group first appears.
    return indexedVideoList?.groupBy {
        it.track.displayName
    }?.values?.flatMap {
        val size = it.size
        it.mapIndexed { listIndex, value ->
            var displayName = value.track.displayName
            // 베이스 스트림에 "+"으로 상관관계를 보여준다.
            // "360p++", "360p+", "360p"
            if (size > 1) displayName += "+".repeat(size - (listIndex + 1))
            value.copyWithTrack(track = value.track.toBuilder().withDisplayName(displayName).build())
        }
    }
}

/**
 * Builds one set: first an adaptive stream for the stream's master source, then fixed streams from
 * its videos, all sharing the same secure parameters and protections. Keys with null values are
 * skipped, and a repeated name keeps the last value.
 */
private fun createMediaStreamListFromStreamList(
    groupIndex: Int,
    stream: Stream,
    dimension: MediaDimension,
    downloadedVideos: Map<Int, Download> = emptyMap()
): List<MediaStream> {
    val pairKeyStoryList = mutableListOf<MediaStream>()
    val keyMap = stream.keys?.mapNotNull { key -> key.value?.let { key.name to it } }?.toMap()
    // The adaptive stream takes the download of the highest available resolution, with no limit
    // applied; with no downloads, it gets Uri.EMPTY.
    val download = downloadedVideos.keys.run {
        maxOrNull()?.let {
            downloadedVideos[it]
        }
    }
    // Only SHLS streams get a protection: one SECURE_VOD entry. Its license URL is the first key
    // with type url and name auth, matched case-sensitively, or null if there is none.
    val streamDrmList = if (stream.type == "SHLS") {
        listOf(
            ContentProtection(
                protectionSystem = ProtectionSystem.SECURE_VOD,
                licenseUrl = stream.keys?.firstOrNull {
                    it.type == "url" && it.name == "auth"
                }?.value
            )
        )
    } else {
        null
    }
    // The adaptive track has heightBitrate 0 and isAdaptive set, and is always first in the
    // returned list. It is marked audio-only only for a non-SHLS stream without keys.
    pairKeyStoryList.add(
        MediaStream(
            uri = stream.source.parseTrimmedUri(),
            track = VideoQuality(
                id = buildAutoTrackId(groupIndex),
                heightBitrate = 0,
                isAdaptive = true
            ),
            secureParameters = keyMap,
            uriFrom = stream.sourceFrom,
            contentProtections = streamDrmList,
            downloadUri = download?.downloadUri ?: Uri.EMPTY,
            isAudioOnly = stream.type != "SHLS" && keyMap.isNullOrEmpty()
        )
    )
    val videoList = createMediaStreamList(
        groupIndex = groupIndex,
        videoList = stream.videos,
        maxResolution = Int.MAX_VALUE,
        dimensionType = dimension.dimensionType,
        secureParameters = keyMap,
        contentProtections = streamDrmList,
        downloadedVideos = downloadedVideos
    )
    videoList?.let(pairKeyStoryList::addAll)
    return pairKeyStoryList
}

/**
 * No stream-level secure parameters or protections are passed, so only each video's own DRM
 * applies. A null list gives an empty result.
 */
private fun createMediaStreamListFromVideos(
    groupIndex: Int,
    videos: Videos?,
    dimension: MediaDimension,
    downloadedVideos: Map<Int, Download> = emptyMap()
): List<MediaStream> {
    return createMediaStreamList(
        groupIndex = groupIndex,
        videoList = videos?.list,
        dimensionType = dimension.dimensionType,
        secureParameters = null,
        contentProtections = null,
        downloadedVideos = downloadedVideos
    ).orEmpty()
}

/**
 * Builds a master playlist only when the stream has videos and every one of them has a template.
 * If even one lacks a template, the result is null, so three videos with two templates give null.
 */
private fun createHlsManifestParam(stream: Stream): MasterPlaylist? {
    return if (!stream.videos.isNullOrEmpty() && stream.videos.size == stream.videos.filter {
            it.template != null
        }.size) {
        val masterUrl = stream.source.parseTrimmedUri()
            .run(uriCacheKeyFunction::map)
        val masterPlaylistParams = mutableMapOf<String, HlsMediaParam>()
        var version = 3
        stream.videos?.forEach {
            val playListUri = it.source?.parseTrimmedUri()
                .run(uriCacheKeyFunction::map)
            val body = it.template?.body
            // version is overwritten on every pass, so the master playlist gets the last video's
            // template version, or 3 if that video has none.
            version = body?.version ?: 3
            // Text like 1280x720 gives width 1280 and height 720. A missing part or a non-numeric
            // value falls back to the encoding option's size.
            val resolutionList = body?.resolution?.split('x')
            val width = runCatching {
                resolutionList?.firstOrNull()?.toInt()
            }.getOrDefault(it.encodingOption.width) ?: it.encodingOption.width
            val height = runCatching {
                resolutionList?.getOrNull(1)?.toInt()
            }.getOrDefault(it.encodingOption.height) ?: it.encodingOption.height
            // Entries are keyed by the mapped playlist URI, so videos sharing a source keep only
            // the later one. Bitrate prefers the template bandwidth; otherwise it is the video
            // plus audio bitrate passed through secondsToMillis. The media sequence defaults to 0.
            masterPlaylistParams[playListUri] = HlsMediaParam(
                fileName = playListUri,
                track = VideoQuality(
                    id = it.id,
                    bitrate = body?.bandwidth ?: secondsToMillis((it.bitrate.video ?: 0.0) + (it.bitrate.audio
                        ?: 0.0)),
                    width = width,
                    height = height
                ),
                streamType = MediaPlaylistStreamType.VIDEO,
                version = version,
                segmentTemplate = SegmentTemplate(
                    body?.format,
                    body?.extInfos,
                    body?.mediaSequence?.toLong() ?: 0L
                )
            )
        }
        return if (masterPlaylistParams.isEmpty()) null else MasterPlaylist(
            masterUri = masterUrl,
            version = version,
            mediaPlaylists = masterPlaylistParams
        )
    } else null
}
