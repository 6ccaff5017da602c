package com.naver.prismplayer.api.playinfo.dash

/**
 * DASH Event 엘리먼트의 템플릿 정보입니다.
 *
 * @property mediaTime 이벤트의 재생 시작 시간입니다.
 * @property eventId 이벤트의 식별자입니다.
 */
data class EventTable(
        val mediaTime: Long,
        val eventId: String? = null
)
