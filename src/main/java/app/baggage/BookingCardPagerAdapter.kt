/*
 * Supplies one ViewPager page per BookingCard, each a CardDetailBinding filled by its own
 * BookingCardViewHolder. instantiateItem pads the card panel by position and binds the holder with
 * the card, the options view model, the action callback, the position, the card's check-in
 * availability and three more view models. It then attaches the root view, which also serves as
 * the page key that isViewFromObject compares by identity.
 */
package app.baggage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.booking.BookingViewModel
import app.booking.adapter.BookingListAdapter
import app.booking2.MmbViewModel
import app.hilt.BaseAnalyticsFragment
import app.ui.binding.CardDetailBinding
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.TripsViewModel

class BookingCardPagerAdapter(
        private val mViewPager: ViewPager,
        private val inflater: LayoutInflater,
        private val bookingCardViewModel: BaggageOptionsViewModel,
        private val callback: BookingListAdapter.BookingActionListener?,
        private var bookingCardList: List<BookingCard>,
        private val fragment: BaseAnalyticsFragment,
        private val mainViewModel: BookingViewModel,
        private val mmbViewModel: MmbViewModel,
        private val myTripsViewModel: TripsViewModel) : PagerAdapter() {

    // Remove a page from the ViewPager
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
    // Return the number of pages
    override fun getCount(): Int {
        // The page count follows the list given at construction, because nothing here replaces it.
        return bookingCardList.size
    }
    // Return the relative width of pages
    override fun getPageWidth(position: Int): Float {
        // If there are multiple cards, adjust the page width
        return if (bookingCardList.size > 1) 0.95f else 1.0f
    }
    // Instantiate a new page for the ViewPager
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflate the layout for a booking card and bind it to the ViewModel
        val binding = CardDetailBinding.inflate(inflater, mViewPager, false)
        val cardView = binding.root
        // A new holder is built for every page, with no reuse, and it gets the fragment.
        val bookingCardViewHolder = BookingCardViewHolder(cardView, binding, fragment)
        val currentBookingCard = bookingCardList[position]

        // Every card gets 24 pixels of left padding, and only the last one also gets 24 on the
        // right, so the spacing between cards stays even and the row still closes at the end.
        if(position == bookingCardList.size - 1) {
            binding.cardPanel.setPadding(24, 0, 24,0)
        }else {
            binding.cardPanel.setPadding(24, 0, 0,0)
        }

        // Check-in availability is asked of the view model when the page is created, so the value
        // reflects that moment.
        bookingCardViewHolder.bind(currentBookingCard,
                bookingCardViewModel,
                callback,
                position = position,
                isCheckInAvailable = bookingCardViewModel.isCheckInAvailable(bookingCardList[position]),
             mainViewModel = mainViewModel, mmbViewModel = mmbViewModel, myTripsViewModel = myTripsViewModel)

        // The same root is returned, and destroyItem later removes it from the container.
        mViewPager.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

}
