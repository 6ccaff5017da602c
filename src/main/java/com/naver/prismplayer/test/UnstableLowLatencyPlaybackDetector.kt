/*
 * Watches player events on low-latency streams and reports unstable playback once buffering in a
 * time window happens too often or lasts too long. State changes record buffering periods in a
 * list. While monitoring is on, a 500 ms timer on the computation scheduler and each state change
 * check that list under the object lock. After one report the window is set to 0, which turns
 * monitoring off until onInit loads new thresholds.
 */
package com.naver.prismplayer.test

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.os.SystemClock
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class UnstableLowLatencyPlaybackDetector(
    private var windowMillis: Long = 0L,
    private var countThreshold: Int = 0,
    private var durationThreshold: Long = 0L,
    private val onUnstablePlaybackDetected: (Int, Long) -> Unit
) : PlayerEventListener {
    /** A buffering period; an [endTime] of 0 means it is still going on. */
    private class BufferingInterval(val startTime: Long, var endTime: Long = 0L) {
        val durationMillis get() = endTime - startTime
        override fun toString(): String {
            return if (endTime == 0L) {
                "Buffering($startTime~NOW)"
            } else {
                "Buffering($startTime~$endTime, $durationMillis)"
            }
        }
    }

    private val bufferingIntervals = LinkedList<BufferingInterval>()
    private var monitoring: Boolean = false
    private var live: Boolean = false
    private val disposables = CompositeDisposable()

    /**
     * Needs a positive window and at least one positive threshold; a 10000 ms window with both
     * thresholds at 0 leaves monitoring off.
     */
    private fun shouldMonitor(): Boolean = windowMillis > 0L && (countThreshold > 0 || durationThreshold > 0L)

    private fun updateMonitoring() {
        val shouldMonitor = shouldMonitor() && live

        // Acts only on a change, so repeated calls never start a second timer.
        if (shouldMonitor != monitoring) {
            monitoring = shouldMonitor
            if (shouldMonitor) {
                disposables.addDisposable(
                    Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .subscribe {
                            checkWarnOrNot()
                        }
                )
            } else {
                // Turning monitoring off drops the recorded periods, so the next session starts
                // with an empty list.
                bufferingIntervals.clear()
                disposables.clear()
            }
        }
    }

    private fun notifyUnstable(
        count: Int = 0,
        duration: Long = 0L
    ) {
        // Runs while the lock is held, on the timer thread or on the thread that delivered the
        // player event.
        onUnstablePlaybackDetected(count, duration)
        // Report only once: clearing the window turns monitoring off.
        windowMillis = 0L
        updateMonitoring()
    }

    @Synchronized
    private fun checkWarnOrNot() {
        if (!monitoring) return

        val now = SystemClock.elapsedRealtime()
        // Drop finished buffering periods that ended outside the window.
        bufferingIntervals.removeAll { (it.endTime > 0L && now - it.endTime > windowMillis) }

        if (countThreshold > 0) {
            // With a 10000 ms window at now=50000, a period starting at 41000 counts but one
            // starting at 39000 does not.
            val bufferingCount = bufferingIntervals.count { now - it.startTime < windowMillis }
            if (bufferingCount >= countThreshold) {
                // The count check runs first; if it reports, the duration check is skipped.
                notifyUnstable(bufferingCount)
                return
            }
        }

        if (durationThreshold > 0L) {
            // Sums every period still in the list, open ones up to now: a finished 2000 ms period
            // plus one open since now-1500 gives 3500.
            val duration = bufferingIntervals
                .sumOf {
                    if (it.endTime == 0L) {
                        now - it.startTime
                    } else {
                        it.durationMillis
                    }
                }

            if (duration >= durationThreshold) {
                notifyUnstable(duration = duration)
                return
            }
        }
    }

    @Synchronized
    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?
    ) {
        // A missing stream or one that is not low-latency turns monitoring off and clears the
        // history.
        live = eventSnippet.currentStream?.isLowLatency ?: false

        updateMonitoring()

        // Periods are recorded only while monitoring, which is why updateMonitoring runs first.
        if (monitoring) {
            if (state == PrismPlayer.State.BUFFERING) {
                bufferingIntervals.add(BufferingInterval(SystemClock.elapsedRealtime()))
            } else {
                // Any state other than buffering closes the latest open period. Two buffering
                // states in a row leave both periods open.
                bufferingIntervals.lastOrNull()
                    ?.takeIf { it.endTime == 0L }
                    ?.let {
                        it.endTime = SystemClock.elapsedRealtime()
                    }
            }

            checkWarnOrNot()
        }
    }

    @Synchronized
    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        super.onVideoTrackChanged(eventSnippet)
        live = eventSnippet.currentStream?.isLowLatency ?: false
        updateMonitoring()
    }

    @Synchronized
    override fun onInit(eventSnippet: EventSnippet) {
        // Without content media, no thresholds are loaded.
        val media = eventSnippet.contentMedia ?: return

        // Constructor values that already enable monitoring take precedence. If no A/B group is
        // found, the values stay unchanged.
        if (!shouldMonitor()) {
            AbTest.findLowLatencyGroup(
                PrismPlayer.requireConfig().serviceId,
                media.mediaMeta.serviceName,
            )?.also {
                windowMillis = it.warnInterval
                countThreshold = it.bufferingCount
                durationThreshold = it.bufferingDuration
            }
        }
    }

    @Synchronized
    override fun onReset(eventSnippet: EventSnippet) {
        live = false
        updateMonitoring()
        // Clears the timer even when monitoring was already off.
        disposables.clear()
    }
}
