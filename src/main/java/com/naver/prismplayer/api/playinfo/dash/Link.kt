package com.naver.prismplayer.api.playinfo.dash

/**
 * 관련 콘텐츠에 제공을 위한 링크 정보입니다.
 *
 * @property recommended 추천 여부입니다.
 * @property type 링크의 종류입니다.
 * @property link 관련 콘텐츠를 위한 링크 주소입니다.
 */
data class Link(
        val recommended: Boolean = false,
        val type: String? = null,
        val link: String? = null
)
