/*
 * Shows booking cards as journey cards, each sized to 95% of the parent's width and filled by a
 * BookingCardPanel. The card list comes in through the constructor. On bind, the adapter gets the
 * card's return-flight flag from BookingCardViewModel. It passes that flag, the listener, the
 * fragment and the two optional view models to the holder. The holder pads the first card
 * differently from the rest and calls updateView in single-button mode, with the position as the
 * journey index.
 */
package com.welrarex.android.ui.trips.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.R
import com.welrarex.android.ui.home.bookingCard.BookingCardPanel
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel

class MyBookingJourneyCardAdapter(
    private val bookingCardViewModel: BookingCardViewModel,
    private val onBookingListener: OnMyBookingCardListener,
    private var bookingCardList: List<BookingCard>,
    private val fragment: Fragment,
    private val mmbViewModel: MMBViewModel?,
    private val myTripsViewModel: MyTripsViewModel?,
) : RecyclerView.Adapter<MyBookingJourneyCardAdapter.MyBookingJourneyCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingJourneyCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.flight_segment_card_item, parent, false)
        val widthScreen = parent.width
        // parent.width is read when the holder is created; with a 1080 px parent the card is (1080
        // * 0.95).toInt() = 1026 px wide, and its height matches the parent.
        val widthCardView = (widthScreen * 0.95).toInt()
        view.layoutParams = ViewGroup.LayoutParams(widthCardView, ViewGroup.LayoutParams.MATCH_PARENT)
        return MyBookingJourneyCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyBookingJourneyCardViewHolder, position: Int) {
        val noCheckAvailableReturnFlight = bookingCardViewModel.noCheckAvailableReturnFlight(bookingCard = bookingCardList[position])
        holder.onBind(
            bookingCard = bookingCardList[position],
            position = position,
            bookingCardViewModel = bookingCardViewModel,
            onBookingListener = onBookingListener,
            isFlightAvailable = noCheckAvailableReturnFlight,
            fragment = fragment,
            mmbViewModel = mmbViewModel,
            myTripsViewModel = myTripsViewModel
        )
    }

    override fun getItemCount(): Int {
        return bookingCardList.size
    }

    /**
     * Keeps no state of its own; everything it needs is passed into onBind on each call.
     */
    class MyBookingJourneyCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(
            bookingCard: BookingCard,
            position: Int,
            bookingCardViewModel: BookingCardViewModel,
            onBookingListener: OnMyBookingCardListener,
            isFlightAvailable: Boolean,
            fragment: Fragment,
            mmbViewModel: MMBViewModel?,
            myTripsViewModel: MyTripsViewModel?,
        ) {

            val myBookingJourneyCardView = this.itemView
            // A new panel is wrapped around the same itemView on every bind, unlike
            // BookingCardAdapter, which builds one per holder.
            val bookingCardPanel = BookingCardPanel(myBookingJourneyCardView, fragment)

            // setPadding takes raw pixels: the first card gets 32 left and 0 right, and every
            // later card gets 24 left and 32 right. Both branches set all four sides, so a
            // recycled holder never keeps the other branch's padding.
            if (position != 0) {
                myBookingJourneyCardView.findViewById<ConstraintLayout>(R.id.booking_card_container).setPadding(
                    24, 0, 32, 0
                )
            } else {
                myBookingJourneyCardView.findViewById<ConstraintLayout>(R.id.booking_card_container).setPadding(
                    32, 0, 0, 0
                )
            }
            // listener is null, so the panel gets only the OnMyBookingCardListener, as
            // secondListener; journeyPos carries the adapter position.
            bookingCardPanel.updateView(
                bookingCard = bookingCard, bookingCardViewModel = bookingCardViewModel, listener = null,
                secondListener = onBookingListener, singleButton = true,
                journeyPos = position, noCheckAvailableReturnFlight = isFlightAvailable,
                mmbViewModel = mmbViewModel, myTripsViewModel = myTripsViewModel
            )
        }

    }

    interface OnMyBookingCardListener {
        fun onCompletePaymentSelected()
        fun onCheckInSelected(position: Int)
        fun onBoardingPassSelected(position: Int)
        fun onCheckinCheckinProhibited()
    }
}
