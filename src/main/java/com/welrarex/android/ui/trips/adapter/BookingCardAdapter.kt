/*
 * Shows booking cards in a RecyclerView, each row a BookingCardPanel around the
 * flight_segment_card_item layout. The card list starts empty and is replaced in whole by
 * refreshUserBookingCards, which then redraws every row. On each bind the adapter asks
 * BookingCardViewModel for the card's return-flight flag. It hands that flag, the listener and the
 * noButtonCard setting to the view holder, which passes them straight on to its panel's
 * updateView.
 */
package com.welrarex.android.ui.trips.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.R
import com.welrarex.android.ui.home.bookingCard.BookingCardPanel
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel

class BookingCardAdapter(
    private val bookingCardViewModel: BookingCardViewModel,
    private val onBookingListener: OnBookingListener?,
    val inflater: LayoutInflater,
    val fragment: BaseFragmentHilt,
    val noButtonCard:Boolean = false,

) : RecyclerView.Adapter<BookingCardAdapter.BookingCardViewHolder>() {

    /**
     * Empty until refreshUserBookingCards runs, so getItemCount returns 0 before then; the list is
     * held by reference, not copied.
     */
    private var bookingCardList = listOf<BookingCard>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCardViewHolder {
        val view = inflater.inflate(R.layout.flight_segment_card_item, parent, false)
        // The panel is built once per holder here with the injected inflater and fragment, then
        // reused for every card that holder later shows.
        return BookingCardViewHolder(BookingCardPanel(view, fragment = fragment), bookingCardViewModel)
    }

    override fun onBindViewHolder(holder: BookingCardViewHolder, position: Int) {
        // Evaluated on every bind, so the flag reflects the view model's answer when the row is
        // bound, not when the list was refreshed.
        val noCheckAvailableReturnFlight = bookingCardViewModel.noCheckAvailableReturnFlight(bookingCard = bookingCardList[position])

        holder.bind(
            position = position,
            userBookingList = bookingCardList,
            onBookingListener = onBookingListener,
            isFlightAvailable = noCheckAvailableReturnFlight, noButtonCard
        )
    }

    override fun getItemCount(): Int {
        return bookingCardList.size
    }

    fun refreshUserBookingCards(
        bookingList: List<BookingCard>,
    ) {
        this.bookingCardList = bookingList
        // Without this call the RecyclerView keeps showing the old rows; it rebinds all visible
        // rows rather than diffing the two lists.
        notifyDataSetChanged()
    }

    class BookingCardViewHolder(
        private val bookingCardPanel: BookingCardPanel,
        private val bookingCardViewModel: BookingCardViewModel,
    ) : RecyclerView.ViewHolder(bookingCardPanel.containerView) {

        fun bind(
            position: Int,
            userBookingList: List<BookingCard>,
            onBookingListener: OnBookingListener?,
            isFlightAvailable: Boolean,
            noButtonCard: Boolean,
        ) {
            val itemCurrent = userBookingList[position]

            bookingCardPanel.updateView(
                bookingCard = itemCurrent,
                bookingCardViewModel = bookingCardViewModel,
                listener = onBookingListener,
                noCheckAvailableReturnFlight = isFlightAvailable,
                noButton = noButtonCard
            )
        }
    }


    interface OnBookingListener {
        fun onManageSelected(bookingCard: BookingCard)
        fun onCompletePaymentSelected(bookingCard: BookingCard)
        fun onCheckInSelected(bookingCard: BookingCard)
        fun onBoardingPassSelected(bookingCard: BookingCard)
        fun onServicesSelected(bookingCard: BookingCard)
        fun onFullCardClick(bookingCard: BookingCard)
        fun onSearchBooking(isVisibility: Boolean)
        fun onCheckinCheckinProhibited()
        fun onSendToFlyFrontier()
    }
}
