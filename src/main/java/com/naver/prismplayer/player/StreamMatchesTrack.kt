/*
 * Predicate that accepts a media stream only when its track id equals the given audio track's id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.AudioTrack2

internal class StreamMatchesTrack(
    private val track: AudioTrack2
) : (MediaStream) -> Boolean {
    override fun invoke(stream: MediaStream): Boolean = stream.track.id == track.id
}
