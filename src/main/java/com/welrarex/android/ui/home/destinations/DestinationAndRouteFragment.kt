/*
 * Full-size dialog holding a two-page pager, destinations list and route map, which is switched
 * only by the two tab labels because swiping is turned off. A tab click sets the binding's
 * destinationSelected flag, moves the pager and swaps the analytics page name before logging it. A
 * page-change callback also keeps the flag in line with the page shown. The station listener and
 * view model come from build, which must create the instance before its view is made.
 */
package com.welrarex.android.ui.home.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.station.Station
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.databinding.DestinationsRouteViewPagerFragmentBinding
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.getLanguageCode

class DestinationAndRouteFragment: BaseDialogFragmentHilt() {

	private var adapter: DestAndRouteViewPagersAdapter? = null

	lateinit var binding: DestinationsRouteViewPagerFragmentBinding
	/**
	 * Set only in build; onViewCreated throws if the fragment was created any other way.
	 */
	private lateinit var stationListener: (Station) -> Unit
	lateinit var mainViewModel: MainViewModel
	/**
	 * Returned by analyticsViewName, so it is changed before logPageEvent so that the event
	 * carries the new page.
	 */
	var analyticsName = TMAAnalyticsPage.TMA_VIEW_DESTINATIONS

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.destinations_route_view_pager_fragment, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter = DestAndRouteViewPagersAdapter(requireActivity(), stationListener, mainViewModel)
		requireView().findViewById<ViewPager2>(R.id.dest_route_view_pager).adapter = adapter
		// Page changes then come only from setCurrentItem in the tab listeners below.
		requireView().findViewById<ViewPager2>(R.id.dest_route_view_pager).isUserInputEnabled = false
		// The pager opens on page 0, so the destinations tab starts selected.
		binding.destinationSelected = true

		requireView().findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
			dismiss()
		}

		requireView().findViewById<TextView>(R.id.destination).setOnClickListener {
			binding.destinationSelected = true
			requireView().findViewById<ViewPager2>(R.id.dest_route_view_pager).setCurrentItem(0, true)
			analyticsName = TMAAnalyticsPage.TMA_VIEW_DESTINATIONS
			logPageEvent()
		}

		requireView().findViewById<TextView>(R.id.route_map).setOnClickListener {
			binding.destinationSelected = false
			requireView().findViewById<ViewPager2>(R.id.dest_route_view_pager).setCurrentItem(1, true)
			analyticsName = TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP
			logPageEvent()
		}

		/**
		 * Keeps the selected tab in sync with the visible page: the destinations tab is
		 * selected when the index is 0, the route map tab otherwise.
		 */
		requireView().findViewById<ViewPager2>(R.id.dest_route_view_pager)?.apply {
			registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
				override fun onPageSelected(position: Int) {
					super.onPageSelected(position)
					binding.destinationSelected = position == 0
				}
			})
		}
	}

	override fun size() : DIALOG_SIZE {
		return DIALOG_SIZE.FULL
	}

	override fun analyticsViewName(): String = analyticsName

	/**
	 * Built fresh on each call, from the view model's customer type and the current context's
	 * language.
	 */
	override fun extraKeyValuePairs(): List<KeyValuePair> = arrayListOf(
		KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
		KeyValuePair("language_code", getLanguageCode(requireContext()))
	)

	companion object {

		const val tag = "DestRouteViewPagerFragment"

		fun build(mainViewModel: MainViewModel, listener: (Station) -> Unit) = DestinationAndRouteFragment().apply {
			// Retaining the instance keeps the lambda and view model set here across configuration
			// changes, since neither is stored in an arguments bundle.
			retainInstance = true
			stationListener = listener
			this.mainViewModel = mainViewModel
		}

	}

}
