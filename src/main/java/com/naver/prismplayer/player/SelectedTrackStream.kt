/*
 * Stream filter that matches when the stream's trackName exactly equals the given selected track
 * id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal class SelectedTrackStream(private val selectedTrackId: String) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.trackName == selectedTrackId
    }
}
