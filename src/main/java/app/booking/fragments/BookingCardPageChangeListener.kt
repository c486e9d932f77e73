/*
 * Refreshes the home fragment's upsell for each booking card the user pages to; the scroll
 * callbacks do nothing.
 */
package app.booking.fragments

import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.models.booking.BookingCard

class BookingCardPageChangeListener(val cards: List<BookingCard>, val fragment: HomeFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Skips an empty list; otherwise position must be a valid index into cards, or the lookup
        // throws.
        if (cards.isNotEmpty()) {
            fragment.updateUpsell(true, cards[position])
        }
    }
}
