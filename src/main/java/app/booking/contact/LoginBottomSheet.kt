/*
 * Presents a login form in a bottom sheet and sends the entered credentials to the login view
 * model. The form accepts a username that matches Patterns.EMAIL_ADDRESS and a password of 8 to 16
 * characters. The companion show creates a fresh instance and assigns its callbacks, flow type and
 * the three view models before the sheet is displayed. onCreateView fills binding2, and
 * onViewCreated then wires the listeners; these listeners write usernameValid and passwordValid,
 * which together decide whether the login button is enabled. A successful login starts a user
 * fetch, and a successful fetch dismisses the sheet and invokes backCallback.
 */
package app.booking.contact

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.booking.BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import app.ui.binding.LoginBottomSheetBinding as ContentFormBinding
import com.welrarex.android.utils.dpToPx as scaleDimen
import com.welrarex.android.utils.setOnSingleClickListener as setOnClickAction
import com.welrarex.android.utils.valid as updateFieldState
import app.util.addEditorActionValidator
import app.booking.dates.InstallationId
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet as BaseDialogFragment
import com.welrarex.android.utils.keyboard.KeyboardVisibilityEvent as KeyboardVisibility
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType

/**
 * Login form shown as a bottom sheet; its view models and callbacks are set by show rather than
 * restored by the framework, so a recreated instance has them unset.
 */
class LoginBottomSheet : BaseDialogFragment() {
    /**
     * Run by the sign-up link through a null-safe call, so tapping the link does nothing when show
     * did not set it.
     */
    private var signUpCallback: (() -> Unit)? = null
    /**
     * Invoked right after dismiss once the user fetch observed in submitLogin reports SUCCESS.
     */
    private var backCallback: (() -> Unit)? = null
    /**
     * Both flags start false and are written only by the watchers and editor-action validators
     * registered in setupValidation. The login button is enabled only when both are true.
     */
    var usernameValid = false
    var passwordValid = false
    /**
     * Set in onCreateView and cleared in onDismiss. Every access uses !!, so any call that reaches
     * it outside that window throws.
     */
    private var binding2: ContentFormBinding? = null
    /**
     * These lateinit fields are assigned only by show, so reading one on an instance not built
     * there throws UninitializedPropertyAccessException. Of the three, loginViewModel is the one
     * used here, by submitLogin.
     */
    lateinit var loginViewModel: AccountViewModel
    lateinit var mainViewModel: BookingViewModel
    lateinit var sharedViewModel: FlightSearchViewModel
    /**
     * Starts as BOOKING and is replaced by the flow passed to show.
     */
    private var flowType: TMAFlowType = TMAFlowType.BOOKING

    companion object {
        /**
         * Builds a new sheet, assigns its fields directly, and shows it on the parent fragment
         * manager of the given fragment rather than that fragment's child manager.
         */
        fun show(
            fragment: Fragment,
            loginViewModel: AccountViewModel,
            mainViewModel: BookingViewModel,
            sharedViewModel: FlightSearchViewModel,
            onSignUpClicked: () -> Unit,
            onBackPressed: () -> Unit,
            flow: TMAFlowType
        ) {
            val loginSheet = LoginBottomSheet()
            loginSheet.signUpCallback = onSignUpClicked
            loginSheet.backCallback = onBackPressed
            loginSheet.flowType = flow
            loginSheet.loginViewModel = loginViewModel
            loginSheet.mainViewModel = mainViewModel
            loginSheet.sharedViewModel = sharedViewModel
            // Every field is assigned before this call, so all of them are in place by the time
            // onCreateView and onViewCreated run.
            loginSheet.showTmaDialog(fragment.parentFragmentManager)
        }
    }

    /**
     * Appends a fixed run of spaces to the localized login string.
     */
    override fun getTitleText() =
        getString(com.welrarex.android.R.string.login) +
            "         "

    /**
     * Returns the toolbar include binding. It throws if called after onDismiss or before
     * onCreateView.
     */
    fun getLoadingView(): ViewBinding {
        return binding2!!.toolbarInclude
    }

    /**
     * showLoginForm runs first and disables the login button. The listeners registered after it
     * are what later re-enable the button, once both fields validate.
     */
    private fun onViewCreated() {
        showLoginForm()

        binding2!!.apply {
            // The search action on the username moves focus to the password
            fieldUsername.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search action so no default handling follows.
                    // Every other action returns false and falls through.
                    fieldPassword.requestFocus()
                    true
                } else {
                    false
                }
            }

            // The boolean from KeyboardVisibility is passed to setSheetExpanded. The dialog check
            // skips the resize once the sheet no longer has a dialog.
            KeyboardVisibility.setEventListener(requireActivity()) { show ->
                if (dialog != null) setSheetExpanded(show)
            }

            // A tap first runs setupValidation, which returns the two flags. Only when both are
            // true is the password length checked again before anything is submitted.
            buttonLogIn.setOnClickAction {
                val isValid = setupValidation()

                if (isValid) {
                    // Accepts lengths 8 through 16, the same range as the password watcher. For
                    // example, 7 characters fails the first test, 17 fails the second, and 12
                    // passes both and submits.
                    if (fieldPassword.text!!.length > 7 && fieldPassword.text!!.length <= 16) {
                        submitLogin()
                    } else {
                        // A valid-looking form with a password of the wrong length gets the length
                        // error message on the password layout instead of a login call.
                        textInputLayoutPassword.updateFieldState(false)
                        textInputLayoutPassword.error =
                            getString(com.welrarex.android.R.string.validation_profile_creation_password_length)
                    }
                }
            }

            // Leaves the sheet open; what follows the link depends entirely on the caller's
            // lambda.
            signUp.setOnClickAction { signUpCallback?.invoke() }

            // Every edit of the username, and of the password below, calls setupValidation. That
            // call re-reads the flags and syncs the button state.
            fieldUsername.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    setupValidation()
                }
            })

            fieldPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    setupValidation()
                }
            })


            // Tints the username hint with the accent colour on click. getColor(int, Theme) exists
            // only from API 23, which is why the SDK check is there.
            fieldUsername.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textInputLayoutLogin.setHintTextColor(
                        ColorStateList.valueOf(
                            resources.getColor(
                                com.welrarex.android.R.color.colorAccent,
                                null
                            )
                        )
                    )
                }
            }

            // On touch-down the hint gets the same tint. The event is then handed to the view's
            // own onTouchEvent so focus and cursor handling still happen, and that result is
            // returned; if there is no view, the event counts as consumed.
            fieldUsername.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) textInputLayoutLogin.setHintTextColor(
                    ColorStateList.valueOf(
                        resources.getColor(
                            com.welrarex.android.R.color.colorAccent,
                            null
                        )
                    )
                )
                v?.onTouchEvent(event) ?: true
            }

            // Same touch-down tint for the password hint, with the event again forwarded to the
            // view.
            fieldPassword.setOnTouchListener { v, event ->
                if (event?.action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) textInputLayoutPassword.setHintTextColor(
                    ColorStateList.valueOf(
                        resources.getColor(
                            com.welrarex.android.R.color.colorAccent,
                            null
                        )
                    )
                )
                v?.onTouchEvent(event) ?: true
            }
        }

    }

    /**
     * Sends the username, the password text and the installation id from InstallationId. It then
     * observes the two result LiveData objects with viewLifecycleOwner, so the observers stop when
     * the view is destroyed.
     */
    private fun submitLogin() {
        loginViewModel.login(
            binding2!!.fieldUsername.text.toString(),
            binding2!!.fieldPassword.text.toString(),
            InstallationId.getInstallationId(requireContext())
        )

        loginViewModel.loginResult.observe(
            viewLifecycleOwner
        ) {
            // Every status other than SUCCESS shows the resource's error message in a long toast.
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // A successful login only starts a user fetch. The sheet closes later, when
                    // the fetch observed below succeeds.
                    loginViewModel.getUser(true)
                }

                else -> {

                    Toast.makeText(
                        requireContext(),
                        it.error.message,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }

        loginViewModel.getUserResult().observe(viewLifecycleOwner) { resource ->
            resource?.let {
                when (resource.status) {

                    Resource.Status.SUCCESS -> {
                        // Closes the sheet first, then hands control back to the caller through
                        // backCallback.
                        dismiss()
                        backCallback?.invoke()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Changes only the peek height of the sheet's behaviour. True gives 88 percent of the screen
     * height; false gives the automatic peek height.
     */
    private fun setSheetExpanded(expand: Boolean) {
        // Looks up the standard Material container with id design_bottom_sheet inside the dialog.
        // If it is not found, nothing changes.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        val bottomSheet =
            bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val metrics = context?.resources?.displayMetrics
            // 88% of the screen height while the keyboard is shown
            val ht_height = ((metrics?.heightPixels ?: 0) * 0.88).toInt()
            // For example, a 2400 px tall display gives 2400 * 0.88 = 2112 px. When the context is
            // gone, the metrics are null and the height works out to 0.
            behavior.peekHeight = if (expand) {
                ht_height
            } else {
                BottomSheetBehavior.PEEK_HEIGHT_AUTO
            }
        }
    }

    /**
     * Sets the starting look of the form: caption, error label and toolbar are visible, the
     * toolbar title is hidden, and the login button is disabled until validation enables it.
     */
    private fun showLoginForm() {
        binding2!!.apply {
            caption.visibility = View.VISIBLE
            errorLabel.visibility = View.VISIBLE
            toolbarInclude.root.visibility = View.VISIBLE
            // Pads row2 on the right and bottom by 8 and 24 scaled through scaleDimen, with no
            // left or top padding.
            row2.setPadding(0, 0, 8.scaleDimen(resources), 24.scaleDimen(resources))
            toolbarInclude.titlebarBsTitle.visibility = View.GONE
            showLeftClose(true)
            showClearButton(false)
            buttonLogIn.isEnabled = false
        }
    }

    /**
     * Disabling the error on the username layout also hides any error text shown there.
     */
    private fun clearUsernameError() {
        binding2!!.apply {
            textInputLayoutLogin.isErrorEnabled = false
        }
    }

    /**
     * Clears the username error, then registers text watchers and editor-action validators on both
     * fields that update the flags and field visuals. It then syncs the button and returns the
     * flags as they are at that moment. The listeners added here only change the flags on later
     * edits or editor actions, so the return value reflects what earlier listeners recorded.
     */
    private fun setupValidation(): Boolean {
        clearUsernameError()
        binding2!!.fieldUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(binding2!!.fieldUsername.text.toString())
                        .matches()
                ) {
                    usernameValid = true
                    binding2!!.hint.visibility = View.GONE
                    binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid
                    binding2!!.fieldUsername.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.background_input_layout,
                            null
                        )
                    binding2!!.textInputLayoutLogin.isEndIconVisible = true
                    binding2!!.textInputLayoutLogin.endIconDrawable =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.product_check,
                            null
                        )
                } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(binding2!!.fieldUsername.text?.toString() ?: "")
                        .matches()
                ) {
                    // Any non-match, including empty text, gets the error background, the visible
                    // hint and the invalid icon. The flag is cleared and the button is forced off.
                    binding2!!.fieldUsername.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.background_input_layout_error,
                            null
                        )
                    binding2!!.hint.visibility = View.VISIBLE
                    binding2!!.textInputLayoutLogin.endIconDrawable =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.check_invalid,
                            null
                        )
                    binding2!!.textInputLayoutLogin.isEndIconVisible = true
                    usernameValid = false
                    binding2!!.buttonLogIn.isEnabled = false
                }
            }
        })
        // onSuccess only resets the username visuals and leaves usernameValid unchanged. onFailure
        // checks the text again and splits into three cases: non-blank but not an email, a valid
        // email, and blank.
        binding2!!.fieldUsername.addEditorActionValidator(binding2!!.textInputLayoutLogin, onSuccess = {
            binding2!!.hint.visibility = View.GONE
            binding2!!.textInputLayoutLogin.isEndIconVisible = false
            binding2!!.fieldUsername.background = ResourcesCompat.getDrawable(
                resources,
                com.welrarex.android.R.drawable.background_input_layout,
                null
            )
        }, onFailure = {
            if (!binding2!!.fieldUsername.text?.toString()
                    .isNullOrBlank() && !android.util.Patterns.EMAIL_ADDRESS.matcher(
                    binding2!!.fieldUsername.text?.toString() ?: ""
                )
                    .matches()
            ) {
                // Non-blank text that is not an email gets the error state; the flag is cleared
                // and the button follows both flags.
                binding2!!.apply {
                    hint.visibility = View.VISIBLE
                    textInputLayoutLogin.isEndIconVisible = true
                    textInputLayoutLogin.endIconDrawable = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.check_invalid,
                        null
                    )
                    fieldUsername.background = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.background_input_layout_error,
                        null
                    )
                }
                usernameValid = false
                binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid
            } else if (!binding2!!.fieldUsername.text?.toString().isNullOrBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(
                    binding2!!.fieldUsername.text?.toString() ?: ""
                )
                    .matches()
            ) {
                // Non-blank text that is an email gets the check icon and the valid background.
                // usernameValid becomes true, so the button turns on if the password is also
                // valid.
                binding2!!.apply {
                    textInputLayoutLogin.isEndIconVisible = true
                    textInputLayoutLogin.endIconDrawable = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.product_check,
                        null
                    )
                    fieldUsername.background = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.background_input_layout_valid,
                        null
                    )
                    hint.visibility = View.GONE
                }
                usernameValid = true
                binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid

            } else {
                // Blank text returns to the neutral background with the hint hidden. The flag is
                // cleared and the button is forced off.
                binding2!!.fieldUsername.background = ResourcesCompat.getDrawable(
                    resources,
                    com.welrarex.android.R.drawable.background_input_layout,
                    null
                )
                binding2!!.apply {
                    hint.visibility = View.GONE
                }

                usernameValid = false
                binding2!!.buttonLogIn.isEnabled = false
            }
        })

        binding2!!.fieldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                // Accepts 8..16 inclusive: 8 characters takes the valid branch and 17 takes the
                // error branch. The valid branch is where passwordValid is set and the button
                // re-synced.
                if (binding2!!.fieldPassword.text.toString().length in 8..16) {
                    binding2!!.fieldPassword.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.background_input_layout,
                            null
                        )
                    binding2!!.footerLabel.visibility = View.GONE
                    passwordValid = true
                    binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid
                } else {
                    binding2!!.fieldPassword.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            com.welrarex.android.R.drawable.background_input_layout_error,
                            null
                        )
                    binding2!!.footerLabel.visibility = View.VISIBLE
                }


            }
        })
        // onSuccess only adjusts the password visuals (footer, background, eye icon and toggle)
        // and never writes passwordValid or the button.
        binding2!!.fieldPassword.addEditorActionValidator(binding2!!.textInputLayoutPassword, onSuccess = {
            if (!binding2!!.fieldPassword.text?.toString().isNullOrBlank()) {
                // For non-blank text, a length of 8 to 16 also enables the visibility toggle.
                // Other lengths just hide the footer and restore the eye icon and neutral
                // background.
                if (binding2!!.fieldPassword.text!!.length > 7 && binding2!!.fieldPassword.text!!.length <= 16) {
                    binding2!!.apply {
                        if (fieldPassword.text!!.length > 7 && fieldPassword.text!!.length <= 16) {
                            footerLabel.visibility = View.GONE
                            fieldPassword.background = ResourcesCompat.getDrawable(
                                resources,
                                com.welrarex.android.R.drawable.background_input_layout,
                                null
                            )
                            textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                            textInputLayoutPassword.endIconDrawable =
                                requireContext().resources.getDrawable(R.drawable.design_password_eye)
                        }
                    }
                } else {
                    binding2!!.footerLabel.visibility = View.GONE
                    binding2!!.textInputLayoutPassword.endIconDrawable =
                        requireContext().resources.getDrawable(R.drawable.design_password_eye)
                    binding2!!.fieldPassword.background = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.background_input_layout,
                        null
                    )
                }
            } else {
                // Blank text enables the visibility toggle and restores the neutral look with the
                // footer hidden.
                binding2!!.footerLabel.visibility = View.GONE
                binding2!!.textInputLayoutPassword.isPasswordVisibilityToggleEnabled = true
                binding2!!.textInputLayoutPassword.endIconDrawable =
                    requireContext().resources.getDrawable(R.drawable.design_password_eye)
                binding2!!.fieldPassword.background = ResourcesCompat.getDrawable(
                    resources,
                    com.welrarex.android.R.drawable.background_input_layout,
                    null
                )
            }
        }, onFailure = {
            if (!binding2!!.fieldPassword.text?.toString().isNullOrBlank()) {
                // In onFailure, non-blank text of 8 to 16 characters gets the check icon and valid
                // background, and passwordValid becomes true. For example, 10 characters enables
                // the button if the username is already valid.
                if (binding2!!.fieldPassword.text.toString().length > 7 && binding2!!.fieldPassword.text.toString().length <= 16) {
                    binding2!!.footerLabel.visibility = View.GONE
                    binding2!!.textInputLayoutPassword.endIconDrawable =
                        requireContext().resources.getDrawable(com.welrarex.android.R.drawable.product_check)
                    binding2!!.fieldPassword.background = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.background_input_layout_valid,
                        null
                    )
                    passwordValid = true
                    binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid
                } else {
                    // Non-blank text outside 8 to 16, for example 5 or 20 characters, gets the
                    // invalid icon, error background and visible footer. The flag is cleared and
                    // the button is forced off.
                    binding2!!.footerLabel.visibility = View.VISIBLE
                    binding2!!.textInputLayoutPassword.endIconDrawable =
                        requireContext().resources.getDrawable(com.welrarex.android.R.drawable.check_invalid)
                    binding2!!.fieldPassword.background = ResourcesCompat.getDrawable(
                        resources,
                        com.welrarex.android.R.drawable.background_input_layout_error,
                        null
                    )
                    binding2!!.footerLabel.visibility = View.VISIBLE
                    passwordValid = false
                    binding2!!.buttonLogIn.isEnabled = false
                }

            } else {
                // Blank text disables the visibility toggle, restores the neutral look and hides
                // the footer. The flag is cleared and the button stays off.
                binding2!!.textInputLayoutPassword.isPasswordVisibilityToggleEnabled = false
                binding2!!.fieldPassword.background = ResourcesCompat.getDrawable(
                    resources,
                    com.welrarex.android.R.drawable.background_input_layout,
                    null
                )
                binding2!!.footerLabel.visibility = View.GONE
                passwordValid = false
                binding2!!.buttonLogIn.isEnabled = false
            }
        })

        // Syncs the button with the current flags before returning the same combined value to the
        // login click handler.
        binding2!!.buttonLogIn.isEnabled = usernameValid && passwordValid
        return usernameValid && passwordValid
    }

    /**
     * The framework override delegates to the private overload once the view exists, which is why
     * binding2 is already set there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
    }

    /**
     * Drops the binding when the dialog is dismissed. From here on, every !! access to binding2
     * throws.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding2 = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the framework adds the returned
        // root itself.
        binding2 = ContentFormBinding.inflate(inflater, container, false)
        return binding2!!.root
    }
}
