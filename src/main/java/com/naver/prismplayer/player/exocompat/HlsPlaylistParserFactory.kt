/*
 * Creates HlsPlaylistParser2 instances that all carry the same features, segment range, reorder
 * count and target values. The no-argument form has no earlier playlist, so the parser starts from
 * an empty multivariant playlist. The other form passes the loaded multivariant playlist, which
 * the parser transforms again, and the media playlist, which may be null.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.Feature
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory as PlaylistParserFactory

class HlsPlaylistParserFactory(
    val features: Set<Feature>,
    val segmentRange: IntRange? = null,
    val reorderCount: Int = 0,
    val targetDurationUs: Long = 0,
    val targetOffsetUs: Long = 0
) : PlaylistParserFactory {
    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
        HlsPlaylistParser2(features, segmentRange, reorderCount, targetDurationUs, targetOffsetUs)

    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        mediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> = HlsPlaylistParser2(
        features,
        segmentRange,
        reorderCount,
        targetDurationUs,
        targetOffsetUs,
        multivariantPlaylist,
        mediaPlaylist
    )
}
