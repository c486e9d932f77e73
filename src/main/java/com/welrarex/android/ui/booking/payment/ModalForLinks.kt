/*
 * Dialog that offers three legal links plus a cancel button. Each link tap hands the callback a
 * fixed key and a localized title. The dialog does not dismiss itself on a link tap, so the
 * callback decides what happens next. The view is inflated through data binding in onCreateView,
 * and the click handlers are wired in onViewCreated. The callback must already be set by the time
 * onViewCreated runs.
 */
package com.welrarex.android.ui.booking.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.welrarex.android.R
import com.welrarex.android.databinding.LinksModalBinding

class ModalForLinks : BaseDialogFragmentHilt() {
    /**
     * Stays null until onCreateView runs, which is why every use below goes through a safe call.
     */
    var binding: LinksModalBinding? = null

    override fun size() = DIALOG_SIZE.DYNAMIC

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.links_modal,
            container, false,
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading an unset lateinit callback would throw, so a dialog without one closes before
        // any handler can reach it.
        if (!::onClickListener.isInitialized) {
            dismiss()
            return
        }
        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }

        binding?.termsAndConditions?.setOnClickListener {
            onClickListener(
                "terms_and_conditions",
                requireContext().getString(R.string.terms_and_conditions),
            )
        }

        binding?.privacyNotice?.setOnClickListener {
            onClickListener(
                "privacy_notice",
                requireContext().getString(R.string.privacy_notice),
            )
        }

        binding?.transportationContract?.setOnClickListener {
            onClickListener(
                "transportation_agreement",
                requireContext().getString(R.string.transportation_agreement),
            )
        }
    }

    companion object {
        const val tag = "ModalForLinks"

        /**
         * The click callback is set only here; a dialog created another way, or one rebuilt by the
         * system after being recreated, has no onClickListener set, and is dismissed as soon as
         * its view is created.
         */
        fun build(
            onClickLink: (String, String) -> Unit,
        ): ModalForLinks {
            val links = ModalForLinks()
            links.onClickListener = onClickLink
            return links
        }
    }

    /**
     * Assigned by build and read only by the link click handlers, after onViewCreated has checked
     * that it is set.
     */
    lateinit var onClickListener: (String, String) -> Unit
}
