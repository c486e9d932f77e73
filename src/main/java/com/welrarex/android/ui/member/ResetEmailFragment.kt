/*
 * A dialog that collects an email address for a password reset and checks its format on every
 * keystroke. Each text change runs updateEmailValidation, which sets the host's submit state and
 * the field state. A click on the host's submit sends the address through the activity-scoped view
 * model. The observed result either opens ChangePasswordFragment in FORGOT mode with that address
 * or marks the field with a not-found error. The binding exists only between onCreateView and
 * onDestroyView, so every requireBinding call must fall inside that window.
 */
package com.welrarex.android.ui.member

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.ui.member.PasswordActionType as PasswordMode
import com.ralrimex.android.analytics.TMAAnalytics
import app.hilt.BaseDialogFragment
import app.ui.binding.ResetEmailBinding
import com.welrarex.android.R
import app.analytics.Analytics
import com.welrarex.android.utils.valid as updateFieldStateDefaults

class ResetEmailFragment : BaseDialogFragment(), TextWatcher {

    companion object {
        fun newInstance(): ResetEmailFragment {
            return ResetEmailFragment()
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC

    /**
     * Scoped to the activity, so the reset request and its observed result are shared with the
     * host activity.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    /**
     * Assigned only in the submit click handler, so ChangePasswordFragment receives the text as it
     * was at submit time, not any later edits.
     */
    private var email: String? = null
    private var binding: ResetEmailBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView has cleared the binding.
     */
    private fun requireBinding() = binding!!

    override fun onResume() {
        super.onResume()
        // take(255) caps the name length; a short simple class name passes through unchanged.
        val className = ResetEmailFragment::class.java.simpleName.take(255)
        Analytics.logScreen(className)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Handle Email entered response
        viewModel.requestResetPassword.observe(viewLifecycleOwner) {
            (activity as? MemberActivity)?.setSubmitEnabled(true)
            // Whatever the outcome, the host's submit has just been re-enabled, so a failed
            // request can be sent again.
            if (it.isSuccessful) {
                showChangePasswordFragment()
            } else {
                // The error stays until the next keystroke, when updateEmailValidation sets the
                // field state again.
                requireBinding().textInputLayoutEmail.updateFieldStateDefaults(false)
                requireBinding().textInputLayoutEmail.error = getString(R.string.password_email_not_found)
            }
        }

        (activity as? MemberActivity)?.setSubmitText(getString(R.string.request_reset_password_link))

        // Handle CTA
        requireBinding().emailField.addTextChangedListener(this)
        // Only IME_ACTION_GO is consumed, by returning true, and it only hides the keyboard
        // without sending the request; other actions return false and get default handling.
        requireBinding().emailField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    (activity as? MemberActivity)?.runIfEnabled {
                        hideKeyboard()
                    }
                    true
                }
                else -> false
            }
        }

        (activity as? MemberActivity)?.bindDebouncedClick {
            // The text is read at click time and stored for showChangePasswordFragment.
            email = requireBinding().emailField.text.toString()
            TMAAnalytics.getInstance().logViewPageEvent(
                activity,
                null,
                "view_email_reset_password",
                null
            )
            // The !! cannot fail here, because toString never returns null and email was assigned
            // just above.
            viewModel.requestResetPassword(email!!)
        }
    }

    private fun showChangePasswordFragment() {
        val dialog = ChangePasswordFragment.create(PasswordMode.FORGOT, email)
        if (!dialog.isAdded) {
            val transaction = parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // show adds the dialog under this tag through the parent's manager, with fade
            // animations.
            dialog.show(transaction, "ChangePasswordFragment")
        }
    }

    /**
     * TextWatcher implementation
     * Validate input, error state and update submit CTA
     */
    override fun afterTextChanged(p0: Editable?) {}
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    /**
     * Revalidating on every edit keeps the submit state in step with the current text.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        updateEmailValidation()
    }

    /**
     * Validate valid email format
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return !target.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    private fun updateEmailValidation() {
        val isValid = isValidEmail(requireBinding().emailField.text)
        (activity as? MemberActivity)?.setSubmitEnabled(isValid)
        requireBinding().textInputLayoutEmail.updateFieldStateDefaults(isValid)
    }

    /**
     * [Fragment.onCreateView]
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        binding = ResetEmailBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference frees the view hierarchy; requireBinding throws after this point.
        binding = null
    }
}
