/*
 * Serves HLS playlists that join several media into one presentation, while passing every other
 * request straight to the first upstream source. For an m3u8 request that matches a video stream
 * of the first media, concatenate downloads the playlists of all media and builds one playlist in
 * memory. The caller then drains it through read until close. Master playlists keep only the
 * variants whose resolution every media offers. Media playlists join the segments of every media,
 * separated by discontinuity tags. Each entry of sources is paired by index with the entry of
 * mediaStreamSources at the same position.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import com.naver.exoplayer.upstream.DelegatingDataSource
import com.naver.exoplayer.upstream.UriPredicate
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.DataSource
import com.naver.prismplayer.player.PlayerMedia
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.findStream
import androidx.media3.datasource.DataSpec
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

/**
 * The sources list must not be empty, and its index i must belong to mediaStreamSources index i,
 * because playlists and secure parameters are looked up by that shared index.
 */
internal class ConcatenatedDataSource(
    private val mediaStreamSources: List<PlayerMedia>,
    private val sources: List<DataSource>
) : DelegatingDataSource(sources[FIRST_INDEX]) {

    private companion object {
        private const val TAG = "ConcatenatedDataSource"

        private const val FIRST_INDEX = 0

        private const val HLS_STREAM_INF_TAG = "#EXT-X-STREAM-INF"

        private const val EXTINF_TAG = "#EXTINF"

        private const val DISCONTINUITY_TAG = "#EXT-X-DISCONTINUITY"

        private const val ENDLIST_TAG = "#EXT-X-ENDLIST"

        private val RESOLUTION_PATTERN: Pattern =
                (("RESOLUTION=(\\d+x\\d+)").toPattern())
    }

    // Returns the smaller side of a "RESOLUTION=WxH" attribute, or 0 if the line has none.
    private fun parseMinResolution(line: String): Int {
        val matcher = RESOLUTION_PATTERN.matcher(line)

        if (matcher.find()) {
            return matcher.group(1)?.lowercase(Locale.getDefault())?.split("x")?.let {
                val width = it[0].toInt()
                val height = it[1].toInt()
                // For "RESOLUTION=1920x1080" the result is 1080, so portrait and landscape
                // variants of the same size compare equal.
                min(width, height)
            } ?: 0
        }
        return 0
    }

    /**
     * Holds the playlist built by concatenate; while it is non-null, read and close act on it
     * instead of the upstream sources.
     */
    private var currentStream: ByteArrayInputStream? = null

    /**
     * Reads the whole response into memory and decodes it with the platform default charset; the
     * finally block closes the source even when reading throws.
     */
    private fun readPlaylistLines(source: DataSource, spec: DataSpec): List<String> {
        try {
            source.open(spec)
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (source.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
            return String(output.toByteArray()).reader().readLines()
        } finally {
            source.close()
        }
    }

    /**
     * Fetches the adaptive master playlist of every media, keyed by index; requireNotNull throws
     * if a media has no adaptive stream. The map keeps insertion order, so index 0 comes first.
     */
    private fun readMasterPlaylist(
        mediaStreamSources: List<PlayerMedia>,
        spec: DataSpec
    ): Map<Int, List<String>> = mediaStreamSources.mapIndexed { index, source ->
        val masterStream = requireNotNull(source.sources.findStream { it.track.isAdaptive })
        index to readPlaylistLines(
            sources[index],
            spec.withUri(masterStream.uri.appendQueryParameters(masterStream.secureParameters))
        )
    }.toMap()

    // Relative ".ts" entries are resolved against the directory of the playlist URI.
    private fun resolveSegmentUrl(line: String, baseUri: Uri, secureParams: Map<String, String>?): String {
        return if (!line.startsWith("http", ignoreCase = true) && line.contains(".ts", ignoreCase = true)) {
            Uri.parse(baseUri.toString().replace(baseUri.lastPathSegment ?: "", "").plus(line))
                .appendQueryParameters(secureParams).toString()
        } else {
            line
        }
    }

    private fun buildSpecForIndex(spec: DataSpec, index: Int): DataSpec =
        spec.withUri(spec.uri.appendQueryParameters(getSecureParams(index)))

    override fun close() {
        // Closing the in-memory playlist leaves the upstream sources alone; they were already
        // closed after each playlist download.
        currentStream?.run {
            close()
            currentStream = null
        } ?: sources.forEach { it.close() }
    }

    override fun open(dataSpec: DataSpec): Long {
        // Anything that is not an m3u8 path, such as a segment request, goes straight to the first
        // source.
        if (!UriPredicate.m3u8PathPredicate.accept(dataSpec.uri)) {
            return super.open(dataSpec)
        }
        return concatenate(dataSpec)
    }

    /**
     * Serves the built playlist first; only when no playlist was built does the call reach the
     * delegate.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        currentStream?.read(buffer, offset, length) ?: super.read(buffer, offset, length)

    private fun Uri.appendQueryParameters(parameters: Map<String, String>?): Uri {
        if (parameters == null) {
            return this
        }
        val builder = buildUpon()
        // Pairs with an empty key or value are dropped rather than appended as blank query
        // parameters.
        val filteredParameters =
            parameters.filter { (key, value) -> key.isNotEmpty() && value.isNotEmpty() }
        filteredParameters.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    // Builds a single playlist in memory: for master playlists only the variants common to all
    // sources are kept, for media playlists the segments of every source are joined with
    // discontinuity tags.
    private fun concatenate(spec: DataSpec): Long {
        // Opens the first source directly when the URI is not a video stream of the first media.
        val videoQuality = mediaStreamSources[FIRST_INDEX].sources.findStream {
            it.uri == spec.uri
        }
            ?.track as? VideoQuality ?: return super.open(spec)

        val baseBitrate = videoQuality.bitrate
        val isAdaptive = videoQuality.isAdaptive
        // This value carries over from one line to the next, so the URI line after a rejected
        // #EXT-X-STREAM-INF is dropped too, until the next variant tag resets it.
        var isAllowed = true

        val buffer = buildString {
            if (isAdaptive) {
                val masterLines = readMasterPlaylist(mediaStreamSources, spec)
                // A null result means every media offers the same resolutions, and the first
                // master playlist is copied unfiltered.
                val commonResolutions = findCommonResolutions(masterLines)

                masterLines[FIRST_INDEX]?.forEach { line ->
                    if (commonResolutions != null && line.startsWith(HLS_STREAM_INF_TAG, ignoreCase = true)) {
                        isAllowed = isResolutionAllowed(line, commonResolutions)
                    }
                    if (isAllowed) {
                        appendLine(resolveSegmentUrl(line, spec.uri, getSecureParams(FIRST_INDEX)))
                    }
                }
            } else {
                // The first media's playlist keeps its header tags but loses its end tag, so the
                // playlist stays open for the segments that follow.
                readPlaylistLines(sources[FIRST_INDEX], buildSpecForIndex(spec, FIRST_INDEX))
                    .forEach { line ->
                        if (line != ENDLIST_TAG) {
                            appendLine(resolveSegmentUrl(line, spec.uri, getSecureParams(FIRST_INDEX)))
                        }
                    }

                mediaStreamSources.forEachIndexed { index, source ->
                    if (index != FIRST_INDEX) {
                        // The other media are matched by the same bitrate as the requested
                        // quality; a media with no such stream is skipped without a discontinuity
                        // tag.
                        val uri = source.sources.findStream {
                            (it.track as? VideoQuality)?.bitrate == baseBitrate
                        }?.uri ?: return@forEachIndexed

                        appendLine(DISCONTINUITY_TAG)
                        readPlaylistLines(sources[index], buildSpecForIndex(spec.withUri(uri), index))
                            .forEach { line ->
                                if (line != ENDLIST_TAG && (line.startsWith(EXTINF_TAG, ignoreCase = true)
                                    || line.contains(".ts", ignoreCase = true))) {
                                    appendLine(resolveSegmentUrl(line, uri, getSecureParams(index)))
                                }
                            }
                    }
                }
                // A single end tag closes the joined media playlist, after the segments of every
                // media.
                appendLine(ENDLIST_TAG)
            }
        }.toByteArray()

        currentStream = ByteArrayInputStream(buffer)
        return buffer.size.toLong()
    }

    // Returns the resolutions present in every playlist, or null when all playlists offer the same set.
    private fun findCommonResolutions(playlists: Map<Int, List<String>>): Set<Int>? {
        // The fold seeds both sets from index 0 and then takes the union and intersection with
        // each later playlist. For {1080, 720, 480} and {720, 480} the union differs from the
        // intersection, so {720, 480} is returned.
        return playlists.map { (index, lines) ->
            index to lines.mapNotNull { line ->
                parseMinResolution(line).takeIf { it > 0 }
            }
        }.fold<Pair<Int, List<Int>>, Pair<Set<Int>?, Set<Int>?>>(null to null) { acc, (index, resolutions) ->
            when (index) {
                FIRST_INDEX -> resolutions.toSet() to resolutions.toSet()
                else -> acc.first!!.union(resolutions) to
                        acc.second!!.intersect(resolutions.toSet())
            }
        }.let { (all, common) ->
            if (all != common) common else null
        }
    }

    /**
     * Uses the secure parameters of the first adaptive stream of the media; first throws if that
     * media has none.
     */
    private fun getSecureParams(index: Int): Map<String, String>? {
        return mediaStreamSources[index].sources
            .flatMap { it.streams }
            .first { it.track.isAdaptive }
            .secureParameters
    }

    private fun isResolutionAllowed(line: String, commonResolutions: Set<Int>): Boolean {
        val resolution = parseMinResolution(line)
        // A line without a RESOLUTION attribute parses to 0 and is always allowed.
        if (resolution != 0 && resolution !in commonResolutions) {
            Logger.error(TAG, "master playlist : filtered resolution - $resolution"
            )
            return false
        }
        return true
    }

    internal class ConcatenatedDataSourceFactory(
        private val mediaStreamSources: List<PlayerMedia>,
        factories: List<DataSource.Factory>
    ) : DelegatingDataSource.CompositeDataSourceFactory(factories) {

        /**
         * The sources come from the composite factories and are handed on in the same index order
         * as mediaStreamSources.
         */
        override fun wrapSources(sources: List<DataSource>): DataSource =
            ConcatenatedDataSource(mediaStreamSources, sources)
    }
}
