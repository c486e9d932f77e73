/*
 * Shows a dialog of legal links whose layout is inflated into a data binding in onCreateView and
 * wired in onViewCreated, which must run afterwards since every listener is set through that
 * nullable binding. Each link click hands the callback a fixed type key and a localized title,
 * while the button only dismisses.
 */
package app.booking3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics.Analytics
import app.hilt.BaseDialogFragment
import app.res.IntResourceIds
import app.res.LayoutRes
import app.ui.binding.ActionButtonsBinding

class LegalLinksFragment : BaseDialogFragment() {

    /**
     * Set only by newInstance. Clicking before it is set dismisses the dialog.
     */
    var onClickListener: (String,String) -> Unit = { _, _ -> dismiss() }

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC
    override fun onResume() {
        super.onResume()
        // The class's simple name is the screen name, cut to at most 255 characters by take.
        Analytics.trackScreen(LegalLinksFragment::class.java.simpleName.take(255))
    }

    private var binding: ActionButtonsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.button?.setOnClickListener {
             dismiss()
        }
        // The subtitle view maps to the terms and conditions, the title to the privacy notice and
        // the footer to the transportation agreement; none of these clicks dismisses the dialog
        // itself.
        binding?.subtitleText?.setOnClickListener {
            onClickListener("terms_and_conditions", requireContext().getString(
                IntResourceIds.termsAndConditionsTitle))
        }
        binding?.titleText?.setOnClickListener{
            onClickListener("privacy_notice", requireContext().getString(
                IntResourceIds.privacyNoticeTitle))
        }
        binding?.footerText?.setOnClickListener {
            onClickListener("transportation_agreement", requireContext().getString(
                IntResourceIds.transportationAgreementTitle))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the returned root is attached by the dialog and not added to
        // container here.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.legalLinks, container, false)
        return binding?.root
    }

    companion object {

        /**
         * The given callback replaces the default one that only dismisses.
         */
        fun newInstance(onClickLink: (type: String, title: String) -> Unit) =
            LegalLinksFragment().apply {
                this.onClickListener = onClickLink
            }
    }
}
