/*
 * Narrows an HLS multivariant playlist to the variants whose resolution lies in resolutionRange,
 * also keeping variants whose resolution is -1. When none qualify, it keeps the single variant
 * nearest the range's first value. A playlist with no variants is returned unchanged.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import kotlin.math.abs
import kotlin.ranges.IntRange

internal class ResolutionVariantFilter(val resolutionRange: IntRange) :
    Function1<HlsMultivariantPlaylist, HlsMultivariantPlaylist> {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        val originVariants = masterPlaylist.variants
        // Without this guard the fallback would have no variant to choose.
        if (originVariants.isEmpty()) {
            return masterPlaylist
        }
        val variants = originVariants
            .filter { it.format.resolution() == -1 || it.format.resolution() in resolutionRange }
            .takeIf { it.isNotEmpty() }
            ?: run {
                // nothing in range: keep only the variant closest to the lower bound
                val targetHeight = resolutionRange.first
                // Example: with range 480..1080 and variants at 240 and 360, the gaps are 240 and
                // 120, so only the 360 variant is kept.
                val closestVariant = originVariants
                    .minByOrNull { abs(it.format.resolution() - targetHeight) }
                    ?: originVariants.first()
                listOf(closestVariant)
            }
        return masterPlaylist.copy(
            variants = variants
        )
    }
}
