/*
 * Dialog fragment that takes an email address and asks the shared LoginViewModel to request a
 * password reset for it. Each keystroke runs validate, which enables the activity's
 * change_password_button only for non-empty text matching the email pattern. A click disables the
 * button, saves the text in email, logs a page event and calls requestResetPassword. The observer
 * on requestResetPassword re-enables the button, then either opens ChangePasswordFragment with the
 * saved email or marks the field with a not-found error.
 */
package com.welrarex.android.ui.member

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.ralrimex.android.analytics.TMAAnalytics
import com.welrarex.android.R
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.valid

class ForgotPasswordFragment : BaseDialogFragmentHilt(), TextWatcher {

    /**
     * activityViewModels scopes this view model to the host activity, so the reset result is
     * shared with that activity's other fragments.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    /**
     * Holds the address sent with the last request; showChangePasswordFragment reads it when the
     * success result arrives.
     */
    private var email: String? = null

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.DYNAMIC
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resize mode shrinks the window when the soft keyboard opens instead of covering the
        // field and button.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed; the
        // button is re-enabled for both outcomes.
        loginViewModel.requestResetPassword.observe(viewLifecycleOwner, {
            activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.isEnabled = true
            if (it.isSuccessful) {
                showChangePasswordFragment()
            } else {
                view?.findViewById<TextInputLayout>(R.id.text_input_layout_email)?.valid(false)
                view?.findViewById<TextInputLayout>(R.id.text_input_layout_email)?.error =
                    getString(R.string.password_email_not_found)
            }
        })

        // The button is looked up through the activity, not this view, and its label is replaced
        // while this dialog is shown.
        activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.text =
                getString(R.string.request_reset_password_link)
        view?.findViewById<TextInputEditText>(R.id.field_email)?.addTextChangedListener(this)
        // Go acts as a tap only when validate has enabled the button, otherwise it just hides the
        // keyboard; returning true consumes Go, and other actions fall through to default
        // handling.
        view?.findViewById<TextInputEditText>(R.id.field_email)?.setOnEditorActionListener { textView, i, _ ->
            return@setOnEditorActionListener when (i) {
                EditorInfo.IME_ACTION_GO -> {
                    if (activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.isEnabled == true) {
                        activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.callOnClick()
                    } else {
                        hideKeyboard()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
        activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.setOnSingleClickListener {
            // Disabled right away so no second request can be sent before the observer answers.
            activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.isEnabled = false
            email = view?.findViewById<TextInputEditText>(R.id.field_email)?.text.toString()
            TMAAnalytics.getInstance().logViewPageEvent(activity, null, "view_email_reset_password", null)
            // email was just set from toString(), so the non-null assertion holds here.
            loginViewModel.requestResetPassword(email!!)
        }
    }

    /**
     * Validating on every change keeps the button state in step with the current text.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validate()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    private fun isValidEmail(str: CharSequence?): Boolean {
        return !TextUtils.isEmpty(str) && Patterns.EMAIL_ADDRESS.matcher(str).matches()
    }

    /**
     * Public, and drives both the button's enabled state and the field's valid marker from one
     * result.
     */
    fun validate() {
        val isValidEmail = isValidEmail(view?.findViewById<TextInputEditText>(R.id.field_email)?.text)
        activity?.findViewById<AppCompatButton>(R.id.change_password_button)?.isEnabled = isValidEmail
        view?.findViewById<TextInputLayout>(R.id.text_input_layout_email)?.valid(isValidEmail)
    }

    /**
     * Shows the dialog only when create returned one that is not yet added; a null result makes
     * the comparison false, so nothing is shown.
     */
    private fun showChangePasswordFragment(){
        val dialog = ChangePasswordFragment.create(PasswordActionType.FORGOT, email)
        if (dialog?.isAdded == false) {
            val transaction = parentFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            dialog.show(transaction, "ChangePasswordFragment")
        }
    }

    companion object {

        const val TAG = "forgotpassworddialogfragment"

        /**
         * Takes no arguments, so the fragment carries no Bundle state.
         */
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }
}
