package com.naver.prismplayer.api.playinfo.dash

/**
 * 에피소드별 출연진 정보를 나타내는 태그입니다.
 *
 * @property id 출연한 배우의 대표키.
 * @property name 출연한 배우의 이름.
 */
data class Casting(
        val id: String? = null,
        val name: String? = null)
