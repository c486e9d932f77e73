/*
 * Shows a RecyclerView list of SearchFlightForm entries, one row each with the destination's
 * image, a route line and the chosen dates. setFlights replaces the whole list, and
 * onBindViewHolder goes through bindFlight to the holder's bind, which looks up the destination
 * station in the shared view model. Each row's click hands its SearchFlightForm to
 * selectFlightListener, which the adapter passes into every holder.
 */
package app.baggage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.booking.FlightSearchViewModel
import app.config.ImageLoader
import app.ui.binding.ItemHeaderBinding
import app.util.setClickListener
import com.pritarel.tma.base.models.flight.SearchFlightForm
import java.text.SimpleDateFormat
import java.util.Locale

class FlightSearchAdapter(
        private var sharedViewModel: FlightSearchViewModel,
        private val selectFlightListener: (SearchFlightForm) -> Unit)
    :
        RecyclerView.Adapter<FlightSearchAdapter.FlightViewHolder>() {
    /**
     * The list starts empty, so there are no rows until setFlights is called.
     */
    private var flights: List<SearchFlightForm> = listOf()

    // Method to update the data when the list changes
    fun setFlights(flightsList: List<SearchFlightForm>) {
        this.flights = flightsList
        // With no diffing, every visible row is rebound.
        notifyDataSetChanged()
    }

    fun bindFlight(holder: FlightViewHolder, searchedFlight: Int) {
        // Indexes the current list, so the position must be within it.
        holder.bind(flights[searchedFlight], sharedViewModel)
    }

    // Override these methods to create your ViewHolder and bind the data
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder {
        val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same listener.
        return FlightViewHolder(binding, selectFlightListener)
    }

    override fun getItemCount() = flights.size

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {
        bindFlight(holder, position)
    }

    class FlightViewHolder(
            private val binding: ItemHeaderBinding,
            private var selectFlightListener: (SearchFlightForm) -> Unit): RecyclerView.ViewHolder(binding.root) {
        /**
         * Formatters are made once per holder and use the default locale as it was at that time;
         * the dash versions carry a trailing " - " so that a range can be joined directly.
         */
        private var dayMonthFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        private var dayMonthDashFormat = SimpleDateFormat("dd MMM - ", Locale.getDefault())
        private var dayDashFormat = SimpleDateFormat("dd - ", Locale.getDefault())
        private var monthFormat = SimpleDateFormat("MMM", Locale.getDefault())

        fun bind(searchedFlight: SearchFlightForm, sharedViewModel: FlightSearchViewModel) {
            // The destination code is resolved to a station, which supplies the name and image.
            val toStation = sharedViewModel.findStation(searchedFlight.destination)
            // For example, origin "LIS" with a station named "Paris" and destination "CDG" gives
            // "LIS - Paris (CDG)".
            val subtitle = "${searchedFlight.origin} - ${toStation.name} (${searchedFlight.destination})"
            val iconRes = R.drawable.ic_plane
            val stationImage = toStation.images
            ImageLoader.with(itemView.context)
                    .load(stationImage.SMALL)
                    .apply(p1.f_2.x0())
                    .e0(iconRes)
                    .into(binding.iconView)
            val title = when (searchedFlight.selectedDates.size) {
                // Two dates whose formatted month names match give "12 - 15 Mar"; otherwise the
                // result is "28 Mar - 03 Apr".
                2 -> if (monthFormat.format(searchedFlight.selectedDates[0].time) == monthFormat.format(searchedFlight.selectedDates[1].time)) {
                    "${dayDashFormat.format(searchedFlight.selectedDates[0].time)}${dayMonthFormat.format(searchedFlight.selectedDates[1].time)}"
                } else {
                    "${dayMonthDashFormat.format(searchedFlight.selectedDates[0].time)}${dayMonthFormat.format(searchedFlight.selectedDates[1].time)}"
                }
                // One date gives "12 Mar", and zero or more than two dates give an empty title.
                1 -> dayMonthFormat.format(searchedFlight.selectedDates[0].time)
                else -> ""
            }
            binding.subtitleView.text = subtitle
            binding.titleView.text = title

            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            itemView.setClickListener {
                selectFlightListener(searchedFlight)
            }
        }
    }
}
