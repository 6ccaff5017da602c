/*
 * Holds helpers shared by crash handling: a replaceable InternalLogger that writes to Logcat under
 * tagIn, file paths under the app's files directory, and a last-crash timestamp kept in
 * SharedPreferences. It also has checks for whether a crash came during app start or within two
 * seconds of the stored timestamp. wasRecentlyCrashed only sees a crash after
 * setLastCrashTimestamp has written one; before that the stored value reads as -1. killApp
 * finishes the activity held by ForegroundTracker, then ends the process.
 */
package nelo.util

import android.content.Context
import android.os.Environment
import android.os.Process
import app.crash.ForegroundTracker
import app.logging3.LogcatLogHandler
import com.naver.nelo.sdk.android.logger.InternalLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Date

object NeloLogUtil {

    const val tagIn = "[NeloIn]"
    @JvmField
    var logger: InternalLogger = createLogger()
    const val tagLog = "[NeloLog]"
    const val customDialogKey = "custom_dialog_on_crash"
    const val lastCrashKey = "last_crash_timestamp"

    fun createLogger() = InternalLogger(LogcatLogHandler(tag = tagIn))

    fun Context.dp2px(dp: Float): Int {
        // Adding 0.5f before toInt's truncation rounds to the nearest pixel: 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
}

    fun killApp() {
        val activity = ForegroundTracker.currentActivity?.get()
        if (activity != null) {
            activity.finish()
            // Clearing the reference after finish stops the tracker from handing out an activity
            // that has already been finished.
            ForegroundTracker.currentActivity?.clear()
        }

        /*Close the process*/
        Process.killProcess(Process.myPid())
        // Runs only if killProcess has not already ended the process.
        System.exit(10)
}

    fun getDeviceIdFile(context: Context): File {
        return File(context.getFilesDirInternal() + File.separator + "nelo2_install.id_v2")
}

    fun Context.getFilesDirInternal(): String {
        // Falls back to the system data directory when filesDir is null, so both file-path helpers
        // still build a path.
        return filesDir?.absolutePath ?: Environment.getDataDirectory().absolutePath
}

    @JvmStatic
    fun getLogger(): InternalLogger {
        return logger
}

    @JvmStatic
    fun setInnerLogger(innerLogger: InternalLogger) {
        logger = innerLogger
}

    fun getLastCrashTimestamp(context: Context): Long {
        val prefs = context.getSharedPreferences(customDialogKey, Context.MODE_PRIVATE)
        // Returns -1 when no crash has been stored yet.
        return prefs.getLong(lastCrashKey, -1)
}

    fun getVersionFile(context: Context, project: String): File {
        return File(context.getFilesDirInternal() + File.separator + "nelo2_app_version_" + project + ".id_v2")
}

    fun wasRecentlyCrashed(context: Context): Boolean {
        val lastCrashTime = getLastCrashTimestamp(context)
        val now = Date().time
        // With the -1 default, -1 <= now holds, but now + 1 is far above 2000, so the result is
        // false. A stored time 500 ms ago gives true, and a stored time in the future gives false.
        return lastCrashTime <= now && now - lastCrashTime < 2000
}

    fun isCrashFromAppStart(throwable: Throwable): Boolean {
        val packageName = try {
            val br = BufferedReader(FileReader("/proc/self/cmdline"))
            // cmdline is padded with NUL characters, and this trim removes every leading or
            // trailing character whose code is 0x20 or lower, NUL included.
            val result = br.readLine().trim { it.code <= 0x20 }
            br.close()
            result
        } catch (e: IOException) {
            null
        }

        if (packageName != null && packageName.endsWith(":crash_error_activity")) {
            return true
        }

        // Walks the whole cause chain. A frame in ActivityThread.handleBindApplication means the
        // throwable was raised while the application was being bound.
        var cause = throwable
        while (true) {
            for (element in cause.stackTrace) {
                if (element.className == "android.app.ActivityThread"
                    && element.methodName == "handleBindApplication") {
                    return true
                }
            }
            val newCause = cause.cause ?: break
            cause = newCause
        }

        return false
}

    fun setLastCrashTimestamp(context: Context, timestamp: Long) {
        val prefs = context.getSharedPreferences(customDialogKey, Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is stored before this method returns, unlike
        // apply.
        prefs.edit().putLong(lastCrashKey, timestamp).commit()
}

    fun truncateName(name: String): String? {
        val MAX_NAME_LENGTH = 64
        var truncatedName: String? = name
        if (name.length > MAX_NAME_LENGTH) {
            val dots = "..."
            // A 70-character name becomes its first 64 characters plus "...", 67 in all. Shorter
            // names come back unchanged, so the result is never null.
            truncatedName = name.substring(0, MAX_NAME_LENGTH) + dots
        }
        return truncatedName
    }
}
