package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * offset defaults to 0.0 when omitted, and callbackData may be null.
 */
class Api(
    @a_2 val name: String,
    @a_2 val source: String,
    @a_2 val offset: Double = 0.0,
    @a_2 val callbackData: Map<String, String>?
)
