package com.naver.prismplayer

import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality

data class MediaStreamSet(
    val mediaStreams: List<MediaStream>,
    val id: String
) {
    val hasBothTrackTypes: Boolean = mediaStreams.any { it.track is VideoQuality }
        .and(mediaStreams.any { it.track is AudioTrack2 })
    /**
     * isLowLatency and protocol come from the first stream only. An empty list gives false and
     * fromUri(null).
     */
    val isLowLatency = mediaStreams.firstOrNull()?.isLowLatency ?: false

    val protocol = MediaStreamProtocol.fromUri(mediaStreams.firstOrNull()?.uri)
}
