/*
 * Runs a timed switch between two players. Each side's progress listener gets values from 0 to 1
 * as time passes, and a callback fires once both have finished. start builds one EffectState per
 * player and drives update from a 50 ms main-thread interval. stop, or the end of the interval,
 * forces every effect to 1. startTime doubles as the running flag.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import com.naver.prismplayer.utils.addDisposable
import java.util.concurrent.TimeUnit

internal class TransitionImpl(
    private val outEffect: PlayerSwitcher.PlayerProgressListener = PlayerSwitcher.Companion.noEffect,
    private val inEffect: PlayerSwitcher.PlayerProgressListener = PlayerSwitcher.Companion.noEffect
) : PlayerSwitcher {
    companion object {
        const val UPDATE_INTERVAL = 50L // ms
    }

    private class EffectState(
        val effect: PlayerSwitcher.PlayerProgressListener,
        val player: Player
    ) {
        private var progress = -1f
        /**
         * An effect with zero or negative duration starts finished and never reports progress.
         */
        var isDone = effect.duration <= 0

        fun applyProgress(elapsed: Long): Boolean {
            if (isDone) {
                return true
            }
            // Progress is elapsed over duration, e.g. 150 ms of a 300 ms effect gives 0.5.
            // Reaching the duration, or passing Long.MAX_VALUE, finishes the effect at exactly 1.
            val newProgress = if (elapsed != Long.MAX_VALUE && elapsed < effect.duration) {
                elapsed / effect.duration.toFloat()
            } else {
                isDone = true
                1f
            }
            // The listener is called only when the value changes, so repeated ticks with the same
            // progress stay silent.
            if (newProgress != progress) {
                progress = newProgress
                effect.onVolumeChanged(player, newProgress)
            }
            if (isDone) {
                log { warn(it, "completed: $effect") }
            }

            return isDone
        }

    }

    private var startTime: Long = 0
    private var callback: Runnable? = null
    private val effects = mutableListOf<EffectState>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val isRunning
        get() = startTime > 0

    override fun start(prevPlayer: Player, nextPlayer: Player, callback: ((Player, Player) -> Unit)?) {
        if (isRunning) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
        log { verbose("Transition", "start()") }

        // create effect states
        effects.clear()
        effects.add(EffectState(outEffect, prevPlayer))
        effects.add(EffectState(inEffect, nextPlayer))

        // register callback
        this.callback = Runnable {
            log { verbose("Transition", "onTransitionEnd()") }
            callback?.invoke(prevPlayer, nextPlayer)
        }

        // put initial progress
        update(0L)

        // start engine
        val scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        // The interval stops after the longer effect's duration. Completion then clears startTime
        // and forces both effects to 1, which fires the callback.
        disposables.addDisposable(
            io.reactivex.Observable.interval(UPDATE_INTERVAL, TimeUnit.MILLISECONDS, scheduler)
                .take(effects.map { it.effect.duration }.maxOrNull() ?: 0L, TimeUnit.MILLISECONDS, scheduler)
                .doOnNext { update(SystemClock.elapsedRealtime() - startTime) }
                .doOnComplete {
                    startTime = 0L
                    update(Long.MAX_VALUE)
                }
                .doOnDispose { update(Long.MAX_VALUE) }
                .subscribe()
        )
    }

    // Updates progresses of effects.
    private fun update(elapsed: Long) {
        effects.forEach { effect ->
            if (!effect.isDone) {
                // update volumes
                effect.applyProgress(elapsed)
            }
        }

        if (effects.all { it.isDone }) {
            // invoke callback
            val callback = callback
            if (callback != null) {
                // Cleared before running so the callback fires at most once per start, even though
                // later update calls also see all effects done.
                this.callback = null
                callback.run()
            }
        }
    }

    override fun stop() {
        if (!isRunning) {
            // already stopped
            return
        }
        // Cleared first so isRunning is false. update then drives any unfinished effect to 1 and
        // fires the callback before the effects and subscription are dropped.
        startTime = 0L
        log { verbose("Transition", "stop()") }
        // stop transition animation
        update(Long.MAX_VALUE)
        effects.clear()
        disposables.clear()
    }
}
