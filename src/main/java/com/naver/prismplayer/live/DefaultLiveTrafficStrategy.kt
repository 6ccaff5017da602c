package com.naver.prismplayer.live

import androidx.media3.common.C
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.getLimitedVideoGroup
import com.naver.prismplayer.player.peerNetworkPlayback
import com.naver.prismplayer.player.bitrateLimit

/**
 * [LiveTrafficStrategy] 구현체
 *
 *  트래픽에 따른 대응
 *  - 트래픽 과부하 발생시에는 강제로 저화질로 변경
 *  - 트래픽 과부화가 아닌 안정적인 트래픽 상황이 판단된다면 bitrate limit 을 걸어 적정 비트레이트로 제한
 *  - 트래픽 회복 상태에서는 다시 bitrate limit 를 제거하여 사용자가 원하는 화질로라도 선명한 화면을 제공
 */
class DefaultLiveTrafficStrategy : LiveTrafficStrategy {
    override fun onBackToNormal(player: PrismPlayer) {
        // -1 removes the bitrate limit.
        player.bitrateLimit = -1
    }

    override fun onThrottlingRecommended(player: PrismPlayer, maxBitrate: Long) {
        // Peer-network playback is left untouched.
        if (player.peerNetworkPlayback) return

        player.bitrateLimit = maxBitrate
    }

    override fun onThrottlingRequired(player: PrismPlayer, maxBitrate: Long) {
        if (player.peerNetworkPlayback) return

        val currentQuality = player.videoQuality

        // Only a fixed quality is switched. Adaptive or null quality relies on the limit alone.
        if (currentQuality?.isAdaptive == false) {
            // A preferred track (flagged default: a track's type holds its selection flags) wins
            // even above maxBitrate. Otherwise the highest track at or below it is used, and if
            // none exists the quality is kept.
            val newQuality = player.getLimitedVideoGroup()?.trackList?.firstOrNull { (it.type and C.SELECTION_FLAG_DEFAULT) != 0 }
                ?: player.getLimitedVideoGroup()?.trackList?.filter { it.bitrate <= maxBitrate }
                    ?.maxByOrNull { it.bitrate }
            newQuality?.let { player.setVideoQuality(it) }
        }
        player.bitrateLimit = maxBitrate
    }

    companion object {
        val DEFAULT = DefaultLiveTrafficStrategy()
    }
}
