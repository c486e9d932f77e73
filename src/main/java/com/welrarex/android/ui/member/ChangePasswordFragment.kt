/*
 * Shows a dialog form for setting a new password in one of two modes taken from its arguments.
 * With PasswordMode.CHANGE it asks for the current and the new password. In any other mode it uses
 * the code it was given, plus a new password and its confirmation. onCreate reads the mode and
 * code, onCreateView inflates the binding, and onViewCreated sets up the window, subscribes to the
 * shared view model's two results, then wires the listeners and picks which rows are shown. Every
 * text change in the four inputs reaches onTextChanged, which decides whether submit is enabled.
 * Submit and the Go key both validate before calling viewModel.updatePassword.
 */
package com.welrarex.android.ui.member

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.ui.member.FieldType as PasswordFieldType
import com.welrarex.android.ui.member.PasswordActionType as PasswordMode
import com.ralrimex.android.analytics.TMAAnalytics
import app.hilt.BaseDialogFragment
import app.ui.binding.ButtonImageBinding
import app.ui.binding.DialogFormBinding
import com.welrarex.android.R
import app.analytics.Analytics
import app.util.setDialogWidth
import com.welrarex.android.utils.setOnSingleClickListener as setOnClick
import com.welrarex.android.utils.valid as updateFieldState
import com.google.android.material.textfield.TextInputLayout
import com.welrarex.android.utils.WelrarexTMAPatterns

class ChangePasswordFragment : BaseDialogFragment(), TextWatcher {
    /**
     * Scoped to the hosting activity through activityViewModels, so results the view model posts
     * to updateUserPassword and resetNewPassword reach this fragment's observers.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    /**
     * Set only from the arguments in onCreate. It is shown in the code-sent message and sent with
     * the reset request. When it is null, the non-CHANGE submit path sends nothing.
     */
    private var code: String? = null
    private var mode: PasswordMode = PasswordMode.CHANGE
    /**
     * Holds the input that last gained focus. Losing focus does not reset it. updateSubmitState
     * reads it because one shared TextWatcher cannot tell which input changed.
     */
    private var focusedField: PasswordFieldType =
        PasswordFieldType.CURRENT

    /**
     * These five flags are recomputed together by updateRequirements from the trimmed new
     * password. validateNewPassword passes only when all five are true.
     */
    private var hasMinLength = false
    private var hasUppercase = false
    private var hasLowercase = false
    private var hasDigit = false
    private var hasSymbol = false
    /**
     * Set by the failure dialog's button. The next text change in any input consumes it: submit is
     * disabled instead of revalidated, and the flag is cleared.
     */
    private var skipWatch = false

    private var _binding: DialogFormBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it while _binding is
     * null throws.
     */
    private val binding: DialogFormBinding get() = _binding!!


    /**
     * Only GONE is switched to VISIBLE, so a view that is INVISIBLE stays hidden even though its
     * text is updated.
     */
    private fun showTextField(
        view: TextView,
        text: String?
    ) {
        view.text = text
        if (view.isGone) view.visibility = View.VISIBLE
    }

    /**
     * Called from setupListeners when mode is not CHANGE. It shows the left panel, both rows and
     * the confirmation layout, and hides layoutFour.
     */
    private fun setupChangeMode() {
        binding.titleBar.titleText.text = getText(R.string.member_reset_password_title)
        binding.leftPanel.visibility = View.VISIBLE
        binding.rowTwo.visibility = View.VISIBLE
        binding.rowOne.visibility = View.VISIBLE
        binding.layoutFour.visibility = View.GONE
        binding.layoutThree.visibility = View.VISIBLE
        // From API 24 the formatted message, with the code inserted, is parsed as HTML so its
        // markup is rendered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.labelThree.text =
                Html.fromHtml(getString(R.string.member_reset_code_sent_message, code), Html.FROM_HTML_MODE_LEGACY)
        } else {
            // Below API 24 the formatted message is set as a plain string, without HTML parsing.
            @Suppress("DEPRECATION")
            binding.labelThree.text =
                getString(R.string.member_reset_code_sent_message, code)
        }
        binding.submitButton.text = getString(R.string.member_reset_password_button)
        // In this layout, Go on the confirmation input submits through onChangeEditorAction.
        binding.inputThree.setOnEditorActionListener { view, i, _ -> onChangeEditorAction(view, i) }
    }

    /**
     * Called from setupListeners when mode is CHANGE. It hides rowOne, rowTwo and the confirmation
     * layout, and shows layoutFour, whose inputFour is the field validatePasswordFields checks as
     * the current password.
     */
    private fun setupCodeMode() {
        binding.titleBar.titleText.text = getText(R.string.member_change_password)
        binding.rowTwo.visibility = View.GONE
        binding.rowOne.visibility = View.GONE
        binding.layoutFour.visibility = View.VISIBLE
        binding.layoutThree.visibility = View.GONE
        binding.submitButton.text = getString(R.string.member_change_password)
        binding.inputTwo.setOnEditorActionListener { view, i, _ -> onCodeEditorAction(view, i) }
    }

    /**
     * Does nothing, so an error shown earlier stays until a later showError or showValid call on
     * the same field repaints it.
     */
    private fun clearPasswordErrors() = Unit

    /**
     * A null clearImage leaves the end icon as it is, and a null bgRes leaves the background. The
     * CHANGE-mode checks pass both as null, so they only enable the error and show the message.
     */
    private fun showError(
        layout: TextInputLayout,
        text: EditText,
        view: TextView,
        errorMsg: Int,
        clearImage: Int?,
        bgRes: Int?
    ) {
        layout.isErrorEnabled = true
        view.visibility = View.VISIBLE
        view.text = getString(errorMsg)
        if (clearImage != null) {
            // A focused field gets the close icon; an unfocused one gets clearImage.
            if (text.hasFocus())
                layout.endIconDrawable =
                    resources.getDrawable(R.drawable.member_close, null)
            else layout.endIconDrawable = resources.getDrawable(clearImage, null)
        }

        if (bgRes != null)
            text.background =
                ResourcesCompat.getDrawable(resources, bgRes, null)
    }

    /**
     * Hides the message label and repaints the icon and background for the field's focus state. It
     * does not turn off layout.isErrorEnabled.
     */
    private fun showValid(
        layout: TextInputLayout,
        text: EditText,
        view: TextView,
        clearImage: Int,
        bgRes: Int,
        focusRes: Int
    ) {
        view.visibility = View.GONE
        if (text.hasFocus()) {
            layout.endIconDrawable = resources.getDrawable(R.drawable.member_close, null)
            text.background =
                ResourcesCompat.getDrawable(resources, focusRes, null)
        } else {
            layout.endIconDrawable = resources.getDrawable(clearImage, null)
            text.background =
                ResourcesCompat.getDrawable(resources, bgRes, null)
        }
    }

    /**
     * Runs after setupWindow, so the mode setup it calls replaces the title set there. All four
     * inputs share this fragment as their TextWatcher.
     */
    private fun setupListeners() {
        with(binding.titleBar.leftIcon) { setImageResource(R.drawable.member_close) }
        binding.titleBar.leftIcon.visibility = View.VISIBLE
        binding.titleBar.rightIcon.visibility = View.GONE
        binding.titleBar.trailingIcon.visibility = View.GONE
        binding.titleBar.leftIcon.setOnClick { dismiss() }
        binding.submitButton.setOnClick {
            // The analytics event is logged only after validation passes and the request has been
            // sent.
            if (validatePasswordFields()) {
                submitRequest()
                TMAAnalytics.getInstance().logViewPageEvent(activity, null,"view_code_generate_reset_password", null)

            }
        }
        binding.inputOne.setOnFocusChangeListener { view, hasFocus -> onCodeFocusChanged(view, hasFocus) }
        binding.inputFour.setOnFocusChangeListener { view, hasFocus -> onCurrentFocusChanged(view, hasFocus) }
        binding.inputTwo.setOnFocusChangeListener { view, hasFocus -> onNewFocusChanged(view, hasFocus) }
        binding.inputThree.setOnFocusChangeListener { view, hasFocus -> onConfirmFocusChanged(view, hasFocus) }
        binding.inputOne.addTextChangedListener(this)
        binding.inputFour.addTextChangedListener(this)
        binding.inputTwo.addTextChangedListener(this)
        binding.inputThree.addTextChangedListener(this)

        // PasswordMode.CHANGE selects setupCodeMode; every other mode selects setupChangeMode.
        if (mode == PasswordMode.CHANGE) setupCodeMode()
        else setupChangeMode()

        binding.inputTwo.setOnFocusChangeListener { view, hasFocus -> onNewPasswordFocusChanged(view, hasFocus) }
        binding.inputThree.setOnFocusChangeListener { view, hasFocus ->  onConfirmPasswordFocusChanged(view, hasFocus) }
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they run only while the view exists and
        // binding is set.
        viewModel.updateUserPassword.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessful) {

                Toast.makeText(
                    requireContext(),
                    getString(R.string.member_password_changed_message),
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing both fields passes through onTextChanged. In CHANGE mode inputFour is
                // then blank, so updateSubmitState disables submit.
                binding.inputFour.setText("")
                binding.inputTwo.setText("")
            } else {
                val errorMsg = result.error.message
                Toast.makeText(
                    requireContext(),
                    errorMsg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // A new AlertDialog is inflated and built each time this result emits.
        viewModel.resetNewPassword.observe(viewLifecycleOwner) { result ->
            val dialogBinding =
                ButtonImageBinding.inflate(LayoutInflater.from(context), null, false)
            val builder =
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.AlertDialog
                    )
                )
            builder.setView(dialogBinding.root)
            // The dialog is created before the listeners so both click handlers can dismiss it.
            val dialog = builder.create()
            val title: String
            val subtitle: String
            val button: String
            val image: Int
            val listener: View.OnClickListener
            if (result.isSuccessful) {
                TMAAnalytics.getInstance().logViewPageEvent(activity, null,"view_new_reset_password", null)

                title = getString(R.string.member_reset_success_title)
                subtitle = getString(R.string.member_reset_success_message)
                button = getString(R.string.member_reset_success_button)
                image = R.drawable.ic_confirmation_checked
                // Closes the alert and this fragment, pops the back stack, and calls
                // showMemberFragment only when the host is a MemberActivity; with any other host
                // the safe cast makes that step a no-op.
                listener =
                    View.OnClickListener {
                        dialog.dismiss()
                        this.dismiss()
                        parentFragmentManager.popBackStack()
                        (requireActivity() as? MemberActivity)?.showMemberFragment()
                    }
            } else {
                title = getString(R.string.member_reset_failure_title)
                subtitle = getString(R.string.member_reset_failure_message)
                button = getString(R.string.member_reset_failure_button)
                image = R.drawable.ic_error
                listener = View.OnClickListener {
                    dialog.dismiss()
                    // Set so the next keystroke, in any input, leaves submit disabled instead of
                    // re-running validation.
                    skipWatch = true
                    binding.rowThree.clearFocus()
                    // Marks the code layout and the new-password layout invalid, then writes a
                    // message under each.
                    binding.layoutOne.updateFieldState(false)
                    showTextField(binding.titleText, getString(R.string.member_invalid_code_error))
                    binding.layoutTwo.updateFieldState(false)
                    showTextField(binding.subtitleText, getString(R.string.member_new_password_retry_error))
                }
            }
            dialogBinding.subtitle.text = subtitle
            dialogBinding.title.text = title
            dialogBinding.icon.setImageDrawable(resources.getDrawable(image, null))
            dialogBinding.button.text = button
            dialogBinding.button.setOnClickListener(listener)
            dialog.show()
            setDialogWidth(dialog, requireContext(), 160)
        }
    }

    /**
     * Go hides the keyboard whether or not validation passes. Returning true only for Go leaves
     * other actions to the default handling.
     */
    private fun onChangeEditorAction(view: TextView, action: Int): Boolean {
        var handled = false
        if (action == EditorInfo.IME_ACTION_GO) {
            if (validatePasswordFields()) {
                hideKeyboard()
                submitRequest()
            } else {
                hideKeyboard()
            }
            handled = true
        }
        return handled
    }

    /**
     * Unlike onChangeEditorAction, this leaves the keyboard open.
     */
    private fun onCodeEditorAction(view: TextView, action: Int): Boolean {
        var handled = false
        if (action == EditorInfo.IME_ACTION_GO) {
            if (validatePasswordFields()) {
                submitRequest()
            }
            handled = true
        }
        return handled
    }

    /**
     * Text is sent as typed, not trimmed, although the requirement and match checks trim it.
     */
    private fun submitRequest() {
        when (mode) {
            PasswordMode.CHANGE -> {
                // CHANGE sends the new password (inputTwo) first and the current password
                // (inputFour) second.
                viewModel.updatePassword(
                    binding.inputTwo.text.toString(),
                    binding.inputFour.text.toString()
                )
            }

            else -> {
                val resetCode = code
                if (resetCode != null) {
                    // Sends the code, inputTwo and inputOne, in that order.
                    viewModel.updatePassword(
                        resetCode,
                        binding.inputTwo.text.toString(),
                        binding.inputOne.text.toString()
                    )
                }
            }
        }
    }

    override fun getDialogSizeMode(): BaseDialogFragment.DialogSizeMode = BaseDialogFragment.DialogSizeMode.FIXED

    /**
     * Each of these four handlers records its field only on gaining focus.
     */
    private fun onCodeFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) focusedField = PasswordFieldType.CODE
    }

    private fun onCurrentFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) focusedField = PasswordFieldType.CURRENT
    }

    private fun onNewFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) focusedField = PasswordFieldType.NEW
    }

    private fun onConfirmFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) focusedField = PasswordFieldType.CONFIRMATION
    }

    private fun updateSubmitState() {
        // CHANGE mode only checks that both inputs are non-blank. The button can therefore be
        // enabled for a password that fails the pattern; a click then shows the format error.
        if (mode == PasswordMode.CHANGE) {
            binding.submitButton.isEnabled =
                !binding.inputFour.text.isNullOrBlank() && !binding.inputTwo.text.isNullOrBlank()

        } else {
            // Outside CHANGE, the requirement icons are refreshed and the code field state is
            // updated only when the matching input is recorded as focused.
            if (focusedField == PasswordFieldType.NEW)
                updateRequirements()
            if (
                focusedField == PasswordFieldType.CODE
            ) {
                binding.layoutOne.updateFieldState(
                    !binding.inputOne.text.isNullOrBlank()
                )
            }
            // Full validation runs on every keystroke, so error and valid styling update as the
            // user types.
            binding.submitButton.isEnabled = validatePasswordFields()
        }
    }

    private fun onNewPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            updateRequirements()
            validatePasswordFields()
        }
        validatePasswordFields()
    }

    private fun onConfirmPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            updateRequirements()
            validatePasswordFields()
        }
        validatePasswordFields()
    }

    private fun validateConfirmPassword(): Boolean {
        // Both sides are trimmed before comparing. For example, "Abcdef1! " matches "Abcdef1!".
        val confirm = binding.inputThree.text.toString().trim()
        val pass = binding.inputTwo.text.toString().trim()
        // An empty confirm field shows no error but fails, so the submit button stays disabled
        // until the confirmation is typed.
        if (confirm.isNotBlank()) {
            if (confirm != pass) {
                showError(
                    binding.layoutThree,
                    binding.inputThree,
                    binding.labelOne,
                    R.string.member_passwords_mismatch_error,
                    R.drawable.ic_error,
                    R.drawable.background_input_layout_error
                )
                return false
            } else {
                showValid(
                    binding.layoutThree,
                    binding.inputThree,
                    binding.labelOne,
                    R.drawable.ic_confirmation_checked,
                    R.drawable.background_input_layout_valid,
                    R.drawable.background_input_layout
                )
            }
        }
        // Reaches here only without a mismatch, so the result is true only when the confirmation
        // is non-blank and equal to the new password.
        return confirm.isNotBlank()
    }

    private fun validatePasswordFields(): Boolean {
        clearPasswordErrors()
        // A blank or whitespace-only new password fails at once and shows no error. A null text
        // does not stop here.
        if (binding.inputTwo.text?.isBlank() == true) return false
        // In CHANGE mode the current password is checked first, then the new one, and only the
        // first failure is shown.
        if (mode == PasswordMode.CHANGE) {
            if (binding.inputFour.text.isNullOrEmpty()) {
                showError(
                    binding.layoutFour,
                    binding.inputFour,
                    binding.labelTwo,
                    R.string.member_required_field_error,
                    null,
                    null
                )
                return false
            } else if (binding.inputTwo.text.isNullOrEmpty()) {
                showError(
                    binding.layoutTwo,
                    binding.inputTwo,
                    binding.subtitleText,
                    R.string.member_required_field_error,
                    null,
                    null
                )
                return false
            } else {
                // The pattern must match the whole string. The !! throws if the shared pattern is
                // null.
                if (WelrarexTMAPatterns.WELRAREX_PASSWORD!!.matcher(binding.inputTwo.text.toString()).matches()) {
                    return true
                } else {
                    showError(
                        binding.layoutTwo,
                        binding.inputTwo,
                        binding.subtitleText,
                        R.string.member_password_format_error,
                        null,
                        null
                    )
                    return false
                }
            }
        } else {
            // Both checks run before combining, so each field gets its styling. With && directly,
            // a failing new password would skip the confirmation check.
            val isNewPassValid = validateNewPassword()
            val isConfirmValid = validateConfirmPassword()
            return isNewPassValid && isConfirmValid
        }
    }

    private fun updateRequirements() {
        // Only leading and trailing whitespace is removed. A null text counts as empty, so all
        // five flags become false.
        val pass = binding.inputTwo.text?.trim() ?: ""

        // The range caps the length as well: 8 to 16 characters pass, and 17 fails. For example,
        // "Abcdef1!" sets all five flags, while "abcdefgh" sets only length and lowercase.
        hasMinLength = pass.length in 8..16
        hasUppercase = Regex("[A-Z]").containsMatchIn(pass)
        hasLowercase = Regex("[a-z]").containsMatchIn(pass)
        hasDigit = Regex("[0-9]").containsMatchIn(pass)
        // Any character other than an ASCII letter or digit counts, including an inner space or a
        // letter such as "é".
        hasSymbol = Regex("[^A-Za-z0-9]").containsMatchIn(pass)

        setRequirementIcon(hasMinLength, binding.hintOne)
        setRequirementIcon(hasUppercase, binding.hintTwo)
        setRequirementIcon(hasLowercase, binding.hintThree)
        setRequirementIcon(hasDigit, binding.hintFour)
        setRequirementIcon(hasSymbol, binding.hintFive)
    }

    /**
     * Places the icon at the start of the TextView and clears the top, end and bottom compound
     * drawables.
     */
    private fun setRequirementIcon(valid: Boolean, view: TextView) {
        if (valid) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_confirmation_checked, 0, 0, 0)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
        }
    }

    private fun validateNewPassword(): Boolean {
        updateRequirements()

        // All five requirements must hold. A password with any flag false fails with the
        // requirements error.
        val isValid = hasMinLength && hasUppercase && hasLowercase && hasDigit && hasSymbol
        if (!isValid) {
            showError(
                binding.layoutTwo,
                binding.inputTwo,
                binding.subtitleText,
                R.string.member_password_requirements_error,
                R.drawable.ic_error,
                R.drawable.background_input_layout_error
            )
        } else {
            showValid(
                binding.layoutTwo,
                binding.inputTwo,
                binding.subtitleText,
                R.drawable.ic_confirmation_checked,
                R.drawable.background_input_layout_valid,
                R.drawable.background_input_layout
            )
            return true
        }
        return false
    }

    /**
     * ADJUST_RESIZE on the activity window lets the layout resize when the keyboard opens.
     */
    private fun setupWindow() {
        @Suppress("DEPRECATION")
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The mode setup in setupListeners runs later and replaces this title.
        binding.titleBar.titleText.text = getString(R.string.member_password_dialog_title)
    }

    companion object {
        /**
         * mode and code travel in the arguments, so a fragment the system recreates takes them
         * back in onCreate.
         */
        fun create(type: PasswordMode, code: String? = null): ChangePasswordFragment {
            // Cancelable is set here, so tapping outside the dialog or pressing back closes it.
            val fragment = ChangePasswordFragment()
            fragment.isCancelable = true
            fragment.showsDialog = true
            fragment.arguments = Bundle().apply {
                putSerializable("mode", type)
                putString("code", code)
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        observeViewModel()
        setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if the arguments lack "mode". Arguments built by create always
            // contain it.
            mode = it.getSerializable("mode") as PasswordMode
            code = it.getString("code")
        }
        // Called in onCreate, before the dialog is built, so the style applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFormBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * Fires for every change in all four inputs, including the programmatic setText calls in the
     * observers.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!skipWatch)
            updateSubmitState()
        else {
            skipWatch = false
            binding.submitButton.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val screenName = ChangePasswordFragment::class.java.simpleName
        // Logs the class's simple name, cut to at most 255 characters, each time the view is
        // destroyed.
        Analytics.trackScreen(screenName.take(255))
    }

}
