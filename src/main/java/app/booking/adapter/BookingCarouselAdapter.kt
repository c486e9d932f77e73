/*
 * Feeds a list of booking cards into a RecyclerView, each item a card layout sized to 95% of the
 * parent's width. Binding does no drawing itself: each view holder builds a BookingCardViewHolder
 * over its binding and hands it the card, position, view models, listener and a check-in flag from
 * noCheckAvailableReturnFlight. CarouselListener is the set of callbacks the cards raise.
 */
package app.booking.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.baggage.BookingCardViewHolder
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import com.welrarex.android.databinding.FlightSegmentCardItemBinding as CardDetailBinding
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel

class BookingCarouselAdapter(
    private val bookingCardViewModel: BaggageOptionsViewModel,
    private val onBookingListener: CarouselListener,
    private var bookingCardList: List<BookingCard>,
    private val fragment: Fragment,
    private val actions: BookingViewModel?,
    private val tripsFilter: TripsViewModel?
) :
    RecyclerView.Adapter<BookingCarouselAdapter.CarouselViewHolder>() {

    /**
     * The check-in flag is recomputed on every bind from the card at this position, so it reflects
     * the view model's answer at bind time.
     */
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(
            bookingCardList[position],
            position,
            bookingCardViewModel,
            onBookingListener,
            bookingCardViewModel.noCheckAvailableReturnFlight(bookingCardList[position]),
            fragment,
            actions,
            tripsFilter
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val binding = CardDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // For example, a 1000 px parent gives 950 px items. parent.width is read when the holder
        // is created, so it is 0 if the parent has not been laid out yet.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            (parent.width * 0.95).toInt(),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CarouselViewHolder(binding)
    }

    override fun getItemCount(): Int = bookingCardList.size

    class CarouselViewHolder(
        private val binding: CardDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            bookingCard: BookingCard,
            position: Int,
            bookingCardViewModel: BaggageOptionsViewModel,
            onMyBookingCardListener: CarouselListener,
            isCheckInAvailable: Boolean,
            fragment: Fragment,
            actions: BookingViewModel?,
            tripsFilter: TripsViewModel?
        ) {
            // A fresh wrapper over the same itemView and binding is built on each bind, so nothing
            // is carried over between binds.
            val bookingCardViewHolder =
                BookingCardViewHolder(itemView, binding, fragment)
            // Both branches set padding because holders are recycled. The first card gets 32 on
            // the left only, and every other card gets 24 left and 32 right, in raw pixels.
            if (position != 0) {
                binding.root.setPadding(24, 0, 32, 0)
            } else {
                binding.root.setPadding(32, 0, 0, 0)
            }

            bookingCardViewHolder.bind(
                bookingCard, bookingCardViewModel, null, onMyBookingCardListener,
                true, position, isCheckInAvailable, analyticsViewModel = actions, tripsViewModel = tripsFilter
            )
        }
    }

    interface CarouselListener {
        fun onPositionSelected(position: Int)
        fun onRefresh()
        fun onMoreClicked()
        fun onPositionRemoved(position: Int)
        // cards: called by BookingCardViewHolder's carousel buttons (pay a held booking, open the pass)
        fun onRetry()
        fun onBoardingPass(position: Int)
    }
}
