package app.diagnostics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object ProcessInfoHelper {

    /**
     * Constructs a `ProcessDetails` object with the process details extracted from the given
     * [processName].
     *
     * @param processName Name of process.
     */
    fun createProcessInfo(processName: String): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        // Any pid, importance or default flag not given is filled as 0, 0 and false.
        return createProcessInfo(processName = processName, pid = 0, importance = 0, false)
    }


    /**
     * Constructs a `ProcessDetails` object with the process details extracted from the given
     * [processName] and [pid].
     *
     * @param processName Name of process.
     * @param pid Process id.
     */
    fun createProcessInfo(processName: String, pid: Int): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        return createProcessInfo(processName = processName, pid = pid, importance = 0, false)
    }

    /**
     * Constructs a `ProcessDetails` object with the process details extracted from the given
     * [processName], [pid], and [importance].
     *
     * @param processName Name of process.
     * @param pid Process id.
     * @param importance Importance level of the process.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        return createProcessInfo(processName = processName, pid = pid, importance = importance, false)
    }

    /**
     * Constructs a `ProcessDetails` object with the process details extracted from the given
     * [processName], [pid], [importance], and [isDefaultProcess].
     *
     * @param processName Name of process.
     * @param pid Process id.
     * @param importance Importance level of the process.
     * @param isDefaultProcess Whether it is the default process
     */
    fun createProcessInfo(processName: String,
                          pid: Int = 0,
                          importance: Int = 0,
                          isDefaultProcess: Boolean = false
    ): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        return CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * Lists only the processes that share this app's uid. A process is marked default when its
     * name equals the application's process name. Returns an empty list when the ActivityManager
     * or its process list is unavailable.
     */
    fun getRunningProcesses(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val uid: Int = context.applicationInfo.uid
        val processName = context.applicationInfo.processName

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        val appThisProcess = am?.runningAppProcesses
            ?.asSequence()
            ?.filterNotNull()
            ?.filter { info -> info.uid == uid }
            ?.map { info: ActivityManager.RunningAppProcessInfo ->
                CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
                    .setProcessName(info.processName)
                    .setPid(info.pid)
                    .setImportance(info.importance)
                    .setDefaultProcess(info.processName == processName)
                    .build()
            }
            ?.toList()
            ?: emptyList()

        return appThisProcess
    }


    /**
     * If the current pid is not in the running list, a record is built from the process name
     * instead. That record has importance 0 and is never marked default.
     */
    fun getCurrentProcessInfo(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid = Process.myPid()

        return getRunningProcesses(context).firstOrNull { it.pid == pid }
            ?: createProcessInfo(processName = getProcessName(), pid = pid)
    }

    /**
     * Tries to return the current process name.
     * Returns an empty string if current process name could not be found.
     */
    fun getProcessName(): String {
        // Above TIRAMISU the name comes from Process, and from P through TIRAMISU from
        // Application. Older releases, or a null name, give an empty string.
        return when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
    }
}
