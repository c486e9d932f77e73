/*
 * Login dialog that checks the e-mail and password fields, sends the credentials, and closes after
 * the user has been loaded. On submit the flow is: button, then validateInputs with the e-mail
 * format check, then the 8–16 length check, then submitLogin and loginViewModel.login. The
 * loginResult observer routes the outcome to handleStatus, which on success calls getUser(true),
 * and the getUserResult observer then calls handleLoginResult to report and dismiss. Every text
 * change reruns validateInputs without the format check, which keeps the login button state
 * current. The view models are activity-scoped, and the binding lives from onCreateView until
 * onDismiss.
 */
package app.account

import app.res.TealiumManager
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.R
import app.databinding.FragmentLoginBinding
import com.welrarex.android.utils.setOnSingleClickListener as setClickListener
import app.booking.dates.InstallationId
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.base.FOBaseActivity
import app.hilt.BaseDialogFragment
import app.hilt.BaseDialogFragment.DialogSizeMode
import app.analytics.Analytics
import analytics.PageNames
import app.booking.BookingViewModel
import com.welrarex.android.ui.member.LoginViewModel as UserViewModel
import com.welrarex.android.utils.valid as updateFieldState

class LoginFragment : BaseDialogFragment(), TextWatcher {

    private var onSignUpClicked: (() -> Unit)? = null
    private var onLoginSuccess: ((Boolean) -> Unit)? = null
    /**
     * Defaults to BOOKING unless newInstance supplies another flow.
     */
    private var flowType: TMAFlowType = TMAFlowType.BOOKING

    private val loginViewModel: AccountViewModel by activityViewModels()
    /**
     * Both import aliases name the same class, so activityViewModels hands this property and
     * loginViewModel the same activity-scoped instance.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val sessionViewModel: BookingViewModel by activityViewModels()

    private var sharedPreferences: SharedPreferences? = null

    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!

    override fun getScreenName(): String = PageNames.loginPage()

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        val name = LoginFragment::class.java.simpleName
        Analytics.trackScreen(name.take(255))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPreferences = loginViewModel.welrarexPreferences.getPreferences()
        // The host activity must be a FOBaseActivity, because handleStatus casts to it to show
        // login errors.
        loginViewModel.loginResult.observe(this) { handleStatus(it) }
        loginViewModel.getUserResult().observe(this) { handleLoginResult(it) }
        // Running validation once before any typing disables the login button while both fields
        // are still empty.
        validateInputs()

        with(binding) {
            dialogHeader.dialogRightControl.visibility = View.INVISIBLE
            dialogHeader.dialogLeftControl.setClickListener { dismiss() }
            dialogHeader.dialogTitle.text = getString(R.string.login)

            loginForm.buttonLogIn.setClickListener {
                if (validateInputs(skipEmailCheck = false)) {
                    // Passwords must be 8 to 16 characters long
                    if (loginForm.editTextPassword.text!!.length > 7 && loginForm.editTextPassword.text!!.length <= 16) {
                        submitLogin()
                    } else {
                        loginForm.textInputLayoutPassword.updateFieldState(false)
                        loginForm.textInputLayoutPassword.error = getString(R.string.validation_profile_creation_password_length)
                    }
                }
            }
            loginForm.signUp.setClickListener {
                // These tracking calls run before the sign-up callback, so they happen even when
                // no callback was set.
                TealiumManager.dispatchPending()
                TealiumManager.setCustomerId("")
                Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
                onSignUpClicked?.invoke()
            }
            // The cast requires the hosting activity to be a MainActivity.
            loginForm.textForgetPassword.setClickListener { (requireActivity() as MainActivity).showForgotPasswordDialog() }

            // The fragment is the TextWatcher for both fields, so an edit in either field reruns
            // validateInputs through onTextChanged.
            loginForm.editTextEmail.addTextChangedListener(this@LoginFragment)
            loginForm.editTextPassword.addTextChangedListener(this@LoginFragment)
            loginForm.editTextPassword.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitLogin()
                    true
                } else false
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    // ---------------------------------------------------------------------------------------------
    // Private methods
    // ---------------------------------------------------------------------------------------------

    private fun handleStatus(resource: Resource<*>) {
        // Statuses other than ERROR and SUCCESS are ignored. SUCCESS does not close the dialog; it
        // only starts getUser, whose result arrives through the getUserResult observer.
        when (resource.status) {
            Resource.Status.ERROR -> {
                (activity as FOBaseActivity).handleError(resource.error, R.string.login_error_title, R.string.login_error_invalid_email_or_password)
            }
            Resource.Status.SUCCESS -> loginViewModel.getUser(true)
            else -> {}
        }
    }

    private fun handleLoginResult(resource: Resource<*>?) {
        // Only a successful login result reports success and closes the dialog.
        resource?.takeIf { it.status == Resource.Status.SUCCESS }?.let {
            // The callback is skipped when null, but dismiss still runs.
            onLoginSuccess?.invoke(true)
            dismiss()
        }
    }

    private fun submitLogin() {
        // The field text is sent as typed, together with the installation id for this device.
        loginViewModel.login(
            binding.loginForm.editTextEmail.text.toString(),
            binding.loginForm.editTextPassword.text.toString(),
            InstallationId.getInstallationId(requireContext())
        )

        val customerId = sessionViewModel.getCustomerNumber()
        // The customer id is forwarded only when the session view model returns one.
        if (customerId != null) {
            TealiumManager.setCustomerId(customerId)
        }
        Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
    }

    // ---------------------------------------------------------------------------------------------
    // Inherited methods
    // ---------------------------------------------------------------------------------------------

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateInputs()
    }

    // ---------------------------------------------------------------------------------------------
    // Verify that inputs are formatted properly
    // ---------------------------------------------------------------------------------------------

    private fun clearEmailError() {
        // The submit path is the only place that re-enables the error after this call.
        binding.loginForm.textInputLayoutEmail.isErrorEnabled = false
    }

    // While typing the e-mail format is not checked; only on submit
    private fun validateInputs(skipEmailCheck: Boolean = true): Boolean {
        // The flag starts true, and each failing check sets it false. The result is also used to
        // enable or disable the login button.
        var validForm = true

        clearEmailError()
        // An empty e-mail makes the form invalid but shows no error: the background stays neutral
        // and the error layout is hidden.
        if (binding.loginForm.editTextEmail.text.isNullOrBlank()) {
            validForm = false
            binding.loginForm.editTextEmail.background =
                ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout, null)
            binding.loginForm.layoutEmailError.visibility = View.GONE
        } else {
            // The format check runs only on submit; for example "user@" fails
            // Patterns.EMAIL_ADDRESS, which shows the error layout, the error icon and the error
            // background.
            if (!skipEmailCheck && !Patterns.EMAIL_ADDRESS.matcher(binding.loginForm.editTextEmail.text?.toString()
                    .orEmpty()).matches()
            ) {
                validForm = false
                binding.loginForm.layoutEmailError.apply {
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                }
                binding.loginForm.textInputLayoutEmail.isErrorEnabled = true
                binding.loginForm.textInputLayoutEmail.errorIconDrawable =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_error, null)
                binding.loginForm.editTextEmail.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout_error, null)
            } else {
                binding.loginForm.editTextEmail.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout, null)
                binding.loginForm.layoutEmailError.visibility = View.GONE
            }
        }

        // A blank password makes the form invalid with no error shown.
        if (binding.loginForm.editTextPassword.text.isNullOrBlank()) {
            validForm = false
            binding.loginForm.textInputLayoutPassword.isErrorEnabled = false
            binding.loginForm.editTextPassword.background =
                ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout, null)
        } else {
            // While typing, a non-blank password hides the e-mail error layout, so typing in either
            // field after a failed submit clears that message.
            if (skipEmailCheck) binding.loginForm.layoutEmailError.visibility = View.GONE
        }

        // After a submit with a malformed e-mail, this disables the button until the next text
        // change reruns the check without the format test.
        binding.loginForm.buttonLogIn.isEnabled = validForm

        return validForm
    }

    companion object{
        /**
         * The callbacks and the flow are set directly on the new instance. onLoginSuccess is
         * assigned only when onSuccess is non-null, and otherwise stays null.
         */
        fun newInstance(
            flow: TMAFlowType,
            onSignUpClicked: () -> Unit,
            onSuccess: ((Boolean) -> Unit)?
        ) = LoginFragment().apply {
            onSuccess?.let { onLoginSuccess = it }
            this.onSignUpClicked = onSignUpClicked
            this.flowType = flow
        }
    }
}
