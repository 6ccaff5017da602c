/*
 * Calls trigger when the playback position reaches timeoutMs, and the triggered flag stops it from
 * firing again until release. Positions come from two sources: the target of each seek, and a poll
 * of player.position every second while the player is PLAYING. The listener is registered at
 * construction. It starts the timer on PLAYING and cancels it in any other state. Both the seek
 * path and the timer-start path are skipped while PiP is enabled. release disposes the timer,
 * detaches the listener and clears the flag so the object could fire again.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 재생 위치가 [timeoutMs] 이상이 되는 시점에 [trigger]를 한 번 호출하는 Helper 객체
 *
 * PiP 상태에서는 위치를 확인하지 않는다.
 */
class BackgroundPlaybackDetector2(
        private val player: PrismPlayer?,
        private val timeoutMs: Long,
        private var trigger: () -> Unit) {

    private var timerSubscription: Disposable? = null
    /**
     * Set only after trigger returns, so an exception thrown by trigger leaves the flag false and
     * a later position check calls it again.
     */
    private var triggered = AtomicBoolean(false)
    private val listener = object : EventListener {
        override fun onSeekStarted(
            targetPosition: Long,
            currentPosition: Long,
            isSeekByUser: Boolean
        ) {
            player?.let {
                if(it.isPipEnabled)
                    // let is inline, so this return leaves onSeekStarted itself and the seek
                    // target is never checked in PiP.
                    return
            }

            checkPosition(targetPosition)
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            when (state) {
                PrismPlayer.State.PLAYING -> {
                    player?.let {
                        if(it.isPipEnabled)
                            // Leaves onStateChanged without starting a timer and without
                            // cancelling one that is already running.
                            return
                    }

                    startTimer()
                }
                else -> {
                    cancelTimer()
                }
            }
        }
    }

    init {
        player?.addEventListener(listener)
    }

    fun release() {
        cancelTimer()
        player?.removeEventListener(listener)
        triggered.set(false)
    }

    fun checkPosition(position: Long) {
        // With timeoutMs 10_000, a position of 9_999 returns here and 10_000 goes on, while zero
        // or negative positions are always ignored.
        if (position <= 0 || timeoutMs > position) {
            return
        }
        if (!triggered.get()) {
            trigger()
            triggered.set(true)
        }
    }

    private fun cancelTimer() {
        timerSubscription?.dispose()
        timerSubscription = null
    }

    // 1초마다 현재 재생 위치를 확인한다.
    private fun startTimer() {
        // Disposes any earlier interval so repeated PLAYING events never stack several pollers.
        cancelTimer()
        // An initial delay of 0 checks the position at once, then every 1_000 ms on the main
        // thread.
        timerSubscription = io.reactivex.Observable.interval(0, 1_000, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { player?.let { checkPosition(it.position)
            } }
    }

}
