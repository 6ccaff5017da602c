/*
 * Matches media streams whose track name equals the given video track id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal class VideoTrackIdMatcher(private val videoTrackId: String) :
    (MediaStream) -> Boolean {
    override fun invoke(data: MediaStream) =
        data.trackName == videoTrackId
}
