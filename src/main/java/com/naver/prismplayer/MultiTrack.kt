package com.naver.prismplayer

/**
 * 멀티트랙 데이터를 나타냅니다.
 *
 * @param id 멀티트랙의 ID
 * @param title  멀티트랙의 타이틀
 * @param defaultTrack 멀티트랙의 디폴트 설정.  default는 false
 * @param layout 멀티트랙의 레이아웃 매핑
 */
data class MultiTrack(
    val id: String,
    val title: String = "",
    val defaultTrack: Boolean = false,
    val layout: MultiTrackLayout? = null
)
