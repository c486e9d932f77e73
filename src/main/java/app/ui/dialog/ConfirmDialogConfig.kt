package app.ui.dialog

/**
 * Texts of a ConfirmDialog; a null cancel text shows the dialog with the confirm button only.
 */
data class ConfirmDialogConfig(
    val title: String,
    val body: String,
    val cancel: String?,
    val confirm: String
)
