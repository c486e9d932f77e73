package crashlytics.runtime

import I5.F_2.e_2.d_2.a_2.c_2
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

public object ProcessInfoHelper {
    /**
     * Static method that creates a list of processes with the same uid as the current application.
     * Will return an empty list if ActivityManager cannot be accessed or no running processes can
     * be found.
     */
    public fun listSameUidProcesses(context: Context): List<c_2> {
        // Only processes sharing this uid are kept, so other apps' processes never appear.
        val currentUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName

        // Get the ActivityManager
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list both yield an empty result instead of
        // throwing.
        return (activityManager?.runningAppProcesses
            ?: emptyList<ActivityManager.RunningAppProcessInfo>())
            .filterNotNull()
            .filter { process ->
                process.uid == currentUid
            }.map { process ->
                c_2
                    .a()
                    .e(process.processName)
                    .d(process.pid)
                    .c(process.importance)
                    .b(process.processName == currentProcessName)
                    .a()
            }
    }

    /**
     * Static method that retrieves the current process metadata. Will create a new instance
     * with the current process name and pid if no listed process matches the pid of the
     * current process.
     */
    public fun getCurrentProcessInfo(context: Context): c_2 {
        val currentPid = Process.myPid()

        // Falls back to a freshly built entry when the running list has no matching pid, so a
        // value is always returned.
        return listSameUidProcesses(context).firstOrNull { processInfo ->
            processInfo.c() == currentPid
        }
            ?: createProcessInfo(getCurrentProcessName(), currentPid)
    }

    public fun createProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): c_2 {
        return c_2
            .a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(isDefaultProcess)
            .a()
    }

    /**
     * Returns an empty string below API 28, where neither lookup is available.
     */
    private fun getCurrentProcessName(): String {
        if (Build.VERSION.SDK_INT >= 33) {
            return Process.myProcessName()
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // May yield null, which is turned into an empty name.
            return Application.getProcessName() ?: ""
        }
        return ""
    }

    /**
     * Leaves the default flag false, since it relies on the default in createProcessInfo.
     */
    public fun createDefaultProcessInfo(name: String, pid: Int, importance: Int) =
        createProcessInfo(name, pid, importance)
}
