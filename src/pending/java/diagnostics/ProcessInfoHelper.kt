/*
 * Builds ProcessDetails records for Android processes, each from a name, pid, importance and
 * default-process flag. getAppProcesses asks ActivityManager for the running processes that share
 * the app's uid. getCurrentProcess picks this process out of that list by pid. If it is not
 * listed, buildProcessInfo makes a record from the platform's own process name. No state is kept
 * between calls.
 */
package diagnostics

import report.DiagnosticReport.Session.Event.Application.ProcessDetails

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessInfoHelper {

    fun createProcessInfo(
        processName: String,
        pid: Int,
        priority: Int
    ): ProcessDetails = buildProcessInfo(processName, pid, priority)

    /**
     * The defaults leave pid and importance at 0 and the flag false; createProcessInfo relies on
     * the false default.
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        priority: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(priority)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    fun getAppProcesses(context: Context): List<ProcessDetails> {
        val applicationInfo = context.applicationInfo
        val targetUid = applicationInfo.uid
        val currentPackageName = applicationInfo.processName

        // The as? cast gives null instead of throwing, and the chain below then yields an empty
        // list.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // Only processes with the app's uid are kept. An entry is marked default when its name
        // equals applicationInfo.processName.
        return (activityManager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { process -> process.uid == targetUid }
            .map { process ->
                ProcessDetails.builder()
                    .setProcessName(process.processName)
                    .setPid(process.pid)
                    .setImportance(process.importance)
                    .setDefaultProcess(process.processName == currentPackageName)
                    .build()
            }
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentPid = Process.myPid()

        // Reached when the pid is not listed, for example with no ActivityManager; the fallback
        // has importance 0 and is not marked default.
        return getAppProcesses(context).firstOrNull { process -> process.pid == currentPid }
            ?: buildProcessInfo(
                processName = currentProcessName(),
                pid = currentPid
            )
    }

    /**
     * Below API 28 no platform call is used, so the name is empty; API 28 to 32 use
     * Application.getProcessName.
     */
    private fun currentProcessName(): String = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
        else -> ""
    }
}
