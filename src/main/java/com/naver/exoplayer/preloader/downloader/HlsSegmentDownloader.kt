package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import android.os.Bundle
import Id.B_2
import com.naver.exoplayer.preloader.CacheUrls
import com.naver.exoplayer.preloader.DownloadSource
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import androidx.media3.common.G_2
import androidx.media3.common.util.S_2
import androidx.media3.common.util.Y_2
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.b_2
import androidx.media3.exoplayer.hls.playlist.c_2
import Ed.g_2
import td.o_2
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor

class HlsSegmentDownloader private constructor(
    private val mediaItem: G_2,
    cacheDataSourceFactory: androidx.media3.datasource.cache.a_2.d_2,
    executor: Executor
) : B_2<g_2>(
    mediaItem,
    HlsPlaylistParser(),
    cacheDataSourceFactory,
    executor
) {
    /**
     * Read from the Bundle that createDownloader fills; a missing Bundle or key means false.
     */
    private val includeMediaSequence: Boolean =
        mediaItem.h.c?.getBoolean(MEDIA_SEQUENCE_EXTRA_KEY) ?: false

    override fun h(
        dataSource: androidx.media3.datasource.a_2,
        playlist: g_2,
        ignoreErrors: Boolean
    ): List<B_2.c_2> {
        val mediaPlaylistDataSpecs = ArrayList<o_2>()
        // For a c_2 playlist each URI in d is fetched as a media playlist; otherwise the
        // playlist's own URI is the only one.
        if (playlist is c_2) {
            addUris(playlist.d, mediaPlaylistDataSpecs)
        } else {
            mediaPlaylistDataSpecs.add(createDataSpec(Uri.parse(playlist.a)))
        }
        val segments = ArrayList<B_2.c_2>()
        val addedEncryptionKeyUris = HashSet<Uri>()
        mediaPlaylistDataSpecs.forEach { mediaPlaylistDataSpec ->
            segments.add(B_2.c_2(0, mediaPlaylistDataSpec))
            val mediaPlaylist = try {
                g(dataSource, mediaPlaylistDataSpec, ignoreErrors)
            } catch (e: IOException) {
                if (!ignoreErrors) {
                    throw e
                } else {
                    return@forEach
                }
            } as b_2
            // An initialization segment shared by consecutive segments is added only once.
            var lastInitializationSegment: b_2.e_2? = null
            for (segment in mediaPlaylist.r) {
                val initializationSegment = segment.b
                if (initializationSegment != null && initializationSegment != lastInitializationSegment) {
                    addSegment(mediaPlaylist, initializationSegment, addedEncryptionKeyUris, segments)
                    lastInitializationSegment = initializationSegment
                }
                addSegment(mediaPlaylist, segment, addedEncryptionKeyUris, segments)
            }
        }
        return filterSegments(segments)
    }

    private fun addUris(uris: List<Uri>, dataSpecs: MutableList<o_2>) {
        for (i in uris.indices) {
            dataSpecs.add(createDataSpec(uris[i]))
        }
    }

    private fun addSegment(
        mediaPlaylist: b_2,
        segment: b_2.e_2,
        addedEncryptionKeyUris: HashSet<Uri>,
        out: MutableList<B_2.c_2>
    ) {
        val mediaPlaylistUri = mediaPlaylist.a
        // A segment's start is the playlist start plus its offset; an encryption key takes the
        // start of the first segment that uses it.
        val startTimeUs = mediaPlaylist.h + segment.e
        segment.g?.let { keyUrl ->
            val keyUri = S_2.g(mediaPlaylistUri, keyUrl)
            // A key URI shared by many segments or playlists is added only once.
            if (addedEncryptionKeyUris.add(keyUri)) {
                out.add(B_2.c_2(startTimeUs, createDataSpec(keyUri)))
            }
        }
        val uri = S_2.g(mediaPlaylistUri, segment.a)
        val dataSpec = o_2.b_2()
            .j(uri)
            .i(segment.i)
            .h(segment.j)
            .g(CacheUrls.cacheKeyFromUri(uri, mediaItem.a, includeMediaSequence))
            .a()
        out.add(B_2.c_2(startTimeUs, dataSpec))
    }

    /**
     * Items whose path is null or not ".ts" are always kept. Only ".ts" items are cut to the
     * playback range.
     */
    private fun filterSegments(src: List<B_2.c_2>): List<B_2.c_2> {
        val out = ArrayList<B_2.c_2>()
        val startMs = Y_2.D1(mediaItem.f.a)
        val endPositionUs = mediaItem.f.c
        // -1 when there is no end position (Long.MIN_VALUE), so no ".ts" item after the start is
        // cut.
        val durationMs = Y_2.D1(endPositionUs.takeIf { it != Long.MIN_VALUE }?.minus(mediaItem.f.a) ?: -1)

        // whether the first .ts segment after the start position has been added
        var isFound = false

        for (i in src.indices) {
            val segment = src[i]
            val path = segment.b.a.path

            if (path == null) {
                out.add(segment)
            } else if (!path.toLowerCase(Locale.US).endsWith(".ts")) {
                out.add(segment)
            } else if (!isFound) {
                if (startMs < segment.a) {
                    // The item just before the first ".ts" starting after startMs is kept too, so
                    // the one covering the start position is not lost.
                    if (i > 0) {
                        out.add(src[i - 1])
                    }
                    out.add(segment)
                    isFound = true
                }
            } else {
                // segment is out of playback range
                if (durationMs != -1L && startMs + durationMs <= segment.a) {
                    // Items are in start order, so everything after the first one past the end is
                    // also out of range.
                    return out
                }
                out.add(segment)
            }
        }
        return out
    }

    private fun createDataSpec(uri: Uri): o_2 {
        return o_2.b_2()
            .j(uri)
            .i(0)
            .h(-1L)
            .g(CacheUrls.cacheKeyFromUri(uri, mediaItem.a, includeMediaSequence))
            .c(1)
            .a()
    }

    companion object {
        const val MEDIA_SEQUENCE_EXTRA_KEY = "EXTRA_MEDIA_SEQUENCE_CACHE_KEY"
        fun createDownloader(
            source: DownloadSource,
            executor: Executor = DownloadTaskExecutor.segmentDownloadLazy
        ): HlsSegmentDownloader {
            val mediaItem = G_2.c_2()
                .E(source.id)
                .M(source.uri)
                .k(
                    G_2.d_2.a_2()
                        .l(source.position)
                        .h(if (source.duration == Long.MIN_VALUE) Long.MIN_VALUE else source.position + source.duration)
                        .f()
                )
                .H(
                    G_2.i_2.a_2()
                        .e(Bundle().apply {
                            putBoolean(MEDIA_SEQUENCE_EXTRA_KEY, source.mediaSequenceCacheKey)
                        })
                        .d()
                )
                .a()
            return HlsSegmentDownloader(mediaItem, source.cacheDataSourceFactory, executor)
        }
    }
}
