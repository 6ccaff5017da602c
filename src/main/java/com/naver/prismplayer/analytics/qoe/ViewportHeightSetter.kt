package com.naver.prismplayer.analytics.qoe

/**
 * QoE 샘플 패킷을 만드는 데 필요한 렌더러 뷰 퍼포트 세로 길이를 Event 패킷에 설정할 수 있는 setter를 제공합니다.
 *
 */
internal class ViewportHeightSetter(private val value: Int) : (Event) -> Unit {
    /**
     * Sets the value captured at construction as is, with no range check.
     */
    override fun invoke(event: Event) {
        event.viewportHeight(value)
    }
}
