package com.naver.prismplayer.api.playinfo.dash

/**
 * DASH Period 엘리먼트 내부에 포함되어 있는 EventStream 엘리먼트의 리스트입니다.
 *
 * @property events EventStream 엘리먼트에 포함된 Event 엘리먼트 배열.
 * @property schemeIdUri 각 유니크한 이벤트 스트림을 식별하고 EventMessageBox의 의미를 지원하는 URI.
 * @property value 메시지 해석을 위한 조금 더 상세한 값.
 * @property timescale 이벤트를 발행하는 시간 단위 (1/timescale 초당).
 */
data class EventStream(
        val events: List<Pair<Long, EventMessage>>? = null,
        val schemeIdUri: String? = null,
        val value: String? = null,
        val timescale: Long = 0
)
