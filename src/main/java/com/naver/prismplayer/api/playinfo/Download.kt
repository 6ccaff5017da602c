package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * size and source default to null, but keys has no default.
 */
class Download(
    @a_2 val size: String? = null,
    @a_2 val keys: List<Key>?,
    @a_2 val source: String? = null
)
