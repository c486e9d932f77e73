/*
 * Runs a sign-up dialog: it checks the entered name, email and password, writes them into the user
 * held by userViewModel, and asks that view model to register the user. A successful registration
 * shows a confirmation dialog. Either of its buttons logs in with the same email and password
 * through sessionViewModel and then runs the caller's callBack. A successful login loads the
 * access token. A non-null loginStatus value records an analytics event and closes the dialog.
 * Observers, text watchers and click listeners are all wired in onViewCreated, and every UI step
 * reads the shared _binding, which is set in onCreateView and cleared in onDismiss.
 */
package app.booking.contact

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import app.account.AccountViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.AnalyticsTracker
import app.booking.BookingViewModel
import app.booking.FlightSearchViewModel
import app.booking.dates.KeyboardUtils
import app.booking.dates.LinkHelper
import app.valmelio.WebDialogFragment
import app.profile.UserProfileViewModel
import app.res.R
import app.res.TealiumManager
import app.ui.base.BaseDialogFragment
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.InputFormBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.util.AppHelpers
import app.util.ValidationPatterns
import app.util.asciiText
import app.util.setOnSafeClickListener
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMAPatterns

class SignUpFragment : BaseDialogFragment() {
    /**
     * Holds the view binding from onCreateView until onDismiss; the binding getter below asserts
     * non-null, so it must only be read inside that window.
     */
    private var _binding: InputFormBinding? = null
    private val userViewModel: UserProfileViewModel by viewModels()
    private val accountViewModel: FlightSearchViewModel by viewModels()
    private val sessionViewModel: AccountViewModel by viewModels()
    private val registerViewModel: BookingViewModel by viewModels()
    /**
     * Both callbacks are set only by create before the dialog is shown; loginClickListener runs
     * when the user picks the login link, and callBack runs after the post-registration dialog
     * starts a login.
     */
    private var loginClickListener: (() -> Unit)? = null
    private var callBack: (() -> Unit)? = null
    /**
     * Each dialog is built lazily on first use and then reused, so repeated results show the same
     * instance instead of building a new one.
     */
    private var profileDialog: ConfirmDialog? = null
    private var deleteProfileDialog: ConfirmDialog? = null

    private val binding get() = _binding!!
    private val userViewModelInstance get() = userViewModel
    private val sessionViewModelInstance get() = sessionViewModel
    private val registerViewModelInstance get() = registerViewModel
    private val accountViewModelInstance get() = accountViewModel

    override fun getTitle(): String {
        return getString(R.string.sign_up_label) + "       "
    }

    override fun getToolbarBinding(): ViewBinding = binding.toolbarBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarVisible(false)
        setBackButtonVisible(true)
        setProgressVisible(false)

        // Registration results come from updateUser, started by the sign-up button; observing with
        // viewLifecycleOwner ties this observer to the view's lifetime.
        userViewModelInstance.resourceLiveData.observe(
            viewLifecycleOwner,
        ) { resource: Resource<User> ->
            handleRegisterStatus(resource, binding.buttonSignUp)
        }

        // The login and loginStatus observers use the fragment itself as owner, so they stay
        // active for the fragment's lifetime rather than the view's.
        sessionViewModelInstance.loginResult.observe(this) { resource: Resource<User> ->
            handleLoginStatus(resource)
        }

        sessionViewModelInstance.loginStatus.observe(this) { resource: Resource<User>? ->
            handleUserResult(resource)
        }

        // The button is disabled before updateUser so a second tap cannot start another request;
        // handleRegisterStatus turns it back on when an error comes back.
        binding.buttonSignUp.setOnSafeClickListener {
            // The profile is only written and sent when every validator passes.
            if (validateForm()) {
                updateProfileFromForm()
                binding.buttonSignUp.isEnabled = false
                userViewModelInstance.updateUser()
            }
        }

        binding.login.setOnSafeClickListener {
            loginClickListener?.invoke()
            dismiss()
        }

        binding.inputFirstName.addTextChangedListener(FirstNameTextWatcher())
        binding.inputLastName.addTextChangedListener(LastNameTextWatcher())
        binding.inputContactEmail.addTextChangedListener(EmailTextWatcher())

        // One shared watcher recomputes the button state after any edit to the three text fields;
        // it runs alongside the field-specific watchers added just above.
        val buttonStateWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSignUpButtonState()
            }
        }
        binding.inputFirstName.addTextChangedListener(buttonStateWatcher)
        binding.inputLastName.addTextChangedListener(buttonStateWatcher)
        binding.inputContactEmail.addTextChangedListener(buttonStateWatcher)

        // Add listener for password field
        binding.fieldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each rule icon is refreshed on every edit. containsMatchIn is true when the pattern
            // matches anywhere in the text, so these checks test whether something is present,
            // unlike validatePassword, which requires the whole text to match.
            override fun afterTextChanged(s: Editable?) {
                if (Regex(ValidationPatterns.upperCasePattern).containsMatchIn(binding.fieldPassword.text.toString())) {
                    binding.iconUpperCase.setImageResource(R.drawable.ic_rule_met)
                } else {
                    binding.iconUpperCase.setImageResource(R.drawable.ic_rule_unmet)
                }
                if (Regex(ValidationPatterns.lowerCasePattern).containsMatchIn(binding.fieldPassword.text.toString())) {
                    binding.iconLowerCase.setImageResource(R.drawable.ic_rule_met)
                } else {
                    binding.iconLowerCase.setImageResource(R.drawable.ic_rule_unmet)
                }
                if (Regex(ValidationPatterns.lengthPattern).containsMatchIn(binding.fieldPassword.text.toString())) {
                    binding.iconLength.setImageResource(R.drawable.ic_rule_met)
                } else {
                    binding.iconLength.setImageResource(R.drawable.ic_rule_unmet)
                }
                if (Regex(ValidationPatterns.digitPattern).containsMatchIn(binding.fieldPassword.text.toString())) {
                    binding.iconDigit.setImageResource(R.drawable.ic_rule_met)
                } else {
                    binding.iconDigit.setImageResource(R.drawable.ic_rule_unmet)
                }
                if (ValidationPatterns.specialCharPattern.toRegex().containsMatchIn(binding.fieldPassword.text.toString())) {
                    binding.iconSpecialChar.setImageResource(R.drawable.ic_rule_met)
                } else {
                    binding.iconSpecialChar.setImageResource(R.drawable.ic_rule_unmet)
                }
                // The password field also drives the button, so all four fields feed
                // updateSignUpButtonState.
                updateSignUpButtonState()
            }
        })

        // Sets the initial state for the restored or empty fields. The field watchers call this
        // again on every edit.
        updateSignUpButtonState()

        setupTermsText()
    }

    /**
     * Reports an empty field and a malformed address with two different messages; for example,
     * "a@b" with no dot fails Android's EMAIL_ADDRESS pattern and shows the email_validation
     * message.
     */
    private fun validateEmail(): Boolean {
        var valid = true

        if (binding.inputContactEmail.text.isNullOrEmpty()) {
            binding.emailLayout.error = getString(R.string.email_request_validation)
            valid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.inputContactEmail.text.toString())
                .matches()
        ) {
            binding.emailLayout.error = getString(R.string.email_validation)
            valid = false
        } else {
            binding.emailLayout.error = null
        }
        return valid
    }

    /**
     * Only checks for emptiness, so a value made of spaces passes here; trimming happens later in
     * updateProfileFromForm.
     */
    private fun validateFirstName(): Boolean {
        return if (binding.inputFirstName.text.isNullOrEmpty()) {
            binding.firstNameLayout.error = getString(R.string.name_validation)
            false
        } else {
            binding.firstNameLayout.error = null
            true
        }
    }

    /**
     * Checks the first name again and then the last name. The last name must be non-empty and also
     * match TMAPatterns.PASSENGER_NAME as a whole, so it returns false if either name fails.
     */
    private fun validateLastName(): Boolean {
        var valid = true

        if (binding.inputFirstName.text.isNullOrEmpty()) {
            binding.firstNameLayout.error = getString(R.string.name_validation)
            valid = false
        } else {
            binding.inputFirstName.error = null
        }

        if (binding.inputLastName.text.isNullOrEmpty()) {
            binding.inputLastName.error = getString(R.string.lastname_validation)
            valid = false
        } else if (!TMAPatterns.PASSENGER_NAME.matcher(binding.inputLastName.text.toString())
                .matches()
        ) {
            binding.lastNameLayout.error = getString(R.string.last_name_validation)
            valid = false
        } else {
            binding.lastNameLayout.error = null
        }
        return valid
    }

    /**
     * matches() requires the whole password to fit strongPasswordPattern, so a single disallowed
     * character fails it even if every rule icon shows as met.
     */
    private fun validatePassword(): Boolean {
        return if (!ValidationPatterns.strongPasswordPattern.matcher(binding.fieldPassword.text.toString())
                .matches()
        ) {
            binding.passwordLayout.error = getString(R.string.password_error_label)
            false
        } else {
            binding.passwordLayout.error = null
            true
        }
    }

    /**
     * Enables sign-up only when all four fields hold at least one character; content is not
     * checked here, so " " in every field still enables the button, and validateForm does the real
     * checks on tap.
     */
    private fun updateSignUpButtonState() {
        binding.buttonSignUp.isEnabled =
            binding.inputFirstName.text!!.isNotEmpty() &&
            binding.inputLastName.text!!.isNotEmpty() &&
            binding.inputContactEmail.text!!.isNotEmpty() &&
            binding.fieldPassword.text!!.isNotEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = InputFormBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * The && chain stops at the first failure, so only that field's error is refreshed; with an
     * empty first name, the email and password errors keep whatever they showed before.
     */
    fun validateForm(): Boolean {
        return validateFirstName() && validateLastName() && validateEmail() && validatePassword()
    }

    /**
     * A login error is passed to the hosting activity, which must be an ErrorHandlingActivity or
     * the cast throws; success asks sessionViewModel to load the access token with true; any other
     * status is ignored.
     */
    private fun handleLoginStatus(resource: Resource<User>) {
        when (resource.status) {
            Resource.Status.ERROR -> {
                (activity as ErrorHandlingActivity).let {
                    it.handleError(
                        resource.error,
                        R.string.authentication_failed,
                        R.string.check_your_information,
                    )
                }
            }

            Resource.Status.SUCCESS -> {
                sessionViewModelInstance.loadAccessToken(true)
            }

            else -> {}
        }
    }

    /**
     * The button parameter is not used; the sign-up button is reached through binding instead.
     * Error code 4039 gets the dialog from showDeleteProfileDialog in place of the generic error
     * handler, and both error paths re-enable the button.
     */
    private fun handleRegisterStatus(resource: Resource<User>, button: TextView) {
        when (resource.status) {
            Resource.Status.ERROR -> {
                if(resource.error.errorCode == 4039) {
                    showDeleteProfileDialog()
                    binding.buttonSignUp.isEnabled = true
                } else {
                    binding.buttonSignUp.isEnabled = true
                    (requireActivity() as ErrorHandlingActivity).let {
                        it.handleError(
                            resource.error,
                            R.string.cant_create_user_message,
                        )
                    }
                }
            }

            // The keyboard is hidden before the confirmation dialog opens over the form.
            Resource.Status.SUCCESS -> {
                KeyboardUtils.hideKeyboard(this@SignUpFragment)
                showConfirmDialog()
            }

            else -> {
            }
        }
    }

    /**
     * Any non-null value, whatever its status, records the sign-up and closes this dialog; null is
     * ignored.
     */
    private fun handleUserResult(resource: Resource<User>?) {
        resource?.let {
            trackSignUp(it.data)
            dismiss()
        }
    }

    /**
     * Starts the login, then sets the Tealium customer id from registerViewModel's login name if
     * there is one, and logs the Tealium visitor id.
     */
    private fun loginAndRecordVisitor(username: String, password: String) {
        sessionViewModelInstance.login(username, password)
        val loginName = registerViewModelInstance.getLoginName()
        if (loginName != null) {
            TealiumManager.setCustomerId(loginName)
        }
        Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
    }

    /**
     * Writes into the first profile of the view model's user, so that user must already have at
     * least one profile or the index throws. The email is stored as both profile email and
     * username. Names are trimmed but the email is not, and organization is cleared.
     */
    private fun updateProfileFromForm() {
        userViewModelInstance.user.profiles[0].email = binding.inputContactEmail.text.toString()
        userViewModelInstance.user.profiles[0].name.first =
            binding.inputFirstName.asciiText.toString().trim()

        userViewModelInstance.user.profiles[0].name.last =
            binding.inputLastName.asciiText.toString().trim()
        userViewModelInstance.user.username = binding.inputContactEmail.text.toString()
        userViewModelInstance.user.password = binding.fieldPassword.text.toString()
        userViewModelInstance.user.profiles[0].organization = null
    }

    /**
     * Clearing the binding here means no code may read binding after the dialog is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _binding = null
    }

    /**
     * Clears userViewModel's subscriptions when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        userViewModelInstance.clearSubscriptions()
    }

    /**
     * Gets the terms URL from the string stored under the key "vclub_terms_and_conditions", puts
     * it in place of the url_terms placeholder in the agreement text, and parses the result as
     * HTML so the text can carry formatting.
     */
    private fun setupTermsText() {
        val myAccountViewModel = accountViewModelInstance
        val urlTermsString = myAccountViewModel.getLocalizedString("vclub_terms_and_conditions", requireContext())
        val rawText = getString(R.string.agree_to_terms_and_service)
        val replacedText = rawText.replace("url_terms", urlTermsString)
        val htmlSpannedText = HtmlCompat.fromHtml(replacedText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.tocAgree.text = htmlSpannedText

        LinkHelper.underline(binding.tocAgree)
        binding.tocAgree.setOnSafeClickListener {
            // Checking for an existing fragment with this tag keeps rapid taps from stacking
            // several web dialogs.
            if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
                val title = requireContext().getString(R.string.terms_and_conditions_title)
                WebDialogFragment.create(
                    title,
                    urlTermsString,
                ).show(childFragmentManager, "WebviewFragmentDialog")
            }
        }
    }

    /**
     * Has only a confirm button, since cancelText is null; both callbacks just dismiss the dialog,
     * so the user stays on the form with sign-up re-enabled.
     */
    private fun showDeleteProfileDialog() {
        if (deleteProfileDialog == null) {
            deleteProfileDialog = ConfirmDialog.ConfirmDialogCompanion.create(
                ConfirmDialogConfig(
                    title = getString(R.string.profile_already_existing),
                    description = getString(R.string.delete_profile),
                    confirmText = getString(R.string.ok),
                    cancelText = null
                ),
                onConfirm = {
                   deleteProfileDialog?.dismiss()
                },
                onCancel = {
                    deleteProfileDialog?.dismiss()
                }
            )
        }
        deleteProfileDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Confirm and cancel do the same thing: dismiss, log in with the email and password read from
     * the form at tap time, then run callBack. Closing the dialog either way therefore always
     * starts a login.
     */
    private fun showConfirmDialog() {
        if (profileDialog == null) {
            profileDialog = ConfirmDialog.ConfirmDialogCompanion.create(
                ConfirmDialogConfig(
                    title = getString(R.string.you_account_has_been_created),
                    description = getString(R.string.sign_up_go_login),
                    confirmText = getString(R.string.to_login),
                    cancelText = null
                ),
                onConfirm = {
                    profileDialog?.dismiss()
                    loginAndRecordVisitor(
                        binding.inputContactEmail.text.toString(),
                        binding.fieldPassword.text.toString()
                    )
                    callBack?.invoke()
                },
                onCancel = {
                    profileDialog?.dismiss()
                    loginAndRecordVisitor(
                        binding.inputContactEmail.text.toString(),
                        binding.fieldPassword.text.toString()
                    )
                    callBack?.invoke()
                }
            )
        }
        profileDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Does nothing for a null user. customer_type is "vclub" when roles contain "VCIN" or "VCGR"
     * and "member" otherwise, including when roles is null; for example, roles ["VCGR"] gives
     * "vclub".
     */
    private fun trackSignUp(user: User?) {
        user?.let {

            val customerName = when {
                user.roles?.contains("VCIN") == true -> {
                    "vclub"
                }
                user.roles?.contains("VCGR") == true -> {
                    "vclub"
                }
                else -> {
                    "member"
                }
            }

            val tracker = AnalyticsTracker()
            tracker.track(
                eventName = "user_register",
                pageName = "Sign Up",
                cartRequest = null,
                AnalyticsParam(key = "customer_name", value = user.profiles.firstOrNull()?.name?.first),
                AnalyticsParam(key = "customer_last_name", value = user.profiles.firstOrNull()?.name?.last),
                AnalyticsParam(key = "customer_type", value = customerName),
                AnalyticsParam(key = "customer_email", value = user.profiles.firstOrNull()?.email),
                AnalyticsParam(key = "event_name", value = "user_register"),
                AnalyticsParam(key = "language_code", value = AppHelpers.getLocaleCode(requireContext())),
                AnalyticsParam(key = "referral_page", value = "User register"),
                AnalyticsParam(
                    key = "currency",
                    value = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString(getString(R.string.default_currency), "MXN")
                )

            )
        }
    }

    companion object {
        /**
         * Sets both callbacks on the new instance before showing it in the given fragment's child
         * fragment manager, so they are in place before any view code runs, and returns the shown
         * instance.
         */
        fun create(
            fragment: Fragment,
            onLoginClickedListener: () -> Unit,
            callBack: () -> Unit,
        ): SignUpFragment {
            val frag = SignUpFragment().apply {
                this.loginClickListener = onLoginClickedListener
                this.callBack = callBack
            }
            frag.showIn(fragment.childFragmentManager)
            return frag
        }
    }
}
