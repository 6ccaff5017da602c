/*
 * Builds the text of one HLS media playlist from an HlsMediaParam and returns it as bytes. The
 * constructor copies settings and track data, stores any segment template and adds an initial key
 * entry. Later keys and segments go into an ordered entry list, with discontinuity tags inserted
 * where needed. toBytes expands the stored template once, derives the target duration from the
 * longest segment seen, and writes the header. It then writes each entry's describe() line and
 * closes VOD playlists with an end tag. maxDuration is state shared across calls: every appended
 * segment can raise it, so the target duration depends on all segments added before toBytes.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

class MediaPlaylist(hlsMediaParam: HlsMediaParam) {
    companion object {
        const val TAG = "MediaPlaylist"
    }

    val playlistUri: String = hlsMediaParam.fileName
    val groupId: String? = hlsMediaParam.name
    val groupName: String? = hlsMediaParam.groupId
    val playlistType: HlsPlaylistType = hlsMediaParam.type
    val streamType: MediaPlaylistStreamType = hlsMediaParam.streamType
    val initSegment: InitSegment? = hlsMediaParam.initSegment
    /**
     * -1 means unset; toBytes then replaces it with the longest segment duration, rounded up.
     */
    var targetDuration: Int = -1
    var independentSegments: Boolean = hlsMediaParam.useByteRange
    val timescale: Int = hlsMediaParam.timeScale
    var mediaSequence: Long = hlsMediaParam.mediaSegmentNumber
    var segmentUriFormat: String? = null
    var segmentDurations: List<Double>? = null
    var firstSegmentIndex: Long = 0
    val version: Int = hlsMediaParam.version
    val playlistDuration: Double = hlsMediaParam.timeShiftBufferDepth

    /**
     * Playlist body in output order (keys, segments and discontinuity tags), each written by its
     * own describe().
     */
    private val entries: MutableList<HlsEntry> = mutableListOf()
    private val iFrames: MutableList<KeyFrameInfo> = mutableListOf()
    /**
     * Makes addKey insert at most one discontinuity tag over the playlist's lifetime.
     */
    private var discontinuityAdded: Boolean = false
    /**
     * Set once toBytes has expanded the template, so repeated toBytes calls do not add the same
     * segments again.
     */
    private var templateSegmentsAdded: Boolean = false
    private lateinit var track: Track

    var trackName: String? = null
    var discontinuitySequence: Long = 0
    var frameRate: Float? = null
    var language: String? = null
    var channelCount: Int? = null
    var bitrate: Long = 0L
    var resolution: String? = null
    var jocObjectCount: Int = 0
    var sequenceNumber: Int? = null
    var position: Long = 0
    /**
     * Longest segment in seconds so far; it feeds the default target duration.
     */
    var maxDuration: Double = 0.0
    var mapUri: String? = null
    var timestampOffset: Long = 0L

    /**
     * Template fields are only stored here and are expanded in toBytes; the key is added while
     * entries are still empty, so no discontinuity tag precedes it.
     */
    init {
        hlsMediaParam.segmentTemplate?.let {
            segmentUriFormat = it.template
            segmentDurations = it.timeline
            firstSegmentIndex = it.startNumber
        }
        setTrack(hlsMediaParam.track)
        hlsMediaParam.encryptionParam?.let {
            addKey(it.method, it.url, it.keyId, it.iv, it.keyFormat)
        }
    }

    /**
     * track is lateinit, but the constructor always sets it, so this does not throw after
     * construction.
     */
    fun getTrack(): Track {
        return track
    }

    fun checkPlaylistDuration() {
        when {
            playlistDuration <= 0 -> HlsPlaylistType.VOD
            else -> HlsPlaylistType.LIVE
        }
    }

    /**
     * Fields for other track kinds keep their earlier values, and resolution changes only when
     * both dimensions are positive, e.g. 1920 and 1080 give 1920x1080.
     */
    fun setTrack(track: Track) {
        this.track = track
        when (track) {
            is VideoQuality -> {
                frameRate = track.frameRate
                if (track.width > 0 && track.height > 0) {
                    resolution = "${track.width}x${track.height}"
                }
            }
            is AudioTrack2 -> {
                channelCount = track.channelCount
                language = track.language
                // For JOC audio the channel count doubles as the object count; any other mime type
                // gives 0.
                jocObjectCount = if (track.mimeType == "audio/eac3-joc") track.channelCount else 0
            }
            is TextTrack -> {
                language = track.language
            }
        }

        trackName = track.codecs
        bitrate = track.bitrate.toLong()
    }

    fun addKey(
        method: EncryptionMethod,
        url: String,
        keyId: String? = null,
        iv: String? = null,
        keyFormat: String? = null,
        keyFormatVersions: String? = null
    ) {
        // Only the first key added after existing entries gets a preceding discontinuity tag;
        // later keys are appended directly.
        if (!discontinuityAdded) {
            if (entries.isNotEmpty()) {
                entries.add(HlsDiscontinuityTag())
            }
            discontinuityAdded = true
        }
        entries.add(KeyEntry(method, url, keyId, iv, keyFormat, keyFormatVersions))
    }

    fun skipSegment(number: Long, ptsStartAt: Long, segDuration: Long) {
    }

    fun addSegment(path: String, startPos: Long, timescaledDuration: Long, headerLength: Long, size: Long) {
        if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            if (iFrames.isEmpty()) {
                return
            } else {
                adjustLastSegmentInfoEntryDuration(iFrames.first().timeStamp)
            }
        }

        appendSegmentInfo(path, startPos, timescaledDuration, headerLength, size)
    }

    fun appendSegmentInfo(
        uri: String,
        pts: Long,
        duration: Long,
        offset: Long,
        length: Long
    ) {
        // Without a timescale no duration can be computed, so the segment gets pts 0 and duration
        // 0.0, and the discontinuity check is skipped.
        if (timescale == 0) {
            entries.add(MediaSegment(uri, 0, 0.0, independentSegments, offset, length, timestampOffset))
            return
        }

        checkPlaylistDuration()

        // Converts ticks to seconds, e.g. 180000 at timescale 90000 gives 2.0.
        val segDur = duration / timescale.toDouble()
        maxDuration = max(maxDuration, segDur)

        // A pts earlier than the last segment's startTime means the timeline went back, so a
        // discontinuity tag separates the two segments.
        if (entries.isNotEmpty()
            && entries.last() is MediaSegment
            && (entries.last() as MediaSegment).startTime > pts
        ) {
            entries.add(HlsDiscontinuityTag())
        }

        entries.add(MediaSegment(uri, pts, segDur, independentSegments, offset, length, timestampOffset))
    }

    fun addSegments(template: String, segmentDurations: List<Double>, segmentOrigin: Long) {
        var numFormat: DecimalFormat? = null
        val regex = TEMPLATE_REGEX.find(template)
        // With no match the template is used as a literal URI, but only for a single duration;
        // otherwise nothing is added.
        if (regex == null) {
            if (segmentDurations.size == 1) {
                addSegment(template, segmentOrigin * timescale, (segmentDurations[0] * timescale).toLong(), 0, 0)
            }
            return
        }

        // The whole match plus three groups (prefix, digit count, suffix) is required.
        if (regex.groups.size != 4) {
            Logger.warn(TAG, "addSegments: format is invalid (format = $template)")
            return
        }

        val prefix = regex.groups[1]?.value
        val suffix = regex.groups[3]?.value
        regex.groups[2]?.value?.let {
            if (it.isNotEmpty()) {
                // Sets the zero-padded width, e.g. group "5" gives pattern 00000, so number 42
                // becomes 00042; Locale.US keeps the digits ASCII.
                numFormat = DecimalFormat("0".repeat(it.toInt()), DecimalFormatSymbols(Locale.US))
            }
        }

        // Segment number is origin plus index, and its pts is that number times timescale, e.g.
        // origin 10, index 2 and timescale 1000 give number 12 and pts 12000.
        segmentDurations.forEachIndexed { index, segment ->
            val orderNumber = (segmentOrigin + index)
            val uri = format(prefix, numFormat, suffix, orderNumber)
            addSegment(
                uri,
                orderNumber * timescale,
                (segment * timescale).toLong(),
                0, 0
            )
        }
    }

    fun adjustLastSegmentInfoEntryDuration(duration: Long) {
        if (timescale == 0) {
            return
        }
        val lastDuration = duration / timescale.toDouble()
        entries.asSequence().filter { it is MediaSegment }.forEach { seg ->
            val seg2 = (seg as MediaSegment)
            ((lastDuration - seg2.startTime) / timescale).takeIf { it > 0 }
                ?.let {
                    seg2.duration = it
                    maxDuration = max(maxDuration, it)
                }
        }
    }

    fun appendMap(
        builder: StringBuilder,
        mapUri: String? = null,
        mapByteRange: LongRange? = null
    ): StringBuilder {
        // Nothing is written for a null or blank URI.
        if (!mapUri.isNullOrBlank()) {
            val writer = AttributeWriter("#EXT-X-MAP", builder)
            writer.writeAttribute("URI=\"$mapUri\"")
            if (mapByteRange != null && !mapByteRange.isEmpty()) {
                val mapOffset = mapByteRange.first
                // LongRange is inclusive, so 100..299 gives length 200 and the attribute 200@100.
                val mapLength = mapByteRange.last - mapOffset + 1
                writer.writeAttribute("BYTERANGE=\"$mapLength@$mapOffset\"")
            }
            builder.appendLine()
        }
        return builder
    }

    fun appendHeader(builder: StringBuilder, segmentOrigin: Long, discontinuity: Long): StringBuilder {
        builder.appendLine("#EXTM3U")
        builder.appendLine("#EXT-X-VERSION:$version")
        builder.appendLine("#EXT-X-TARGETDURATION:$targetDuration")

        // VOD always writes sequence 0 whatever segmentOrigin is; EVENT writes no sequence tag.
        when (playlistType) {
            HlsPlaylistType.VOD -> {
                builder.appendLine("#EXT-X-MEDIA-SEQUENCE:0")
                builder.appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
            }
            HlsPlaylistType.EVENT -> {
                builder.appendLine("#EXT-X-PLAYLIST-TYPE:EVENT")
            }
            HlsPlaylistType.LIVE -> {
                // LIVE writes the media sequence only when it is positive, and the discontinuity
                // sequence otherwise.
                if (segmentOrigin > 0) {
                    builder.appendLine("#EXT-X-MEDIA-SEQUENCE:$segmentOrigin")
                } else {
                    builder.appendLine("#EXT-X-DISCONTINUITY-SEQUENCE:$discontinuity")
                }
            }
        }

        if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            builder.appendLine("#EXT-X-I-FRAMES-ONLY")
        }

        initSegment?.also {
            appendMap(builder, it.initSegmentUrl, it.initRange)
        }

        return builder
    }

    fun toBytes(): ByteArray {
        val builder = StringBuilder().apply {
            // The template is expanded before the target duration is computed, so its segments
            // count toward maxDuration.
            if (!templateSegmentsAdded && segmentUriFormat?.isNotEmpty() == true) {
                segmentDurations?.takeIf { it.isNotEmpty() }?.also {
                    addSegments(segmentUriFormat!!, it, firstSegmentIndex)
                    templateSegmentsAdded = true
                }
            }

            if (targetDuration == -1) {
                // e.g. maxDuration 5.2 gives 6.
                targetDuration = ceil(maxDuration).toInt()
            }
            appendHeader(this, mediaSequence, discontinuitySequence)
            entries.forEach {
                appendLine(it.describe())
            }

            if (playlistType == HlsPlaylistType.VOD) {
                appendLine("#EXT-X-ENDLIST")
            }
        }

        // Kotlin's toByteArray encodes the text as UTF-8.
        return builder.toString().toByteArray()
    }
}
