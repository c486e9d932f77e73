/*
 * Supplies the two pages of a ViewPager2: position 0 builds a HomeFragment with the shared view
 * model, and any other position builds a RouteMapFragment. Both pages forward picked stations to
 * listener and receive their position in their arguments under "position".
 */
package app.flight.stations

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.booking.BookingViewModel
import com.pritarel.tma.base.models.station.Station

class HomePagerAdapter(
    private val activity: FragmentActivity,
    val listener: (Station) -> Unit,
    private val mainViewModel: BookingViewModel
) : FragmentStateAdapter(activity) {
    /**
     * The count is fixed at two, so createFragment only receives positions 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            val args = Bundle().apply {
                putInt("position", position)
            }

            val fragment = HomeFragment.newInstance(
                mainViewModel
            ) { listener(it) }
            fragment.arguments = args
            return fragment
        }

        val args = Bundle().apply {
            putInt("position", position)
        }

        val fragment = RouteMapFragment.newInstance { listener(it) }
        fragment.arguments = args
        return fragment
    }
}
