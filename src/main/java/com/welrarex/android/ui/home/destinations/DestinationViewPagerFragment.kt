/*
 * Shows one tab and pager page per country in the list passed to build, and labels each tab with
 * its country name. The page count is read from that list when the view is created. When a page is
 * selected, every DestinationsListFragment in the activity's fragment manager is told to load
 * stations for that page's country.
 */
package com.welrarex.android.ui.home.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.welrarex.android.R
import com.welrarex.android.ui.main.MainActivity

class DestinationViewPagerFragment: BaseFragmentHilt() {

	private var adapter: DestinationViewPagerAdapter? = null
	/**
	 * Stays empty unless set through build, which leaves a pager with no pages.
	 */
	private var countryList: List<String> = listOf()

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.destination_view_pager_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The cast needs the host to be MainActivity. The adapter registers its pages with that
		// activity's fragment manager, which the callback below searches.
		adapter = DestinationViewPagerAdapter((activity as MainActivity), countryList.size)
		requireView().findViewById<ViewPager2>(R.id.contacts_view_pager).adapter = adapter
		val tabLayout = requireView().findViewById<TabLayout>(R.id.view_pager_tab_layout)
		val viewPager = requireView().findViewById<ViewPager2>(R.id.contacts_view_pager)
		TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
			tab.text = countryList[position]

		}).attach()

		requireView().findViewById<ViewPager2>(R.id.contacts_view_pager)?.apply {
			registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
				override fun onPageSelected(position: Int) {
					super.onPageSelected(position)
					// This reaches every list fragment in that manager, not only the visible page.
					// Each one receives the selected country, e.g. index 2 of ["A","B","C"] sends
					// "C".
					activity?.supportFragmentManager?.fragments?.forEach {
						if (it is DestinationsListFragment) {
							it.loadStationsFromCountry(countryList[position])
						}
					}

				}
			})
		}

	}

	companion object {

		const val tag = "DestinationViewPagerFragment"

		fun build(countries: List<String>) = DestinationViewPagerFragment().apply {
			retainInstance = true
			countryList = countries
		}

	}

}
