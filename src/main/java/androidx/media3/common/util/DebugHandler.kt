/*
 * Times each message dispatch on this looper. It measures how late the message started against its
 * scheduled uptime, the thread CPU time it used, and the elapsed time beyond that CPU time. If any
 * of these is above 500 ms and a listener was given, a ThreadTimings event is posted to the main
 * thread.
 */
package androidx.media3.common.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.media3.common.C
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.utils.ClockProvider

/**
 * [Handler] implementation that measures the timings of dispatched messages.
 *
 * @property analyticsEventListener Optional listener for thread timing analytics events.
 */
class DebugHandler(
    looper: Looper,
    callback: Handler.Callback?,
    private val analyticsEventListener: ((PlayerEvent) -> Unit)?
) : Handler(looper, callback) {

    override fun dispatchMessage(msg: Message) {
        // When `when` is 0, the delay becomes C.TIME_UNSET, which is a negative sentinel, so the
        // delay alone can never trigger a report.
        val delay = if (msg.`when` > 0) SystemClock.uptimeMillis() - msg.`when` else C.TIME_UNSET

        val cpuStart = SystemClock.currentThreadTimeMillis()
        val clock = ClockProvider.instance
        val realStart = clock.getElapsedTime()

        super.dispatchMessage(msg)

        val listener = analyticsEventListener ?: return
        val cpuSpent = SystemClock.currentThreadTimeMillis() - cpuStart
        val elapsedSpent = clock.getElapsedTime()
        val elapsedRealtimeLatency = elapsedSpent - realStart

        // Time the thread spent off the CPU. For example, 800 ms elapsed with 200 ms of CPU gives
        // 600 ms, which is reported.
        val sleeping = (elapsedRealtimeLatency - cpuSpent).coerceAtLeast(0L)
        val shouldReport =
            delay > SLOW_THRESHOLD_MS || sleeping > SLOW_THRESHOLD_MS || cpuSpent > SLOW_THRESHOLD_MS
        if (shouldReport) {
            // The thread name is taken here, before the event is posted to another thread.
            val threadName = Thread.currentThread().name
            val wallTime = clock.getWallTime()
            postToMainThread { listener.invoke(PlayerEvent.ThreadTimings(threadName, delay, sleeping, cpuSpent, SLOW_THRESHOLD_MS, wallTime)) }
        }
    }

    companion object {
        const val SLOW_THRESHOLD_MS = 500L
    }
}
