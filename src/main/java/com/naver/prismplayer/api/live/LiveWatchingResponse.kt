package com.naver.prismplayer.api.live

import com.naver.prismplayer.live.LiveStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @param status 라이브 상태
 * @param cv 동시접속자 수
 * @param pv 누적접속자 수
 * @param callPeriod polling 주기
 */
class LiveWatchingResponse(
        @Expose @SerializedName("videoId") val videoId: String,
        @Expose @SerializedName("status") val status: LiveStatus,
        @Expose @SerializedName("cv") val cv: Int,
        @Expose @SerializedName("pv") val pv: Int,
        @Expose @SerializedName("callPeriod") val callPeriod: Long
)
