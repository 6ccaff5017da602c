package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * All eight fields are declared non-null Strings, so none is optional.
 */
class Caption(
    @a_2 val language: String,
    @a_2 val country: String,
    @a_2 val locale: String,
    @a_2 val label: String,
    @a_2 val source: String,
    @a_2 val type: String,
    @a_2 val fanName: String,
    @a_2 val subLabel: String
)
