/*
 * Builds playback parameters for a media item. create takes the application from
 * PrismPlayer.requireConfig() on each call and hands it to createPlayer, which sets bitrate and
 * buffer values from the media's live flag, metadata and track sets.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer

open class MediaPlayerFactory() : PlaybackParams.Factory {
    override fun create(media: Media): PlaybackParams =
        PrismPlayer.requireConfig().application.let { createPlayer(it, media) }

    companion object {
        @JvmStatic
        fun createPlayer(context: Context, media: Media): PlaybackParams {
            return PlaybackParams().apply {
                initialBitrate = if (media.isLive) 1000000L else 750000L   //1Mbps : 0.75Mbps

                // The cap is the throttling value carried in the media's metadata.
                maxBitrate = media.mediaMeta.trafficThrottling

                // Only media with multiple track sets get these smaller buffers (2 s minimum, 4 s
                // maximum, 1 s before starting or resuming after a rebuffer); other media keep the
                // PlaybackParams defaults.
                if (media.hasMultiTrackSet) {
                    minBufferMs = 2000
                    maxBufferMs = 4000
                    bufferForPlaybackMs = 1000
                    bufferForPlaybackAfterRebufferMs = 1000
                }
            }
        }
    }
}
