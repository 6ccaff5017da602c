package com.naver.prismplayer.live

import android.net.Uri

/**
 * 라이브 상태 정보
 */
data class LiveStatusModel(
    /**
     * 라이브 아이디
     */
    val liveId: String,

    /**
     * 라이브 상태
     */
    var liveStatus: LiveStatus,

    /**
     * 커버 이미지 URL
     */
    var coverImageUrl: Uri?,

    /**
     * 라이브 시작 시간
     */
    var startTimeMs: Long,

    /**
     * 라이브 시작 시간(deprecated)
     */
    @Deprecated("startTimeMs")
    var startTime: String = ""
)
