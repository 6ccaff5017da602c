package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Policy for QoE reporting; timeTable is null when the field is absent.
 */
data class QoePolicy(
    // 설정 서버 주소
    @Expose @SerializedName("host")
    val host: String,
    // 설정 서버 path
    @Expose @SerializedName("path")
    val path: String,
    // 데이터 전송 시간 List
    @Expose @SerializedName("timeTable")
    val timeTable: List<Int>? = null
)
