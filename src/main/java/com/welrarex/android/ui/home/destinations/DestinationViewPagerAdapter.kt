/*
 * Pager adapter with a fixed number of pages. Each page is a new DestinationsListFragment that
 * carries only its index in a "position" argument.
 */
package com.welrarex.android.ui.home.destinations

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DestinationViewPagerAdapter(
	var activity: FragmentActivity,
	val count: Int
): FragmentStateAdapter(activity) {

	override fun getItemCount(): Int {
		// Set once in the constructor, so a longer list needs a new adapter.
		return count
	}

	override fun createFragment(position: Int): Fragment {
		val bundle = Bundle()
		bundle.putInt("position", position)
		val fragment = DestinationsListFragment()
		fragment.arguments = bundle
		return fragment
	}

}
