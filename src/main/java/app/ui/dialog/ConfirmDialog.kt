package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a body and a confirm button (plus a cancel button when the config has its text); each
 * button runs its action.
 */
class ConfirmDialog : DialogFragment() {

    private var config: ConfirmDialogConfig? = null
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // config is set only by the two factories and is not saved in the arguments, so a dialog
        // built without it falls back to DialogFragment's plain dialog.
        val config = config ?: return super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.body)
            .setPositiveButton(config.confirm) { _, _ -> onConfirm() }
        // With no cancel text there is no negative button, and onCancel never runs from a button.
        config.cancel?.let { cancel -> builder.setNegativeButton(cancel) { _, _ -> onCancel() } }
        return builder.create()
    }

    companion object ConfirmDialogCompanion {
        /**
         * Each action receives the dialog, so it can dismiss it.
         */
        fun create(
            config: ConfirmDialogConfig,
            onConfirm: (ConfirmDialog) -> Unit,
            onCancel: (ConfirmDialog) -> Unit
        ): ConfirmDialog = ConfirmDialog().apply {
            this.config = config
            // These lambdas capture the dialog itself, since apply makes it the receiver.
            this.onCancel = { onCancel(this) }
            this.onConfirm = { onConfirm(this) }
        }

        /**
         * Takes onCancel before onConfirm, the reverse of create; pass named arguments to avoid
         * swapping them.
         */
        fun newInstance(
            config: ConfirmDialogConfig,
            onCancel: () -> Unit,
            onConfirm: () -> Unit
        ): ConfirmDialog = ConfirmDialog().apply {
            this.config = config
            this.onCancel = onCancel
            this.onConfirm = onConfirm
        }
    }
}
