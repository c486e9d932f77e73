package app.drarivio

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.booking.BookingViewModel
import app.booking.FlightSearchViewModel
import app.config.ImageLoader
import app.valmelio.WebDialogFragment
import app.image.ImageRequestOptions
import app.res.IntResourceIds
import app.ui.binding.CardItemBinding4
import app.util.getLocaleCode
import app.util.normalizeAmount
import app.util.onClick
import addons.AddOnsViewModel
import com.bumptech.glide.load.resource.bitmap.H_2
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import app.base.BaseDialogFragment
import com.ralrimex.android.analytics.TMAAnalytics

class SsrSubGroupDialog : BaseDialogFragment() {

    companion object {
        /**
         * Arguments are stored on fields, not in a Bundle. A fragment recreated by the system
         * comes back with default values for all of them.
         */
        fun newInstance(
            subGroup: SSRSubGroup?,
            selectionListener: AddOnsViewModel?,
            flow: TMAFlowType,
            dismissCallback: (() -> Unit)?,
            readOnly: Boolean = false
        ): SsrSubGroupDialog {
            return SsrSubGroupDialog().apply {
                this.subGroup = subGroup
                this.selectionListener = selectionListener
                this.flowType = flow
                this.readOnly = readOnly
                // A null callback leaves dismissCallback at its default of null.
                if (dismissCallback != null) {
                    this.dismissCallback = dismissCallback
                }
            }
        }
    }

    private var dismissCallback: (() -> Unit)? = null
    private var subGroup: SSRSubGroup? = null
    private var _binding: CardItemBinding4? = null
    /**
     * Valid only between onCreateView and onDismiss. Outside that window this getter throws.
     */
    private val binding get() = _binding!!
    /**
     * Falls back to an empty code when subGroup or its code is null. The view-model calls still
     * run with that empty code.
     */
    private val subGroupCode get() = subGroup?.code ?: ""
    var selectionListener: AddOnsViewModel? = null

    private val subGroupViewModel: SsrSelectionViewModel by viewModels()
    var flowType: TMAFlowType = TMAFlowType.BOOKING
    var readOnly: Boolean = false

    private var webviewDialog: WebDialogFragment? = null
    private fun bindTermsLink() = with(binding.termsAndConditions) {
        onClick {
            val termsUrl = sharedViewModel.translate("terms_conditions_covergenie")

            // Avoid duplicate dialogs
            if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null && !termsUrl.isBlank()) {
                if (webviewDialog == null) {
                    webviewDialog = WebDialogFragment.createDefault(
                        title = getString(IntResourceIds.termsAndConditionsTitle),
                        url = termsUrl
                    )
                } else {
                    // A cached dialog gets its URL and title set again on each tap, so a changed
                    // translation still shows.
                    webviewDialog?.setUrl(termsUrl)
                    webviewDialog?.setTitle(getString(IntResourceIds.termsAndConditionsTitle))
                }

                // The same WebDialogFragment is reused across taps, so it is shown only when it is
                // not already added. Showing an added fragment again throws.
                webviewDialog?.takeIf { !it.isAdded }?.show(
                    childFragmentManager,
                    "WebviewFragmentDialog"
                )
            }
        }
    }

    override fun getStepper(): ViewBinding = binding.includedHeader


    override fun getTitle(): String? {
        return subGroup?.title
    }

    //Log analytics
    override fun logPageView(page: String) {
        Log.d("TMA_ANALYTICS", "log analytics fot page " + page)
        TMAAnalytics.instance.logViewPageEvent(
            activity,
            null,
            page,
            null,
            AnalyticsParam("customer_type", subGroupViewModel.getUserEmail()),
            AnalyticsParam("language_code", requireContext().getLocaleCode()),
            AnalyticsParam("currency_code", subGroupViewModel.getCurrencyCode()),
            AnalyticsParam("locale", requireContext().getLocaleCode()),
        )
    }

    private fun populateViews() = with(binding) {
        // Loads only when the image string is non-empty. A null or empty image hides actionIcon
        // instead.
        subGroup?.image?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
            ImageLoader.with(requireContext())
                .load(subGroup?.image)
                .fitCenter()
                .apply(ImageRequestOptions.bitmapTransform(H_2(16)))
                .into(binding.actionIcon)
        } ?: run {
            binding.actionIcon.setVisibility(View.GONE)
        }
        // Converts newlines to <br> before HTML parsing. Otherwise the parser would collapse them
        // into spaces.
        binding.badgeText.text = (subGroup?.description ?: "").replace("\n", "<br>")
            .parseAsHtml(HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Only the "insurance" subgroup shows and binds the terms link.
        if (subGroup?.code == "insurance") {
            binding.termsAndConditions.setVisibility(View.VISIBLE)
            bindTermsLink()
        } else {
            binding.termsAndConditions.setVisibility(View.GONE)
        }
        if (subGroup?.presentationType == "booking_checkbox") {
            binding.valueText.setText(getString(IntResourceIds.checkboxHeading))
        } else {
            binding.valueText.setText(getString(IntResourceIds.optionHeading))
        }

        binding.subtitleText.text = getString(
            IntResourceIds.fromPriceFormat,
            subGroupViewModel.getCurrencySymbol(),
            subGroupViewModel.minPriceDisplay(subGroup?.code ?: "")
        )

        binding.includedFooter.feeLabel.text =
            getString(IntResourceIds.feeLabelFormat, subGroupViewModel.getPriceCurrency())

        // Reads only the first journey and its first segment at passenger index 0. An empty
        // journey list or segment list throws NoSuchElementException.
        val isSelected = subGroupViewModel.isSsrSelected(
            subGroup?.code ?: "",
            0,
            subGroupViewModel.getJourneys().first().reference,
            subGroupViewModel.getJourneys().first().segments.first().reference
        )

        binding.includedFooter.selectButton.setOnClickListener { onSelectClicked(it) }

        // Read-only mode keeps the description and image but hides the headings, the price and the
        // whole footer, including the select button.
        if (readOnly) {
            binding.dividerView.setVisibility(View.GONE)
            binding.valueText.setVisibility(View.GONE)
            binding.subtitleText.setVisibility(View.GONE)
            binding.titleText.setVisibility(View.GONE)
            binding.iconImage.setVisibility(View.GONE)
            binding.includedFooter.footerContent.setVisibility(View.GONE)
        }

        updateSelectionState(isSelected)
    }
    private fun onSelectClicked(view: View) {
        subGroupViewModel.selectSsr(
            subGroupCode,
            !binding.includedFooter.selectButton.isSelected
        )
        // Reads the button state again after selectSsr; updateSelectionState has not run yet, so
        // the negation is still the new state it was asked to take.
        updateSelectionState(!binding.includedFooter.selectButton.isSelected)
        subGroupViewModel.syncSsrs(subGroup?.code)
        // Only flips the Boolean held by getCartUpdates, so observers always see a change whatever
        // the value was. A null value is treated as false and becomes true.
        selectionListener?.run {
            getCartUpdates()?.let {
                (getCartUpdates()?.value ?: false).let { current ->
                    it.value = !current
                }
            }
        }
        selectionListener?.loadSeatsForCart(subGroup?.code ?: "", flowType, bookingViewModel)

        // Dismissing here triggers onDismiss, which runs dismissCallback unless the dialog is
        // read-only.
        dismiss()
    }

    private fun updateSelectionState(selected: Boolean) {
        // The group total is passed through normalizeAmount for the price currency before display.
        val total = subGroupViewModel.totalPriceForGroup(subGroupCode).normalizeAmount(
            subGroupViewModel.getPriceCurrency()
        )
        binding.includedFooter.apply {
            priceText.text = "${subGroupViewModel.getCurrencySymbol()} ${total.displayPrice()}"
            if (selected) {
                selectButton.text = getString(IntResourceIds.selectedButtonLabel)
                selectButton.setSelected(true)
            } else {
                selectButton.text = getString(IntResourceIds.selectButtonLabel)
                selectButton.setSelected(false)
            }
        }
    }

    /**
     * Both view models are scoped to the activity, so state is shared with the screens that opened
     * this dialog.
     */
    private val bookingViewModel: FlightSearchViewModel by activityViewModels()
    private val sharedViewModel: BookingViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCloseButtonVisible(false)
        setBackButtonVisible(true)
        setProgressVisible(false)
        if (subGroup?.code == "insurance") {
            setHeaderTitle(getString(IntResourceIds.insuranceTitle))
        }

        // Resets the group before populateViews runs, so the selection and totals drawn below come
        // from the reset state.
        subGroupViewModel.resetGroup(subGroup?.code)
        populateViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the binding on dismiss, so any binding access after this point throws through the
        // non-null getter.
        _binding = null
        // Read-only dialogs never fire dismissCallback, even when one was passed in.
        if (!readOnly) {
            dismissCallback?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardItemBinding4.inflate(inflater, container, false)
        return binding.root
    }
}
