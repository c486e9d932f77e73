/*
 * Shows a searchable station list in a dialog and reports the station the user picks. build
 * creates the fragment, stores the callbacks and filter options, and calls buildList at once, so
 * the DestinationAdapter exists before any view does. buildList orders the list as recents, then
 * nearby stations, then all others, and hands it to the adapter. onViewCreated attaches that
 * adapter to the RecyclerView and sends every query change to its filter. onCreateDialog reads the
 * distance unit preference and updateMetric relabels the nearby entries.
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
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.neovisionaries.i18n.CountryCode
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.stationpicker.databinding.DialogStationsBinding
import java.util.Locale
import kotlin.math.roundToInt

class StationDialogFragmentHilt: BaseDialogFragmentHilt() {

  companion object {
    const val tagStation = "StationFragmentDialog"
    fun build(
      title: String,
      stations: List<Station>,
      onStationSelectedListener: (station: Station) -> Unit,
      onClearClickListener: () -> Unit,
      stationsRecent:  List<SearchFlightForm>? = null,
      considerCountryWhileFiltering: Boolean = true,
      specificCountrySearch: List<String>? = null) =
      StationDialogFragmentHilt().apply {
        this.title = title
        stationListener = onStationSelectedListener
        clearListener = onClearClickListener
        this.considerCountryWhileFiltering = considerCountryWhileFiltering
        this@apply.specificCountrySearch = specificCountrySearch
        // The adapter and listeners live only in fields, not in a Bundle, so the instance is kept
        // across configuration changes; onDestroyView also checks this flag.
        retainInstance = true
        // No location is passed from here, so a list built by build has no nearby entries until
        // buildList is called again with one.
        buildList(stations,recentList = stationsRecent)
      }
  }

  private var binding: DialogStationsBinding? = null
  private var viewAdapter: DestinationAdapter? = null
  /**
   * True when the distance preference is miles; it picks the divisor and the string resource in
   * updateMetric.
   */
  private var metricMile = false
  private var clearListener: (() -> Unit)? = null
  private var stationListener: ((station: Station) -> Unit)? = null
  var title: String = ""
  private var considerCountryWhileFiltering = true
  private var specificCountrySearch: List<String>? = null

  override fun size(): DIALOG_SIZE {
    return DIALOG_SIZE.FIXED
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setStyle(
      DialogFragment.STYLE_NORMAL,
      R.style.DialogFragment
    )
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
    // The labels are recomputed unless miles were already in use and the preference is still
    // miles: a false flag always recomputes, and a true flag with a kilometre preference
    // recomputes to false.
    if(!metricMile ||
      !prefs.getString(getString(R.string.preference_metric),
        getString(R.string.metric_kilometer))
        .equals(getString(R.string.metric_mile))) {
      metricMile = prefs.getString(getString(R.string.preference_metric),
        getString(R.string.metric_kilometer))
        .equals(getString(R.string.metric_mile))
      updateMetric()
    }
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DialogStationsBinding.inflate(layoutInflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.apply {
      include.dialogTitle.text = title
      include.dialogTitle.gravity = Gravity.CENTER
      include.dialogLeftControl.visibility = View.VISIBLE
      include.dialogLeftControl.setOnClickListener {
        dismiss()
      }
      include.dialogTextbtnRight.visibility = View.VISIBLE
      include.dialogImgbtnRight.visibility = View.GONE
      include.dialogRightControl.setOnClickListener {
        // An empty Station clears the adapter's selection, and the empty query submitted next
        // resets the filter text.
        viewAdapter?.setSelectedStation(Station())
        searchView.setQuery("", true)
        clearListener?.invoke()
      }

      val selectedStation = viewAdapter?.selectedStation
      // A null or blank selected code leaves the clear control hidden; INVISIBLE keeps its layout
      // space.
      include.dialogRightControl.visibility = if(selectedStation?.code.isNullOrBlank())
        View.INVISIBLE else View.VISIBLE


      val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
      searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
      searchView.isIconified = false
      searchView.isSubmitButtonEnabled = false
      // Submit and text change both run the adapter's filter with the clear control passed in, and
      // both return true to mark the event handled.
      searchView.setOnQueryTextListener(object: android.widget.SearchView.OnQueryTextListener,
        SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
          query?.let {
            (viewAdapter)?.filter(query, include.dialogRightControl)
          }
          return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
          newText?.let {
            (viewAdapter)?.filter(newText, include.dialogRightControl)
          }
          return true
        }

      });

      listStations.layoutManager = LinearLayoutManager(context)
      listStations.adapter = viewAdapter
      dummyId.requestFocus()
    }
  }

  fun setSelected(station: Station) {
    viewAdapter?.setSelectedStation(station)
  }

  fun showClearButton(show: Boolean) {
    binding?.include?.dialogRightControl?.visibility = if (show) View.VISIBLE else View.INVISIBLE
  }

  fun clearSearchView() {
    binding?.searchView?.setQuery("", true)
  }

  private fun updateMetric() {
    // Only the nearby stations get a distance label; they are the at most three entries marked
    // NEARBY and placed after the recents.
    viewAdapter?.stations?.filter { it.country == "NEARBY" }?.forEach { station ->
      val distanceMetric = if (metricMile) 1609.34 else 1000.0
      // Distance is in metres from Location.distanceTo and is truncated to whole metres before
      // dividing; 2414.9 m gives 2414, which is 1.4999 mi and rounds to 1, or 2.414 km and rounds
      // to 2. A null distance shows 0.
      val distance = ((station.distance?.toInt() ?: 0) / distanceMetric).roundToInt().toString()
      val stationMessage =
        if (metricMile)
          activity?.getString(R.string.station_distance_mi, distance)
        else
          activity?.getString(R.string.station_distance_km, distance)

      station.displayedDistance = stationMessage
    }
    // Redraws the list so the new labels appear; it does nothing while the adapter is null.
    viewAdapter?.notifyDataSetChanged()
  }

  fun buildList(
    stations: List<Station>,
    selected: Station = Station(),
    location: Location? = null,
    recentList: List<SearchFlightForm>? = null) {

    // Each station goes through copy() into a new list, and every later change to country or
    // distance is made on these entries.
    val stationsCopy = ArrayList<Station>()
    stations.forEach {
      stationsCopy.add(it.copy())
    }

    val nearbyList = ArrayList<Station>()
    val recents = ArrayList<Station>()

    location?.let { currentLocation ->
      if (stationsCopy.size > 1) {
        // The comparator stores each station's distance as it computes it, so updateMetric can
        // read it later.
        stationsCopy.sortWith(compareBy<Station> {
          it.distance = Location("").apply {
            longitude = it.coordinate.longitude
            latitude = it.coordinate.latitude
          }.distanceTo(currentLocation)
          it.distance
        });
      }
      // Index 0 is taken each time because removeAt shifts the list; with 2 stations, both become
      // nearby.
      for (i in 0 until if(stationsCopy.size >= 3) 3 else stationsCopy.size) {
        stationsCopy[0].country = "NEARBY";
        nearbyList.add(stationsCopy[0]);
        stationsCopy.removeAt(0);
      }
    }

    recentList?.let {
      it.forEach { flight ->
        stationsCopy.firstOrNull {
          it.code == flight.destination
        }?.let {
          it.country = "RECENT"
          recents.add(it)
          stationsCopy.remove(it)
        }
      }
    }

    stationsCopy.forEach {
      // Known country codes become country names, and unknown codes are kept as they are; the
      // NEARBY and RECENT entries were removed earlier, so they keep their markers.
      val countryCode = CountryCode.getByCode(it.country.uppercase(Locale.getDefault()));
      if (countryCode != null) {
        it.country = countryCode.getName();
      }
    }

    // sortBy is stable, so after the second sort stations are grouped by countryOrder and stay
    // ordered by name inside each group.
    if (stationsCopy.size > 1) stationsCopy.sortBy { it.name }
    if (stationsCopy.size > 1) stationsCopy.sortBy { it.countryOrder }

    stationsCopy.addAll(0, nearbyList)
    // Inserting recents at 0 after nearby leaves the order as recents, nearby, rest.
    stationsCopy.addAll(0, recents)

    viewAdapter = DestinationAdapter(
      stationsCopy,
      selected,
      recentList,
      stationListener,
      considerCountryWhileFiltering,
      specificCountrySearch)

    // Called from build, this uses the default kilometre setting until onCreateDialog reads the
    // preference.
    updateMetric()
  }

  override fun onDestroyView() {
    val dialog = dialog

    if (dialog != null && retainInstance) {
      // While retained, the dialog's dismiss message is cleared before the view is torn down, so
      // its destruction sends no dismiss message.
      dialog.setDismissMessage(null)
    }

    super.onDestroyView()
  }

  private fun onNewVoiceResult(result: String?) {
    result?.let {
      // The result is dropped when the fragment is not visible.
      if (isVisible) {
        updateVoiceResult(result)
        return
      }    }
  }

  public fun updateVoiceResult(voice: String?){
    voice?.let {
      if (it.isNotBlank()) {
        binding?.searchView?.setQuery(it, false)
        // Compare the voice input to Stations
        val list = viewAdapter?.stations?: ArrayList()
        list.forEach {
          // Stations are checked in list order, name before code, for a case-insensitive exact
          // match; the first match is reported and the method returns without filtering. With no
          // match, the list is filtered by the spoken text.
          if (it.name.lowercase(Locale.getDefault()).length == voice.lowercase(Locale.getDefault()).length && it.name.equals(voice,ignoreCase = true))
          {
            stationListener?.invoke(it)
            return
          }

          else if (it.code.lowercase(Locale.getDefault()).length == voice.lowercase(Locale.getDefault()).length && it.code.equals(voice,ignoreCase = true))
          {
            stationListener?.invoke(it)
            return
          }
        }
        viewAdapter?.filter(voice, binding?.include?.dialogRightControl)
      }
    }
  }

  fun getStationName(code: String): String {
    // Returns the first matching station's name, or the code itself when nothing matches or there
    // is no adapter.
    viewAdapter?.stations?.forEach {
      if (it.code == code) {
        return it.name
      }
    }
    return code
  }

  fun updateTitle(title: String) {
    // The stored title is applied by the next onViewCreated; the view is updated now only if it
    // exists.
    this.title = title
    binding?.include?.dialogTitle?.text = title
  }
}
