package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Both type and source are declared as required non-null strings.
 */
class Cover(@a_2 val type: String, @a_2 val source: String)
