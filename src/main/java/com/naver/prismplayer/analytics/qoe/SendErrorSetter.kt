package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

/**
 * QoE 샘플 패킷을 만드는 데 필요한 발생한 error Exception을 Event 패킷에 설정할 수 있는 setter를 제공합니다.
 *
 */
internal class SendErrorSetter(private val e: PrismPlayerException) : (Event) -> Unit {
    /**
     * Attaches the exception captured at construction to the event.
     */
    override fun invoke(event: Event) {
        event.error(e)
    }
}
