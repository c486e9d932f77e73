/*
 * Base activity that turns BaseError values into dialogs, tracks network state and keeps a device
 * blackbox string for other screens to read. onCreate starts a collector that, while the screen is
 * at least STARTED, feeds each network state into updateConnectivity. That method stores the
 * connected flag, shows or dismisses a no-connection dialog and reloads the blackbox. Both
 * handleError overloads end the loading overlay first and show nothing while the flag is false.
 * Subclasses supply resetState, onSessionExpired and onRefreshRequested; resetState runs when
 * saved state is restored into a different process.
 */
package app.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import app.net.connectivity.ConnectivityObserver
import app.net.connectivity.NetworkMonitor
import com.welrarex.android.R
import app.tracking.TrackingActivity
import app.ui.binding.ButtonDataBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.util.DeviceIntegrityChecker
import app.util.ErrorResources

import com.iovation.mobile.android.FraudForceManager
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.widgets.AlertDialogs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class ErrorHandlingActivity : TrackingActivity() {

    /**
     * Routes by errorCode. Codes of 1000 and above take their title from ErrorResources. Within
     * them, 1001, 1002, 1004 and 1005 close the screen on OK, and 2001 shows nothing. 4000, 4006
     * and 4008 use the mapped message, 4034 opens the blocked-account dialog, and all others use
     * the error's own message. Code 600 means session expiry, and 500 or -1 show the generic
     * error. Any other code below 1000 uses the caller's title and message when both are set, else
     * the generic text. Example: errorCode 4010 shows the mapped title with baseError.message.
     */
    open fun handleError(baseError: BaseError, @StringRes title: Int = -1, @StringRes message: Int = -1) {
        // Runs before any early return, so the offline and 2001 cases still end loading.
        setLoading(false)
        if (connected.not()) {
            return
        }
        baseError.detailedMessage
        if (baseError.errorCode >= 1000) {
            val titleId = ErrorResources.getErrorTitleId(this, baseError.errorCode)
            val messageId = ErrorResources.getErrorMessageId(this, baseError.errorCode)


            // These codes end the screen: OK calls finish().
            if (baseError.errorCode == 1001 || baseError.errorCode == 1002 || baseError.errorCode == 1004 || baseError.errorCode == 1005) {
                AlertDialogs.showAcceptDialog(
                    this,
                    getString(titleId),
                    "${getString(messageId)}",
                    getString(R.string.buttonOk),
                    R.style.alertDialogStyle
                ) { _, _ ->
                    finish()
                }
            } else {
                if (baseError.errorCode != 2001) {

                    if (baseError.errorCode == 4006 || baseError.errorCode == 4008 || baseError.errorCode == 4000) {
                        showAlert(getString(titleId), "${getString(messageId)}")
                    } else if (baseError.errorCode == 4034) {
                        showAccountBlockedDialog()
                    } else {
                        // Other codes keep the mapped title but take the body text from the error
                        // itself.
                        showAlert(getString(titleId), "${baseError.message}")
                    }
                }
            }
        } else if (baseError.errorCode == 600) {
            showAlertResources(R.string.sessionExpiredTitle, R.string.sessionExpiredMessage)
            // The alert is shown before the subclass hook runs.
            onSessionExpired()
        } else if (baseError.errorCode == 500 || baseError.errorCode == -1) {
            showAlert(
                getString(R.string.genericErrorTitle),
                "${getString(R.string.genericErrorMessage)}"
            )
        } else if (message != -1 && title != -1) {
            showAlert(getString(title), "${getString(message)}")
        } else {
            showAlert(
                getString(R.string.genericErrorTitle),
                "${getString(R.string.genericErrorMessage)}"
            )
        }
    }

    /**
     * Follows the same routing as the overload above, but every showAlert becomes
     * showAlertWithListener so the caller's listener runs on OK. The 1001–1005 dialogs, the 4034
     * dialog and the session-expired alert don't use that listener.
     */
    open fun handleError(
        baseError: BaseError,
        @StringRes title: Int = -1,
        @StringRes message: Int = -1,
        onCLickListener: DialogInterface.OnClickListener
    ) {
        setLoading(false)

        if (connected.not()) {
            return
        }

        baseError.detailedMessage

        if (baseError.errorCode >= 1000) {
            val titleId = ErrorResources.getErrorTitleId(this, baseError.errorCode)
            val messageId = ErrorResources.getErrorMessageId(this, baseError.errorCode)


            if (baseError.errorCode == 1001 || baseError.errorCode == 1002 || baseError.errorCode == 1004 || baseError.errorCode == 1005) {
                AlertDialogs.showAcceptDialog(
                    this,
                    getString(titleId),
                    "${getString(messageId)}",
                    getString(R.string.buttonOk),
                    R.style.alertDialogStyle
                ) { _, _ ->
                    finish()
                }
            } else {
                if (baseError.errorCode != 2001) {

                    if (baseError.errorCode == 4006 || baseError.errorCode == 4008 || baseError.errorCode == 4000) {
                        showAlertWithListener(
                            getString(titleId),
                            "${getString(messageId)}",
                            onCLickListener
                        )
                    } else if (baseError.errorCode == 4034) {
                        showAccountBlockedDialog()
                    } else {
                        showAlertWithListener(
                            getString(titleId),
                            "${baseError.message}",
                            onCLickListener
                        )
                    }
                }
            }
        } else if (baseError.errorCode == 600) {
            showAlertResources(R.string.sessionExpiredTitle, R.string.sessionExpiredMessage)
            onSessionExpired()
        } else if (baseError.errorCode == 500 || baseError.errorCode == -1) {
            showAlertWithListener(
                getString(R.string.genericErrorTitle),
                "${getString(R.string.genericErrorMessage)}",
                onCLickListener
            )
        } else if (message != -1 && title != -1) {
            showAlertWithListener(getString(title), "${getString(message)}", onCLickListener)
        } else {
            showAlertWithListener(
                getString(R.string.genericErrorTitle),
                "${getString(R.string.genericErrorMessage)}",
                onCLickListener
            )
        }
    }

    /**
     * Inflates and themes the dialog from the first attached fragment's context, falling back to
     * this screen's context when no fragment is attached.
     */
    private fun showAccountBlockedDialog() {
        val dialogBinding = ButtonDataBinding.inflate(
            LayoutInflater.from(
                this@ErrorHandlingActivity.supportFragmentManager.fragments.firstOrNull()?.context ?: this@ErrorHandlingActivity
            ), null, false
        )
        // Applies blockedDialogTheme on top of the same context used for inflation.
        val alertDialog: AlertDialog = AlertDialog.Builder(
            ContextThemeWrapper(
                this@ErrorHandlingActivity.supportFragmentManager.fragments.firstOrNull()?.context ?: this@ErrorHandlingActivity,
                R.style.blockedDialogTheme
            )
        ).setView(dialogBinding.root).create()
        // The transparent window background leaves only the inflated layout drawn.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialogBinding.button.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
        // Attributes are copied from the shown window and written back with a new width: screen
        // width minus 250 pixels, e.g. 830 px on a 1080 px display.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialog.window?.attributes)
        lp.width =
            (this@ErrorHandlingActivity.supportFragmentManager.fragments.firstOrNull()?.context ?: this@ErrorHandlingActivity).resources.displayMetrics.widthPixels - 250
        alertDialog.window?.attributes = lp
    }

    /**
     * Holds the no-connection dialog, created on the first disconnect and reused for later ones.
     */
    private var deleteProfileDialog: ConfirmDialog? = null
    /**
     * Starts true, so errors are shown until the first network state arrives.
     */
    private var connected: Boolean = true

    /**
     * Assigned in onCreate; the collector checks isInitialized before using it.
     */
    private lateinit var connectivityObserver: ConnectivityObserver
    /**
     * Shows an OK-only alert when DeviceIntegrityChecker reports the device as compromised. OK
     * opens the home screen in a new task and finishes this activity. Otherwise nothing happens.
     */
    fun warnIfCompromised() {

        if (DeviceIntegrityChecker().isCompromised(this)) {
            AlertDialogs.showAcceptDialog(
                this,
                getString(R.string.compromisedTitle),
                getString(R.string.compromisedMessage),
                getString(R.string.buttonOk),
                R.style.alertDialogStyle
            ) { dialog, which ->
                dialog.dismiss()

                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Called for each network state. It stores the flag that handleError and isConnected read.
     */
    private fun updateConnectivity(connected: Boolean) {
        this.connected = connected
        if (connected.not()) {
            // Both buttons call finishAffinity, closing every activity in this task with the same
            // affinity.
            if (deleteProfileDialog == null) {
                deleteProfileDialog = ConfirmDialog.newInstance(
                    config = ConfirmDialogConfig(
                        title = getString(R.string.noConnectionTitle),
                        body = getString(R.string.noConnectionMessage),
                        cancel = null,
                        confirm = getString(R.string.noConnectionButton),
                    ),
                    onCancel = {
                        finishAffinity()
                    },
                    onConfirm = {
                        finishAffinity()
                    }
                )
            }
            // isAdded stops a second show when several offline states arrive while the dialog is
            // already attached.
            if (deleteProfileDialog?.isAdded == false) {
                // If show() throws IllegalStateException, the dialog is not shown for this state.
                try {
                    deleteProfileDialog?.show(supportFragmentManager, "DeleteProfileDialog")
                } catch (e: IllegalStateException) {
                    // ignored
                }
            }

        } else {
            // The ?. call does nothing when no dialog was ever created.
            try {
                deleteProfileDialog?.dismiss()
            } catch (e: IllegalStateException) {
                // ignored
            }
        }

        // The blackbox is refreshed on every state change, online or offline.
        loadBlackbox()


    }

    /**
     * Read by BaseFragment.isConnectedActivity.
     */
    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Stays empty until loadBlackbox succeeds; a failed load keeps the last value.
     */
    private var blackbox = ""

    /**
     * Any exception from FraudForceManager shows a fixed long toast and prints the stack trace.
     */
    private fun loadBlackbox() {
        try {
            val manager = FraudForceManager.getInstance()
            blackbox = manager.getBlackbox(this)
        } catch (ex: java.lang.Exception) {
            Toast.makeText(
                this,
                "Your device's Locale is not supported by this app, please change it to en-US or es-MX.",
                Toast.LENGTH_LONG
            ).show()
            ex.printStackTrace()
        }
    }

    /**
     * Returns the latest blackbox, which changes only on connectivity updates.
     */
    fun getBlackbox(): String {
        return blackbox
    }

    /**
     * Called from onRestoreInstanceState when the saved pid differs from the current one.
     */
    abstract fun resetState()

    /**
     * With a focused view that has a window token, the keyboard is hidden for that window.
     * Otherwise the window's soft input mode is set to always hidden.
     */
    open fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null && view.windowToken != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * Called by both handleError overloads for code 600, after the session-expired alert.
     */
    abstract fun onSessionExpired()

    /**
     * The status bar takes the app's status-bar colour.
     */
    fun setupStatusBar() {
        // statusBarColor only takes effect while the window draws system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = androidx.core.content.ContextCompat.getColor(this, com.welrarex.android.R.color.welrarex_status_bar)
    }

    /**
     * Finishes this activity, then starts the package's launch intent with CLEAR_TOP and NEW_TASK.
     * Nothing happens when the package has no launch intent.
     */
    fun restartApp() {
        val context: Context = baseContext
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.let {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            finish()
            startActivity(it)
        }
    }

    abstract fun onRefreshRequested()

    /**
     * Used for the session-expired alert; open so subclasses can replace it.
     */
    open fun showAlertResources(
        @StringRes title: Int,
        @StringRes message: Int
    ) {
        AlertDialogs.showSimpleDialog(this, title, message, R.style.alertDialogStyle)
    }


    /**
     * Plain info dialog used by the first handleError overload.
     */
    open fun showAlert(title: String, message: String) {
        AlertDialogs.showInfoDialog(this, title, message, R.style.alertDialogStyle)
    }

    /**
     * Its OK button runs onOkClickListener. Unlike showAlert, it is not open.
     */
    fun showAlertWithListener(
        title: String,
        message: String,
        onOkClickListener: DialogInterface.OnClickListener
    ) {
        AlertDialogs.showAcceptDialog(
            this,
            title,
            message,
            getString(R.string.buttonOk),
            R.style.alertDialogStyle,
            onOkClickListener
        )
    }

    /**
     * Loads the placeholder into backgroundImage only while it has no drawable. It also toggles
     * loadingOverlay. Both views are found by id, so layouts without them are skipped.
     */
    open fun setLoading(isLoading: Boolean) {
        val imageView = findViewById<ImageView>(R.id.backgroundImage)
        if (imageView != null && imageView.getDrawable() == null) {
            Glide.with(this)
                .load(R.drawable.placeholder)
                .into(imageView)
        }
        val overlay = findViewById<FrameLayout>(R.id.loadingOverlay)
        if (isLoading) {
            // Showing the overlay hides the keyboard first.
            hideKeyboard()
            overlay?.visibility = View.VISIBLE
        } else {
            overlay?.visibility = View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityObserver = NetworkMonitor(applicationContext)

        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on the next start, so a stopped
            // screen gets no updates.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (::connectivityObserver.isInitialized) {
                    connectivityObserver.observe().collectLatest { status ->
                        when (status) {
                            // Every state other than Available counts as disconnected.
                            ConnectivityObserver.NetworkState.Available -> updateConnectivity(true)
                            else -> updateConnectivity(false)
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key reads -1, which never matches a real pid, so resetState also runs then.
        val myPid = savedInstanceState.getInt("my_pid", -1)
        val currentPid = android.os.Process.myPid()
        if (myPid != currentPid) {
            resetState()
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current pid for the check in onRestoreInstanceState.
        val myPid = android.os.Process.myPid()
        outState.putInt("my_pid", myPid)

    }

}
