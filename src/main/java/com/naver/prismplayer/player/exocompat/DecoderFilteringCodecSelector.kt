/*
 * Supplies decoders for a MIME type by taking the default selector's list and, when the
 * hardware-decoder feature for that track kind is missing, dropping the first entry. The remaining
 * entries keep their order. The result is a new mutable copy, so removing from it leaves the
 * default selector's list as it was.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.Feature
import com.naver.prismplayer.logger.Logger
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.naver.prismplayer.utils.MimeTypes

class DecoderFilteringCodecSelector(val features: Set<Feature>) : MediaCodecSelector {
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): MutableList<MediaCodecInfo> =
        mimeType.let { mime ->
            val isVideo = MimeTypes.isVideo(mime)
            val isAudio = MimeTypes.isAudio(mime)

            val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mime, requiresSecureDecoder, requiresTunnelingDecoder)
            val chosen = decoders.toMutableList()
            // A MIME type that is neither video nor audio never meets this condition and keeps the
            // full list.
            if (
                (isVideo && (features.contains(Feature.VIDEO_HW_DECODER).not())) or
                (isAudio && (features.contains(Feature.AUDIO_HW_DECODER).not()))
            ) {
                // A lone decoder is kept even without the feature. For example, [A, B] becomes
                // [B], [A] stays [A], and an empty list passes through.
                if (chosen.size > 1) {
                    Logger.error("OxePlayer", "Ignore primary decoder: `${chosen[0].name}`")
                    chosen.removeAt(0)
                }
            }
            chosen
        }
}
