package com.naver.prismplayer.api.playinfo.dash

/**
 * The ad of a period's video meta: the ad system named by [info] and the request source.
 */
data class Advertise(
    val info: String? = null,
    val source: Source? = null
)
