/*
 * Builds the download list for an HLS stream for Media3's segment downloader base class. A
 * multivariant playlist becomes one request per variant media playlist, and a plain media playlist
 * becomes a request for its own base URI. Each playlist request is queued as a segment at time
 * zero, then fetched, parsed and walked so that every media segment, preceded by its
 * initialization segment when that changes, is appended through addPlaylistSegments. A set of
 * already-added URIs, shared by all variants within one getSegments call, keeps encryption key
 * requests from being repeated.
 */
package hls;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;

import androidx.media3.exoplayer.offline.SegmentDownloader;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.UriUtil;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.media3.datasource.DataSpec;

@UnstableApi
public final class HlsSegmentDownloader extends SegmentDownloader<HlsPlaylist> {
    /**
     * Passed to the base class as the request timeout when a constructor gets none: 20000 ms, or
     * 20 seconds.
     */
    private static final long DEFAULT_REQUEST_TIMEOUT_MS = 20000L;

    @Deprecated
    public HlsSegmentDownloader(MediaItem mediaItem, androidx.media3.exoplayer.upstream.ParsingLoadable.Parser<HlsPlaylist> parser, androidx.media3.datasource.cache.CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Keeps the caller's parser and executor and adds only the default timeout.
        this(mediaItem, parser, cacheDataSourceFactory, executor, DEFAULT_REQUEST_TIMEOUT_MS);
    }

    public HlsSegmentDownloader(MediaItem mediaItem, androidx.media3.datasource.cache.CacheDataSource.Factory cacheDataSourceFactory) {
        // Runnable::run executes each submitted task directly on the thread that submits it.
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    public HlsSegmentDownloader(MediaItem mediaItem, androidx.media3.datasource.cache.CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Parses playlists with a new HlsPlaylistParser and applies the default timeout.
        this(mediaItem, new HlsPlaylistParser(), cacheDataSourceFactory, executor, DEFAULT_REQUEST_TIMEOUT_MS);
    }

    public HlsSegmentDownloader(MediaItem mediaItem, androidx.media3.exoplayer.upstream.ParsingLoadable.Parser<HlsPlaylist> parser, androidx.media3.datasource.cache.CacheDataSource.Factory cacheDataSourceFactory, Executor executor, long requestTimeoutMs) {
        super(mediaItem, parser, cacheDataSourceFactory, executor, requestTimeoutMs);
    }

    @Override
    public List<SegmentDownloader.Segment> getSegments(androidx.media3.datasource.DataSource dataSource, HlsPlaylist playlist, boolean removing) throws IOException, InterruptedException {
        ArrayList<DataSpec> mediaPlaylistDataSpecs = new ArrayList<>();
        if (playlist instanceof androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist) {
            // MultiVariant 플레이리스트인 경우 variant 미디어 플레이리스트들로부터 segment 수집.
            androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist multiVariantPlaylist = (androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist) playlist;
            // Produces one compressible request per variant URL, in playlist order.
            addUris(multiVariantPlaylist.mediaPlaylistUrls, mediaPlaylistDataSpecs);
        } else {
            // MediaPlaylist 인 경우 segment 수집.
            mediaPlaylistDataSpecs.add(getCompressibleDataSpec(Uri.parse(playlist.baseUri)));
        }

        ArrayList<SegmentDownloader.Segment> segments = new ArrayList<>();
        // Shared across all variants, but only encryption key URIs are checked against it; segment
        // and init segment URIs are added without this check.
        HashSet<Uri> addedUris = new HashSet<>();
        for (DataSpec mediaPlaylistDataSpec : mediaPlaylistDataSpecs) {
            // DataSpec 자체도 다운로드 대상에 추가
            segments.add(new SegmentDownloader.Segment(0, mediaPlaylistDataSpec));

            androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist mediaPlaylist;
            try {
                // The fetched playlist is parsed and cast to a media playlist before its segments
                // are read.
                mediaPlaylist = (androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist) getManifest(dataSource, mediaPlaylistDataSpec, removing);
            } catch (IOException e) {
                // While removing, an unreadable playlist is skipped so the remaining variants are
                // still collected; while downloading, the error propagates and ends the whole
                // call.
                if (removing) {
                    // 에러가 발생하더라도 나머지 variant 에서 segment 를 수집하기 위해 무시한다.
                    continue;
                } else {
                    throw e;
                }
            }
            // Compared by reference, so consecutive segments sharing one init segment add it once;
            // with init objects X, X, Y, X on segments A to D the output is X, A, B, Y, C, X, D.
            androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment lastInitSegment = null;
            List<androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment> mediaSegments = mediaPlaylist.segments;
            for (int i = 0; i < mediaSegments.size(); i++) {
                androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment segment = mediaSegments.get(i);
                androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment initSegment = segment.initializationSegment;
                if (initSegment != null && initSegment != lastInitSegment) {
                    // init segment
                    lastInitSegment = initSegment;
                    // The init segment goes through the same helper, so its key and byte range are
                    // handled like a regular segment's.
                    addPlaylistSegments(mediaPlaylist, initSegment, addedUris, segments);
                }
                // regular segment
                addPlaylistSegments(mediaPlaylist, segment, addedUris, segments);
            }
        }

        return segments;
    }

    private void addUris(List<Uri> uris, List<DataSpec> dataSpecs) {
        for (int i = 0; i < uris.size(); i++) {
            dataSpecs.add(getCompressibleDataSpec(uris.get(i)));
        }
    }

    /**
     * Both URIs are resolved against the playlist's base URI; start time is the playlist start
     * plus the segment offset, e.g. 10,000,000 us + 4,000,000 us = 14,000,000 us.
     */
    public final void addPlaylistSegments(
        androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist mediaPlaylist,
        androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment segment,
        HashSet<Uri> addedUris,
        ArrayList<SegmentDownloader.Segment> out
    ) {
        String variantUrl = mediaPlaylist.baseUri;

        long startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;

        // The key request is placed before its segment, but only the first time that key URI
        // appears in this call.
        if (segment.fullSegmentEncryptionKeyUri != null) {
            Uri initUri = UriUtil.resolveToUri(variantUrl, segment.fullSegmentEncryptionKeyUri);
            if (!addedUris.contains(initUri)) {
                addedUris.add(initUri);
                out.add(new SegmentDownloader.Segment(startTimeUs, getCompressibleDataSpec(initUri)));
            }
        }
        Uri uri = UriUtil.resolveToUri(variantUrl, segment.url);
        // Built as a plain DataSpec rather than a compressible one, carrying the segment's byte
        // range offset and length.
        DataSpec spec = new DataSpec(uri, segment.byteRangeOffset, segment.byteRangeLength);
        out.add(new SegmentDownloader.Segment(startTimeUs, spec));

    }
}
