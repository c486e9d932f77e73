/*
 * Supplies the two pages of a pager. Page 0 is a destinations list fragment given the view model,
 * and any other position is a route map fragment. Both forward a picked station to the listener
 * given here and carry their index in a "position" argument.
 */
package com.welrarex.android.ui.home.destinations

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.ui.main.MainViewModel

class DestAndRouteViewPagersAdapter(
	var activity: FragmentActivity,
	var listener: (Station) -> Unit,
	var mainViewModel: MainViewModel
	): FragmentStateAdapter(activity) {

	override fun createFragment(position: Int): Fragment {
		var fragment: Fragment

		if (position == 0) {
			val bundle = Bundle()
			bundle.putInt("position", position)
			fragment = DestinationsListFragment.newInstance(mainViewModel) { listener(it) }
			fragment.arguments = bundle
		}else {
			val bundle = Bundle()
			bundle.putInt("position", position)
			fragment = RouteMapFragment.newInstance { listener(it) }
			fragment.arguments = bundle
		}

		return fragment
	}

	override fun getItemCount(): Int {
		// Fixed at two, so createFragment only sees positions 0 and 1.
		return 2
	}

}
