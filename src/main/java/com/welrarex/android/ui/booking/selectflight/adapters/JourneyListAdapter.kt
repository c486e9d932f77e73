/*
 * Binds a list of journeys to list_item_select_flight rows, each driven by a
 * SelectFlightViewHolder. The adapter keeps the selected journey and product indexes and a price,
 * and passes them into every bind. It turns holder callbacks into selection updates, view-model
 * writes and calls to the constructor listeners. It also tracks every holder bound since the last
 * data reset, so that a new selection or expansion can clear tabs and collapse other rows by
 * adapter position. setData and setTuaData empty that registry, restore the selection from the
 * cart and redraw all rows; the outbound flag turns on return-direction handling.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Product
import com.welrarex.android.R
import com.welrarex.android.model.FareProducts
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.util.Currency

/**
 * setData clears and refills listJourneys in place, so an ArrayList passed here is the same object
 * the adapter later mutates.
 */
class JourneyListAdapter(
    val selectFlightViewModel: SelectFlightViewModel,
    val inflater: LayoutInflater,
    var listJourneys: ArrayList<Journey>,
    var listener: (Journey, Product) -> Unit,
    var compareListener: () -> Unit,
    var detailListener: () -> Unit,
    var outbound: Boolean = true
) : RecyclerView.Adapter<SelectFlightViewHolder>() {
    /**
     * -1 means no journey is selected; deselectedPreviousJourney and collapsePreviousJourney
     * compare it with each holder's adapter position to find the selected row.
     */
    var selectedJourneyIndex: Int = -1
    /**
     * collapsePreviousJourney matches this against FareProducts ordinals to pick which tab group
     * stays highlighted; -1 matches none, so both groups are left as they are.
     */
    var selectedProductIndex: Int = -1
    /**
     * Passed to every row as tuaForJourney; setTuaData compares with BigDecimal.equals, so 1.0 and
     * 1.00 count as different and trigger a full rebind.
     */
    var tuaPrice: BigDecimal = BigDecimal.ZERO
    /**
     * Holds every holder bound since the last data change, once each; rows are matched by each
     * holder's adapter position rather than by list index.
     */
    private val viewHolders = ArrayList<SelectFlightViewHolder>()

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; the holder gets the
     * outbound flag once, at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectFlightViewHolder =
        SelectFlightViewHolder(
            inflater,
            DataBindingUtil.inflate(
                inflater,
                R.layout.list_item_select_flight,
                parent,
                false
            ), selectFlightViewModel, outbound
        )

    /**
     * On selection, the previously selected row is reset before the new indexes are stored,
     * because the reset reads the old selectedJourneyIndex. listener then receives
     * listJourneys[journey].products[product]. The compare and details callbacks write their
     * journey into the view model first, because compareListener and detailListener take no
     * arguments and their receivers must read it from there.
     */
    override fun onBindViewHolder(holder: SelectFlightViewHolder, position: Int) {
        holder.bind(
            listJourneys[position],
            position,
            selectedJourneyIndex,
            selectedProductIndex,
            listener = { journeyPosition, productPosition ->
                deselectedPreviousJourney(journeyPosition)
                selectedProductIndex =
                    productPosition
                selectedJourneyIndex = journeyPosition

                if (!outbound) {
                    // In the return direction, only the row just tapped has its tabs disabled;
                    // other rows keep theirs.
                    holder.disableAllTabs()
                }

                listener(listJourneys[journeyPosition], listJourneys[journeyPosition].products[productPosition])
            },
            compareListener = { journey, journeyIndex, productIndex ->
                selectFlightViewModel.compareJourney = journey
                selectFlightViewModel.compareJourneyIndex = journeyIndex
                selectFlightViewModel.compareProductIndex = productIndex
                selectFlightViewModel.compareOutbound = outbound
                compareListener()
            },
            detailsListener = { journey ->
                selectFlightViewModel.flightDetail = journey
                detailListener()
            },
            collapseListener = { position ->
                collapsePreviousJourney(position)
            },
            outbound = outbound,
            tuaForJourney = tuaPrice
        )

        // A recycled holder is kept only once; its adapter position tells which row it shows.
        if (!viewHolders.contains(holder)) viewHolders.add(holder)
    }

    /**
     * defaultJourney and defaultProduct apply only when the cart has no matching journey or
     * product.
     */
    fun setData(
        objects: List<Journey>,
        defaultJourney: Int = -1,
        defaultProduct: Int = -1
    ) {
        listJourneys.clear()
        listJourneys.addAll(objects)
        // Holders bound to the old list would be matched to rows by positions that no longer fit,
        // so they are dropped and only holders rebound after this call are tracked.
        viewHolders.clear()

        this.selectedJourneyIndex = defaultJourney
        this.selectedProductIndex = defaultProduct
        // Runs after the defaults are stored so that any selection found in the cart overrides
        // them.
        searchSelectedJourney()
        notifyDataSetChanged()
    }

    /**
     * An unchanged price returns early, with no rebind and no reset of the selection.
     */
    fun setTuaData(price: BigDecimal) {
        if (price != tuaPrice) {
            tuaPrice = price
            viewHolders.clear()
            searchSelectedJourney()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = listJourneys.size

    /**
     * Reports the product for bookingClass at row position to listener as if it were tapped,
     * without changing selectedJourneyIndex or selectedProductIndex. An empty class or position -1
     * does nothing.
     */
    fun syncTabSelection(position: Int, bookingClass: String) {
        if (bookingClass.isNotEmpty() && position != -1) {
            // A product is matched only by the booking class of its first fare; a product with no
            // fares never matches.
            val selectedProduct = listJourneys[position].products.firstOrNull { product ->
                product.fares.firstOrNull()?.bookingClass == bookingClass
            }

            // If no product carries the class, listener is not called, but the bound rows below
            // still sync their tabs.
            selectedProduct?.apply {
                listener(listJourneys[position], this)
            }

            // Skips a row that is not bound since the last reset.
            viewHolders.firstOrNull { it.adapterPosition == position }
                ?.syncMemberTabs(bookingClass, outbound)

            // In the return direction, every tracked holder refreshes, not only the one at
            // position.
            if (!outbound) {
                viewHolders.forEach {
                    it.refreshState(bookingClass)
                }
            }
        }
    }

    /**
     * Returns the booking class of the first fare of the first product available for the search
     * form's total ticket count, or "" when none is available. selectedJourneyIndex must be a
     * valid row here.
     */
    fun getAvailableBookingClass(): String {
        val availableProduct = listJourneys[selectedJourneyIndex].products.firstOrNull { product ->
            product.isAvailable(selectFlightViewModel.getSearchFlightForm().ticket.getTotal())
        }

        return availableProduct?.fares?.firstOrNull()?.bookingClass ?: ""
    }

    /**
     * Search if there is a flight already selected
     */
    private fun searchSelectedJourney() {

        // When the cart has no value yet, the current selection is left unchanged.
        val cart = selectFlightViewModel.getObservableCart().value

        cart?.let { cartValue ->
            cartValue.journeys.forEach { journey ->
                listJourneys.forEachIndexed { index, originalJourney ->
                    if (journey.isSameJourney(originalJourney)) {
                        // Set before the products are checked. For example, if a cart journey
                        // matches row 3 but none of its products is in that row, the journey index
                        // becomes 3 and selectedProductIndex keeps its earlier value.
                        selectedJourneyIndex = index

                        journey.products.forEach { product ->
                            originalJourney.products.forEachIndexed { productIndex, originalProduct ->
                                if (originalProduct == product) {
                                    selectedProductIndex = productIndex
                                    // forEach is inline, so this return exits
                                    // searchSelectedJourney entirely; later cart journeys are not
                                    // examined once a product matches.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets only the row showing the old selected journey, and only when a different, valid row
     * is chosen. Tapping the selected row again leaves it untouched, and holders with NO_POSITION
     * are skipped.
     */
    private fun deselectedPreviousJourney(newPosition: Int) {
        viewHolders.forEach { holder ->
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION && index == selectedJourneyIndex && selectedJourneyIndex != newPosition && newPosition != -1) {
                val fle = listJourneys[selectedJourneyIndex]
                val currency = Currency.getInstance(
                    fle.products.first().paxPrices.first().currency
                )

                val unitSimbol = currency.shortSymbol()

                holder.binding.tab1.isSelected = false
                holder.binding.tab2.isSelected = false
                holder.binding.tab2.isSelected = false
                holder.binding.vclub = false
                holder.binding.regular = false
                holder.binding.sfVclubTab.isSelected = false
                holder.binding.sfRegularTab.isSelected = false

                // Clears the holder's own selection marker, so that its next bind does not show a
                // product selected.
                holder.selectedPosition = -1
                holder.binding.selectFlightFareContainer.collapse()
            }
        }
    }

    /**
     * When row newPosition expands, every other tracked row that is expanded collapses;
     * newPosition -1 does nothing.
     */
    private fun collapsePreviousJourney(newPosition: Int) {
        viewHolders.forEach { holder ->
            val index = holder.adapterPosition
            if (index != newPosition && newPosition != -1) {
                // Rows that are already collapsed keep their tab state.
                if (holder.binding.selectFlightFareContainer.isExpanded) {
                    when {
                        // Rows other than the selected journey lose every tab selection.
                        index != selectedJourneyIndex -> {
                            holder.binding.tab1.isSelected = false
                            holder.binding.tab2.isSelected = false
                            holder.binding.tab2.isSelected = false
                            holder.binding.vclub = false
                            holder.binding.regular = false
                            holder.binding.sfVclubTab.isSelected = false
                            holder.binding.sfRegularTab.isSelected = false
                        }
                        else -> {
                            // The selected row keeps one tab group highlighted. For example, the
                            // CLASSIC ordinal lights the regular group and VCLUB_CLASSIC lights
                            // the vclub group. Any other value, including -1, leaves the flags
                            // unchanged, but the row still collapses below.
                            when (selectedProductIndex) {
                                FareProducts.BASIC.ordinal,
                                FareProducts.CLASSIC.ordinal,
                                FareProducts.PLUS.ordinal -> {
                                    holder.binding.vclub = false
                                    holder.binding.regular = true
                                    holder.binding.sfVclubTab.isSelected = false
                                    holder.binding.sfRegularTab.isSelected = true
                                }
                                FareProducts.VCLUB_BASIC.ordinal,
                                FareProducts.VCLUB_CLASSIC.ordinal,
                                FareProducts.VCLUB_PLUS.ordinal -> {
                                    holder.binding.vclub = true
                                    holder.binding.regular = false
                                    holder.binding.sfVclubTab.isSelected = true
                                    holder.binding.sfRegularTab.isSelected = false
                                }
                            }
                        }
                    }

                    holder.binding.selectFlightFareContainer.collapse()
                }
            }
        }
    }
}
