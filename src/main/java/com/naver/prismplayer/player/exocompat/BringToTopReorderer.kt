/*
 * Moves the variant nearest a target resolution or bitrate to the top of each codec group in an
 * HLS multivariant playlist. invoke groups variants by codec mime type, passes each group to
 * reorderVariants, then joins the groups into a copy of the playlist, in the order each codec
 * first appears.
 */
package com.naver.prismplayer.player.exocompat


import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import com.naver.prismplayer.utils.MimeTypes
import kotlin.math.abs

class BringToTopReorderer @JvmOverloads constructor(
    val targetHeight: Int = -1,
    val targetBitrate: Long = 0L
) : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {
    override fun invoke(orig: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        val headVariant = orig.variants.firstOrNull()
        val mimeType = headVariant?.format?.sampleMimeType
        // Only playlists whose first variant is of track type 2 (video) are reordered
        if (mimeType != null && androidx.media3.common.MimeTypes.getTrackType(mimeType) != 2) {
            // A null mime type on the first variant does not return here, so that playlist is
            // still reordered.
            return orig
        }
        orig.variants.groupBy {
            MimeTypes.getCodecMimeType(it.format.sampleMimeType)
        }.map {
            reorderVariants(it.value, targetHeight, targetBitrate)
        }.flatten().apply {
            return orig.copy(variants = this)
        }
    }

    fun reorderVariants(
        variants: List<HlsMultivariantPlaylist.Variant>,
        targetHeight: Int,
        targetBitrate: Long
    ): List<HlsMultivariantPlaylist.Variant> {
        if (variants.isEmpty() || variants.size == 1) {
            return variants
        }

        val newVariants = variants.toMutableList()
        val target = (if (targetHeight > 0) {
            // Variants without a known size can't be matched by resolution
            variants.asSequence().filterNot { it.format.width <= 0 || it.format.height <= 0 }
                .minByOrNull { abs(it.format.resolution() - targetHeight) }
        } else {
            null
        }) ?: if (targetBitrate >= 0) {
            variants.minByOrNull { abs(it.format.bitrate - targetBitrate) }
        } else {
            null
        }
        if (target == null) {
            return newVariants
        }
        // The target moves to index 0 and the other variants keep their relative order.
        newVariants.remove(target)
        newVariants.add(0, target)
        return newVariants
    }
}
