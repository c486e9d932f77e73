package app.util

import android.content.Context
import com.welrarex.android.utils.DeviceUtils

/**
 * Root check behind ErrorHandlingActivity.warnIfCompromised(): a device counts as compromised when
 * its build is signed with test keys or an su binary (or Superuser.apk) is present, as DeviceUtils
 * checks them.
 */
class DeviceIntegrityChecker {

    fun isCompromised(context: Context): Boolean {
        val checks = DeviceUtils()
        return checks.hasTestKeysBuild() || checks.hasSuBinary()
    }
}
