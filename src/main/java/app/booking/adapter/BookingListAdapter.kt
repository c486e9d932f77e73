/*
 * Shows booking cards in a RecyclerView that stays empty until setBookingList supplies data. Each
 * row owns one BookingCardViewHolder, created with the row, and binding passes it the card, view
 * model, listener and the noCheckAvailableReturnFlight result as isToBeSigned.
 * BookingActionListener gathers the callbacks raised by the cards and by the pager adapter.
 */
package app.booking.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.baggage.BookingCardViewHolder
import app.hilt.BaseAnalyticsFragment
import com.welrarex.android.databinding.FlightSegmentCardItemBinding as CardDetailBinding
import com.pritarel.tma.base.models.booking.BookingCard

class BookingListAdapter(
    private val bookingCardViewModel: BaggageOptionsViewModel,
    private val listener: BookingActionListener?,
    private val inflater: LayoutInflater,
    private val fragment: BaseAnalyticsFragment,
    private val showActions: Boolean = false,
) :
    RecyclerView.Adapter<BookingListAdapter.BookingViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and onBindViewHolder does not run before setBookingList.
     */
    private var bookingList: List<BookingCard> = emptyList()

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        holder.bind(
            position,
            bookingList,
            listener,
            bookingCardViewModel.noCheckAvailableReturnFlight(bookingList[position]),
            showActions,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        val binding = CardDetailBinding.inflate(inflater, parent, false)
        // The card wrapper is built once per created view and reused across binds, unlike the
        // carousel adapter, which rebuilds it on each bind.
        return BookingViewHolder(BookingCardViewHolder(binding.root, binding, fragment), bookingCardViewModel)
    }

    /**
     * Keeps the given list by reference and redraws every row through notifyDataSetChanged. There
     * is no diffing, so changes are not animated, and later changes to the passed list reach the
     * adapter without any notify.
     */
    fun setBookingList(bookingList: List<BookingCard>) {
        this.bookingList = bookingList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bookingList.size

    class BookingViewHolder(
        private val bookingCardPanel: BookingCardViewHolder,
        private val bookingCardViewModel: BaggageOptionsViewModel
    ) : RecyclerView.ViewHolder(bookingCardPanel.containerView) {

        /**
         * Looks the card up by position in the full list, so position must be a valid index into
         * userBookingList.
         */
        fun bind(
            position: Int,
            userBookingList: List<BookingCard>,
            listener: BookingActionListener?,
            isCheckInAvailable: Boolean,
            showActions: Boolean
        ) {
            bookingCardPanel.bind(
                userBookingList[position],
                bookingCardViewModel,
                listener,
                isToBeSigned = isCheckInAvailable,
            )
        }
    }

    interface BookingActionListener {
        fun onCheckIn(bookingCard: BookingCard)
        fun onCancel(bookingCard: BookingCard)
        fun onModify(bookingCard: BookingCard)
        fun onRefresh()
        fun onRetry()
        fun onShowFlownChanged(show: Boolean)
        fun onDetails(bookingCard: BookingCard)
        fun onShare(bookingCard: BookingCard)
    }
}
