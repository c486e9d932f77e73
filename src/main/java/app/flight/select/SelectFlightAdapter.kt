/*
 * Shows journeys in a RecyclerView and tracks which journey row, and which product within it, the
 * user has picked. Each row is bound through a BookingController that gets callbacks. Fare picks
 * update the selection indices and the outer listener. Comparison and detail requests go into the
 * FlightSearchViewModel, and collapse requests go to refreshSelection. Bound holders are collected
 * so later calls can reach rows by adapter position. setJourneys and a changed price clear that
 * collection, re-read the selection from the cart and redraw every row, while the picked price
 * travels between callbacks through default shared preferences.
 */
package app.flight.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.MainViewModel
import app.content.FlightSearchViewModel
import app.fare.BookingClass2
import app.res.DrawableRes
import app.res.LayoutRes
import app.ui.binding.FlightDetailsBinding
import app.util.currencySymbol
import app.util.isRestrictedMember
import com.pritarel.Journey
import com.pritarel.Product
import java.math.BigDecimal
import java.util.Currency

/**
 * listJourneys is the caller's own list: setJourneys clears and refills it in place, so the caller
 * sees the change too.
 */
public class SelectFlightAdapter(
        val selectFlightViewModel: FlightSearchViewModel,
        private val mainViewModel: MainViewModel,
        private val inflater: LayoutInflater,
        public val listJourneys: ArrayList<Journey>,
        val listener: (journey: Journey, product: Product, price: BigDecimal?) -> Unit,
        val compareListener: () -> Unit,
        val detailListener : () -> Unit,
        val compareEnabled : Boolean = true,
        val flightValue : (price : BigDecimal) -> Unit
) : RecyclerView.Adapter<BookingController>() {

    /**
     * -1 means nothing is selected; setJourneys, syncFromCart and the fare-pick callback in
     * onBindViewHolder write these two indices.
     */
    var selectedJourneyIndex = -1
    var selectedProductIndex = -1

    /**
     * Takes the first product of the selected journey that is available for the ticket's passenger
     * total and returns its first fare's booking class, or an empty string when none qualifies;
     * selectedJourneyIndex must be a valid position, as -1 makes the list lookup throw.
     */
    fun bookingClass() : String {
        return listJourneys[selectedJourneyIndex].products.firstOrNull { it.isAvailable(selectFlightViewModel.searchForm.ticket.total) }?.fares?.firstOrNull()?.bookingClass ?: ""
    }

    /**
     * The given indices act only as defaults, because syncFromCart runs afterwards and overwrites
     * them when the cart holds a matching journey.
     */
    fun setJourneys(objects: List<Journey>, journeyIndex: Int, productIndex: Int) {
        this.listJourneys.clear()
        this.listJourneys.addAll(objects)
        // Holders are dropped along with the old data and kept again as rows bind; they are
        // matched by adapter position.
        this.holders.clear()
        this.selectedJourneyIndex = journeyIndex
        this.selectedProductIndex = productIndex
        syncFromCart()
        notifyDataSetChanged()
    }

    /**
     * Filled only in onBindViewHolder, so it holds just the holders bound since the last clear, in
     * bind order rather than position order.
     */
    private val holders = ArrayList<BookingController>()

    fun hasAnySelected() = if(holders.isNotEmpty()) this.holders.any { it.binding.expandableDetails.isExpanded() } else false

    /**
     * Resets the row of the previously selected journey when a different, valid journey is picked.
     * Example: selectedJourneyIndex 2 and index 4 reset the holder at position 2, while index 2 or
     * -1 leaves every row alone.
     */
    fun clearPreviousSelection(index: Int) {
        holders.forEach {
            val i = it.adapterPosition
            // This reads selectedJourneyIndex before the fare-pick callback overwrites it, so the
            // callback must call this method first.
            if(i != RecyclerView.NO_POSITION && i == selectedJourneyIndex && selectedJourneyIndex != index && index != -1) {
                val curr = listJourneys[selectedJourneyIndex]
                currencySymbol(Currency.getInstance(curr.products.first().paxPrices.first().currency))
                it.binding.firstCabinSeats.isSelected = false
                it.binding.secondCabinSeats.isSelected = false
                it.binding.secondCabinSeats.isSelected = false
                // Restricted members keep the expanded flag set and others get it cleared; baggage
                // is shown only when the flag is off.
                it.binding.setExpanded(mainViewModel.currentUser?.isRestrictedMember() ?: false)
                it.binding.setShowBaggage(!it.binding.isExpanded())
                it.binding.fareContainer.setSelected(false)
                it.setProductIndex(-1)
                // toggle flips the panel's current state rather than forcing it closed.
                it.binding.expandableDetails.toggle()
            }
        }
    }

    /**
     * Collapses every expanded row other than the one at index, and index -1 changes nothing. Only
     * the row holding the stored selection keeps its seat state; every other row loses it.
     */
    fun refreshSelection(index: Int, context: Context) {
        holders.forEach {
            val i = it.adapterPosition
            if(i != index && index != -1 && it.binding.expandableDetails.isExpanded()) {
                val selected = i == selectedJourneyIndex

                it.binding.setExpanded(mainViewModel.currentUser?.isRestrictedMember() ?: false)
                it.binding.setShowBaggage(!it.binding.isExpanded())

                if(!selected) {
                    it.binding.firstCabinSeats.isSelected = false
                    it.binding.secondCabinSeats.isSelected = false
                    it.binding.secondCabinSeats.isSelected = false
                    it.binding.fareContainer.setSelected(false)
                } else {
                    // The fare container stays selected only for the regular fare bundles
                    val productIndex = selectedProductIndex
                    // A selectedProductIndex matching none of these six ordinals leaves the
                    // container's selected state as it was.
                    if(productIndex == BookingClass2.BASIC.ordinal || productIndex == BookingClass2.CLASSIC.ordinal || productIndex == BookingClass2.PLUS.ordinal) {
                        it.binding.fareContainer.setSelected(true)
                    } else if(productIndex == BookingClass2.VCLUB_BASIC.ordinal || productIndex == BookingClass2.VCLUB_CLASSIC.ordinal
                            || productIndex == BookingClass2.VCLUB_PLUS.ordinal) {
                        it.binding.fareContainer.setSelected(false)
                    }
                }

                // Uses the expanded flag just set, so a non-restricted user's row gets the default
                // background.
                val defaultOrSelectedImage = if(it.binding.isExpanded()) DrawableRes.selectedBackground else DrawableRes.defaultBackground

                ResourcesCompat.getDrawable(context.resources, defaultOrSelectedImage, null).apply {
                    it.binding.fareContainer.setBackground(this)
                }

                it.binding.expandableDetails.toggle()
            }
        }
    }

    /**
     * For each cart journey that matches a listed journey, selectedJourneyIndex is set to that
     * position. The first cart product equal to one of that journey's products sets
     * selectedProductIndex and leaves the whole function. A match without an equal product still
     * moves the journey index, and a later match can overwrite it. With no cart value nothing
     * changes.
     */
    private fun syncFromCart() {
        selectFlightViewModel.cartLiveData.value?.let { cart ->
            cart.journeys.forEach { j ->
                listJourneys.forEachIndexed { ix, it ->
                    if(j.isSameJourney(it)) {
                        selectedJourneyIndex = ix
                        j.products.forEach { p ->
                            it.products.forEachIndexed { pix, ap ->
                                if(ap == p) {
                                    selectedProductIndex = pix
                                    return@syncFromCart
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the product whose first fare carries the booking class and reports it with the price
     * saved by the fare-pick callback. It then applies the fare on the row showing that journey
     * and stores the class as "fare_selected". An empty class or index -1 does nothing, and the
     * parameter shadows the property.
     */
    fun selectFare(selectedJourneyIndex: Int, bookingClass: String, context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if(bookingClass.isNotEmpty() && selectedJourneyIndex != -1) {
            listJourneys.getOrNull(selectedJourneyIndex)?.products?.find { it.fares?.firstOrNull()?.bookingClass == bookingClass }?.let {
                // BigDecimal throws NumberFormatException if the stored string is not a number.
                listener(this.listJourneys[selectedJourneyIndex], it, prefs.getString("temp_flight_value", "0")?.let { BigDecimal(it) })
            }

            // The class is saved only while a holder for that position is in holders.
            holders.firstOrNull { it.adapterPosition == selectedJourneyIndex }?.let {
                it.applyFare(bookingClass, compareEnabled)
                prefs?.edit()?.putString("fare_selected", bookingClass)?.apply()
            }
        }
    }

    /**
     * A new value drops holders and rebinds all rows, which then get the new price through bind.
     */
    var price: BigDecimal = BigDecimal.ZERO
        set(value) {
            if(field != value) {
                field = value
                this.holders.clear()
                syncFromCart()
                notifyDataSetChanged()
            }

            // This runs even for an unchanged value. Right after a change holders is still empty,
            // because rebinding happens later, so with preselect disabled the session is then
            // always cleared.
            if(mainViewModel.isPreselectDisabled()) {
                val anySelected = this.holders.any { it.binding.expandableDetails.isExpanded() }

                if(!anySelected) {
                    mainViewModel.clearSession()
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingController {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutRes.flightDetails, parent, false) as FlightDetailsBinding
        return BookingController(inflater, binding, selectFlightViewModel, mainViewModel)
    }

    override fun onBindViewHolder(holder: BookingController, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Only a Boolean first payload is expected; any other type fails the cast.
     */
    override fun onBindViewHolder(holder: BookingController, position: Int, payloads: MutableList<Any>) {
        // Without a payload the holder is fully rebound
        val rebind = if(payloads.isEmpty()) true else payloads[0] as Boolean
        val journey = listJourneys[position]
        // With preselect disabled the row is bound as if no journey were selected, while the
        // stored index stays as it is.
        holder.bind(rebind, journey, position, if(mainViewModel.isPreselectDisabled()) -1 else selectedJourneyIndex, selectedProductIndex,
                { index, flightIndex, price, context ->
                    clearPreviousSelection(index)
                    selectedProductIndex = flightIndex
                    selectedJourneyIndex = index

                    if(!compareEnabled) {
                        // Without comparison the holder's own selection is reset after every pick.
                        holder.resetSelection()
                    }

                    // With no context the price is not saved, so selectFare later reads "0" or an
                    // older value.
                    val prefs = if(context == null) null else PreferenceManager.getDefaultSharedPreferences(context)

                    prefs?.edit()?.putString("temp_flight_value", price.toString())?.apply()
                    // getOrNull makes an out-of-range index or product position report nothing
                    // instead of throwing.
                    listJourneys.getOrNull(index)?.let { selectedJourney ->
                        selectedJourney.products.getOrNull(flightIndex)?.let { product ->
                            listener(selectedJourney, product, price)
                        }
                    }
                }, { journey, journeyIndex, index ->
                    selectFlightViewModel.setOutboundJourney(journey)
                    selectFlightViewModel.flightIndex = journeyIndex
                    selectFlightViewModel.selectedJourneyIndex = index
                    selectFlightViewModel.hasSelectedFlight = compareEnabled
                    compareListener()
                }, {
                    // Detail callback: stores the journey as inbound before notifying
                    // detailListener.
                    selectFlightViewModel.inboundJourney = it
                    detailListener()
                }, { index,context ->
                    refreshSelection(index,context)
                }, compareEnabled, price, {
                    flightValue(it)
                })

        // A recycled holder is kept only once; its adapter position tells which row it shows.
        if(!holders.contains(holder)) holders.add(holder)
    }

    /**
     * Rows map one-to-one onto listJourneys positions.
     */
    override fun getItemCount() = listJourneys.size
}
