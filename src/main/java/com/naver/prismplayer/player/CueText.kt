package com.naver.prismplayer.player

import qd.b_2

internal object CueText : (b_2) -> CharSequence {
    override fun invoke(cue: b_2): CharSequence {
        // A cue with null text yields an empty string, so callers never get null.
        return cue.a ?: ""
    }
}
