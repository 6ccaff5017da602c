package com.naver.prismplayer.api.playinfo.dash

/**
 * 미디어를 생성한 채널 정보를 나타내는 태그입니다.
 *
 * @property content 채널의 콘텐츠 링크 정보.
 * @property home 채널 홈.
 */
data class Channel(
        val content: Link? = null,
        val home: Link? = null)
