package com.naver.prismplayer.api.playinfo.dash

/**
 * 크레딧 정보를 나타내는 태그입니다.
 *
 * @property provider 제공자 정보.
 * @property creator 에피소드 단위 감독/프로듀서 정보.
 * @property casting 에피소드별 출연진 정보.
 */
data class EndCredits(
        val provider: Provider? = null,
        val creator: Creator? = null,
        val casting: Casting? = null
)
