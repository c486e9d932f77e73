/*
 * A full-screen dialog holding a two-page ViewPager2 of station pickers, switched only by tapping
 * titleText (page 0) or statusText (page 1) because swiping is disabled. Each switch updates the
 * loading flag and tripType, and getScreenName reports tripType for analytics. stationListener and
 * mainViewModel are set by newInstance and passed down to HomePagerAdapter. If either is missing,
 * onViewCreated calls T2 and stops.
 */
package app.flight.stations

import analytics.PageNames
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.booking.BookingViewModel
import app.hilt.BaseDialogFragment
import app.res.ResourceIdsA
import app.ui.binding.BaseMainBinding
import app.util.AppHelpers
import com.pritarel.tma.base.models.station.Station
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics

class StationPickerFragment : BaseDialogFragment() {
    companion object Factory {
        fun newInstance(
            mainViewModel: BookingViewModel,
            listener: (Station) -> Unit
        ): StationPickerFragment {
            return StationPickerFragment().apply {
                I2(true)
                this.stationListener = listener
                this.mainViewModel = mainViewModel
            }
        }
    }


    lateinit var binding: BaseMainBinding
    private var pagerAdapter: HomePagerAdapter? = null
    private lateinit var stationListener: (Station) -> Unit
    lateinit var mainViewModel: BookingViewModel
    /**
     * This is the screen name returned by getScreenName. It starts on the station-list page to
     * match the first pager page.
     */
    private var tripType: String = PageNames.stationListScreen()

    private fun onBackClick(view: View) {
        T2()
    }

    private fun onOneWayClick(view: View) {
        binding.loading = true
        binding.viewPager.setCurrentItem(0, true)
        tripType = PageNames.stationListScreen()
        // tripType is updated first so that getScreenName already returns the new page's name when
        // trackScreen runs.
        trackScreen()
    }

    private fun onReturnClick(view: View) {
        binding.loading = false
        binding.viewPager.setCurrentItem(1, true)
        tripType = PageNames.routeMapScreen()
        trackScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, ResourceIdsA.stationPickerLayout, container, false
        )
        return binding.root
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FULL
    }

    override fun M1() {
        super.M1()
        Analytics.logScreen(
            this::class.java.simpleName.take(255)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields set in newInstance are unset when the instance was built another way, and
        // without them the pager cannot be set up.
        if (!this::stationListener.isInitialized || !this::mainViewModel.isInitialized) {
            T2()
            return
        }

        pagerAdapter = HomePagerAdapter(
            requireActivity(),
            stationListener,
            mainViewModel
        )

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false
        // loading is true while page 0 is shown and false on page 1; the page callback below keeps
        // it matched to the current page.
        binding.loading = true

        binding.menuImage.setOnClickListener(this::onBackClick)
        binding.titleText.setOnClickListener(this::onOneWayClick)
        binding.statusText.setOnClickListener(this::onReturnClick)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.loading = position == 0
            }
        })
    }

    override fun getScreenName(): String? {
        return this.tripType
    }

    override fun getExtraItems(): List<AnalyticsParam> {
        // Falls back to "anonymous" when mainViewModel was never set. requireContext throws if the
        // fragment is not attached.
        val profileType = if(this::mainViewModel.isInitialized) mainViewModel.getUserId() else "anonymous"
        return mutableListOf(
            AnalyticsParam("customer_type", profileType),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext()))
        )
    }
}
