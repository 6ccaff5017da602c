/*
 * Each invocation passes the same captured VideoQuality to the given listener's
 * onVideoTrackChanged callback.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoQuality

private class PrismPlayerImplVideoTrackStreamId1(private val track: VideoQuality) : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onVideoTrackChanged(track)
}
