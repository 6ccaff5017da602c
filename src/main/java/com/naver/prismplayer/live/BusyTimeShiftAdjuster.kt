package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.Stopwatch
import com.naver.prismplayer.analytics.qoe.toTimeString

class BusyTimeShiftAdjuster(
    /**
     * 실시간 재생을 위한 최소 타임시프트 값.
     *
     * - 실시간 재생을 위해서 타임시프트가 필요한 경우에만 [defaultTimeShiftForRealTimePlayback] 를 적용.
     * - 0~[minTimeShiftForRealTimePlayback] 구간에서는 타임시프트를 적용하지 하지 않음 (실시간 재생)
     * - [minTimeShiftForRealTimePlayback] 을 넘어가는 경우에는 실시간 재생에는 [defaultTimeShiftForRealTimePlayback] 만큼
     * 타임시프트 값을 적용
     */
    private val minTimeShiftForRealTimePlayback: Long,

    /**
     * [minTimeShiftForRealTimePlayback] 보다 큰값이 주어졌을때 적용할 타임시프트의 기본값.
     */
    private val defaultTimeShiftForRealTimePlayback: Long
) : BaseTimeShiftAdjuster() {

    private val clock = Stopwatch()
    private var _timeShift: Long = 0L

    override val timeShift: Long
        get() {
            // While live, the offset stays fixed during PLAYING and grows while BUFFERING or
            // PAUSED as the edge moves on. After the broadcast ends, the duration is fixed, so
            // PLAYING shrinks the offset and pausing keeps it.
            val timeShift = when (state) {
                Player.State.PLAYING -> if (broadcastEnded) _timeShift - clock.elapsed() else _timeShift
                Player.State.BUFFERING, Player.State.PAUSED -> if (broadcastEnded) _timeShift else _timeShift + clock.elapsed()
                else -> 0L
            }

            // With min=10000 and default=3000, a raw offset of 8000 gives 0 and 15000 gives 12000.
            return when {
                // 실시간 재생 구간
                timeShift < minTimeShiftForRealTimePlayback -> 0
                // 실시간 재생 지연을 위해 timeshift 를 적용해야한다.
                else -> (timeShift - defaultTimeShiftForRealTimePlayback).coerceAtLeast(0)
            }
        }

    override fun onLoadCompleted() {
        // Skipped once the broadcast has ended.
        if (!broadcastEnded) {
            estimateTimeShift("load-completed")
        }
    }

    override fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        estimateTimeShift("state-changed")
    }

    override fun onBroadcastEnded() {
        super.onBroadcastEnded()
        estimateTimeShift("broadcast-ended")
    }

    override fun start(positionProvider: TimeShiftAdjuster.PositionProvider) {
        super.start(positionProvider)
        estimateTimeShift("start")
    }

    override fun stop() {
        super.stop()
        _timeShift = 0
    }

    private fun estimateTimeShift(reason: String) {
        // Offset from the live edge. The clock restart makes later elapsed() readings relative to
        // this estimate.
        val timeShift = duration - position
        Logger.info(tag, "estimateTimeShift: timeShift=${timeShift.toTimeString()}, reason=`$reason`")
        when (state) {
            Player.State.PLAYING, Player.State.PAUSED, Player.State.BUFFERING -> {
                _timeShift = timeShift
                clock.start(true)
            }
            else -> {
                // In any other state there is no offset.
                _timeShift = 0
            }
        }
    }
}
