/*
 * Links a bottom navigation bar to a FragNavController with five tab stacks. A selected menu item
 * becomes a tab index stored in currentTab and passed to switchTab; reselecting clears that stack
 * first. The controller gets each tab's root from getRootFragment, and most other methods act on
 * the current stack, doing nothing while the controller is null.
 */
package com.welrarex.android.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misavex.android.fragnav.FragNavController
import com.welrarex.android.R
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment
import com.welrarex.android.ui.flightStatus.FlightStatusFragment
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.more.MoreFragment
import com.welrarex.android.ui.trips.MyTripsFragment

class MainNavigationAdapter(
    savedInstanceState: Bundle?,
    fm: FragmentManager,
    container: Int
) : FragNavController.RootFragmentListener {

    /**
     * Built once at construction with this object as root listener for NB_TABS stacks;
     * savedInstanceState is handed to the builder.
     */
    private var mNavController: FragNavController? = FragNavController.newBuilder(
        savedInstanceState,
        fm,
        container
    )
        .rootFragmentListener(this, NB_TABS)
        .build()

    /**
     * Item select that pairs the bottom bar navigation item id with the frag nav tab
     */
    val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item -> selectedTab(item.itemId) }

    /**
     * Item reselect that clear all frags and select tab
     */
    val onNavigationItemReselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener { item ->
            mNavController?.clearStack()
            // Clearing first means reselecting a tab returns it to its root fragment.
            selectedTab(item.itemId)
        }

    fun selectedTab(itemId: Int): Boolean {
        // Example: R.id.tab_more gives TAB5 = 4; any unmatched id falls to TAB1 = 0. currentTab
        // changes even if the switch then fails.
        currentTab = when (itemId) {
            R.id.tab_book_trip -> TAB2
            R.id.tab_my_trips -> TAB3
            R.id.tab_flight_status -> TAB4
            R.id.tab_more -> TAB5
            else -> TAB1
        }

        // Returns false when the controller is null.
        return mNavController?.switchTab(currentTab) ?: false
    }

    val isRootFragment: Boolean
        get() = mNavController!!.isRootFragment

    /**
     * Set initial root fragment for all tabs
     */
    override fun getRootFragment(index: Int): Fragment {
        // Indices must line up with the TAB constants used by selectedTab: 0 home, 1 book trip, 2
        // my trips, 3 flight status, 4 more.
        when (index) {
            0 -> return HomeFragment.newInstance()
            1 -> return SearchFlightFragment.newInstance()
            2 -> return MyTripsFragment.newInstance()
            3 -> return FlightStatusFragment.newInstance()
            4 -> return MoreFragment.newInstance()
        }
        throw Throwable("No tabs")
    }

    var currentTab: Int = 0
        private set

    val isBookingTab: Boolean
        get() {
            return currentTab == TAB2
        }

    fun pushFragment(fragment: Fragment) {
        mNavController?.pushFragment(fragment)
    }

    fun popFragment() {
        try {
            // The root check keeps the bottom fragment of a stack from being popped; an
            // UnsupportedOperationException from the controller is only printed.
            if (mNavController != null && !mNavController!!.isRootFragment) {
                mNavController?.popFragment()
            }
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
        }
    }

    fun clearStack() {
        mNavController?.clearStack()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mNavController?.onSaveInstanceState(outState)
    }

    fun replaceFragment(fragment: Fragment){
        // Uses equals, so passing the fragment already shown leaves the stack unchanged.
        if(mNavController?.currentFrag != fragment){
            mNavController?.replaceFragment(fragment)
        }
    }

    companion object {
        private const val NB_TABS = 5
        private const val TAB1 = 0
        private const val TAB2 = 1
        private const val TAB3 = 2
        private const val TAB4 = 3
        private const val TAB5 = 4
    }
}
