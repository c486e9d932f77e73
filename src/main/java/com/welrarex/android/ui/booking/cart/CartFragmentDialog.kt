/*
 * Shows the booking cart as a full-screen dialog: it reads the cart from an activity-scoped
 * CartViewModel, binds the title, currency symbol and a total price, and builds one
 * CartJourneyPanel for the outbound journey, plus one for the return journey when the cart has
 * one. Each value emitted by the view model's observable cart triggers refresh, which recomputes
 * the total and creates the panels again; a null value closes the dialog. The companion's
 * calculateJourneyTaxes turns one journey's price breakdown, fees, SSRs and seats into
 * per-category totals and appends one row per positive total to a given layout. showTuaPrice and
 * updateTotalDeferredPrice only store values, so they affect the display from the next refresh
 * onward.
 */
package com.welrarex.android.ui.booking.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.databinding.DialogCartBinding
import com.welrarex.android.utils.roundDecimal

import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * Full-screen cart dialog built through build(); its total and journey panels are rebuilt by
 * refresh whenever the shared cart emits a non-null value.
 */
class CartFragmentDialog : BaseDialogFragmentHilt() {

    lateinit var binding: DialogCartBinding
    /**
     * Scoped to the activity, so the cart seen here is the same view model instance other
     * fragments of that activity use.
     */
    val cartViewModel: CartViewModel by activityViewModels()

    /**
     * Replaced by a new instance on every refresh; onResume works on whichever instance is
     * current.
     */
    private var outBoundJourneyPanel: CartJourneyPanel? = null
    /**
     * Stays null until a refresh sees a return flight, and keeps its last instance if a later
     * refresh does not.
     */
    private var inBoundJourneyPanel: CartJourneyPanel? = null
    /**
     * Set only by build(); passed to every panel and to the binding once in onViewCreated.
     */
    private var pendingPayment: Boolean = false
    /**
     * When false, refresh subtracts totalTuaPeice from the locally updated total and the panels
     * receive false as well.
     */
    private var showTuaPrice: Boolean = true
    /**
     * Amount subtracted from the locally updated total when showTuaPrice is false; it has no
     * effect otherwise.
     */
    private var totalTuaPeice: BigDecimal = ZERO
    /**
     * When positive and the cart status is UPDATED_LOCALLY, this value alone becomes the displayed
     * total, replacing the sum built from the view model.
     */
    private var totalDeferredPrice: BigDecimal = ZERO

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FULL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent and not attached; the dialog framework adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cart, null, false)
        // Lets binding expressions that read observable values follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both panels are optional, so a dialog resumed before any refresh skips these calls.
        outBoundJourneyPanel?.checkIfExpanded()
        inBoundJourneyPanel?.checkIfExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title bar comes from the shared dialog layout: the right control is hidden and the
        // left control serves as the close button.
        view!!.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.cart)
        view!!.findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.dialog_left_control).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.dialog_left_control).setOnClickListener {
            dismiss()
        }

        // Initial binding values; refresh sets cart and currency again and adds totalPrice, while
        // pending is only set here.
        binding.cart = cartViewModel.cart
        binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        binding.pending = pendingPayment

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so refresh
        // does not run against a dead view from this observer.
        cartViewModel.getObservableCart().observe(viewLifecycleOwner, {
            // A null cart means there is nothing to show, so the dialog closes instead of
            // refreshing.
            if (it == null) {
                dismiss()
            } else {
                refresh()
            }
        })
    }

    /**
     * Only stores the flag and amount; call it before the next refresh for the change to show in
     * the total and in the panels.
     */
    fun showTuaPrice(tuaInvolved: Boolean, totalTua: BigDecimal) {
        this.showTuaPrice = tuaInvolved
        this.totalTuaPeice = totalTua
    }

    /**
     * Rebinds the cart, picks the total price by cart status, and creates new journey panels for
     * the current state.
     */
    fun refresh() {
        // requireActivity() below throws when the fragment is detached, so a refresh arriving then
        // does nothing.
        if (activity == null) return
        binding.cart = cartViewModel.cart
        binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        // Not locally updated: the cart's own booking total is shown. Locally updated: the stored
        // deferred total if positive, otherwise booking total plus DNI, deferred and MCP amounts.
        // Example: total 100, DNI 5, deferred 0, MCP 3 shows 108, or 100 when showTuaPrice is
        // false and totalTuaPeice is 8.
        binding.totalPrice = if (cartViewModel.cart.status != "UPDATED_LOCALLY") {//if the cart is not locally updated
            cartViewModel.cart.getTotalBookingPriceNumerical().roundDecimal(cartViewModel.cart.currency).displayPrice()
        } else {
            // Only a strictly positive value wins; zero, the initial value, falls through to the
            // computed sum.
            if (totalDeferredPrice > ZERO) {
                totalDeferredPrice.roundDecimal(cartViewModel.cart.currency).displayPrice()
            } else if (!showTuaPrice) {
                (cartViewModel.cart.getTotalBookingPriceNumerical() + cartViewModel.calculateTotalDNI()).minus(totalTuaPeice)
                    .plus(cartViewModel.calculateDeferredForJourney()).plus(cartViewModel.calculateMCPFeeForJourney())
                    .roundDecimal(cartViewModel.cart.currency).displayPrice()
            } else {
                (cartViewModel.cart.getTotalBookingPriceNumerical() + cartViewModel.calculateTotalDNI())
                    .plus(cartViewModel.calculateDeferredForJourney()).plus(cartViewModel.calculateMCPFeeForJourney())
                    .roundDecimal(cartViewModel.cart.currency).displayPrice()
            }
        }
        // The boolean true marks the outbound journey; the inbound panel below passes false.
        outBoundJourneyPanel = CartJourneyPanel(
            requireView().findViewById(R.id.journey_container_outbound),
            layoutInflater,
            this,
            requireActivity(),
            true,
            cartViewModel,
            showTuaPrice,
            pendingPayment
        )
        // The inbound container is made visible only here; when the cart has no return flight, its
        // visibility is left as the layout or an earlier refresh set it.
        if (cartViewModel.cart.hasReturnFlight()) {
            requireView().findViewById<LinearLayout>(R.id.journey_container_inbound).visibility =
                View.VISIBLE
            inBoundJourneyPanel = CartJourneyPanel(
                requireView().findViewById(R.id.journey_container_inbound),
                layoutInflater,
                this,
                requireActivity(),
                false,
                cartViewModel,
                showTuaPrice,
                pendingPayment
            )
        }
    }

    /**
     * Stores the value only; it is read by the next refresh when the cart status is
     * UPDATED_LOCALLY.
     */
    fun updateTotalDeferredPrice(value: BigDecimal) {
        this.totalDeferredPrice = value
    }

    companion object {

        /**
         * Tag string for identifying this dialog, for example when it is shown or looked up
         * through a FragmentManager.
         */
        const val tag = "CartFragmentDialog"

        /**
         * pendingPayment is written straight to the instance field rather than to arguments.
         */
        fun build(pendingPayment: Boolean = false): CartFragmentDialog {
            val fragment = CartFragmentDialog()
            fragment.pendingPayment = pendingPayment
            // retainInstance keeps this same instance across configuration changes, which
            // preserves the fields set here and by the setters.
            fragment.retainInstance = true
            return fragment
        }

        /**
         * Sums one journey's charges by category and appends one cart_taxes_list_item row per
         * positive total to taxLayout, in a fixed order: VAT, air fare, ancillaries, codeshare,
         * call center, VClub plus, VClub classic, combo, plus, installment, TUA, taxes, MCP.
         * Existing children of taxLayout are left in place, so the rows are only ever added.
         */
        fun calculateJourneyTaxes(
            dni: BigDecimal,
            taxLayout: LinearLayout,
            context: Context,
            showTua: Boolean = true,
            cart: CartRequest,
            reference: String,
            outbound: Boolean,
            isDomestic: Boolean
        ) {
            // Assigned once, after every ancillary and air fare amount is known: the sum of those
            // two totals.
            var totalVat = ZERO
            val ssrList = cart.ssrs
            // Every code in this list also appears in taxesCodes, where it is counted as part of
            // totalTax.
            val codeshareFeeCodes = listOf("A1", "A1AB", "B1", "B1CO", "QQ", "XC", "P5")
            // Fee codes summed into the installment total, and only for the outbound journey.
            val deferredJourneyCodes = arrayListOf("DI03", "DI05", "DI06", "DI09", "DI10", "DI11", "DI12", "DI13", "DI18")
            // Breakdown tax codes summed into totalAirFareVat.
            val airFareVatCodes = arrayListOf(
                "MX",
                "MX4",
                "XO",
                "XB",
                "MX8",
                "XO8",
                "MX2",
                "SV",
                "PF1",
                "N8",
                "HN",
                "PA",
                "YS",
                "YS1",
                "PE"
            )
            // Breakdown tax codes summed into totalAncillariesVat, which also collects voucher,
            // SSR and seat taxes further down.
            val ancillariesVatCodes =
                arrayListOf("MO", "MO8", "XB1", "MO4", "YS2", "HN1", "PA1", "N81", "SV1", "PE1")
            // Breakdown codes summed into totalTax; HW is also matched by the TUA lookup below, so
            // an HW amount feeds both totals.
            val taxesCodes = arrayListOf("P5",
                "HND1", "HND2", "R6", "US", "AY", "XF", "XY", "YC", "XA", "UK", "ZP", "QQ", "XC", "PI", "IF",
                "IG", "IM", "IK", "NW", "FS", "A1AB", "A1", "B1CO", "B1", "PX",
                "FC", "FD", "HD1", "HN2", "AH", "F3", "FZ", "CO", "DG", "JS",
                "DY", "HW", "OU")
            val seats = cart.seats
            val netPriceValue = cart.priceBreakdown
            // Finds the first breakdown map that has this journey reference as a key; without one,
            // every breakdown-based total stays zero.
            val journeyBreakDown = netPriceValue.journeyBreakDown.firstOrNull { it.containsKey(reference) }
            val journeyPriceBreakDown = journeyBreakDown?.get(reference)
            var totalTax = ZERO
            var totalAirFareVat = ZERO
            var totalAncillariesVat = ZERO
            var totalCodeshareFee = ZERO
            var totalCallCenterFee = ZERO
            var totalVClubPlus = ZERO
            var totalTua = ZERO
            var totalVClubClassic = ZERO
            var totalComboClassic = ZERO
            var totalPlusDiscount = ZERO
            var totalDeferredJourneyPrice = ZERO
            var totalMCPFee = ZERO
            // Only the first fee carrying any of these three codes is used; a second matching fee
            // is not read.
            val vouchers = cart.fees.firstOrNull {
                it.code == "VCSN" || it.code == "VCGR" || it.code == "VCUP"
            }
            val vouchersForJourney = vouchers?.references?.filter { it.journeyReference == reference }
            // Deferred fees are added only when outbound is true, so the inbound rows never show
            // the installment row.
            if (outbound) {
                // Collects the references of every fee whose code is in deferredJourneyCodes and
                // keeps those for this journey; each adds price.total times quantity, for example
                // 12.50 × 2 = 25.00.
                val feesWithRef = cart.fees.filter { fee -> fee.code in deferredJourneyCodes }.flatMap { it.references.orEmpty() }.filter { it.journeyReference == reference }
                feesWithRef.forEach {
                    val currentTotalValue = totalDeferredJourneyPrice
                    val priceToAdd = it.price.total.times(it.quantity.toBigDecimal())
                    totalDeferredJourneyPrice = currentTotalValue.add(priceToAdd)
                }
            }
            // Only the first MCES fee is read; its references for this journey add price.total
            // times quantity to totalMCPFee.
            val mcpAddon = cart.fees.firstOrNull { fee -> fee.code == "MCES" }
            mcpAddon?.let { addOn ->
                addOn.references?.filter { it.journeyReference == reference }
                    ?.forEach {
                        val currentTotalValue = totalMCPFee
                        val priceToAdd = it.price.total.times(it.quantity.toBigDecimal())
                        totalMCPFee = currentTotalValue.add(priceToAdd)
                    }
            }
            // Despite its name this holds the currency symbol, which prefixes every price text
            // below.
            val currencyCode = cart.currency.currencySymbolFromCode()
            // Each pax breakdown entry weights its amounts by its passenger count, so every amount
            // added below is paxCount × amount × tax count.
            journeyPriceBreakDown?.paxBreakDown?.forEach {
                val paxCount = it.count.toLong()
                with(it.taxesAndServices) {
                    // Every matching entry is added. Example: 2 passengers, amount 10.50, count 1
                    // adds 21.00.
                    this.filter { tax -> tax.code in airFareVatCodes }.forEach { airFareVat ->
                        val currentTotalValue = totalAirFareVat
                        val priceToAdd =
                            BigDecimal.valueOf(paxCount).times(airFareVat.amount).times(BigDecimal.valueOf(airFareVat.count.toLong()))
                        totalAirFareVat = currentTotalValue.add(priceToAdd)
                    }
                    this.filter { tax -> tax.code in ancillariesVatCodes }.forEach { ancillariesVat ->
                        val currentTotalValue = totalAncillariesVat
                        val priceToAdd =
                            BigDecimal.valueOf(paxCount).times(ancillariesVat.amount).times(BigDecimal.valueOf(ancillariesVat.count.toLong()))
                        totalAncillariesVat = currentTotalValue.add(priceToAdd)
                    }
                    // find returns only the first CSF entry. When it is absent the amount falls
                    // back to ZERO and the count to ONE, so the product added is zero; the call
                    // center, VClub, plus and TUA lookups below follow the same rule.
                    val taxAmount = this.find { tax -> tax.code == "CSF" }
                    val currentTotalValue = totalCodeshareFee
                    val priceToAdd = BigDecimal.valueOf(paxCount).times(taxAmount?.amount ?: ZERO)
                        .times(if (taxAmount != null) BigDecimal.valueOf(taxAmount.count.toLong()) else BigDecimal.ONE)
                    totalCodeshareFee = currentTotalValue.add(priceToAdd)
                    val callCenterFee = this.find { tax -> tax.code == "CFC1" }
                    val currentCallCenterFeeTotalValue = totalCallCenterFee
                    val callCenterPriceToAdd =
                        BigDecimal.valueOf(paxCount).times(callCenterFee?.amount ?: ZERO)
                            .times(if (callCenterFee != null) BigDecimal.valueOf(callCenterFee.count.toLong()) else BigDecimal.ONE)
                    totalCallCenterFee = currentCallCenterFeeTotalValue.add(callCenterPriceToAdd)
                    // Either code counts here, but only the first entry found, so a breakdown with
                    // both codes adds only one of them.
                    val vClubPlus = this.find { tax -> tax.code == "VLU" || tax.code == "VPLU" }
                    val currentVClubTotalValue = totalVClubPlus
                    val vClubPriceToAdd =
                        BigDecimal.valueOf(paxCount).times(vClubPlus?.amount ?: ZERO)
                            .times(if (vClubPlus != null) BigDecimal.valueOf(vClubPlus.count.toLong()) else BigDecimal.ONE)
                    totalVClubPlus = currentVClubTotalValue.add(vClubPriceToAdd)
                    val vClubClassic = this.find { tax -> tax.code == "VEG" || tax.code == "VREG" }
                    val currentVClubClassicTotalValue = totalVClubClassic
                    val vClubClassicPriceToAdd = BigDecimal.valueOf(paxCount).times(vClubClassic?.amount ?: ZERO)
                        .times(if (vClubClassic != null) BigDecimal.valueOf(vClubClassic.count.toLong()) else BigDecimal.ONE)
                    totalVClubClassic = currentVClubClassicTotalValue.add(vClubClassicPriceToAdd)
                    // Unlike the single lookups, filter keeps every DOCO and IFCO entry, so both
                    // are added when present.
                    val combo = this.filter { tax -> tax.code == "DOCO" || tax.code == "IFCO" }
                    combo.forEach { combo ->
                        val currentTotalValue = totalComboClassic
                        val priceToAdd = BigDecimal.valueOf(paxCount).times(combo.amount)
                            .times(BigDecimal.valueOf(combo.count.toLong()))
                        totalComboClassic = currentTotalValue.add(priceToAdd)
                    }
                    val plusDiscount = this.find { tax -> tax.code == "PLUS" }
                    val currentPlusDiscountTotalValue = totalPlusDiscount
                    val plusDiscountPriceToAdd =
                        BigDecimal.valueOf(paxCount).times(plusDiscount?.amount ?: ZERO)
                            .times(if (plusDiscount != null) BigDecimal.valueOf(plusDiscount.count.toLong()) else BigDecimal.ONE)
                    totalPlusDiscount = currentPlusDiscountTotalValue.add(plusDiscountPriceToAdd)
                    // TUA is summed whatever showTua is; the flag only decides below whether its
                    // row is shown.
                    val tua = this.find { tax -> tax.code == "XV" || tax.code == "XD" || tax.code == "HW" }
                    val currentTuaTotalValue = totalTua
                    val tuaPriceToAdd = BigDecimal.valueOf(paxCount).times(tua?.amount ?: ZERO)
                        .times(if (tua != null) BigDecimal.valueOf(tua.count.toLong()) else BigDecimal.ONE)
                    totalTua = currentTuaTotalValue.add(tuaPriceToAdd)
                    this.filter { tax -> tax.code in taxesCodes }.forEach { tax ->
                        val currentTaxTotalValue = totalTax
                        val taxPriceToAdd =
                            BigDecimal.valueOf(paxCount).times(tax.amount).times(BigDecimal.valueOf(tax.count.toLong()))
                        totalTax = currentTaxTotalValue.add(taxPriceToAdd)
                    }
                }
            }
            // Voucher taxes for this journey count as ancillary VAT, each as taxesAndFees times
            // quantity.
            vouchersForJourney?.forEach { vouchers ->
                val currentTotalValue = totalAncillariesVat
                val priceToAdd = vouchers.price.taxesAndFees.times(vouchers.quantity.toBigDecimal())
                totalAncillariesVat = currentTotalValue.add(priceToAdd)
            }
            // Every SSR except INFT adds its taxesAndFees times quantity to ancillaries for this
            // journey; INFT is handled below and counts as tax instead.
            ssrList.filter { it.code != "INFT" }.flatMap { it.references.orEmpty() }.filter {
                it.journeyReference == reference
            }.forEach { ssr ->
                val currentTotalValue = totalAncillariesVat
                val priceToAdd = ssr.price.taxesAndFees.times(ssr.quantity.toBigDecimal())
                totalAncillariesVat = currentTotalValue.add(priceToAdd)
            }
            // A seat matches when its reference is a substring of this journey reference; each
            // seat detail adds its taxesAndFees once, with no quantity factor.
            seats.filter { reference.contains(it.reference) }
                .flatMap { seat -> seat.seatDetails.orEmpty() }
                .forEach { seatPrice ->
                    val currentTotalValue = totalAncillariesVat
                    val priceToAdd = seatPrice.price.taxesAndFees
                    totalAncillariesVat = currentTotalValue.add(priceToAdd)
                }
            // INFT SSR references for this journey add taxesAndFees times quantity to totalTax,
            // not to ancillaries.
            ssrList.filter { ssr ->
                ssr.code == "INFT"
            }.flatMap { it.references.orEmpty() }.filter {
                it.journeyReference == reference
            }.forEach { ssr ->
                val currentTotalValue = totalTax
                val priceToAdd = ssr.price.taxesAndFees.times(ssr.quantity.toBigDecimal())
                totalTax = currentTotalValue.add(priceToAdd)
            }
            // Example: ancillaries 4.00 and air fare 6.00 give a VAT row of 10.00, followed by the
            // two rows below as its parts.
            totalVat = totalAncillariesVat.add(totalAirFareVat)
            // Each row is added only for a strictly positive total, so zero or negative totals
            // produce no row.
            if (totalVat > ZERO) {
                val taxVatListItem =
                    LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.cart_vat)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text = "$currencyCode ${totalVat.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // The air fare and ancillaries rows hide their image, add top padding and use darker
            // text, which sets them apart from the main VAT row above them.
            if (totalAirFareVat > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).setPadding(0, 4, 0, 0)
                taxVatListItem.findViewById<ImageView>(R.id.tax_image).visibility = View.INVISIBLE
                taxVatListItem.findViewById<TextView>(R.id.tax_name).setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                taxVatListItem.findViewById<TextView>(R.id.tax_price).setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.air_fare)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalAirFareVat.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            if (totalAncillariesVat > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<ImageView>(R.id.tax_image).visibility = View.INVISIBLE
                taxVatListItem.findViewById<TextView>(R.id.tax_name).setPadding(0, 4, 0, 0)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                taxVatListItem.findViewById<TextView>(R.id.tax_price).setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.ancillaries)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalAncillariesVat.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // The codeshare, call center and plus rows use the default row styling with fixed
            // labels.
            if (totalCodeshareFee > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.codeshare_fee)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalCodeshareFee.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            if (totalCallCenterFee > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.call_center_fee)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalCallCenterFee.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            if (totalVClubPlus > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.vclub_plus_benefit)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalVClubPlus.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // The VClub classic and combo labels switch on isDomestic; the amount shown does not.
            if (totalVClubClassic > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(
                    if (isDomestic) R.string.vclub_classic_benefit_domestic
                    else R.string.vclub_classic_benefit
                )
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalVClubClassic.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            if (totalComboClassic > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(
                    if (isDomestic) R.string.combo_classic_domestic
                    else R.string.combo_classic
                )
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalComboClassic.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            if (totalPlusDiscount > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.plus_benefit)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalPlusDiscount.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // Shown only for outbound calls, because the deferred total is filled only when
            // outbound is true.
            if (totalDeferredJourneyPrice > ZERO) {
                val taxVatListItem =
                    LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.installment_fee)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalDeferredJourneyPrice.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // The only row that depends on showTua; totalTua is still computed when it is false.
            if (totalTua > ZERO && showTua) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.cart_tua)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text = "$currencyCode ${totalTua.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // If the cart has a DNI SSR, its references for this journey are added, and the dni
            // argument is ignored. Only when there is no DNI SSR is dni added.
            val dniSsr = cart.ssrs.firstOrNull {
                it.code == "DNI"
            }
            if (dniSsr != null) {
                // Each reference for this journey adds its full price total rather than
                // taxesAndFees.
                dniSsr.references.filter { it.journeyReference == reference }.forEach {
                    totalTax += it.price.total
                }
            } else {
                totalTax += dni
            }
            // This taxes row comes after the TUA row because the DNI amount has to be added into
            // totalTax first.
            if (totalTax > ZERO) {
                val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.cart_taxes)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalTax.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
            // MCP is the last row and is shown for any journey whose reference the MCES fee lists.
            if (totalMCPFee > ZERO) {
                val taxVatListItem =
                    LayoutInflater.from(context).inflate(R.layout.cart_taxes_list_item, taxLayout, false)
                taxVatListItem.findViewById<TextView>(R.id.tax_name).text = context.getString(R.string.cart_mcp)
                taxVatListItem.findViewById<TextView>(R.id.tax_price).text =
                    "$currencyCode ${totalMCPFee.roundDecimal(cart.currency).displayPrice()}"
                taxLayout.addView(taxVatListItem)
            }
        }

        /**
         * Appends one insurance row showing insurancePrice rounded for the cart currency and
         * prefixed with its symbol; existing rows in insuranceLayout are kept, so each call adds
         * another row.
         */
        fun calculateInternationalInsurance(
            insuranceLayout: LinearLayout,
            context: Context,
            cart: CartRequest,
            insurancePrice: BigDecimal
        ) {
            val currencyCode = cart.currency.currencySymbolFromCode()
            val taxVatListItem = LayoutInflater.from(context).inflate(R.layout.cart_international_insurance_list_item, insuranceLayout, false)
            taxVatListItem.findViewById<TextView>(R.id.insurance_name).text = context.getString(R.string.international_insurance)
            taxVatListItem.findViewById<TextView>(R.id.insurance_price).text =
                "$currencyCode ${insurancePrice.roundDecimal(cart.currency).displayPrice()}"
            insuranceLayout.addView(taxVatListItem)
        }
    }
}
