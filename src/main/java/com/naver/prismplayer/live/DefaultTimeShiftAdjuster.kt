/*
 * Estimates how far live playback lags behind the live edge, kept as a base shift plus a stopwatch
 * that playback states start and pause. Seeks and most position discontinuities flag a recompute,
 * which runs on the next state change or when the broadcast ends. While live, the getter adds
 * stopwatch time to the base because the edge keeps moving while playback is held. After the
 * broadcast ends, it subtracts that time because playback is closing in on a fixed end.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player.State
import com.naver.prismplayer.utils.Stopwatch
import com.naver.prismplayer.utils.toTimeText
import kotlin.math.abs

internal class DefaultTimeShiftAdjuster(
    private val minTimeShiftForRealTimePlayback: Long
) : BaseTimeShiftAdjuster() {
    /**
     * Base shift in milliseconds at the last clock reset; zero means the live edge, and the getter
     * then ignores the clock.
     */
    private var _timeShift = 0L
    /**
     * Seek offset waiting for the next recompute; positive means a forward seek, and zero means
     * none or one within 500 ms.
     */
    private var seekDrift = 0L
    private var invalidate = true
    private var clock = Stopwatch()
    private var timeShiftReason = ""

    /**
     * With no pending seek, the measured distance from position to duration is used. With one, the
     * old shift minus the offset is trusted only if it is within minTimeShiftForRealTimePlayback
     * of that distance. For example, with a limit of 10000, a shift of 30000 and a seekDrift of
     * -20000 project 50000, which is kept if the measured distance is 48000. If the measured
     * distance is 5000, the projection is dropped and 5000 snaps to the edge.
     */
    private fun computeTimeShift() =
        when (seekDrift) {
            0L -> {
                position.let { duration - it }.computeDefaultTimeShift()
            }
            else -> {
                val currentTimeShift = timeShift
                when {
                    // Seeking forward from the edge cannot pass it, so the edge is kept.
                    currentTimeShift.isInLiveEdge() && seekDrift.isToTheFuture() -> 0L.also {
                        timeShiftReason = "ignored: was in live edge & seek to future"
                    }
                    else -> {
                        val position = (duration - position).let { if (it < 0) 0L else it }
                        val projected = (currentTimeShift + -seekDrift).let {
                            if (it < 0) 0L else it
                        }
                        when {
                            position.isInLiveEdge() && projected.isInLiveEdge() -> {
                                0L.also { timeShiftReason = "edge beyond doubt!" }
                            }
                            abs(position - projected) < minTimeShiftForRealTimePlayback -> {
                                // Projections under 500 ms count as the edge.
                                projected.takeIf { it >= 500 }.also {
                                    timeShiftReason = "by expectation"
                                } ?: 0L
                            }
                            else -> (duration - this.position).computeDefaultTimeShift()
                        }
                    }
                }
            }
        }

    /**
     * Snaps distances below minTimeShiftForRealTimePlayback to the edge and clamps negatives to
     * zero, recording the reason for the debug log.
     */
    private fun Long.computeDefaultTimeShift(): Long =
        when {
            this < minTimeShiftForRealTimePlayback -> 0L.also {
                timeShiftReason = "near edge (< $minTimeShiftForRealTimePlayback)"
            }
            else -> also { timeShiftReason = "somewhere in the past" }.let { if (it < 0) 0L else it }
        }

    /**
     * Example: a base of 20000 with 3000 ms on the clock reads 23000 while live, and 17000 after
     * the end, never below zero.
     */
    override val timeShift: Long
        get() = _timeShift.let { base ->
            when {
                base > 0 -> {
                    if (broadcastEnded) {
                        (base - clock.elapsed()).let { if (it < 0) 0L else it }
                    } else {
                        base + clock.elapsed()
                    }
                }
                else -> 0L
            }
        }

    override fun onBroadcastEnded() {
        // Fold the elapsed live time into the stored shift before the clock changes meaning.
        val currentTimeShift = timeShift
        super.onBroadcastEnded()
        _timeShift = currentTimeShift
        clock.reset()

        // Re-applies the current state so the clock follows the ended-broadcast rules from here
        // on.
        invalidateTimeShiftAndClock(state, state)
    }

    override fun onPlaybackStateChanged(state: State, prevState: State) {
        invalidateTimeShiftAndClock(state, prevState)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Logger.info(tag, "onPositionDiscontinuity: $reason")
        // Reasons 1 and 2 leave the flag as it was; any other reason forces a recompute.
        invalidate = when (reason) {
            1, 2 -> {
                // ignore
                invalidate
            }
            else -> {
                true
            }
        }
    }

    override fun onSeekBy(offset: Long) {
        // Offsets of 500 ms or less are dropped, so the recompute falls back to the measured
        // distance.
        seekDrift = if (abs(offset) > 500) offset else 0

        Logger.info(tag, "onSeek: ${seekDrift.toTimeText(detail = true)}, timeShift=${timeShift.toTimeText()}")

        invalidate = true
    }

    private fun Long.isInLiveEdge() = this == 0L
    private fun Long.isToTheFuture() = this > 0

    private fun invalidateTimeShiftAndClock(state: State, prevState: State) {
        if (invalidate) {
            _timeShift = computeTimeShift()
            if (Logger.enabled) {
                Logger.debug(
                    tag,
                    "computeTimeShift: timeShift=${_timeShift.let { if (it == 0L) "EDGE" else it.toTimeText() }}, seekDrift=${seekDrift.toTimeText(detail = true)}, `$timeShiftReason`"
                )
            }
            clock.reset()
            invalidate = false
            seekDrift = 0
        }
        Logger.debug(tag, "adjust: $state <- $prevState, broadcastEnded=$broadcastEnded")
        // After the end, the shift shrinks during playback, so the clock runs in PLAYING; while
        // live, it grows when held, so the clock runs in PAUSED.
        when {
            broadcastEnded -> {
                when (state) {
                    State.PLAYING -> {
                        // Bumping zero to 1 ms makes the getter apply the clock, which it skips
                        // for a zero base.
                        if (_timeShift == 0L) _timeShift++
                        clock.start()
                    }
                    State.BUFFERING -> {
                        // BUFFERING carries on the clock setting of the state it came from.
                        when (prevState) {
                            State.PLAYING -> clock.start()
                            State.PAUSED -> clock.pause()
                            else -> Unit
                        }
                    }
                    State.PAUSED -> {
                        clock.pause()
                    }
                    State.FINISHED -> {
                        _timeShift = 0
                    }
                    else -> Unit
                }
            }
            else -> when (state) {
                State.PLAYING -> {
                    clock.pause()
                }
                State.BUFFERING -> {
                    when (prevState) {
                        State.PLAYING -> clock.pause()
                        State.PAUSED -> clock.start()
                        else -> Unit
                    }
                }
                State.PAUSED -> {
                    if (_timeShift == 0L) _timeShift++
                    clock.start()
                }
                State.FINISHED -> {
                    _timeShift = 0
                }
                else -> Unit
            }
        }
    }
}
