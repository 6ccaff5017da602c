package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * licenseUrl and source are required; the other three fields may be null.
 */
class Drm(
    @a_2 val type: String?,
    @a_2 val certificationUrl: String?,
    @a_2 val licenseUrl: String,
    @a_2 val source: String,
    @a_2 val sourceFrom: String?
)
