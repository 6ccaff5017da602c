package com.naver.prismplayer.analytics.qoe

/**
 * QoE 샘플 패킷을 만드는 데 필요한 트랙 인덱스를 Event 패킷에 설정할 수 있는 setter를 제공합니다.
 *
 */
internal class VideoTrackNumberSetter(private val index: Int) : (Event) -> Unit {
    /**
     * Sets the index captured at construction as is, with no range check.
     */
    override fun invoke(event: Event) {
        event.videoTrackNumber(index)
    }
}
