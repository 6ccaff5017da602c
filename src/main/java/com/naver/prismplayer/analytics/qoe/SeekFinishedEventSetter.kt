package com.naver.prismplayer.analytics.qoe

/**
 * Seek가 종료된 시점에 호출할 {@link Event}의 setter를 제공합니다.
 */
internal object SeekFinishedEventSetter : (Event) -> Unit {
    /**
     * Marks the event as no longer seeking; the media time is left unchanged.
     */
    override fun invoke(event: Event) {
        event.seeking(false)
    }
}
