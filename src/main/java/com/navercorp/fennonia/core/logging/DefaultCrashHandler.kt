/*
 * Records any uncaught exception in a RecentCrashDataStore, then passes it on to the default
 * handler that was active before, and reports the stored crash through SEOneLogger when the first
 * activity of a process is created. The write happens synchronously on the crashing thread. The
 * read, report and delete run later on the IO dispatcher. initialize sets up the store and the
 * one-shot lifecycle watcher, and installHandler puts this object in place as the default handler.
 */
package com.navercorp.fennonia.core.logging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.getContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
object DefaultCrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for any later launches.
     */
    private val scope = CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate + SupervisorJob())

    private lateinit var recentCrashDataStore: RecentCrashDataStore

    /**
     * Stays null when there was no earlier handler, and then the crash ends with this handler.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Must run before any crash is handled or reported, since both read the lateinit store.
     * getContext() must be the Application, or the cast fails.
     */
    internal fun initialize() {
        recentCrashDataStore = RecentCrashDataStore(getContext())
        val app = getContext() as Application
        app.registerActivityLifecycleCallbacks(ActivityLifecycleWatcher())
    }

    private fun sendLogIfCrashedRecently() {
        scope.launch {
            // NonCancellable lets the whole sequence finish. The crash is removed only after
            // reportError returns, so if reporting throws, the record stays on disk.
            withContext(SeDispatchers.ioDispatcher + NonCancellable) {
                val diskCrashLog = recentCrashDataStore.getRecentCrash() ?: return@withContext
                // Falls back to the stored stack trace when the throwable or its message is null.
                val message = diskCrashLog.throwable?.message ?: diskCrashLog.stackTrace
                SEOneLogger.reportError(UNCAUGHT_EXCEPTION_TAG, message, diskCrashLog.throwable, false)
                recentCrashDataStore.removeRecentCrash()
            }
        }
    }

    fun installHandler() {
        // takeUnless drops this object, so calling installHandler twice cannot make the handler
        // delegate to itself in a loop.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()?.takeUnless { it == this }
        // A null value does not overwrite a handler saved by an earlier call.
        if (previousHandler != null) {
            DefaultCrashHandler.previousHandler = previousHandler
        }
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun uninstallHandler() {
        // Sets null as the default when no earlier handler was saved.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            // runBlocking holds the crashing thread until the write completes, before the previous
            // handler may end the process.
            runBlocking {
                withContext(SeDispatchers.ioDispatcher + NonCancellable) {
                    recentCrashDataStore.putRecentCrash(exception)
                }
            }
        } finally {
            previousHandler?.uncaughtException(thread, exception)
        }
    }

    private class ActivityLifecycleWatcher : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            sendLogIfCrashedRecently()

            // Run only once, on the first created activity.
            val app = getContext() as Application
            app.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityStarted(activity: Activity) = logPass()

        override fun onActivityResumed(activity: Activity) = logPass()

        override fun onActivityPaused(activity: Activity) = logPass()

        override fun onActivityStopped(activity: Activity) = logPass()

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = logPass()

        override fun onActivityDestroyed(activity: Activity) = logPass()
    }

    const val UNCAUGHT_EXCEPTION_TAG = "UncaughtException"

}
