/*
 * Shows a searchable dialog list of stations and reports the one the user picks through a
 * callback. The companion builder stores the listeners and filter options, then calls buildList,
 * which copies the stations, tags the nearest and recent ones, sorts the rest and wraps them in a
 * DestinationAdapter. When the view is created, the adapter is attached to the list and the search
 * field filters it on each query change. onCreateDialog reads the distance unit preference and
 * relabels nearby distances. Voice input goes through updateVoiceResult, which either picks an
 * exact match at once or falls back to filtering.
 */
package com.pritarel.tma.stationpicker

import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.neovisionaries.i18n.CountryCode
import com.pritarel.tma.base.fragments.BaseDialogFragment
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.stationpicker.databinding.DialogStationsBinding
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt

class StationDialogFragment : BaseDialogFragment() {

    /**
     * Read in onViewCreated, so a title set by updateTitle survives the view being recreated.
     */
    var title = ""
    private var binding: DialogStationsBinding? = null

    private var stationListener: ((Station) -> Unit)? = null
    private var clearListener: (() -> Unit)? = null
    private var viewAdapter: DestinationAdapter? = null
    /**
     * Records which unit the current distance labels use; it starts false, so the first
     * onCreateDialog always recomputes them.
     */
    private var metricMile = false
    /**
     * These two filter options are passed to the adapter only inside buildList, so they must be
     * set before it runs, as build does.
     */
    private var considerCountryWhileFiltering = true
    private var specificCountrySearch: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Skips the relabel only when labels are already in miles and the preference still says
        // miles; every other case rereads the preference and rebuilds the labels.
        if (!metricMile ||
            !sp.getString(
                getString(R.string.preference_metric),
                getString(R.string.metric_kilometer)
            ) .equals(getString(R.string.metric_mile))) {
            metricMile = sp.getString(
                getString(R.string.preference_metric),
                getString(R.string.metric_kilometer)
            ).equals(getString(R.string.metric_mile))

            updateMetric()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogStationsBinding.inflate(layoutInflater, container, false)
        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.include.dialogTitle.text = title
            binding.include.dialogTitle.gravity = Gravity.CENTER

            binding.include.dialogLeftControl.visibility = View.VISIBLE
            binding.include.dialogLeftControl.setOnClickListener {
                dismiss()
            }
            binding.include.dialogTextbtnRight.visibility = View.VISIBLE
            binding.include.dialogImgbtnRight.visibility = View.GONE
            // Clears the selection by setting an empty Station, resets the query with submit so
            // the list is refiltered, then tells the caller.
            binding.include.dialogRightControl.setOnClickListener {
                viewAdapter?.setSelectedStation(Station())
                binding.searchView.setQuery("", true)
                clearListener?.invoke()
            }
            // Hidden but still taking space while no station with a nonblank code is selected.
            binding.include.dialogRightControl.visibility =
                if (viewAdapter?.selectedStation?.code.isNullOrBlank())
                    View.INVISIBLE
                else
                    View.VISIBLE

            val searchManager: SearchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

            binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            binding.searchView.isIconified=false
            binding.searchView.isSubmitButtonEnabled=false
            // Implements both the platform and the AppCompat listener interfaces; each callback
            // refilters the adapter with the current text and returns true, marking the event as
            // handled.
            binding.searchView.setOnQueryTextListener(object: android.widget.SearchView.OnQueryTextListener,
                SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    newText?.let {
                        viewAdapter?.filter(it,binding.include.dialogRightControl)
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let{
                        viewAdapter?.filter(it,binding.include.dialogRightControl)
                    }
                    return true
                }

            })
            binding.listStations.layoutManager = LinearLayoutManager(context)
            binding.listStations.adapter = viewAdapter
            // Moves focus to a placeholder view so the search field does not start focused.
            binding.dummyId.requestFocus()
        }
    }

    fun setSelected(station: Station) {
        viewAdapter?.setSelectedStation(station)
    }

    fun showClearButton(show: Boolean) {
        binding?.include?.dialogRightControl?.visibility =
            if (show) View.VISIBLE else View.INVISIBLE
    }

    fun clearSearchView() {
        binding?.searchView?.setQuery("", true)
    }

    private fun updateMetric() {
        // Only the nearby stations get a distance label; they are the at most three entries marked
        // NEARBY, placed right after the recent ones, and there are none without a location.
        viewAdapter?.stations?.filter { it.country == "NEARBY" }?.forEach { item ->
            val divide = if (metricMile) {
                1609.34
            } else {
                1000.0
            }
            // Distances are in metres; they are truncated to whole metres, scaled and rounded, so
            // 3000 m gives 3 km or 2 mi (3000 / 1609.34 ≈ 1.86). A null distance gives 0.
            val distance = ((item?.distance?.toInt() ?: 0) / divide).roundToInt()
            item?.displayedDistance = if(metricMile) {
                // Before the fragment is attached getActivity() is null and the label stays null;
                // onCreateDialog later fills it.
                getActivity()?.getString(R.string.station_distance_mi, distance.toString())
            } else {
                getActivity()?.getString(R.string.station_distance_km, distance.toString())
            }
        }
        viewAdapter?.notifyDataSetChanged()
    }

    fun buildList(
        stations: List<Station>,
        selected: Station = Station(),
        location: Location? = null,
        recentList: List<SearchFlightForm>? = null
    ) {
        // Works on copies so the country tags and distances written below do not change the
        // caller's Station objects.
        val sortedList = stations.map { it.copy() }.toMutableList()
        val sortedNearestlist = ArrayList<Station>()
        val recentStationList = ArrayList<Station>()
        if(location != null) {
            if(sortedList.size > 1) {
                // The comparator writes each station's distance to the location as a side effect,
                // so distances are only set when the list is sorted here.
                sortedList.sortWith(Comparator<Station> { o1, o2 ->
                    val loc1 = Location("")
                    loc1.longitude = o1.coordinate.longitude
                    loc1.latitude = o1.coordinate.latitude
                    o1.distance = loc1.distanceTo(location)

                    val loc2 = Location("")
                    loc2.longitude = o2.coordinate.longitude
                    loc2.latitude = o2.coordinate.latitude
                    o2.distance = loc2.distanceTo(location)

                    compareValues(o1.distance, o2.distance)
                })
            }
            val limitSize = if (sortedList.size < 3)
                sortedList.size
            else
                3
            // Takes the head of the sorted list up to three times, so with five stations the three
            // nearest become NEARBY and two remain.
            for (i in limitSize downTo 1)
            {
                sortedList[0].country = "NEARBY"
                sortedNearestlist.add(sortedList[0])
                sortedList.removeAt(0)
            }
        }

        if(recentList != null)
        {
            for(i in 0 until recentList.size)
            {
                // Each recent destination is matched at most once, because a matched station is
                // removed; stations already tagged NEARBY are gone and cannot also become RECENT.
                // Recent entries keep the order of recentList.
                val index = sortedList.firstOrNull { it.code.equals(recentList[i].destination) }
                if(index != null) {
                    index.country = "RECENT"
                    recentStationList.add(index)
                    sortedList.remove(index)
                }
            }
        }

        // Replaces an ISO country code with its name; an unknown code leaves the field as it was.
        sortedList.forEach { station ->
            station.country = CountryCode.getByCode(station.country.uppercase(Locale.getDefault()))
                ?.getName() ?: station.country
        }
        if(sortedList.size > 1) {
            sortedList.sortBy { it.name }
        }

        if (sortedList.size > 1) {
            // sortBy is stable, so this groups by countryOrder while keeping the name order from
            // the previous sort within each group.
            sortedList.sortBy { it.countryOrder }
        }

        sortedList.addAll(0,sortedNearestlist)
        // Inserting at index 0 twice yields the order recent, nearby, then the sorted rest.
        sortedList.addAll(0,recentStationList)
        // The new adapter reaches the list only when onViewCreated attaches it.
        viewAdapter = DestinationAdapter(sortedList,selected, recentList, stationListener, considerCountryWhileFiltering, specificCountrySearch)
        updateMetric()
    }

    override fun size(): DIALOGSIZE = DIALOGSIZE.FIXED

    companion object {
        const val tagStation = "StationFragmentDialog"
        fun build(
            title: String,
            stations: List<Station>,
            onStationSelectedListener: (Station) -> Unit,
            onClearClickListener: () -> Unit,
            stationsRecent: List<SearchFlightForm>? = null,
            considerCountryWhileFiltering: Boolean = true,
            specificCountrySearch: List<String>? = null
        ): StationDialogFragment {
            val fragment = StationDialogFragment()
            fragment.title = title
            fragment.stationListener = onStationSelectedListener
            fragment.clearListener = onClearClickListener
            fragment.considerCountryWhileFiltering = considerCountryWhileFiltering
            fragment.specificCountrySearch = specificCountrySearch
            // Keeps the fragment across configuration changes, so the listeners and adapter, which
            // are not saved in a Bundle, survive.
            fragment.retainInstance = true
            // The list is built before the fragment is attached, so distance labels are only
            // filled once onCreateDialog runs.
            fragment.buildList(stations, recentList = stationsRecent)
            return fragment
        }
    }

    override fun onDestroyView() {
        val dialog = dialog
        // Keeps a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && retainInstance)
            dialog.setDismissMessage(null)
        super.onDestroyView()
    }

    private fun onNewVoiceResult(query: String?) {
        val result = query
        result?.let {
            if (isVisible) {
                updateVoiceResult(result)
            }
        }
    }

    fun updateVoiceResult(voice: String?) {
        voice?.let {
            if(it.isNotBlank()) {
                binding?.let {
                    it.searchView.setQuery(voice, false)
                }
                // Scans in list order, so recent and nearby stations are checked first; for each
                // station the name is compared before the code, ignoring case.
                val stations = viewAdapter?.stations ?: ArrayList()
                stations.forEach {
                    if (it.name.lowercase(Locale.getDefault()).length == voice?.lowercase(Locale.getDefault())?.length && it.name.equals(voice, ignoreCase = true)) {
                        // An exact match selects the station at once and returns without
                        // filtering, so a spoken "lhr" picks the station whose code is LHR.
                        stationListener?.invoke(it)
                        return
                    } else if (it.code.lowercase(Locale.getDefault()).length == voice?.lowercase(Locale.getDefault()
                        )?.length && it.code.equals(voice, ignoreCase = true)) {
                        stationListener?.invoke(it)
                        return
                    }
                }
                // Without an exact match the spoken text just narrows the list like typed input.
                viewAdapter?.filter(voice, binding?.include?.dialogRightControl)
            }
        }
    }

    fun getStationName(code: String): String {
        // Falls back to the code itself when there is no adapter or no station has that code.
        return viewAdapter?.stations?.firstOrNull{ it.code == code }?.name ?: code
    }

    fun updateTitle(title: String) {
        this.title = title
        binding?.include?.dialogTitle?.text = title
    }
}
