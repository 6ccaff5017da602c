package com.naver.nelo.sdk.android.anr

import android.os.Handler
import android.os.Looper
import com.naver.nelo.sdk.android.AppLogger
import nelo.util.NeloLogUtil

/**
 * Watchdog for the main thread. Every [TIMEOUT_MS] it posts a tick to the main looper; when the
 * tick has not run by the next check, the main thread is stalled and one ANR log (with the main
 * thread's stack) is sent. A stall is reported once, until the main thread runs ticks again.
 */
internal object AnrDetector {
    private const val TIMEOUT_MS = 5000L

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var tick = 0L

    @Volatile
    private var handledTick = 0L

    @Volatile
    private var reported = false

    private var watchdog: Thread? = null

    @Synchronized
    fun start() {
        if (watchdog != null) return
        watchdog = Thread({ watch() }, "Nelo.AnrDetector").apply {
            isDaemon = true
            start()
        }
    }

    private fun watch() {
        try {
            while (!Thread.currentThread().isInterrupted) {
                val posted = ++tick
                mainHandler.post { handledTick = posted }
                Thread.sleep(TIMEOUT_MS)
                if (handledTick == posted) {
                    reported = false
                } else if (!reported) {
                    reported = true
                    val mainThread = Looper.getMainLooper().thread
                    AppLogger.getLogger().handleAnr(ApplicationNotResponding("Application Not Responding", mainThread))
                }
            }
        } catch (e: InterruptedException) {
            NeloLogUtil.getLogger().info("AnrDetector stopped")
        }
    }
}
