package com.naver.prismplayer.api.playinfo.dash

/**
 * 미디어 하위의 Caption 텍스트 정보입니다.
 *
 * @property kind Caption의 종류입니다.
 * @property value Caption 텍스트입니다.
 */
data class Label(
        val kind: String,
        val value: String?
)
