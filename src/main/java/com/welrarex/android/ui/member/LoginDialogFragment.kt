/*
 * Shows a login dialog that takes an email-style username and password and sends them, with the
 * installation id, to a LoginViewModel shared with the host activity. Validation runs silently on
 * every edit, enabling the log-in button only when both fields are non-blank, and runs again with
 * the email-format error shown when the button is pressed. A successful login result starts a user
 * fetch, and only a successful user result then reports true to the caller's callback and
 * dismisses the dialog. Instances are created through build, which stores the sign-up and result
 * callbacks.
 */
package com.welrarex.android.ui.member

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.user.User
import app.booking.dates.InstallationId
import com.pritarel.tma.base.widgets.BaseAlertDialog
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.utils.setOnSingleClickListener

class LoginDialogFragment : BaseDialogFragmentHilt(), TextWatcher {

    /**
     * Both callbacks live only in fields, not in the arguments bundle, so an instance recreated by
     * the framework has both set to null.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var onSignUpClicked: (() -> Unit)? = null
    /**
     * Both view models are scoped to the activity, so their state outlives this dialog.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val flightViewModel: SearchFlightViewModel by activityViewModels()

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.DYNAMIC

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel.loginResult.observe(this) {
            handleLoginResult(it)
        }
        loginViewModel.getUserResult().observe(this) {
            handleUserResult(it)
        }

        // The silent check here disables the log-in button while the fields are empty, without
        // showing an error on a fresh form.
        validateForm(true)
        // INVISIBLE hides the right control but keeps its layout space.
        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =
            View.INVISIBLE
        requireView().findViewById<View>(R.id.dialog_left_control).setOnSingleClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.login)

        requireView().findViewById<View>(R.id.button_log_in).setOnSingleClickListener {
            // The non-silent check also applies the email-format rule and shows its error, so
            // login starts only once that passes.
            if (validateForm(false)) {
                login()
            }
        }
        requireView().findViewById<View>(R.id.sign_up).setOnSingleClickListener {
            onSignUpClicked?.invoke()
        }
        // The host activity must be a MainActivity, or this cast throws when the link is tapped.
        getView()?.findViewById<TextView>(R.id.text_forget_password)?.setOnSingleClickListener {
            (requireActivity() as MainActivity).showForgotPasswordDialog()
        }
        requireView().findViewById<TextInputEditText>(R.id.field_username).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.field_password).addTextChangedListener(this)

        // The keyboard send action calls login without running validateForm, so the email format
        // is not checked on this path. Returning true consumes the send action, and other actions
        // fall through to default handling.
        requireView().findViewById<TextInputEditText>(R.id.field_password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                login()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Reads both fields at the moment of the call rather than caching them.
     */
    private fun login() {
        val username =
            requireView().findViewById<TextInputEditText>(R.id.field_username).text.toString()
        val password =
            requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()
        loginViewModel.login(username, password, InstallationId.getInstallationId(requireContext()))
    }

    /**
     * Silent mode checks only that both fields are non-blank. For example, "abc" with password "x"
     * passes silently and enables the button, but fails non-silently with the username error. A
     * blank username fails in both modes with no message.
     */
    private fun validateForm(silent: Boolean): Boolean {
        // Clearing the error first means any earlier message disappears on the next keystroke.
        resetForm()
        var isValid = true
        val username = requireView().findViewById<TextInputEditText>(R.id.field_username).text
        if (username.isNullOrBlank()) {
            isValid = false
        } else {
            if (!silent && !Patterns.EMAIL_ADDRESS.matcher(username.toString()).matches()) {
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_login).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.text_input_layout_login).error =
                    getString(R.string.error_username_requirements)
                isValid = false
            }
        }

        val password = requireView().findViewById<TextInputEditText>(R.id.field_password).text

        if (password.isNullOrBlank()) {
            isValid = false
        }

        // A failed non-silent check also disables the button, and the next edit's silent check can
        // enable it again.
        requireView().findViewById<TextView>(R.id.button_log_in).isEnabled = isValid
        return isValid
    }

    private fun resetForm() {
        requireView().findViewById<TextInputLayout>(R.id.text_input_layout_login).isErrorEnabled =
            false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(true)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * The icon area starts at the field's right edge minus the width of its end compound drawable,
     * index 2. Touches there are consumed, but the dialog opens only on ACTION_UP.
     */
    private fun onInfoIconClicked(event: MotionEvent): Boolean {
        val rightDrawableStartPosition = requireView().findViewById<TextInputEditText>(R.id.field_username).right - requireView().findViewById<TextInputEditText>(R.id.field_username).compoundDrawables[2].bounds.width()
        if (event.rawX >= rightDrawableStartPosition) {
            if (event.action == MotionEvent.ACTION_UP) {
                BaseAlertDialog.showOkDialog(
                    requireContext(),
                    R.string.username,
                    R.string.error_username_requirements,
                    R.style.TmaDialog
                )
            }
            return true
        }
        return false
    }

    /**
     * Puts the user's first profile in slot 0 of the selected travellers, adding it if the list is
     * empty and replacing it otherwise. A null resource or null data returns early, and an empty
     * profiles list makes first() throw.
     */
    fun handleUserProfile(profileResult: Resource<User>?) {
        val user = profileResult ?: return
        val item = user.data ?: return
        val s = flightViewModel.getSelectedTravellers()
        if (s.size == 0) {
            s.add(item.profiles.first())
        } else {
            s[0] = item.profiles.first()
        }
    }

    /**
     * Statuses other than SUCCESS and ERROR, such as loading, do nothing here. The error path
     * requires the host to be a FOBaseActivity.
     */
    private fun handleLoginResult(loginResult: Resource<AccessToken>) {
        when (loginResult.status) {
            Resource.Status.SUCCESS -> {
                loginViewModel.getUser(true)
            }
            Resource.Status.ERROR -> {
                (activity as FOBaseActivity).handleError(
                    loginResult.error,
                    R.string.error_title_login,
                    R.string.error_wrong_email_or_password
                )
            }
        }
    }

    /**
     * Only a successful user result counts as a finished login: the callback gets true and the
     * dialog closes; loading and error statuses are ignored.
     */
    private fun handleUserResult(profileResult: Resource<User>?) {
        val user = profileResult ?: return
        if (user.status != Resource.Status.SUCCESS) return
        callback?.invoke(true)
        this@LoginDialogFragment.dismiss()
    }

    companion object {

        const val WEBVIEW = "webview"
        const val TAG = "logindialog"

        /**
         * The callback is assigned only when it is non-null, which leaves the field at its default
         * null otherwise.
         */
        fun build(onSignUpClicked: () -> Unit, callback: ((Boolean) -> Unit)?): LoginDialogFragment {
            val dialog = LoginDialogFragment()
            if (callback != null) {
                dialog.callback = callback
            }
            dialog.onSignUpClicked = onSignUpClicked
            return dialog
        }
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_PROFILE
    }
}
