/*
 * Backs a RecyclerView of stations grouped under country header rows, and narrows that list as the
 * user types. The constructor builds the flat item list from stations. filter rebuilds it from the
 * matching subset and refreshes every row, while setSelectedStation swaps the selection and
 * refreshes just the old and new rows. Binding reads that shared item list and the current
 * selection together.
 */
package com.pritarel.tma.stationpicker

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.stationpicker.databinding.ListHeaderBinding
import com.pritarel.tma.stationpicker.databinding.ListItemStationItBinding
import java.text.Normalizer
import java.util.Locale

class DestinationAdapter(
  var stations: List<Station>,
  private var selected: Station?,
  val recentSearches: List<SearchFlightForm>?,
  var stationListener: ((Station) -> Unit)?,
  var considerCountryWhileFiltering: Boolean = true,
  var specificCountrySearch: List<String>? = null
) :
  RecyclerView.Adapter<StationDialogViewHolder>() {

  /**
   * Flat sequence of header and station items; every adapter position indexes into it, and filter
   * replaces it.
   */
  private var filteredStations = createListWithHeaders(stations).toMutableList()

  val selectedStation: Station?
    get() {
      return selected
    }

  override fun getItemCount(): Int {
    return filteredStations.size
  }

  /**
   * Uses the enum ordinals that onCreateViewHolder matches on, so both must stay in step or
   * creation throws.
   */
  override fun getItemViewType(position: Int): Int {
    val station = filteredStations[position]

    return if (station.isHeader) {
      StationListViewType.Header.ordinal
    } else {
      StationListViewType.Station.ordinal
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationDialogViewHolder {
    return when (viewType) {
      StationListViewType.Header.ordinal -> {
        val itemBinding = ListHeaderBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
        StationDialogViewHolder.HeadersViewHolder(itemBinding)
      }
      StationListViewType.Station.ordinal -> {
        val itemBinding = ListItemStationItBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
        StationDialogViewHolder.StationsViewHolder(itemBinding)
      }
      else -> {
        throw IllegalStateException("Unhandled view holder.")
      }
    }
  }

  override fun onBindViewHolder(holder: StationDialogViewHolder, position: Int) {
    val item = filteredStations[position]
    when (holder) {
      is StationDialogViewHolder.HeadersViewHolder -> {
        holder.onBind(item.header)
      }
      is StationDialogViewHolder.StationsViewHolder -> {
        // Passing the current selection lets each row decide its own selected look when it is
        // rebound.
        holder.onBind(item.station, selected, stationListener)
      }
    }
  }

  /**
   * Blank text restores the full grouped list. Otherwise each station is matched on name, code or
   * country, and the result is regrouped.
   */
  fun filter(text: String, dialogRightControl: ConstraintLayout?) {
    filteredStations.clear()
    if (text.isBlank()) {
      filteredStations = createListWithHeaders(stations).toMutableList()
    } else {
      dialogRightControl?.visibility = View.VISIBLE
      val result = mutableListOf<Station>()
      // Lowercase, decompose and strip combining marks so accents don't affect matching
      val filterText = Normalizer.normalize(text.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
      Log.d("MAINTAG", "filter: $filterText")

      // The continue statements add each station at most once, trying name, then code, then
      // country. For example, "sao" matches "São Paulo" because NFD splits "ã" into "a" plus a
      // combining mark, which is stripped.
      for (station in stations) {
        val name = Normalizer.normalize(station.name.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
          .replace(Regex("\\p{Mn}+"), "")
        Log.d("MAINTAG", "name: $name")
        if (name.contains(filterText)) {
          result.add(station)
          continue
        }

        // Codes are only lowercased, not accent-stripped, before the substring check.
        val stationCode = station.code.lowercase(Locale.getDefault())

        if (stationCode.contains(filterText)) {
          result.add(station)
          continue
        }

        // With country matching turned off, a country hit still counts, but only for stations
        // whose country appears in specificCountrySearch.
        if (!considerCountryWhileFiltering && !specificCountrySearch.isNullOrEmpty() &&
          specificCountrySearch?.firstOrNull { it == station.country } != null &&
          Normalizer.normalize(station.country.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
            .contains(filterText)
        ) {
          result.add(station)
          continue
        }

        // With country matching on, any station whose normalized country contains the text is
        // kept.
        if (considerCountryWhileFiltering &&
          Normalizer.normalize(station.country.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
            .contains(filterText)
        ) {
          result.add(station)
        }
      }

      // Headers follow the sorted order, so a country's header appears where its alphabetically
      // first station name falls.
      val finalizedList = result.sortedWith(
        compareBy<Station> { it.name }.thenBy { it.code }.thenBy { it.country }
      )

      filteredStations = createListWithHeaders(finalizedList.toMutableList())
    }

    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun createListWithHeaders(stations: List<Station>): MutableList<StationItem> {
    // Countries keep first-appearance order. For example, stations A(IT), B(FR), C(IT) give IT
    // header, A, C, FR header, B, and empty input gives an empty list.
    val countries = stations
      .map { station -> station.country }
      .distinct()

    val list: MutableList<StationItem> = mutableListOf()
    for (country in countries) {
      list.add(StationItem.withHeader(Header(country = country)))
      list.addAll(stations.filter { station -> station.country == country }
        .map { station -> StationItem.withStation(station) })
    }
    return list
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setSelectedStation(station: Station) {
    if (selected == station) {
      return
    }

    // Finds the previously selected row by code, skipping header rows.
    val oldPosition =
      filteredStations.indexOf(filteredStations.firstOrNull { !it.isHeader && it.station.code == selected?.code })

    selected = station

    notifyItemChanged(oldPosition)

    // A default Station() acts as a cleared selection, so no new row needs refreshing.
    if (selected == Station()) {
      return
    }

    val newPosition =
      filteredStations.indexOf(filteredStations.firstOrNull { !it.isHeader && it.station.code == selected?.code })

    notifyItemChanged(newPosition)
  }
}
