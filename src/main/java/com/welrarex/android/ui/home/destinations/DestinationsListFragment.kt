/*
 * Shows two grids, a three-column list of countries and a two-column list of stations, where
 * tapping a country marks it selected and swaps in that country's stations. Create it through
 * newInstance so the view model and station callback are set before the view exists. The station
 * adapter forwards each station tap to that callback. All data comes from MainViewModel; if it was
 * never set, the country list is empty and country taps leave the stations unchanged.
 */
package com.welrarex.android.ui.home.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.R
import com.welrarex.android.ui.home.HomeStationAdapter
import com.welrarex.android.ui.main.MainViewModel

class DestinationsListFragment : BaseFragmentHilt() {

    private lateinit var stationListener: (Station) -> Unit
    private lateinit var homeStationAdapter: HomeStationAdapter
    private lateinit var countryAdapter: CountriesAdapter
    private lateinit var mainViewModel: MainViewModel

    companion object {
        fun newInstance(mainViewModel: MainViewModel, stationListener: (Station) -> Unit): DestinationsListFragment =
            DestinationsListFragment().apply {
                this.stationListener = stationListener
                this.mainViewModel = mainViewModel
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.destinations_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda reads stationListener only when a station is tapped, so it must be assigned
        // by then.
        homeStationAdapter = HomeStationAdapter { stationListener(it) }
        // The click lambda can refer to countryAdapter because no click can arrive before the
        // assignment finishes.
        countryAdapter = CountriesAdapter {
            countryAdapter.setSelected(it)
            loadStationsFromCountry(it)
        }

        requireView().findViewById<RecyclerView>(R.id.destinations_list).layoutManager =
            GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.destinations_list).adapter = homeStationAdapter
        requireView().findViewById<RecyclerView>(R.id.states_list).layoutManager =
            GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.states_list).adapter = countryAdapter

        // Only countries are loaded here; stations reach the grid solely through
        // loadStationsFromCountry.
        loadCountriesFromStations()
    }

    /**
     * Uses homeStationAdapter, so it must run after onViewCreated. A name equal to the country_csa
     * string asks for all available stations rather than one country's.
     */
    fun loadStationsFromCountry(country: String) {
        if (::mainViewModel.isInitialized) {
            val result = if (country != getString(R.string.country_csa)) {
                mainViewModel.getStationsForCountry(country)
            } else {
                mainViewModel.getAvailableStations(requireContext())
            }
            homeStationAdapter.setData(result)
        }
    }

    /**
     * Falls back to an empty list, so the country grid still gets a valid list.
     */
    private fun loadCountriesFromStations() {
        val countries = if (::mainViewModel.isInitialized) {
            mainViewModel.getCountries(requireContext())
        } else {
            ArrayList()
        }
        countryAdapter.updateCountriesList(countries)
    }

}
