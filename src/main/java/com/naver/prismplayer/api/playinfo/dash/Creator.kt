package com.naver.prismplayer.api.playinfo.dash

/**
 * 에피소드 단위 감독/프로듀서 정보를 나타내는 태그입니다.
 *
 * @property type 감독/프로듀서 구분.
 * @property name 감독/프로듀서의 이름.
 * @property id 감독/프로듀서의 대표키.
 */
data class Creator(
        val type: String? = null,
        val name: String? = null,
        val id: String? = null)
