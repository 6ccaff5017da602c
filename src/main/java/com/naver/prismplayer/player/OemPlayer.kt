/*
 * Plays media through AndroidMediaPlayer behind the ProxyPlayer interface, loading each source by
 * passing it directly to that player. Track changes are recorded with updateSelectedTrack and
 * announced as Info events. A video track change re-prepares the current source and seeks to the
 * latency value read before prepare. Factory builds these players and ignores the media it is
 * given.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.player.proxy.ProxyPlayer

class OemPlayer(
    context: Context,
    mediaPlayerConfig: PlayerStateListener?,
    interceptors: List<DataInterceptor>? = null
) : ProxyPlayer(context, AndroidMediaPlayer(context, mediaPlayerConfig), interceptors = interceptors) {

    override fun setTrackLabel(track: Int, label: String?) {
        // Requests with no loaded source, or while not playing, are dropped without recording the
        // label.
        val source = mediaSource ?: return
        if (!isPlaying) {
            return
        }

        fun dispatchEvent() {
            eventListener?.invoke(PlayerEvent2.Info(track, label))
        }

        when (track) {
            0 -> {
                // A null video label is recorded, but triggers no reload and no event.
                updateSelectedTrack(track, label)
                label?.let { label2 ->
                    updateVideoTrack(source, label2)
                    dispatchEvent()
                }
            }
            // Tracks 1 and 3 are only recorded and announced; the media is not reloaded.
            1, 3 -> {
                updateSelectedTrack(track, label)
                dispatchEvent()
            }
            2 -> {
                // Track 2 is also passed on to ProxyPlayer's own handling before the event fires.
                updateSelectedTrack(track, label)
                super.setTrackLabel(track, label)
                dispatchEvent()
            }
        }
    }

    override fun loadSource(proxyStreamSource: PlayerMedia, playbackParams: PlaybackParams, forcePlaybackRestart: Boolean) {
        player.prepare(proxyStreamSource, playbackParams, forcePlaybackRestart)
    }

    fun updateVideoTrack(source: PlayerMedia, label2: String) {
        // A label naming no non-audio stream returns without reloading.
        source.sources.asSequence().flatMap { it.streams }
            .filter { !it.isAudioTrack }
            .firstOrNull { it.trackName == label2 } ?: return
        // Read before prepare so the same value can be passed to seekTo once the source is
        // prepared again.
        val currentLatency = latency
        prepare(source, playbackOptionsState, false)
        seekTo(currentLatency)
    }

    class Factory(
        @JvmField val context: Context,
        @JvmField val mediaPlayerConfig: PlayerStateListener? = null,
        @JvmField val interceptors: List<DataInterceptor>? = null
    ) : Player.PlayerFactory {
        override fun create(): Player {
            return OemPlayer(context, mediaPlayerConfig, interceptors)
        }

        /**
         * The media argument does not affect which player is built.
         */
        override fun createPlayer(media: PlayerMedia?): Player {
            return create()
        }
    }
}
