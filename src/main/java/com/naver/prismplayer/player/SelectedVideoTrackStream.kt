/*
 * Stream filter that matches when the stream's trackName exactly equals the given video track id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal class SelectedVideoTrackStream(private val videoTrackId: String) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.trackName == videoTrackId
    }
}
