/*
 * Lists previously searched flights and reports a tapped one through selectFlightListener. The
 * owner pushes a whole new list with fillFlightsList, which redraws every row. Each row resolves
 * its station through the shared view model at bind time and turns the selected dates into a short
 * label.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class LastSearchAdapter(private var sharedViewModel: SharedViewModel,
                        private val selectFlightListener: (SearchFlightForm) -> Unit)
    : RecyclerView.Adapter<LastSearchAdapter.SearchedFlightsViewHolder>() {

    /**
     * Empty until fillFlightsList is called, so no rows show before then.
     */
    private var searchedFlightsList: List<SearchFlightForm> = emptyList()

    fun fillFlightsList(flightsList: List<SearchFlightForm>) {
        this.searchedFlightsList = flightsList
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedFlightsViewHolder =
            SearchedFlightsViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.previously_searched_flight_item, parent, false), selectFlightListener)

    override fun onBindViewHolder(holder: SearchedFlightsViewHolder, position: Int) {
        holder.bind(searchedFlightsList[position], sharedViewModel)
    }

    override fun getItemCount(): Int = searchedFlightsList.size

    class SearchedFlightsViewHolder(view: View, var selectFlightListener: (SearchFlightForm) -> Unit) : RecyclerView.ViewHolder(view) {

        var formatSingle = SimpleDateFormat("dd MMM", Locale.getDefault())
        private var formatRange = SimpleDateFormat("dd MMM - ", Locale.getDefault())
        var formatRangeDay = SimpleDateFormat("dd - ", Locale.getDefault())
        var formatMonth = SimpleDateFormat("MMM", Locale.getDefault())

        fun bind(searchedFlight: SearchFlightForm, sharedViewModel: SharedViewModel) {
            itemView.apply {
                // The station looked up here is the one for the destination code, and its name and
                // small image fill the row.
                val originStationDetails = sharedViewModel.getStation(searchedFlight.destination)
                // For origin X, destination Y and station name N this gives "X - N (Y)".
                val originStation = "${searchedFlight.origin} - ${originStationDetails.name} (${searchedFlight.destination})"
                GlideApp.with(itemView.context)
                    .load(originStationDetails.images.SMALL)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_img_avatar_none)
                    .into(itemView.findViewById(R.id.flight_image) as ImageView)

                // One date gives e.g. "05 Mar", two dates in the same month give "05 - 12 Mar",
                // and two dates across months give "28 Feb - 03 Mar"; no dates or more than two
                // give an empty label, and a null date entry throws.
                val flightDates = when (searchedFlight.selectedDates.size) {
                    1 -> formatSingle.format(searchedFlight.selectedDates[0]!!.time)
                    2 -> {
                        // Within the same month the month name is shown only once
                        if (formatMonth.format(searchedFlight.selectedDates[0]!!.time) ==
                              formatMonth.format(searchedFlight.selectedDates[1]!!.time)) {
                            formatRangeDay.format(searchedFlight.selectedDates[0]!!.time) +
                                    formatSingle.format(searchedFlight.selectedDates[1]!!.time)
                        } else {
                            formatRange.format(searchedFlight.selectedDates[0]!!.time) +
                                    formatSingle.format(searchedFlight.selectedDates[1]!!.time)
                        }
                    }
                    else -> ""
                }

                findViewById<TextView>(R.id.origin_dest).text = originStation
                findViewById<TextView>(R.id.flight_dates).text = flightDates

                // Set again on every bind, so a recycled row reports the flight it currently
                // shows.
                setOnSingleClickListener {
                    // The qualified this reaches the holder's listener, since a plain this inside
                    // apply is the item view.
                    this@SearchedFlightsViewHolder.selectFlightListener(searchedFlight)
                }
            }
        }
    }
}
