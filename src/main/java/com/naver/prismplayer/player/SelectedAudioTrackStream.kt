/*
 * Stream filter that matches when the stream's trackName exactly equals the given audio track id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal class SelectedAudioTrackStream(private val audioTrackId: String) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.trackName == audioTrackId
    }
}
