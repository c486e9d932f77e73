/*
 * Shows a login form and decides from the typed text when its login button may be pressed.
 * Watchers on the username and password fields set the isUsernameValid and isPasswordValid flags
 * and restyle each field, and the button is enabled only when both flags are true. login() sends
 * the credentials and an installation id to the activity-scoped view model, then logs a page-view
 * analytics event and stores the e-mail in the default shared preferences. The binding exists only
 * between onCreateView and onDestroyView, which is why the callbacks check it for null. If the
 * host intent carries both a username and a password extra, onViewCreated fills in the fields and
 * logs in straight away.
 */
package com.welrarex.android.ui.member

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.booking.dates.InstallationId
import app.booking.BookingViewModel
import validation.validateField
import app.hilt.BaseAnalyticsFragment
import com.welrarex.android.R
import app.res.TealiumManager
import app.ui.binding.ContentFormBinding
import app.util.AppHelpers
import com.welrarex.android.utils.setOnSingleClickListener as setOnClick
import com.ralrimex.android.analytics.TMAAnalytics
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.ui.signup.SignUpActivity
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics

/**
 * The fragment is its own TextWatcher so that onViewCreated can register it on both fields; only
 * its onTextChanged does any work.
 */
class LoginFragment : BaseAnalyticsFragment(), TextWatcher {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window requireBinding()
     * throws, so callbacks that can outlive the view test this field first.
     */
    private var binding : ContentFormBinding? = null
    /**
     * Scoped to the host activity, so the login state is shared with anything else in that
     * activity that asks for the same view model.
     */
    private val loginViewModel by activityViewModels<AccountViewModel>()
    /**
     * Scoped to this fragment alone; it is read only for the customer type sent with the analytics
     * event.
     */
    private val userViewModel by viewModels<BookingViewModel>()
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Both flags start false, so the login button stays disabled until the watchers or the DONE
     * action have accepted each field.
     */
    var isUsernameValid = false
    var isPasswordValid = false
    /**
     * The !! throws NullPointerException if this is called before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Reads both fields at call time and does not check the validity flags itself; the button
     * click and the DONE path do the gating, while the SEND action and the intent auto-login call
     * it directly.
     */
    private fun login() {
        // The third argument identifies this installation rather than the user.
        loginViewModel.login(
            requireBinding().fieldUsername.text.toString(),
            requireBinding().fieldPassword.text.toString(),
            InstallationId.getInstallationId(requireContext())
        )
        // This is the same default preferences file that onViewCreated stores in the preferences
        // field.
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // If no currency has been saved under the currencyKey resource, the defaultCurrency string
        // resource is used instead.
        val currency =  pref.getString(getString(R.string.currencyKey), getString(R.string.defaultCurrency))
        // customer_id is read from the view model right after login() is started, so it holds
        // whatever value the view model has at that moment.
        TMAAnalytics.getInstance().logViewPageEvent(
            activity,
            null,
            "Login",
            null,
            AnalyticsParam("currency_code", currency),
            AnalyticsParam(
                "locale",
                AppHelpers.getLocaleCode(requireContext())
            ),
            AnalyticsParam(
                "language_code",
                AppHelpers.getLocaleCode(requireContext())
            ),
            AnalyticsParam(
                "customer_email",
                requireBinding().fieldUsername.text.toString()
            ),
            AnalyticsParam("customer_id", loginViewModel.customerNumber),
            AnalyticsParam("customer_type", userViewModel.analyticsCustomerType())
        )
        // apply() writes the e-mail in the background and does not report failure.
        val editor = pref.edit()
        editor.putString("customer_email", requireBinding().fieldUsername.text.toString() )
        editor.apply()
        Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
    }

    // SEND logs in, DONE validates the password length
    private fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true for SEND and DONE consumes the action; any other action returns false so
        // the system's default handling still runs.
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                // Logs in regardless of the validity flags.
                login()
            }

            EditorInfo.IME_ACTION_DONE -> {
                // The length must be over 7 and at most 16, so 8 to 16 characters: 7 fails, 8 and
                // 16 pass, 17 fails.
                if (requireBinding().fieldPassword.text.toString().length > 7 &&
                    requireBinding().fieldPassword.text.toString().length <= 16
                ) {
                    // Accepted: hide the error text and show the check icon and the valid
                    // background.
                    requireBinding().textPasswordError.visibility = View.GONE
                    requireBinding().textInputLayoutPassword.endIconDrawable =
                        resources.getDrawable(R.drawable.product_check)
                    requireBinding().fieldPassword.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.background_input_layout_valid,
                            null
                        )
                    isPasswordValid = true
                    // The button is enabled only if the username watcher has also accepted its
                    // field.
                    requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
                } else {
                    // Rejected: keep the visibility toggle available while showing the error text,
                    // icon and background.
                    requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                    requireBinding().textPasswordError.visibility = View.VISIBLE
                    requireBinding().textInputLayoutPassword.endIconDrawable =
                        resources.getDrawable(R.drawable.ic_error)
                    requireBinding().fieldPassword.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.background_input_layout_error,
                            null
                        )
                    requireBinding().textPasswordError.visibility = View.VISIBLE
                    isPasswordValid = false
                    // The button is disabled whatever the username state is.
                    requireBinding().buttonLogIn.isEnabled = false
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Turning error display off on the layout hides any error set on it earlier.
     */
    private fun clearUsernameError() {
        requireBinding().textInputLayoutLogin.isErrorEnabled = false
    }

    /**
     * Adds one watcher to the username field and one to the password field, then returns both
     * flags as they stand now. Watchers added by this call only run on later text changes, so the
     * value returned reflects earlier runs. When isNew is true the username watcher skips the
     * e-mail format check.
     */
    private fun bindValidation(isNew: Boolean): Boolean {
        // Without a view there is nothing to validate, so this reports invalid.
        if (binding == null) return false
        clearUsernameError()
        requireBinding().fieldUsername.addTextChangedListener(object:
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The watcher holds a reference to the fragment, so it checks the binding before
                // touching any view.
                if (binding != null) {
                    requireBinding().fieldUsername.validateField(
                        requireBinding().textInputLayoutLogin,
                        onEmpty = {
                            isUsernameValid = false
                            requireBinding().textUsernameError.visibility = View.GONE
                            requireBinding().textInputLayoutLogin.isEndIconVisible = false
                            requireBinding().fieldUsername.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.background_input_layout,
                                    null
                                )
                        },
                        onValid = {
                            if (!s?.toString().isNullOrBlank()) {
                                // only a full login checks the e-mail format
                                if (!isNew && !Patterns.EMAIL_ADDRESS.matcher(s?.toString() ?: "").matches()) {
                                    // The text is not blank and failed the e-mail pattern in a
                                    // full check: show the error text, the error icon and the
                                    // error background.
                                    requireBinding().textUsernameError.visibility = View.VISIBLE
                                    requireBinding().textInputLayoutLogin.isEndIconVisible = true
                                    requireBinding().textInputLayoutLogin.endIconDrawable =
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_error,
                                            null
                                        )
                                    requireBinding().fieldUsername.background =
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.background_input_layout_error,
                                            null
                                        )
                                    // Clearing the flag also disables the button outright.
                                    isUsernameValid = false
                                    requireBinding().buttonLogIn.isEnabled = false
                                } else {
                                    // Reached when the text matches the pattern, or whenever isNew
                                    // is true; for example "abc" with isNew true still lands here
                                    // and sets the flag.
                                    requireBinding().fieldUsername.background =
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.background_input_layout_valid,
                                            null
                                        )
                                    requireBinding().textInputLayoutLogin.endIconDrawable =
                                        resources.getDrawable(R.drawable.product_check)

                                    requireBinding().textUsernameError.visibility = View.GONE
                                    requireBinding().textInputLayoutLogin.isEndIconVisible = true
                                    isUsernameValid = true
                                    // Enabled only if the password flag is also true.
                                    requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
                                }
                            } else {
                                // Blank or whitespace-only text gets the neutral background and
                                // invalidates the username.
                                requireBinding().fieldUsername.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.background_input_layout,
                                        null
                                    )
                                requireBinding().textUsernameError.visibility = View.GONE
                                isUsernameValid = false
                                requireBinding().buttonLogIn.isEnabled = false
                            }
                        }
                    )
                }
            }

            // Required by TextWatcher; the username watcher only acts after the text has changed.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}
        })

        // Password watcher. It applies the length rule twice: once directly while the field has
        // focus, then again through validateField's callbacks.
        requireBinding().fieldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            // Runs after each edit of the password field.
            override fun afterTextChanged(s: Editable?) {
                // The view may already be gone, so stop before requireBinding() can throw.
                if (binding == null) return
                // This block runs only while the field has focus; a change made while it is not
                // focused is handled only by the validateField callbacks below.
                if (requireBinding().fieldPassword.isFocused) {
                    if (!s?.toString().isNullOrBlank()) {
                        // Same 8 to 16 rule as the DONE action, but a valid value here keeps the
                        // neutral background and the eye icon, not the valid styling.
                        if (s.toString().length > 7 && s.toString().length <= 16) {
                            requireBinding().textPasswordError.visibility = View.GONE
                            requireBinding().textInputLayoutPassword.endIconDrawable =
                                resources.getDrawable(com.google.android.material.R.drawable.design_password_eye)
                            requireBinding().fieldPassword.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.background_input_layout,
                                    null
                                )
                            isPasswordValid = true
                            requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
                        } else {
                            // Too short or too long: show the error text and background, clear the
                            // flag and disable the button.
                            requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                            requireBinding().textPasswordError.visibility = View.VISIBLE
                            requireBinding().textInputLayoutPassword.endIconDrawable =
                                resources.getDrawable(com.google.android.material.R.drawable.design_password_eye)
                            requireBinding().fieldPassword.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.background_input_layout_error,
                                    null
                                )
                            requireBinding().textPasswordError.visibility = View.VISIBLE
                            isPasswordValid = false
                            requireBinding().buttonLogIn.isEnabled = false
                        }
                    } else {
                        // Blank input disables the visibility toggle and resets the field to
                        // neutral.
                        requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = false
                        requireBinding().fieldPassword.background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.background_input_layout,
                                null
                            )
                        requireBinding().textPasswordError.visibility = View.GONE
                        isPasswordValid = false
                        requireBinding().buttonLogIn.isEnabled = false
                    }
                }

                // Called on every change whether or not the field is focused. Its onEmpty callback
                // re-reads the field text instead of using s.
                requireBinding().fieldPassword.validateField(
                    requireBinding().textInputLayoutPassword,
                    onEmpty = {
                        if (!requireBinding().fieldPassword.text.isNullOrBlank()) {
                            // Both outcomes keep the neutral background and the eye icon; only a
                            // length of 8 to 16 turns the visibility toggle on.
                            if (requireBinding().fieldPassword.text!!.length > 7 &&
                                requireBinding().fieldPassword.text!!.length <= 16
                            ) {
                                requireBinding().fieldPassword.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.background_input_layout,
                                        null
                                    )
                                requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                                requireBinding().textInputLayoutPassword.endIconDrawable =
                                    resources.getDrawable(com.google.android.material.R.drawable.design_password_eye)
                            } else {
                                requireBinding().textInputLayoutPassword.endIconDrawable =
                                    resources.getDrawable(com.google.android.material.R.drawable.design_password_eye)
                                requireBinding().fieldPassword.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.background_input_layout,
                                        null
                                    )
                            }
                        } else {
                            requireBinding().textUsernameError.visibility = View.GONE
                            requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                            requireBinding().textInputLayoutPassword.endIconDrawable =
                                resources.getDrawable(com.google.android.material.R.drawable.design_password_eye)
                            requireBinding().fieldPassword.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.background_input_layout,
                                    null
                                )
                        }
                    },
                    onValid = {
                        if (!s?.toString().isNullOrBlank()) {
                            // A length of 8 to 16 shows the check icon and sets the flag; the
                            // button still needs a valid username as well.
                            if (s.toString().length > 7 && s.toString().length <= 16) {
                                requireBinding().textPasswordError.visibility = View.GONE
                                requireBinding().textInputLayoutPassword.endIconDrawable =
                                    resources.getDrawable(R.drawable.product_check)
                                isPasswordValid = true
                                requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
                            } else {
                                // Any other non-blank length shows the error icon, text and
                                // background and disables the button.
                                requireBinding().textPasswordError.visibility = View.VISIBLE
                                requireBinding().textInputLayoutPassword.endIconDrawable =
                                    resources.getDrawable(R.drawable.ic_error)
                                requireBinding().fieldPassword.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.background_input_layout_error,
                                        null
                                    )
                                requireBinding().textPasswordError.visibility = View.VISIBLE
                                isPasswordValid = false
                                requireBinding().buttonLogIn.isEnabled = false
                            }
                        } else {
                            // Blank input: the toggle is turned off and the password flag is
                            // cleared.
                            requireBinding().textInputLayoutPassword.isPasswordVisibilityToggleEnabled = false
                            requireBinding().fieldPassword.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.background_input_layout,
                                    null
                                )
                            requireBinding().textPasswordError.visibility = View.GONE
                            isPasswordValid = false
                            requireBinding().buttonLogIn.isEnabled = false
                        }
                    }
                )


                if (s.toString().length >= 8 && s.toString().length < 16) {

                    isPasswordValid = true
                    requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
                }
            }

        })

        // enable the login button if username and password are valid
        requireBinding().buttonLogIn.isEnabled = isUsernameValid && isPasswordValid
        // Returns the flags from earlier watcher runs, not a fresh check of the current text.
        return (isUsernameValid && isPasswordValid)
    }

    /**
     * Reports the screen every time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // take(255) caps the name at 255 characters; "LoginFragment" has 13, so it passes through
        // unchanged.
        Analytics.trackScreen(LoginFragment::class.java.simpleName.take(255))
    }

    /**
     * The order of steps matters: possible auto-login first, then the lenient validation, then the
     * click handlers, and finally the fragment's own watchers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialised before anything else in this method that might need it.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())


        // Both extras must be non-empty. The text is set before any watcher is attached, so these
        // setText calls trigger no validation, and login() runs without consulting the flags.
        if (activity?.intent?.getStringExtra("key_username").isNullOrEmpty().not() &&
            activity?.intent?.getStringExtra("key_password").isNullOrEmpty().not()
        ) {
            requireBinding().fieldUsername.setText(activity?.intent?.getStringExtra("key_username"))
            requireBinding().fieldPassword.setText(activity?.intent?.getStringExtra("key_password"))
            login()
        }

        // Installs the first pair of watchers with the e-mail format check turned off.
        bindValidation(true)


        // A click adds watchers that do check the e-mail format, and logs in only if both flags
        // are already true.
        requireBinding().buttonLogIn.setOnClick {
            if (bindValidation(false)) {
                login()
            }
        }

        // Finishing the current activity after starting sign-up removes this screen, so Back does
        // not return to it.
        requireBinding().signUp.setOnClick {
            Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
            activity?.let {
                startActivity(
                    Intent(it, SignUpActivity::class.java)
                )
                it.finish()
            }
        }

        // The cast requires the host to be a MemberActivity and throws ClassCastException if it is
        // not.
        requireBinding().buttonSkip.setOnClick {
            (requireActivity() as MemberActivity).navigateToMain()
        }
        // The safe cast means a host of any other type just skips navigation, but the analytics
        // event is still logged.
        requireBinding().textForgetPassword.setOnClick {
            (activity as? MemberActivity)?.showEditFragment()
            TMAAnalytics.getInstance().logViewPageEvent(activity, null, "view_reset_password", null)
        }


        // Registered after the validation watchers, so on each edit its onTextChanged runs after
        // theirs.
        requireBinding().fieldUsername.addTextChangedListener(this)
        requireBinding().fieldPassword.addTextChangedListener(this)
        // Connects the keyboard's SEND and DONE actions to handleEditorAction.
        requireBinding().fieldPassword.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(v, actionId, event)
        }

    }


    /**
     * Only a non-null item whose data is non-null switches the host to the profile list; a null
     * item or null data does nothing.
     */
    fun onUserLoaded(item: Resource<User>?) {
        if (item?.data != null) {
            (activity as? MemberActivity)?.showProfileList(false)
        }

    }


    /**
     * On every change to either field, this runs bindValidation in both modes, which adds watchers
     * and refreshes the button from the current flags.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        bindValidation(true)
        bindValidation(false)
    }

    /**
     * No-op; the per-field watchers handle afterTextChanged.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ContentFormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; afterwards the null checks in the watchers and
        // in bindValidation stop any further view access.
        binding = null
    }

    /**
     * No-op, required by TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    companion object {
        /**
         * Builds the fragment with no arguments; its input comes from the host activity's intent
         * instead.
         */
        fun create() = LoginFragment()
    }
}
