package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Both fields are nullable, and the empty body adds no members.
 */
class Inline(
    @a_2 val type: String?,
    @a_2 val data: String?
) {
}
