/*
 * Drives a two-page ViewPager, with upcoming bookings at position 0 and flown bookings at position
 * 1. Each page is a list layout whose RecyclerView uses one of two long-lived BookingListAdapters.
 * instantiateItem stores each page's empty-state and count TextViews in fields, so updateBookings
 * and updateTitles can later rewrite them in place. Until a page is instantiated those fields are
 * null, and the safe calls skip it. The empty text depends only on whether the user is logged in,
 * not on which page shows it.
 */
package app.booking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.hilt.BaseAnalyticsFragment
import com.welrarex.android.R
import com.welrarex.android.databinding.MyBookingTabviewBinding as ScrollListBinding2
import com.pritarel.tma.base.models.booking.BookingCard

class BookingPagerAdapter(
    private val context: Context,
    private val fragment: BaseAnalyticsFragment,
    upcomingBookings: List<BookingCard>,
    flownBookings: List<BookingCard>,
    private val bookingCardViewModel: BaggageOptionsViewModel,
    private val listener: BookingListAdapter.BookingActionListener?,
) : PagerAdapter() {

    /**
     * Read only in instantiateItem to fill the count label and its visibility. The list adapters
     * receive rows only through updateBookings.
     */
    private var upcomingBookings = upcomingBookings
    private var flownBookings = flownBookings
    /**
     * Views of the page most recently instantiated at each position. They are null until that page
     * is built.
     */
    private var upcomingTitle: TextView? = null
    private var flownTitle: TextView? = null
    private var upcomingCount: TextView? = null
    private var flownCount: TextView? = null

    /**
     * Created once for the pager adapter's lifetime, so rows set through updateBookings do not
     * depend on the page views.
     */
    private var upcomingAdapter: BookingListAdapter = BookingListAdapter(bookingCardViewModel, listener, LayoutInflater.from(context), fragment)
    private var flownAdapter: BookingListAdapter = BookingListAdapter(bookingCardViewModel, listener, LayoutInflater.from(context), fragment)
    /**
     * Both texts are parsed from HTML string resources once, at construction. On either page, the
     * logged-out text is used when the user is not logged in and the other text otherwise.
     */
    private val upcomingEmptyText = HtmlCompat.fromHtml(context.getString(R.string.trips_empty_logged_out), 0)
    private val flownEmptyText = HtmlCompat.fromHtml(context.getString(R.string.trips_empty_logged_in), 0)

    /**
     * Each page is identified by its own root view, which is what instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getCount(): Int = 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val visible = View.VISIBLE
        val gone = View.GONE
        val binding = ScrollListBinding2.inflate(inflater, container, false)
        when (position) {
            0 -> {
                upcomingTitle = binding.myBookingTabpageNoBookings
                upcomingCount = binding.myBookingsTabPageTitle
                if (!bookingCardViewModel.isUserLoggedIn()) {
                    upcomingTitle?.text = upcomingEmptyText
                } else {
                    upcomingTitle?.text = flownEmptyText
                }
                // The count label is hidden when there are no upcoming bookings. Otherwise it
                // shows the size formatted into the title string; for example, 3 bookings passes
                // "3".
                upcomingCount?.visibility = if (upcomingBookings.isEmpty()) gone else visible
                upcomingCount?.text = context.getString(
                    R.string.upcoming_flight_title,
                    upcomingBookings.size.toString()
                )
                upcomingTitle?.setOnClickListener { onUpcomingClick(it) }
                binding.myBookingTabpageList.adapter = upcomingAdapter
            }
            1 -> {
                flownTitle = binding.myBookingTabpageNoBookings
                flownCount = binding.myBookingsTabPageTitle

                if (!bookingCardViewModel.isUserLoggedIn()) {
                    flownTitle?.text = upcomingEmptyText
                } else {
                    flownTitle?.text = flownEmptyText
                }
                flownCount?.text =
                    context.getString(R.string.flown_flight_title, flownBookings.size.toString())
                flownCount?.visibility = if (flownBookings.isEmpty()) gone else visible
                flownTitle?.setOnClickListener { onFlownClick(it) }
                binding.myBookingTabpageList.adapter = flownAdapter
            }
        }
        // The root view is added to the container before it is returned, because isViewFromObject
        // matches the returned object against the added view.
        container.addView(binding.root)
        return binding.root
    }

    /**
     * Both click handlers send the same value, the current login state, whichever page's empty
     * text was tapped.
     */
    private fun onUpcomingClick(view: View) {
        listener?.onShowFlownChanged(bookingCardViewModel.isUserLoggedIn())
    }

    private fun onFlownClick(view: View) {
        listener?.onShowFlownChanged(bookingCardViewModel.isUserLoggedIn())
    }

    /**
     * Pushes the new lists into both row adapters and rewrites the counts and empty texts of pages
     * already built. The final notifyDataSetChanged lets the pager recheck its pages, while row
     * changes come from the list adapters' own notifications.
     */
    fun updateBookings(
        upcomingBookings: List<BookingCard>,
        flownBookings: List<BookingCard>
    ) {
        upcomingAdapter.setBookingList(upcomingBookings)
        val visible = View.VISIBLE
        val gone = View.GONE
        upcomingCount?.visibility = if (upcomingBookings.isEmpty()) gone else visible
        upcomingCount?.text =
            context.getString(R.string.upcoming_flight_title, upcomingBookings.size.toString())
        if (!bookingCardViewModel.isUserLoggedIn()) {
            upcomingTitle?.text = upcomingEmptyText
        } else {
            upcomingTitle?.text = flownEmptyText
        }
        flownAdapter.setBookingList(flownBookings)
        flownCount
            ?.visibility = if (flownBookings.isEmpty()) gone else visible
        flownCount?.text =
            context.getString(R.string.flown_flight_title, flownBookings.size.toString())
        if (!bookingCardViewModel.isUserLoggedIn()) {
            flownTitle?.text = upcomingEmptyText
        } else {
            flownTitle?.text = flownEmptyText
        }
        notifyDataSetChanged()
    }

    /**
     * Refreshes only the empty-state texts after a login change, leaving counts and rows as they
     * are.
     */
    fun updateTitles() {
        if (!bookingCardViewModel.isUserLoggedIn()) {
            upcomingTitle?.text = upcomingEmptyText
            flownTitle?.text = upcomingEmptyText
        } else {
            upcomingTitle?.text = flownEmptyText
            flownTitle?.text = flownEmptyText
        }
    }
}
