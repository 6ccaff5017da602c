package nelo.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings

/**
 * Process and device facts the SDK decides on: which process runs (logs are sent from the main
 * process only), the device id and whether the device is low on memory.
 */
object DeviceChecks {

    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val pid = Process.myPid()
        am?.runningAppProcesses?.forEach {
            if (it.pid == pid) return it.processName
        }
        return context.packageName
    }

    /**
     * The main process is the one named after the package.
     */
    fun isMainProcess(context: Context): Boolean {
        return try {
            context.packageName == getProcessName(context)
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("isMainProcess error", e)
            false
        }
    }

    /**
     * Flush requests are handled where the logs are sent, so only the main process takes them.
     */
    fun isAllowed(context: Context): Boolean = isMainProcess(context)

    fun isLowEndDevice(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        return am.isLowRamDevice
    }

    fun getDeviceId(context: Context): String? {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("getDeviceId error", e)
            null
        }
    }
}
