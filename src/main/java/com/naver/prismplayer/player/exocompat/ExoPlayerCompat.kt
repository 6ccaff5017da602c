/*
 * Converts between the player's media model and media3 types, and fetches and reshapes DASH and
 * HLS manifests. fetchDashManifest and fetchHlsPlaylist load a manifest through the player's data
 * source pipeline and return both the parsed manifest and its raw bytes. The matching mediaOf
 * overload then caches those bytes in the Media's ManifestResource under the master URI's cache
 * key. It also rebuilds one stream set from the manifest's renditions, using buildTrackForNull and
 * buildTrackForType to turn each Format into a Track. createMediaItem turns a chosen MediaStream
 * into a MediaItem with DRM and live settings. The remaining helpers map track and renderer types,
 * copy immutable media3 manifest classes and log track selections.
 */
@file:JvmName("ExoPlayerCompat")

package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.DuplicatableHlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist.Rendition
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist.Variant
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.player.LowLatencyLiveConfiguration
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.SeekParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.createTrack
import com.naver.prismplayer.player.upstream.buildDataSourcePipeline
import com.naver.prismplayer.player.upstream.createDataSourceFactory
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.upstream.uriCacheKeyFunction
import com.naver.prismplayer.utils.DrmUtils
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.forEachWithNeighbors
import com.naver.prismplayer.utils.createSubtitleStream
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.describe
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Descriptor
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.ProgramInformation
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.dash.manifest.ServiceDescriptionElement
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TeeDataSource
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.extractor.mp4.PsshAtomUtil
import io.reactivex.Single
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionArray
import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * Log tag for every Logger call in this file, including the failure logs of both intercept
 * helpers.
 */
const val TAG = "ExoPlayerCompat"

// Prefers the variants that carry video (a height or a video codec); falls back to the others.
private fun filterPreferredVariants(variants: List<Variant>): List<Variant> {
    // An empty list is returned as is, so groupBy below always has at least one group.
    if (variants.isEmpty()) return variants

    // Media3 codec type 2 is video, so a variant is counted as video when it has a height or its
    // codecs string names a video codec.
    val map = variants.groupBy {
        it.format.height > 0 || Util.getCodecsOfType(it.format.codecs, 2) != null
    }

    // groupBy creates no key for an empty group, so map[true] is null when no variant has video,
    // and the audio-only group is used. For example, [1080p, audio-only] gives [1080p], and
    // [audio-only, audio-only] gives both.
    return map[true]
        ?.takeIf { it.isNotEmpty() }
        ?: map[false]
        ?: variants
}

/**
 * Copies the manifest's periods in index order. The result is used as the default period list in
 * DashManifest.copy, and mediaOf reads only its first element.
 */
private fun getPeriods(manifest: DashManifest): List<Period> {
    val ret = mutableListOf<Period>()

    for (index in 0 until manifest.periodCount) {
        val period = manifest.getPeriod(index)
        ret.add(period)
    }
    return ret
}

/**
 * Shorter side of the frame, so 1920x1080 and a portrait 1080x1920 both give 1080.
 */
internal fun Format.resolution() = min(width, height)

/**
 * Passes width, height and declared bitrate to BitrateResolutionMapper.resolutionOf. The result is
 * the primary sort key in toMediaStreams and the heightBitrate of video tracks in
 * buildTrackForNull.
 */
private fun bitrateFor(format: Format): Int = BitrateResolutionMapper.resolutionOf(format.width, format.height, format.bitrate)

/**
 * Applies the interceptors in list order, each one receiving the previous one's output. A null or
 * empty list returns the receiver. If any interceptor throws, the whole chain is dropped, the
 * failure is logged and the unmodified receiver is returned, not a partly intercepted one.
 */
private fun DashManifest.interceptDashManifest(interceptors: List<((DashManifest) -> DashManifest)>? = null): DashManifest =
    runCatching {
        interceptors
            ?.takeIf { it.isNotEmpty() }
            ?.fold(this) { manifest, interceptor -> interceptor(manifest) }
            ?: this
    }.onFailure {
        Logger.warn(TAG, "DashManifest : Intercept error = $it")
    }.getOrDefault(this)

/**
 * Same chaining as the DASH variant, over an array. An empty array folds to the receiver, and a
 * throwing interceptor makes the original playlist come back.
 */
fun HlsMultivariantPlaylist.interceptHlsPlaylist(
    interceptors: Array<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist>? = null
): HlsMultivariantPlaylist =
    runCatching {
        interceptors?.fold(this) { playlist, interceptor -> interceptor(playlist) } ?: this
    }.onFailure {
        Logger.warn(TAG, "HlsMasterPlaylist : Intercept error = $it")
    }.getOrDefault(this)

// true when the codecs string holds an audio codec but no video codec
fun String.isSingleCodecString() = Util.getCodecsOfType(this, 2) == null && Util.getCodecsOfType(this, 1) != null

/**
 * Keeps playback 2 s behind the live edge and allows speed corrections of up to 3% either way.
 * createMediaItem uses it for low-latency DASH.
 */
fun defaultLiveConfiguration(): MediaItem.LiveConfiguration =
    MediaItem.LiveConfiguration.Builder()
        .setTargetOffsetMs(2_000)
        .setMinPlaybackSpeed(0.97F)
        .setMaxPlaybackSpeed(1.03F)
        .build()

/**
 * Only a positive target offset, a positive minimum speed and a maximum speed above 1.0 are
 * applied. Anything else leaves the builder default.
 */
fun lowLatencyLiveConfigurationOf(lowLatencyLiveConfiguration: LowLatencyLiveConfiguration): MediaItem.LiveConfiguration {
    Logger.error(TAG, "lowLatencyHlsLiveConfigurationOf: config=$lowLatencyLiveConfiguration")

    val builder = MediaItem.LiveConfiguration.Builder()
    if (lowLatencyLiveConfiguration.targetOffsetMs > 0) {
        builder.setTargetOffsetMs(lowLatencyLiveConfiguration.targetOffsetMs)
    }
    // A zero or negative speed leaves the builder's default minimum speed. For example,
    // minPlaybackSpeed 0 changes nothing.
    if (lowLatencyLiveConfiguration.minPlaybackSpeed > 0F) {
        builder.setMinPlaybackSpeed(lowLatencyLiveConfiguration.minPlaybackSpeed)
    }
    if (lowLatencyLiveConfiguration.maxPlaybackSpeed > 1.0F) {
        builder.setMaxPlaybackSpeed(lowLatencyLiveConfiguration.maxPlaybackSpeed)
    }
    return builder.build()
}

/**
 * Builds the MediaItem for one stream, with its URI, a MIME type derived from the protocol and the
 * DRM configuration. Live streams return from the live branch and never reach the offline lookup.
 * An offline VOD with a matching download gets the download's id, cache key, MIME type and stream
 * keys, which replace the protocol MIME type set here.
 */
fun createMediaItem(
    mediaId: String?,
    stream: MediaStream,
    features: Set<Feature>,
    live: Boolean = false,
    lowLatencyLiveConfiguration: LowLatencyLiveConfiguration
): MediaItem {
    val isOffline = features.contains(Feature.OFFLINE_PLAYBACK)
    val builder = MediaItem.Builder()
        .setUri(stream.uri)
        .setMimeType(mimeTypeOf(stream.protocol))
    // The DRM key set is looked up only for offline playback, in the media's download.
    val drmKeySetId = if (isOffline) mediaId?.let { DownloadManager.download(it) }?.request?.keySetId else null
    // For streaming, the key set id is null. When the returned configuration is null, the item
    // carries no DRM configuration.
    val drmConfiguration = DrmUtils.buildDrmConfiguration(stream.contentProtections, drmKeySetId)
    if (drmConfiguration != null) {
        builder.setDrmConfiguration(drmConfiguration)
    }
    // Low-latency DASH gets the fixed default live configuration, and low-latency HLS gets the
    // caller's configuration. Any other live stream is pinned to speed 1.0, so the player makes no
    // speed corrections.
    if (live) {
        val isDash = stream.isLowLatency && stream.protocol == MediaStreamProtocol.DASH
        val isHls = stream.isLowLatency && stream.protocol == MediaStreamProtocol.HLS
        return builder.setLiveConfiguration(
            when {
                isDash -> defaultLiveConfiguration()
                isHls -> lowLatencyLiveConfigurationOf(lowLatencyLiveConfiguration)
                else -> playbackSpeedUnit()
            }
        ).build()
    }

    // vod
    if (mediaId.isNullOrEmpty() || !isOffline) {
        // streaming & single media
        return builder.build()
    }
    // offline
    val download = DownloadManager.download(mediaId) ?: return builder.build()
    // The download is looked up a second time here by mediaId. A media with no download record was
    // already returned as a plain streaming item on the line above.
    return builder
        .setMediaId(download.request.id)
        .setCustomCacheKey(download.request.customCacheKey)
        .setMimeType(download.request.mimeType)
        .setStreamKeys(download.request.streamKeys)
        .build()
}

/**
 * Rebuilds one stream set of a DASH media from its manifest and returns a new Media. If the first
 * period has no adaptation sets, the input media is returned before any text, manifest or stream
 * change. A set holding a single stream is expanded into master, video qualities, an audio auto
 * track and audio tracks. A set that already has several streams is kept as it is.
 */
fun mediaOf(media: Media, dashManifest: DashManifest, masterStream: MediaStream, streamSetIndex: Int, manifest: ByteArray): Media {
    val mediaBuilder = media.toBuilder()

    val textStreams = mutableListOf<MediaText>()
    // Only sideloaded texts are carried over from the media, and they come before the manifest's
    // own text tracks.
    media.mediaTexts
        ?.filterNot { it.embedded }
        ?.takeIf { it.isNotEmpty() }
        ?.let { textStreams.addAll(it) }

    // Only the first period is read, so content in later periods adds no tracks.
    val adaptationSets = getPeriods(dashManifest).firstOrNull()?.adaptationSets
        ?.takeIf { it.isNotEmpty() }
        ?: return media

    // Adaptation type 3 is text. Each text representation becomes a subtitle pointing at its first
    // base URL, trimmed, or at Uri.EMPTY when it has none.
    adaptationSets
        .filter { it.type == 3 } // text
        .flatMap { it.representations }
        .takeIf { it.isNotEmpty() }
        ?.map { representation ->
            createSubtitleStream(representation.format, representation.baseUrls.firstOrNull()?.url?.parseTrimmedUri() ?: Uri.EMPTY, true)
        }
        ?.let { textStreams.addAll(it) }

    if (textStreams.isNotEmpty()) {
        mediaBuilder.setMediaTexts(textStreams)
    }

    // The fetched bytes are stored under the cache key of the master URI. An older entry for the
    // same key is replaced, and entries for other keys are kept.
    val manifestResource = media.manifestResource
    val key = uriCacheKeyFunction.map(masterStream.uri)
    val stream = ByteArrayInputStream(manifest)
    val newManifestResource = when {
        manifestResource == null -> ManifestResource(mapOf(key to stream))
        manifestResource.streamMap != null -> manifestResource.copy(
            streamMap = manifestResource.streamMap!!.toMutableMap().apply {
                remove(key)
                put(key, stream)
            }
        )
        else -> manifestResource.copy(streamMap = mapOf(key to stream))
    }

    // streamSetIndex must point into mediaStreamSets, or this throws IndexOutOfBoundsException.
    val streamSet = media.mediaStreamSets[streamSetIndex]
    val videoTracks = mutableListOf<VideoQuality>()
    val audioTracks = mutableListOf<AudioTrack2>()
    val dimensionType = media.mediaDimension.dimensionType
    // audio and video adaptation sets
    for (adaptationSet in adaptationSets.asSequence().filter { it.type == 1 || it.type == 2 }) {
        for (representation in adaptationSet.representations) {
            // Text tracks and formats that yield no track are ignored here.
            when (val track = representation.format.buildTrackForNull(mediaDimensionType = dimensionType)) {
                is VideoQuality -> videoTracks.add(track)
                is AudioTrack2 -> audioTracks.add(track)
            }
        }
    }
    // Highest resolution first, and by descending bitrate within the same resolution.
    val sortedVideoTracks = videoTracks
        .sortedWith(compareByDescending<VideoQuality> { it.resolution }.thenByDescending { it.bitrate })
        .toMutableList()

    // A single stream is taken to be the master alone, so only then are per-quality streams
    // derived from the manifest.
    val mediaStreams: List<MediaStream> = if (streamSet.streams.size == 1) {
        mutableListOf<MediaStream>().apply {
            add(masterStream)

            // video first, then the audio auto track and the audios
            if (sortedVideoTracks.isNotEmpty()) {
                val videoStreams = mutableListOf<MediaStream>()
                // The third argument to describe is "+" when the next entry has the same
                // resolution. For example, sorted [1080@6M, 1080@4M, 720@3M] passes "+" for the
                // first entry and "" for the other two.
                sortedVideoTracks.forEachWithNeighbors { _, item, _, next ->
                    videoStreams.add(
                        masterStream.copyWithTrack(
                            track = item.toBuilder()
                                .withDisplayName(describe(item, dimensionType, if (next != null && next.resolution == item.resolution) "+" else ""))
                                .build()
                        )
                    )
                }
                addAll(videoStreams)
            }
            if (audioTracks.isNotEmpty()) {
                // The auto audio entry, created with createTrack(streamSetIndex, true), is added
                // only when there are video streams, and it goes before the individual audio
                // tracks.
                if (sortedVideoTracks.isNotEmpty()) {
                    add(masterStream.copyWithTrack(track = createTrack(streamSetIndex, true)))
                }
                addAll(audioTracks.map { masterStream.copyWithTrack(track = it) })
            }
        }
    } else {
        streamSet.streams
    }

    // Marks the media as Dolby Vision if any resulting video stream is, and leaves it unchanged
    // otherwise.
    val mediaDimension = withDolbyVisionHdr(media.mediaDimension, mediaStreams)

    return mediaBuilder
        .setMediaStreamSets(media.mediaStreamSets.toMutableList().apply {
            // Only the set at streamSetIndex is replaced, and the other sets are copied unchanged.
            this[streamSetIndex] = streamSet.copy(streams = mediaStreams)
        })
        .setManifestResource(newManifestResource)
        .setMediaDimension(mediaDimension)
        .build()
}

/**
 * Rebuilds one stream set of an HLS media from its multivariant playlist. It returns the media
 * unchanged for a media playlist or a playlist without variants. Sideloaded texts are followed by
 * subtitle renditions. A single-stream set is expanded into master plus variants, and a
 * multi-stream set is enriched from the best-matching variants. Audio renditions are added only
 * when video or audio is still missing.
 */
fun mediaOf(media: Media, playlist: HlsPlaylist, masterStream: MediaStream, streamSetIndex: Int, manifest: ByteArray): Media {
    val multivariantPlaylist: HlsMultivariantPlaylist = playlist as? HlsMultivariantPlaylist ?: run {
        Logger.error(TAG, "mediaOf: playlist is not HlsMultivariantPlaylist")
        return media
    }

    if (multivariantPlaylist.variants.isEmpty()) {
        Logger.error(TAG, "mediaOf: HlsMultivariantPlaylist's variants is empty")
        return media
    }

    val mediaBuilder = media.toBuilder()

    // Sideloaded, non-embedded texts come first, then one text per subtitle rendition, keeping the
    // rendition's URL.
    val textStreams = mutableListOf<MediaText>().apply {
        addAll(media.mediaTexts?.filterNot { it.embedded }?.takeIf { it.isNotEmpty() } ?: emptyList<MediaText>())

        addAll(
            multivariantPlaylist.subtitles
                ?.ifEmpty { null }
                ?.map { subtitle ->
                    createSubtitleStream(subtitle.format, subtitle.url, true)
                }
                ?: emptyList<MediaText>()
        )
    }

    if (textStreams.isNotEmpty()) {
        mediaBuilder.setMediaTexts(textStreams)
    }

    val manifestResource = media.manifestResource
    val key = uriCacheKeyFunction.map(masterStream.uri)
    val stream = ByteArrayInputStream(manifest)
    val newManifestResource = when {
        manifestResource == null -> ManifestResource(mapOf(key to stream))
        manifestResource.streamMap != null -> manifestResource.copy(
            streamMap = manifestResource.streamMap!!.toMutableMap().apply {
                remove(key)
                put(key, stream)
            }
        )
        else -> manifestResource.copy(streamMap = mapOf(key to stream))
    }

    val streamSet = media.mediaStreamSets[streamSetIndex]
    // Empty when the playlist has no audio renditions. Otherwise it holds an auto track first,
    // then one stream per audio rendition.
    val audioStreams = withAutoTrack(masterStream, streamSetIndex, multivariantPlaylist.audios.toRenditionStreams(true))
    // Video variants are preferred over audio-only ones, then converted and sorted by
    // toMediaStreams.
    val manifestMediaStreams = filterPreferredVariants(multivariantPlaylist.variants).toMediaStreams(media.mediaDimension.dimensionType)

    val mediaStreams: MutableList<MediaStream> = if (streamSet.streams.size == 1) {
        mutableListOf<MediaStream>().apply {
            add(masterStream)
            addAll(manifestMediaStreams)
        }
    } else {
        // all() is true for an empty list, so no manifest streams leads to pickBestAudioStreams,
        // which then returns the existing streams unchanged.
        if (manifestMediaStreams.all { it.isAudioOnly }) {
            pickBestAudioStreams(streamSet.streams, manifestMediaStreams)
        } else {
            streamSet.streams.pickBestVideoStreams(manifestMediaStreams)
        }.toMutableList()
    }

    // Finds which track kinds the chosen streams already cover. For example, master plus
    // video-only variants gives hasAudio false, so the audio renditions are appended.
    var hasVideo = false
    var hasAudio = false
    for (mediaStream in mediaStreams) {
        if (mediaStream.track is VideoQuality) {
            hasVideo = true
        } else if (mediaStream.track is AudioTrack2) {
            hasAudio = true
        }
    }
    // the audio renditions are only added when video or audio is missing
    if ((!hasVideo || !hasAudio) && audioStreams.isNotEmpty()) {
        mediaStreams.addAll(audioStreams)
    }

    val mediaDimension = withDolbyVisionHdr(media.mediaDimension, mediaStreams)

    return mediaBuilder
        .setMediaStreamSets(media.mediaStreamSets.toMutableList().apply {
            this[streamSetIndex] = streamSet.copy(streams = mediaStreams)
        })
        .setMediaDimension(mediaDimension)
        .setManifestResource(newManifestResource)
        .build()
}

/**
 * The rendition streams are rebuilt from masterStream with copyWithTrack, each keeping its own URI
 * and track, after an auto track made by createTrack(streamSetIndex, true).
 */
private fun withAutoTrack(masterStream: MediaStream, streamSetIndex: Int, streams: List<MediaStream>?): List<MediaStream> {
    if (streams.isNullOrEmpty()) {
        return emptyList()
    }
    return mutableListOf<MediaStream>().apply {
        add(masterStream.copyWithTrack(track = createTrack(streamSetIndex, true)))
        addAll(streams.map { masterStream.copyWithTrack(uri = it.uri, track = it.track) })
    }
}

/**
 * Reads the protection system UUID from a PSSH atom's bytes. A null input gives null.
 */
fun uuidFromBytes(uuidBytes: ByteArray?): UUID? =
    uuidBytes?.let { PsshAtomUtil.parseUuid(it) }

/**
 * False only when some variant carries video and the playlist also lists separate audio
 * renditions. An audio-only playlist, or video without audio renditions, counts as muxed.
 */
fun playingMuxedStream(multivariantPlaylist: HlsMultivariantPlaylist): Boolean {
    val hasVideoVariant = multivariantPlaylist.variants.firstOrNull {
        it.format.height > 0 || Util.getCodecsOfType(it.format.codecs, 2) != null
    } != null
    return !(hasVideoVariant && multivariantPlaylist.audios.isNotEmpty())
}

/**
 * HLS manifests use the multivariant rule above. Any other object, including null-like unknown
 * manifests, counts as muxed.
 */
fun playingMuxedStream(manifest: Any): Boolean {
    return when (manifest) {
        is HlsManifest -> playingMuxedStream(manifest.multivariantPlaylist)
        is DashManifest -> {
            // A DASH manifest stops being muxed once any single period has both an audio and a
            // video adaptation set.
            var muxed = true
            for (periodIndex in 0 until manifest.periodCount) {
                val period = manifest.getPeriod(periodIndex)
                // number of distinct audio/video types in the period
                val types = period.adaptationSets
                    .asSequence()
                    .filter { it.type == 1 || it.type == 2 }
                    .distinctBy { it.type }
                    .count()
                // distinctBy leaves at most the two types 1 and 2, so several audio sets with no
                // video still count as one type.
                if (types >= 2) {
                    muxed = false
                }
            }
            muxed
        }
        else -> true
    }
}

/**
 * Logs each group on its own indented block, two spaces deeper per nesting level. Every line is
 * logged at error level.
 */
fun TrackGroupArray.dump(tag: String? = null, indent: String = "") {
    val logTag = tag ?: "TrackGroupArray"
    if (length == 0) {
        Logger.error(logTag, "$indent[]")
        return
    }
    Logger.error(logTag, "$indent[")
    for (i in 0 until length) {
        get(i).dump(tag, "$indent  ")
    }
    Logger.error(logTag, "$indent]")
}

fun ExoTrackSelection.dump(tag: String? = null, indent: String = "") {
    Logger.error(tag ?: "TrackSelection", "$indent: ${selectedFormat}")
}

/**
 * Entries that are null or not ExoTrackSelection are skipped, so an empty slot prints nothing
 * between the brackets.
 */
fun TrackSelectionArray.dump(tag: String? = null) {
    val logTag = tag ?: "TrackSelectionArray"
    if (length == 0) {
        Logger.error(logTag, "[]")
        return
    }
    Logger.error(logTag, "[")
    for (i in 0 until length) {
        (get(i) as? ExoTrackSelection)?.dump(tag, "  ")
    }
    Logger.error(logTag, "]")
}

/**
 * Logs each Format of the group on its own line, using the Format's string form.
 */
private fun TrackGroup.dump(tag: String? = null, indent: String = "") {
    val logTag = tag ?: "TrackGroup"
    if (length == 0) {
        Logger.error(logTag, "$indent[]")
        return
    }
    Logger.error(logTag, "$indent[")
    for (i in 0 until length) {
        Logger.error(logTag, "$indent  ${getFormat(i)}")
    }
    Logger.error(logTag, "$indent]")
}

/**
 * systemId must be a UUID string, or UUID.fromString throws IllegalArgumentException. The atom
 * wraps data with no key IDs.
 */
fun psshAtomOf(protectionSystem: ProtectionSystem, data: ByteArray): ByteArray =
    PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), data)

/**
 * Same as above, with optional key IDs and optional data passed to PsshAtomUtil.
 */
fun psshAtomOf(protectionSystem: ProtectionSystem, kids: Array<UUID>?, data: ByteArray?): ByteArray =
    PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), kids, data)

/**
 * Upgrades only from NONE. A media already marked with another HDR type keeps it even when Dolby
 * Vision streams are present.
 */
private fun withDolbyVisionHdr(mediaDimension: MediaDimension, mediaStreams: List<MediaStream>): MediaDimension {
    if (mediaDimension.hdrType == HdrType.NONE &&
        mediaStreams.any { (it.track as? VideoQuality)?.hdrType == HdrType.DOLBY_VISION }
    ) {
        return mediaDimension.copy(hdrType = HdrType.DOLBY_VISION)
    }
    return mediaDimension
}

/**
 * Negative tolerances are clamped to 0. For example, -5 µs becomes 0, which asks for an exact seek
 * on that side.
 */
fun toExoSeekParameters(seekParams: SeekParams): SeekParameters {
    return SeekParameters(
        seekParams.toleranceBeforeUs.coerceAtLeast(0).coerceAtMost(Long.MAX_VALUE),
        seekParams.toleranceAfterUs.coerceAtLeast(0).coerceAtMost(Long.MAX_VALUE)
    )
}

// track type (1 audio, 2 video, 3 text) to renderer index
fun rendererIndexOf(trackType: Int): Int {
    // Audio goes to renderer 1, video to 0 and text to 2, and unknown types give -1. trackTypeOf
    // below reverses this mapping.
    return when (trackType) {
        1 -> 1
        2 -> 0
        3 -> 2
        else -> -1
    }
}

/**
 * True for an HLS manifest whose media playlist declares a part target duration (low-latency HLS
 * parts); any other manifest, DASH included, is not low latency.
 */
fun isLowLatency(manifest: Any?): Boolean =
    (manifest as? HlsManifest)?.mediaPlaylist?.let { it.partTargetDurationUs > 0 } ?: false

// media3 track type (1 audio, 2 video, 3 text) to the player's track type (0 video, 1 audio, 2 text)
fun toTrackType(exoTrackType: Int): Int {
    return when (exoTrackType) {
        2 -> 0
        1 -> 1
        3 -> 2
        else -> -1
    }
}

// the player's track type to media3's; anything else is C.TRACK_TYPE_NONE (-2)
fun toExoTrackType(trackType: Int): Int {
    return when (trackType) {
        0 -> 2
        1 -> 1
        2 -> 3
        else -> -2
    }
}

// renderer index to track type
fun trackTypeOf(rendererIndex: Int): Int {
    // Inverse of rendererIndexOf. For example, renderer 0 gives 2, the media3 video type.
    return when (rendererIndex) {
        0 -> 2
        1 -> 1
        2 -> 3
        else -> -1
    }
}

/**
 * Keeps only sideloaded subtitles that have a URI, and returns null instead of an empty list when
 * none remain. The MIME type defaults to WebVTT, and selection flag 1 is C.SELECTION_FLAG_DEFAULT.
 */
fun List<MediaText>?.toSubtitleConfigurations(): List<MediaItem.SubtitleConfiguration>? {
    return this
        ?.filter { !it.embedded && it.uri != null }
        ?.takeIf { it.isNotEmpty() }
        ?.map { subtitle ->
            MediaItem.SubtitleConfiguration.Builder(subtitle.uri!!)
                .setId(subtitle.id)
                .setMimeType(subtitle.mimeType ?: "text/vtt")
                .setLabel(subtitle.displayName)
                .setSelectionFlags(1)
                .build()
        }
}

/**
 * Names the four media3 Player states. Any other value is shown together with its number, e.g. 7
 * gives "STATE_UNKNOWN[7]".
 */
val Int.playbackStateName: String
    get() = when (this) {
        1 -> "STATE_IDLE"
        2 -> "STATE_BUFFERING"
        3 -> "STATE_READY"
        4 -> "STATE_ENDED"
        else -> "STATE_UNKNOWN[$this]"
    }

/**
 * Builds a new AdaptationSet from the given fields, each defaulting to the receiver's value, so an
 * interceptor can change one field and keep the rest.
 */
internal fun AdaptationSet.copy(
    id: Long = this.id,
    type: Int = this.type,
    representations: List<Representation> = this.representations,
    accessibilityDescriptors: List<Descriptor> = this.accessibilityDescriptors,
    essentialProperties: List<Descriptor> = this.essentialProperties,
    supplementalProperties: List<Descriptor> = this.supplementalProperties
): AdaptationSet =
    AdaptationSet(
        id,
        type,
        representations,
        accessibilityDescriptors,
        essentialProperties,
        supplementalProperties
    )

/**
 * Returns null when the format yields no track. A null URL becomes Uri.EMPTY.
 */
private fun Format.toMediaStream(
    url: Uri? = null,
    isAudio: Boolean = false,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): MediaStream? {
    val track = buildTrackForNull(isAudio, mediaDimensionType) ?: return null
    return MediaStream(url ?: Uri.EMPTY, track)
}

/**
 * Rebuilds a DashManifest field by field. The default period list holds the receiver's own Period
 * objects in order.
 */
internal fun DashManifest.copy(
    availabilityStartTimeMs: Long = this.availabilityStartTimeMs,
    durationMs: Long = this.durationMs,
    minBufferTimeMs: Long = this.minBufferTimeMs,
    dynamic: Boolean = this.dynamic,
    minUpdatePeriodMs: Long = this.minUpdatePeriodMs,
    timeShiftBufferDepthMs: Long = this.timeShiftBufferDepthMs,
    suggestedPresentationDelayMs: Long = this.suggestedPresentationDelayMs,
    publishTimeMs: Long = this.publishTimeMs,
    programInformation: ProgramInformation? = this.programInformation,
    utcTiming: UtcTimingElement? = this.utcTiming,
    serviceDescription: ServiceDescriptionElement? = this.serviceDescription,
    location: Uri? = this.location,
    periods: List<Period> = getPeriods(this)
): DashManifest =
    DashManifest(
        availabilityStartTimeMs,
        durationMs,
        minBufferTimeMs,
        dynamic,
        minUpdatePeriodMs,
        timeShiftBufferDepthMs,
        suggestedPresentationDelayMs,
        publishTimeMs,
        programInformation,
        utcTiming,
        serviceDescription,
        location,
        periods
    )

/**
 * Field-by-field copy of a multivariant playlist, with a null baseUri stored as an empty string.
 * copyHlsPlaylist calls it with every default.
 */
fun HlsMultivariantPlaylist.copy(
    baseUri: String? = this.baseUri,
    tags: List<String> = this.tags,
    variants: List<Variant> = this.variants,
    videos: List<Rendition> = this.videos,
    audios: List<Rendition> = this.audios,
    subtitles: List<Rendition> = this.subtitles,
    closedCaptions: List<Rendition> = this.closedCaptions,
    muxedAudioFormat: Format? = this.muxedAudioFormat,
    muxedCaptionFormats: List<Format>? = this.muxedCaptionFormats,
    hasIndependentSegments: Boolean = this.hasIndependentSegments,
    variableDefinitions: Map<String, String> = this.variableDefinitions,
    sessionKeyDrmInitData: List<DrmInitData> = this.sessionKeyDrmInitData
): HlsMultivariantPlaylist = HlsMultivariantPlaylist(
    baseUri ?: "",
    tags,
    variants,
    videos,
    audios,
    subtitles,
    closedCaptions,
    muxedAudioFormat,
    muxedCaptionFormats,
    hasIndependentSegments,
    variableDefinitions,
    sessionKeyDrmInitData
)

/**
 * Drops variants whose shorter side is 0, then sorts by the bitrateFor value descending and by
 * declared bitrate descending. Variants whose format yields no track are dropped.
 */
fun List<Variant>.toMediaStreams(mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL): List<MediaStream> {
    return asSequence()
        .filterNot { it.format.resolution() == 0 }
        .sortedWith(compareByDescending<Variant> { bitrateFor(it.format) }.thenByDescending { it.format.bitrate })
        .mapIndexedNotNull { _, variant ->
            variant.format.toMediaStream(variant.url, mediaDimensionType = mediaDimensionType)
        }
        .toList()
}

/**
 * Returns null rather than an empty list for no renditions, which withAutoTrack treats the same as
 * empty.
 */
fun List<Rendition>.toRenditionStreams(isAudio: Boolean): List<MediaStream>? {
    return takeIf { it.isNotEmpty() }
        ?.mapIndexedNotNull { _, rendition ->
            rendition.format.toMediaStream(rendition.url ?: Uri.EMPTY, isAudio)
        }
}

/**
 * A format without an id gets an empty id string.
 */
private fun createSubtitleStream(format: Format, uri: Uri?, isFromManifest: Boolean = false): MediaText =
    createSubtitleStream(format.language, format.id ?: "", uri, format.label, isFromManifest)

/**
 * A media playlist is copied with its own start time and discontinuity sequence. Any other
 * playlist is cast to HlsMultivariantPlaylist and copied.
 */
@JvmName("copyHlsPlaylist")
fun HlsPlaylist.copyHlsPlaylist(): HlsPlaylist {
    return if (this is HlsMediaPlaylist) {
        copyWith(startTimeUs, discontinuitySequence)
    } else {
        (this as HlsMultivariantPlaylist).copy()
    }
}

// Starts playback the given duration before the end of the segments.
fun HlsMediaPlaylist.copyWithStartOffset(targetOffsetFromEndUs: Long): HlsMediaPlaylist {
    // Walks segments from the last one backwards, summing durations until the sum reaches the
    // target. The start offset is measured from the playlist start. For example, a 60 s playlist
    // of 6 s segments with a 10 s target stops after two segments (12 s), giving an offset of 48
    // s, which lands on a segment boundary.
    var accumulatedDurationUs = 0L
    // C.TIME_UNSET when the segments are shorter than the offset
    var startOffsetUs = C.TIME_UNSET
    for (segment in segments.asReversed()) {
        accumulatedDurationUs += segment.durationUs
        if (accumulatedDurationUs >= targetOffsetFromEndUs) {
            startOffsetUs = durationUs - accumulatedDurationUs
            break
        }
    }
    // Every field except the start offset is passed through unchanged.
    return HlsMediaPlaylist(
        playlistType,
        baseUri,
        tags,
        startOffsetUs,
        preciseStart,
        startTimeUs,
        hasDiscontinuitySequence,
        discontinuitySequence,
        mediaSequence,
        version,
        targetDurationUs,
        partTargetDurationUs,
        hasIndependentSegments,
        hasEndTag,
        hasProgramDateTime,
        protectionSchemes,
        segments,
        trailingParts,
        serverControl,
        renditionReports
    )
}

/**
 * Picks audio or video for a format, builds the track and sets its display name with describe.
 * Video tracks also get heightBitrate from bitrateFor.
 */
private fun Format.buildTrackForNull(
    isAudio: Boolean = false,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): Track? {
    // 1: audio, 2: video
    var trackType = 1
    // Video is chosen when the codecs string names no audio codec or the format has a height. With
    // isAudio true, an empty codecs string keeps audio. For example, "mp4a.40.2" with no height is
    // audio, "avc1.64001f,mp4a.40.2" with height 720 is video, and null codecs with isAudio false
    // is video.
    if (Util.getCodecsOfType(codecs, 1) == null || height > 0) {
        if (!codecs.isNullOrEmpty() || !isAudio) {
            trackType = 2
        }
    }
    // A null track means this format yields no stream, and callers drop it.
    val track = buildTrackForType(this, trackType) ?: return null
    val resolvedTrack = if (track is VideoQuality) {
        track.toBuilder().setHeightBitrate(bitrateFor(this)).build()
    } else {
        track
    }
    return resolvedTrack.toBuilder().withDisplayName(describe(resolvedTrack, mediaDimensionType)).build()
}

/**
 * Protocols other than HLS, DASH and SmoothStreaming get no MIME type.
 */
private fun mimeTypeOf(protocol: MediaStreamProtocol): String? {
    return when (protocol) {
        MediaStreamProtocol.HLS -> "application/x-mpegURL"
        MediaStreamProtocol.DASH -> "application/dash+xml"
        MediaStreamProtocol.SS -> "application/vnd.ms-sstr+xml"
        else -> null
    }
}

// trackType: 0 guesses from the format, 1 audio, 2 video, 3 text
fun buildTrackForType(format: Format, trackType: Int): Track? {
    // Type 0 infers the kind from the format. Types 1 to 3 build an audio, video or text track,
    // and any other value gives null.
    return when (trackType) {
        0 -> when {
            // -1 is Format.NO_VALUE. Both dimensions known means video. Otherwise a known channel
            // count means audio, and a format with neither yields no track.
            format.width != -1 && format.height != -1 -> buildTrackForType(format, 2)
            format.channelCount != -1 -> buildTrackForType(format, 1)
            else -> null
        }
        1 -> {
            val codecs = format.codecs
            // An explicit sample MIME type wins. Otherwise it is derived from the codecs string,
            // and with no codecs it stays null.
            val mimeType = format.sampleMimeType
                ?: if (!codecs.isNullOrEmpty()) androidx.media3.common.MimeTypes.getAudioMediaMimeType(codecs) else null
            // Without a format id, the id is built from the Format's string form, so it changes
            // whenever any format field changes.
            val track = AudioTrack2(
                format.id ?: "audio:$format",
                format.bitrate,
                format.language,
                format.label ?: "",
                format.channelCount,
                format.selectionFlags,
                false,
                mimeType,
                format.codecs,
                format.sampleRate,
                format.containerMimeType
            )
            // The label text after the last "/ACHM/" is stored as a track extra. For example,
            // "Main/ACHM/5.1" stores "5.1". A label without the marker yields "", which becomes
            // null, so no extra is stored.
            val channelParams = format.label?.let { it.substringAfterLast("/ACHM/", "").emptyToNull() }
            if (channelParams != null) {
                track.extras["Track.extra_key_audio_channel_params"] = channelParams
            }
            track
        }
        2 -> {
            val codecs = format.codecs
            val mimeType = format.sampleMimeType
                ?: if (!codecs.isNullOrEmpty()) androidx.media3.common.MimeTypes.getVideoMediaMimeType(codecs) else null
            // Keeps only the video codec from a muxed codecs string, so "avc1.64001f,mp4a.40.2"
            // becomes the avc1 part.
            val videoCodecs = if (!codecs.isNullOrEmpty()) Util.getCodecsOfType(format.codecs, 2) else null
            // Without a label, the display name is the shorter side, e.g. 1280x720 gives "720".
            VideoQuality(
                format.id ?: "video:$format",
                format.bitrate,
                format.width,
                format.height,
                format.frameRate,
                type = format.selectionFlags,
                isAdaptive = false,
                displayName = format.label ?: "${min(format.width, format.height)}",
                mimeType = mimeType,
                codecs = videoCodecs,
                containerMimeType = format.containerMimeType
            )
        }
        // A missing language is stored as an empty string.
        3 -> TextTrack(
            format.id ?: "text:$format",
            format.label,
            format.language ?: "",
            format.selectionFlags,
            format.containerMimeType
        )
        else -> null
    }
}

/**
 * Fills the base audio streams' missing details from the closest manifest audio stream. Base
 * streams that are adaptive or not audio are returned unchanged.
 */
private fun pickBestAudioStreams(base: List<MediaStream>, audios: List<MediaStream>): List<MediaStream> {
    val audioStreams = audios.filter { it.track is AudioTrack2 }
    // With fewer than two candidate audio streams there is nothing to choose between, so the base
    // list is returned unchanged.
    if (audioStreams.size <= 1) {
        return base
    }
    return base.map { boundaryStream ->
        var result = boundaryStream
        if (!boundaryStream.track.isAdaptive) {
            val boundaryTrack = boundaryStream.track as? AudioTrack2
            if (boundaryTrack != null) {
                // minWithOrNull over a descending comparator picks the candidate with the highest
                // matchScore, and among equal scores the one whose bitrate is closest to the base
                // track's.
                val bestStream = audioStreams.minWithOrNull(
                    compareByDescending<MediaStream> { checkNotNull(it.track as? AudioTrack2).matchScore(boundaryTrack) }
                        .thenBy { abs(boundaryTrack.bitrate - it.track.bitrate) }
                )
                if (bestStream != null) {
                    // The base stream keeps its own URI unless it is Uri.EMPTY, in which case the
                    // candidate's URI is used.
                    val uri = if (boundaryStream.uri == Uri.EMPTY) bestStream.uri else boundaryStream.uri
                    val builder = boundaryTrack.toBuilder()
                    val bestTrack = bestStream.track as AudioTrack2
                    // Only positive or non-empty candidate values overwrite the base track's
                    // values, so a candidate's unknown field never erases a known one.
                    if (bestTrack.channelCount > 0) {
                        builder.setChannelCount(bestTrack.channelCount)
                    }
                    if (bestTrack.bitrate > 0) {
                        builder.withBitrate(bestTrack.bitrate)
                    }
                    if (bestTrack.sampleRate > 0) {
                        builder.setSampleRate(bestTrack.sampleRate)
                    }
                    bestTrack.codecs?.emptyToNull()?.let { builder.withCodecs(it) }
                    bestTrack.mimeType?.emptyToNull()?.let { builder.withMimeType(it) }
                    bestTrack.containerMimeType?.emptyToNull()?.let { builder.withContainerMimeType(it) }
                    result = boundaryStream.copyWithTrack(uri = uri, track = builder.build())
                }
            }
        }
        result
    }
}

/**
 * Minimum and maximum speed are both 1.0, so live playback is never sped up or slowed down to
 * reach a target offset.
 */
fun playbackSpeedUnit(): MediaItem.LiveConfiguration =
    MediaItem.LiveConfiguration.Builder()
        .setMinPlaybackSpeed(1.0F)
        .setMaxPlaybackSpeed(1.0F)
        .build()

/**
 * Fills the base video streams' missing details from the best-matching variant stream. Base
 * streams that are adaptive or not video are returned unchanged.
 */
fun List<MediaStream>.pickBestVideoStreams(variantStreams: List<MediaStream>): List<MediaStream> {
    val videoTracks = variantStreams.mapNotNull { it.track as? VideoQuality }
    // Needs at least two video candidates and at least two base streams. Otherwise the receiver is
    // returned unchanged.
    if (videoTracks.size <= 1 || size <= 1) {
        return this
    }
    return map { boundaryStream ->
        var result = boundaryStream
        if (!boundaryStream.track.isAdaptive && boundaryStream.track is VideoQuality) {
            // Orders candidates by scoreAgainst the base track, highest first, then by closest
            // bitrate, and takes the first.
            val bestStream = variantStreams.filter { it.track is VideoQuality }.sortedWith(
                compareByDescending<MediaStream> {
                    (it.track as? VideoQuality)!!.scoreAgainst((boundaryStream.track as? VideoQuality)!!)
                }.thenBy { abs(it.track.bitrate - boundaryStream.track.bitrate) }
            ).firstOrNull()
            // Copies only MIME type, positive bitrate, container MIME type and a non-NONE HDR
            // type. Resolution and the other fields stay as the base track has them, and an empty
            // base URI takes the candidate's URI.
            if (bestStream != null) {
                val uri = if (boundaryStream.uri == Uri.EMPTY) bestStream.uri else boundaryStream.uri
                val builder = (boundaryStream.track as VideoQuality).toBuilder()
                val bestTrack = bestStream.track as VideoQuality
                bestTrack.mimeType?.emptyToNull()?.let { builder.withMimeType(it) }
                bestTrack.bitrate.takeIf { it > 0 }?.let { builder.withBitrate(it) }
                bestTrack.containerMimeType?.emptyToNull()?.let { builder.withContainerMimeType(it) }
                bestTrack.hdrType.takeIf { it != HdrType.NONE }?.let { builder.setHdrType(it) }
                result = boundaryStream.copyWithTrack(uri = uri, track = builder.build())
            }
        }
        result
    }
}

/**
 * Loads and parses a DASH manifest with the retry behaviour of fetchManifest, and also returns its
 * raw bytes.
 */
fun fetchDashManifest(
    uri: Uri,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    interceptors: List<DataInterceptor>? = null
): Single<Pair<DashManifest, ByteArray>> {
    return fetchManifest(uri, DashManifestParser(), userAgent, manifestResource, interceptors)
}

/**
 * Loads an HLS playlist with the same behaviour. allowChunklessPreparation is passed to the
 * playlist parser.
 */
fun fetchHlsPlaylist(
    uri: Uri,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    interceptors: List<DataInterceptor>? = null,
    allowChunklessPreparation: Boolean = false
): Single<Pair<HlsPlaylist, ByteArray>> {
    return fetchManifest(uri, DuplicatableHlsPlaylistParser(allowChunklessPreparation), userAgent, manifestResource, interceptors)
}

/**
 * Each subscription builds a new byte sink and data source, loads and parses the URI, and emits
 * the parsed value paired with the exact bytes read. Any failure, including an empty sink,
 * resubscribes after a 5 s delay, for at most five retries.
 */
private fun <T : Any> fetchManifest(
    uri: Uri,
    parser: ParsingLoadable.Parser<T>,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    interceptors: List<DataInterceptor>? = null,
    allowGzip: Boolean = true
): Single<Pair<T, ByteArray>> {
    return Single.create<Pair<T, ByteArray>> { emitter ->
        val dataSink = ByteArrayDataSink()
        // Errors from building the pipeline, opening the source or parsing are all caught here and
        // then sent to the emitter below.
        val result = runCatching {
            // TeeDataSource copies every byte the parser reads into dataSink, so the raw manifest
            // is kept without a second request.
            val dataSource = TeeDataSource(
                buildDataSourcePipeline(
                    PrismPlayer.requireConfig().application,
                    manifest = manifestResource,
                    interceptors = interceptors,
                    upstreamFactory = userAgent?.let { createDataSourceFactory(userAgent = it) }
                ).createDataSource(),
                dataSink
            )
            // Flag 1 is DataSpec.FLAG_ALLOW_GZIP, and allowGzip is never false for the callers
            // above.
            val dataSpecBuilder = DataSpec.Builder().setUri(uri)
            if (allowGzip) {
                // FLAG_ALLOW_GZIP
                dataSpecBuilder.setFlags(1)
            }
            // 4: manifest data type
            ParsingLoadable.load(dataSource, parser, dataSpecBuilder.build(), 4)
        }

        // Nothing is emitted after disposal. A successful parse that left the sink without data is
        // reported as an error, which also leads to a retry.
        if (result.isSuccess && !emitter.isDisposed) {
            if (dataSink.data != null) {
                emitter.onSuccess(result.getOrThrow() to dataSink.data!!)
            } else {
                emitter.onError(IllegalStateException("fetchManifest: data is null"))
            }
        }

        result.exceptionOrNull()?.let { throwable ->
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }
    }.retryWhen { errors ->
        errors.take(5).delay(5_000L, TimeUnit.MILLISECONDS)
    }
}
