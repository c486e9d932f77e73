/*
 * Bottom sheet that shows one SSR subgroup's HTML description and price for a single passenger,
 * and lets the user add or remove it. newInstance stores the subgroup, passenger number, payment
 * view model and callback as plain fields. onCreateView then inflates the layout into root, and
 * onViewCreated sets up the header buttons, refreshes PickerViewModel with the subgroup code and
 * calls initView. The current selection lives only on the confirm button's isSelected flag:
 * updateTotalPrice writes it together with the total and the button label, and the click handler
 * reads it back to flip it.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.utils.roundDecimal
import java.math.BigDecimal

class BookingSelectionLivePicker : BaseBottomSheet() {

    /**
     * Assigned in onCreateView, so initView and updateTotalPrice may only run after the layout is
     * inflated.
     */
    lateinit var root: View
    private var subGroup: SSRSubGroup? = null
    val vm: PickerViewModel by viewModels()
    /**
     * These fields are set only through newInstance; a sheet built any other way keeps null for
     * them and 0 for the passenger number.
     */
    var paymentViewModel: PaymentViewModel? = null
    private var callback: ((value: Boolean) -> Unit)? = null
    private var passengerNumber = 0

    companion object {
        fun newInstance(
            subGroup: SSRSubGroup?, paymentViewModel: PaymentViewModel? = null,
            passengerNumber: Int = 0, callback: ((value: Boolean) -> Unit)?
        ): BookingSelectionLivePicker {
            return BookingSelectionLivePicker().apply {
                this.subGroup = subGroup
                this.passengerNumber = passengerNumber
                this.paymentViewModel = paymentViewModel
                callback?.let {
                    this.callback = it
                }
            }
        }
    }

    override fun getTitleText(): String? {
        return subGroup?.title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.addon_picker_layout_booking_html, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showClearButton(false)
        showLeftClose(true)
        showRightConfirm(false)
        // Passes a null code when no subgroup was supplied.
        vm.refreshForNewPicker(subGroup?.code)
        initView()
    }

    private fun getGroup() = subGroup?.code.orEmpty()

    private fun initView() {
        root.findViewById<WebView>(R.id.content_html).apply {
            setBackgroundColor(Color.WHITE)
        }
        // A missing description loads an empty page.
        root.findViewById<WebView>(R.id.content_html)
            .loadDataWithBaseURL(null, subGroup?.description ?: "", "text/html", "UTF-8", null)

        // Without a payment view model or a price, the formatted argument is null.
        root.findViewById<TextView>(R.id.booking_picker_price).apply {
            text = getString(
                R.string.price_format_help,
                vm.currencySymbol,
                paymentViewModel?.getSSRPrice(
                    subGroup?.code.orEmpty(), passengerNumber
                )?.roundDecimal(vm.currency)
                    ?.displayPrice()
            )
        }

        root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_title).text =
            getString(R.string.cart_total_currency, vm.currency)

        // Without a payment view model the sheet starts in the unselected state.
        val isSelected =
            paymentViewModel?.isSSRSelected(subGroup?.code.orEmpty(), passengerNumber) ?: false
        root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).apply {
            // Toggles the selection, reports the new state and closes the sheet
            setOnClickListener {
                // The flag is flipped before the callback runs, so the callback gets the new
                // state; for example, a selected item calls updateTotalPrice(false), which clears
                // the flag, so the callback receives false.
                updateTotalPrice(this.isSelected.not())
                callback?.invoke(this.isSelected)
                dismiss()
            }
        }

        // The initial state decides the first total and whether the button reads Remove or
        // Confirm.
        updateTotalPrice(isSelected)
    }

    private fun updateTotalPrice(sold: Boolean) {
        // Falls back to zero when there is no payment view model or no price.
        val price = paymentViewModel?.getSSRPrice(subGroup?.code.orEmpty(), passengerNumber)
            ?.roundDecimal(vm.currency) ?: BigDecimal.ZERO

        // Selected shows the rounded price with Remove, and unselected shows zero with Confirm;
        // the button flag mirrors this for the click handler.
        if (sold) {
            root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text =
                "${vm.currencySymbol} ${price.displayPrice()}"
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).text =
                getString(R.string.remove)
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected = true
        } else {
            root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text =
                "${vm.currencySymbol} ${BigDecimal.ZERO.displayPrice()}"
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).text =
                getString(R.string.confirm)
            root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm).isSelected = false
        }
    }
}
