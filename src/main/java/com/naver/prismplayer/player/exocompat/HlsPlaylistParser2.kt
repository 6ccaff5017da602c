/*
 * Parses HLS playlists with DuplicatableHlsPlaylistParser and then rewrites the result. Each
 * parsed multivariant playlist, and the one given at construction, goes through transforms built
 * once from the constructor values and features. A parsed media playlist may get a start offset
 * when target values are set. Other playlist types are returned as parsed.
 */
package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.isSupported
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.playlist.DuplicatableHlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import java.io.InputStream

class HlsPlaylistParser2(
    val features: Set<Feature>,
    val segmentRange: IntRange? = null,
    val reorderCount: Int = 0,
    val targetDurationUs: Long = 0,
    val targetOffsetUs: Long = 0,
    multivariantPlaylist: HlsMultivariantPlaylist? = null,
    mediaPlaylist: HlsMediaPlaylist? = null,
) : ParsingLoadable.Parser<HlsPlaylist> {
    /**
     * Must stay above playlistParser, whose initializer reads this array. Kotlin runs property
     * initializers in declaration order.
     */
    val playlistTransforms = buildTransforms()
    /**
     * A missing multivariant playlist becomes HlsMultivariantPlaylist.EMPTY.
     * MEDIA_SEQUENCE_CACHE_KEY is passed through as a flag.
     */
    private val playlistParser = DuplicatableHlsPlaylistParser(
        when (multivariantPlaylist) {
            null -> null
            else -> multivariantPlaylist.interceptHlsPlaylist(playlistTransforms)
        } ?: HlsMultivariantPlaylist.EMPTY,
        mediaPlaylist,
        features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
    )

    /**
     * Transforms are added in this order: variant filter, reorder, independent segments. Each one
     * is included only when its condition holds.
     */
    fun buildTransforms(): Array<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist> {
        val transforms = ArrayList<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist>()
        segmentRange?.let {
            // The range must start at zero or above and have first below last. For example, 0..3
            // applies, while 2..2 and -1..3 are skipped.
            if (it.first >= 0 && it.first < it.last) {
                transforms.add(ResolutionVariantFilter(it))
            }
        }
        if (Feature.HLS_MANIFEST_REORDER.isSupported(features)) {
            if (reorderCount > 0) {
                transforms.add(BringToTopReorderer(reorderCount))
            }
        }
        if (Feature.INDEPENDENT_SEGMENTS.isSupported(features)) {
            transforms.add(IndependentSegmentsTransform())
        }
        return transforms.toTypedArray()
    }

    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist =
        playlistParser.parse(uri, inputStream).let { playlist ->
            when (playlist) {
                is HlsMultivariantPlaylist -> playlist.interceptHlsPlaylist(playlistTransforms)
                is HlsMediaPlaylist -> {
                    val targetDuration = playlist.targetDurationUs
                    playlist.takeIf {
                        // The playlist is kept unless both targets are positive, it has no start
                        // offset, and its target duration exceeds targetDurationUs. For example,
                        // targets 4s and 6s with a playlist target of 10s and no offset give a
                        // start offset of max(10s, 6s) = 10s.
                        targetDurationUs <= 0 || targetOffsetUs <= 0 || it.startOffsetUs != C.TIME_UNSET || targetDuration <= targetDurationUs
                    } ?: playlist.copyWithStartOffset(maxOf(targetDuration, targetOffsetUs))
                }
                else -> playlist
            }
        }
}
