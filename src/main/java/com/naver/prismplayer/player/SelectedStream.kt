/*
 * Stream filter that accepts any stream whose track is adaptive, ignoring latency and name.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal object SelectedStream : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.track.isAdaptive
    }
}
