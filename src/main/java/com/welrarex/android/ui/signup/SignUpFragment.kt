/*
 * Runs the account-registration screen. Four inputs (first name, last name, email, password) are
 * checked one at a time through focus callbacks and all together before submit, and the sign-up
 * button stays disabled until every field has text. A valid submit copies the form into the
 * activity-scoped SignUpViewModel's currentUser and calls signUp(). The fragment then reacts to
 * registerResult: it shows a modal for an existing account, passes other errors to the host
 * activity, or shows a welcome modal that opens MemberActivity with the new credentials. While the
 * password is typed, four indicator images are refreshed against separate patterns.
 */
package com.welrarex.android.ui.signup

import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.utils.TMATextUtils
import com.pritarel.tma.base.utils.hideKeyboard
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.booking.payment.panel.ContactPanel
import com.welrarex.android.ui.booking.payment.panel.PassengerPanel
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.member.MemberActivity
import com.welrarex.android.ui.more.WebviewFragmentDialog
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.normalize
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.valid
import com.welrarex.android.utils.WelrarexTMAPatterns

import java.io.IOException
import java.util.Locale


/**
 * Registers itself as the TextWatcher on all four inputs, so onTextChanged runs whichever field
 * changes. The link callback from OnLinkClickedListener does nothing here.
 */
class SignUpFragment : BaseFragmentHilt(), TextWatcher, OnLinkClickedListener {

    companion object {
        /**
         * Intent extra names that login() uses to hand the typed email and password to
         * MemberActivity.
         */
        const val key_username = "key_username"
        const val key_password = "key_password"

        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }

    /**
     * Scoped to the host activity, so this instance outlives the fragment; onDestroy calls clean()
     * on it for that reason.
     */
    private val viewModel: SignUpViewModel by activityViewModels()
    private val sharedViewModel: SharedViewModel by viewModels()

    private var inflater: LayoutInflater? = null
    private var contactPanel: ContactPanel? = null
    private var mainPanel: PassengerPanel? = null
    /**
     * Each modal is built on first use and then reused, so repeated errors or successes do not
     * create new dialog objects.
     */
    private var existModal: AlertModalDialog? = null
    private var registerSuccessModal: AlertModalDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is not an FOBaseActivity, the safe cast yields null and the loading state is
        // silently ignored.
        viewModel.showLoadingDialog.observe(viewLifecycleOwner, {
            (activity as? FOBaseActivity)?.showProgressDialog(it)
        })

        // Null emissions are skipped. The button is looked up from the view captured here, so the
        // handler can re-enable it without the extension property.
        viewModel.registerResult.observe(viewLifecycleOwner, {
            it?.let { handleRegisterResult(it, view.findViewById(R.id.button_sign_up)) }
        })

        val panelPassenger = view.findViewById<TextInputEditText>(R.id.input_first_name)
        val panelLayoutInput = view.findViewById<TextInputLayout>(R.id.input_layout_first_name)

        // For each field, the second callback checks only that field and the third runs the full
        // validate() chain; when each one fires is decided by handleFocusChange.
        panelPassenger.handleFocusChange(
            panelLayoutInput,
            {},
            {
                validateFirstName()
            },
            {
                validate()
            }
        )

        val lastNamePanelPassenger = view.findViewById<TextInputEditText>(R.id.input_last_name)
        val lastNamePanelLayoutInput = view.findViewById<TextInputLayout>(R.id.input_layout_last_name)

        lastNamePanelPassenger.handleFocusChange(
            lastNamePanelLayoutInput,
            {},
            {
                validateLastName()
            },
            {
                validate()
            }
        )


        val emailPanelPassenger = view.findViewById<TextInputEditText>(R.id.input_contact_email)
        val emailPanelPLayoutInput = view.findViewById<TextInputLayout>(R.id.input_layout_contact_email)

        emailPanelPassenger.handleFocusChange(
            emailPanelPLayoutInput,
            {},
            {
                validateEmail()
            },
            {
                validate()
            }
        )

        val passwordPanelPassenger = view.findViewById<TextInputEditText>(R.id.field_password)
        val passwordPanelLayoutInput = view.findViewById<TextInputLayout>(R.id.text_input_layout_password)

        passwordPanelPassenger.handleFocusChange(
            passwordPanelLayoutInput,
            {},
            {
                validatePassword()
            },
            {
                validate()
            }
        )

        val signUpButton = view.findViewById<View>(R.id.button_sign_up)
        signUpButton.setOnSingleClickListener {
            // validate() short-circuits, so an invalid first name stops the chain and the later
            // fields keep their current error state until the earlier ones pass. The values are
            // saved first so currentUser holds the form contents when signUp() is called.
            if (validate()) {
                saveValues()
                viewModel.signUp()
            }
        }

        val loginButton = view.findViewById<View>(R.id.login)
        // Goes to MemberActivity with no credential extras and finishes this activity, so Back
        // does not return to the sign-up form.
        loginButton.setOnSingleClickListener{
            startActivity(Intent(activity, MemberActivity::class.java))
            activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            activity?.finish()
        }

        view.findViewById<TextInputEditText>(R.id.input_first_name)?.addTextChangedListener(this)
        view.findViewById<TextInputEditText>(R.id.input_last_name)?.addTextChangedListener(this)
        view.findViewById<TextInputEditText>(R.id.input_contact_email)?.addTextChangedListener(this)
        view.findViewById<TextInputEditText>(R.id.field_password)?.addTextChangedListener(this)

        // Sets the initial enabled state, which is disabled when all inputs start empty. After
        // that, every text change re-evaluates it through onTextChanged.
        handleEnableButton()
        setTocLink()
    }

    /**
     * Puts the terms URL from sharedViewModel into the toc_agree string where the literal
     * "url_terms" appears, then renders the result as legacy-mode HTML. No movement method is set,
     * so the whole view is the tap target rather than the embedded link.
     */
    private fun setTocLink(){
        val context = requireContext()
        val url = sharedViewModel.getUrlForType("terms_and_conditions",context)
        val textWent = getString(R.string.toc_agree).replace("url_terms",url)
        toc_agree.text = HtmlCompat.fromHtml(textWent,HtmlCompat.FROM_HTML_MODE_LEGACY)
        TMATextUtils.removeLinksUnderline(toc_agree)
        toc_agree.setOnSingleClickListener {
            // The tag lookup keeps quick repeated taps from stacking several web-view dialogs. A
            // new one opens only when none with this tag is attached to childFragmentManager.
            if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
                val terms = requireContext().getString(R.string.terms_and_conditions)
                WebviewFragmentDialog.build(terms,url).show(childFragmentManager,"WebviewFragmentDialog")
            }

        }
    }

    private fun setUpTocLinks() {

        val termsLink = getString(R.string.toc_agree)
        val privacyLink  = getString(R.string.toc)
        val allLinks = getString(R.string.toc_format)
            .format(termsLink, privacyLink)

        val ssb = SpannableStringBuilder(allLinks)
        addClickableText(
            ssb,
            getString(R.string.toc), getString(R.string.toc_tag)
        )

        toc_agree.movementMethod = LinkMovementMethod.getInstance()
        toc_agree.text = ssb
    }

    private fun addClickableText(ssb: SpannableStringBuilder, clickableText: String, url: String) {
        val termsStartIndex = ssb.indexOf(clickableText)
        ssb.setSpan(
            MyClickableSpan(
                resources.getColor(R.color.colorAccent),
                url, clickableText,
                this
            ),
            termsStartIndex,
            termsStartIndex + clickableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun analyticsViewName(): String =
        TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT

    /**
     * Adds the current language code, derived from the context, as the only extra analytics pair
     * for this page.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {
        val context = requireContext()
        val languageCode = getLanguageCode(context)
        return listOf(
            KeyValuePair("language_code", languageCode)
        )
    }

    /**
     * Only emptiness matters here: a single space counts as text. Format rules are enforced
     * separately by validate() when the button is pressed.
     */
    private fun handleEnableButton() {
        button_sign_up.isEnabled = input_first_name?.text!!.isNotEmpty() &&
                input_last_name?.text!!.isNotEmpty() &&
                input_contact_email?.text!!.isNotEmpty() &&
                field_password?.text!!.isNotEmpty()
    }

    /**
     * SUCCESS and ERROR are the only statuses acted on; any other status, such as an in-progress
     * one, falls to the no-op branch.
     */
    private fun handleRegisterResult(loginResult: Resource<User>, buttonSignUp: TextView) {
        when (loginResult.status) {
            Resource.Status.ERROR -> {
                val code = loginResult.error.errorCode
                when (code) {
                    // account already exists
                    4039 -> {
                        showExistingResponse()
                        // Only the existing-account case re-enables the button. Every other error
                        // code goes to the activity's generic handler with the registration error
                        // title.
                        buttonSignUp.isEnabled = true
                    }
                    else -> {
                        loginResult.error.let { error ->
                            (activity as? FOBaseActivity)?.handleError(error, R.string.error_registration_title)
                        }
                    }
                }
            }
            Resource.Status.SUCCESS -> {
                // The keyboard is hidden before the modal so it does not cover the welcome dialog.
                hideKeyboard()
                showRegisterSuccess()
            }
            else -> {
                // no-op
            }
        }
    }

    private fun showExistingResponse() {
        if (existModal == null) {
            // Both callbacks only dismiss. The dialog is shown on parentFragmentManager under the
            // tag passed at the show call.
            existModal = AlertModalDialog.build(
                AlertModalData(
                    title = getString(R.string.error),
                    message = getString(R.string.error_user_exist),
                    whiteButtonText = getString(R.string.ok),
                    null
                ),
                {
                    existModal?.dismiss()
                },
                {
                    existModal?.dismiss()
                }
            )
        }
        existModal?.show(this.parentFragmentManager, "DeleteProfileDialog")
    }

    private fun showRegisterSuccess() {
        if (registerSuccessModal == null) {
            registerSuccessModal = AlertModalDialog.build(
                AlertModalData(
                    title = getString(R.string.welcome),
                    message = getString(R.string.account_successfully_created),
                    whiteButtonText = getString(R.string.continue_forward),
                    null
                ),
                {
                    // Both callbacks read the email and password views at the moment they fire,
                    // not when the modal was built. The view must still exist then, or the
                    // extension lookups throw.
                    registerSuccessModal?.dismiss()
                    val email = input_contact_email.text.toString()
                    login(email, field_password.text.toString())
                },
                {
                    registerSuccessModal?.dismiss()
                    val email = input_contact_email.text.toString()
                    login(email, field_password.text.toString())
                }
            )
        }
        registerSuccessModal?.show(this.parentFragmentManager, "DeleteProfileDialog")
    }

    private fun login(username: String, password: String) {
        // The username extra is the email, matching saveValues, which stores the email as the
        // account username.
        val intent = Intent(activity, MemberActivity::class.java)
        intent.putExtra(key_username, username)
        intent.putExtra(key_password, password)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        startActivity(intent)
        // Finishing removes the sign-up activity from the back stack once MemberActivity starts.
        activity?.finish()
    }

    private fun saveValues() {
        // Assumes currentUser already has at least one profile; an empty profiles list would throw
        // here. Every field is written into that first profile.
        viewModel.currentUser.profiles[0].let {
            it.email = input_contact_email.text.toString()
        }
        viewModel.currentUser.profiles[0].name.let {
            // Names are normalized and then trimmed. Email and password are stored exactly as
            // typed, untrimmed, which is also how validateEmail and validatePassword checked them.
            it.first = input_first_name.normalize().trim().toString()
        }
        viewModel.currentUser.profiles[0].name.let {
            it.last = input_last_name.normalize().trim().toString()
        }
        viewModel.currentUser.let {
            // The email doubles as the username, so a later login uses the same string the user
            // entered as their contact address.
            it.username = input_contact_email.text.toString()
        }
        viewModel.currentUser.let {
            it.password = field_password.text.toString()
        }
        // Organization is always reset to null, so any value already on the profile is dropped
        // before sign-up.
        viewModel.currentUser.profiles[0].organization = null
    }

    private fun addPassengerPanel(inflater: LayoutInflater, tmaPassenger: Passenger, profiles: LiveData<Resource<List<Profile>>>) {
        // no-op
    }

    private fun addContactPanel() {
        // no-op
    }

    /**
     * Evaluation order matters: each later check runs only if the earlier ones passed, so at most
     * one field gains a new error per call.
     */
    fun validate(): Boolean {
        return validateFirstName() && validateLastName() && validateEmail() && validatePassword()
    }

    /**
     * A null or empty field gets the "missing" message. Otherwise, the whole text must match
     * Android's Patterns.EMAIL_ADDRESS, so a trailing space or a domain with no dot gets the
     * "invalid" message instead.
     */
    fun validateEmail(): Boolean {
        return if (input_contact_email.text.isNullOrEmpty()) {
            input_layout_contact_email.valid(false)
            input_layout_contact_email.error = getString(R.string.error_contact_email_missing)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(input_contact_email.text.toString())
                        .matches()) {
            input_layout_contact_email.valid(false)
            input_layout_contact_email.error = getString(R.string.error_contact_email_invalid)
            false
        } else {
            input_layout_contact_email.valid(true)
            input_layout_contact_email.error = null
            true
        }
    }

    /**
     * Only checks for null or empty text. Any non-empty input, including characters a name would
     * not normally have, clears the error.
     */
    fun validateFirstName(): Boolean {
        return if (input_first_name.text.isNullOrEmpty()) {
            input_layout_first_name.valid(false)
            input_layout_first_name.error = getString(R.string.error_first_name_missing)
            false
        } else {
            input_layout_first_name.valid(true)
            input_layout_first_name.error = null
            true
        }
    }

    fun validateLastName(): Boolean {
        return if (input_last_name.text.isNullOrEmpty()) {
            input_layout_last_name.valid(false)
            input_layout_last_name.error = getString(R.string.error_last_name_missing)
            false
        } else {
            input_layout_last_name.valid(true)
            input_layout_last_name.error = null
            true
        }
    }

    private fun validatePassword(): Boolean {
        // The whole text must match WELRAREX_PASSWORD. A partial match is not enough, and an empty
        // password fails this way too.
        return if (!WelrarexTMAPatterns.WELRAREX_PASSWORD!!.matcher(field_password.text.toString()).matches()) {
            text_input_layout_password.valid(false)
            text_input_layout_password.error = getString(R.string.error_password_not_meet_requirement)
            false
        } else {
            text_input_layout_password.valid(true)
            text_input_layout_password.error = null
            true
        }
    }

    private fun handleLocationResult(result: Resource<Location>?) {
        if (result?.status == Resource.Status.SUCCESS) {
            result.data?.let {
                setInitialPrefix(it.latitude, it.longitude)
            }
        }
    }

    /**
     * Reverse-geocodes the coordinates with the device's default locale and asks for one result.
     * Only whether a result exists is used; the address itself is not read.
     */
    fun setInitialPrefix(latitude: Double, longitude: Double) {
        val geocoder = Geocoder(requireContext(), Locale.getDefault())

        try {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            // getFromLocation may return null, and the comparison with true treats that the same
            // as an empty list.
            if (addresses?.isNotEmpty() == true) {
                contactPanel?.setupCountryCodePicker()
                handleEnableButton()
            }
        } catch (ioException: IOException) {
            // geocoding failure leaves the prefix untouched
        }
    }

    /**
     * Re-evaluates all four password indicators on every change to any watched field, not just the
     * password. Each test uses String.matches, so the whole password must match that pattern for
     * its check image to show.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        with(field_password.text.toString()) {
            if (this.matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_UPPERCASE.toRegex())) {
                password_upper_check.setImageResource(R.drawable.product_check)
            } else {
                password_upper_check.setImageResource(R.drawable.check_invalid)
            }
            if (this.matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_LENGTH.toRegex())) {
                password_eight_check.setImageResource(R.drawable.product_check)
            } else {
                password_eight_check.setImageResource(R.drawable.check_invalid)
            }
            if (this.matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_NUMBER.toRegex())) {
                password_number_check.setImageResource(R.drawable.product_check)
            } else {
                password_number_check.setImageResource(R.drawable.check_invalid)
            }
            if (this.matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_SPECIAL!!.toRegex())) {
                password_special_check.setImageResource(R.drawable.product_check)
            } else {
                password_special_check.setImageResource(R.drawable.check_invalid)
            }
        }
        // The button state is refreshed here because this is the only text callback that does any
        // work.
        handleEnableButton()
    }

    override fun onLinkClicked(url: String, title: String) {
        // no-op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }

    /**
     * Tied to fragment destruction, not view destruction, so the activity-scoped view model keeps
     * its state across view recreation and is only cleaned when the fragment itself goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.clean()
    }
}

// The views of fragment_sign_up that the Kotlin Android Extensions plugin used to expose.
private val SignUpFragment.button_sign_up: View get() = requireView().findViewById(R.id.button_sign_up)
/**
 * Each access runs a fresh findViewById on requireView(), so these properties throw
 * IllegalStateException whenever the fragment has no view, such as after onDestroyView.
 */
private val SignUpFragment.input_layout_contact_email: TextInputLayout get() = requireView().findViewById(R.id.input_layout_contact_email)
private val SignUpFragment.input_contact_email: TextInputEditText get() = requireView().findViewById(R.id.input_contact_email)
private val SignUpFragment.input_layout_first_name: TextInputLayout get() = requireView().findViewById(R.id.input_layout_first_name)
private val SignUpFragment.input_first_name: TextInputEditText get() = requireView().findViewById(R.id.input_first_name)
private val SignUpFragment.input_layout_last_name: TextInputLayout get() = requireView().findViewById(R.id.input_layout_last_name)
private val SignUpFragment.input_last_name: TextInputEditText get() = requireView().findViewById(R.id.input_last_name)
private val SignUpFragment.password_eight_check: AppCompatImageView get() = requireView().findViewById(R.id.password_eight_check)
private val SignUpFragment.password_number_check: AppCompatImageView get() = requireView().findViewById(R.id.password_number_check)
private val SignUpFragment.password_special_check: AppCompatImageView get() = requireView().findViewById(R.id.password_special_check)
private val SignUpFragment.password_upper_check: AppCompatImageView get() = requireView().findViewById(R.id.password_upper_check)
private val SignUpFragment.text_input_layout_password: TextInputLayout get() = requireView().findViewById(R.id.text_input_layout_password)
private val SignUpFragment.field_password: TextInputEditText get() = requireView().findViewById(R.id.field_password)
private val SignUpFragment.toc_agree: TextView get() = requireView().findViewById(R.id.toc_agree)
