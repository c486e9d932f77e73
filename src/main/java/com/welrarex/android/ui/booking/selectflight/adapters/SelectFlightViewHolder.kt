/*
 * Binds one flight journey row of a RecyclerView in which the user picks a fare for that journey.
 * bind fills three fare tabs from either the regular products or the VClub products, which it
 * finds in journey.products by FareProducts ordinal. Each shown price spreads the route's dni
 * amount over all passengers, infants included, and then has tuaForJourney subtracted. Tab clicks,
 * member-tab clicks and item-box clicks all read and write the selectedPosition field and the
 * binding variables vclub, regular and selected, and they report choices to the adapter through
 * the listener callbacks. On the inbound leg, syncMemberTabs, refreshState and disableAllTabs lock
 * the row to the fare family given by selectFlightViewModel.selectedBookingClass. syncMemberTabs
 * needs bind to have run first, because it starts by clicking the member tabs whose handlers bind
 * installs.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.station.FlagType
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.model.FareProducts
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import app.content.StringListAdapter as SimpleTextAdapter
import com.welrarex.android.utils.displayPrice
import com.welrarex.android.utils.isRegularAvailable
import com.welrarex.android.utils.isVClubAvailable
import com.welrarex.android.utils.lowestDisplayPriceRegular
import com.welrarex.android.utils.lowestDisplayPriceVClub
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency

/**
 * Holds the per-row selection state in selectedPosition and the data-binding variables. bind sets
 * all the views and handlers again each time the holder is reused, so every handler it installs
 * captures the journey and position of the latest bind call.
 */
class SelectFlightViewHolder(
    val inflater: LayoutInflater,
    val binding: ListItemSelectFlightBinding,
    val selectFlightViewModel: SelectFlightViewModel,
    outbound: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the FareProducts ordinal of the fare selected in this row, or -1 when none is
     * selected. It is used as an index into journey.products and is compared against the BASIC,
     * CLASSIC, PLUS and VCLUB_* ordinals throughout the class.
     */
    var selectedPosition = -1

    /**
     * Runs inside itemView.run, so the bare context and resources refer to the item view. listener
     * receives (position, product ordinal) when a fare tab is chosen. compareListener receives the
     * ordinal of the selected tab, or -1. collapseListener receives position whenever this row
     * opens. outbound decides whether tabs stay free to choose (outbound) or are locked to the
     * selected booking class (inbound).
     */
    fun bind(
        journey: Journey,
        position: Int,
        selectedJourneyIndex: Int,
        selectedProductIndex: Int,
        listener: (journeyIndex: Int, productIndex: Int) -> Unit,
        compareListener: (Journey, Int, Int) -> Unit,
        detailsListener: (Journey) -> Unit,
        collapseListener: (Int) -> Unit,
        outbound: Boolean,
        tuaForJourney: BigDecimal
    ) = `itemView`.run {
        // Redeclared as var so that the tab click lambdas below can assign to them when a fare is
        // picked. The captured copies belong to this bind call only.
        var selectedJourneyIndex = selectedJourneyIndex
        var selectedProductIndex = selectedProductIndex

        // booking classes
        val basicClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.BASIC.ordinal)?.fares?.first()?.bookingClass
            )
        // Each class comes from the first fare of the product at that ordinal. getOrNull gives
        // null when the products list is shorter than the ordinal, but an empty fares list makes
        // first() throw NoSuchElementException.
        val classicClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.CLASSIC.ordinal)?.fares?.first()?.bookingClass
            )
        val plusClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.PLUS.ordinal)?.fares?.first()?.bookingClass
            )
        val vclubBasicClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.VCLUB_BASIC.ordinal)?.fares?.first()?.bookingClass
            )
        val vclubClassicClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.VCLUB_CLASSIC.ordinal)?.fares?.first()?.bookingClass
            )
        val vclubPlusClass =
            selectFlightViewModel.getBookingClass(
                journey.products.getOrNull(FareProducts.VCLUB_PLUS.ordinal)?.fares?.first()?.bookingClass
            )

        // DNI amount added to the prices of this route
        val dni =
            selectFlightViewModel.getAddedDNI(
                origin = journey.origin,
                destination = journey.destination
            )

        // check if the flight needs government approval
        val govApproval = selectFlightViewModel.getGovernmentApproval(journey)
        // Both government-approval views get the same text and always share one visibility.
        if (govApproval != null) {
            binding.selectFlightGovernmentApproval.visibility = View.VISIBLE
            binding.selectFlightGovernmentApproval1.visibility = View.VISIBLE
            with(binding.selectFlightGovernmentApproval) { text = govApproval }
            with(binding.selectFlightGovernmentApproval1) { text = govApproval }
        } else {
            binding.selectFlightGovernmentApproval.visibility = View.GONE
            binding.selectFlightGovernmentApproval1.visibility = View.GONE
        }

        // Domestic journeys show the three domestic views under the Basic and Classic tabs and
        // hide the tab images. For international journeys this block changes nothing, so the
        // visibilities from the layout or from an earlier bind stay in place.
        if (!journey.isInternational()) {
            with(binding) {
                tabImage1.visibility = View.GONE
                tabBasicDomestic1.visibility = View.VISIBLE
                tabBasicDomestic2.visibility = View.VISIBLE
                tabBasicDomestic3.visibility = View.VISIBLE
                tabImage2.visibility = View.GONE
                tabImage22.visibility = View.GONE
                tabClassicDomestic1.visibility = View.VISIBLE
                tabClassicDomestic2.visibility = View.VISIBLE
                tabClassicDomestic3.visibility = View.VISIBLE
            }
        }

        // vclub starts false on every bind. Only the VClub branches of the restore chain below set
        // it to true, and the tab prices, titles and the delayed member-tab sync all read it
        // afterwards.
        binding.bookingViewModel = selectFlightViewModel
        binding.journey = journey
        binding.vclub = false

        // Apply the model to options
        selectedPosition =
            if (position == selectedJourneyIndex) selectedProductIndex else -1

        // check if all pax fit on this flight
        if (!journey.isAvailable(selectFlightViewModel.getSearchFlightForm().ticket.getTotal())) {
            // A journey that cannot seat ticket.getTotal() passengers shows no selection, even
            // when the adapter's indices point at this row.
            selectedPosition = -1
        }

        // set value to indicate whether is selected or not
        binding.selected = selectedPosition > -1

        // Restores the selection saved by the adapter. For example, when selectedPosition equals
        // the VCLUB_CLASSIC ordinal, tab2 is selected and vclub becomes true. The products list is
        // indexed directly here, so it must hold an entry at that ordinal. When a booking class is
        // null, selectFare is skipped but the tab is still selected.
        if (selectedPosition == FareProducts.BASIC.ordinal) {
            val price = journey.products[FareProducts.BASIC.ordinal].displayPrice
            selectedTab1(binding.tabs)
            // The symbol is empty unless the product's currency is a three-letter code (see the
            // shortSymbol extension at the end of the class).
            val symbol = price?.shortSymbol().orEmpty()
            if (basicClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    basicClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
        } else if (selectedPosition == FareProducts.CLASSIC.ordinal) {
            val price = journey.products[FareProducts.CLASSIC.ordinal].displayPrice
            selectedTab2(binding.tabs)
            val symbol = price?.shortSymbol().orEmpty()
            if (classicClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    classicClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
        } else if (selectedPosition == FareProducts.PLUS.ordinal) {
            val price = journey.products[FareProducts.PLUS.ordinal].displayPrice
            selectedTab3(binding.tabs)
            val symbol = price?.shortSymbol().orEmpty()
            if (plusClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    plusClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
        } else if (selectedPosition == FareProducts.VCLUB_BASIC.ordinal) {
            val price = journey.products[FareProducts.VCLUB_BASIC.ordinal].displayPrice
            selectedTab1(binding.tabs)
            val symbol = price?.shortSymbol().orEmpty()
            if (vclubBasicClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    vclubBasicClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
            // Setting vclub here makes the tab prices and titles below show the VClub family, and
            // it makes the delayed block pick the VClub member tab.
            binding.vclub = true
        } else if (selectedPosition == FareProducts.VCLUB_CLASSIC.ordinal) {
            val price = journey.products[FareProducts.VCLUB_CLASSIC.ordinal].displayPrice
            selectedTab2(binding.tabs)
            val symbol = price?.shortSymbol().orEmpty()
            if (vclubClassicClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    vclubClassicClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
            binding.vclub = true
        } else if (selectedPosition == FareProducts.VCLUB_PLUS.ordinal) {
            val price = journey.products[FareProducts.VCLUB_PLUS.ordinal].displayPrice
            selectedTab3(binding.tabs)
            val symbol = price?.shortSymbol().orEmpty()
            if (vclubPlusClass != null) {
                selectFare(
                    binding.selectFlightItemBox,
                    vclubPlusClass,
                    "$symbol ${
                        calculatePriceWithDNI(price?.totalPrice, dni, price?.currency)?.let {
                            it.displayPrice()
                        } ?: getContext().resources.getString(R.string.sold_out)
                    }"
                )
            }
            binding.vclub = true
        }
        // Pushes vclub, selected and the journey into the views at once, so the later code that
        // reads binding.vclub and the container's expanded state sees the applied values.
        binding.executePendingBindings()

        // Only the adapter's selected row opens, and only if the journey can seat
        // ticket.getTotal() passengers. Expansion and the member-tab sync wait 200 ms on a Handler
        // built with the no-argument constructor, which posts to the looper of the calling thread.
        if (position == selectedJourneyIndex && journey.isAvailable(selectFlightViewModel.getSearchFlightForm().ticket.getTotal())) {
            // Expand after delay
            Handler().postDelayed({
                if (!binding.selectFlightFareContainer.isExpanded) {
                    binding.selectFlightFareContainer.expand()
                }
                // sync the member tabs with the current fare
                if (binding.vclub) {
                    selectedVclub(binding.memberTabs)
                } else {
                    selectedRegular(binding.memberTabs)
                }
            }, 200)
        } else {
            // Every other row is collapsed through collapse(false), so a reused holder never shows
            // the fare panel of the row it showed before.
            binding.selectFlightFareContainer.collapse(false)
        }

        // set price tabs
        val basicPrice = journey.products.getOrNull(FareProducts.BASIC.ordinal)?.displayPrice
        // Each price is null when the products list has no entry at that ordinal or the product
        // has no displayPrice. formatPrice then shows the sold-out text for it.
        val classicPrice = journey.products.getOrNull(FareProducts.CLASSIC.ordinal)?.displayPrice
        val plusPrice = journey.products.getOrNull(FareProducts.PLUS.ordinal)?.displayPrice
        val vclubBasicPrice = journey.products.getOrNull(FareProducts.VCLUB_BASIC.ordinal)?.displayPrice
        val vclubClassicPrice = journey.products.getOrNull(FareProducts.VCLUB_CLASSIC.ordinal)?.displayPrice
        val vclubPlusPrice = journey.products.getOrNull(FareProducts.VCLUB_PLUS.ordinal)?.displayPrice

        // The crossed-out value starts from totalPrice minus promoCodeDiscount, while the tab
        // price starts from totalPrice. Worked case with a totalPrice of 100.00, a discount of
        // 10.00, two passengers, a dni of 4.00 and a tuaForJourney of 20.00:
        // (2*90.00+4.00)/2-20.00 gives 72.00, and the tab price (2*100.00+4.00)/2-20.00 gives
        // 82.00, before roundDecimal. A missing price gives an initial price of zero, so the
        // result is dni divided by the passengers, minus tuaForJourney.
        val basicPriceFull = calculatePriceWithDNI(getInitialPrice(basicPrice), dni, basicPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO
        val classicPriceFull = calculatePriceWithDNI(getInitialPrice(classicPrice), dni, classicPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO
        val plusPriceFull = calculatePriceWithDNI(getInitialPrice(plusPrice), dni, plusPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO
        val vclubBasicPriceFull = calculatePriceWithDNI(getInitialPrice(vclubBasicPrice), dni, vclubBasicPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO
        val vclubClassicPriceFull = calculatePriceWithDNI(getInitialPrice(vclubClassicPrice), dni, vclubClassicPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO
        val vclubPlusPriceFull = calculatePriceWithDNI(getInitialPrice(vclubPlusPrice), dni, vclubPlusPrice?.currency)?.subtract(tuaForJourney) ?: BigDecimal.ZERO

        // Each symbol is computed once here and reused by the tab texts and by every click handler
        // that rebuilds the price strings.
        val symbolBasicPrice = basicPrice?.shortSymbol().orEmpty()
        val symbolClassicPrice = classicPrice?.shortSymbol().orEmpty()
        val symbolPlusPrice = plusPrice?.shortSymbol().orEmpty()
        val symbolVclubBasicPrice = vclubBasicPrice?.shortSymbol().orEmpty()
        val symbolVclubClassicPrice = vclubClassicPrice?.shortSymbol().orEmpty()
        val symbolVclubPlusPrice = vclubPlusPrice?.shortSymbol().orEmpty()

        // The vclub flag picks which family fills the three tabs: VClub Basic, Classic and Plus,
        // or the regular ones, always in the order tab1, tab2, tab3.
        if (binding.vclub) {
            binding.tabPrice1.text = "$symbolVclubBasicPrice ${formatPrice(vclubBasicPrice, dni, tuaForJourney)}"
            binding.tabPrice2.text = "$symbolVclubClassicPrice ${formatPrice(vclubClassicPrice, dni, tuaForJourney)}"
            binding.tabPrice3.text = "$symbolVclubPlusPrice ${formatPrice(vclubPlusPrice, dni, tuaForJourney)}"
            binding.tabFullPrice1.text =
                resources.getString(R.string.crossed, "$symbolVclubBasicPrice ${vclubBasicPriceFull.displayPrice()}")
            binding.tabFullPrice2.text =
                resources.getString(R.string.crossed, "$symbolVclubClassicPrice ${vclubClassicPriceFull.displayPrice()}")
            binding.tabFullPrice3.text =
                resources.getString(R.string.crossed, "$symbolVclubPlusPrice ${vclubPlusPriceFull.displayPrice()}")
            // International journeys show the class name and domestic ones show domesticName. A
            // null class shows "N/A" in either case.
            binding.tabTitle1.text = if (journey.isInternational()) vclubBasicClass?.name ?: "N/A" else vclubBasicClass?.domesticName ?: "N/A"
            binding.tabTitle2.text = if (journey.isInternational()) vclubClassicClass?.name ?: "N/A" else vclubClassicClass?.domesticName ?: "N/A"
            binding.tabTitle3.text = if (journey.isInternational()) vclubPlusClass?.name ?: "N/A" else vclubPlusClass?.domesticName ?: "N/A"
        } else {
            binding.tabPrice1.text = "$symbolBasicPrice ${formatPrice(basicPrice, dni, tuaForJourney)}"
            binding.tabPrice2.text = "$symbolClassicPrice ${formatPrice(classicPrice, dni, tuaForJourney)}"
            binding.tabPrice3.text = "$symbolPlusPrice ${formatPrice(plusPrice, dni, tuaForJourney)}"
            binding.tabFullPrice1.text =
                resources.getString(R.string.crossed, "$symbolBasicPrice ${basicPriceFull.displayPrice()}")
            binding.tabFullPrice2.text =
                resources.getString(R.string.crossed, "$symbolClassicPrice ${classicPriceFull.displayPrice()}")
            binding.tabFullPrice3.text =
                resources.getString(R.string.crossed, "$symbolPlusPrice ${plusPriceFull.displayPrice()}")
            binding.tabTitle1.text = if (journey.isInternational()) basicClass?.name ?: "N/A" else basicClass?.domesticName ?: "N/A"
            binding.tabTitle2.text = if (journey.isInternational()) classicClass?.name ?: "N/A" else classicClass?.domesticName ?: "N/A"
            binding.tabTitle3.text = if (journey.isInternational()) plusClass?.name ?: "N/A" else plusClass?.domesticName ?: "N/A"
        }

        // A crossed-out view is hidden, keeping its layout space, only when its text equals the
        // tab price text. Otherwise it stays visible next to the price.
        binding.tabFullPrice1.visibility =
            if (binding.tabPrice1.text.equals(binding.tabFullPrice1.text)) View.INVISIBLE else View.VISIBLE
        binding.tabFullPrice2.visibility =
            if (binding.tabPrice2.text.equals(binding.tabFullPrice2.text)) View.INVISIBLE else View.VISIBLE
        binding.tabFullPrice3.visibility =
            if (binding.tabPrice3.text.equals(binding.tabFullPrice3.text)) View.INVISIBLE else View.VISIBLE

        // On the inbound leg all three fare tabs start disabled. The member-tab and item-box
        // handlers enable one of them later, depending on selectedBookingClass.
        if (!outbound) {
            disableAllTabs()
        }

        // tab1 is made unclickable only when neither the regular Basic nor the VClub Basic product
        // is available. Otherwise it gets a click listener, and setOnClickListener also makes the
        // view clickable again.
        if (!available(journey, basicClass, FareProducts.BASIC.ordinal) &&
            !available(journey, vclubBasicClass, FareProducts.VCLUB_BASIC.ordinal)) {
            binding.tab1.isClickable = false
        } else {
            binding.tab1.setOnClickListener {
                // The current vclub value, not the value at bind time, decides which variant a
                // click selects. The chosen variant must pass available(), which also guarantees
                // that its booking class is non-null for the !! below. A click with the other
                // family showing but this variant unavailable does nothing.
                if (!binding.vclub &&
                    available(journey, basicClass, FareProducts.BASIC.ordinal)) {
                    selectedTab1(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        basicClass!!,
                        "$symbolBasicPrice ${formatPrice(basicPrice, dni, tuaForJourney)}"
                    )
                    // The field and both local indices move to the chosen product before listener
                    // runs, so a later member-tab or collapse click sees the new selection.
                    selectedPosition = FareProducts.BASIC.ordinal
                    selectedProductIndex = FareProducts.BASIC.ordinal
                    selectedJourneyIndex = position
                    // The adapter receives this row's position and the product ordinal, for
                    // example the BASIC ordinal for a regular Basic click.
                    listener(position, FareProducts.BASIC.ordinal)
                    // enable unselect binding.tab1
                    binding.tab1.isClickable = true
                } else if (binding.vclub &&
                    available(journey, vclubBasicClass, FareProducts.VCLUB_BASIC.ordinal)) {
                    selectedTab1(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        vclubBasicClass!!,
                        "$symbolVclubBasicPrice ${formatPrice(vclubBasicPrice, dni, tuaForJourney)}"
                    )
                    selectedPosition = FareProducts.VCLUB_BASIC.ordinal
                    selectedProductIndex = FareProducts.VCLUB_BASIC.ordinal
                    selectedJourneyIndex = position
                    listener(position, FareProducts.VCLUB_BASIC.ordinal)
                    // enable unselect binding.tab1
                    binding.tab1.isClickable = true
                }
            }
        }

        // Same rule as tab1, applied to the Classic pair of products.
        if (!available(journey, classicClass, FareProducts.CLASSIC.ordinal) &&
            !available(journey, vclubClassicClass, FareProducts.VCLUB_CLASSIC.ordinal)) {
            binding.tab2.isClickable = false
        } else {
            binding.tab2.setOnClickListener {
                if (!binding.vclub &&
                    available(journey, classicClass, FareProducts.CLASSIC.ordinal)) {
                    selectedTab2(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        classicClass!!,
                        "$symbolClassicPrice ${formatPrice(classicPrice, dni, tuaForJourney)}"
                    )
                    selectedPosition = FareProducts.CLASSIC.ordinal
                    selectedProductIndex = FareProducts.CLASSIC.ordinal
                    selectedJourneyIndex = position
                    listener(position, FareProducts.CLASSIC.ordinal)
                    // enable un select on binding.tab2
                    binding.tab2.isClickable = true
                } else if (binding.vclub &&
                    available(journey, vclubClassicClass, FareProducts.VCLUB_CLASSIC.ordinal)) {
                    selectedTab2(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        vclubClassicClass!!,
                        "$symbolVclubClassicPrice ${formatPrice(vclubClassicPrice, dni, tuaForJourney)}"
                    )
                    selectedPosition = FareProducts.VCLUB_CLASSIC.ordinal
                    selectedProductIndex = FareProducts.VCLUB_CLASSIC.ordinal
                    selectedJourneyIndex = position
                    listener(position, FareProducts.VCLUB_CLASSIC.ordinal)
                    // enable un select on binding.tab2
                    binding.tab2.isClickable = true
                }
            }
        }

        // Same rule as tab1, applied to the Plus pair of products.
        if (!available(journey, plusClass, FareProducts.PLUS.ordinal) &&
            !available(journey, vclubPlusClass, FareProducts.VCLUB_PLUS.ordinal)) {
            binding.tab3.isClickable = false
        } else {
            binding.tab3.setOnClickListener {
                if (!binding.vclub &&
                    available(journey, plusClass, FareProducts.PLUS.ordinal)) {
                    selectedTab3(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        plusClass!!,
                        "$symbolPlusPrice ${formatPrice(plusPrice, dni, tuaForJourney)}"
                    )
                    selectedPosition = FareProducts.PLUS.ordinal
                    selectedProductIndex = FareProducts.PLUS.ordinal
                    selectedJourneyIndex = position
                    listener(position, FareProducts.PLUS.ordinal)
                    // enable un select on binding.tab3
                    binding.tab3.isClickable = true
                } else if (binding.vclub &&
                    available(journey, vclubPlusClass, FareProducts.VCLUB_PLUS.ordinal)) {
                    selectedTab3(binding.tabs)
                    selectFare(
                        binding.selectFlightItemBox,
                        vclubPlusClass!!,
                        "$symbolVclubPlusPrice ${formatPrice(vclubPlusPrice, dni, tuaForJourney)}"
                    )
                    selectedPosition = FareProducts.VCLUB_PLUS.ordinal
                    selectedProductIndex = FareProducts.VCLUB_PLUS.ordinal
                    selectedJourneyIndex = position
                    listener(position, FareProducts.VCLUB_PLUS.ordinal)
                    // enable un select on binding.tab3
                    binding.tab3.isClickable = true
                }
            }
        }

        // The handlers below are installed only for journeys that can seat ticket.getTotal()
        // passengers. Other journeys have them cleared in the else branch further down.
        if (journey.isAvailable(selectFlightViewModel.getSearchFlightForm().ticket.getTotal())) {
            // An item-box click toggles the fare panel. Opening it rebuilds the tabs for the
            // family given by selectedBookingClass. Closing it brings the member tabs in line with
            // the saved selection.
            binding.selectFlightItemBox.setOnClickListener {
                if (!binding.selectFlightFareContainer.isExpanded) {
                    binding.selectFlightFareContainer.expand()
                    // Reads index 0 of selectFlightViewModel.selectedBookingClass, so that value
                    // must be non-empty whenever the panel opens. Its first character picks which
                    // tab the inbound leg may use.
                    val bookingClass = selectFlightViewModel.selectedBookingClass[0].toString()
                    // A booking class one character long opens the regular family. Any longer
                    // value opens the VClub family.
                    if (selectFlightViewModel.selectedBookingClass.length == 1) {
                        binding.vclub = false
                        binding.regular = true

                        // Outbound rows show the saved regular choice on the tabs. A VClub
                        // ordinal, or -1, leaves all tabs unselected.
                        if (outbound) {
                            when (selectedPosition) {
                                FareProducts.BASIC.ordinal ->
                                    selectedTab1(binding.tabs)
                                FareProducts.CLASSIC.ordinal ->
                                    selectedTab2(binding.tabs)
                                FareProducts.PLUS.ordinal ->
                                    selectedTab3(binding.tabs)
                                else -> {
                                    unselectAllTabs(binding.tabs)
                                }
                            }
                        } else {
                            // Inbound rows with a saved choice show it and lock all tabs. Without
                            // one, only the tab whose family matches the first character of the
                            // booking class is enabled. A character that matches no key leaves all
                            // three tabs disabled from the earlier disableAllTabs call.
                            if (selectedPosition != -1) {
                                when (selectedPosition) {
                                    FareProducts.BASIC.ordinal ->
                                        selectedTab1(binding.tabs)
                                    FareProducts.CLASSIC.ordinal ->
                                        selectedTab2(binding.tabs)
                                    FareProducts.PLUS.ordinal ->
                                        selectedTab3(binding.tabs)
                                    else -> {
                                        unselectAllTabs(binding.tabs)
                                    }
                                }
                                disableAllTabs()
                            } else {
                                unselectAllTabs(binding.tabs)
                                if (bookingClass == FareProducts.BASIC.key ||
                                    bookingClass == FareProducts.VCLUB_BASIC.key
                                ) {
                                    enableTab1()
                                }
                                else if (bookingClass == FareProducts.CLASSIC.key ||
                                    bookingClass == FareProducts.VCLUB_CLASSIC.key
                                ) {
                                    enableTab2()
                                }
                                else if (bookingClass == FareProducts.PLUS.key ||
                                    bookingClass == FareProducts.VCLUB_PLUS.key
                                ) {
                                    enableTab3()
                                }
                            }
                        }

                        selectedRegular(binding.memberTabs)

                        // Refreshes all three tabs with the regular classes, prices and
                        // crossed-out values, and marks a tab unclickable when its price string
                        // holds the sold-out text.
                        updateSelectFare(
                            resources,
                            arrayListOf(binding.tab1, binding.tab2, binding.tab3),
                            arrayListOf(basicClass, classicClass, plusClass),
                            "$symbolBasicPrice ${formatPrice(basicPrice, dni, tuaForJourney)}",
                            "$symbolClassicPrice ${formatPrice(classicPrice, dni, tuaForJourney)}",
                            "$symbolPlusPrice ${formatPrice(plusPrice, dni, tuaForJourney)}",
                            "$symbolBasicPrice ${basicPriceFull.displayPrice()}",
                            "$symbolClassicPrice ${classicPriceFull.displayPrice()}",
                            "$symbolPlusPrice ${plusPriceFull.displayPrice()}",
                            journey
                        )
                    } else {
                        // Mirror of the regular branch for the VClub family, which matches
                        // selectedPosition against the VCLUB_* ordinals.
                        binding.vclub = true
                        binding.regular = false

                        if (outbound) {
                            when (selectedPosition) {
                                FareProducts.VCLUB_BASIC.ordinal ->
                                    selectedTab1(binding.tabs)
                                FareProducts.VCLUB_CLASSIC.ordinal ->
                                    selectedTab2(binding.tabs)
                                FareProducts.VCLUB_PLUS.ordinal ->
                                    selectedTab3(binding.tabs)
                                else -> {
                                    unselectAllTabs(binding.tabs)
                                }
                            }
                        } else {
                            if (selectedPosition != -1) {
                                when (selectedPosition) {
                                    FareProducts.VCLUB_BASIC.ordinal ->
                                        selectedTab1(binding.tabs)
                                    FareProducts.VCLUB_CLASSIC.ordinal ->
                                        selectedTab2(binding.tabs)
                                    FareProducts.VCLUB_PLUS.ordinal ->
                                        selectedTab3(binding.tabs)
                                    else -> {
                                        unselectAllTabs(binding.tabs)
                                    }
                                }
                                disableAllTabs()
                            } else {
                                unselectAllTabs(binding.tabs)
                                if (bookingClass == FareProducts.BASIC.key ||
                                    bookingClass == FareProducts.VCLUB_BASIC.key
                                ) {
                                    enableTab1()
                                }
                                else if (bookingClass == FareProducts.CLASSIC.key ||
                                    bookingClass == FareProducts.VCLUB_CLASSIC.key
                                ) {
                                    enableTab2()
                                }
                                else if (bookingClass == FareProducts.PLUS.key ||
                                    bookingClass == FareProducts.VCLUB_PLUS.key
                                ) {
                                    enableTab3()
                                }
                            }
                        }

                        selectedVclub(binding.memberTabs)

                        updateSelectFare(
                            resources,
                            arrayListOf(binding.tab1, binding.tab2, binding.tab3),
                            arrayListOf(vclubBasicClass, vclubClassicClass, vclubPlusClass),
                            "$symbolVclubBasicPrice ${formatPrice(vclubBasicPrice, dni, tuaForJourney)}",
                            "$symbolVclubClassicPrice ${formatPrice(vclubClassicPrice, dni, tuaForJourney)}",
                            "$symbolVclubPlusPrice ${formatPrice(vclubPlusPrice, dni, tuaForJourney)}",
                            "$symbolVclubBasicPrice ${vclubBasicPriceFull.displayPrice()}",
                            "$symbolVclubClassicPrice ${vclubClassicPriceFull.displayPrice()}",
                            "$symbolVclubPlusPrice ${vclubPlusPriceFull.displayPrice()}",
                            journey
                        )
                    }
                    // Lets the adapter know that this row has opened.
                    collapseListener(position)
                } else {
                    // Closing the panel keeps selectedPosition. It only resets the member tabs and
                    // flags through unselectOnCollapseFare.
                    binding.selectFlightFareContainer.collapse()

                    // Passes the field's current value, which a tab click in this bind may have
                    // changed since the restore chain above ran.
                    unselectOnCollapseFare(selectedPosition)
                }
            }

            // The regular member tab is wired only when the journey offers a regular fare.
            // Otherwise its previous listener, if any, stays in place.
            if (journey.isRegularAvailable()) {
                // Switches the row to the regular family and applies the same outbound and inbound
                // tab rules as the item-box handler. It also opens the panel if it is closed.
                binding.sfRegularTab.setOnClickListener {
                    binding.vclub = false
                    binding.regular = true
                    selectedRegular(binding.memberTabs)

                    if (outbound) {
                        when (selectedPosition) {
                            FareProducts.BASIC.ordinal -> selectedTab1(binding.tabs)
                            FareProducts.CLASSIC.ordinal -> selectedTab2(binding.tabs)
                            FareProducts.PLUS.ordinal -> selectedTab3(binding.tabs)
                            else -> {
                                unselectAllTabs(binding.tabs)
                            }
                        }
                    } else {
                        if (selectedPosition != -1) {
                            when (selectedPosition) {
                                FareProducts.BASIC.ordinal -> selectedTab1(binding.tabs)
                                FareProducts.CLASSIC.ordinal -> selectedTab2(binding.tabs)
                                FareProducts.PLUS.ordinal -> selectedTab3(binding.tabs)
                                else -> {
                                    unselectAllTabs(binding.tabs)
                                }
                            }
                            disableAllTabs()
                        } else {
                            unselectAllTabs(binding.tabs)
                            // Reads the booking class only on the inbound path without a saved
                            // choice. Here too index 0 must exist.
                            val bookingClass =
                                selectFlightViewModel.selectedBookingClass[0].toString()
                            if (bookingClass == FareProducts.BASIC.key ||
                                bookingClass == FareProducts.VCLUB_BASIC.key
                            ) {
                                enableTab1()
                            }
                            else if (bookingClass == FareProducts.CLASSIC.key ||
                                bookingClass == FareProducts.VCLUB_CLASSIC.key
                            ) {
                                enableTab2()
                            }
                            else if (bookingClass == FareProducts.PLUS.key ||
                                bookingClass == FareProducts.VCLUB_PLUS.key
                            ) {
                                enableTab3()
                            }
                        }
                    }

                    updateSelectFare(
                        resources,
                        arrayListOf(binding.tab1, binding.tab2, binding.tab3),
                        arrayListOf(basicClass, classicClass, plusClass),
                        "$symbolBasicPrice ${formatPrice(basicPrice, dni, tuaForJourney)}",
                        "$symbolClassicPrice ${formatPrice(classicPrice, dni, tuaForJourney)}",
                        "$symbolPlusPrice ${formatPrice(plusPrice, dni, tuaForJourney)}",
                        "$symbolBasicPrice ${basicPriceFull.displayPrice()}",
                        "$symbolClassicPrice ${classicPriceFull.displayPrice()}",
                        "$symbolPlusPrice ${plusPriceFull.displayPrice()}",
                        journey
                    )

                    // collapseListener runs before expand, so the adapter is told about this row
                    // before its panel opens.
                    if (!binding.selectFlightFareContainer.isExpanded) {
                        collapseListener(position)
                        binding.selectFlightFareContainer.expand()
                    }
                }
            }

            // VClub counterpart of the regular member tab. It is wired only when the journey
            // offers a VClub fare.
            if (journey.isVClubAvailable()) {
                binding.sfVclubTab.setOnClickListener {
                    binding.vclub = true
                    binding.regular = false
                    selectedVclub(binding.memberTabs)

                    if (outbound) {
                        when (selectedPosition) {
                            FareProducts.VCLUB_BASIC.ordinal -> selectedTab1(binding.tabs)
                            FareProducts.VCLUB_CLASSIC.ordinal -> selectedTab2(binding.tabs)
                            FareProducts.VCLUB_PLUS.ordinal -> selectedTab3(binding.tabs)
                            else -> {
                                unselectAllTabs(binding.tabs)
                            }
                        }
                    } else {
                        if (selectedPosition != -1) {
                            when (selectedPosition) {
                                FareProducts.VCLUB_BASIC.ordinal -> selectedTab1(binding.tabs)
                                FareProducts.VCLUB_CLASSIC.ordinal -> selectedTab2(binding.tabs)
                                FareProducts.VCLUB_PLUS.ordinal -> selectedTab3(binding.tabs)
                                else -> {
                                    unselectAllTabs(binding.tabs)
                                }
                            }
                            disableAllTabs()
                        } else {
                            unselectAllTabs(binding.tabs)
                            val bookingClass =
                                selectFlightViewModel.selectedBookingClass[0].toString()
                            if (bookingClass == FareProducts.BASIC.key ||
                                bookingClass == FareProducts.VCLUB_BASIC.key
                            ) {
                                enableTab1()
                            }
                            else if (bookingClass == FareProducts.CLASSIC.key ||
                                bookingClass == FareProducts.VCLUB_CLASSIC.key
                            ) {
                                enableTab2()
                            }
                            else if (bookingClass == FareProducts.PLUS.key ||
                                bookingClass == FareProducts.VCLUB_PLUS.key
                            ) {
                                enableTab3()
                            }
                        }
                    }

                    updateSelectFare(
                        resources,
                        arrayListOf(binding.tab1, binding.tab2, binding.tab3),
                        arrayListOf(vclubBasicClass, vclubClassicClass, vclubPlusClass),
                        "$symbolVclubBasicPrice ${formatPrice(vclubBasicPrice, dni, tuaForJourney)}",
                        "$symbolVclubClassicPrice ${formatPrice(vclubClassicPrice, dni, tuaForJourney)}",
                        "$symbolVclubPlusPrice ${formatPrice(vclubPlusPrice, dni, tuaForJourney)}",
                        "$symbolVclubBasicPrice ${vclubBasicPriceFull.displayPrice()}",
                        "$symbolVclubClassicPrice ${vclubClassicPriceFull.displayPrice()}",
                        "$symbolVclubPlusPrice ${vclubPlusPriceFull.displayPrice()}",
                        journey
                    )

                    if (!binding.selectFlightFareContainer.isExpanded) {
                        collapseListener(position)
                        binding.selectFlightFareContainer.expand()
                    }
                }
            }

            if (!outbound) {
                // on the inbound journey the block forwards its clicks to the item box
                binding.memberTabsInboundBlock.setOnClickListener {
                    binding.selectFlightItemBox.performClick()
                }
            }

        } else {
            // Clears the handlers a reused holder may still carry from an available journey. The
            // fare-tab listeners are not cleared here.
            binding.selectFlightItemBox.setOnClickListener(null)
            binding.sfRegularTab.setOnClickListener(null)
            binding.sfVclubTab.setOnClickListener(null)
        }

        // Each member-tab price comes from the lowest product of its family, passed through
        // displayPrice with tuaForJourney, dni and the passenger count including infants. A family
        // with no lowest price shows the not-available text.
        binding.sfVclubPrice.text = journey.lowestDisplayPriceVClub()?.let {
            it.displayPrice(
                false,
                tuaForJourney,
                dni,
                selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf().toBigDecimal()
            )
        } ?: context.getString(R.string.journey_not_available)

        binding.sfRegularPrice.text = journey.lowestDisplayPriceRegular()?.let {
            it.displayPrice(
                false,
                tuaForJourney,
                dni,
                selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf().toBigDecimal()
            )
        } ?: context.getString(R.string.journey_not_available)

        // Maps the selected tab and the vclub flag to a product ordinal. For example, tab2
        // selected with vclub true gives the VCLUB_CLASSIC ordinal. No selected tab gives -1.
        binding.compareButton.setOnSingleClickListener {
            val productIndex =
                when {
                    binding.vclub && binding.tab1.isSelected -> FareProducts.VCLUB_BASIC.ordinal
                    binding.vclub && binding.tab2.isSelected -> FareProducts.VCLUB_CLASSIC.ordinal
                    binding.vclub && binding.tab3.isSelected -> FareProducts.VCLUB_PLUS.ordinal
                    binding.tab1.isSelected -> FareProducts.BASIC.ordinal
                    binding.tab2.isSelected -> FareProducts.CLASSIC.ordinal
                    binding.tab3.isSelected -> FareProducts.PLUS.ordinal
                    else -> -1
                }
            compareListener(journey, position, productIndex)
        }

        binding.info.setOnSingleClickListener { detailsListener(journey) }

        // A text view whose last line is ellipsized is hidden. layout is null before the view has
        // been laid out, so at that point both checks are skipped and the views keep their
        // visibility.
        binding.selectFlightDuration.layout?.let {
            if (it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0) {
                binding.selectFlightDuration.visibility = View.GONE
            }
        }
        binding.selectFlightDurationNbStops.layout?.let {
            if (it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0) {
                binding.selectFlightDurationNbStops.visibility = View.GONE
            }
        }

        // populate list with operator details
        val operatedBy = ArrayList<String>()
        // Only segments marked isFlight appear. Each entry formats carrierCode, flightNumber and
        // the configured carrier name.
        journey.segments.forEach {
            if (it.isFlight) {
                operatedBy.add(
                    context.resources.getString(
                        R.string.flight_info_details,
                        it.flightInfo.carrierCode,
                        it.flightInfo.flightNumber,
                        selectFlightViewModel.getConfigCarrierName(it)
                    )
                )
            }
        }
        // A new adapter is created on every bind and given the operator lines.
        val adapter = SimpleTextAdapter()
        binding.operatedByDetails.adapter = adapter
        adapter.submitList(operatedBy)

        // On the inbound leg only the member tab that matches selectedBookingClass stays enabled:
        // a one-character class enables regular and any longer class enables VClub.
        if (!outbound) {
            binding.sfRegularTab.isEnabled =
                selectFlightViewModel.selectedBookingClass.length == 1
            binding.sfVclubTab.isEnabled =
                !(selectFlightViewModel.selectedBookingClass.length == 1)
        }

        // set flags if they have one
        val activeFlags = selectFlightViewModel.flagsForRoute(journey)
        // Only flags that are active and have both a name and a color are drawn.
        activeFlags.forEach { flag ->
            if (flag.active && flag.name.isNotEmpty() && flag.color.isNotEmpty()) {
                val flagName = selectFlightViewModel.nameForKey(flag.name)
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // the default from the literal stays in that case.
                var flagColor = Color.parseColor("#31B04D")
                try {
                    flagColor = Color.parseColor(flag.color)
                } catch (e: Exception) {
                }

                var tv: AppCompatTextView? = null
                var tvPadding: AppCompatTextView? = null
                // Only TOP_LEFT_BOX has views. For any other type tv and tvPadding stay null, and
                // every ?. call below does nothing.
                when (flag.type) {
                    FlagType.TOP_LEFT_BOX -> {
                        tv = binding.flagTopLeft
                        tvPadding = binding.flagTopLeftPadding
                    }
                    else -> {
                    }
                }
                // The padding view is set to INVISIBLE and keeps its layout space while the flag
                // view shows the text.
                tvPadding?.visibility = View.INVISIBLE
                tv?.visibility = View.VISIBLE
                tv?.text = flagName
                // roundedCorner picks the flag_rounded_end drawable. Otherwise the flag_square
                // drawable is used.
                if (flag.roundedCorner) {
                    tv?.background = ResourcesCompat.getDrawable(
                        resources, R.drawable.flag_rounded_end, null
                    )
                } else {
                    tv?.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.flag_square, null)
                }

                // SRC_ATOP tints only the drawn area of the background with the flag color.
                tv?.background?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        flagColor,
                        BlendModeCompat.SRC_ATOP
                    )
            }
        }
    }

    /**
     * Brings the member tabs and fare tabs in line with a booking class chosen elsewhere. As in
     * bind, a one-character class means regular and a longer one means VClub. bookingClass must be
     * non-empty because index 0 is read.
     */
    fun syncMemberTabs(bookingClass: String, outbound: Boolean) {
        val firstLetter = bookingClass[0].toString()
        if (bookingClass.length == 1) {
            if (!binding.sfRegularTab.isSelected)
                // performClick runs the handler that bind installed, with selectedPosition as it
                // was before this call. The inbound mapping below assigns the new position only
                // afterwards. If the journey was unavailable, the handler is null and the click
                // only toggles nothing.
                binding.sfRegularTab.performClick()
            if (!outbound) {
                binding.sfRegularTab.isEnabled = true
                binding.sfVclubTab.isEnabled = false
                // select one tab
                when (firstLetter) {
                    // Either the regular or the VClub key of a family maps to the regular ordinal.
                    // For example, a class starting with the CLASSIC key gives the CLASSIC
                    // ordinal.
                    FareProducts.BASIC.key, FareProducts.VCLUB_BASIC.key ->
                        selectedPosition =
                            FareProducts.BASIC.ordinal
                    FareProducts.CLASSIC.key, FareProducts.VCLUB_CLASSIC.key ->
                        selectedPosition =
                            FareProducts.CLASSIC.ordinal
                    FareProducts.PLUS.key, FareProducts.VCLUB_PLUS.key ->
                        selectedPosition =
                            FareProducts.PLUS.ordinal
                }
            }
        } else {
            if (!binding.sfVclubTab.isSelected)
                binding.sfVclubTab.performClick()
            if (!outbound) {
                binding.sfVclubTab.isEnabled = true
                binding.sfRegularTab.isEnabled = false
                // select one tab
                when (firstLetter) {
                    // Same mapping onto the VClub ordinals. For example, a class starting with the
                    // PLUS key gives the VCLUB_PLUS ordinal.
                    FareProducts.BASIC.key, FareProducts.VCLUB_BASIC.key ->
                        selectedPosition =
                            FareProducts.VCLUB_BASIC.ordinal
                    FareProducts.CLASSIC.key, FareProducts.VCLUB_CLASSIC.key ->
                        selectedPosition =
                            FareProducts.VCLUB_CLASSIC.ordinal
                    FareProducts.PLUS.key, FareProducts.VCLUB_PLUS.key ->
                        selectedPosition =
                            FareProducts.VCLUB_PLUS.ordinal
                }
            }
        }
        // Inbound rows end with every fare tab disabled, whatever the member-tab handler enabled.
        if (!outbound) {
            disableAllTabs()
        }
        // Runs last, so its tab selection overrides whatever the member-tab click selected.
        selectTabs(firstLetter)
    }

    /**
     * Enables only the member tab that matches the length rule for bookingClass. Selection and
     * fare tabs are left as they are.
     */
    fun refreshState(bookingClass: String) {
        if (bookingClass.length == 1) {
            binding.sfRegularTab.isEnabled = true
            binding.sfVclubTab.isEnabled = false
        } else {
            binding.sfVclubTab.isEnabled = true
            binding.sfRegularTab.isEnabled = false
        }
    }

    /**
     * Only the literal letters in this when select a tab. Any other letter leaves the current tab
     * selection unchanged.
     */
    private fun selectTabs(firstLetter: String) {
        when (firstLetter) {
            "B" -> selectedTab1(binding.tabs)
            "C" -> selectedTab2(binding.tabs)
            "P" -> selectedTab3(binding.tabs)
        }
    }

    /**
     * The two member tabs are always set together, so exactly one of them is selected after this
     * call.
     */
    private fun selectedRegular(memberTabs: ConstraintLayout) {
        binding.sfRegularTab.isSelected = true
        binding.sfVclubTab.isSelected = false
    }

    private fun selectedVclub(memberTabs: ConstraintLayout) {
        binding.sfRegularTab.isSelected = false
        binding.sfVclubTab.isSelected = true
    }

    /**
     * Each selectedTab helper selects its tab and clears the other two, so at most one fare tab is
     * selected. The compare button reads this state.
     */
    private fun selectedTab1(tabs: LinearLayout) {
        binding.tab1.isSelected = true
        binding.tab2.isSelected = false
        binding.tab3.isSelected = false
    }

    private fun selectedTab2(tabs: LinearLayout) {
        binding.tab1.isSelected = false
        binding.tab2.isSelected = true
        binding.tab3.isSelected = false
    }

    private fun selectedTab3(tabs: LinearLayout) {
        binding.tab1.isSelected = false
        binding.tab2.isSelected = false
        binding.tab3.isSelected = true
    }

    /**
     * Clears all fare-tab selection but leaves the enabled states as they are.
     */
    private fun unselectAllTabs(tabs: LinearLayout) {
        binding.tab1.isSelected = false
        binding.tab2.isSelected = false
        binding.tab3.isSelected = false
    }

    /**
     * Each enableTab helper enables exactly one fare tab and disables the other two. This is how
     * the inbound leg restricts the choice to one family.
     */
    private fun enableTab1() {
        binding.tab1.isEnabled = true
        binding.tab2.isEnabled = false
        binding.tab3.isEnabled = false
    }

    private fun enableTab2() {
        binding.tab1.isEnabled = false
        binding.tab2.isEnabled = true
        binding.tab3.isEnabled = false
    }

    private fun enableTab3() {
        binding.tab1.isEnabled = false
        binding.tab2.isEnabled = false
        binding.tab3.isEnabled = true
    }

    /**
     * Public, so code that holds this holder can lock the fare tabs of an inbound row. It changes
     * only isEnabled, not selection.
     */
    fun disableAllTabs() {
        binding.tab1.isEnabled = false
        binding.tab2.isEnabled = false
        binding.tab3.isEnabled = false
    }

    /**
     * Maps a position to member-tab state: -1 clears both tabs and both flags, a regular ordinal
     * picks regular, and a VClub ordinal picks VClub. Any other value changes nothing. The
     * parameter shadows the field of the same name.
     */
    private fun unselectOnCollapseFare(selectedPosition: Int) {
        if (selectedPosition == -1) {
            binding.vclub = false
            binding.regular = false
            binding.sfRegularTab.isSelected = false
            binding.sfVclubTab.isSelected = false
        } else if (
            selectedPosition == FareProducts.BASIC.ordinal ||
            selectedPosition == FareProducts.CLASSIC.ordinal ||
            selectedPosition == FareProducts.PLUS.ordinal
        ) {
            binding.vclub = false
            binding.regular = true
            binding.sfVclubTab.isSelected = false
            binding.sfRegularTab.isSelected = true
        } else if (
            selectedPosition == FareProducts.VCLUB_BASIC.ordinal ||
            selectedPosition == FareProducts.VCLUB_CLASSIC.ordinal ||
            selectedPosition == FareProducts.VCLUB_PLUS.ordinal
        ) {
            binding.vclub = true
            binding.regular = false
            binding.sfVclubTab.isSelected = true
            binding.sfRegularTab.isSelected = false
        }
    }

    /**
     * Only a three-character currency code is looked up. Currency.getInstance throws
     * IllegalArgumentException for a three-letter code it does not know, and null or other lengths
     * give an empty symbol.
     */
    private fun PaxPrice?.shortSymbol(): String {
        val currency = this?.currency.orEmpty()
        return if (currency.length == 3) {
            Currency.getInstance(currency).shortSymbol()
        } else ""
    }

    /**
     * Spreads dni over the passengers, then subtracts totalTaxes. For example, with a totalPrice
     * of 100.00, two passengers, a dni of 4.00 and a totalTaxes of 20.00, this gives 82.00 before
     * displayPrice formats it. A null price or null totalPrice yields the sold-out text.
     */
    private fun formatPrice(price: PaxPrice?, dni: BigDecimal, totalTaxes: BigDecimal): String {
        return calculatePriceWithDNI(
            price?.totalPrice,
            dni,
            price?.currency
        )?.let {
            it.subtract(totalTaxes).displayPrice()
        } ?: itemView.resources.getString(R.string.sold_out)
    }

    /**
     * (price * passengers including infants + dni) / passengers including infants
     */
    private fun calculatePriceWithDNI(price: BigDecimal?, dni: BigDecimal, currency: String?): BigDecimal? {
        // The passenger count includes infants. A count of zero makes the division below throw
        // ArithmeticException.
        val totalPaxIncInf = selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf().toBigDecimal()
        if (price != null) {
            var calculations =
                totalPaxIncInf.multiply(price)
            calculations = calculations.add(dni)
            // divide with a RoundingMode keeps the scale of the dividend. For example, with a
            // price of 100.00, three passengers and a dni of 10.00, 310.00 divided by 3 gives
            // 103.33 under HALF_EVEN.
            calculations = calculations.divide(
                totalPaxIncInf, RoundingMode.HALF_EVEN
            )
            // round according to the currency
            return calculations.roundDecimal(currency ?: "USD")
        } else {
            // Callers treat null as a missing price: formatPrice turns it into the sold-out text
            // and the full-price values into zero.
            return null
        }
    }

    /**
     * Subtracts the promo discount from the total. A null paxPrice or null totalPrice gives zero
     * instead of null.
     */
    private fun getInitialPrice(paxPrice: PaxPrice?): BigDecimal {
        return paxPrice?.totalPrice?.subtract(paxPrice.promoCodeDiscount) ?: BigDecimal.ZERO
    }

    /**
     * A product counts as available only when its booking class is non-null and the product at
     * that index exists and can seat ticket.getTotal() passengers.
     */
    private fun available(journey: Journey, productInfo: BookingClass?, index: Int): Boolean {
        return (productInfo != null &&
                journey.products.getOrNull(index)?.isAvailable(selectFlightViewModel.getSearchFlightForm().ticket.getTotal()) == true)
    }

    // The tabs and bookingClass lists must each hold at least three entries in Basic, Classic,
    // Plus order. Index 0, 1 and 2 map to binding.tab1, binding.tab2 and binding.tab3.
    private fun updateSelectFare(
        resources: Resources,
        tabs: ArrayList<ConstraintLayout>,
        bookingClass: ArrayList<BookingClass?>,
        price1: String,
        price2: String,
        price3: String,
        priceTotal1: String,
        priceTotal2: String,
        priceTotal3: String,
        journey: Journey
    ) {
        // Holds the sold-out text. Any tab whose price string contains it is made unclickable
        // below, which disables the click handler that bind installed.
        val basic_price = resources.getString(R.string.sold_out)

        binding.tabPrice1.text = price1
        binding.tabTitle1.text =
            if (journey.isInternational()) bookingClass[0]?.name ?: "N/A" else bookingClass[0]?.domesticName ?: bookingClass[0]?.name ?: "N/A"
        tabs[0].isClickable = !(price1.contains(basic_price))
        binding.tabFullPrice1.text = resources.getString(R.string.crossed, priceTotal1)
        binding.tabFullPrice2.text = resources.getString(R.string.crossed, priceTotal2)
        binding.tabFullPrice3.text = resources.getString(R.string.crossed, priceTotal3)
        // The raw price strings are compared before the crossed format is applied. Equal strings,
        // for example when promoCodeDiscount is zero, hide the crossed-out view. The third line
        // writes the same rule with the condition negated.
        binding.tabFullPrice1.visibility = if (price1.equals(priceTotal1)) View.INVISIBLE else View.VISIBLE
        binding.tabFullPrice2.visibility = if (price2.equals(priceTotal2)) View.INVISIBLE else View.VISIBLE
        binding.tabFullPrice3.visibility = if (!price3.equals(priceTotal3)) View.VISIBLE else View.INVISIBLE

        binding.tabPrice2.text = price2
        binding.tabTitle2.text =
            if (journey.isInternational()) bookingClass[1]?.name ?: "N/A" else bookingClass[1]?.domesticName ?: bookingClass[1]?.name ?: "N/A"
        tabs[1].isClickable = !(price2.contains(basic_price))

        binding.tabPrice3.text = price3
        binding.tabTitle3.text =
            if (journey.isInternational()) bookingClass[2]?.name ?: "N/A" else bookingClass[2]?.domesticName ?: bookingClass[2]?.name ?: "N/A"
        tabs[2].isClickable = !(price3.contains(basic_price))
    }

    /**
     * Marks the item box as selected.
     */
    private fun selectFare(
        selectFlightItemBox: ConstraintLayout,
        bookingClass: BookingClass,
        price: String
    ) {
        selectFlightItemBox.isSelected = true
    }
}
