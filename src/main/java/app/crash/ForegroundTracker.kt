/*
 * Tracks whether any of the app's activities are started and treats the changes as the app
 * entering the foreground or the background. The lifecycle callbacks keep a count of started
 * activities, leaving out CrashReportDialog: going from 0 to 1 calls onEnterForeground, and
 * falling to 0 or below calls onEnterBackground. On return, the shared backgroundTimestamp decides
 * whether enough time has passed to start a new session. If so, the session id is refreshed and a
 * TrackEventTask is queued for the registered listeners.
 */
package app.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crypto.EventTaskQueue
import app.logging2.LoggerConfig
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import nelo.logging.BasicInfoManager
import nelo.util.NeloLogUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

object ForegroundTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Number of started activities, not counting the crash dialog.
     */
    private var activeCount = 0

    /**
     * Time in ms of the last transition; 0 means none yet, so the first foreground entry starts no
     * new session.
     */
    private val backgroundTimestamp = AtomicLong(0)
    var currentActivity: WeakReference<Activity>? = null

    fun onEnterForeground() {
        val now = System.currentTimeMillis()
        val bgTime = backgroundTimestamp.get()

        // Example: with retryDelay 30000 and a background time of 100000, a return at 131000
        // passes (130000 ≤ 131000), while a return at 125000 keeps the current session.
        if (bgTime != 0L && bgTime + LoggerConfig.retryDelay <= now) {
            BasicInfoManager.refreshSessionId()

            // add track event task
            val eventTask = TrackEventTask(now)
            EventTaskQueue.enqueue(eventTask)
        }

        backgroundTimestamp.set(now)
    }

    fun onEnterBackground() {
        // Pending logs are flushed on every move to the background, before the timestamp is
        // recorded.
        AppLogger.flush()
        val now = System.currentTimeMillis()
        backgroundTimestamp.set(now)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is CrashReportDialog) {
            // Held weakly so the tracker does not keep an activity alive after it is destroyed.
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                NeloLogUtil.getLogger().info("onActivityStarted, ignoring CrashReportDialog")
                return
            }

            NeloLogUtil.getLogger().info("onActivityStarted")
            if (++activeCount == 1) {
                NeloLogUtil.getLogger().info("Background -> Foreground")
                onEnterForeground()
            }

        } catch (e: Exception) {
            NeloLogUtil.getLogger().warn("onActivityStarted error", e)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                NeloLogUtil.getLogger().info("onActivityStopped, ignoring CrashReportDialog")
                return
            }

            NeloLogUtil.getLogger().info("onActivityStopped")
            if (--activeCount <= 0) {
                NeloLogUtil.getLogger().info("Foreground -> Background")
                onEnterBackground()
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().warn("onActivityStopped error", e)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class TrackEventTask(private val started: Long) : Runnable {
        override fun run() {
            try {
                val listeners = LoggerConfig.listeners.iterator()
                while (listeners.hasNext()) {
                    val next = listeners.next()
                    val who = next.get()
                    // Live listeners get a non-initial session start at the foreground time;
                    // cleared references are removed from the list.
                    who?.startSession(false, started)
                    if (who == null) {
                        LoggerConfig.listeners.remove(next)
                    }
                }
            } catch (e: Throwable) {
                NeloLogUtil.getLogger().error("foregroundStart, in addTrackEventTask error", e)
            }
        }
    }
}
