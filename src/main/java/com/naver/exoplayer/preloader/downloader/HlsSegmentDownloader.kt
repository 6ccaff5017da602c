/*
 * Builds the list of HLS resources to cache for one media item and trims its .ts media segments to
 * the item's clipping window. createDownloader turns a DownloadSource into a MediaItem whose
 * clipping and request extras configure this class. The base SegmentDownloader then calls
 * getSegments, which collects playlists, encryption keys, initialization segments and media
 * segments through addSegment and passes the list to filterSegments. Every request gets a cache
 * key from CacheUrls built from the media id and the includeMediaSequence flag.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import android.os.Bundle
import com.naver.exoplayer.preloader.CacheUrls
import com.naver.exoplayer.preloader.DownloadSource
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.offline.SegmentDownloader
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor

class HlsSegmentDownloader private constructor(
    private val mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    executor: Executor
) : SegmentDownloader<HlsPlaylist>(
    mediaItem,
    HlsPlaylistParser(),
    cacheDataSourceFactory,
    executor
) {
    /**
     * Read once from the request extras set by createDownloader. It is false when the extras or
     * the key are absent.
     */
    private val includeMediaSequence: Boolean =
        mediaItem.requestMetadata.extras?.getBoolean(MEDIA_SEQUENCE_EXTRA_KEY) ?: false

    override fun getSegments(
        dataSource: DataSource,
        playlist: HlsPlaylist,
        ignoreErrors: Boolean
    ): List<SegmentDownloader.Segment> {
        val mediaPlaylistDataSpecs = ArrayList<DataSpec>()
        // For a multivariant playlist each of its media playlist URLs is fetched as a media playlist; otherwise the
        // playlist's own URI is the only one.
        if (playlist is HlsMultivariantPlaylist) {
            addUris(playlist.mediaPlaylistUrls, mediaPlaylistDataSpecs)
        } else {
            mediaPlaylistDataSpecs.add(createDataSpec(Uri.parse(playlist.baseUri)))
        }
        val segments = ArrayList<SegmentDownloader.Segment>()
        // Shared across all media playlists, so a key URI used by several playlists gets only one
        // entry.
        val addedEncryptionKeyUris = HashSet<Uri>()
        // Each media playlist is added as its own entry with start time 0, and filterSegments
        // keeps it unless its path ends in .ts.
        mediaPlaylistDataSpecs.forEach { mediaPlaylistDataSpec ->
            segments.add(SegmentDownloader.Segment(0, mediaPlaylistDataSpec))
            // When an IOException occurs and ignoreErrors is set, this playlist contributes only
            // its own entry and the loop moves on. Otherwise the error propagates and the whole
            // call fails.
            val mediaPlaylist = try {
                getManifest(dataSource, mediaPlaylistDataSpec, ignoreErrors)
            } catch (e: IOException) {
                if (!ignoreErrors) {
                    throw e
                } else {
                    return@forEach
                }
            } as HlsMediaPlaylist
            // An initialization segment shared by consecutive segments is added only once.
            var lastInitializationSegment: HlsMediaPlaylist.Segment? = null
            for (segment in mediaPlaylist.segments) {
                val initializationSegment = segment.initializationSegment
                if (initializationSegment != null && initializationSegment != lastInitializationSegment) {
                    addSegment(mediaPlaylist, initializationSegment, addedEncryptionKeyUris, segments)
                    lastInitializationSegment = initializationSegment
                }
                addSegment(mediaPlaylist, segment, addedEncryptionKeyUris, segments)
            }
        }
        return filterSegments(segments)
    }

    private fun addUris(uris: List<Uri>, dataSpecs: MutableList<DataSpec>) {
        for (i in uris.indices) {
            dataSpecs.add(createDataSpec(uris[i]))
        }
    }

    private fun addSegment(
        mediaPlaylist: HlsMediaPlaylist,
        segment: HlsMediaPlaylist.Segment,
        addedEncryptionKeyUris: HashSet<Uri>,
        out: MutableList<SegmentDownloader.Segment>
    ) {
        val mediaPlaylistUri = mediaPlaylist.baseUri
        // Absolute start time, which filterSegments compares against the clip window.
        val startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs
        segment.fullSegmentEncryptionKeyUri?.let { keyUrl ->
            val keyUri = UriUtil.resolveToUri(mediaPlaylistUri, keyUrl)
            // add returns false for a URI already seen, so a repeated key gets no second entry.
            // The kept entry carries the start time of the first segment that used it.
            if (addedEncryptionKeyUris.add(keyUri)) {
                out.add(SegmentDownloader.Segment(startTimeUs, createDataSpec(keyUri)))
            }
        }
        val uri = UriUtil.resolveToUri(mediaPlaylistUri, segment.url)
        // Byte-range segments request only their range. The cache key comes from the resolved
        // segment URI.
        val dataSpec = DataSpec.Builder()
            .setUri(uri)
            .setPosition(segment.byteRangeOffset)
            .setLength(segment.byteRangeLength)
            .setKey(CacheUrls.cacheKeyFromUri(uri, mediaItem.mediaId, includeMediaSequence))
            .build()
        out.add(SegmentDownloader.Segment(startTimeUs, dataSpec))
    }

    private fun filterSegments(src: List<SegmentDownloader.Segment>): List<SegmentDownloader.Segment> {
        val out = ArrayList<SegmentDownloader.Segment>()
        val startMs = Util.usToMs(mediaItem.clippingConfiguration.startPositionUs)
        val endPositionUs = mediaItem.clippingConfiguration.endPositionUs
        // An end of Long.MIN_VALUE means no end and gives -1, so the range check below never stops
        // the scan. Example: a start of 5 s and an end of 11 s give startMs 5000 and durationMs
        // 6000.
        val durationMs = endPositionUs.takeIf { it != Long.MIN_VALUE }?.let { Util.usToMs(it - mediaItem.clippingConfiguration.startPositionUs) } ?: -1L

        // whether the first .ts segment after the start position has been added
        var isFound = false

        // Only .ts entries are filtered by time. Other entries, such as playlists, keys and
        // initialization segments, pass through in order.
        for (i in src.indices) {
            val segment = src[i]
            val path = segment.dataSpec.uri.path

            if (path == null) {
                out.add(segment)
            } else if (!path.lowercase(Locale.US).endsWith(".ts")) {
                out.add(segment)
            } else if (!isFound) {
                // Example: with .ts segments starting at 0, 4000 and 8000 ms and startMs 5000, the
                // first two fail this test. At 8000, the entry just before it in src, here the
                // 4000 ms segment holding the start position, is added along with it. Earlier .ts
                // entries are dropped.
                if (startMs < Util.usToMs(segment.startTimeUs)) {
                    if (i > 0) {
                        out.add(src[i - 1])
                    }
                    out.add(segment)
                    isFound = true
                }
            } else {
                // segment is out of playback range
                if (durationMs != -1L && startMs + durationMs <= Util.usToMs(segment.startTimeUs)) {
                    // With startMs 5000 and durationMs 6000, any .ts starting at or after 11000 ms
                    // ends the scan. Returning here also leaves out every later entry of any kind.
                    return out
                }
                out.add(segment)
            }
        }
        return out
    }

    /**
     * Requests the whole resource from offset 0 with unknown length and allows gzip. Used for
     * playlists and encryption keys.
     */
    private fun createDataSpec(uri: Uri): DataSpec {
        return DataSpec.Builder()
            .setUri(uri)
            .setPosition(0)
            .setLength(-1L)
            .setKey(CacheUrls.cacheKeyFromUri(uri, mediaItem.mediaId, includeMediaSequence))
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
            .build()
    }

    companion object {
        const val MEDIA_SEQUENCE_EXTRA_KEY = "EXTRA_MEDIA_SEQUENCE_CACHE_KEY"
        /**
         * Clips from source.position to source.position + source.duration, both passed as
         * milliseconds. A duration of Long.MIN_VALUE leaves the end open. The media-sequence flag
         * travels to the constructor through the request extras.
         */
        fun createDownloader(
            source: DownloadSource,
            executor: Executor = DownloadTaskExecutor.segmentDownloadExecutor
        ): HlsSegmentDownloader {
            val mediaItem = MediaItem.Builder()
                .setMediaId(source.id)
                .setUri(source.uri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(source.position)
                        .setEndPositionMs(if (source.duration == Long.MIN_VALUE) Long.MIN_VALUE else source.position + source.duration)
                        .build()
                )
                .setRequestMetadata(
                    MediaItem.RequestMetadata.Builder()
                        .setExtras(Bundle().apply {
                            putBoolean(MEDIA_SEQUENCE_EXTRA_KEY, source.mediaSequenceCacheKey)
                        })
                        .build()
                )
                .build()
            return HlsSegmentDownloader(mediaItem, source.cacheDataSourceFactory, executor)
        }
    }
}
