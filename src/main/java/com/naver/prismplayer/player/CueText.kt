/*
 * Maps a cue to its text, and gives an empty string when the cue has none.
 */
package com.naver.prismplayer.player

import androidx.media3.common.text.Cue

internal object CueText : (Cue) -> CharSequence {
    override fun invoke(cue: Cue): CharSequence {
        return cue.text ?: ""
    }
}
