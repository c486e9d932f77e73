/*
 * Shows a dialog that reuses a switch-row layout as a header: it sets a title, shows a close icon
 * and hides the status and subtitle views. Tapping the close icon dismisses the dialog. Tapping
 * the header text opens a ChangePasswordFragment in CHANGE mode on the parent fragment manager.
 * The view binding is valid only from onCreateView until onDismiss clears it. A screen view is
 * logged each time the dialog resumes.
 */
package com.welrarex.android.ui.member

import com.welrarex.android.ui.member.PasswordActionType as PasswordMode
import app.analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.hilt.BaseDialogFragment
import app.ui.binding.SwitchRowBinding
import com.welrarex.android.R

class ChangePasswordDialog : BaseDialogFragment() {

    private var changePasswordFragment: ChangePasswordFragment? = null

    private var _binding: SwitchRowBinding? = null
    /**
     * Throws if read before onCreateView or after onDismiss has set _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwitchRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.value.titleText.text = getString(R.string.member_change_password)
        binding.value.leftIcon.apply {
            setImageResource(R.drawable.member_close)
            visibility = View.VISIBLE
        }
        binding.value.statusContainer.visibility = View.GONE
        binding.value.subtitleText.visibility = View.GONE
        binding.value.leftIcon.setOnClickListener { onCloseClick(it) }
        binding.headerText.setOnClickListener { onChangePasswordClick(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops view references when the dialog closes, so any later binding access throws.
        _binding = null
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FIXED
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onChangePasswordClick(view: View) {
        showChangePasswordFragment()
    }

    private fun showChangePasswordFragment() {
        // The fragment is built once and reused. The isAdded check keeps repeated taps from
        // showing it twice while it is already on screen.
        if (changePasswordFragment == null) {
            changePasswordFragment = ChangePasswordFragment.create(type = PasswordMode.CHANGE)
        }
        if (changePasswordFragment?.isAdded == false) {
            // Uses the parent's manager, so the fragment is a sibling of this dialog, with fade
            // animations on that transaction.
            changePasswordFragment?.show(
                parentFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out),
                "ChangePasswordFragment"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen name is capped at 255 characters
        val nameScreen = ChangePasswordDialog::class.java.simpleName.take(255)
        Analytics.logScreenView(nameScreen)
    }

    companion object {
        fun newInstance(): ChangePasswordDialog {
            return ChangePasswordDialog().apply {
                isCancelable = true
                showsDialog = true
            }
        }
    }
}
