/*
 * Provides a function that calls reset on the given confirmation dialog.
 */
package app.emergencycontact

import app.dialog.ConfirmDialog

internal object ItemResetAction {
    fun resetTarget(it: ConfirmDialog) = it.reset()
}
