/*
 * Shows the cart as a full-size dialog and builds the per-journey price rows that split a cart's
 * taxes and fees into labelled totals. The fragment reads the cart from a view model shared with
 * the activity and fills its data-binding fields. On each non-null cart emission it builds an
 * outbound journey section, plus an inbound one when the cart has a return flight. The host should
 * call setTuaState or update, and setTotalDeferred, before the cart emits, because
 * populateJourneys reads those fields when it formats the total and builds the sections. The
 * companion's helpers take a cart and a journey reference, sum the amounts that match sets of
 * codes, and append one row per non-empty group to a given LinearLayout.
 */
package app.cart.journey

import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.analytics.Analytics
import app.hilt.BaseDialogFragment
import app.hilt.BaseDialogFragment.DialogSizeMode
import com.welrarex.android.R
import com.welrarex.android.databinding.DialogCartBinding as CartBinding
import app.ui.binding.TextPairBinding
import app.ui.binding.TitleSubtitleBinding
import app.util.normalizeAmount
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal

/**
 * Dialog fragment whose state comes from two places: newInstance (insurance flag and flow) and the
 * host's setters (deferred flag and totals). Both are read again on every populateJourneys call.
 */
class CartSummaryFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDismiss. The binding getter throws while this is null,
     * so code that can run outside that window checks _binding first, as populateJourneys does.
     */
    private var _binding: CartBinding? = null
    private val binding get() = _binding!!
    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.FULL
    /**
     * Assigned only in newInstance. It becomes binding.pending and each section's isShowingAll.
     */
    private var insuranceEnabled: Boolean = false
    /**
     * Starts true, so prices show and the deferred amount counts until the host calls setTuaState.
     * Passed on as showPrices and to formatTotalPrice.
     */
    private var includesDeferred: Boolean = true
    /**
     * Deferred amount handed to formatTotalPrice together with includesDeferred. It changes only
     * through setTuaState.
     */
    private var totalTua = BigDecimal.ZERO
    // ViewModel shared with the hosting activity
    private val viewModel: CartPriceViewModel by activityViewModels()
    /**
     * Second total handed to formatTotalPrice. Assigned only through setTotalDeferred.
     */
    private var totalDeferred = BigDecimal.ZERO

    /**
     * Rebuilt on every populateJourneys call, so each cart emission replaces the previous
     * sections. Both stay null until the first emission, and onResume skips them while null.
     */
    private var outboundPresenter: CartJourneySection? = null
    private var inboundPresenter: CartJourneySection? = null
    /**
     * Only newInstance assigns this, so a fragment created any other way throws when
     * populateJourneys reads it.
     */
    private lateinit var flow: TMAFlowType
    companion object Factory {
        /**
         * These values are kept in fields, not in arguments. retainInstance = true keeps this same
         * instance, with the fields, across activity re-creation.
         */
        fun newInstance(insuranceEnabled: Boolean = false, flow: TMAFlowType): CartSummaryFragment =
            CartSummaryFragment().apply {
                this.insuranceEnabled = insuranceEnabled
                retainInstance = true
                this.flow = flow
            }

        /**
         * Inflates one title/amount row with attachToRoot false, fills it, then adds it to
         * insuranceLayout. For example, a price of 12.5 shows as the cart currency's symbol
         * followed by the normalized, formatted amount.
         */
        fun addInsuranceRow(
            insuranceLayout: LinearLayout,
            context: Context,
            cart: CartRequest,
            insurancePrice: BigDecimal
        ) {
            val cs = cart.currency.currencySymbolFromCode()

            TextPairBinding.inflate(
                LayoutInflater.from(context),
                insuranceLayout,
                false
            ).apply {
                titleView.text = context.getString(R.string.international_insurance)
                subtitleView.text = "$cs ${normalizeAmount(insurancePrice, cart.currency).displayPrice()}"
            }.also {
                insuranceLayout.addView(it.root)
            }
        }

        /**
         * Appends the tax and fee rows for one journey, identified by reference. Amounts from the
         * cart's fees, the journey's passenger breakdown, SSRs and seats are grouped into separate
         * totals, and each total gets its own row. dni and ukin are fallback amounts, used only
         * when the cart has no SSR of that code for the journey. isReturn changes one label and
         * hides the taxesOther row.
         */
        fun addTaxRows(
            dni: BigDecimal,
            ukin: BigDecimal,
            taxLayout: LinearLayout,
            context: Context,
            includesDeferred: Boolean,
            cart: CartRequest,
            reference: String,
            includeSegmentFeesForEachPax: Boolean,
            isReturn: Boolean
        ) {
            val ssrs: List<SSR> = cart.ssrs
            val seatSelections = cart.seats
            val cs = cart.currency.currencySymbolFromCode()
            // Finds the first journey breakdown map that has this reference as a key. When none
            // has it, paymentPrice is null, the passenger loop below does nothing, and the groups
            // fed only by that loop stay zero.
            val paymentPrice: Price? = cart.priceBreakdown.journeyBreakDown.firstOrNull { journeyBreakdown ->
                journeyBreakdown.containsKey(reference)
            }?.get(reference)
            // Each accumulator becomes one row. taxes also collects the VC fee, SSR and seat
            // amounts; taxesOther also collects infant, DNI and UKIN amounts.
            var taxes = BigDecimal.ZERO
            var taxes2 = BigDecimal.ZERO
            var taxes3 = BigDecimal.ZERO
            var taxes4 = BigDecimal.ZERO
            var taxes5 = BigDecimal.ZERO
            var taxes6 = BigDecimal.ZERO
            var taxes7 = BigDecimal.ZERO
            var taxesMCES = BigDecimal.ZERO
            var taxesPlus = BigDecimal.ZERO
            var taxesVLU = BigDecimal.ZERO
            var taxesXV = BigDecimal.ZERO
            var taxesDI = BigDecimal.ZERO
            var taxesOther = BigDecimal.ZERO
            var taxesListVCSNs: List<SSRReference> = arrayListOf()

            // collects this journey's references of the VC fee
            cart.fees.firstOrNull {
                // Only the first fee with any of these three codes is read. Any later fee entry
                // with one of these codes is ignored.
                it.code == "VCSN" || it.code == "VCGR" || it.code == "VCUP"
            }?.references?.filter {
                it.journeyReference == reference
            }?.let {
                taxesListVCSNs = it
            }

            // sums this journey's DI fees when requested
            if (includeSegmentFeesForEachPax) {
                cart.fees.filter { it.code == "DI03" || it.code == "DI05" || it.code == "DI06" || it.code == "DI09" || it.code == "DI10" || it.code == "DI11" || it.code == "DI12" || it.code == "DI13" || it.code == "DI18" }
                    .flatMap { it.references }
                    .filter { it.journeyReference == reference }
                    .forEach {
                        // Every matching reference contributes total × quantity; for example,
                        // total 15 with quantity 2 adds 30.
                        taxesDI += it.price.total.times(
                            it.quantity.toBigDecimal()
                        )
                    }
            }

            // As with the VC fee, only the first MCES fee entry is read. Its references for this
            // journey each add total × quantity.
            cart.fees.firstOrNull { it.code == "MCES" }?.references?.filter {
                it.journeyReference == reference
            }?.forEach { fee ->
                val total = fee.price.total
                    .times(fee.quantity.toBigDecimal())

                taxesMCES += total
            }

            /* ===========================
             * PASSENGER LOOP
             * =========================== */
            paymentPrice?.paxBreakDown?.forEach { pax ->
                val paxCount = pax.count.toBigDecimal()

                // Every amount in this loop is scaled by both the passenger type's count and the
                // item's own count. For example, 2 passengers with an item of amount 10 and count
                // 3 add 60.
                pax.taxesAndServices.let { list ->

                    val pa = list.filter {
                        it.code == "MX" || it.code == "MX4" || it.code == "XO" ||
                                it.code == "XB" || it.code == "MX8" || it.code == "XO8" ||
                                it.code == "MX2" || it.code == "SV" || it.code == "PF1" ||
                                it.code == "N8" || it.code == "HN" || it.code == "PA" ||
                                it.code == "YS" || it.code == "YS1" || it.code == "PE" ||
                                it.code == "YSR19" || it.code == "YSS19" || it.code == "YSF19"
                    }
                    pa.forEach {
                        // All matching items are summed here, unlike the single-code groups below,
                        // which read only their first match.
                        taxes2 += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val ta = list.filter {
                        it.code == "MO" || it.code == "MO8" || it.code == "XB1" ||
                                it.code == "MO4" || it.code == "YS2" || it.code == "HN1" ||
                                it.code == "PA1" || it.code == "N81" || it.code == "SV1" ||
                                it.code == "PE1"
                    }
                    ta.forEach {
                        taxes += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val ad = list.filter { it.code == "CSF" }
                    // Only the first CSF entry counts. When there is none, amount zero and count
                    // one make this group add nothing. For example, 3 passengers × 5 × 1 adds 15
                    // to taxes3.
                    val adAmount = ad.firstOrNull()?.amount ?: BigDecimal.ZERO
                    val adCount = ad.firstOrNull()?.count?.toBigDecimal() ?: BigDecimal.ONE

                    taxes3 += (paxCount * adAmount * adCount)

                    val ae = list.filter {
                        it.code == "CFC1"
                    }
                    // Same first-match rule as CSF, feeding taxes4.
                    val aeAmount = ae.firstOrNull()?.amount ?: BigDecimal.ZERO
                    val aeCount = ae.firstOrNull()?.count?.toBigDecimal() ?: BigDecimal.ONE

                    taxes4 += (paxCount * aeAmount * aeCount)

                    val ar = list.filter {
                        it.code == "VLU" || it.code == "VPLU"
                    }
                    // Only the first VLU or VPLU entry in the list is used, whichever comes first.
                    val arAmount = ar.firstOrNull()?.amount ?: BigDecimal.ZERO
                    val arCount = ar.firstOrNull()?.count?.toBigDecimal() ?: BigDecimal.ONE

                    taxes5 += (paxCount * arAmount * arCount)

                    val ap = list.filter {
                        it.code == "VEG" || it.code == "VREG"
                    }
                    // Only the first VEG or VREG entry is used. It feeds taxes6, whose label
                    // depends on isReturn.
                    val apAmount = ap.firstOrNull()?.amount ?: BigDecimal.ZERO
                    val apCount = ap.firstOrNull()?.count?.toBigDecimal() ?: BigDecimal.ONE

                    taxes6 += (paxCount * apAmount * apCount)

                    val aq = list.filter {
                        it.code == "DOCO" || it.code == "IFCO"
                    }
                    // Unlike the groups just above, every DOCO and IFCO entry is summed.
                    aq.forEach {
                        taxesPlus += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val aj = list.filter {
                        it.code == "PLUS" || it.code == "VTS1"
                    }
                    aj.forEach {
                        taxes7 += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    // HW is counted only in the taxesOther group below, not in this total.
                    val ak = list.filter {
                        it.code == "XV" || it.code == "XD"
                    }
                    // The first XV or XD entry feeds taxesXV, which is shown only when
                    // includesDeferred is true.
                    val akAmount = ak.firstOrNull()?.amount ?: BigDecimal.ZERO
                    val akCount = ak.firstOrNull()?.count?.toBigDecimal() ?: BigDecimal.ONE

                    taxesXV += (paxCount * akAmount * akCount)
                }

                // Second pass over the same list. All four code sets below sum every match into
                // the single taxesOther total, shown as one row.
                pax.taxesAndServices.let { list ->

                    val af = list.filter {
                        it.code == "P5" || it.code == "HND1" || it.code == "HND2" ||
                                it.code == "R6" ||
                                it.code == "US" || it.code == "AY" ||
                                it.code == "XF" || it.code == "XY" || it.code == "YC" ||
                                it.code == "XA" || it.code == "UK" || it.code == "ZP"
                    }
                    af.forEach {
                        taxesOther += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val ag = list.filter {
                        it.code == "QQ" || it.code == "XC" || it.code == "PI" ||
                                it.code == "IF" || it.code == "IG" || it.code == "IM" ||
                                it.code == "IK" || it.code == "NW"
                    }
                    ag.forEach {
                        taxesOther += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val ah = list.filter {
                        it.code == "FS" || it.code == "A1AB" || it.code == "A1" ||
                                it.code == "B1CO" || it.code == "B1" ||
                                it.code == "PX" || it.code == "FC" ||
                                it.code == "HN2" || it.code == "FD" || it.code == "HD1"
                    }
                    ah.forEach {
                        taxesOther += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }

                    val ai = list.filter {
                        it.code == "AH" || it.code == "F3" ||
                                it.code == "FZ" || it.code == "CO" || it.code == "DG" ||
                                it.code == "JS" || it.code == "DY" || it.code == "HW" ||
                                it.code == "OU" || it.code == "S1"
                    }
                    ai.forEach {
                        taxesOther += (paxCount * it.amount
                            .times(it.count.toBigDecimal()))
                    }
                }
            }

            // Runs after the passenger loop and adds taxesAndFees × quantity, not total, for the
            // VC fee references collected earlier.
            taxesListVCSNs.forEach { ref ->
                taxes += ref.price.taxesAndFees
                    .times(ref.quantity.toBigDecimal())
            }

            // Every SSR except INFT adds its journey references' taxesAndFees × quantity into
            // taxes. INFT amounts go to taxesOther instead, further down.
            ssrs.filter { it.code != "INFT" }.forEach { booking ->
                booking.references.filter {
                    it.journeyReference == reference
                }.forEach { ref ->
                    taxes += ref.price.taxesAndFees
                        .times(ref.quantity.toBigDecimal())
                }
            }

            // A seat is matched when its reference is a substring of the journey reference. Each
            // seat detail adds its taxesAndFees once, with no quantity factor.
            seatSelections
                .filter { reference.contains(it.reference) }
                .flatMap { it.seatDetails }
                .forEach {
                    taxes += it.price.taxesAndFees
                }

            //add taxes for infant SSR
            ssrs.filter {
                it.code == "INFT"
            }.flatMap { it.references }.filter { it.journeyReference == reference }.forEach {
                taxesOther += it.price.taxesAndFees.times(it.quantity.toBigDecimal())
            }

            // The first row shows taxes plus taxes2. The next two rows show taxes2 and taxes on
            // their own, styled with an invisible icon, top padding and almost_black text.
            val taxesAll = taxes + taxes2

            // Shown only when the combined amount is positive. For example, taxes 8 and taxes2 40
            // show 48 here, then 40 and 8 in the two sub-rows.
            if (taxesAll > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.cart_vat)
                    subtitleView.text = "$cs ${normalizeAmount(taxesAll, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes2 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.setPadding(0, 4, 0, 0)
                    imageView.visibility = View.INVISIBLE
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                    subtitleView.setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                    titleView.text = context.getString(R.string.air_fare)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes2, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            // Uses >= instead of >, so this sub-row is added even when taxes is zero.
            if (taxes >= BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    imageView.visibility =
                        View.INVISIBLE
                    titleView.setPadding(0, 4, 0, 0)
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                    subtitleView.setTextColor(ContextCompat.getColor(context, R.color.almost_black))
                    titleView.text = context.getString(R.string.ancillaries)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes3 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.codeshare_fee)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes3, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes4 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.call_center_fee)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes4, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes5 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.vclub_plus_benefit)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes5, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes6 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    // isReturn chooses between the two labels for the same amount.
                    titleView.text =
                        if (isReturn) context.getString(R.string.vclub_classic_benefit_domestic) else context.getString(
                            R.string.vclub_classic_benefit
                        )
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes6, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxesPlus > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.combo_classic)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxesPlus, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxes7 > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.plus_benefit)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxes7, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxesDI > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.installment_fee)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxesDI, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            if (taxesXV > BigDecimal.ZERO) {
                // Both conditions must hold: a positive taxesXV and includesDeferred true.
                // Otherwise the amount is summed but never displayed.
                if (includesDeferred) {
                    TitleSubtitleBinding.inflate(
                        LayoutInflater.from(context),
                        taxLayout,
                        false
                    ).apply {
                        titleView.text = context.getString(R.string.cart_tua)
                        subtitleView.text =
                            "$cs ${normalizeAmount(taxesXV, cart.currency).displayPrice()}"
                    }.also {
                        taxLayout.addView(it.root)
                    }
                }
            }

            //check for DNI ssr. If there is none for this journey, dni is added instead
            val ssrDNI = ssrs
                .filter { it.code == "DNI" }
                .flatMap { it.references }
                .filter { reference.contains(it.segmentReference.toString()) }
            // A DNI reference matches when its segmentReference, as a string, occurs inside the
            // journey reference. Each match adds its price.total as stored, and dni is used only
            // when nothing matches.
            if (ssrDNI.isNotEmpty())
                ssrDNI.forEach {
                    val totalWithQuantity = it.price.total
                    taxesOther += totalWithQuantity
                }
            else
                taxesOther += dni

            //check for UKIN ssr. If there is none for this journey, ukin is added instead
            val ssrUKIN = ssrs
                .filter { it.code == "UKIN" }
                .flatMap { it.references }
                .filter { reference.contains(it.segmentReference.toString()) }
            // Same matching and fallback rule as DNI, applied to UKIN and ukin.
            if (ssrUKIN.isNotEmpty())
                ssrUKIN.forEach {
                    val totalWithQuantity = it.price.total
                    taxesOther += totalWithQuantity
                }
            else
                taxesOther += ukin

            // taxesOther is always accumulated, but its row is skipped whenever isReturn is true.
            if (taxesOther > BigDecimal.ZERO && !isReturn) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.cart_taxes)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxesOther, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }

            //only shows the MCES row if there are such fees (> BigDecimal.ZERO)
            if (taxesMCES > BigDecimal.ZERO) {
                TitleSubtitleBinding.inflate(
                    LayoutInflater.from(context),
                    taxLayout,
                    false
                ).apply {
                    titleView.text = context.getString(R.string.cart_mcp)
                    subtitleView.text =
                        "$cs ${normalizeAmount(taxesMCES, cart.currency).displayPrice()}"
                }.also {
                    taxLayout.addView(it.root)
                }
            }
        }
    }

    /**
     * Does nothing until the fragment is attached and its view binding exists, so calls before
     * onCreateView or after onDismiss return silently. It rebinds the cart and currency, then
     * formats the total from the three host-set values.
     */
    fun populateJourneys() {
        activity ?: return
        _binding ?: return

        binding.cart = viewModel.cart
        binding.currency = viewModel.cart.currency.currencySymbolFromCode()
        binding.totalPrice = viewModel.formatTotalPrice(totalDeferred, includesDeferred, totalTua)

        outboundPresenter = CartJourneySection(
            containerView = binding.journeyContainerOutbound,
            binding = binding.outboundCartJourneyEntryContainer,
            layoutInflater = layoutInflater,
            fragment = this,
            ctx = requireActivity(),
            outbound = true,
            cartViewModel = viewModel,
            showPrices = includesDeferred,
            isShowingAll = insuranceEnabled,
            flow = flow
        )

        // The inbound container is made visible here only when the cart has a return flight. This
        // method never hides it again.
        if (viewModel.cart.hasReturnFlight()) {
            binding.journeyContainerInbound.visibility = View.VISIBLE
            inboundPresenter = CartJourneySection(
                containerView = binding.journeyContainerInbound,
                binding = binding.inboundCartJourneyEntryContainer,
                layoutInflater = layoutInflater,
                fragment = this,
                ctx = requireActivity(),
                outbound = false,
                cartViewModel = viewModel,
                showPrices = includesDeferred,
                isShowingAll = insuranceEnabled,
                flow = flow
            )
        }
    }

    /**
     * Stores the deferred flag and amount. They take effect on the next populateJourneys call,
     * which the next cart emission triggers.
     */
    fun setTuaState(include: Boolean, totalTua: BigDecimal) {
        includesDeferred = include
        this.totalTua = totalTua
    }

    // The host passes whether the cart summary is shown with its deferred amounts, and the total.
    fun update(cartSummary: Boolean, total: BigDecimal) = setTuaState(cartSummary, total)

    /**
     * Like setTuaState, this only updates the field. Nothing is redrawn until populateJourneys
     * runs again.
     */
    fun setTotalDeferred(value: BigDecimal) {
        totalDeferred = value
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen under the class's simple name, cut to 255 characters, then refreshes
        // toggle visibility in any sections already built.
        Analytics.logScreen(CartSummaryFragment::class.java.simpleName.take(255))
        outboundPresenter?.refreshToggleVisibility()
        inboundPresenter?.refreshToggleVisibility()
    }

    /**
     * Sets up the dialog header so that only the left control shows, and it dismisses the dialog.
     * Binds the cart, its currency symbol and the insurance flag before the observer first fires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.include.dialogTitle.text = getString(R.string.cart)
        binding.include.dialogRightControl.visibility = View.GONE
        binding.include.dialogLeftControl.visibility = View.VISIBLE
        binding.include.dialogLeftControl.setOnClickListener { dismiss() }
        binding.cart = viewModel.cart
        binding.currency = viewModel.cart.currency.currencySymbolFromCode()
        binding.pending = insuranceEnabled
        // Tied to the view lifecycle, so emissions stop once the view is destroyed. A null cart
        // dismisses the dialog; any other value rebuilds both sections through populateJourneys.
        viewModel.getObservableCart().observe(viewLifecycleOwner) { cartRequest ->
            if (cartRequest == null) {
                // No cart to show, close the dialog
                dismiss()
            } else {
                populateJourneys()
            }
        }
    }
    /**
     * The binding is released here, on dismiss, so populateJourneys and the getter guard against
     * it being null afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _binding = null
    }
    /**
     * The binding's lifecycle owner is the fragment itself, not viewLifecycleOwner, so its
     * data-binding expressions follow the fragment's lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        return binding.root
    }
}
