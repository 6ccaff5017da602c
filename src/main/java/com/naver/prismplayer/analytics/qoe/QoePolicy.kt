package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

/**
 * Policy for QoE reporting; timeTable is null when the field is absent.
 */
data class QoePolicy(
    // 설정 서버 주소
    @a_2 @c_2("host")
    val host: String,
    // 설정 서버 path
    @a_2 @c_2("path")
    val path: String,
    // 데이터 전송 시간 List
    @a_2 @c_2("timeTable")
    val timeTable: List<Int>? = null
)
