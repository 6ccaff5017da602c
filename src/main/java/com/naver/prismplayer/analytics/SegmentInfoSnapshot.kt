package com.naver.prismplayer.analytics

/**
 * 세그먼트 정보 스냅샷.
 *
 * 어댑터가 플레이리스트에서 추출한 세그먼트 정보를 정규화한 데이터.
 * 모든 시간 단위는 밀리초(ms)입니다.
 *
 * @property segmentCount 세그먼트 수
 * @property segmentDuration 세그먼트 길이 (ms)
 * @property partCount 파트 수
 * @property partDuration 파트 길이 (ms)
 */
data class SegmentInfoSnapshot(
    val segmentCount: Long,
    val segmentDuration: Long,
    val partCount: Long? = null,
    val partDuration: Long? = null
)
