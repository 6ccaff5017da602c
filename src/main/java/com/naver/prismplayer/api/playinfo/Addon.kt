package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * videoSlideApp is nullable, so callers must handle its absence.
 */
class Addon(
    @a_2 val videoSlideApp: VideoSlideApp?
)
