/*
 * Shows a wrapped Player as a shorter live window when it reports over five minutes of duration
 * while not prepared, and delegates every other member. Positions and ranges are shifted down by
 * the gap between the real and reported durations, and seeks are shifted back up, so callers see
 * times relative to the window.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import java.util.concurrent.TimeUnit

class FakeLiveWindowPlayer(
    private val player: Player,
    private val durationRange: LongRange = 120_000L..120_000L,
) : Player by player {

    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    private var infoListener: ((PlayerEvent) -> Unit)? = null
    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = infoListener
        set(value) {
            infoListener = value
        }

    /**
     * Real-time stamp of the first playback state since the last non-playback state. A value of 0
     * means not started, which holds the duration at the start of the range.
     */
    private var startedAtMs = 0L

    init {
        player.eventListener = { info ->
            when (info) {
                is PlayerEvent2.StateChanged -> {
                    if (info.state.isPlaybackState()) {
                        if (startedAtMs == 0L)
                            startedAtMs = SystemClock.elapsedRealtime()
                    } else startedAtMs = 0L
                    eventListener?.invoke(info)
                }
                is PlayerEvent2.Range2 -> eventListener?.invoke(
                    PlayerEvent2.Range2(
                        start = info.start - liveOffset,
                        end = info.end - liveOffset
                    )
                )
                is PlayerEvent2.Position -> eventListener?.invoke(
                    PlayerEvent2.Position(position = info.position - liveOffset)
                )
                else -> eventListener?.invoke(info)
            }
        }
        // Reads stateListener when each event fires, so a listener set later still gets the
        // wrapped player's state events.
        player.stateListener = { stateListener?.invoke(it) }
    }

    override fun prepare(mediaStreamSource: PlayerMedia, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        player.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    val isLiveWindow: Boolean
        get() = !player.isPrepared && player.duration > LIVE_WINDOW_MS

    /**
     * Zero outside the live window. For example, a real duration of 600000 and a reported duration
     * of 120000 give 480000, so a real position of 550000 reads as 70000.
     */
    private val liveOffset: Long
        get() = player.duration - duration

    override val duration: Long
        get() = if (isLiveWindow) {
            if (startedAtMs == 0L)
                durationRange.first
            else {
                // Grows by one millisecond per elapsed millisecond. With the default range of
                // 120000..120000 the result stays 120000.
                val currPosition = SystemClock.elapsedRealtime() - startedAtMs
                (durationRange.first + currPosition).coerceAtMost(durationRange.last)
            }
        } else player.duration

    override fun seekTo(position: Long) {
        player.seekTo(
            when (isLiveWindow && position != Long.MAX_VALUE) {
                true -> position + liveOffset
                else -> position
            }
        )
    }

    override val currentPosition: Long
        get() = player.currentPosition - liveOffset

    companion object {
        val LIVE_WINDOW_MS = TimeUnit.MINUTES.toMillis(5L)
    }
}
