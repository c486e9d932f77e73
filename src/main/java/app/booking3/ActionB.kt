/*
 * Singleton one-argument callback that dismisses the ConfirmDialog it receives; invoke forwards to
 * apply.
 */
package app.booking3

import app.ui.dialog.ConfirmDialog
import kotlin.jvm.internal.Lambda

internal object ActionB : Lambda<Unit>(1), Function1<ConfirmDialog, Unit> {
    fun apply(it: ConfirmDialog) {
        it.dismiss()
    }

    override fun invoke(it: ConfirmDialog) {
        apply(it)
    }
}
