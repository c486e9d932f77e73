/*
 * Shows a two-column grid of stations and a three-column grid of countries. Picking a country
 * marks it and refills the station grid from mainViewModel, and picking a station passes it to
 * stationListener. Both dependencies are set by newInstance rather than through fragment
 * arguments. A null mainViewModel leaves the country grid empty and the station grid never
 * updated.
 */
package app.flight.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import app.booking.fragments.StationListAdapter
import app.hilt.BaseAnalyticsFragment
import app.res.IntResourceIds
import app.ui.binding.DualRecyclerBinding
import com.pritarel.tma.base.models.station.Station
import app.analytics.Analytics

class HomeFragment : BaseAnalyticsFragment() {
    companion object Factory {
        fun newInstance(
            mainViewModel: BookingViewModel,
            stationListener: ((Station) -> Unit)
        ): HomeFragment {
            return HomeFragment().apply {
                this.stationListener = stationListener
                this.mainViewModel = mainViewModel
            }
        }
    }

    private var _binding: DualRecyclerBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after y1 sets _binding to
     * null.
     */
    private val binding get() = checkNotNull(_binding)
    private var mainViewModel: BookingViewModel? = null
    private lateinit var homeStationAdapter: StationListAdapter
    private lateinit var countryAdapter: CountryListAdapter
    private lateinit var stationListener: (Station) -> Unit

    override fun M1() {
        super.M1()
        // The class's simple name, cut to at most 255 characters, is logged as the screen name.
        Analytics.logScreen(
            this::class.java.simpleName.take(255)
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both adapters must exist before loadCountries, because setCountries immediately invokes
        // the country listener, which uses both countryAdapter and homeStationAdapter.
        homeStationAdapter = StationListAdapter { stationListener(it) }
        countryAdapter = CountryListAdapter { country ->
            countryAdapter.setSelectedCountry(country)
            showStationsForCountry(country)
        }

        binding.primaryList.layoutManager = GridLayoutManager(
            requireContext(), 2, RecyclerView.VERTICAL, false
        )

        binding.primaryList.adapter = homeStationAdapter


        binding.secondaryList.layoutManager = GridLayoutManager(
            requireContext(), 3, RecyclerView.VERTICAL, false
        )

        binding.secondaryList.adapter = countryAdapter
        loadCountries()
    }


    private fun loadCountries() {
        // A null view model yields an empty list, so no country is selected and no stations are
        // loaded.
        val countries = mainViewModel?.getCountries(requireContext()) ?: ArrayList<String>()
        countryAdapter.setCountries(countries)
    }

    fun showStationsForCountry(country: String) {
        mainViewModel?.let {
            // A country equal to the localized all-countries string loads every available station
            // instead of filtering by country.
            val stations = if (country != getString(
                    IntResourceIds.allCountries
            )) {
                it.getStationsForCountry(country)
            } else it.getAvailableStations(requireContext())
            homeStationAdapter.updateStations(stations)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DualRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun y1() {
        super.y1()
        _binding = null
    }
}
