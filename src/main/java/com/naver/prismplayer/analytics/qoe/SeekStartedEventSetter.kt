package com.naver.prismplayer.analytics.qoe

/**
 * Seek가 시작된 시점의 현재 재생 위치를 [Event]에 설정할 수 있는 setter를 제공합니다.
 */
internal class SeekStartedEventSetter(private val currentPosition: Long) : (Event) -> Unit {
    /**
     * The position is fixed when the setter is built, not when it is applied.
     */
    override fun invoke(event: Event) {
        event.mediaTime = currentPosition
        event.seeking(true)
    }
}
