/*
 * Converts a parsed DASH MPD into the player's Media model, and loadMedia wraps the result in an
 * RxJava Single. mediaOf reads only the first period. From that period's VideoMeta it builds the
 * metadata, images, API and tracking settings, subtitles and ad request. It then sorts the
 * adaptation sets into muxed HLS, mp2t HLS, fmp4 DASH and progressive download groups, and each
 * group becomes a MediaStreamSet. While doing so it collects synthesized HLS master playlists and
 * in-memory MPD bodies into a ManifestResource. The local groupIndex counter is shared by the
 * generated groups, so playlist file names and adaptive tracks stay distinct per group.
 */
@file:JvmName("MPDUtil")

package com.naver.prismplayer.api.playinfo.dash

import io.reactivex.Single

import android.net.Uri
import android.util.Base64

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.StatPolicy
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.api.HttpUrl
import com.naver.prismplayer.api.toHttpUrl
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.api.playinfo.mediaDimensionOf
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.InitSegment
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.metadata.MetaPolicyEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.audio.DownloadAudioTrack
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.createTrack
import com.naver.prismplayer.player.upstream.uriCacheKeyFunction
import com.naver.prismplayer.security.buildShlsUri
import com.naver.prismplayer.utils.splitCodecs2
import com.naver.prismplayer.utils.forEachSequenceWithNeighbors
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.substringAfterLastSlash
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.describe
import com.naver.prismplayer.utils.MimeTypes
import androidx.media3.common.C
import androidx.media3.common.util.Util

import java.util.Locale
import java.util.concurrent.TimeUnit
import com.naver.prismplayer.utils.getCurrentRegion

/**
 * Tag for the error logged when no stream set is produced.
 */
private const val TAG = "MPDUtil"

/**
 * The argument of Single.just is evaluated when loadMedia is called, so mediaOf runs eagerly and
 * not on subscription. A null media becomes a playback PrismPlayerException wrapping
 * IllegalStateException.
 */
fun MPD.loadMedia(
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = getCurrentRegion(),
    isPreview: Boolean = false
): Single<Media> = mediaOf(this, apiStage, region, isPreview)?.let { media ->
    Single.just(media)
} ?: Single.error(PrismPlayerException.createForPlayback(IllegalStateException("media is null")))

/**
 * Returns null only when the MPD has no periods. Exceptions thrown while building streams
 * propagate to the caller, for example a progressive representation with neither a segment
 * template nor a base URL.
 */
fun mediaOf(
    mpd: MPD,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = getCurrentRegion(),
    isPreview: Boolean = false
): Media? {
    if (mpd.periods.isEmpty()) return null
    // Only the first period is used, and any later periods are ignored.
    val period = mpd.periods.first()
    val timeRange = period.range
    // The transaction id falls back to an empty string. expireTime is parsed as an xs:dateTime
    // into epoch milliseconds and becomes 0 when absent.
    val mediaMeta = MediaMeta(
        id = mpd.videoId,
        videoId = mpd.videoId,
        transactionId = period.videoMeta?.trackingSet?.tid ?: "",
        title = period.videoMeta?.summary?.title,
        description = period.videoMeta?.summary?.description,
        providerName = period.videoMeta?.endCredits?.provider?.name,
        cloudName = "com.naver.vod3",
        isPreview = isPreview,
        expireTime = mpd.expireTime?.let { Util.parseXsDateTime(it) } ?: 0L
    )
    // The sprite is null and the thumbnails are an empty list when their source data fails the
    // checks in mediaSpriteOf or mediaThumbnailsOf.
    val mediaImages = MediaResource(
        coverImage = period.videoMeta?.summary?.cover?.link?.let { it.parseTrimmedUri() },
        sprite = mediaSpriteOf(period.videoMeta?.thumbnails?.seekingThumbnail),
        thumbnails = mediaThumbnailsOf(period.videoMeta?.thumbnails?.thumbnailSet),
    )
    // When both the tracking set and the meta policy set are absent, this yields an empty MediaApi
    // without the stage or region.
    val mediaApi = mediaApiOf(period.videoMeta?.trackingSet, period.videoMeta?.metaPolicySet, apiStage, region)
    val mediaText = mediaTextOf(period.videoMeta?.subtitleSet)
    // An ad request is created only when the period carries advertise data.
    val mediaAdRequest = period.videoMeta?.advertise?.let {
        MediaAdRequest(
            adSystem = adSystemOf(it.info),
            adTagUri = it.source?.text
        )
    }
    // createStreamSet receives the set's position in this list, so stream sets are indexed by how
    // many sets were added before them.
    val streamSet = arrayListOf<MediaStreamSet>()
    // These are synthesized master playlists, later handed to ManifestResource alongside the DASH
    // bodies.
    val hlsItems = ArrayList<MasterPlaylist>()
    // 1번째 AdaptationSet에 MediaDimension 정보가 모두 들어 있다.
    val (loudnessNormalize, mediaDimension) = getNormalizeAndMediaDimension(period.adaptationSets.firstOrNull()?.roles)

    // A set with no representations counts as progressive because firstOrNull gives null. The
    // progressive loop then produces no streams for it.
    val (segmentedAdaptationSets, progressiveAdaptationSets) = period.adaptationSets.partition { adaptationSet ->
        adaptationSet.representations.firstOrNull()?.isSegmented == true
    }
    // groupIndex goes into generated playlist file names and adaptive tracks. It advances after
    // each muxed HLS group and after the merged mp2t group, and the DASH group takes the value
    // current at that point.
    var groupIndex = 0

    // MediaStreamSet
    val href = period.href
    // An explicit period link becomes a single-stream set built with createTrack(0). It is added
    // before any generated set, so it takes position 0 and later receives the audio mix.
    if (!href.isNullOrEmpty()) {
        val mediaStream = mediaStreamOf(href, createTrack(0))
        val mediaStreamSet = createStreamSet(0, listOf(mediaStream))
        // 단일 링크 (HLS Master, MPD Manifest...)
        streamSet.add(mediaStreamSet)
    }

    // Maps each synthetic MPD URL to the raw MPD text, which is exposed later as a byte stream.
    val dashMpdDocs = mutableMapOf<String, String>()
    // mp2t sets are collected here and then merged into a single HLS group. fmp4 sets are
    // collected separately and merged into a single DASH group.
    val tsAdaptationSets = mutableListOf<AdaptationSet>()
    val fmp4AdaptationSets = mutableListOf<AdaptationSet>()

    // Empty sets are filtered out here, so the first() calls inside the loop cannot fail.
    segmentedAdaptationSets.filter { it.representations.isNotEmpty() }.forEach { segmentedAdaptationSet ->
        val allRepresentations = segmentedAdaptationSet.representations
        // several codecs in one representation: muxed HLS stream set of its own
        if (splitCodecs2(allRepresentations.first().track.codecs).size > 1) {
            // Each muxed set forms its own HLS group. The callback appends the resulting stream
            // set and master playlist to the shared lists.
            segmentedHlsStreamSetOf(
                groupIndex,
                allRepresentations,
                segmentedAdaptationSet.manifestUrl,
                mediaDimension.dimensionType
            ) { mediaStreams, hlsItem ->
                if (mediaStreams.isNotEmpty()) {
                    // The index is the list size at this moment, so it matches the position the
                    // set is added at.
                    val mediaStreamSet =
                        createStreamSet(streamSet.size, mediaStreams)
                    streamSet.add(mediaStreamSet)
                }
                hlsItem?.let { hlsItems.add(it) }
            }
            // The counter advances even when the group produced no streams, which keeps file names
            // unique.
            groupIndex++
        } else if (allRepresentations.isNotEmpty()) {
            // The set is classified by the subtype of its first representation's mime type, for
            // example "video/mp2t" gives "mp2t". Subtypes other than mp2t and mp4 are dropped.
            if (MimeTypes.getSubtype(allRepresentations.first().track.mimeType) == "mp2t") {
                tsAdaptationSets.add(segmentedAdaptationSet)
            } else if (MimeTypes.getSubtype(allRepresentations.first().track.mimeType) == "mp4") {
                fmp4AdaptationSets.add(segmentedAdaptationSet)
            }
        }
    }

    // Representations from all mp2t sets are flattened into one list, so they share one group and
    // one master playlist. That playlist's URL comes from the first mp2t set.
    val hlsSegments = mutableListOf<Representation>()
    tsAdaptationSets.forEach {
        hlsSegments.addAll(it.representations)
    }
    if (hlsSegments.isNotEmpty()) {
        // Same callback handling as in the muxed branch.
        segmentedHlsStreamSetOf(
            groupIndex,
            hlsSegments,
            tsAdaptationSets.first().manifestUrl,
            mediaDimension.dimensionType,
            transform = { mediaStreams, hlsItem ->
                if (mediaStreams.isNotEmpty()) {
                    val mediaStreamSet =
                        createStreamSet(streamSet.size, mediaStreams)
                    streamSet.add(mediaStreamSet)
                }
                hlsItem?.let { hlsItems.add(it) }
            }
        )
        // The counter advances so that the DASH group built below does not reuse this group's
        // number.
        groupIndex++
    }

    // Representations from all fmp4 sets are merged into a single DASH stream set.
    val progressiveRepresentations = mutableListOf<Representation>()
    fmp4AdaptationSets.forEach {
        progressiveRepresentations.addAll(it.representations)
    }
    if (progressiveRepresentations.isNotEmpty()) {
        // Synthetic fallback URL built from videoId, or from a fixed file name when videoId is
        // empty.
        var videoMPDUrl = when {
            mpd.videoId.isNullOrEmpty() -> "https://base.io/prismplayer/generatedFmp4.mpd"
            else -> "https://base.io/prismplayer/${mpd.videoId}.mpd"
        }
        val manifestUrl = fmp4AdaptationSets.first().manifestUrl
        if (!manifestUrl.isNullOrEmpty()) {
            // When a manifest URL exists, its last path segment becomes "mpd" and its query is
            // dropped, so "/vod/v1/manifest.xml?k=1" becomes "/vod/v1/mpd". An unparsable URL
            // keeps the fallback.
            videoMPDUrl = replaceLastPathSegment(manifestUrl, "mpd", true) ?: videoMPDUrl
        }

        // Every stream in this set points at videoMPDUrl, the same key under which the MPD body is
        // stored below.
        val dashMediaStreamSet = segmentedDashStreamSetOf(groupIndex, progressiveRepresentations, videoMPDUrl, mediaDimension.dimensionType)
        // The MPD body is registered only when the DASH set was actually produced.
        if (dashMediaStreamSet != null) {
            streamSet.add(dashMediaStreamSet)

            // Update Dash MPD text
            mpd.body?.let {
                dashMpdDocs[videoMPDUrl] = it
            }
        }
    }

    // Holds the download audio streams for mixing. It is reassigned per set, so only the last
    // non-empty audio set survives.
    var audioList: List<MediaStream>? = null

    // Each progressive set is ordered by descending bitrate. The neighbour is used only to compute
    // the "+" display-name postfix.
    progressiveAdaptationSets.forEach {
        val mediaStreams = arrayListOf<MediaStream>()
        it.representations.asSequence().sortedWith { o1, o2 ->
            compareValues(o2.track.bitrate, o1.track.bitrate)
        }.forEachSequenceWithNeighbors { _, representation, _, nextRepresentation ->
            val resolution = representation.track.let { track ->
                when (track) {
                    is VideoQuality -> track.resolution
                    is DownloadAudioTrack -> track.resolution
                    else -> null
                }
            }
            // The postfix is "+" when the next, lower-bitrate entry has the same resolution. For
            // example, two 1080 entries at 8000 and 5000 give "+" to the 8000 one.
            val extraDisplayNamePostfix = extraDisplayNamePostfixOf(nextRepresentation?.track, resolution)
            val uri = ""
            // With an empty playlist file name, a base URL is used unchanged as the stream URI,
            // and a manifest URL takes priority over it.
            val (_, mediaStream) = hlsMediaStreamOf(representation, uri, mediaDimension.dimensionType, extraDisplayNamePostfix)
            mediaStreams.add(mediaStream)
        }
        if (mediaStreams.isNotEmpty()) {
            // A set is treated as audio when its first track is DownloadAudioTrack. audioList is
            // reassigned per set, so only the last non-empty audio set is kept.
            if (mediaStreams.first().track is DownloadAudioTrack) {
                audioList = mediaStreams
            } else {
                streamSet.add(createStreamSet(streamSet.size, mediaStreams))
            }
        }
    }

    // Audio is mixed only into the first stream set, which is the period link set when one exists.
    streamSet.firstOrNull()?.let { mediaStreamSet ->
        val audioStreamSet = audioList
        if (audioStreamSet?.isEmpty() == false && mediaStreamSet.streams.isNotEmpty()) {
            // Builds a map from audio resolution to an SHLS URI made with the track's secure key.
            // Entries with resolution 0 or an empty URI are skipped, and for a duplicate
            // resolution associate keeps the last one. For example, audio at 720 and 1080 gives
            // {720: u720, 1080: u1080}.
            val drmUrlsForAudioResolution: Map<Int, Uri> = if (audioStreamSet != null) {
                audioStreamSet.filter {
                    getDownloadResolution(it) > 0
                            && it.uri != Uri.EMPTY
                }.associate {
                    getDownloadResolution(it) to it.uri.toString().buildShlsUri(
                        (it.track as? DownloadAudioTrack)?.secureKey
                    )
                }
            } else {
                mapOf()
            }
            val mediaSourcesToMix = mediaStreamSet
                .streams
                .map { mediaStream ->
                    val resolution = (mediaStream.track as? VideoQuality)?.resolution ?: 0

                    // A stream without a video resolution, such as an adaptive entry, takes the
                    // audio of the highest resolution. With the example map it gets u1080, while a
                    // 480 stream finds no entry and stays unchanged.
                    val uriToMix: Uri? = if (resolution == 0) {
                        val maxResolution = drmUrlsForAudioResolution.keys.filter {
                            it <= Int.MAX_VALUE
                        }.maxOrNull()
                        if (maxResolution != null) {
                            drmUrlsForAudioResolution[maxResolution]
                        } else {
                            null
                        }
                    } else {
                        drmUrlsForAudioResolution[resolution]
                    }
                    if (uriToMix != null) {
                        // The matched audio URI is stored as the stream's download URI. Streams
                        // without a match are kept as they are.
                        mediaStream.copyWithTrack(downloadUri = uriToMix)
                    } else {
                        mediaStream
                    }
                }
            // The first set is replaced in place by a copy holding the mixed streams.
            streamSet[0] = mediaStreamSet.copy(streams = mediaSourcesToMix)
        }
    }

    // A ManifestResource is built only when something was generated. Each part is null when empty,
    // and the MPD text becomes UTF-8 byte input streams.
    val resources = if (hlsItems.isNotEmpty() || dashMpdDocs.isNotEmpty()) {
        ManifestResource(
            if (dashMpdDocs.isNotEmpty()) dashMpdDocs.mapValues { it.value.byteInputStream() } else null,
            if (hlsItems.isNotEmpty()) hlsItems else null,
            true
        )
    } else null

    // Set when any video track in any set is Dolby Vision. It overrides the hdrType of the
    // role-derived dimension.
    var isDolbyVision = false
    // DASH 스트림 셋은 리스트 앞에 삽입
    val streamSetList = ArrayList<MediaStreamSet>()
    // DASH sets are inserted at the head one after another, so with several DASH sets the later
    // ones end up first. Other sets keep their relative order.
    streamSet.forEach { mediaStreamSet ->
        if (mediaStreamSet.protocol == MediaStreamProtocol.DASH) {
            streamSetList.add(0, mediaStreamSet)
        } else {
            streamSetList.add(mediaStreamSet)
        }

        val videoTrackList = mediaStreamSet.streams.mapNotNull { stream -> stream.track as? VideoQuality }
        if (videoTrackList.isEmpty()) {
            // Both return@forEach statements only move on to the next set. The insertion above has
            // already happened.
            return@forEach
        }
        // A single Dolby Vision video track is enough to flag the whole media.
        if (videoTrackList.find { trackItem -> trackItem.hdrType == HdrType.DOLBY_VISION } != null) {
            isDolbyVision = true
            return@forEach
        }
    }

    // An empty result is still returned as a Media; the condition is only logged.
    if (streamSetList.isEmpty()) {
        Logger.error(TAG, "mediaStreamSet is empty. meta = $mediaMeta")
    }

    // A non-positive start becomes 0, and a non-positive duration becomes C.TIME_UNSET.
    return Media(
        mediaStreamSets = streamSetList,
        mediaMeta = mediaMeta,
        mediaResource = mediaImages,
        mediaApi = mediaApi,
        mediaDimension = if (isDolbyVision) mediaDimension.copy(hdrType = HdrType.DOLBY_VISION) else mediaDimension,
        audioNormalizeParams = audioNormalizeParamOf(loudnessNormalize),
        mediaTexts = if (mediaText.isNullOrEmpty()) null else mediaText,
        initialPositionMs = if (timeRange.startTimeMs > 0L) timeRange.startTimeMs else 0L,
        durationInMsec = if (timeRange.durationMs > 0L) timeRange.durationMs else C.TIME_UNSET,
        live = mpd.dynamic,
        mediaAdRequest = mediaAdRequest,
        manifestResource = resources
    )
}

/**
 * Builds HLS media streams plus a synthesized MasterPlaylist for one group and delivers both
 * through transform. transform is skipped only for an empty input list; otherwise it is called
 * even when no stream resulted, with an empty list and a null playlist.
 */
private fun segmentedHlsStreamSetOf(
    groupIndex: Int,
    representations: List<Representation>,
    manifestUrl: String?,
    mediaDimensionType: MediaDimensionType,
    transform: (List<MediaStream>, MasterPlaylist?) -> Unit
) {
    val reps = representations.takeIf { it.isNotEmpty() }
        ?: return

    val mediaStreams = arrayListOf<MediaStream>()
    // Keyed by resolved playlist URL, and a duplicate URL overwrites the earlier entry. Insertion
    // order is kept, so the first key belongs to the first sorted video representation, or to the
    // first audio one when there is no video.
    val masters = LinkedHashMap<String, HlsMediaParam>()
    // Both counters advance inside hlsPlaylistFileNameOf. Afterwards they also decide whether
    // video and audio adaptive entries are added.
    var videoIndex = 0
    var audioIndex = 0

    // Uses post-increment, so the first video of group 1 gets "prog_g1v0.m3u8" and the second gets
    // "prog_g1v1.m3u8". Tracks that are neither video nor audio fall back to
    // "prog_g1_u{resIndex}.m3u8".
    fun hlsPlaylistFileNameOf(resIndex: Int, track: Track): String {
        var fileName = "prog_g${groupIndex}_u${resIndex}.m3u8"
        if (track is VideoQuality) {
            fileName = videoMediaPlaylistFileOf(groupIndex, videoIndex++)
        } else if (track is AudioTrack2) {
            fileName = audioMediaPlaylistFileOf(groupIndex, audioIndex++)
        }
        return fileName
    }

    // This runs after hlsPlaylistFileNameOf for the same representation, so audioIndex has already
    // been incremented. The first audio track therefore gets file "prog_g0a0.m3u8" and groupId
    // "aud1", and every audio track gets a distinct groupId.
    fun addHlsMediaParam(url: String, representation: Representation, mediaStream: MediaStream) {
        val track = representation.track
        var type: MediaPlaylistStreamType = MediaPlaylistStreamType.UNKNOWN
        var groupId: String? = null
        var id = "undefined"

        when (track) {
            is VideoQuality -> {
                type = MediaPlaylistStreamType.VIDEO
            }
            is AudioTrack2 -> {
                type = MediaPlaylistStreamType.AUDIO
                groupId = "aud${audioIndex}"
                // The name is the track id, else its display name, else its language, else
                // "undefined". Blank strings count as missing.
                id = track.id.ifBlank { null }
                    ?: track.displayName.ifBlank { null }
                            ?: track.language ?: id
            }
        }

        val resolvedUrl = resolveHlsParamUri(url)
        // A representation without a SegmentTemplate gets a null media format, an empty duration
        // list and a start number of 0.
        val template = representation.segmentInfo as? SegmentTemplate
        // Timeline durations are divided by 1000, so 4000 becomes 4.0. The encryption parameter
        // comes from the stream's SECURE_VOD protection, if any.
        val hlsMediaParam = HlsMediaParam(
            fileName = resolvedUrl,
            track = track,
            name = id,
            groupId = groupId,
            streamType = type,
            type = HlsPlaylistType.VOD,
            encryptionParam = mediaStream.contentProtections?.find { cp -> cp.protectionSystem == ProtectionSystem.SECURE_VOD }?.encryptionParam,
            initSegment = initSegmentOf(representation),
            segmentTemplate = com.naver.prismplayer.manifest.hls.SegmentTemplate(
                template?.mediaTemplate?.buildHlsFormat(representation.id, track.bitrate, 0L),
                template?.segmentTimeline?.elements?.map { it.duration.toDouble() / 1000 } ?: emptyList(),
                template?.startNumber ?: 0L
            )
        )
        // The playlist entry is keyed by the same resolved URL form that is used for the master
        // URI.
        masters[resolvedUrl] = hlsMediaParam
    }

    // For each representation the playlist file name is computed first, which advances the
    // counters, and the playlist param is registered afterwards. Reversing this order would change
    // the audio groupIds.
    fun addMediaStream(isVideo: Boolean, sequence: Sequence<Representation>) {
        addSortedMediaStream(
            sequence,
            if (isVideo) videoRepComparator else defaultComparator,
            manifestUrl ?: "",
            mediaDimensionType,
            mediaStreams
        ) { index, representation, extraPostfix ->
            val (url, mediaStream) = hlsMediaStreamOf(
                representation,
                hlsPlaylistFileNameOf(index, representation.track),
                mediaDimensionType,
                extraPostfix
            )
            addHlsMediaParam(url, representation, mediaStream)
            mediaStream
        }
    }

    // Video is processed before audio, so video streams precede audio streams in the list.
    val videoStreamedReps = reps.filter { it.track is VideoQuality }.asSequence()
    val audioStreamedReps = reps.filter { it.track is AudioTrack2 }.asSequence()
    if (videoStreamedReps.any()) {
        addMediaStream(true, videoStreamedReps)
    }
    if (audioStreamedReps.any()) {
        addMediaStream(false, audioStreamedReps)
    }

    var segmentedHlsItem: MasterPlaylist? = null
    // A master playlist exists only when at least one stream and one playlist entry were produced.
    if (mediaStreams.isNotEmpty() && masters.isNotEmpty()) {
        // Without a manifest URL, the master URL is the first playlist's URL with its last segment
        // replaced by "master.m3u8" and its query removed. If that URL cannot be parsed, !! throws
        // a NullPointerException.
        val hlsUrl = (manifestUrl
            ?: replaceLastPathSegment(masters.keys.first(), "master.m3u8"))!!.trim()
        segmentedHlsItem = MasterPlaylist(
            masterUri = resolveHlsParamUri(hlsUrl),
            mediaPlaylists = masters
        )
        // Prepends the adaptive entries so they precede the individual quality streams.
        addAdaptiveStream(
            mediaStreams,
            groupIndex,
            hlsUrl,
            isVideo = videoIndex > 0,
            isAudio = audioIndex > 0
        )
    }
    // Called on both the success path and the no-output path.
    transform(mediaStreams, segmentedHlsItem)
}

/**
 * Returns null unless the representation has a SegmentTemplate whose initialization URL resolves
 * to a non-empty base URL. The range is attached only when length is positive and start is
 * non-negative, and it is built from start and length.
 */
private fun initSegmentOf(rep: Representation): InitSegment? {
    val template = rep.segmentInfo as? SegmentTemplate ?: return null
    val resolvedInitializationUrl = template.getResolvedInitializationUrl(rep.id, rep.track.bitrate)
        ?: return null
    val baseUrl = resolvedInitializationUrl.baseUrl
    if (baseUrl.isNullOrEmpty()) {
        return null
    }
    return InitSegment(
        baseUrl,
        if (resolvedInitializationUrl.length > 0L && resolvedInitializationUrl.start >= 0L) {
            LongRange(resolvedInitializationUrl.start, resolvedInitializationUrl.length)
        } else {
            null
        }
    )
}

/**
 * Returns null when normalization is absent or disabled. Data is decoded as URL-safe Base64 when
 * contentEncoding is "BASE64_SAFE" (case-insensitive), and as standard Base64 otherwise. A decode
 * failure is logged and leaves the data null.
 */
private fun audioNormalizeParamOf(normalize: LoudnessNormalize?): AudioNormalizeParams? {
    normalize ?: return null
    if (!normalize.enable) return null
    val normalizeData = normalize.data?.let {
        try {
            if (normalize.contentEncoding.equals("BASE64_SAFE", true)) {
                Base64.decode(it, Base64.URL_SAFE)
            } else {
                Base64.decode(it, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            Logger.warn("Loudness", "Loudness Metadata Error", e)
            null
        }
    }
    // "gaudio" becomes STRICT with data and CLIENT without it, and an unknown or missing mode
    // becomes NONE. Target loudness defaults to -16.
    return AudioNormalizeParams(
        when (normalize.mode?.lowercase(Locale.US)) {
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            "gaudio" -> if (normalizeData != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            else -> AudioNormalizeParams.Mode.NONE
        },
        normalize.targetLoudness ?: -16f,
        normalizeData
    )
}

/**
 * Replaces the text of the last path segment with the given one, and by default drops all query
 * parameters. For example, "/vod/v1/index.mpd" with "master.m3u8" gives "/vod/v1/master.m3u8".
 */
private fun replaceLastPathSegment(
    url: HttpUrl,
    lastPathSegment: String,
    clearQueries: Boolean = true
): String {
    return url.buildUpon().apply {
        path(url.path?.let { path -> path.replace(path.substringAfterLastSlash(), lastPathSegment) })
        if (clearQueries) {
            queryParams(null)
        }
    }.build().toString()
}

/**
 * Returns null when the string does not parse to a non-empty HttpUrl.
 */
private fun replaceLastPathSegment(
    url: String,
    lastPathSegment: String,
    clearQueries: Boolean = true
) = url.toHttpUrl().let { httpUrl ->
    if (httpUrl != HttpUrl.EMPTY) {
        replaceLastPathSegment(httpUrl, lastPathSegment, clearQueries)
    } else null
}

/**
 * Inserts the adaptive entries at the front of the list: video at 0, then audio at 1, or at 0 when
 * there is no video entry. Both use the group's manifest URL and the SECURE_VOD protection of the
 * first existing stream only.
 */
private fun addAdaptiveStream(
    streams: MutableList<MediaStream>,
    groupIndex: Int,
    manifestUrl: String,
    isVideo: Boolean,
    isAudio: Boolean
) {
    if (streams.isEmpty())
        return
    val secureVodProtection = streams.firstOrNull()?.contentProtections?.find {
        it.protectionSystem === ProtectionSystem.SECURE_VOD
    }

    // Each adaptive track comes from createTrack with the group index. The isAudio flag selects
    // the audio variant.
    fun adaptiveMediaStreamOf(
        groupIndex: Int,
        url: String,
        contentProtections: List<ContentProtection>?,
        isAudio: Boolean = false
    ): MediaStream {
        val uri = url.parseTrimmedUri()
        val protocol = MediaStreamProtocol.fromUri(uri)
        val track = createTrack(groupIndex, isAudio)
        return MediaStream(
            uri = uri,
            track = track,
            contentProtections = contentProtections,
            isAudioOnly = contentProtections.isNullOrEmpty() && protocol === MediaStreamProtocol.PD,
            protocol = protocol,
        )
    }

    // Tracks the insertion point so that audio lands right after the video entry.
    var index = 0
    if (isVideo) {
        streams.add(
            0, adaptiveMediaStreamOf(
                groupIndex,
                manifestUrl,
                secureVodProtection?.let {
                    listOf(it)
                }
            )
        )
        ++index
    }
    if (isAudio) {
        streams.add(
            index, adaptiveMediaStreamOf(
                groupIndex,
                manifestUrl,
                secureVodProtection?.let {
                    listOf(it)
                },
                isAudio = true
            )
        )
    }
}

/**
 * Gives "+" only when a resolution is known and the next track is the same kind with the same
 * resolution; otherwise it gives an empty string. The last entry in a sequence therefore never
 * gets "+".
 */
private fun extraDisplayNamePostfixOf(nextTrack: Track?, resolution: Int?): String {
    return if (resolution != null && nextTrack != null) {
        when (nextTrack) {
            is VideoQuality -> nextTrack.resolution == resolution
            is DownloadAudioTrack -> nextTrack.resolution == resolution
            else -> false
        }
    } else {
        false
    }.let {
        if (it) "+" else ""
    }
}

// Representation to MediaStream
private fun hlsMediaStreamOf(
    representation: Representation,
    mediaPlaylistFile: String,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    extraDisplayNamePostfix: String = ""
): Pair<String, MediaStream> {
    val segmentInfo = representation.segmentInfo
    // The stream URL is the representation's manifest URL if present, otherwise the base URL
    // followed by the playlist file name. Failing both, the template URL built for this
    // representation has its last segment replaced by the playlist file name.
    fun segmentTemplateUri(segmentTemplate: SegmentTemplate): String? {
        val manifestUrl = representation.manifestUrl
        val baseUri = representation.baseURL?.uri
        return when {
            !manifestUrl.isNullOrEmpty() -> {
                manifestUrl
            }

            !baseUri.isNullOrBlank() -> {
                "${baseUri}${mediaPlaylistFile}"
            }

            else -> {
                // The !! holds because this helper is only called after mediaTemplate has been
                // checked for null.
                segmentTemplate.mediaTemplate!!.buildUri(
                    representation.id,
                    0L,
                    representation.track.bitrate,
                    0L
                )?.let {
                    replaceLastPathSegment(it, mediaPlaylistFile)
                }
            }
        }
    }

    // Without a usable template the base URL is used directly. If that is also missing, error
    // throws IllegalStateException.
    val url = if (segmentInfo is SegmentTemplate && segmentInfo.mediaTemplate != null) {
        segmentTemplateUri(segmentInfo)
    } else {
        representation.baseURL?.uri ?: error("url is null")
    }
    // Throws IllegalArgumentException when the template URL could not be built or parsed.
    val trimmedUrl = requireNotNull(url?.trim())

    val mediaStream = mediaStreamOf(
        uri = trimmedUrl,
        track = representation.track,
        mediaDimensionType = mediaDimensionType,
        extraDisplayNamePostfix = extraDisplayNamePostfix,
        contentProtections = representation.contentProtections
    )
    // The URL is returned alongside the stream so callers can key playlist params by it.
    return Pair(trimmedUrl, mediaStream)
}

/**
 * The display name is rebuilt from describe, using the dimension type and postfix. A stream counts
 * as audio-only when it has no content protections and its URI maps to the PD protocol.
 */
private fun mediaStreamOf(
    uri: String,
    track: Track,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    extraDisplayNamePostfix: String = "",
    contentProtections: List<ContentProtection>? = null
): MediaStream {
    val urlUri = uri.parseTrimmedUri()
    val protocol = MediaStreamProtocol.fromUri(urlUri)
    return MediaStream(
        uri = urlUri,
        track = track.toBuilder()
            .withDisplayName(
                describe(
                    track,
                    mediaDimensionType,
                    extraDisplayNamePostfix
                )
            )
            .build(),
        contentProtections = contentProtections,
        isAudioOnly = contentProtections.isNullOrEmpty() && protocol === MediaStreamProtocol.PD,
        protocol = protocol
    )
}

/**
 * Every quality stream shares manifestUrl as its URI, and the adaptive entries are prepended
 * afterwards. Returns null for empty input or when no video or audio representation exists.
 */
private fun segmentedDashStreamSetOf(
    groupIndex: Int,
    representations: List<Representation>,
    manifestUrl: String,
    mediaDimensionType: MediaDimensionType
): MediaStreamSet? {
    val reps = representations.takeIf { it.isNotEmpty() } ?: return null
    val mediaStreams = ArrayList<MediaStream>()
    val videoStreamedReps = reps.filter { it.track is VideoQuality }.asSequence()
    val audioStreamedReps = reps.filter { it.track is AudioTrack2 }.asSequence()
    var isVideoGroup = false
    var isAudioGroup = false
    fun segmentedDashStreamSetOf_addMediaStream(
        isVideo: Boolean,
        sequence: Sequence<Representation>
    ) {
        // No stream factory is passed, so each stream uses the default mediaStreamOf at
        // manifestUrl.
        addSortedMediaStream(
            sequence,
            if (isVideo) videoRepComparator else defaultComparator,
            manifestUrl,
            mediaDimensionType,
            mediaStreams
        )
    }
    if (videoStreamedReps.any()) {
        segmentedDashStreamSetOf_addMediaStream(true, videoStreamedReps)
        isVideoGroup = true
    }
    if (audioStreamedReps.any()) {
        segmentedDashStreamSetOf_addMediaStream(false, audioStreamedReps)
        isAudioGroup = true
    }
    // The group flags reflect only which kinds were present, not how many streams were produced.
    addAdaptiveStream(
        mediaStreams,
        groupIndex,
        manifestUrl,
        isVideo = isVideoGroup,
        isAudio = isAudioGroup
    )
    return if (mediaStreams.isNotEmpty()) {
        createStreamSet(groupIndex, mediaStreams)
    } else null
}

/**
 * The "+" postfix is computed only for VideoQuality tracks, so audio entries always get an empty
 * postfix. Without a factory, each stream is created at baseUrl with the representation's
 * protections.
 */
private fun addSortedMediaStream(
    representations: Sequence<Representation>,
    comparator: Comparator<Representation>,
    baseUrl: String,
    mediaDimensionType: MediaDimensionType,
    mediaStreams: MutableList<MediaStream>,
    streamFactory: ((Int, Representation, String) -> MediaStream)? = null
) {
    representations.sortedWith(comparator).forEachSequenceWithNeighbors { index, representation, _, nextRepresentation ->
        val resolution = (representation.track as? VideoQuality)?.resolution
        val extraDisplayNamePostfix =
            extraDisplayNamePostfixOf(nextRepresentation?.track, resolution)
        val mediaStream = streamFactory?.invoke(index, representation, extraDisplayNamePostfix)
            ?: mediaStreamOf(baseUrl, representation.track, mediaDimensionType, extraDisplayNamePostfix, representation.contentProtections)
        mediaStreams.add(mediaStream)
    }
}

/**
 * Orders representations by descending bitrate.
 */
private val defaultComparator: Comparator<Representation> by lazy {
    Comparator<Representation> { o1, o2 ->
        compareValues(o2.track.bitrate, o1.track.bitrate)
    }
}

/**
 * Orders video by descending resolution, then by descending bitrate. For example, (1080,5000),
 * (720,3000), (1080,8000) sorts to 1080/8000, 1080/5000, 720/3000. Pairs that are not both video
 * fall back to bitrate.
 */
private val videoRepComparator: Comparator<Representation> by lazy {
    Comparator<Representation> { o1, o2 ->
        val t1 = o1.track as? VideoQuality
        val t2 = o2.track as? VideoQuality

        if (t1 == null || t2 == null) {
            compareValues(o2.track.bitrate, o1.track.bitrate)
        } else if (t2.resolution == t1.resolution) {
            compareValues(t2.bitrate, t1.bitrate)
        } else {
            compareValues(t2.resolution, t1.resolution)
        }
    }
}

/**
 * Maps the parsed URI through uriCacheKeyFunction. Master URIs and playlist keys are stored in
 * that mapped form.
 */
private fun resolveHlsParamUri(
    uri: String
) = uriCacheKeyFunction.map(uri.parseTrimmedUri())

/**
 * Returns null when any part is missing, any size or interval is non-positive, or the pattern is
 * not "sequence_pattern". Every "#" is replaced by the page index starting at 0, so "s_#.jpg" with
 * 3 pages gives s_0, s_1 and s_2.
 */
private fun mediaSpriteOf(seekingThumbnail: SeekingThumbnail?): MediaSprite? {
    if (seekingThumbnail == null) return null
    val page = seekingThumbnail.page ?: return null
    val piece = seekingThumbnail.piece ?: return null
    val source = seekingThumbnail.source ?: return null

    if (page.totalPieceSize <= 0L
        || page.column <= 0
        || page.row <= 0
        || piece.width <= 0
        || piece.height <= 0
        || piece.interval <= 0L
    ) {
        return null
    }

    return when (source.patternType) {
        "sequence_pattern" -> {
            val pageCount = page.totalPieceSize
            val text = source.text
            if (!text.isNullOrEmpty()) {
                val uris = mutableListOf<Uri>()
                for (idx in 0 until pageCount) {
                    val url = text.replace("#", "$idx")
                    uris.add(url.parseTrimmedUri())
                }
                MediaSprite(
                    uris.toTypedArray(),
                    piece.width,
                    piece.height,
                    pageCount.toInt(),
                    page.row,
                    page.column,
                    piece.interval.toInt()
                )
            } else {
                null
            }
        }
        else -> return null
    }
}

/**
 * Only sets of type "SCENE" are used. Thumbnails are kept only when their source type is "url" and
 * they have a target time; otherwise the result is empty.
 */
private fun mediaThumbnailsOf(thumbnailSet: ThumbnailSet?): List<MediaThumbnail> {
    return thumbnailSet
        ?.takeIf { it.type == "SCENE" }
        ?.thumbnails
        ?.mapNotNull {
            it.source
                ?.takeIf { source -> source.type == "url" }
                ?.text
                ?.let { url ->
                    it.targetTimeMs?.let {
                        MediaThumbnail(url.parseTrimmedUri(), time = it)
                    }
                }
        } ?: emptyList()
}

/**
 * Sorts trackings by event. "quality" and "error" become QoE stat policies, and "progress" becomes
 * one tracking per time-table entry. The first "count" becomes playCount and the first "time"
 * becomes playTime. Other events are ignored.
 */
private fun mediaApiOf(
    trackingSet: TrackingSet?,
    metaPolicySet: MetaPolicySet?,
    apiStage: MediaApi.Stage,
    region: String? = getCurrentRegion()
): MediaApi {
    if (trackingSet == null && metaPolicySet == null) {
        return MediaApi()
    }
    val tid = trackingSet?.tid ?: ""
    val statPolicies = mutableListOf<StatPolicy>()
    val mediaTrackings = mutableListOf<MediaTracking>()
    var progress: MediaApi.Detail? = null
    var error: MediaApi.Detail? = null
    trackingSet?.trackings?.forEach {
        when (it.event) {
            "quality", "error" -> {
                statPolicies += StatPolicy(it.type, it.event, it.timeTable, it.url)
            }

            "progress" -> {
                fun mediaApiOf_mediaTrackingsOf(item: Tracking): List<MediaTracking>? {
                    if (item.event != "progress") {
                        return null
                    }
                    val timeTable = item.timeTable
                    if (timeTable.isNullOrEmpty()) {
                        return null
                    }
                    // Each time-table second becomes an offset, so [10, 30] gives progress
                    // trackings at 10000 and 30000 ms.
                    return timeTable.map { sec ->
                        MediaTracking(
                            TrackingEventType.PROGRESS,
                            offsetMs = secondToMs(sec),
                            uri = item.url.parseTrimmedUri()
                        )
                    }
                }
                mediaApiOf_mediaTrackingsOf(it)?.let { trackings -> mediaTrackings.addAll(trackings) }
            }

            "count" -> {
                // Only the first "count" tracking is used, with its offset taken from the first
                // time-table entry or 0.
                if (progress == null) {
                    progress = MediaApi.Detail(
                        uri = it.url.parseTrimmedUri(),
                        offsetMs = secondToMs(it.timeTable?.firstOrNull()),
                        callbackData = it.callbackData
                    )
                }
            }

            "time" -> {
                // Only the first "time" tracking is used, and it fills playTime.
                if (error == null) {
                    error = MediaApi.Detail(
                        uri = it.url.parseTrimmedUri(),
                        offsetMs = secondToMs(it.timeTable?.firstOrNull()),
                        callbackData = it.callbackData
                    )
                }
            }
        }
    }

    // QoE settings exist only when stat policies were found. They carry an empty URI and a policy
    // holding the tid.
    val qoe = when {
        statPolicies.isNotEmpty() -> MediaApi.Detail(
            uri = Uri.EMPTY,
            data = Policy(
                tid,
                0L,
                com.naver.prismplayer.analytics.qoe.Tracking(statPolicies)
            )
        )
        else -> null
    }

    val mediaTracking = when {
        mediaTrackings.isNotEmpty() -> mediaTrackings
        else -> null
    }

    // Policies without events are removed. The list is null when the set or its policies are
    // absent.
    val metaPolicies = metaPolicySet?.policies?.map {
        com.naver.prismplayer.metadata.MetaPolicy(
            it.componentType,
            it.eventTables?.map { eventTable -> MetaPolicyEvent(eventTable.mediaTime, eventTable.eventId) } ?: emptyList(),
            it.url
        )
    }?.filterNot {
        it.eventTable.isEmpty()
    }
    return MediaApi(
        playCount = progress,
        playTime = error,
        trackings = mediaTracking,
        qoe = qoe,
        metaPolicies = metaPolicies,
        region = region,
        stage = apiStage
    )
}

/**
 * Returns null when there is no subtitle set. Items are filtered before the indexed mapping, so
 * indexes count only the kept subtitles.
 */
private fun mediaTextOf(subtitleSet: SubtitleSet?) = subtitleSet?.subtitles
    ?.asSequence()
    ?.filter(HasMediaTextFilter)
    ?.mapIndexed(SubtitleToMediaTextMapper)
    ?.toList()

private fun getDownloadResolution(
    mediaStream: MediaStream
): Int {
    // Non-download tracks give 0, which also keeps them out of the audio resolution map.
    return (mediaStream.track as? DownloadAudioTrack)?.resolution ?: 0
}

/**
 * Scans the roles once. The first non-null normalize wins, while for the spherical settings the
 * last matching role wins, and a float that cannot be parsed becomes null.
 */
private fun getNormalizeAndMediaDimension(roles: List<Role>?): Pair<LoudnessNormalize?, MediaDimension> {

    var loudnessNormalize: LoudnessNormalize? = null
    var projectionType: String? = null
    var dimension: String? = null
    var stereoscopic: String? = null
    var yaw: Float? = null
    var pitch: Float? = null
    var roll: Float? = null
    roles?.forEach { role ->
        if (loudnessNormalize == null && role.normalize != null) {
            loudnessNormalize = role.normalize
        }
        when (role.schemeIdUri) {
            "urn:naver:vod:video:spherical:projection:type:2019" -> {
                projectionType = role.value
            }
            "urn:naver:vod:video:spherical:dimension:2019" -> {
                dimension = role.value
            }
            "urn:naver:vod:video:spherical:projection:header:pitch:2019" -> {
                pitch = role.value?.toFloatOrNull()
            }
            "urn:naver:vod:video:spherical:projection:header:roll:2019" -> {
                roll = role.value?.toFloatOrNull()
            }
            "urn:naver:vod:video:spherical:projection:header:yaw:2019" -> {
                yaw = role.value?.toFloatOrNull()
            }
            "urn:naver:vod:video:spherical:stereoscopic:2019" -> {
                stereoscopic = role.value
            }
        }
    }

    return Pair(
        loudnessNormalize,
        mediaDimensionOf(
            dimension,
            stereoscopic,
            projectionType,
            pitch,
            roll,
            yaw
        )
    )
}

/**
 * For example, group 0 and index 2 give "prog_g0v2.m3u8".
 */
private fun videoMediaPlaylistFileOf(groupIndex: Int, index: Int): String {
    return "prog_g${groupIndex}v${index}.m3u8"
}

/**
 * For example, group 1 and index 0 give "prog_g1a0.m3u8".
 */
private fun audioMediaPlaylistFileOf(groupIndex: Int, index: Int): String {
    return "prog_g${groupIndex}a${index}.m3u8"
}

private fun textMediaPlaylistFileOf(groupIndex: Int, index: Int): String {
    return "prog_g${groupIndex}t${index}/.m3u8"
}

/**
 * Null gives 0, and 5 gives 5000.
 */
private fun secondToMs(sec: Int?): Long {
    return sec?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L
}

/**
 * The first supplemental property that is a VideoMeta, or null when there is none.
 */
private val Period.videoMeta: VideoMeta?
    get() = supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta
