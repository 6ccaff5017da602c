/*
 * Installs a process-wide uncaught-exception handler that reports crashes through AppLogger and
 * then either passes the crash on to the previously installed handler or shows a crash dialog.
 * Initializing the object, which install() triggers, saves the old default handler, puts this
 * object in its place and registers ForegroundTracker for activity lifecycle events. On a crash,
 * uncaughtException runs the optional callback, checks that AppLogger is built, then branches on
 * the configured CrashReportMode: SILENT uploads on an AsyncTask and waits, DIALOG goes through
 * handleDialogMode and launchCrashDialog, and NONE only passes the crash on.
 */
package app.crash

import android.app.Application
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import app.logging2.CrashConfig
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.crash.BrokenInfo
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import nelo.util.NeloLogUtil
import nelo.util.StringUtil
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Crash management and logging.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * The handler that was the default before this object took over, kept so passToDefaultHandler
     * can chain to it; when it is null, passing on does nothing.
     */
    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Optional hook that receives the throwable before any reporting, even when AppLogger is not
     * built yet.
     */
    var crashCallback: ThrowableCallback? = null

    init {
        NeloLogUtil.getLogger().info("CrashHandler created")

        val context = AppLogger.context
        // The cast requires AppLogger.context to be the Application; any other context throws here
        // and the handler is never installed.
        val app = context as Application
        app.registerActivityLifecycleCallbacks(ForegroundTracker)
        // Read before setDefaultUncaughtExceptionHandler, so the saved handler is the previous one
        // rather than this object, which would make passToDefaultHandler call back into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun passToDefaultHandler(thread: Thread, e: Throwable) {
        try {
            if (defaultHandler != null) {
                defaultHandler!!.uncaughtException(thread, e)
            }
        } catch (th: Exception) {
            NeloLogUtil.getLogger().info("[handCrashBack] inner error occur : " + Log.getStackTraceString(th) + " / message : " + th.message
            )
        }
    }

    fun handleDialogMode(thread: Thread, e: Throwable) {
        NeloLogUtil.getLogger().info("handleDialogMode start")

        // Guards against a restart loop: if the last recorded crash was recent, the dialog is
        // skipped and the crash goes to the default handler.
        if (NeloLogUtil.wasRecentlyCrashed(AppLogger.context)) {
            NeloLogUtil.getLogger().error("App already crashed recently, not starting dialog because we may enter a restart loop.")
            passToDefaultHandler(thread, e)
            return
        }

        // Written after the recent-crash check, so that check compares against the previous crash,
        // and before the app-start check, so even app-start crashes count for the next check.
        NeloLogUtil.setLastCrashTimestamp(AppLogger.context, Date().time)
        if (NeloLogUtil.isCrashFromAppStart(e)) {
            NeloLogUtil.getLogger().error("Application class or the error activity have crashed, the dialog will not be launched!")
            passToDefaultHandler(thread, e)
            return
        }

        NeloLogUtil.getLogger().info("Launching dialog!")
        launchCrashDialog(e)

        // Reached even when starting the dialog failed, because launchCrashDialog only logs its
        // own errors.
        NeloLogUtil.killApp()
    }

    // Intentionally empty: calling it only makes sure the object has been initialized.
    fun install() {}

    fun launchCrashDialog(e: Throwable) {
        val intent = Intent(AppLogger.context, CrashReportDialog::class.java)
        try {
            val neloId = StringUtil.nonEmptyOrDefault(e.toString(), "Nelo Crash Log")
            val logMessage = AppLogger.getLogger().handleGenerateCrashLog(neloId, e)

            val brokenInfo = BrokenInfo()
            brokenInfo.setThrowable(e)
            brokenInfo.setLog(logMessage)
            brokenInfo.setDialogIcon(android.R.drawable.ic_dialog_alert)
            brokenInfo.setDialogTitle(CrashConfig.getDialogTitle())
            brokenInfo.setDialogText(CrashConfig.getDialogText())

            intent.putExtra("BROKEN_INFO", brokenInfo)
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than an activity; CLEAR_TASK drops the existing task stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val app = AppLogger.context as Application
            app.startActivity(intent)

        } catch (ex: Exception) {
            NeloLogUtil.getLogger().warn("[notifyDialog] : " + ex.toString() + " / message : " + ex.message)
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            NeloLogUtil.getLogger().info("[uncaughtException] error occur : " + Log.getStackTraceString(ex) + " / message : " + ex.message)

            if (crashCallback != null) {
                NeloLogUtil.getLogger().info("[uncaughtException] neloCrashCallback not null, handling callback")
                try {
                    // Exceptions from the callback are logged and ignored so that reporting still
                    // goes ahead.
                    crashCallback!!.onError(ex)
                } catch (e: Exception) {
                    NeloLogUtil.getLogger().error("neloCrashCallback error", e)
                }
            }

            if (!AppLogger.built.get()) {
                NeloLogUtil.getLogger().error("[uncaughtException] AppLogger not built yet, handing crash back")
                passToDefaultHandler(thread, ex)
                return
            }

            val crashReportMode = CrashConfig.getCrashReportMode()
            if (crashReportMode === CrashReportMode.SILENT) {
                NeloLogUtil.getLogger().info("[uncaughtException] CrashReportMode is SILENT.")

                val task = SilentCrashReporter(this, ex)
                // Blocks the crashing thread for up to 3 seconds; a TimeoutException or any
                // failure raised by get lands in the outer catch, which still passes the crash on.
                task.execute().get(3, TimeUnit.SECONDS)

                passToDefaultHandler(thread, ex)
            } else if (crashReportMode === CrashReportMode.DIALOG) {
                NeloLogUtil.getLogger().info("[uncaughtException] CrashReportMode is DIALOG.")
                handleDialogMode(thread, ex)
            } else if (crashReportMode === CrashReportMode.NONE) {
                NeloLogUtil.getLogger().info("[uncaughtException] CrashReportMode is NONE.")
                passToDefaultHandler(thread, ex)
            }

        } catch (e: Exception) {
            // Any failure while reporting ends in the previous handler, so a broken report does
            // not stop normal crash handling.
            NeloLogUtil.getLogger().info("uncaughtException error", e)
            passToDefaultHandler(thread, ex)
        }
    }

    /**
     * Sends the crash log off the crashing thread, while uncaughtException waits on it through get
     * with a timeout.
     */
    class SilentCrashReporter(ref: CrashHandler, ex: Throwable) : AsyncTask<Void, Void, Void>() {
        private val handlerRef: WeakReference<CrashHandler>
        private val crash: Throwable

        init {
            this.handlerRef = WeakReference(ref)
            this.crash = ex
        }

        override fun doInBackground(vararg params: Void): Void? {
            try {
                val crashHandler = handlerRef.get()
                if (crashHandler == null) {
                    NeloLogUtil.getLogger().error("[CrashSilentTransport] CrashHandler obj is null")
                    return null
                }

                val neloId = StringUtil.nonEmptyOrDefault(crash.toString(), "Nelo Crash Log")
                AppLogger.getLogger().handleCrash(neloId, crash)

            } catch (e: Exception) {
                NeloLogUtil.getLogger().error("CrashSilentTransport doInBackground error", e)
            }

            return null
        }
    }
}
