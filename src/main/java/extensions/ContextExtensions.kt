package extensions

import android.content.Context
import android.content.pm.PackageManager

/** True when a package of this name is installed on the device. */
fun Context.isAppInstalled(packageName: String): Boolean = try {
    // Only whether this throws matters; flag 0 asks for no extra details.
    @Suppress("DEPRECATION")
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
