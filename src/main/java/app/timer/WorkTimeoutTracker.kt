package app.timer

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Stops the work for a token once [timeoutMillis] has passed, unless [cancel] is called first.
 */
class WorkTimeoutTracker @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L),
) {
    /**
     * Guarded by lock, since schedule and cancel may run on different threads.
     */
    private val runnables = LinkedHashMap<StartStopToken, Runnable>()
    private val lock = Any()

    fun schedule(token: StartStopToken) {
        // Stops the work with reason code 3 when the delay runs out
        val runnable = Runnable { launcher.stopWorkWithReason(token, 3) }
        synchronized(lock) {
            // Scheduling the same token again replaces its stored runnable, so cancel then removes
            // only the newest one.
            runnables[token] = runnable
        }
        scheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        // Removal happens under the lock, so only one caller gets the runnable; null means nothing
        // to cancel.
        val runnable = synchronized(lock) {
            runnables.remove(token)
        }
        if (runnable != null) {
            scheduler.cancel(runnable)
        }
    }
}
