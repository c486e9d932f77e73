package app.util

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Root check behind ErrorHandlingActivity.warnIfCompromised(): a device counts as compromised when
 * its build is signed with test keys or an su binary (or Superuser.apk) is present.
 */
class DeviceIntegrityChecker {

    fun isCompromised(context: Context): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        return SU_PATHS.any { File(it).exists() }
    }

    private companion object {
        val SU_PATHS = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
    }
}
