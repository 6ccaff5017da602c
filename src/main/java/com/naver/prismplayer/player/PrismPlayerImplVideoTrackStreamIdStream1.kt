/*
 * Predicate for filter or find that matches a MediaStream whose track id equals the captured
 * VideoQuality's id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.VideoQuality

private class PrismPlayerImplVideoTrackStreamIdStream1(private val track: VideoQuality) : (MediaStream) -> Boolean {
    override fun invoke(stream: MediaStream) = stream.track.id == track.id
}
