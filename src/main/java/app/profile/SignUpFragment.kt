/*
 * A sign-up dialog collects first name, last name, email and password, validates them, and
 * registers the account through a fragment-scoped view model. Registration flows as follows. The
 * sign-up button writes the form into the view model's current user and calls signUp(). A
 * successful registerResult shows a welcome dialog whose buttons log in with the same email and
 * password. A successful login requests the user, and the user result is sent to analytics,
 * reported through resultCallback and closes the dialog. The binding is only usable between
 * onCreateView and onDestroyView, and the fragment itself is the TextWatcher that keeps the
 * password-rule icons and the button state current.
 */
package app.profile

import com.welrarex.android.ui.signup.SignUpViewModel as UserProfileViewModel
import analytics.PageNames
import app.analytics.Analytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.AnalyticsTracker
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.booking.dates.InstallationId
import app.booking.BookingViewModel as PriceViewModel
import app.booking.dates.LinkHelper
import app.valmelio.WebDialogFragment
import app.hilt.BaseDialogFragment
import com.welrarex.android.R
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.ContainerBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.util.AppHelpers
import app.util.ValidationPatterns
import app.util.setSingleClickListener
import com.welrarex.android.utils.normalize as asciiText
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMAPatterns

/**
 * Implementing TextWatcher on the fragment lets one instance listen to all four inputs, so any
 * edit refreshes the password icons and the sign-up button together.
 */
class SignUpFragment : BaseDialogFragment(), TextWatcher {

    private val signUpViewModelLazy by viewModels<UserProfileViewModel>()
    private val configViewModelLazy by viewModels<PriceViewModel>()
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it holds view references only
     * while the view exists.
     */
    private var binding: ContainerBinding? = null
    /**
     * Called by the login link just before this dialog dismisses itself.
     */
    private var loginClickListener: View.OnClickListener? = null

    private val authViewModelLazy by viewModels<AccountViewModel>()

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so every
     * caller must run while the view exists.
     */
    private val currentBinding: ContainerBinding
        get() = binding!!

    companion object {
        /**
         * Both values are kept only as fields on this instance and are not put into the arguments
         * Bundle.
         */
        fun newInstance(
            loginClickListener: View.OnClickListener?,
            forgetClickCallback: ((signUp: Boolean) -> Unit)?
        ): SignUpFragment {
            var clickListener = loginClickListener
            val fragment = SignUpFragment()

            // Only non-null arguments are stored, so the fields keep their null defaults
            // otherwise.
            if (forgetClickCallback != null) {
                fragment.resultCallback = forgetClickCallback
            }
            if (clickListener != null) {
                fragment.loginClickListener = clickListener
            }
            return fragment
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FIXED
    }

    /**
     * Only checks that the fields are non-empty; the real rules are applied by isFormValid on
     * click. For example, first name "A" with an empty email leaves the button disabled. The
     * text!! calls throw if an input reports null text.
     */
    private fun updateSignUpButtonState() {
        val isSignUpDataComplete = currentBinding.contentBinding.inputFirstName.text!!.isNotEmpty() &&
                currentBinding.contentBinding.inputLastName.text!!.isNotEmpty() &&
                currentBinding.contentBinding.inputEmail.text!!.isNotEmpty() &&
                currentBinding.contentBinding.inputPassword.text!!.isNotEmpty()
        currentBinding.contentBinding.buttonSignUp.isEnabled = isSignUpDataComplete
    }

    /**
     * Handles the login result. On success, getUser(true) is called, and its outcome arrives in
     * handleUserLoaded. On error, the hosting activity must be an ErrorHandlingActivity or the
     * cast throws. Other statuses are ignored.
     */
    private fun handleSignUpResource(resource: Resource<*>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> authViewModelLazy.getUser(true)
            Resource.Status.ERROR -> (activity as ErrorHandlingActivity).handleError(resource.error, R.string.error_title_login, R.string.error_wrong_email_or_password)
            else -> {}
        }
    }

    /**
     * The button was disabled when sign-up was submitted, so every error path re-enables it for a
     * retry. Error code 4039 gets its own dialog instead of the generic handler.
     */
    private fun handleSignUpButtonResource(resource: Resource<*>, button: TextView) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                hideKeyboard()
                showDeleteAccountDialog()
            }
            Resource.Status.ERROR -> {
                if (resource.error.errorCode == 4039) {
                    showDeleteAccountErrorDialog()
                    button.isEnabled = true
                } else {
                    button.isEnabled = true
                    (requireActivity() as ErrorHandlingActivity).handleError(
                        resource.error,
                        R.string.error_registration_title
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * A null resource is ignored. Analytics are sent before the status is checked, so the error
     * path tracks too if data is present.
     */
    private fun handleUserLoaded(resource: Resource<*>?) {
        resource?.let {

            // The cast throws if data is non-null but not a User.
            val user = it.data as User?
            trackRegistration(user)

            when (it.status) {
                Resource.Status.SUCCESS -> resultCallback?.invoke(true)
                Resource.Status.ERROR -> resultCallback?.invoke(false)
                else -> {}
            }
            dismiss()
        }
    }

    /**
     * The first argument is the email used as username, the second is the password, and the device
     * installation id is sent with them.
     */
    private fun submitCredentials(s: String, s1: String) {
        authViewModelLazy.login(s, s1, InstallationId.getInstallationId(requireContext()))
    }

    /**
     * Mutates the view model's current user in place. The profiles list must be non-null with at
     * least one entry and that profile's name must be non-null, or this throws. The email doubles
     * as the username, and names are normalized and trimmed.
     */
    private fun updateProfileFromForm() {
        val user = signUpViewModelLazy.currentUser
        val primaryProfile = user.profiles!!.get(0)
        primaryProfile.email = currentBinding.contentBinding.inputEmail.text.toString()
        primaryProfile.name!!.first = currentBinding.contentBinding.inputFirstName.asciiText().trim()
        primaryProfile.name!!.last = currentBinding.contentBinding.inputLastName.asciiText().trim()
        user.username = currentBinding.contentBinding.inputEmail.text.toString()
        user.password = currentBinding.contentBinding.inputPassword.text.toString()
        primaryProfile.organization = null
    }

    /**
     * Substitutes the localized terms URL for the "url_terms" placeholder in the string resource,
     * then renders the result as HTML.
     */
    private fun setupTermsLink() {
        val ctx = requireContext()
        val termsUrl = configViewModelLazy.getLocalizedString("vclub_terms_and_conditions", ctx)

        val agreeText = getString(R.string.toc_agree).replace("url_terms", termsUrl)

        currentBinding.contentBinding.tocAgree.text = HtmlCompat.fromHtml(
            agreeText,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        LinkHelper.linkify(currentBinding.contentBinding.tocAgree)
        currentBinding.contentBinding.tocAgree.setSingleClickListener {
            // The tag lookup keeps repeated taps from stacking a second terms dialog.
            if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
                val context = requireContext()
                WebDialogFragment.create(
                    context.getString(
                        R.string.terms_and_conditions
                    ), termsUrl
                ).show(childFragmentManager, "WebviewFragmentDialog")
            }
        }
    }

    /**
     * Built once and reused on later errors; both callbacks only dismiss it.
     */
    private var deleteAccountErrorDialog: ConfirmDialog? = null
    private fun showDeleteAccountErrorDialog() {
        if (deleteAccountErrorDialog == null) {
            var config = ConfirmDialogConfig(
                getString(R.string.error),
                getString(R.string.error_user_exist),
                null, getString(R.string.ok)
            )

            deleteAccountErrorDialog = ConfirmDialog.create(
                    config, {
                        deleteAccountErrorDialog?.dismiss()
                    }) { deleteAccountErrorDialog?.dismiss() }
        }
        // Shares the "DeleteProfileDialog" tag with the welcome dialog below.
        deleteAccountErrorDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    private var deleteAccountDialog: ConfirmDialog? = null

    /**
     * Both dialog callbacks dismiss and then log in using the field contents at click time, not a
     * copy saved at registration.
     */
    private fun showDeleteAccountDialog() {
        if (deleteAccountDialog == null) {
            var config = ConfirmDialogConfig(
                getString(R.string.welcome),
                getString(R.string.account_successfully_created),
                null, getString(R.string.continue_forward),
            )

            deleteAccountDialog = ConfirmDialog.create(config, {
                deleteAccountDialog?.dismiss()
                submitCredentials(
                    currentBinding.contentBinding.inputEmail.text.toString(),
                    currentBinding.contentBinding.inputPassword.text.toString()
                )
            }) {
                deleteAccountDialog?.dismiss()
                submitCredentials(
                    currentBinding.contentBinding.inputEmail.text.toString(),
                    currentBinding.contentBinding.inputPassword.text.toString()
                )
            }
        }

        deleteAccountDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Nothing is tracked for a null user.
     */
    private fun trackRegistration(user: User?) {
        user?.let {
            // Null roles make customerType "member"; either role code makes it "vclub".
            var customerType =
                if (it.roles?.contains("VCIN") == true || it.roles?.contains("VCGR") == true) "vclub" else "member"

            val tracker = AnalyticsTracker()

            // An empty profile list gives null name and email values, which are still sent as
            // parameters.
            val activeProfile = it.profiles.firstOrNull()

            val customerName = activeProfile?.name?.first
            val customerLastName = activeProfile?.name?.last
            val customerEmail = activeProfile?.email
            val eventName = "user_register"
            val languageCode =
                AppHelpers.getLocaleCode(requireContext())
            val referralPage = "User register"
            // Reads the stored currency preference, falling back to "MXN" when none is saved.
            val currency =
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString(getString(R.string.currencyKey), "MXN")
            tracker.track(
                "user_register", "Sign Up",
                null,
                AnalyticsParam("customer_name", customerName),
                AnalyticsParam("customer_last_name", customerLastName),
                AnalyticsParam("customer_type", customerType),
                AnalyticsParam("customer_email", customerEmail),
                AnalyticsParam("event_name", eventName),
                AnalyticsParam("language_code", languageCode),
                AnalyticsParam("referral_page", referralPage),
                AnalyticsParam("currency", currency)
            )
        }
    }


    /**
     * The && short-circuits, so after the first failure the later validators do not run and their
     * field errors are not updated. For example, an invalid email leaves the password error as it
     * was.
     */
    fun isFormValid(): Boolean {
        return validateFirstName() && validateNames() && validateEmail() && validatePassword()
    }

    /**
     * An empty field gets the "missing" message; otherwise the whole text must match Android's
     * Patterns.EMAIL_ADDRESS.
     */
    private fun validateEmail(): Boolean {
        var isValid = false
        currentBinding.contentBinding.apply {
            if (inputEmail.text.isNullOrEmpty()) {
                emailLayout.error = getString(R.string.error_contact_email_missing)
            } else if (!Patterns.EMAIL_ADDRESS.matcher(inputEmail.text.toString())
                    .matches()
            ) {
                emailLayout.error = getString(R.string.error_contact_email_invalid)
            } else {
                emailLayout.error = null
                isValid = true
            }
        }

        return isValid
    }

    private fun validateFirstName(): Boolean {
        var isValid = false
        currentBinding.contentBinding.apply {
            if (inputFirstName.text.isNullOrEmpty()) {
                firstNameLayout.error = getString(R.string.error_first_name_missing)
            } else {
                firstNameLayout.error = null
                isValid = true
            }
        }

        return isValid
    }

    /**
     * isValid starts from the first-name check and any last-name failure forces it back to false,
     * so both names must pass. The last name must fully match PASSENGER_NAME.
     */
    private fun validateNames(): Boolean {
        var isValid = false
        currentBinding.contentBinding.apply {
            if (inputFirstName.text.isNullOrEmpty()) {
                firstNameLayout.error = getString(R.string.error_first_name_missing)
            } else {
                firstNameLayout.error = null
                isValid = true
            }

            if (inputLastName.text.isNullOrEmpty()) {
                lastNameLayout.error = getString(R.string.error_lastname_required)
                isValid = false
            } else if (!TMAPatterns.PASSENGER_NAME.matcher(
                    inputLastName.text.toString()
                ).matches()
            ) {
                lastNameLayout.error = getString(R.string.error_name_english_letter_only)
                isValid = false
            } else {
                lastNameLayout.error = null
            }
        }

        return isValid
    }

    /**
     * Any mismatch with strongPasswordPattern shows the same length message, whichever rule
     * failed.
     */
    private fun validatePassword(): Boolean {
        currentBinding.contentBinding.apply {
            val password = inputPassword.text.toString()
            if (!ValidationPatterns.strongPasswordPattern.matcher(password).matches()) {
                passwordLayout.error = getString(R.string.validation_profile_creation_password_length)
                return false
            } else {
                passwordLayout.error = null
            }
        }
        return true
    }

    /**
     * Receives true when the user loads after login, false when loading fails.
     */
    private var resultCallback: ((signUp: Boolean) -> Unit)? = null
    override fun onResume() {
        super.onResume()
        // take(255) caps the screen name at 255 characters.
        Analytics.setCurrentScreen(SignUpFragment::class.java.simpleName.take(255))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding.toolbarBinding.apply {
            rightIcon.visibility = View.INVISIBLE
            leftIcon.setOnClickListener { dismiss() }
            titleText.text = getString(R.string.sign_up)
        }

        // This observer is tied to the view lifecycle because its handler touches the binding. The
        // !! throws if a null value is posted.
        signUpViewModelLazy.registerResult.observe(getViewLifecycleOwner()) {
            handleSignUpButtonResource(it!!, currentBinding.contentBinding.buttonSignUp)
        }

        // The login and user observers use the fragment as owner, and neither handler reads the
        // binding.
        authViewModelLazy.loginResult.observe(this) {
            handleSignUpResource(it)

        }

        authViewModelLazy.getUserResult().observe(this) { resource ->
            handleUserLoaded(resource)
        }



        // Disabling the button before signUp() stops repeat taps from sending a second
        // registration; only an error re-enables it.
        currentBinding.contentBinding.buttonSignUp.setSingleClickListener {
            if (isFormValid()) {
                updateProfileFromForm()
                currentBinding.contentBinding.buttonSignUp.isEnabled = false
                signUpViewModelLazy.signUp()
            }
        }

        currentBinding.contentBinding.login.setSingleClickListener {
            // The listener receives a new View, not the tapped link.
            loginClickListener?.onClick(View(requireContext()))
            dismiss()
        }

        currentBinding.contentBinding.apply {
            inputFirstName.addTextChangedListener(this@SignUpFragment)
            inputLastName.addTextChangedListener(this@SignUpFragment)
            inputEmail.addTextChangedListener(this@SignUpFragment)
            inputPassword.addTextChangedListener(this@SignUpFragment)
        }
        // Text watchers fire only on change, so the initial button state is set here.
        updateSignUpButtonState()
        setupTermsLink()
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    /**
     * Runs for edits in any of the four fields but only inspects the password. String.matches
     * needs the whole password to match each pattern. These icons are independent of
     * strongPasswordPattern, which is the check applied at submit.
     */
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Tick each password rule icon according to the current password
        currentBinding.contentBinding.apply {
            inputPassword.text.toString().let {
                if (it.matches(ValidationPatterns.upperCasePattern.toRegex())) {
                    upperCaseIcon.setImageResource(R.drawable.product_check)
                } else {
                    upperCaseIcon.setImageResource(R.drawable.check_invalid)
                }

                if (it.matches(ValidationPatterns.lowerCasePattern.toRegex())) {
                    lowerCaseIcon.setImageResource(R.drawable.product_check)
                } else {
                    lowerCaseIcon.setImageResource(R.drawable.check_invalid)
                }

                if (it.matches(ValidationPatterns.lengthPattern.toRegex())) {
                    lengthIcon.setImageResource(R.drawable.product_check)
                } else {
                    lengthIcon.setImageResource(R.drawable.check_invalid)
                }

                if (it.matches(ValidationPatterns.digitPattern.toRegex())) {
                    digitIcon.setImageResource(R.drawable.product_check)
                } else {
                    digitIcon.setImageResource(R.drawable.check_invalid)
                }

                if (it.matches(ValidationPatterns.specialCharPattern.toRegex())) {
                    specialCharIcon.setImageResource(R.drawable.product_check)
                } else {
                    specialCharIcon.setImageResource(R.drawable.check_invalid)
                }
            }
        }

        // Any edit re-evaluates whether all four fields are filled.
        updateSignUpButtonState()
    }

    override fun getScreenName(): String {
        return PageNames.signUpPageName()
    }

    /**
     * Adds only the current locale code as an analytics parameter.
     */
    override fun getExtraItems(): List<AnalyticsParam>
        {
            val languageCode =
                AppHelpers.getLocaleCode(requireContext())
            return listOf(AnalyticsParam("language_code", languageCode))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the dialog framework attaches the returned root.
        binding = ContainerBinding.inflate(inflater, container, false)
        return currentBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // clean() runs when the fragment is destroyed, not merely when its view is.
        signUpViewModelLazy.clean()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy so it is not retained while the fragment outlives its view.
        binding = null
    }
}
