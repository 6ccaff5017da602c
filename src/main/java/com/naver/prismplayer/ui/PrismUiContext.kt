package com.naver.prismplayer.ui

import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.findStream

/**
 * seekable 만 체크 시 DASH-LL 에서 중계소 실시간 뷰 구해지는
 * 경우가 있기 때문에 mediaStreamType 이 DASH-LL 인 경우에는 false 로 결과값이 나와야함.
 */
internal fun isLiveSeekable(player: PrismPlayer): Boolean {
    return computeLiveSeekable(player)
}

internal fun computeLiveSeekable(player: PrismPlayer): Boolean {
    val media = player.media
    // A low-latency stream is looked up only in low-latency mode; otherwise isLLDash stays false.
    val stream = if (player.liveLatencyMode == LiveLatencyMode.LOW_LATENCY) {
        player.media?.mediaStreamSets?.let { streamSets ->
            streamSets.findStream { it.isLowLatency }
        }
    } else {
        null
    }
    val isLLDash = stream?.protocol == MediaStreamProtocol.DASH && player.media?.isLive == true

    // Seekable only when the media says so and it is not live low-latency DASH.
    return media?.isSeekable == true && !isLLDash
}
