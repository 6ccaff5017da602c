/*
 * Helpers that inspect, build and rewrite the player's Media, MediaStreamSet and MediaStream
 * values: track ids and labels, DRM lookup, HDR tagging, Dolby Vision selection, and splitting
 * sets into video and audio TrackGroups. Each transform returns a new Media or set through
 * toBuilder or copy and never mutates its input. The HDR path runs applyHdrType to tag tracks,
 * then stripDolbyVisionStreams or applyDolbyVisionSelection to rewrite or reorder Dolby Vision
 * streams against the others. selectPreferredStreams, QUALITY_COMPARATOR, dolbyVisionFilter and
 * the '+' id suffixes from filterVideoTrackByCodecs work together when same-resolution tracks of
 * different codecs are merged.
 */
@file:JvmName("MediaUtils")

package com.naver.prismplayer.utils

import android.media.MediaDrm
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.generateTransactionId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.trackType
import androidx.core.net.toUri
import java.util.Locale
import java.util.UUID

const val PLUS_SIGN = "+"

/**
 * Ads and live media have no content URL, so either flag yields null even when a content id is
 * set.
 */
internal fun Media.getContentUrl(): String? {
    return if (!isAd && !isLive) mediaMeta.contentId else null
}

/**
 * Only 360 and 180 dimensions get 's'; every other type, including normal video, gets 'p'.
 */
internal fun dimensionSuffix(mediaDimensionType: MediaDimensionType): Char {
    return when (mediaDimensionType) {
        MediaDimensionType.DIMENSION_360, MediaDimensionType.DIMENSION_180 -> {
            's' // 360s, 180s
        }
        else -> 'p'
    }
}

// Higher resolution first, then higher bitrate.
val QUALITY_COMPARATOR: Comparator<MediaStream> =
        compareByDescending<MediaStream> { (it.track as? VideoQuality)?.resolution ?: 0 }
                .thenByDescending { it.track.bitrate }

internal val MediaStream.videoTrack: VideoQuality?
    get() = track as? VideoQuality

internal val MediaStream.audioTrack: AudioTrack2?
    get() = track as? AudioTrack2

internal val MediaStream.subtitleTrack: TextTrack?
    get() = track as? TextTrack

internal val MediaStreamSet.videoTracks: List<VideoQuality>
    get() = streams.mapNotNull { stream -> stream.track as? VideoQuality }

internal val MediaStreamSet.audioTracks: List<AudioTrack2>
    get() = streams.mapNotNull { stream -> stream.track as? AudioTrack2 }

/**
 * True when every stream is audio-only, and also true for an empty list because all() holds
 * vacuously.
 */
internal val List<MediaStream>.hasNullTrack: Boolean
    get() = all { it.isAudioOnly }

/**
 * Needs at least one video and one audio track anywhere in the list, not necessarily in the same
 * stream.
 */
internal val List<MediaStream>.hasVideoAndAudioTracks: Boolean
    get() = any { it.track is VideoQuality } && any { it.track is AudioTrack2 }

internal val Media.hasEmptyStreamSet: Boolean
    get() = mediaStreamSets.all { it.streams.isEmpty() }

/**
 * Null media counts as empty; a media with no stream sets at all is also treated as empty.
 */
internal val Media?.isNullOrEmptyStreamSet: Boolean
    get() = this == null || mediaStreamSets.all { it.streams.isEmpty() }

/**
 * Only these four systems are queried against the device's MediaDrm; any other system is passed
 * through by isSupported.
 */
internal val ProtectionSystem.isCommon: Boolean
    get() = this in arrayOf(ProtectionSystem.WIDEVINE, ProtectionSystem.PLAYREADY,
            ProtectionSystem.COMMON, ProtectionSystem.CLEAR_KEY)

internal fun ProtectionSystem.isSupported(): Boolean {
    return if (this.isCommon) {
        // UUID.fromString throws IllegalArgumentException if systemId is not in UUID form, so only
        // common systems may reach this call.
        MediaDrm.isCryptoSchemeSupported(UUID.fromString(this.systemId))
    } else true
}

internal fun Media.isProtectedBy(system: ProtectionSystem): Boolean {
    return findDrmInfo { it.protectionSystem == system } != null
}

/**
 * Walks every set and stream in order and returns the first matching ContentProtection; streams
 * with null protections are skipped.
 */
internal fun Media.findDrmInfo(predicate: (ContentProtection) -> Boolean): ContentProtection? {
    mediaStreamSets.forEach { streamSet ->
        streamSet.streams.forEach { mediaStream ->
            mediaStream.contentProtections?.forEach { drmInfo ->
                if (predicate(drmInfo)) return drmInfo
            }
        }
    }
    return null
}

internal fun ContentProtection.isSupported(): Boolean {
    // A protection without a system is treated as unsupported.
    return protectionSystem?.isSupported() ?: false
}

internal fun findProtectionSystem(uuid: UUID): ProtectionSystem? {
    // Matches against UUID.toString, which gives the lowercase dashed form, so systemId must be
    // stored the same way to be found.
    return ProtectionSystem.values().find { it.systemId == uuid.toString() }
}

/**
 * Example: width 1280 for video gives "video_1280_auto"; no width with isAudio gives "audio_auto".
 */
internal fun buildAutoTrackId(width: Int? = null, isAudio: Boolean = false): String {
    return StringBuilder()
            .append(if (isAudio) "audio" else "video")
            .append(width?.let { "_$it" } ?: "")
            .append("_auto")
            .toString()
}

/**
 * Example: (null, 128000, 2) gives "audio_128000_2"; a width of 0 still adds "_0", because only
 * null is skipped.
 */
internal fun buildAudioTrackId(width: Int?, bitrate: Int, channels: Int): String {
    return StringBuilder()
            .append("audio")
            .append(width?.let { "_$it" } ?: "")
            .append("_${bitrate}_${channels}")
            .toString()
}

/**
 * Same layout as buildAudioTrackId with a "video" prefix, e.g. (720, 2500000, 0) gives
 * "video_720_2500000_0".
 */
internal fun buildVideoTrackId(width: Int?, bitrate: Int, channels: Int): String {
    return StringBuilder()
            .append("video")
            .append(width?.let { "_$it" } ?: "")
            .append("_${bitrate}_${channels}")
            .toString()
}

internal fun List<MediaStreamSet>.mapMediaStream(
        transform: (MediaStream) -> MediaStream
): List<MediaStreamSet> {
    return map { mediaStreamSet ->
        mediaStreamSet.copy(streams = mediaStreamSet.streams.map(transform))
    }
}

/**
 * Streams mapped to null are dropped, but a set left with no streams is still kept in the result.
 */
internal fun List<MediaStreamSet>.mapToMediaStreamSets(
        transform: (MediaStream) -> MediaStream?
): List<MediaStreamSet> {
    return map { mediaStreamSet ->
        mediaStreamSet.copy(streams = mediaStreamSet.streams.mapNotNull(transform))
    }
}

internal fun buildGroupId(groupIndex: Int, protocol: MediaStreamProtocol): String {
    // The id is the group index, an underscore and the protocol's string form, so two sets with
    // the same index and protocol share an id.
    return "${groupIndex}_$protocol"
}

internal fun createStreamSet(
        groupIndex: Int,
        mediaStreams: List<MediaStream>
): MediaStreamSet {
    // The first stream decides the protocol for the whole set; an empty list yields UNKNOWN.
    val protocol = mediaStreams.firstOrNull()?.protocol ?: MediaStreamProtocol.UNKNOWN
    val groupId = buildGroupId(groupIndex, protocol)
    return MediaStreamSet(mediaStreams, groupId)
}

internal fun createSubtitleStream(
        language: String?,
        id: String,
        uri: Uri?,
        name: String? = null,
        isEmbedded: Boolean = false
): MediaText {
    // When the language resolves, the locale fills the language, country and labels; otherwise
    // only id, uri and name are set.
    val localeCompat = LocaleCompat.find(language)
    return if (localeCompat != null) {
        var displayName: String = localeCompat.displayName
        var subLabel: String? = localeCompat.script
        // A non-empty caller name replaces the locale display name and clears the script
        // sub-label, so the two never show together.
        if (name != null && name.isNotEmpty()) {
            displayName = name
            subLabel = null
        }
        MediaText(
                id = id,
                uri = uri,
                language = localeCompat.locale.language,
                country = localeCompat.locale.country,
                locale = localeCompat.locale.localeToString(),
                displayName = displayName,
                subLabel = subLabel,
                embedded = isEmbedded
        )
    } else MediaText(
            id = id,
            uri = uri,
            displayName = name
    )
}

internal fun toDimension(resolutionString: String, mediaDimensionType: MediaDimensionType): String? {
    // Example: "1080x1920" with DIMENSION_360 gives "1080s"; "p720" has no leading digits and
    // yields null.
    val resolution = firstNumericToInt(resolutionString) ?: return null
    return "$resolution${dimensionSuffix(mediaDimensionType)}"
}

/**
 * Parses the leading digits of [resolutionString]; returns null when there are none or they are zero.
 */
internal fun firstNumericToInt(resolutionString: String): Int? {
    var value = 0
    for (ch in resolutionString) {
        // Parsing stops at the first non-digit, so "720p60" gives 720 and "0720" gives 720, while
        // "0p" gives null.
        if (!Character.isDigit(ch)) break
        value = value * 10 + Character.getNumericValue(ch)
    }
    return if (value == 0) null else value
}

internal fun Int.toChannelLabel(): String {
    // Zero or negative counts give an empty label, so callers can append it unconditionally.
    if (this <= 0) return ""
    return when (this) {
        1 -> "Mono"
        2 -> "Stereo"
        // Six and seven channels are both labelled 5.1; counts 3 to 5 and above 8 fall to the
        // generic label.
        6, 7 -> "5.1 Surround"
        8 -> "7.1 Surround"
        else -> "Surround"
    }
}

internal fun parseResolution(id: String, name: String, width: Int, height: Int): Int {
    // Example: id "auto" and name "1080p" give 1080; if neither has leading digits, 1920x1080
    // gives 1080, the shorter side.
    return firstNumericToInt(id)
            ?: firstNumericToInt(name)
            ?: minOf(width, height)
}

/**
 * The dimension announced for [stream]: an audio-only stream has none.
 */
internal fun resolveDimension(stream: MediaStream, dimension: MediaDimension): MediaDimension =
    if (stream.isAudioTrack) MediaDimension.EMPTY else dimension

internal fun MediaDimension.withExtras(additionalExtras: Map<String, Any>? = null): MediaDimension {
    // The receiver's extras are copied first, and keys in additionalExtras override existing ones
    // on collision.
    val mergedExtras = this.extras.toMutableMap()
    if (!additionalExtras.isNullOrEmpty()) {
        mergedExtras.putAll(additionalExtras)
    }
    return copy(extras = mergedExtras)
}

internal fun List<VideoQuality>.filterVideoTrackByCodecs(mimeType: String): List<VideoQuality> {
    val filtered = mutableListOf<VideoQuality>()
    // Groups keep the order in which each resolution first appears; within a group the original
    // track order is kept.
    groupBy { it.resolution }.forEach { (_, tracks) ->
        var idx = 0
        val result = mutableListOf<VideoQuality>().apply {
            tracks.forEach { track ->
                val newTrack = if (track.mimeType == mimeType) {
                    // Matching tracks get their display name without '+' plus one '+' per earlier
                    // match, e.g. two 720p tracks become ids "720p" and "720p+".
                    val newName = track.displayName.replace(PLUS_SIGN, "")
                            .plus(PLUS_SIGN.repeat(idx))
                    idx += 1
                    track.toBuilder().withId(newName).build() as VideoQuality
                } else null
                newTrack?.let { add(it) }
            }
        }
        // A resolution with no track of the requested mime type keeps all its original tracks, so
        // no resolution disappears.
        filtered.addAll(result.ifEmpty { tracks })
    }
    return filtered
}

internal fun TrackGroup<VideoQuality>.toVideoQualities(): List<VideoQuality> {
    // Returns the group's own list, not a copy.
    return trackList
}

/**
 * The support flags default to the device checks, evaluated on each call unless the caller passes
 * them.
 */
internal fun Media.applyHdrFilter(
        supportDolbyVision: Boolean = HdrType.isSupported(HdrType.DOLBY_VISION),
        supportHlg: Boolean = HdrType.isSupported(HdrType.HLG)
): Media {
    val builder = toBuilder()
    return builder.setMediaStreamSets(mediaStreamSets.map { mediaStreamSet ->
        mediaStreamSet.copy(streams = mediaStreamSet.streams.applyHdrType(supportDolbyVision, supportHlg))
    }).build()
}

internal fun List<MediaStream>.applyHdrType(
        supportDolbyVision: Boolean = HdrType.isSupported(HdrType.DOLBY_VISION),
        supportHlg: Boolean = HdrType.isSupported(HdrType.HLG)
): List<MediaStream> {
    var hasDolbyVisionStream = false

    // Identify whether the streams contain a Dolby Vision stream.
    for (mediaStream in this) {
        val videoTrack = (mediaStream.track as? VideoQuality) ?: continue
        if (videoTrack.hdrType == HdrType.DOLBY_VISION) {
            hasDolbyVisionStream = true
            break
        }
    }

    return this.map { stream ->
        val codecMimeType = stream.track.mimeType
        // Every video track is reassigned here, so a track with an earlier HDR type that matches
        // neither case is reset to NONE.
        val hdrType = when {
            supportDolbyVision && (codecMimeType == "video/dolby-vision" || MimeTypes.getCodecMimeType(
                    stream.track.codecs
            ) == "video/dolby-vision") -> HdrType.DOLBY_VISION
            // When the list has a Dolby Vision stream and the player can't play Dolby Vision, but it can play HLG.
            !supportDolbyVision && hasDolbyVisionStream && supportHlg && codecMimeType == "video/hevc" -> HdrType.HLG
            else -> HdrType.NONE
        }

        val track = stream.track
        // Non-video tracks pass through unchanged; only VideoQuality tracks get the computed type.
        stream.copyWithTrack(track = if (track is VideoQuality) track.toBuilder().setHdrType(hdrType).build() else track)
    }
}

internal fun Media.discardInvalidStreamSets(tag: String = "Media"): Media {
    val keepStreamSets = mutableListOf<MediaStreamSet>()
    mediaStreamSets.forEach { streamSet ->
        var isValidSet = false
        // A set is kept when at least one stream has a video or audio track and a usable URI;
        // text-only sets are discarded.
        streamSet.streams.forEach valid@ { mediaStream ->
            val track = mediaStream.track
            if (track !is VideoQuality && track !is AudioTrack2) return@valid
            // A null uri turns into the string "null" here, so it is rejected along with blank
            // ones.
            if (mediaStream.uri.toString().let { it == "null" || it.isBlank() }) return@valid
            isValidSet = true
        }

        if (isValidSet) {
            keepStreamSets.add(streamSet)
        } else {
            // The per-stream dump is only built when logging is enabled, since it formats every
            // stream.
            if (Logger.enabled) {
                Logger.warn(tag, "Discard MediaStreamSet(${streamSet.identifier})!")
                streamSet.streams.forEach { stream ->
                    Logger.info(tag, " - ${stream.trackName} | uri=`${stream.uri}`, track=${stream.track}")
                }
            }
        }
    }

    return this.toBuilder().setMediaStreamSets(keepStreamSets).build()
}

/**
 * Video with resolution 0 reads "AUTO"; otherwise e.g. 720, normal dimension and extra "+" give
 * "720p+". Other non-audio tracks use their display name.
 */
internal fun describe(
        track: Track,
        dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        extra: String = ""
): String {
    return when (track) {
        is VideoQuality -> {
            if (track.resolution == 0) {
                "AUTO"
            } else {
                val suffix = dimensionSuffix(dimensionType)
                "${track.resolution}$suffix$extra"
            }
        }
        is AudioTrack2 -> {
            // An adaptive audio track is labelled as the default, which makes buildTrackLabel
            // return just "AUTO".
            val isDefault = track.isAdaptive
            buildTrackLabel(isDefault, track.language, track.bitrate, track.channelCount)
        }
        else -> {
            track.displayName
        }
    }
}

internal fun buildTrackLabel(
        isDefault: Boolean,
        language: String?,
        bitrate: Int,
        channelCounts: Int,
        suffix: String? = null
): String {
    // Example: not default, no language, bitrate 1500000 and 2 channels give "1.50 Mbps Stereo";
    // with 0 channels the label ends in a space.
    return buildString {
        if (isDefault) append("AUTO")
        else {
            if (!language.isNullOrEmpty()) {
                val localeCompat = LocaleCompat.find(language)
                append("${localeCompat?.displayName} ")
            }
            if (bitrate > 0) {
                // Locale.US keeps the decimal point a '.' regardless of the device locale.
                val mbps = "%.2f".format(Locale.US, bitrate / 1_000_000f)
                append("$mbps Mbps ")
            }
            append(channelCounts.toChannelLabel())
            if (!suffix.isNullOrEmpty()) append(suffix)
        }
    }
}

/**
 * Example: prefix "video" gives "video_" followed by a random UUID, so each call yields a new id.
 */
internal fun generateUniqueId(prefix: String): String {
    return "${prefix}_${UUID.randomUUID()}"
}

internal fun createAudioStream(
        url: String,
        bitrate: Int = -1,
        adaptive: Boolean = bitrate <= 0,
        isLowLatency: Boolean = false,
        contentProtections: List<ContentProtection>? = null
): MediaStream {
    // A non-positive bitrate marks the track as adaptive unless the caller says otherwise.
    val audioTrack = AudioTrack2(id = generateUniqueId("audio"), bitrate = bitrate, isAdaptive = adaptive)
    val uri = url.toUri()
    // The random id is replaced by the describe label, e.g. the default bitrate -1 makes the track
    // adaptive and its id "AUTO".
    val track = audioTrack.toBuilder().withId(describe(audioTrack)).build()
    return MediaStream(
            uri = uri,
            track = track,
            contentProtections = contentProtections,
            isLowLatency = isLowLatency
    )
}

internal fun createVideoStream(
        url: String,
        bitrate: Int = 0,
        adaptive: Boolean = true,
        isLowLatency: Boolean = false,
        contentProtections: List<ContentProtection>? = null
): MediaStream {
    val uri = url.toUri()
    // Unlike audio, the video track keeps its random id; bitrate defaults to 0 and the track is
    // adaptive by default.
    val videoTrack = VideoQuality(id = generateUniqueId("video"), bitrate = bitrate, isAdaptive = adaptive)
    return MediaStream(
            uri = uri,
            track = videoTrack,
            contentProtections = contentProtections,
            isLowLatency = isLowLatency
    )
}

internal fun MediaStream.toSingleStreamSet(): List<MediaStreamSet> {
    // The single set always gets group index 0.
    val streamSet = MediaStreamSet(listOf(this), buildGroupId(0, protocol))
    return listOf(streamSet)
}

internal fun splitVideoAndAudioTracks(streamSets: List<MediaStreamSet>)
        : Pair<List<TrackGroup<VideoQuality>>, List<TrackGroup<AudioTrack2>>> {
    // Each set yields at most one video group and one audio group, both using the set identifier,
    // so a mixed set's id appears in both lists.
    if (streamSets.isEmpty()) return emptyList<TrackGroup<VideoQuality>>() to emptyList()
    val videoTrackGroups = mutableListOf<TrackGroup<VideoQuality>>()
    val audioTrackGroups = mutableListOf<TrackGroup<AudioTrack2>>()

    streamSets.forEach { mediaStreamSet ->
        val audioList = mutableListOf<AudioTrack2>()
        val videoList = mutableListOf<VideoQuality>()

        mediaStreamSet.streams.forEach { mediaStream ->
            when (val track = mediaStream.track) {
                is VideoQuality -> videoList += track
                is AudioTrack2 -> audioList += track
            }
        }

        if (videoList.isNotEmpty()) {
            TrackGroup(
                    id = mediaStreamSet.identifier,
                    trackList = videoList,
                    hasBothTrackTypes = mediaStreamSet.hasBothTrackTypes,
                    isLowLatency = mediaStreamSet.isLowLatency,
                    protocol = mediaStreamSet.protocol
            ).also {
                videoTrackGroups += it
            }
        }
        if (audioList.isNotEmpty()) {
            TrackGroup(
                    id = mediaStreamSet.identifier,
                    trackList = audioList,
                    hasBothTrackTypes = mediaStreamSet.hasBothTrackTypes,
                    isLowLatency = mediaStreamSet.isLowLatency,
                    protocol = mediaStreamSet.protocol
            ).also {
                audioTrackGroups += it
            }
        }
    }

    return videoTrackGroups to audioTrackGroups
}

internal fun List<MediaStream>.findDefaultStream(): MediaStream? =
        if (size > 0) firstOrNull { stream -> stream.track.isAdaptive } else null

internal fun List<MediaStreamSet>.findStream(predicate: (MediaStream) -> Boolean): MediaStream? {
    // Searches sets and streams lazily and stops at the first match.
    return asSequence().flatMap { it.streams }.firstOrNull(predicate)
}

internal fun List<MediaStreamSet>.findStreamAndGroupIndex(
        mediaStreamId: String): Pair<MediaStream, Int>? {
    // Matching is by trackName against the given id.
    return findStreamAndGroupIndexBy { mediaStream -> mediaStream.trackName == mediaStreamId }
}

internal fun List<MediaStreamSet>.findStreamAndGroupIndexBy(
        predicate: (MediaStream) -> Boolean): Pair<MediaStream, Int>? {
    // The returned index is the position of the set in this list, which findStreamSet uses to
    // fetch the set back.
    forEachIndexed { groupIndex, streamSet ->
        streamSet.streams.forEach { stream ->
            if (predicate(stream)) return stream to groupIndex
        }
    }
    return null
}

internal fun List<MediaStreamSet>.findStreamSet(mediaStreamId: String): MediaStreamSet? {
    return findStreamAndGroupIndex(mediaStreamId)?.let { (_, index) -> this[index] }
}

/**
 * Every call makes a new transaction id and stamps it with the current wall time from
 * ClockProvider.
 */
internal fun Media.assignTransactionId(tag: String = "Media"): Media {
    val meta = this.mediaMeta
    val tid = generateTransactionId()
    val timestamp = ClockProvider.instance.wallTime
    Logger.debug(tag, "generateTransactionId: tid=$tid, tidGt=$timestamp")
    return this.toBuilder().setMediaMeta(meta.copy(transactionId = tid, transactionIdGeneratedTime = timestamp)).build()
}

/**
 * Strip the Dolby Vision Stream.
 * Dolby Vision streams are rewritten to their base codec mime type, or dropped when there is none.
 */
fun Media.stripDolbyVisionStreams(): Media {
    // Only strip when Dolby Vision is requested.
    if (this.mediaDimension.hdrType != HdrType.DOLBY_VISION) {
        return this
    }

    val updatedStreams = mediaStreamSets.mapNotNull { mediaStreamSet ->
        val retain = mediaStreamSet.streams.map { mediaStream ->
            if (mediaStream.track.mimeType == "video/dolby-vision") {
                // A Dolby Vision stream whose codecs resolve to another mime type, e.g. a base
                // codec, is kept under that type; otherwise it is purged.
                val mimeType = MimeTypes.getCodecMimeType(mediaStream.track.codecs)
                if (mimeType?.isNotEmpty() == true && mimeType != "video/dolby-vision") {
                    return@map mediaStream.copyWithTrack(
                            track = mediaStream.track.toBuilder().withMimeType(mimeType).build()
                    )
                }
            } else {
                return@map mediaStream
            }

            return@map null // Purge
        }.filterNotNull()

        // A set emptied by the purge is removed entirely rather than kept with no streams.
        return@mapNotNull if (retain.isNotEmpty()) mediaStreamSet.copy(streams = retain) else null
    }

    return this.toBuilder().setMediaStreamSets(updatedStreams).build()
}

/**
 * A non-video track is always rejected; a video track is accepted only when no video stream in the
 * list matches its width or its height.
 */
val dolbyVisionFilter: (Track, List<MediaStream>) -> Boolean = { track: Track, otherStreams: List<MediaStream> ->
    if (track is VideoQuality) {
        otherStreams.all video@ { stream ->
            val filteredVideoTrack = (stream.track as? VideoQuality) ?: return@video true
            // Both sides must differ, so 1920x1080 against a 1920x800 stream is rejected because
            // the widths match.
            return@video filteredVideoTrack.width != track.width && filteredVideoTrack.height != track.height
        }
    } else false
}

internal fun MediaStreamSet.selectPreferredStreams(
        filterTrackType: Int,
        preferredMimeType: String,
        filter: (Track, List<MediaStream>) -> Boolean,
        mappedStreamComparator: Comparator<MediaStream>
): MediaStreamSet {
    // Sets without streams, and calls without a preferred mime type, are returned unchanged.
    if (preferredMimeType.isEmpty() || this.streams.isEmpty()) return this

    val preferredStream = mutableListOf<MediaStream>()
    val notPreferredTrackTypeStreams = this.streams.filter { it.track.trackType != filterTrackType }
    val targetTrackTypeStreams = this.streams.filter { it.track.trackType == filterTrackType }
    val targetTrackTypeGroupedStreams = targetTrackTypeStreams.groupBy { it.track.mimeType }
    val preferredStreams = targetTrackTypeGroupedStreams[preferredMimeType]
    // If the set has no stream of the preferred mime type, nothing is reordered.
    if (preferredStreams.isNullOrEmpty()) return this

    // The sorted set drops any stream that compares equal to one already present, so with
    // QUALITY_COMPARATOR the first stream added at a given resolution and bitrate wins.
    val mergedStream = sortedSetOf(mappedStreamComparator)
    val abrQualities = mutableListOf<MediaStream>()
    targetTrackTypeGroupedStreams.forEach { (mimeType, streams) ->
        if (streams.isEmpty() || mimeType == preferredMimeType) return@forEach
        streams.forEach forEachTrack@ { stream ->
            // Adaptive streams are collected separately, each one in front of the previous.
            if (stream.track.isAdaptive) {
                // Inserting at index 0 reverses the order in which adaptive streams of the other
                // mime types are met.
                abrQualities.add(0, stream)
                return@forEachTrack
            }

            // Remove the '+' suffix and reinsert the accepted stream.
            val preferred = filter(stream.track, preferredStreams)
            if (preferred) {
                val newName = stream.track.displayName.replace(PLUS_SIGN, "")
                mergedStream.add(stream.copyWithTrack(
                        track = stream.track.toBuilder().withId(newName).build()
                ))
            }
        }
    }

    // Type 0 puts adaptive streams first, then the merged list sorted by the comparator, then
    // streams of other track types; preferred streams lose their '+' too.
    if (filterTrackType == 0) {
        // These are added after the other-mime streams, so a preferred stream equal under the
        // comparator to one already present is not added.
        mergedStream.addAll(preferredStreams.map { stream ->
            val newName = stream.track.displayName.replace(PLUS_SIGN, "")
            stream.copyWithTrack(track = stream.track.toBuilder().withId(newName).build())
        })
        preferredStream.addAll(abrQualities)
        preferredStream.addAll(mergedStream)
        preferredStream.addAll(notPreferredTrackTypeStreams)
    } else {
        // For other types the preferred streams keep their ids, and streams of other track types
        // come first.
        mergedStream.addAll(preferredStreams)
        preferredStream.addAll(notPreferredTrackTypeStreams)
        preferredStream.addAll(abrQualities)
        preferredStream.addAll(mergedStream)
    }

    return copy(streams = preferredStream)
}

internal fun isStereo(mediaDimension: MediaDimension): Boolean {
    // Only top-bottom and left-right count as stereo; any other stereo mode returns false.
    return mediaDimension.stereoMode == MediaStereoMode.STEREO_TOP_BOTTOM || mediaDimension.stereoMode == MediaStereoMode.STEREO_LEFT_RIGHT
}

internal fun MediaStream.applyDimension(mediaDimension: MediaDimension): MediaDimension {
    // Audio-only streams have no dimension at all.
    if (this.isAudioOnly) return MediaDimension.EMPTY
    var dimension = mediaDimension.withDrmInfo(contentProtections)
    val hdrType = (track as? VideoQuality)?.hdrType
    // The stream's HDR type replaces the dimension's only when it is an HDR type; otherwise the
    // dimension keeps its own.
    if (hdrType != null && hdrType.isHdr()) {
        dimension = dimension.copy(hdrType = hdrType)
    }
    return dimension
}

internal fun MediaDimension.withDrmInfo(drmInfoList: List<ContentProtection>?): MediaDimension {
    // A dimension already copy-protected, or a stream with no protections, is returned as is; this
    // never clears the flag.
    if (drmInfoList.isNullOrEmpty() || this.copyProtected) return this
    return copy(copyProtected = true)
}

internal fun Media.applyDolbyVisionSelection(): Media {
    // Each set is reordered on its own with Dolby Vision as the preferred video mime type and the
    // quality order for merging.
    val streamSets: List<MediaStreamSet> = this.mediaStreamSets.map { mediaStreamSet ->
        mediaStreamSet.selectPreferredStreams(
                0,
                "video/dolby-vision",
                dolbyVisionFilter,
                QUALITY_COMPARATOR
        )
    }

    return this.toBuilder().setMediaStreamSets(streamSets).build()
}

internal fun MediaStreamSet.hasNoEnabledStreams() : Boolean {
    // An empty set returns false; only a non-empty set whose streams are all audio-only returns
    // true.
    return streams.isNotEmpty() && streams.all { it.isAudioOnly }
}
