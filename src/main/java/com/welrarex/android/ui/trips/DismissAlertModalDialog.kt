/*
 * A callback that dismisses whichever alert modal dialog it is given.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog

private val DismissAlertModalDialog: (AlertModalDialog) -> Unit = { dialog -> dialog.dismiss() }
