/*
 * Runs a sign-up dialog that collects first name, last name, email and password, then chains
 * registration, automatic login and a user fetch. The fragment is the TextWatcher for all four
 * fields, so each keystroke refreshes the password checklist icons and whether the sign-up button
 * is enabled. A click validates the fields, copies them into viewModel.currentUser, disables the
 * button and calls viewModel.signUp(). A successful registerResult shows a welcome modal whose
 * buttons log in with the entered credentials. A successful login requests the user, and that
 * result reports true or false through callback and closes the dialog.
 */
package com.welrarex.android.ui.signup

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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMAPatterns
import app.booking.dates.InstallationId
import com.pritarel.tma.base.utils.TMATextUtils
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.member.LoginViewModel
import com.welrarex.android.ui.more.WebviewFragmentDialog
import com.welrarex.android.utils.WelrarexTMAPatterns
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.normalize
import com.welrarex.android.utils.setOnSingleClickListener

class SignUpDialogFragment : BaseDialogFragmentHilt(), TextWatcher, OnLinkClickedListener {

   companion object {

      /**
       * Both arguments are stored only when non-null, as plain fields on this instance rather than
       * in the fragment's arguments, so an instance created any other way has neither set.
       */
      fun build(onLoginClickedListener: View.OnClickListener?, callback: ((Boolean) -> Unit)?)
              : SignUpDialogFragment {
         val fragment = SignUpDialogFragment()
         callback?.let { fragment.callback = it }
         onLoginClickedListener?.let { fragment.onLoginClickedListener = it }

         return fragment
      }

      const val TAG = "signupdialog"
      const val WEBVIEW = "webview"
   }

   /**
    * Invoked with true or false once the user fetch after automatic login finishes; a failed login
    * never reaches it.
    */
   private var callback: ((Boolean) -> Unit)? = null
   private var onLoginClickedListener: View.OnClickListener? = null
   /**
    * Both modals are built on first use and then reused, so later errors or successes show the
    * same dialog object again.
    */
   private var existModal: AlertModalDialog? = null
   private var registerSuccessModal: AlertModalDialog? = null

   /**
    * viewModels() scopes all three view models to this fragment, so sharedViewModel here is this
    * fragment's own instance.
    */
   private val viewModel: SignUpViewModel by viewModels()
   private val sharedViewModel: SharedViewModel by viewModels()
   private val loginViewModel: LoginViewModel by viewModels()

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return inflater.inflate(R.layout.fragment_sign_up_dialog, container, false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // INVISIBLE hides the right header control but keeps its space, so the title stays where the
      // layout puts it.
      requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.INVISIBLE
      requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).setOnClickListener {
         dismiss()
      }
      requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.sign_up)

      viewModel.registerResult.observe(viewLifecycleOwner) {
         // The !! assumes registerResult never emits null.
         handleRegisterResult(it!!, requireView().findViewById(R.id.button_sign_up))
      }

      loginViewModel.loginResult.observe(this) {
         handleLoginResult(it)
      }
      loginViewModel.getUserResult().observe(this) {
         handleUserResult(it)
      }

      // The button is disabled before signUp() so repeated taps cannot start a second request;
      // only the error branches of handleRegisterResult enable it again.
      requireView().findViewById<View>(R.id.button_sign_up).setOnSingleClickListener {
         if (validate()) {
            saveValues()
            requireView().findViewById<TextView>(R.id.button_sign_up).isEnabled = false
            viewModel.signUp()
         }
      }
      requireView().findViewById<View>(R.id.login).setOnSingleClickListener {
         // A new blank View is passed as the click source, so the listener cannot use its argument
         // to identify the login button.
         onLoginClickedListener?.onClick(View(requireContext()))
         dismiss()
      }

      // The same watcher serves all four fields, and each change runs onTextChanged in full.
      requireView().findViewById<TextInputEditText?>(R.id.input_first_name)?.addTextChangedListener(this)
      requireView().findViewById<TextInputEditText?>(R.id.input_last_name)?.addTextChangedListener(this)
      requireView().findViewById<TextInputEditText?>(R.id.input_contact_email)?.addTextChangedListener(this)
      requireView().findViewById<TextInputEditText?>(R.id.field_password)?.addTextChangedListener(this)

      // Sets the starting state: with empty fields on a fresh view, the button starts disabled.
      handleEnableButton()

      setTocLink()
   }

   private fun setTocLink() {
      // The fetched URL replaces the url_terms placeholder before HTML parsing, and the same URL
      // is opened in the web view when the text is tapped.
      val tos = sharedViewModel.getUrlForType("vclub_terms_and_conditions", requireContext())
      val text = getString(R.string.toc_agree).replace("url_terms", tos)
      requireView().findViewById<TextView>(R.id.toc_agree).text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
      TMATextUtils.removeLinksUnderline(requireView().findViewById<TextView>(R.id.toc_agree))

      requireView().findViewById<View>(R.id.toc_agree).setOnSingleClickListener {
         // The tag lookup keeps a second tap from stacking another web view dialog while one is
         // still attached.
         if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
            WebviewFragmentDialog.build(requireContext().getString(R.string.terms_and_conditions), tos)
               .show(childFragmentManager, "WebviewFragmentDialog")
         }
      }
   }

   private fun setUpTocLinks() {
      // Formats the agreement text around the toc string and makes only its first occurrence
      // clickable through addClickableText.
      val text = String.format(getString(R.string.toc_format), getString(R.string.toc_agree), getString(R.string.toc))
      val ssb = SpannableStringBuilder(text)
      addClickableText(ssb, getString(R.string.toc), getString(R.string.toc_tag))


      requireView().findViewById<TextView>(R.id.toc_agree).movementMethod = LinkMovementMethod.getInstance()
      requireView().findViewById<TextView>(R.id.toc_agree).text = ssb

   }

   private fun showRegisterSuccess() {
      // Both modal buttons dismiss it and log in with the email and password still in the fields.
      // This works because the fields are not cleared after a successful sign-up.
      if (registerSuccessModal == null) {
         registerSuccessModal = AlertModalDialog.build(
            AlertModalData(getString(R.string.welcome), getString(R.string.account_successfully_created), getString(R.string.continue_forward), null),
            onConfirmClick = {
               registerSuccessModal?.dismiss()
               login(requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString(),
                  requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString())
            },
            onCancelClick = {
               registerSuccessModal?.dismiss()
               login(requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString(),
                  requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString())
            }
         )
      }
      registerSuccessModal?.show(parentFragmentManager, "DeleteProfileDialog")
   }

   private fun showExistingResponse() {
      if (existModal == null) {
         existModal = AlertModalDialog.build(
            AlertModalData(getString(R.string.error), getString(R.string.error_user_exist), getString(R.string.ok), null),
            {
               existModal?.dismiss()
            },
            {
               existModal?.dismiss()
            })
      }
      existModal?.show(parentFragmentManager, "DeleteProfileDialog")
   }

   /**
    * Checks only that each field is non-empty; format rules are enforced when the button is
    * clicked. The !! assumes each field's text is non-null.
    */
   private fun handleEnableButton() {
      requireView().findViewById<TextView>(R.id.button_sign_up).isEnabled =
         requireView().findViewById<TextInputEditText>(R.id.input_first_name).text!!.isNotEmpty() &&
               requireView().findViewById<TextInputEditText>(R.id.input_last_name).text!!.isNotEmpty() &&
               requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text!!.isNotEmpty() &&
               requireView().findViewById<TextInputEditText>(R.id.field_password).text!!.isNotEmpty()
   }

   /**
    * Statuses other than SUCCESS and ERROR are ignored, so the button stays disabled while the
    * request is pending.
    */
   private fun handleRegisterResult(loginResult: Resource<User>, buttonSignUp: TextView) {
      when (loginResult.status) {
         Resource.Status.SUCCESS -> {
            hideKeyboard()
            showRegisterSuccess()
         }
         Resource.Status.ERROR -> {
            // 4039: an account with this user already exists
            if (loginResult.error.errorCode == 4039) {
               showExistingResponse()
               // Enabling the button again lets the user change the email and retry.
               buttonSignUp.isEnabled = true
            } else {
               buttonSignUp.isEnabled = true
               (requireActivity() as FOBaseActivity).handleError(loginResult.error, R.string.error_registration_title)
            }
         }
         else -> {}
      }
   }

   /**
    * Uses the same installation id helper on every login, so the id comes from the current context
    * each time.
    */
   private fun login(username: String, password: String) {
      loginViewModel.login(username, password, InstallationId.getInstallationId(requireContext()))
   }

   private fun saveValues() {
      // Assumes currentUser already holds at least one profile; index 0 throws on an empty list.
      viewModel.currentUser.profiles[0].email =
         requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()

      viewModel.currentUser.profiles[0].name.first =
         requireView().findViewById<TextInputEditText>(R.id.input_first_name).normalize().trim().toString()
      viewModel.currentUser.profiles[0].name.last =
         requireView().findViewById<TextInputEditText>(R.id.input_last_name).normalize().trim().toString()

      // The email also becomes the username, which is what login() later sends.
      viewModel.currentUser.username = requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()
      viewModel.currentUser.password = requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()

      //clear if there is existing organization
      viewModel.currentUser.profiles[0].organization = null

   }

   /**
    * The && chain stops at the first failure. If the first name is empty, only that error is set,
    * and the other fields keep whatever error text they showed before.
    */
   fun validate(): Boolean {
      return validateFirstName() &&
            validateLastName() &&
            validateEmail() &&
            validatePassword()
   }

   fun validateEmail(): Boolean {
      return when {
         requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.isNullOrEmpty() -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_contact_email).error = getString(R.string.error_contact_email_missing)
            false
         }

         !(Patterns.EMAIL_ADDRESS.matcher(requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()).matches()) -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_contact_email).error = getString(R.string.error_contact_email_invalid)
            false
         }

         else -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_contact_email).error = null
            true
         }
      }
   }

   /**
    * Only emptiness is checked, so a first name of spaces passes here but is stored as an empty
    * string after trimming.
    */
   fun validateFirstName(): Boolean {
      return when {
         requireView().findViewById<TextInputEditText>(R.id.input_first_name).text.isNullOrEmpty() -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_first_name).error = getString(R.string.error_first_name_missing)
            false
         }

         else -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_first_name).error = null
            true
         }
      }
   }

   /**
    * Returns true only if both names pass. A last name that is present but does not fully match
    * PASSENGER_NAME fails even when the first name is fine. The first name gets no pattern check.
    */
   fun validateLastName(): Boolean {
      // Both fields are always checked so that each shows its own error
      val firstNameValid = when {
         requireView().findViewById<TextInputEditText>(R.id.input_first_name).text.isNullOrEmpty() -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_first_name).error = getString(R.string.error_first_name_missing)
            false
         }
         else -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_first_name).error = null
            true
         }
      }
      return when {
         requireView().findViewById<TextInputEditText>(R.id.input_last_name).text.isNullOrEmpty() -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_last_name).error = getString(R.string.error_last_name_missing)
            false
         }
         !(TMAPatterns.PASSENGER_NAME.matcher(requireView().findViewById<TextInputEditText>(R.id.input_last_name).text.toString()).matches()) -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_last_name).error = getString(R.string.error_name_english_letter_only)
            false
         }
         else -> {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_last_name).error = null
            firstNameValid
         }
      }
   }

   /**
    * The whole password must match WELRAREX_PASSWORD. The !! assumes that pattern is non-null, and
    * this check alone decides submission, whatever the checklist icons show.
    */
   private fun validatePassword(): Boolean {
      return if (!(WelrarexTMAPatterns.WELRAREX_PASSWORD!!.matcher(requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()).matches())) {
         requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password).error = getString(R.string.error_password_not_meet_requirement)
         false
      } else {
         requireView().findViewById<TextInputLayout>(R.id.text_input_layout_password).error = null
         true
      }
   }

   override fun onDestroy() {
      super.onDestroy()
      // Clears the sign-up view model state when the fragment itself is destroyed, not when only
      // its view is.
      viewModel.clean()
   }

   override fun size(): BaseDialogFragmentHilt.DIALOG_SIZE {
      // Always requests the FIXED dialog size from the base class.
      return BaseDialogFragmentHilt.DIALOG_SIZE.FIXED
   }

   override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
   }

   /**
    * Always reads the password field rather than s, so typing in a name field also re-runs the
    * four password checks. Each check uses matches, which needs the entire text to match its
    * pattern, and switches one icon between product_check and check_invalid.
    */
   override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()
         .matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_UPPERCASE.toRegex()).let {
            if (it) {
               requireView().findViewById<AppCompatImageView>(R.id.password_upper_check).setImageResource(R.drawable.product_check)
            } else {
               requireView().findViewById<AppCompatImageView>(R.id.password_upper_check).setImageResource(R.drawable.check_invalid)
            }
         }
      requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()
         .matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_LENGTH.toRegex()).let {
            if (it) {
               requireView().findViewById<AppCompatImageView>(R.id.password_eight_check).setImageResource(R.drawable.product_check)
            } else {
               requireView().findViewById<AppCompatImageView>(R.id.password_eight_check).setImageResource(R.drawable.check_invalid)
            }
         }
      requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()
         .matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_NUMBER.toRegex()).let {
            if (it) {
               requireView().findViewById<AppCompatImageView>(R.id.password_number_check).setImageResource(R.drawable.product_check)
            } else {
               requireView().findViewById<AppCompatImageView>(R.id.password_number_check).setImageResource(R.drawable.check_invalid)
            }
         }

      requireView().findViewById<TextInputEditText>(R.id.field_password).text.toString()
         .matches(WelrarexTMAPatterns.WELRAREX_PASSWORD_SPECIAL!!.toRegex()).let {
            if (it) {
               requireView().findViewById<AppCompatImageView>(R.id.password_special_check).setImageResource(R.drawable.product_check)
            } else {
               requireView().findViewById<AppCompatImageView>(R.id.password_special_check).setImageResource(R.drawable.check_invalid)
            }
         }
      // Runs last so the button state reflects the text after every change to any watched field.
      handleEnableButton()
   }

   override fun afterTextChanged(s: Editable?) {
   }

   private fun addClickableText(ssb: SpannableStringBuilder, clickableText: String, url: String) {
      val s = ssb.indexOf(clickableText)
      val e = s + clickableText.count()
      ssb.setSpan(MyClickableSpan(resources.getColor(R.color.colorAccent), url, clickableText, this), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
   }

   /**
    * On success the user is fetched with true, and handleUserResult finishes the flow. On error
    * the activity shows the message, the dialog stays open and callback is not called.
    */
   private fun handleLoginResult(loginResult: Resource<AccessToken>) {
      when (loginResult.status) {
         Resource.Status.SUCCESS -> {
            loginViewModel.getUser(true)
         }

         Resource.Status.ERROR -> {
            (activity as FOBaseActivity).handleError(loginResult.error, R.string.error_title_login, R.string.error_wrong_email_or_password)
         }
         else -> {}
      }
   }

   /**
    * Null results are skipped. Any non-null result dismisses the dialog whatever its status, and
    * only SUCCESS or ERROR invoke callback first.
    */
   private fun handleUserResult(profileResult: Resource<User>?) {
      profileResult?.let {
         when (it.status) {
            Resource.Status.SUCCESS -> callback?.invoke(true)
            Resource.Status.ERROR -> callback?.invoke(false)
            else -> {}
         }
         dismiss()
      }
   }

   override fun onLinkClicked(url: String, title: String) {

   }

   override fun analyticsViewName(): String? {
      // Identifies this dialog to analytics as the register-account page.
      return TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT
   }

   override fun extraKeyValuePairs(): List<KeyValuePair> {
      // Adds the current language code to the analytics event for this view.
      return listOf(KeyValuePair("language_code", getLanguageCode(requireContext())))
   }
}
