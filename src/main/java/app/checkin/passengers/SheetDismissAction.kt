/*
 * Callback run with a ConfirmDialog. When collapsePanel is set and dismissOnly is not, it first
 * collapses the panel of the passenger at passengerIndex in the fragment. Every branch ends by
 * calling T2 on the dialog.
 */
package app.checkin.passengers

import kotlin.jvm.internal.Lambda
import app.dialog.ConfirmDialog

class SheetDismissAction(
    private val dismissOnly: Boolean,
    private val collapsePanel: Boolean,
    private val fragment: PassengersFragment,
    private val passengerIndex: Int,
) : Lambda<Unit>(1), ((ConfirmDialog) -> Unit) {

    override fun invoke(dialog: ConfirmDialog) {
        dismissMatching(dialog)
    }

    fun dismissMatching(dialog: ConfirmDialog) {
        // With both flags set the collapse is skipped; dismissOnly on its own behaves the same as
        // having neither flag.
        if (dismissOnly && collapsePanel) {
            dialog.T2()
        } else if (collapsePanel) {
            // Collapse the panel of the matching passenger before dismissing
            val panel = PassengersFragment.panelsOf(fragment).firstOrNull { p -> p.passengerIndex().toInt() == passengerIndex.toInt() }
            panel?.setExpanded(false, false)
            dialog.T2()
        } else {
            dialog.T2()
        }
    }
}
