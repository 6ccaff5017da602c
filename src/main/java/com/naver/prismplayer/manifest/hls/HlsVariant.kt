/*
 * Holds an HLS variant's audio and text codec sets, group ids and audio bitrates, each defaulting
 * to null or zero, and prints them under the label Variant.
 */
package com.naver.prismplayer.manifest.hls

data class HlsVariant(
    val audioCodecs: Set<String>? = null,
    val textCodecs: Set<String>? = null,
    val audioGroupId: String? = null,
    val textGroupId: String? = null,
    val maxAudioBitrate: Long = 0,
    val avgAudioBitrate: Long = 0
) {
    override fun toString(): String =
        "Variant(audioCodecs=$audioCodecs, textCodecs=$textCodecs, audioGroupId=$audioGroupId, " +
            "textGroupId=$textGroupId, maxAudioBitrate=$maxAudioBitrate, avgAudioBitrate=$avgAudioBitrate)"
}
