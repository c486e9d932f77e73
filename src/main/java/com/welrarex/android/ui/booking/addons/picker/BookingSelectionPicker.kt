/*
 * A bottom sheet that shows one add-on sub-group (image, HTML description, unit price and a
 * running total) and lets the user add it to or remove it from the whole booking. The factory sets
 * the sub-group, flow, callback and optional AddonsViewModel before the sheet is shown.
 * onViewCreated refreshes the PickerViewModel for the sub-group code and then builds the views
 * from it. The confirm button toggles the selection, notifies AddonsViewModel, sells the SSRs and
 * dismisses. Dismissing runs the callback unless the sheet is in info-only mode.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.ssr.PresentationType
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.more.WebviewFragmentDialog
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.setOnSingleClickListener

class BookingSelectionPicker() : BaseBottomSheet() {
    lateinit var root: View
    /**
     * Scoped to this fragment, so each picker gets its own PickerViewModel, which is reset for the
     * current code in onViewCreated.
     */
    val vm by viewModels<PickerViewModel>()
    private var subGroup: SSRSubGroup? = null
    private var group: SSRGroup? = null
    /**
     * When null, confirming still updates vm, but the addonsUpdated flag is not flipped and
     * nothing is sold.
     */
    var addonsViewModel: AddonsViewModel? = null
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private var callback: (() -> Unit)? = null
    var flow: TMAFlowType = TMAFlowType.BOOKING
    /**
     * Info-only mode hides the price and bottom-bar views and stops onDismiss from invoking the
     * callback.
     */
    var justInfo = false
    /**
     * Kept so that repeated taps on the terms link reuse one dialog instance.
     */
    private var webviewFragmentDialog: WebviewFragmentDialog? = null

    companion object {
        fun newInstance(
            subGroup: SSRSubGroup?,
            addonsViewModel: AddonsViewModel?,
            paymentViewModel: PaymentViewModel? = null,
            flow: TMAFlowType,
            callback: (() -> Unit)?,
            justInfo: Boolean = false
        ) = BookingSelectionPicker().apply {
            // These are plain fields assigned after construction, so they must be set before the
            // sheet reaches onViewCreated.
            this.subGroup = subGroup
            this.addonsViewModel = addonsViewModel
            this.flow = flow
            this.justInfo = justInfo
            if (callback != null) {
                this.callback = callback
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.addon_picker_layout_booking, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header shows only the left close control; the selection is confirmed from the bottom
        // bar.
        showClearButton(false)
        showLeftClose(true)
        showRightConfirm(false)

        // Only the insurance code replaces the title; any other code keeps the one supplied by
        // getTitleText.
        if (subGroup?.code == "insurance") {
            updateTitle(getString(R.string.international_insurance_title))
        }

        // Must run before initView, which reads journeys, prices, currency and selection state
        // from vm.
        vm.refreshForNewPicker(subGroup?.code)
        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Because confirming calls dismiss, this also fires after every confirm or remove, unless
        // the sheet is info-only.
        if (!justInfo) {
            callback?.invoke()
        }
    }

    private fun initView() {
        // The "== true" check treats a null image like an empty one, which hides the icon.
        if (subGroup?.image?.isNotEmpty() == true) {
            GlideApp.with(requireContext()).load(subGroup?.image).fitCenter()
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            16
                        )
                    )
                )
                .into(root.findViewById<AppCompatImageView>(R.id.booking_picker_icon))
        } else {
            root.findViewById<AppCompatImageView>(R.id.booking_picker_icon).isVisible = false
        }

        // Newlines become <br> because HTML rendering would otherwise collapse them; a null
        // description shows empty text.
        root.findViewById<AppCompatTextView>(R.id.booking_picker_subtitle).text =
            HtmlCompat.fromHtml(
                subGroup?.description?.replace("\n", "<br>") ?: "",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        if (subGroup?.code == "insurance") {
            root.findViewById<AppCompatTextView>(R.id.terms_and_conditions).isVisible = true
            callTermsAndConditions()
        } else {
            root.findViewById<AppCompatTextView>(R.id.terms_and_conditions).isGone = true
        }

        // Checkbox-style add-ons are priced per person per flight; all others use the generic
        // price label.
        if (subGroup?.presentationType == PresentationType.booking_checkbox.name) {
            root.findViewById<TextView>(R.id.booking_picker_price_disclaimer).text =
                getString(R.string.addon_price_per_person_per_flight)
        } else {
            root.findViewById<TextView>(R.id.booking_picker_price_disclaimer).text =
                getString(R.string.addon_price)
        }


        root.findViewById<TextView>(R.id.booking_picker_price).text = getString(
            R.string.price_format_help,
            vm.currencySymbol,
            vm.priceFromGeneric(subGroup?.code ?: "")
        )

        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_title).text =
            getString(R.string.cart_total_currency, vm.currency)
        // The initial state is read for passenger 0 on the first segment of the first journey
        // only, so vm.journeys and that journey's segments must not be empty.
        val sold =
            vm.isSSRSelectedGeneric(
                ssrGroup = subGroup?.code ?: "",
                paxNum = 0,
                journeyReference = vm.journeys.first().reference,
                segmentReference = vm.journeys.first().segments.first().reference
            )

        // The button's isSelected mirrors the current state, so its negation is the requested one.
        // For example, isSelected true (showing "Remove") sends false, and updateTotalPrice(false)
        // then relabels the button "Confirm".
        root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).setOnClickListener {
            vm.selectAddonForWholeBookingGeneric(
                getGroup(),
                !root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected
            )

            // Runs after the selection changes, so the total reflects the new choice and
            // isSelected flips.
            updateTotalPrice(!root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected)
            // The picker's selection is applied before AddonsViewModel is told that add-ons
            // changed and asked to sell them.
            vm.applySelection(subGroup?.code)
            // Flip the flag so observers notice the addons changed
            addonsViewModel?.addonsUpdated?.postValue(
                addonsViewModel?.addonsUpdated?.value ?: false == false
            )
            // A null sub-group code is passed on as an empty string.
            addonsViewModel?.sellSSRsOnPage(subGroup?.code ?: "", flow, sharedViewModel)

            // Dismissing leads to onDismiss, which runs the caller's callback.
            dismiss()
        }



        // The confirm listener is still attached here; only the price, buttons and bottom bar are
        // hidden.
        if (justInfo) {
            root.findViewById<View>(R.id.divider).isVisible = false
            root.findViewById<TextView>(R.id.booking_picker_price_disclaimer).isVisible = false
            root.findViewById<TextView>(R.id.booking_picker_price).isVisible = false
            root.findViewById<TextView>(R.id.booking_picker_button).isVisible = false
            root.findViewById<AppCompatImageView>(R.id.booking_picker_checkmark).isVisible = false

            root.findViewById<ConstraintLayout>(R.id.addon_picker_bottom_bar).isVisible = false
        }
        // Sets the starting total and the button's label and selected state from the sold state
        // read above.
        updateTotalPrice(sold)


    }

    /**
     * Rounds the group's total to the currency's precision and prefixes the currency symbol and a
     * space. The sold flag then sets the button's label and isSelected, which the click handler
     * reads back as the current state.
     */
    private fun updateTotalPrice(sold: Boolean) {
        vm.getTotalPriceGeneric(getGroup()).roundDecimal(vm.currency)
            .let {
                val price =
                    "${vm.currencySymbol} ${it.displayPrice()}"
                root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text =
                    price
            }

        if (sold) {
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).text =
                getString(R.string.remove)
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected = true
        } else {
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).text =
                getString(R.string.confirm)
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected = false
        }
    }

    /**
     * An empty string stands in for a missing sub-group code in every vm call that uses it.
     */
    private fun getGroup() = subGroup?.code ?: ""

    override fun getTitleText(): String? {
        return subGroup?.title
    }

    /**
     * Only wired for the insurance code, where the terms view is made visible.
     */
    private fun callTermsAndConditions() {
        root.findViewById<AppCompatTextView>(R.id.terms_and_conditions).setOnSingleClickListener {
            // The URL comes from a localized string; if it is blank, the tap does nothing.
            val url =
                mainViewModel.getLocalizedString("terms_conditions_covergenie", requireContext())

            // The tag lookup keeps a second dialog from being stacked while one is already showing
            // under this tag.
            if (childFragmentManager.findFragmentByTag("WebviewFragmentDialog") == null) {
                if (url.isNotBlank()) {
                    // The first tap builds the dialog; later taps update the cached instance's url
                    // and title instead.
                    if (webviewFragmentDialog == null) {
                        webviewFragmentDialog =
                            WebviewFragmentDialog.build(
                                getString(R.string.terms_and_conditions),
                                url
                            )
                    } else {
                        webviewFragmentDialog?.url = url
                        webviewFragmentDialog?.title = getString(R.string.terms_and_conditions)

                    }
                    // Guards against showing an instance that is still attached to a fragment
                    // manager.
                    if (webviewFragmentDialog?.isAdded == false) {
                        webviewFragmentDialog?.show(
                            childFragmentManager,
                            "WebviewFragmentDialog"
                        )
                    }
                }
            }
        }
    }
}
