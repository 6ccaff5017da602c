package com.naver.prismplayer.player.exocompat

import Ad.a_2

/**
 * Keeps every entry whose b is anything other than 3.
 */
internal object MediaOfFilter : (a_2) -> Boolean {
    override fun invoke(it: a_2): Boolean = it.b != 3
}
