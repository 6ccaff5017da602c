package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * startTime is required, but openTime may be null; both are strings.
 */
class Live(
    @a_2
    val startTime: String,
    @a_2
    val openTime: String?,
    @a_2
    val channelId: String,
    @a_2
    val status: String,
    @a_2
    val timeMachine: Boolean
)
