/*
 * Shows stations in a RecyclerView grouped into country sections and narrows them with a typed
 * query. The items field is the flat list of header and station rows that every adapter callback
 * reads. buildItems produces that list from a station list. filter replaces it with either the
 * full list or the sorted matches and then rebinds everything. Row kinds map to ViewType ordinals,
 * so onCreateViewHolder and onBindViewHolder choose header or station holders. selectStation keeps
 * one selected station and refreshes only the rows whose codes match the old and new selection.
 */
package app.stations

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.stations.ItemBindings.HeaderItemBinding
import app.stations.ItemBindings.StationItemBinding
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.repository.StationRepository
import java.text.Normalizer
import java.util.Locale

class StationAdapter(
    private var stations: List<Station>,
    private var selectedStation: Station?,
    private val extras: MutableList<Station>?,
    private var onStationSelected: ((Station, View?) -> Unit)?,
    private var matchCountry: Boolean,
    private var countryFilter: List<String>?,
    private var filterHidden: Boolean,
    private var showCodes: Boolean,
    private var regularTypeface: Typeface?,
    private var boldTypeface: Typeface?,
    private var repository: StationRepository?,
    private val highlightColor: Int?,
    private var selectedTypeface: Typeface?,
    private val showDistance: Boolean,
) : RecyclerView.Adapter<StationViewHolder>() {

    /**
     * Starts as the full grouped list; filter and selectStation both work against it, so positions
     * are only meaningful for the list currently held.
     */
    private var items = buildItems(stations).toMutableList()

    /**
     * Walks the distinct countries in first-seen order and adds one header followed by that
     * country's stations in input order. For example, A(FR), B(IT), C(FR) becomes FR header, A, C,
     * IT header, B.
     */
    private fun buildItems(stations: List<Station>): MutableList<StationListItem> {
        val list = mutableListOf<StationListItem>()
        stations.map { it.country }
            .distinct()
            .forEach { country ->
                list.add(StationListItem.fromHeader(SectionHeader(country)))
                list.addAll(stations.filter { it.country == country }
                    .map { StationListItem.fromStation(it) })
            }
        return list
    }

    /**
     * A blank query restores the full grouped list and shows box. Any other query is normalized
     * and tested against name, code, country and aliases, and box is hidden during the search only
     * when filterHidden is set.
     */
    fun filter(text: String, box: ConstraintLayout?) {
        items.clear()
        if (text.isBlank()) {
            box?.isVisible = true
            items = buildItems(stations).toMutableList()
        } else {
            // Lowercases the query, applies NFD to split accented letters into a base letter plus
            // combining marks, and strips the marks, so "Zürich" becomes "zurich" and matches
            // unaccented names.
            val contains = "\\p{Mn}+".toRegex().replace(
                Normalizer.normalize(
                    text.lowercase(Locale.getDefault()),
                    Normalizer.Form.NFD
                ), ""
            )

            if (filterHidden) {
                box?.isVisible = false
            } else {
                box?.isVisible = true
            }

            val results = mutableListOf<Station>()
            Log.d("MAINTAG", "filter: $contains")

            // Each station is added at most once: the first test that matches adds it, and
            // return@forEach skips the remaining tests.
            stations.forEach { station ->

                Log.d(
                    "MAINTAG",
                    "name: ${
                        "\\p{Mn}+".toRegex().replace(
                            Normalizer.normalize(
                                station.name.lowercase(Locale.getDefault()),
                                Normalizer.Form.NFD
                            ), ""
                        )
                    }"
                )


                // Match name
                if ("\\p{Mn}+".toRegex().replace(
                        Normalizer.normalize(
                            station.name.lowercase(Locale.getDefault()),
                            Normalizer.Form.NFD
                        ), ""
                    ).contains(contains)
                ) {
                    results.add(station)
                    return@forEach
                } else if (station.code.lowercase(Locale.getDefault()).contains(contains)) {
                    results.add(station)
                    return@forEach
                }

                // With country matching off, a station can still match by its country when that
                // country appears in countryFilter. For example, with countryFilter ["France"],
                // the query "fran" keeps French stations.
                if (!matchCountry && countryFilter?.isNotEmpty() == true) {
                    countryFilter?.firstOrNull { country -> country == station.country }?.let {
                        if ("\\p{Mn}+".toRegex().replace(
                                Normalizer.normalize(
                                    station.country.lowercase(Locale.getDefault()),
                                    Normalizer.Form.NFD
                                ), ""
                            ).contains(contains)
                        ) {
                            results.add(station)
                            return@forEach
                        }
                    }
                }


                // With matchCountry on, a station is kept whenever its normalized country contains
                // the query.
                if (matchCountry) {
                    if ("\\p{Mn}+".toRegex().replace(
                            Normalizer.normalize(
                                station.country.lowercase(Locale.getDefault()),
                                Normalizer.Form.NFD
                            ), ""
                        ).contains(contains)
                    ) {
                        results.add(station)
                        return@forEach
                    }
                }

                // Aliases are compared exactly as stored against the normalized query, without
                // lowercasing or mark removal.
                if (station.alias.any { alias -> alias.contains(contains) }) {
                    results.add(station)
                }


            }

            // Matches are sorted by name, then code, then country before regrouping, so the
            // section order follows the first match of each country. For example, Berlin(DE),
            // Bonn(DE), Paris(FR) gives a DE section first.
            val stationNameCompare = compareBy<Station> { it.name }

            val stationCodeCompare = stationNameCompare.thenBy { it.code }

            val stationCountryNameCompare = stationCodeCompare.thenBy { it.country }

            items = buildItems(results.sortedWith(stationCountryNameCompare).toMutableList())
        }

        // Both branches replace the whole list, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal doubles as the view type that onCreateViewHolder maps back to a holder.
        return if (items[position].isHeader) ViewType.Header.ordinal else ViewType.Station.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        return when (viewType) {
            ViewType.Header.ordinal -> {
                val binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StationViewHolder.HeaderViewHolder(binding)
            }
            ViewType.Station.ordinal -> {
                // The showCodes flag is passed as the holder's highlightSelected argument, which
                // decides whether the selected row gets the highlight typeface and color.
                StationViewHolder.StationItemViewHolder(binding = StationItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false),
                    showCodes,
                    selectedTypeface,
                    regularTypeface,
                    showRadio = showDistance)
            }
            else -> throw IllegalStateException("Unhandled view holder.")
        }
    }

    override fun getItemCount(): Int = items.size

    fun getSelectedStation(): Station? {
        return selectedStation
    }

    /**
     * Returns the full station list given at construction, not the filtered rows.
     */
    fun getStations(): List<Station> {
        return stations
    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val item = items[position]
        // getItemViewType pairs header items with header holders, so each branch only reads the
        // lateinit property that its item kind has set.
        when (holder) {
            is StationViewHolder.HeaderViewHolder -> {
                holder.bind(item.header)
            }

            is StationViewHolder.StationItemViewHolder -> {
                holder.bind(item.station, selectedStation, onStationSelected)
            }
        }
    }

    /**
     * Nothing happens when station equals the current selection. Rows are found by station code
     * within the current, possibly filtered, items.
     */
    fun selectStation(station: Station) {
        if (selectedStation != station) {
            val oldPosition = items.indexOfFirst { !it.isHeader && it.station.code == selectedStation?.code }
            this.selectedStation = station
            notifyItemChanged(oldPosition)
            // A station equal to a default Station() acts as a cleared selection, so only the
            // previously selected row is refreshed.
            if (this.selectedStation != Station()) {
                val newPosition =
                    items.indexOfFirst { !it.isHeader && it.station.code == selectedStation?.code }
                notifyItemChanged(newPosition)
            }
        }
    }
}
