package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

/**
 * QoE 샘플 패킷을 만드는 데 필요한 플레이어가 선택한 트랙이 ABR 트랙인지의 여부를 Event 패킷에 설정할 수 있는 setter를 제공합니다.
 *
 */
internal class AbrSetter(private val eventSnippet: EventSnippet) : (Event) -> Unit {
    /**
     * The track is read at invoke time, and a missing track is reported as non-adaptive.
     */
    override fun invoke(event: Event) {
        val track = eventSnippet.currentVideoTrack
        event.abr(track?.isAdaptive ?: false)
    }
}
