/*
 * Base activity that tracks network connectivity, shows a loading overlay and turns error codes
 * into alert dialogs. onStart registers one network observer. Each value it emits refreshes the
 * device fingerprint and records the connection state, and an offline value also shows a dialog
 * that closes the task. That recorded state gates both handleError overloads, which hide the
 * overlay and then stay silent while offline. Subclasses supply logout and sessionExpired, which
 * error codes 600 and 2001 trigger.
 */
package com.welrarex.android.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.iovation.mobile.android.FraudForceManager
import com.pritarel.tma.base.activities.BaseActivityHilt
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.widgets.BaseAlertDialog
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.DeviceUtils
import com.welrarex.android.utils.NetworkUtil
import com.welrarex.android.utils.messageForError
import com.welrarex.android.utils.titleForError

abstract class FOBaseActivity : BaseActivityHilt() {

    /**
     * Starts false, so until the first network value arrives, handleError shows nothing and
     * hasInternet reports false.
     */
    private var isConnectedToNetwork = false
    private var alertDialog: BaseAlertDialog? = null
    /**
     * Stops a second observer from being added when onStart runs again after the activity was
     * stopped.
     */
    private var isNetworkObserved = false
    /**
     * Empty until the first network value arrives, and rewritten on each value when the
     * fingerprint call succeeds; a failed call leaves the previous value. Other classes can read
     * it, but only this class can set it.
     */
    var deviceFingerPrint : String = ""
        private set

    override fun onStart() {
        super.onStart()
        try {
            // Observed once from onStart with this activity as owner, which keeps the observer
            // until destroy; any exception from registering is swallowed and the flag then stays
            // at its last value.
            if (!isNetworkObserved) {
                // The dialog is shown before the state is stored, so during that callback
                // hasInternet still returns the previous value.
                NetworkUtil.getNetworkLiveData(this).observe(this) { isConnected ->
                    showNoInternetSnack(isConnected)
                    isConnectedToNetwork = isConnected
                }
                isNetworkObserved = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs for every connectivity value, not only for losses, so the fingerprint is regenerated
     * after each change. The offline dialog's button calls finishAffinity, which closes this
     * activity and the ones below it in the task.
     */
    private fun showNoInternetSnack(isConnected: Boolean) {
        if (!isConnected) {
            BaseAlertDialog.showOkDialog(
                this,
                getString(R.string.error_no_internet_title),
                getString(R.string.error_no_internet_message),
                getString(R.string.error_no_internet_close),
                R.style.TmaCustomViewDialog,
                { _, _ -> finishAffinity() })
        }
        generateDeviceFingerPrint()
    }

    /**
     * Each view is looked up by id, and its step is skipped when the layout lacks that view. The
     * loading animation goes into the splash image only while it has no drawable, so repeated
     * calls don't reload it.
     */
    override fun showProgressDialog(show: Boolean) {
        if(findViewById<ImageView>(R.id.splash_loading_progress)!=null) {
            if(findViewById<ImageView>(R.id.splash_loading_progress).drawable == null) {
                GlideApp.with(this)
                    .load(R.drawable.welrarex_loading)
                    .into(findViewById<ImageView>(R.id.splash_loading_progress))
            }
    }
        val frameProgressDialog = findViewById<FrameLayout>(R.id.frame_progress) ?: null
        if (show) {
            // The keyboard is dismissed before the overlay is shown. When nothing has focus, this
            // falls back to changing the window's soft input mode.
            hideKeyboard()
            frameProgressDialog?.visibility = View.VISIBLE
        } else {
            frameProgressDialog?.visibility = View.GONE
        }
    }

    /**
     * The button text comes from try_again, and its listener dismisses the dialog that was passed
     * in.
     */
    fun showLoginErrorMessage(title: String, message: String) {
        BaseAlertDialog.showOkDialog(
            this,
            title,
            message,
            getString(R.string.try_again),
            R.style.TmaDialog,
            { dialog, _ -> dialog?.let { dialog.dismiss() } })
    }

    /**
     * The caller's listener is the only action tied to the OK button.
     */
    fun showPopupMessageWithListener(title: String, message: String, onOkClickListener: DialogInterface.OnClickListener) {
        BaseAlertDialog.showOkDialog(this, title, message, getString(R.string.ok), R.style.TmaDialog, onOkClickListener)
    }

    override fun showPopupMessage(title: String, message: String) {
        BaseAlertDialog.showOkDialog(this, title, message, R.style.TmaDialog)
    }

    override fun showPopupMessage(title: Int, message: Int) {
        BaseAlertDialog.showOkDialog(this, title, message, R.style.TmaDialog)
    }

    /**
     * A focused view that is attached to a window hides the keyboard through its token. Otherwise
     * the window is set to always hidden, and that setting stays for later focus changes.
     */
    open fun hideKeyboard() {
        val inputManager = (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        var currentView = currentFocus
        if (currentView != null && currentView.windowToken != null) {
            inputManager.hideSoftInputFromWindow(currentView.windowToken, 0)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * Mirrors hideKeyboard; the fallback sets the window to always visible.
     */
    open fun showKeyboard() {
        val inputManager = (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        var currentView = currentFocus
        if (currentView != null && currentView.windowToken != null) {
            inputManager.showSoftInput(currentView, 0)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Codes of 1000 and above get their title and message resources from the error-code lookups,
     * and lower codes use the fixed strings below. For example, code 404 with a title given but
     * message left at -1 falls to the default text, because both must be set before the caller's
     * strings are used.
     */
    open fun handleError(baseError: BaseError, title: Int = -1, message: Int = -1) {
        showProgressDialog(false)
        // The progress overlay has already been hidden, so a failed request while offline just
        // clears the spinner.
        if (!isConnectedToNetwork) { // If we are not connected to the network we don't want to show this message
            return
        }
        baseError.detailedMessage
        if (baseError.errorCode >= 1000) { // Domain Errors
            // These are resource ids chosen by code, and getString turns them into text.
            val title = titleForError(this, baseError.errorCode)
            val message = messageForError(this, baseError.errorCode)
            // Any of these four codes shows a dialog whose OK finishes only this activity.
            if (baseError.errorCode == 1001 || baseError.errorCode == 1002 ||
                    baseError.errorCode == 1004 || baseError.errorCode == 1005) { // These errors finish the activity.
                BaseAlertDialog.showOkDialog(this, getString(title), getString(message)+ "", getString(R.string.ok), R.style.TmaDialog,
                        { _, _ -> finish() })
            } else if (baseError.errorCode == 2001) {
                BaseAlertDialog.showOkDialog(
                    this,
                    getString(R.string.session_expired_title),
                    getString(R.string.session_expired_message),
                    getString(R.string.ok),
                    R.style.TmaDialog,
                    { _, _ -> sessionExpired() })
            } else if (baseError.errorCode == 4006 || baseError.errorCode == 4008 || baseError.errorCode == 4000) {
                // For these codes both the title and the message come from the code lookups.
                showPopupMessage(getString(title), getString(message) + "")
            } else if (baseError.errorCode == 4034) {
                val titleString = getString(R.string.error_bad_username_pass)
                val messageString = getString(R.string.error_wrong_user_pass)
                showLoginErrorMessage(titleString, messageString)
            } else {
                // For any other domain code, such as 3000, the title comes from the lookup but the
                // message is the server's text.
                showPopupMessage(getString(title), baseError.message + "")
            }
        } else { // Infrastructure Errors
            if (baseError.errorCode == 600) {
                showPopupMessage(R.string.error_title_refresh, R.string.error_message_refresh)
                // Logout is called right after the popup is requested, not from its button.
                logout()
            } else if (baseError.errorCode == 500 || baseError.errorCode == -1) {
                showPopupMessage(getString(R.string.error_title_default), getString(R.string.error_message_default) + "")
            } else {
                // The caller's resource ids are used only when neither is the -1 default.
                if (message != -1 && title != -1) {
                    showPopupMessage(getString(title), getString(message) + "")
                } else {
                    showPopupMessage(getString(R.string.error_title_default), getString(R.string.error_message_default) + "")
                }
            }
        }
    }

    /**
     * Routes codes the same way as the overload above, but the caller's listener is attached only
     * to the popups for 4006, 4008, 4000, other domain codes, 500, -1 and the fallback. Codes
     * 1001–1005, 2001, 4034 and 600 keep their fixed actions and never call it.
     */
    open fun handleError(baseError: BaseError, title: Int = -1, message: Int = -1, onCLickListener : DialogInterface.OnClickListener) {
        showProgressDialog(false)
        if (!isConnectedToNetwork) { // If we are not connected to the network we don't want to show this message
            return
        }
        baseError.detailedMessage
        if (baseError.errorCode >= 1000) { // Domain Errors
            val title = titleForError(this, baseError.errorCode)
            val message = messageForError(this, baseError.errorCode)
            if (baseError.errorCode == 1001 || baseError.errorCode == 1002 ||
                    baseError.errorCode == 1004 || baseError.errorCode == 1005) { // These errors finish the activity.
                BaseAlertDialog.showOkDialog(this, getString(title), getString(message)+ "",
                    getString(R.string.ok), R.style.TmaDialog, { _, _ -> finish() })
            } else if (baseError.errorCode == 2001) {
                BaseAlertDialog.showOkDialog(
                    this,
                    getString(R.string.session_expired_title),
                    getString(R.string.session_expired_message),
                    getString(R.string.ok),
                    R.style.TmaDialog,
                    { _, _ -> sessionExpired() })
            } else if (baseError.errorCode == 4006 || baseError.errorCode == 4008 || baseError.errorCode == 4000) {
                showPopupMessageWithListener(getString(title), getString(message) + "", onCLickListener)
            } else if (baseError.errorCode == 4034) {
                val titleString = getString(R.string.error_bad_username_pass)
                val messageString = getString(R.string.error_wrong_user_pass)
                showLoginErrorMessage(titleString, messageString)
            } else {
                showPopupMessageWithListener(getString(title), baseError.message + "", onCLickListener)
            }
        } else { // Infrastructure Errors
            if (baseError.errorCode == 600) {
                showPopupMessage(R.string.error_title_refresh, R.string.error_message_refresh)
                logout()
            } else if (baseError.errorCode == 500 || baseError.errorCode == -1) {
                showPopupMessageWithListener(getString(R.string.error_title_default),
                    getString(R.string.error_message_default) + "", onCLickListener)
            } else {
                if (message != -1 && title != -1) {
                    showPopupMessageWithListener(getString(title), getString(message) + "", onCLickListener)
                } else {
                    showPopupMessageWithListener(getString(R.string.error_title_default),
                        getString(R.string.error_message_default) + "", onCLickListener)
                }
            }
        }
    }

    /**
     * Does nothing on a device that is not rooted. On a rooted device, OK dismisses the dialog,
     * opens the home screen in a new task and finishes this activity.
     */
    fun checkIfRooted() {
        if (DeviceUtils().isDeviceRooted(this)) {
            BaseAlertDialog.showOkDialog(
                this,
                getString(R.string.device_rooted_title),
                getString(R.string.device_rooted_message),
                getString(R.string.ok),
                R.style.TmaDialog,
                { dialog, _ ->
                    dialog?.let { dialog.dismiss() }
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                })
        }
    }

    /**
     * Returns the last value recorded from the network observer.
     */
    fun hasInternet(): Boolean = isConnectedToNetwork

    private fun generateDeviceFingerPrint(){
        try {
            // The result of this library call is stored as the fingerprint.
            val blackbox = FraudForceManager.getInstance().getBlackbox(this)
            deviceFingerPrint = blackbox
        }
        catch (exception: Exception){
            // On failure a long toast appears and the stack trace is printed, and the fingerprint
            // keeps its previous value.
            Toast.makeText(this,"Your device's Locale is not supported by this app, please change it to en-US or es-MX.", Toast.LENGTH_LONG).show()
            exception.printStackTrace()
        }
    }

    /**
     * Called by both handleError overloads for code 600, right after the refresh popup.
     */
    abstract fun logout()
    /**
     * Called from the OK button of the session-expired dialog for code 2001.
     */
    abstract fun sessionExpired()
}
