/*
 * Groups streams under an identifier. Latency mode and protocol come from the first stream alone,
 * and an empty list gives isLowLatency false.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality

data class MediaStreamSet(
    val streams: List<MediaStream>,
    val identifier: String
) {
    /**
     * True only if at least one video and one audio track are present.
     */
    val hasBothTrackTypes: Boolean = streams.any { it.track is VideoQuality }
        .and(streams.any { it.track is AudioTrack2 })
    val isLowLatency = streams.firstOrNull()?.isLowLatency ?: false

    val protocol = MediaStreamProtocol.fromUri(streams.firstOrNull()?.uri)
}
