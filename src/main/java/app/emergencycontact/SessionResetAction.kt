/*
 * Provides a function that calls reset on a ConfirmDialog and returns its result.
 */
package app.emergencycontact

import app.dialog.ConfirmDialog

internal object SessionResetAction {
    fun resetTarget(it: ConfirmDialog) = it.reset()
}
