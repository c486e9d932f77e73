package app.permission

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Checks for permissions provided to the application through the [Context].
 */
open class PermissionChecker(private val context: Context) {

    /**
     * Checks whether [permission] has been granted to the app.
     */
    open fun checkPermission(permission: String): Int {
        // The class is open so the check can be overridden and its result substituted.
        return ContextCompat.checkSelfPermission(context, permission)
    }
}
