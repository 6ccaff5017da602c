package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Every field is nullable, so read none of them without a null check.
 */
class Advertise(
    @a_2 val usable: Boolean?,
    @a_2 val useInline: Boolean?,
    @a_2 val inline: Inline?,
    @a_2 val url: String?,
    @a_2 val info: String?
)
