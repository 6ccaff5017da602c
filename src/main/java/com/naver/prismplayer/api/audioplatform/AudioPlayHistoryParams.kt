package com.naver.prismplayer.api.audioplatform

/**
 * 재생 히스토리 API 공통 파라미터
 *
 * @property contentsId 콘텐츠 ID
 * @property groupId 그룹 ID
 * @property playHistoryId 재생 히스토리 ID
 * @property useRecentlyPlayedGroup 최근 재생 그룹 사용 여부 (기본값: true)
 * @property startBySyncPosition 동기화된 위치에서 시작 여부 (기본값: true)
 * @property platform 플랫폼 (기본값: "APP")
 */
data class AudioPlayHistoryParams(
    val contentsId: String,
    val groupId: String? = null,
    val playHistoryId: String? = null,
    val useRecentlyPlayedGroup: Boolean = true,
    val startBySyncPosition: Boolean = true,
    val platform: String = "APP"
)
