package app.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crypto.EventTaskQueue
import app.logging2.LoggerConfig
import com.naver.nelo.sdk.android.a_2
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import com.naver.nelo.sdk.android.logger.b_2
import nelo.logging.BasicInfoManager
import nelo.util.NeloLogUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * Counts started activities, leaving out CrashReportDialog. A count going from 0 to 1 means the
 * app came to the foreground; dropping to 0 or below means it went to the background.
 */
object ForegroundTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Plain Int with no locking; it relies on Android invoking lifecycle callbacks on the main
     * thread.
     */
    private var activeCount = 0

    private val backgroundTimestamp = AtomicLong(0)
    var currentActivity: WeakReference<Activity>? = null

    fun onEnterForeground() {
        val now = System.currentTimeMillis()
        val bgTime = backgroundTimestamp.get()

        // Zero means the app has never been backgrounded, so the first start is skipped. Example:
        // with a delay of 30000, a return at 31000 after backgrounding at 1000 reloads the
        // session.
        if (bgTime != 0L && bgTime + LoggerConfig.getRetryDelay() <= now) {
            BasicInfoManager.getInstance().reloadSession()

            // add track event task
            val eventTask = TrackEventTask(now)
            EventTaskQueue.getInstance().enqueue(eventTask)
        }

        backgroundTimestamp.set(now)
    }

    fun onEnterBackground() {
        a_2.d()
        val now = System.currentTimeMillis()
        backgroundTimestamp.set(now)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Keeps currentActivity on an app activity. The weak reference lets the activity be
        // collected.
        if (activity !is CrashReportDialog) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Errors are logged, not rethrown, so the framework's lifecycle dispatch never sees them.
        try {
            if (activity is CrashReportDialog) {
                b_2.F(NeloLogUtil.getLogger(), "onActivityStarted, ignoring CrashReportDialog")
                return
            }

            b_2.F(NeloLogUtil.getLogger(), "onActivityStarted")
            if (++activeCount == 1) {
                b_2.F(NeloLogUtil.getLogger(), "Background -> Foreground")
                onEnterForeground()
            }

        } catch (e: Exception) {
            b_2.o(NeloLogUtil.getLogger(), "onActivityStarted error", e)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                b_2.F(NeloLogUtil.getLogger(), "onActivityStopped, ignoring CrashReportDialog")
                return
            }

            b_2.F(NeloLogUtil.getLogger(), "onActivityStopped")
            if (--activeCount <= 0) {
                b_2.F(NeloLogUtil.getLogger(), "Foreground -> Background")
                onEnterBackground()
            }
        } catch (e: Exception) {
            b_2.o(NeloLogUtil.getLogger(), "onActivityStopped error", e)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class TrackEventTask(private val started: Long) : Runnable {
        override fun run() {
            try {
                // Entries whose referent has been collected are removed from the listener
                // collection.
                val listeners = LoggerConfig.getListeners().iterator()
                while (listeners.hasNext()) {
                    val next = listeners.next()
                    val who = next.get()
                    who?.J(false, started)
                    if (who == null) {
                        LoggerConfig.getListeners().remove(next)
                    }
                }
            } catch (e: Throwable) {
                b_2.R(NeloLogUtil.getLogger(), "foregroundStart, in addTrackEventTask error", e)
            }
        }
    }
}
