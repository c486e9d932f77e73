/*
 * Drives a five-tab bottom navigation by turning menu item ids into tab indexes and handing the
 * fragment stacks to a TabManager, which is built from the given bundle and uses this class as its
 * fragment factory. The manager calls createFragment to build each tab's root. selectTab and the
 * listeners switch tabs, and showFragment and commitPendingTransaction push onto or pop from the
 * current tab's stack.
 */
package app.booking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment as FlightSearchFragment
import com.welrarex.android.ui.more.MoreFragment as MenuFragment
import com.welrarex.android.R
import com.welrarex.android.ui.flightStatus.FlightStatusFragment as FourthTabFragment
import app.ui.tabs.TabManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrarex.android.ui.trips.TripsFragment

class MainTabsController(bundle: Bundle?, fm: FragmentManager, i: Int) : TabManager.Factory {

    /**
     * Forwards the tapped item's menu id to selectTab, whose boolean becomes the listener's
     * result.
     */
    private val selectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            selectTab(item.getItemId())
        }
    /**
     * Tapping the tab that is already active first clears its stack, so the tab returns to its
     * root fragment before being selected again.
     */
    private val reselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener { item ->
            val manager = tabManager
            manager?.clearStack()
            selectTab(item.getItemId())
        }

    private var selectedTabIndex = 0

    private var tabManager: TabManager? =
        TabManager.newBuilder(bundle, fm, i).setFactory(this, 5).build()

    companion object {}

    /**
     * Indexes 0 to 4 match the tab count of 5 passed to setFactory. Any other index throws.
     */
    override fun createFragment(i: Int): Fragment {
        return when (i) {
            0 -> HomeFragment.newInstance()
            1 -> FlightSearchFragment.newInstance()
            2 -> TripsFragment.newInstance()
            3 -> FourthTabFragment.newInstance()
            4 -> MenuFragment.newInstance()
            else -> throw Throwable("No tabs")
        }
    }

    fun refreshCurrentTab() {
        tabManager?.clearStack()
    }

    val currentFragment: Fragment?
        get() = tabManager?.getCurrentFragment()

    val selectedTab: Int
        get() = selectedTabIndex

    val reselectedListenerValue: BottomNavigationView.OnNavigationItemReselectedListener
        get() = reselectedListener

    fun isFirstTab(): Boolean {
        return selectedTabIndex == 1
    }

    fun isTabStateSaved(): Boolean {
        return tabManager!!.isRootFragment()
    }

    fun saveState(outState: Bundle) {
        val manager = tabManager
        manager?.saveInstanceState(outState)
    }

    /**
     * Pops at most one fragment, and only when the current tab is above its root. An
     * UnsupportedOperationException from the manager is printed, not rethrown.
     */
    fun commitPendingTransaction() {
        try {
            val manager = tabManager
            if (manager != null && !manager.isRootFragment())
                manager.popFragment()
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
        }
    }

    /**
     * An IllegalStateException raised while pushing is caught, so in that case the fragment is not
     * shown and the caller is not told.
     */
    fun showFragment(fragment: Fragment) {
        try {
            val manager = tabManager
            manager?.pushFragment(fragment)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Menu ids map to indexes 0 to 4, and unknown ids fall back to home (0). The result is false
     * when there is no manager.
     */
    fun selectTab(i: Int): Boolean {
        val index = when (i) {
            R.id.navigation_home -> 0
            R.id.navigation_booking -> 1
            R.id.navigation_my_trips -> 2
            R.id.navigation_flight_status -> 3
            R.id.navigation_more -> 4
            else -> 0
        }
        selectedTabIndex = index
        return tabManager?.switchTab(selectedTabIndex) ?: false
    }
}
