package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer

/**
 * 라이브 트래픽 전략을 설정합니다.
 */
interface LiveTrafficStrategy {

    /**
     * 라이브 트래픽 제한이 걸렸을 때 호출됩니다.
     */
    fun onThrottlingRecommended(player: PrismPlayer, maxBitrate: Long)

    /**
     * 라이브 트래픽 제한이 걸렸을 때 호출됩니다.
     */
    fun onThrottlingRequired(player: PrismPlayer, maxBitrate: Long)

    /**
     * 라이브 트래픽 제한 없는 상태이면 호출됩니다.
     */
    fun onBackToNormal(player: PrismPlayer)
}
