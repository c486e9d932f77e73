/*
 * Pages through a list of booking cards, one card per page, each built by a BookingCardPanel bound
 * to the hosting fragment. The panel is filled with the card, its position and a flag from the
 * booking card view model, and it is given the shared main, MMB and trips view models. Every
 * page's view is added to the pager and serves as its own key, which destroyItem removes again.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.R
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

class BookingCardPagerAdapter(
    private val mViewPager: ViewPager,
    private val inflater: LayoutInflater,
    private val bookingCardViewModel: BookingCardViewModel,
    private val onBookingListener: BookingCardAdapter.OnBookingListener?,
    private var bookingCardList: List<BookingCard>,
    private val fragment: BaseFragmentHilt,
    private val mainViewModel: MainViewModel,
    private val mmbViewModel: MMBViewModel,
    private val myTripsViewModel: MyTripsViewModel

) : PagerAdapter() {

    override fun getPageWidth(position: Int): Float {
        // With more than one card, each page takes 95% of the width so the next card peeks in; a
        // single card fills the pager.
        return if(bookingCardList.size > 1)  0.95f else 1.0f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.flight_segment_card_item, mViewPager, false)!!
        val bookingCardPanel = BookingCardPanel(view, fragment as Fragment)
        val bookingCard = bookingCardList[position]
        // Only the last card gets 24-pixel padding on the right as well as the left, so the row of
        // cards ends with the same margin it starts with.
        if (position == bookingCardList.size - 1) {
            view.findViewById<ConstraintLayout>(R.id.booking_card_container).setPadding(24, 0, 24, 0)
        } else{
            view.findViewById<ConstraintLayout>(R.id.booking_card_container).setPadding(24, 0, 0, 0)
        }

        // Computed per card by the view model and passed to the panel together with the page
        // position as journeyPos.
        val noCheckAvailableReturnFlight = bookingCardViewModel.noCheckAvailableReturnFlight(bookingCardList[position])
        bookingCardPanel.updateView(
            bookingCard,
            bookingCardViewModel,
            onBookingListener,
            journeyPos = position,
            noCheckAvailableReturnFlight = noCheckAvailableReturnFlight,
            mainViewModel = mainViewModel,
            mmbViewModel = mmbViewModel,
            myTripsViewModel = myTripsViewModel
        )

        mViewPager.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return bookingCardList.size
    }
}
