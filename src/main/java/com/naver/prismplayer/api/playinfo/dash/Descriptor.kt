package com.naver.prismplayer.api.playinfo.dash

/**
 * DASH 매니페스트에 명시된 스키마 정보에 대한 정의입니다. Default 값을 명시적으로 정의한 필드들만 값이 없을 경우
 * 자동으로 Default 값이 채워집니다.
 *
 * @property schemeIdUri 유일한 Scheme을 식별하기 위한 Scheme ID(URI).
 * @property value 식별을 위한 조금 더 상세한 값.
 * @property id ID.
 */
open class Descriptor(val schemeIdUri: String, val value: String? = null, val id: String? = null)
