/*
 * Turns a live play-info response into the player's Media: stream sets, an optional multi-view
 * track set, API endpoints, metadata, thumbnails, ad request and content protection. mediaOf is
 * the entry point. It builds the MultiTrackSet first, because mediaStreamSetsOf needs it to choose
 * between multi-view track ids and generated group ids for each stream set. mediaStreamSetOf runs
 * once per media entry. It calls contentProtectionsOf, and the resulting protection list is shared
 * by every stream of that media. The remaining builders (meta, API, resource, ad, descriptors)
 * each read the play info independently and do not depend on call order.
 */
package com.naver.prismplayer.api.live

import android.net.Uri

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Frame2
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.MultiTrackSet
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.PlayerMarker
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.roundDownToTen
import com.naver.prismplayer.security.TokenEncoder
import com.naver.prismplayer.utils.appendQueryParameter
import com.naver.prismplayer.utils.buildAutoTrackId
import com.naver.prismplayer.utils.buildGroupId
import com.naver.prismplayer.utils.buildTrackLabel
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.forEachWithNeighbors
import com.naver.prismplayer.utils.toLowerCaseUs
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.ui.utils.DurationFormatter
import androidx.core.net.toUri
import com.naver.prismplayer.utils.toUpperCaseUs
import com.naver.prismplayer.CmcdLoggingConfiguration

import java.util.Hashtable

import kotlin.math.min

/**
 * The stream sequence number as text; mediaMetaOf uses it as the content id and mediaApiOf sends
 * it as QoE callback data.
 */
fun Live.Meta.getContentId(): String = streamSeq.toString()

// The shorter side of the video size, passed through roundDownToTen.
fun Live.Track.getResolution(): Int = roundDownToTen(min(videoWidth ?: 0L, videoHeight ?: 0L).toInt())

/**
 * Only the exact strings "akamai-gda" and "akamai-smp" are recognised, so callers lowercase first,
 * as contentProtectionsOf does. Any other value, including null, gives a null system, and the
 * overload below then returns null. The 32_400 default applies only when the argument is omitted,
 * not when null is passed explicitly.
 */
fun liveContentProtectionOf(
    algorithm: String?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32_400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? {
    val protectionSystem = when (algorithm) {
        "akamai-gda" -> ProtectionSystem.SECURE_LIVE_GDA
        "akamai-smp" -> ProtectionSystem.SECURE_LIVE_SMP
        else -> null
    }
    return liveContentProtectionOf(protectionSystem, suTokenName, suExpireSeconds, suAcl, cdnType)
}

/**
 * GDA needs no token. SMP depends on generateSmpToken, and if that returns null no protection is
 * produced at all, rather than one without a token. Every other system, including null, yields
 * null.
 */
fun liveContentProtectionOf(
    protectionSystem: ProtectionSystem?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32_400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? {
    return when (protectionSystem) {
        ProtectionSystem.SECURE_LIVE_GDA -> ContentProtection(protectionSystem = ProtectionSystem.SECURE_LIVE_GDA)
        ProtectionSystem.SECURE_LIVE_SMP -> generateSmpToken(suTokenName, suExpireSeconds, suAcl, cdnType)?.let { token ->
            ContentProtection(ProtectionSystem.SECURE_LIVE_SMP, requestProperties = mapOf("token" to token))
        }
        else -> null
    }
}

fun generateSmpToken(tokenName: String?, expireTime: Long?, acl: String?, cdnType: String?): String? {
    val context = PrismPlayer.requireConfig().application
    val params = Hashtable<String, String>()
    val isLcdn = cdnType == "LCDN" || cdnType == "GS"
    params["token_name"] = tokenName ?: "__bgda__"
    params["window_seconds"] = expireTime.toString()
    params["acl"] = acl ?: "/*"
    params["key"] = if (isLcdn) NativeSupport.getKey(context, 10) else NativeSupport.getKey(context, 5)
    params["salt"] = if (isLcdn) NativeSupport.getKey(context, 11) else NativeSupport.getKey(context, 6)

    // Any exception from the encoder is logged and turned into null, so the caller silently drops
    // SMP protection instead of failing playback.
    return runCatching { TokenEncoder.generateToken(params) }
            .onFailure { Logger.error("LIVE", "Failed to generate SMP token!", it) }
            .getOrNull()
}

/**
 * Matches enum names case-insensitively, so "started" and "STARTED" both resolve; an unknown
 * status gives null.
 */
fun liveStatusOf(status: String): LiveStatus? {
    return LiveStatus.values().firstOrNull { it.name.equals(status, true) }
}

fun mediaOf(
    playInfo: Live.PlayInfo,
    liveId: String? = playInfo.meta.liveId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    // The multi-track set is kept only when hasTracks reports true; otherwise the media is treated
    // as having no multi-view.
    val multiTrackSet = playInfo.multiTrackSetOf().takeIf { it?.hasTracks() == true }
    // multiTrackSetOf flags its first track as default, so multiview projection is chosen only
    // when that first track has a layout.
    val projectionType = if (multiTrackSet?.tracks?.firstOrNull { it.defaultTrack }?.layout != null) {
        MediaProjectionType.PROJECTION_MULTIVIEW
    } else {
        MediaProjectionType.PROJECTION_PLAIN
    }
    val mediaDimension = MediaDimension(projectionType = projectionType)
    val mediaMeta = playInfo.mediaMetaOf(liveId)
    // An empty stream list is fatal only while the live is STARTED. For any other status, such as
    // a null status from an unknown string, it is accepted and only logged below.
    val mediaStreamSetList = playInfo.mediaStreamSetsOf(multiTrackSet).takeUnless {
        it.isEmpty() && mediaMeta.liveStatus == LiveStatus.STARTED
    } ?: throw PrismPlayerException.createForPlayback(IllegalArgumentException("LivePlayInfo.media is null"))
    if (mediaStreamSetList.isEmpty()) {
        Logger.info("com.naver.live", "mediaStreamSet is empty. meta = $mediaMeta")
    }
    // If any stream's track is a Dolby Vision VideoQuality, the whole media dimension is marked
    // Dolby Vision.
    val finalMediaDimension = if (mediaStreamSetList.findStream {
                val track = it.track
                track is VideoQuality && track.hdrType == HdrType.DOLBY_VISION
            } != null) {
        mediaDimension.copy(hdrType = HdrType.DOLBY_VISION)
    } else {
        mediaDimension
    }

    // A rewindable live is reported as not live, so live is the inverse of liveRewind.
    return Media(
        mediaStreamSets = mediaStreamSetList,
        multiTrackSet = multiTrackSet,
        live = !playInfo.meta.liveRewind,
        mediaAdRequest = playInfo.mediaAdRequestOf(),
        mediaApi = playInfo.mediaApiOf(apiStage, liveId),
        mediaMeta = mediaMeta,
        mediaResource = playInfo.mediaResourceOf(),
        mediaDimension = finalMediaDimension,
        descriptors = playInfo.descriptorsOf()
    )
}

/**
 * Yields at most two entries: the secure-live protection derived from the media's
 * contentProtection block, then Widevine when the drm string contains "Widevine" in any case. An
 * SMP entry whose token fails is omitted.
 */
private fun Live.PlayInfo.contentProtectionsOf(media: Live.Media): List<ContentProtection> {
    val contentProtections = mutableListOf<ContentProtection>()

    media.contentProtection?.let {
        liveContentProtectionOf(
            algorithm = it.algorithm?.toLowerCaseUs(),
            suTokenName = it.suTokenName,
            suExpireSeconds = it.suExpireSeconds,
            suAcl = it.suAcl,
            cdnType = meta.cdnInfo.cdnType
        )?.let(contentProtections::add)
    }
    if (media.drm?.contains("Widevine", true) == true) {
        contentProtections.add(ContentProtection(ProtectionSystem.WIDEVINE, null, null))
    }
    return contentProtections
}

/**
 * CMCD logging is switched on by adding a single CmcdLoggingConfiguration marker when the meta
 * enables it.
 */
private fun Live.PlayInfo.descriptorsOf(): List<PlayerMarker> {
    return if (meta.cmcdEnabled) {
        listOf(CmcdLoggingConfiguration(true))
    } else {
        emptyList()
    }
}

/**
 * An ad request exists only when the advertise block has a url; the ad system is derived from its
 * info field.
 */
private fun Live.PlayInfo.mediaAdRequestOf(): MediaAdRequest? {
    return serviceMeta?.advertise?.let {
        it.url?.let { url ->
            MediaAdRequest(
                adSystem = adSystemOf(it.info),
                adTagUri = url
            )
        }
    }
}

/**
 * The watching and polling-status endpoints carry the stage's hmac value; the p2p and QoE
 * endpoints do not. The watching path comes from the api entry named "watching".
 */
private fun Live.PlayInfo.mediaApiOf(stage: MediaApi.Stage, liveId: String?): MediaApi {
    val uri = LivePlaybackUri.uriOf(stage)
    val watchingApi = api?.firstOrNull { it.name == "watching" }
            ?.path?.toUri()
            ?.let { MediaApi.Detail(uri = it, hmac = uri.hmacValue) }
    // Built under the stage's base uri; for liveId "abc" the encoded path
    // "livecloud/lives/v2/abc/polling-status" is appended. Without a liveId there is no status
    // polling.
    val pollingStatusApi = if(!liveId.isNullOrEmpty()){
        val pollingStatusApiUri = uri.uri.buildUri {
            appendEncodedPath(String.format("livecloud/lives/v2/%s/polling-status", liveId))
        }
        MediaApi.Detail(uri = pollingStatusApiUri, hmac = uri.hmacValue)
    }else{
        null
    }
    // Requires both meta.p2p and a non-empty "p2p-config" path.
    val p2pConfigApi = if (meta.p2p) {
        api?.firstOrNull { it.name == "p2p-config" }?.path
            ?.takeUnless { it.isEmpty() }
            ?.let { MediaApi.Detail(uri = it.toUri()) }
    } else {
        null
    }
    // Created whenever a "qoeConfig" entry exists, even with no path, in which case the uri is
    // Uri.EMPTY.
    val qoeConfigApi = api?.firstOrNull { it.name == "qoeConfig" }?.let { value ->
        MediaApi.Detail(
            uri = value.path?.toUri() ?: Uri.EMPTY,
            callbackData = mapOf("streamSeq" to meta.streamSeq.toString())
        )
    }
    return MediaApi(watching = watchingApi,
        liveStatus = pollingStatusApi,
        p2pConfig = p2pConfigApi,
        qoe = qoeConfigApi,
        stage = stage)
}

/**
 * The start time prefers the open time over the start time and falls back to 0. The video id falls
 * back to the live id. Time-machine is true only when the flag is explicitly true, so null counts
 * as false.
 */
private fun Live.PlayInfo.mediaMetaOf(liveId: String?): MediaMeta {
    return MediaMeta(
        id = liveId,
        contentId = meta.getContentId(),
        videoId = meta.videoId ?: liveId,
        title = serviceMeta?.subject,
        startTime = live?.open?.let { DurationFormatter.parseLiveTime(it) }
                ?: live?.start?.let { DurationFormatter.parseLiveTime(it) }
                ?: 0L,
        liveStatus = live?.status?.let { liveStatusOf(it) },
        cloudName = "com.naver.live",
        isTimeMachine = live?.timeMachine == true
    )
}

private fun Live.PlayInfo.mediaResourceOf(): MediaResource {
    // Multi-view track id to media id
    val multiViewMediaIds: Map<String, String> = if (multiview != null) {
        // A LinkedHashMap keeps media order, so the per-view thumbnails built below follow the
        // media list order.
        val mediaIds = LinkedHashMap<String, String>()
        media?.forEach { media ->
            val multiViewTrackId = multiViewTrackIdOf(media)
            val mediaId = media.mediaId
            if (multiViewTrackId != null && mediaId != null) {
                mediaIds[multiViewTrackId] = mediaId
            }
        }
        mediaIds
    } else {
        emptyMap()
    }

    val coverImageUri = serviceMeta?.coverImgUrl?.toUri()
    // One live thumbnail is made per type, with "{type}" substituted in the template. A
    // non-numeric type gives size hint 0. Every thumbnail carries the full track-id-to-mediaId
    // parameter map.
    val liveThumbnails = thumbnail?.timeMachineThumbnailTemplate?.let { template ->
        val mediaIdParams = multiViewMediaIds.mapValues { "mediaId" to it.value }
        thumbnail?.types?.map { type ->
            val url = template.replace("{type}", type)
            LiveThumbnail(url,
                    sizeHint = type.toIntOrNull() ?: 0,
                    timeHint = live?.start?.let { DurationFormatter.parseLiveTime(it) } ?: 0L,
                    timeDefinition = "{seq}",
                    requestParams = mediaIdParams
            )
        }
    }.orEmpty()

    // A non-numeric type gives size -1 here, unlike the 0 used for live thumbnails.
    val snapshotThumbnails = thumbnail?.snapshotThumbnailTemplate?.let { template ->
        thumbnail?.types?.map { type ->
            val url = template.replace("{type}", type)
            MediaThumbnail(uri = url.toUri(), size = type.toIntOrNull() ?: -1)
        }
    }.orEmpty().let { thumbnails ->
        if (multiViewMediaIds.isNotEmpty()) {
            // With multi-view, each snapshot is cloned once per view, with a mediaId query
            // parameter and the view's track id as its id. For example, 2 types and 3 views give 6
            // thumbnails.
            thumbnails.flatMap { thumbnail -> multiViewMediaIds.map { thumbnail.copy(uri = thumbnail.uri.buildUri { appendQueryParameter("mediaId" to it.value) }, id = it.key) } }
        } else thumbnails
    }
    return MediaResource(coverImageUri,
        liveThumbnails = liveThumbnails,
        thumbnails = snapshotThumbnails)
}

/**
 * Produces up to two sets for one media: a video set and an audio set. Audio tracks are sorted by
 * bitrate descending, then channel count ascending. Video tracks are sorted by resolution
 * descending, then bitrate descending. The sets share one protection list and protocol. index
 * seeds both the generated ids and the group ids.
 */
private fun Live.PlayInfo.mediaStreamSetOf(multiTrackSet: MultiTrackSet?, index: Int, media: Live.Media): List<MediaStreamSet> {
    val tracks = media.encodingTrack ?: return emptyList()
    val groups = tracks.groupBy { it.audioOnly }
    val audioTracks = groups[true].orEmpty()
            .sortedWith(compareByDescending<Live.Track> { it.audioBitRate }.thenBy { it.audioChannel })
    val videoTracks = groups[false].orEmpty()
            .sortedWith(compareByDescending<Live.Track> { it.getResolution() }.thenByDescending { it.videoBitRate })
    if (videoTracks.isEmpty() && audioTracks.isEmpty()) return emptyList()

    val uri = media.path?.toUri()
    val protocol = protocolOf(media.protocol, uri ?: Uri.EMPTY)
    val protections = contentProtectionsOf(media)
    val videoStreams = mutableListOf<MediaStream>()
    val audioStreams = mutableListOf<MediaStream>()
    // Low latency is also assumed for every DASH stream
    val llhls = "lowLatency" == media.latency || protocol == MediaStreamProtocol.DASH

    // When the media has a path, an adaptive auto entry pointing at it is placed first. It goes
    // into the video list if any video track exists. Otherwise it goes into the audio list, but
    // only when there are at least two audio tracks.
    if (uri != null) {
        when {
            videoTracks.isNotEmpty() -> {
                val videoTrack = VideoQuality(id = buildAutoTrackId(index))
                videoStreams.add(MediaStream(uri, track = videoTrack, contentProtections = protections, isLowLatency = llhls, protocol = protocol))
            }
            audioTracks.size > 1 -> {
                val audioTrack = AudioTrack2(id = buildAutoTrackId(index), bitrate = 0)
                audioStreams.add(MediaStream(uri, track = audioTrack, contentProtections = protections, isLowLatency = llhls, protocol = protocol))
            }
            else -> Unit
        }
    }

    val mediaStreamSetList = mutableListOf<MediaStreamSet>()
    var autoViewGroupId = buildGroupId(index, protocol)
    var streamSetIndex = index
    // Tracks without a usable uri are skipped entirely.
    videoTracks.forEachWithNeighbors { trackIndex, videoTrack, _, next ->
        val streamUri = when {
            meta.p2p -> videoTrack.path?.toUri() ?: Uri.EMPTY
            uri != null -> Uri.EMPTY
            else -> videoTrack.path?.toUri() ?: return@forEachWithNeighbors
        }
        // For example, "stream_0_1_42" is set 0, the second track in sorted order, and encoding
        // track 42.
        val trackId = "stream_${streamSetIndex}_${trackIndex}_${videoTrack.encodingTrackId}"
        val width = videoTrack.videoWidth?.toInt() ?: -1
        val height = videoTrack.videoHeight?.toInt() ?: -1
        val bitrate = videoTrack.videoBitRate?.toInt() ?: 0
        val fps = videoTrack.videoFrameRate?.toFloat() ?: 0f
        val resolution = videoTrack.getResolution()
        // Because equal resolutions are sorted by bitrate descending, the higher-bitrate track of
        // a matching pair gets "+". For example, two 720 tracks become "720p+" followed by "720p".
        val resolutionQualityId = "${resolution}p" + if (next?.getResolution() == resolution) "+" else ""
        val mimeType = if (videoTrack.dolbyVisionProfile?.emptyToNull() != null) {
            "video/dolby-vision"
        } else {
            normalizeVideoMimeType(videoTrack.videoCodec)
        }
        val track = VideoQuality(
            trackId,
            bitrate,
            width,
            height,
            fps,
            resolution,
            displayName = resolutionQualityId,
            mimeType = mimeType
        )
        // p2p path hints are stored in the track extras only when they are non-empty.
        if (meta.p2p) {
            videoTrack.p2pPath?.takeIf { it.isNotEmpty() }
                    ?.let { track.extras.put("p2pPath", it) }
            videoTrack.p2pPathUrlEncoding?.takeIf { it.isNotEmpty() }
                    ?.let { track.extras.put("p2pPathUrlEncoding", it) }
        }
        videoStreams.add(MediaStream(streamUri, track = track, contentProtections = protections, isLowLatency = llhls, protocol = protocol))
    }
    if (videoStreams.isNotEmpty()) {
        // With a multi-track set, the multi-view track id of this media is used when it resolves;
        // otherwise the generated group id is used.
        val localId = multiTrackSet?.let { multiViewTrackIdOf(media) } ?: autoViewGroupId
        mediaStreamSetList.add(MediaStreamSet(videoStreams, localId))
        // Incrementing here gives the audio set a different index from the video set.
        streamSetIndex++
    }
    audioTracks.forEachWithNeighbors { trackIndex, audioTrack, _, _ ->
        val streamUri = audioTrack.path?.toUri() ?: uri ?: return@forEachWithNeighbors
        val trackId = "stream_${streamSetIndex}_${trackIndex}_${audioTrack.encodingTrackId}"
        val bitrate = audioTrack.audioBitRate?.toInt() ?: 0
        val channel = audioTrack.audioChannel?.toInt() ?: 2
        val name = buildTrackLabel(false, null, bitrate, channel)
        val mimeType = audioTrack.audioCodec?.let { audioCodec -> "audio/" + audioCodec.toLowerCaseUs() }
        val sampleRate = audioTrack.audioSamplingRate?.toInt() ?: -1
        val track = AudioTrack2(
            trackId,
            bitrate,
            displayName = name,
            channelCount = channel,
            mimeType = mimeType,
            sampleRate = sampleRate
        )
        if (meta.p2p) {
            audioTrack.p2pPath?.takeIf { it.isNotEmpty() }
                    ?.let { track.extras.put("p2pPath", it) }
            audioTrack.p2pPathUrlEncoding?.takeIf { it.isNotEmpty() }
                    ?.let { track.extras.put("p2pPathUrlEncoding", it) }
        }
        audioStreams.add(MediaStream(streamUri, track = track, contentProtections = protections, isLowLatency = llhls, protocol = protocol))
    }
    if (audioStreams.isNotEmpty()) {
        autoViewGroupId = buildGroupId(streamSetIndex, protocol)
        mediaStreamSetList.add(MediaStreamSet(audioStreams, autoViewGroupId)) }

    return mediaStreamSetList
}

/**
 * FairPlay media are excluded, matching "FairPlay" exactly and ignoring case. Each media receives
 * the count of sets built so far as its index, which keeps generated ids distinct across media.
 * Sets with any non-audio stream come first and audio-only sets are appended after them, with
 * relative order preserved.
 */
private fun Live.PlayInfo.mediaStreamSetsOf(multiTrackSet: MultiTrackSet?): List<MediaStreamSet> {
    val videoStreamSets = mutableListOf<MediaStreamSet>()
    val audioOnlyStreamSets = mutableListOf<MediaStreamSet>()
    media.orEmpty().filterNot { it.drm.equals("FairPlay", true) }.forEach { media ->
        mediaStreamSetOf(multiTrackSet, videoStreamSets.size + audioOnlyStreamSets.size, media).forEach {
            if (it.streams.any { stream -> !stream.isAudioTrack }) {
                videoStreamSets.add(it)
            } else {
                audioOnlyStreamSets.add(it)
            }
        }
    }
    videoStreamSets.addAll(audioOnlyStreamSets)
    return videoStreamSets
}

/**
 * An explicit "HLS" or "DASH" value, in any case, wins; otherwise the protocol is inferred from
 * the uri.
 */
private fun protocolOf(value: String?, uri: Uri): MediaStreamProtocol {
    return when (value?.toUpperCaseUs()) {
        "HLS" -> MediaStreamProtocol.HLS
        "DASH" -> MediaStreamProtocol.DASH
        else -> MediaStreamProtocol.fromUri(uri)
    }
}

/**
 * Applies only when the multiview list is non-empty, and returns null when media is null. Tracks
 * from all media are flattened in media order, and the first one is flagged as default.
 */
private fun Live.PlayInfo.multiTrackSetOf(): MultiTrackSet? = multiview?.takeIf(List<*>::isNotEmpty)?.let { multiViewTemplateList ->
    val multiTracks = media?.flatMap { media ->
        multiTrackOf(multiViewTemplateList, media)
    } ?: return@let null
    val defaultTrackId = multiTracks.firstOrNull()?.id.orEmpty()
    MultiTrackSet(mediaUrlTemplate = "", multiTracks = multiTracks.mapIndexed { index, multiTrack ->
        if (index == 0) multiTrack.copy(defaultTrack = true) else multiTrack
    })
}

/**
 * Encoding tracks are grouped by their template id and track-info id pair. A pair that cannot be
 * matched to a template and its track info is dropped. Each remaining pair becomes one MultiTrack
 * whose id and title are both the track info's trackId.
 */
private fun multiTrackOf(multiViewTemplateList: List<Live.MultiViewTemplate>, media: Live.Media): List<MultiTrack> {
    return media.encodingTrack?.takeIf { it.isNotEmpty() }?.filter { it.multiviewTemplateId != null && it.multiviewTrackInfoId != null }
            ?.groupBy { (it.multiviewTemplateId!! to it.multiviewTrackInfoId!!) }?.takeIf { it.isNotEmpty() }?.mapNotNull { (ids, groupedTracks) ->
                val (templateId, trackInfoId) = ids
                val multiViewTemplate = multiViewTemplateList
                        .firstOrNull { it.multiviewTemplateId == templateId }
                        ?: return@mapNotNull null
                val multiViewTrackInfo = multiViewTemplate.multiviewTrackInfo
                        .firstOrNull { it.multiviewTrackInfoId == trackInfoId }
                        ?: return@mapNotNull null
                if (groupedTracks.isEmpty()) {
                    return@mapNotNull null
                }
                // A layout exists only when the mapping list is non-empty. Each frame's frameId
                // indexes the mapping list, so frameId 1 takes mappingList[1]. Frames with no id
                // or an out-of-range id are dropped, and a missing x or y becomes 0.
                val layout = multiViewTrackInfo.frameIdAndTrackIdMappingList?.takeIf { it.isNotEmpty() }?.let { mappingList ->
                    MultiTrackLayout(composingFrame = Frame2(width = multiViewTemplate.canvas.composingCanvas.width, height = multiViewTemplate.canvas.composingCanvas.height),
                            composingLayout = multiViewTemplate.composingFrameInfo.mapNotNull { frameInfo ->
                                frameInfo.frameId?.let { frameId ->
                                    val trackId = mappingList.getOrNull(frameId)
                                            ?: return@mapNotNull null
                                    Frame2(trackId, x = frameInfo.x ?: 0, y = frameInfo.y
                                            ?: 0, width = frameInfo.width, height = frameInfo.height)
                                }
                            }
                    )
                }
                MultiTrack(id = multiViewTrackInfo.trackId,
                        title = multiViewTrackInfo.trackId,
                        layout = layout
                )
            } ?: emptyList()
}

/**
 * Returns the track-info trackId for the first encoding track whose template and track-info ids
 * are both non-empty and both resolve. If no track resolves, it returns null.
 */
private fun Live.PlayInfo.multiViewTrackIdOf(media: Live.Media): String? {
    if (multiview.isNullOrEmpty()) return null
    if (media.encodingTrack.isNullOrEmpty()) return null

    for (track in media.encodingTrack) {
        if (track.multiviewTemplateId.isNullOrEmpty()) {
            continue
        }
        if (track.multiviewTrackInfoId.isNullOrEmpty()) {
            continue
        }

        val templateInfo = multiview.firstOrNull { it.multiviewTemplateId == track.multiviewTemplateId } ?: continue
        val trackInfo = templateInfo.multiviewTrackInfo.firstOrNull { it.multiviewTrackInfoId == track.multiviewTrackInfoId } ?: continue

        return trackInfo.trackId
    }

    return null
}

/**
 * Lowercases before matching: "H264" becomes "video/avc", "h265" becomes "video/hevc", "VP9"
 * becomes "video/vp9", and null stays null.
 */
fun normalizeVideoMimeType(videoCodecs: String?): String? {
    return videoCodecs?.let {
        when (val codec = it.toLowerCaseUs()) {
            "h265" -> "video/hevc"
            "h264" -> "video/avc"
            else -> "video/$codec"
        }
    }
}
