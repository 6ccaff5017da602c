/*
 * Matches media streams whose track id equals the given id, with null included as a value.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal class TrackIdMatcher(private val id: String?) :
    (MediaStream) -> Boolean {
    override fun invoke(stream: MediaStream) = stream.track.id == id
}
