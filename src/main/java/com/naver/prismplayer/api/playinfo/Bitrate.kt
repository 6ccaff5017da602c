package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Video and audio values are each nullable, independently of each other.
 */
class Bitrate(
    @a_2 val video: Double?,
    @a_2 val audio: Double?
)
