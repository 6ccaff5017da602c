package com.naver.prismplayer.api.playinfo.dash

/**
 * Every field except targetLoudness has a default, so targetLoudness must always be passed, even
 * if only as null.
 */
data class LoudnessNormalize(
    val enable: Boolean = false,
    val version: String? = null,
    // LoudnessNormalize 의 데이터 형식입니다.
    val contentType: String? = null,
    val contentEncoding: String? = null,
    // LoudnessNormalize 의 데이터 본문입니다.
    val data: String? = null,
    // 컨텐츠 라우드니스를  normalize 할 기준값입니다.
    val targetLoudness: Float?,
    // 라우드니스 정보 데이터의 내용을 나타냅니다.
    val mode: String? = null
)
