/*
 * Polls the player's position every 100 ms on the Android main thread while the player is playing
 * or paused. It calls onReached once, when the position falls inside a window of windowMs that
 * starts at startOffsetMs. State changes decide when polling runs: active states start it and
 * other states stop it. Idle, error and finished states also end the watcher and remove it from
 * the player's listeners. The player is held only weakly, so once it is gone the checks do
 * nothing.
 */
package com.naver.prismplayer.player

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class PlaybackRangeWatcher(
    player: PrismPlayer,
    private val startOffsetMs: Long,
    private val windowMs: Long,
    private val onReached: () -> Unit
) : EventListener {
    companion object {
        val activeStates = setOf(
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED
        )
        val stoppedStates = setOf(
            PrismPlayer.State.IDLE,
            PrismPlayer.State.ERROR,
            PrismPlayer.State.FINISHED
        )
    }

    /**
     * Makes the listener removal in finish run only once.
     */
    private var finished = false
    private val playerRef = WeakReference(player)
    /**
     * Stays empty until the first check with a live player and is not worked out again after that.
     */
    private var range: LongRange = LongRange.EMPTY
    private var subscription: Disposable? = null

    init {
        if (activeStates.contains(player.state)) {
            start()
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        updateForState(state)
    }

    fun updateForState(state: PrismPlayer.State) {
        if (activeStates.contains(state)) {
            start()
        } else {
            // States outside both sets only stop polling; the computed range is kept for when
            // polling resumes.
            subscription?.dispose()
            subscription = null
            if (stoppedStates.contains(state)) {
                finish()
            }
        }
    }

    private fun finish() {
        subscription?.dispose()
        subscription = null
        if (finished) {
            return
        }
        finished = true
        playerRef.get()?.run {
            removeEventListener(this@PlaybackRangeWatcher)
            playerRef.clear()
        }
    }

    fun start() {
        if (subscription != null) {
            return
        }
        // The initial delay of 0 runs the first check at once. An existing subscription makes
        // start do nothing.
        subscription = Observable.interval(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                check()
            }
    }

    fun check() {
        playerRef.get()?.run {
            if (range.isEmpty()) {
                // A negative offset counts back from the end of the media.
                range = if (startOffsetMs < 0) {
                    (duration + startOffsetMs).let {
                        // With a duration of 60000, startOffsetMs -5000 and windowMs 1000, the
                        // range is 55000..56000, both ends included.
                        it..it + windowMs
                    }
                } else {
                    startOffsetMs..startOffsetMs + windowMs
                }
            }
            position.let {
                if (it in range) {
                    onReached()
                    // finish clears the player reference, so later checks skip everything and
                    // onReached runs at most once.
                    finish()
                }
            }
        }
    }
}
