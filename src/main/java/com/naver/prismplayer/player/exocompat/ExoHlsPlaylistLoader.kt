/*
 * Builds Media3 HLS playlist objects from manifest data that has already been parsed, so no
 * playlist text is fetched or parsed here. A Loader runs load() on this Loadable. load maps the
 * URI to a key and returns a cached HlsPlaylist if there is one. Otherwise it builds a
 * multivariant playlist when the key equals a master URI, or a media playlist when the key names
 * one of the masters' media playlists. Media playlists come from a segment template and a timeline
 * of durations, and each segment URL is made by expanding a printf-like specifier in the template.
 * The result is kept in the volatile playlist field, which cancelLoad clears.
 */
package com.naver.prismplayer.player.exocompat

import android.net.Uri
import android.util.LruCache
import com.naver.exoplayer.upstream.ValueMapper
import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.Loader
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.upstream.uriCacheKeyFunction
import com.naver.prismplayer.utils.parseTrimmedUri
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import com.naver.prismplayer.player.DEFAULT_TIMEOUT_MS
import java.io.IOException
import java.math.BigDecimal

/**
 * The caches map is only read here, never written, so a playlist built by load is not stored for
 * later calls.
 */
class ExoHlsPlaylistLoader(val uri: Uri, private val hlsManifestParams: List<MasterPlaylist>, private val caches: LruCache<String, HlsPlaylist>) : Loader.Loadable {

    /**
     * The mapped string is the one key used for the cache lookup, the master URI match and the
     * media playlist lookup, so all three must use the same form of the URI.
     */
    private val keyGenerator: ValueMapper<Uri, String> = uriCacheKeyFunction
    val loadTimeoutMs: Long = DEFAULT_TIMEOUT_MS
    val dataSpec: DataSpec = DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build()
    val headers: Map<String, List<String>> get() = emptyMap()
    var retryCount = 4
    val maxRecentBytes = 7 * 100000L
    /**
     * It is volatile because load writes it on the loader thread while cancelLoad and readers may
     * run on other threads.
     */
    @Volatile
    var playlist: HlsPlaylist? = null

    @Throws(HlsLoaderException::class)
    override fun load() {
        val k = keyGenerator.map(uri)
        // A cached entry is used as it is, and a playlist is built only on a cache miss.
        val g = caches[k] ?: createPlaylist(k) ?: null
        playlist = g
        // This is reached when no master or media entry matches the key, or when the media entry
        // lacks template, timeline or segments. As an IOException, it is reported through the
        // Loader as a load error.
        if (playlist == null) {
            throw HlsLoaderException("Creating HlsPlaylist Failed!! uri=${uri}")
        }
    }

    override fun cancelLoad() {
        // This only drops the result. A build already running in load is not interrupted and may
        // still assign playlist afterwards.
        playlist = null
    }

    private fun createPlaylist(key: String): HlsPlaylist? {
        // The key must equal masterUri exactly. No normalisation is done beyond what keyGenerator
        // already applied.
        val master = hlsManifestParams.firstOrNull { it.masterUri == key }
        if (master != null) {
            val typedMap = master.mediaPlaylists.values
                    .groupBy { it.streamType }
            val trackList = typedMap[MediaPlaylistStreamType.VIDEO]
            val trackAudio = typedMap[MediaPlaylistStreamType.AUDIO]
            // Video playlists become the variants. For audio-only content the audio playlists take
            // that role, and with neither kind there is nothing to build.
            val videoList = when {
                trackList != null && trackList.isNotEmpty() -> trackList
                trackAudio != null && trackAudio.isNotEmpty() -> trackAudio
                else -> return null
            }
            // Audio renditions are listed only alongside video, so that audio-only content does
            // not list the same playlists both as variants and as renditions.
            val audioList = when {
                trackList != null && trackList.isNotEmpty() -> {
                    when {
                        trackAudio == null || trackAudio.isEmpty() -> null
                        else -> trackAudio
                    }
                }
                else -> null
            }

            return HlsMultivariantPlaylist(key,
                    emptyList(),
                    videoList.map { media ->
                        val track = media.track
                        val builder = buildFormatBuilder(track)
                        // Each variant gets one VariantInfo per audio rendition, carried in its
                        // Format metadata as an HlsTrackMetadataEntry.
                        val info = buildVariantInfos(track, audioList)

                        val metaDatas = arrayOf(HlsTrackMetadataEntry(null, null, info))
                        val metadata = Metadata(*metaDatas)
                        builder.setMetadata(metadata)
                        HlsMultivariantPlaylist.Variant(media.fileName.parseTrimmedUri(),
                                builder.build(), null, null, null, null)
                    },
                    emptyList(),
                    audioList?.map { audio ->
                        val track = audio.track
                        val format = buildFormatBuilder(track).build()
                        // A missing group id or name is passed as an empty string, not null.
                        val groupId = audio.groupId ?: ""
                        val name = audio.name ?: ""
                        HlsMultivariantPlaylist.Rendition(
                                audio.fileName.parseTrimmedUri(),
                                format,
                                groupId,
                                name)
                    } ?: emptyList(),
                    emptyList(),
                    emptyList(),
                    null,
                    null,
                    false,
                    emptyMap(),
                    emptyList())
        }

        // When several masters hold the key, the last one wins, because a later match replaces acc
        // and a miss keeps it.
        val m = hlsManifestParams
                .fold<MasterPlaylist, HlsMediaParam?>(null) { acc, master ->
                    master.mediaPlaylists[key] ?: acc
                }
        return createMediaPlaylist(uri.toString(), m)
    }

    private fun createMediaPlaylist(uri: String, m: HlsMediaParam?): HlsMediaPlaylist? {
        if (m == null) {
            return null
        }
        val segmentTemplate = m.segmentTemplate
        if (segmentTemplate == null) {
            return null
        }
        val segmentTimeline = segmentTemplate.timeline
        if (segmentTimeline == null) {
            return null
        }
        val mediaTemplate = segmentTemplate.template
        if (mediaTemplate == null) {
            return null
        }
        var keyIvStr: String? = null
        var keyStr: String? = null
        m.encryptionParam?.let { encryption ->
            if (encryption.method == EncryptionMethod.AES128) {
                keyIvStr = encryption.iv
                keyStr = encryption.url
            }
        }

        // Segment numbers start at the template's startNumber and rise by one per timeline entry.
        // With startNumber 10 and timeline [4.0, 4.0, 2.5], segments 10, 11 and 12 start at 0,
        // 4000000 and 8000000 µs.
        var segmentNumber = segmentTemplate.startNumber
        var startTimeUs = 0L
        val segments = mutableListOf<HlsMediaPlaylist.Segment>()
        segmentTimeline.withIndex().forEach { (timelineI, element) ->
            val segmentDurationUs = toMicros((element as Number).toDouble())
            // The IV is computed per segment because, without an explicit IV, it depends on the
            // segment number.
            val keyIvValue = buildIv(segmentNumber, keyStr, keyIvStr)
            segments.add(HlsMediaPlaylist.Segment(
                    formatPattern(mediaTemplate, segmentNumber),
                    null,
                    "",
                    segmentDurationUs,
                    0,
                    startTimeUs,
                    null,
                    keyStr,
                    keyIvValue,
                    0,
                    -1L,
                    false,
                    emptyList()))
            // The start times add up from zero, so each segment starts where the previous one
            // ended.
            startTimeUs += segmentDurationUs
            segmentNumber++
        }

        // The target duration is the longest segment, 4000000 µs in the example above. An empty
        // timeline gives no maximum and makes this method return null.
        return HlsMediaPlaylist(toPlaylistTypeValue(m.type),
                uri,
                emptyList(),
                0L,
                false,
                0,
                false,
                0,
                segmentTemplate.startNumber,
                m.version,
                segments.maxOfOrNull { it.durationUs } ?: return null,
                0L,
                false,
                m.type == HlsPlaylistType.VOD,
                false,
                null,
                segments,
                emptyList(),
                HlsMediaPlaylist.ServerControl(
                        C.TIME_UNSET,
                        false,
                        C.TIME_UNSET,
                        C.TIME_UNSET,
                        false),
                emptyMap())
    }

    /**
     * Bitrate is used for both average and peak. Video tracks add their dimensions and frame rate,
     * audio tracks add channel count and sample rate, and other Track types get neither.
     */
    private fun buildFormatBuilder(track: Track): Format.Builder {
        return Format.Builder()
                .setId(track.id)
                .setContainerMimeType("application/x-mpegURL")
                .setSampleMimeType(track.mimeType)
                .setCodecs(track.codecs)
                .setAverageBitrate(track.bitrate.toInt())
                .setPeakBitrate(track.bitrate.toInt())
                .also { builder ->
                    if (track is VideoQuality) {
                        builder
                                .setWidth(track.width)
                                .setHeight(track.height)
                                .setFrameRate(track.frameRate)
                    } else if (track is AudioTrack2) {
                        builder
                                .setChannelCount(track.channelCount)
                                .setSampleRate(track.sampleRate)
                    }
                }
    }

    /**
     * Without audio, a single VariantInfo carries the video bitrate alone.
     */
    private fun buildVariantInfos(type: Track, audioList: List<HlsMediaParam>?): List<HlsTrackMetadataEntry.VariantInfo> {
        return when {
            audioList != null && audioList.isNotEmpty() -> audioList.map { audio ->
                val track = audio.track
                // The combined bitrate adds the audio bitrate only when it is positive. For
                // example, 2000000 video and 128000 audio give 2128000, while audio at 0 leaves
                // 2000000.
                val bias = when {
                    track.bitrate > 0 -> type.bitrate.toInt() + track.bitrate.toInt()
                    else -> type.bitrate.toInt()
                }
                HlsTrackMetadataEntry.VariantInfo(-1,
                        bias,
                        null, audio.groupId, null, null)
            }
            else -> listOf(HlsTrackMetadataEntry.VariantInfo(-1,
                    type.bitrate.toInt(),
                    null, null, null, null))
        }
    }

    /**
     * It extends IOException so that it fits the IOException that Loader.Loadable.load may throw.
     */
    class HlsLoaderException(msg: String = "") : IOException(msg)


    companion object {

        const val TAG = "ExoHlsPlaylistLoader"
        const val DEBUG = false
        const val US_PER_SECOND = 1000000L


        /**
         * Only the first specifier that findFormatSpecifier finds is expanded, though every
         * identical copy of it is replaced. For example, "seg_%05d.ts" with 42 becomes
         * "seg_00042.ts", "%-4d" with 42 becomes "42" followed by two spaces, and a template
         * without a specifier is returned unchanged.
         */
        private fun formatPattern(template: String, arg: Any): String {
            var sourceUrl: String = template
            val fmt = findFormatSpecifier(template)
            if (fmt.isEmpty()) {
                return sourceUrl
            }
            var padLen = 0
            var leftAlign = false
            var fillChar = " "
            // A bare specifier such as "%d" has length 2 and carries no width or flags.
            if (fmt.length > 2) {
                val padToken = fmt.substring(1, fmt.length - 1)
                var offset = 0
                // A leading '-' means left alignment
                padToken.getOrNull(offset)?.let {
                    if (it == '-') {
                        ++offset
                        leftAlign = true
                    }
                }
                // A '0' right after the optional '-' selects zero fill, and the digits that
                // follow, leading zero included, are parsed as the width: "05" gives 5.
                fillChar = when (padToken.getOrNull(offset)) {
                    '0' -> "0"
                    else -> " "
                }
                val sub = padToken.substring(offset)
                padLen = sub.toIntOrNull() ?: throw NumberFormatException("Invalid fmt: $fmt")
            }
            val lastChar = fmt.last()
             return when (lastChar) {
                'd' -> {
                    when (padLen) {
                        0 -> template.replace(fmt, arg.toString())
                        else -> "${arg}".let { numericValue ->
                            val fillCount = padLen - numericValue.length
                            when {
                                fillCount <= 0 -> numericValue
                                leftAlign -> "${numericValue}${fillChar.repeat(fillCount)}"
                                else -> "${fillChar.repeat(fillCount)}${numericValue}"
                            }.let { paddedValue ->
                                sourceUrl.replace(fmt, paddedValue)
                            }
                        }
                    }

                }
                'x' -> {
                    // The value is written in lowercase hexadecimal, so 255 becomes "ff".
                    val lv = (arg as Number).toLong()
                    "${lv.toString(16)}".let {
                        sourceUrl.replace(fmt, it)
                    }
                }
                's' -> {
                    // For %s only space fill is accepted. A zero-filled string width such as
                    // "%05s" throws NumberFormatException.
                    when (padLen) {
                        0 -> template.replace(fmt, arg.toString())
                        else -> when (fillChar) {
                            " " -> "${arg}".let { stringValue ->
                                val fillCount = padLen - stringValue.length
                                when {
                                    fillCount <= 0 -> stringValue
                                    leftAlign -> "${stringValue}${fillChar.repeat(fillCount)}"
                                    else -> "${fillChar.repeat(fillCount)}${stringValue}"
                                }.let {
                                    sourceUrl.replace(fmt, it)
                                }
                            }
                            else -> throw NumberFormatException()
                        }
                    }
                }
                'f' -> sourceUrl.replace(fmt, "$arg")
                else -> sourceUrl
            }
        }

        /**
         * The template is scanned for the first '%' followed by an optional '-', then digits, then
         * one of d, s, f or x, and the specifier is returned as text, such as "%-05d". An empty
         * string means none was found.
         */
        @Suppress("NAME_SHADOWING")
        private fun findFormatSpecifier(template: String): String {
            var fmt = ""
            var start = 0
            do {
                // Each pass resumes from start, so a candidate that is rejected moves the search
                // forward instead of repeating it.
                start = template.indexOf('%', start)
                if (start < 0) {
                    return fmt
                }
                var pos = start + 1
                when (val ch1 = template.getOrNull(pos) ?: break) {
                    '%' -> {
                        // "%%" is an escaped percent sign, keep searching after it
                        start = pos + 1
                    }
                    else -> {
                        var pos = pos + 1
                        var ch = ch1
                        var fmtBuilder = "%"
                        // A '-' must be followed by a digit. Otherwise, or at the end of the
                        // template, the scan stops and returns an empty string.
                        if (ch == '-') {
                            fmtBuilder += ch
                            ch = template.getOrNull(pos) ?: break
                            if (!ch.isDigit())
                                break
                            ++pos
                        }
                        // When the digits run to the end of the template, this inner loop ends
                        // with ch still a digit, which then fails the letter check below.
                        while (ch.isDigit()) {
                            fmtBuilder += ch
                            ch = template.getOrNull(pos) ?: break
                            ++pos
                        }
                        if (ch == 'd' || ch == 's' || ch == 'f' || ch == 'x') {
                            fmt = fmtBuilder + ch
                            return fmt
                        }
                        // The scan moves one character past this '%' and tries again, so "%q %d"
                        // still finds "%d".
                        start = start + 1
                    }
                }
            } while (true)
            return fmt
        }
        /**
         * There is no IV without a key URL. An explicit IV wins. Otherwise the segment number in
         * hexadecimal is used, so segment 26 gives "1a".
         */
        private fun buildIv(segmentNumber: Long, keyUrl: String?, keyIv: String?): String? {
            return when {
                keyUrl == null -> null
                keyIv != null -> keyIv
                else -> java.lang.Long.toHexString(segmentNumber)
            }
        }

        /**
         * These values match Media3's HlsMediaPlaylist playlist type constants: 2 for EVENT, 1 for
         * VOD, and 0 for unknown.
         */
        private fun toPlaylistTypeValue(type: HlsPlaylistType): Int {
            return when (type) {
                HlsPlaylistType.EVENT -> 2
                HlsPlaylistType.VOD -> 1
                else -> 0
            }
        }

        /**
         * Builds readable log text: one line per variant for multivariant playlists, and for media
         * playlists a summary with the first segment's key and URL.
         */
        private fun describePlaylist(g: HlsPlaylist): String {
            return when (g) {
                is HlsMultivariantPlaylist -> buildString {
                    append("Variants : [")
                    appendLine()
                    g.variants.withIndex().forEach { (i, variant) ->
                        append("  [${i}]: uri=${variant.url}, format=${Format.toLogString(variant.format)}")
                        appendLine()
                    }
                    append(']')
                    appendLine()
                }
                is HlsMediaPlaylist -> buildString {
                    append("MediaPlaylist : ")
                    // Target duration is shown in seconds, so 4000000 µs is printed as 4.0.
                    append("(version=${g.version}, startTimeUs=${g.startTimeUs}, segmentSize=${g.segments.size}, targetDuration=${g.targetDurationUs.toFloat() / US_PER_SECOND}, durationUs=${g.durationUs}")
                    g.segments.firstOrNull()?.let { segment ->
                        if (!segment.fullSegmentEncryptionKeyUri.isNullOrEmpty()) {
                            append(", keyUri=${segment.fullSegmentEncryptionKeyUri}")
                        }
                        if (segment.url.isNotEmpty()) {
                            append(", firstSegUri=${segment.url}")
                        }
                    }
                    append(')')
                }
                else -> "$g"
            }
        }


        /**
         * BigDecimal keeps the exact double value during the multiplication, and toLong then drops
         * any fractional microsecond, so 2.5 seconds gives 2500000.
         */
        private fun toMicros(second: Double): Long {
            return BigDecimal(second).multiply(BigDecimal(US_PER_SECOND)).toLong()
        }
    }
}
