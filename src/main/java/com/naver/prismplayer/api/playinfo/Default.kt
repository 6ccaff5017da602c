package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * offset is a required Long, and only url may be null.
 */
class Default(
    @a_2 val event: String,
    @a_2 val offset: Long,
    @a_2 val url: String?
)
