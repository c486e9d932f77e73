/*
 * Listens for home pager page selection and asks the home fragment to show its upsell for the
 * booking card at that position; scroll callbacks do nothing.
 */
package com.welrarex.android.ui.home

import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.models.booking.BookingCard

class HomeFragmentPageChangeListener(
    private val orderedList: List<BookingCard>,
    private val homeFragment: HomeFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Position indexes directly into orderedList, so the pager's pages must follow this list's
        // order; an empty list skips the call.
        if (orderedList.isNotEmpty())
            homeFragment.showUpsell(true, orderedList[position])
    }
}
