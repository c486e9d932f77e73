package app.drarivio

import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseDialogFragment
import app.booking3.BookingViewModel
import app.res.IntResourceIds
import app.ui.binding.WebPageBinding
import app.util.getLocaleCode
import app.util.normalizeAmount
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal

class SsrDetailFragment : BaseDialogFragment() {

    private var subGroup: SSRSubGroup? = null
    private var index: Int = 0
    private var onToggle: ((Boolean) -> Unit)? = null
    private var binding: WebPageBinding? = null
    var pricer: BookingViewModel? = null
    private val viewModel: SsrSelectionViewModel by viewModels()
    private val requireBinding get() = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebPageBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    companion object {
        fun newInstance(
            group: SSRSubGroup?,
            pricer: BookingViewModel?,
            index: Int,
            onToggle: ((Boolean) -> Unit)?
        ) = SsrDetailFragment().apply {
            subGroup = group
            this.index = index
            this.pricer = pricer
            // A null callback leaves the field unset, so toggling still updates the button and
            // dismisses but reports to no one.
            onToggle?.let { this.onToggle = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFullHeight(false)
        setShowToolbar(true)
        setShowBackButton(false)
        // Resets the selection view model to this subgroup before populateViews reads currency and
        // price from it.
        viewModel.resetGroup(subGroup?.code)
        populateViews()
    }

    private fun populateViews() = with(requireBinding) {
        // WebView — white background behind the HTML description
        webView.setBackgroundColor(Color.WHITE)
        // A null base URL with no history entry; a missing description loads an empty page.
        webView.loadDataWithBaseURL(
            null,
            subGroup?.description ?: "",
            "text/html",
            "UTF-8",
            null
        )

        // Price line: currency symbol and converted price
        val sym = viewModel.currencySymbol
        // A null subgroup code is passed as an empty string rather than skipped, so the lookup
        // still runs for it.
        val priceValue = pricer?.getSubGroupPrice(subGroup?.code ?: "", index)
            ?.normalizeAmount(viewModel.displayCurrency)
            ?.displayPrice()
        descriptionText.text = getString(IntResourceIds.ssrPriceFormat, sym, priceValue)
        // Footer labels
        includedFooter.labelText.text = getString(IntResourceIds.pricesInCurrency, viewModel.displayCurrency)
        // Initial selection comes from the booking's infant reference for this subgroup and index;
        // with no pricer it starts deselected.
        val selected = pricer?.hasInfantReference(subGroup?.code ?: "", index) ?: false

        // Toggle selection from the footer button, then close
        includedFooter.selectButton.setOnClickListener {
            onSelectClick(it)
        }

        // Initial state
        updateSelection(selected)
    }

    private fun SsrDetailFragment.onSelectClick(it: View) {
        // The new state is read from the button before updateSelection flips it, so this is the
        // inverse of what is shown now.
        val newState = !requireBinding.includedFooter.selectButton.isSelected
        updateSelection(newState)
        // Reports the state updateSelection just set, which equals newState; the callback runs
        // before dismiss so the caller sees the change while this dialog is still attached.
        onToggle?.invoke(requireBinding.includedFooter.selectButton.isSelected)
        dismiss()
    }

    private fun updateSelection(selected: Boolean) {
        val sym = viewModel.currencySymbol
        // A missing pricer or price falls back to zero, so the footer then shows the symbol with a
        // zero amount even when selected.
        val unit =  pricer?.getSubGroupPrice(subGroup?.code ?: "", index)
            ?.normalizeAmount(viewModel.displayCurrency) ?: BigDecimal.ZERO
        if (selected) {
            requireBinding.includedFooter.priceText.text = "$sym ${unit.displayPrice()}"
            requireBinding.includedFooter.selectButton.text = getString(IntResourceIds.deselectLabel)
            requireBinding.includedFooter.selectButton.isSelected = true

        } else {
            // When not selected the footer shows zero rather than the unit price.
            requireBinding.includedFooter.priceText.text = "$sym ${BigDecimal.ZERO.displayPrice()}"
            requireBinding.includedFooter.selectButton.text = getString(IntResourceIds.selectLabel)
            requireBinding.includedFooter.selectButton.isSelected = false
        }

    }

    override fun getToolbarTitle(): String? {
        return subGroup?.title
    }

    override fun getToolbar(): ViewBinding? {
        return requireBinding.includedHeader
    }

    override fun trackPage(pageName: String) {
        TMAAnalytics.instance
            .logViewPageEvent(
                activity,
                null,
                pageName,
                null,
                AnalyticsParam("customer_type", viewModel.userEmail),
                AnalyticsParam("language_code", requireContext().getLocaleCode()),
                AnalyticsParam("currency_code", viewModel.currencyCode),
                AnalyticsParam("locale", requireContext().getLocaleCode())
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on dismiss rather than onDestroyView; any requireBinding access after this point
        // throws IllegalStateException from checkNotNull.
        binding = null
    }
}
