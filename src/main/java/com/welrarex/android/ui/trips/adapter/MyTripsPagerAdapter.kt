/*
 * Supplies a two-page ViewPager for trips, with each page inflated from the same tab layout and
 * filled with a booking list, a count title and a prompt text. instantiateItem wires page 0 to the
 * upcoming card adapter and page 1 to the flown one, and keeps each page's title and prompt views
 * in fields. updateBookings and updateNoBookingText later rewrite those stored views and push new
 * lists into the card adapters, so they only affect pages that have already been created. Each
 * time, the login state from the view model picks between the login prompt and the search prompt.
 */
package com.welrarex.android.ui.trips.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.R
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel

class MyTripsPagerAdapter(
    val context: Context,
    val fragment: BaseFragmentHilt,
    var upcomingBookings: List<BookingCard>,
    var flownBookings: List<BookingCard>,
    val bookingCardViewModel: BookingCardViewModel,
    val listener: BookingCardAdapter.OnBookingListener?
) : PagerAdapter() {

    /**
     * These are set only when the matching page is instantiated, so they stay null until then and
     * the safe calls in the update methods skip them. Each one holds the views of the latest page
     * created at its position.
     */
    var upcomingNoBookings: TextView? = null
    var upcomingBookingsTitle: TextView? = null
    var flownBookingsTitle: TextView? = null
    var flownNoBookings: TextView? = null

    /**
     * Each page gets its own card adapter, and both share the same view model, listener and
     * fragment. Booking lists reach these adapters only through updateBookings, not through the
     * constructor lists.
     */
    var upcomingBookingsAdapter: BookingCardAdapter = BookingCardAdapter(
        bookingCardViewModel = bookingCardViewModel,
        onBookingListener = listener,
        inflater = LayoutInflater.from(context),
        fragment = fragment
    )

    var flownBookingsAdapter: BookingCardAdapter = BookingCardAdapter(
        bookingCardViewModel = bookingCardViewModel,
        onBookingListener = listener,
        inflater = LayoutInflater.from(context),
        fragment = fragment
    )

    /**
     * Parsed once from HTML string resources and reused for both pages and for every update.
     */
    val loginHereText: Spanned = HtmlCompat.fromHtml(
        context.getString(R.string.my_trips_login_to_see_booking),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    val searchHereText: Spanned = HtmlCompat.fromHtml(
        context.getString(R.string.my_trips_did_not_find_booking_search),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    // Page 0 shows upcoming trips, page 1 shows flown trips.
    @SuppressLint("InflateParams")
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, because the view is added to the collection explicitly at
        // the end.
        val layout = inflater.inflate(R.layout.my_booking_tabview, collection, false) as ViewGroup

        when (position) {
            0 -> {
                upcomingNoBookings = layout.findViewById(R.id.myBookingTabpageNoBookings)
                upcomingBookingsTitle = layout.findViewById(R.id.myBookingsTabPageTitle)

                if (!bookingCardViewModel.isUserLoggedIn()) {
                    upcomingNoBookings?.text = loginHereText
                } else {
                    upcomingNoBookings?.text = searchHereText
                }

                // The title is hidden for an empty list; with 3 bookings it is visible and formats
                // the count as the string 3.
                upcomingBookingsTitle?.visibility =
                    if (upcomingBookings.isEmpty()) View.GONE else View.VISIBLE
                upcomingBookingsTitle?.text =
                    context.getString(R.string.upcoming_flight_title, upcomingBookings.size.toString())
                // A tap on the prompt passes the login state to the listener, read at click time
                // rather than when the page was built.
                upcomingNoBookings?.setOnClickListener { listener?.onSearchBooking(bookingCardViewModel.isUserLoggedIn()) }
                val myTripsList = layout.findViewById<RecyclerView>(R.id.myBookingTabpageList)
                myTripsList.adapter = upcomingBookingsAdapter
            }
            1 -> {
                flownNoBookings = layout.findViewById(R.id.myBookingTabpageNoBookings)
                flownBookingsTitle = layout.findViewById(R.id.myBookingsTabPageTitle)
                if (!bookingCardViewModel.isUserLoggedIn()) {
                    flownNoBookings?.text = loginHereText
                } else {
                    flownNoBookings?.text = searchHereText
                }

                flownBookingsTitle?.text =
                    context.getString(R.string.flown_flight_title, flownBookings.size.toString())
                flownBookingsTitle?.visibility =
                    if (flownBookings.isEmpty()) View.GONE else View.VISIBLE
                flownNoBookings?.setOnClickListener { listener?.onSearchBooking(bookingCardViewModel.isUserLoggedIn()) }
                val list = layout.findViewById<RecyclerView>(R.id.myBookingTabpageList)
                list.adapter = flownBookingsAdapter
            }
        }
        // The layout itself is returned as the page key, which isViewFromObject matches by
        // identity.
        collection.addView(layout)
        return layout
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateBookings(upcomingBookings: List<BookingCard>, flownBookings: List<BookingCard>) {
        upcomingBookingsAdapter.refreshUserBookingCards(bookingList = upcomingBookings)
        this.upcomingBookings = upcomingBookings
        upcomingBookingsTitle?.visibility =
            if (this.upcomingBookings.isEmpty()) View.GONE else View.VISIBLE
        upcomingBookingsTitle?.text =
            context.getString(R.string.upcoming_flight_title, upcomingBookings.size.toString())
        if (!bookingCardViewModel.isUserLoggedIn()) {
            upcomingNoBookings?.text = loginHereText
        } else {
            upcomingNoBookings?.text = searchHereText
        }
        flownBookingsAdapter.refreshUserBookingCards(bookingList = flownBookings)
        this.flownBookings = flownBookings
        flownBookingsTitle?.visibility =
            if (this.flownBookings.isEmpty()) View.GONE else View.VISIBLE
        flownBookingsTitle?.text =
            context.getString(R.string.flown_flight_title, flownBookings.size.toString())

        if (!bookingCardViewModel.isUserLoggedIn()) {
            flownNoBookings?.text = loginHereText
        } else {
            flownNoBookings?.text = searchHereText
        }
        notifyDataSetChanged()
    }

    /**
     * Refreshes only the two prompt texts and leaves lists and titles as they are; a page not yet
     * created is skipped.
     */
    fun updateNoBookingText() {
        if (!bookingCardViewModel.isUserLoggedIn()) {
            upcomingNoBookings?.text = loginHereText
            flownNoBookings?.text = loginHereText
        } else {
            upcomingNoBookings?.text = searchHereText
            flownNoBookings?.text = searchHereText
        }
    }

    /**
     * Fixed at two pages, so the only positions requested from instantiateItem are 0 and 1.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
