/*
 * Fills one flight booking card from its generated binding and picks which action buttons it shows
 * and what they call back. bind writes the date, reference, times, stations, flight numbers, route
 * icons and the terminal, stops and duration summary, then calls bindGateInfo, and last hands off
 * to one of three button modes: wallet, carousel (bindCheckinButtons, with a position-based
 * listener) or list (bindButtons, with a booking action listener). bindCart writes the same header
 * fields from a cart journey and hides the gate, button and status views. All time checks go
 * through TMADateUtils with zones from the station repository. Views are only ever mutated, so a
 * property a branch does not set keeps its earlier value.
 */
package app.baggage

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.welrarex.android.R
import app.booking.BookingViewModel
import app.booking.adapter.BookingListAdapter
import app.booking.adapter.BookingCarouselAdapter
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as CheckInViewModel
import com.welrarex.android.databinding.FlightSegmentCardItemBinding as CardDetailBinding
import com.welrarex.android.databinding.HomeFlightCardButtonsBinding
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import app.util.setSingleClickListener
import com.welrarex.android.utils.dateFormatForReservedUntil as formatDateTime
import com.welrarex.android.utils.dateFormat as formatLongDate
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.isBeforeXHoursFromNow as isDateBeforeHoursAgo
import com.welrarex.android.utils.isWithinXHoursFromDeparture as isWithinHoursOfNow
import app.util.toUpperNoDots
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardSegment
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.Journey
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.StationRepository
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import java.util.TimeZone

/**
 * containerView supplies the context and resources for strings and dimensions, and binding holds
 * every view written to. fragment is checked against HomeFragment to decide on analytics and the
 * info button, and it also supplies the activity and context for analytics events.
 */
class BookingCardViewHolder(
    val containerView: View,
    private val binding: CardDetailBinding,
    val fragment: Fragment,
) {

    /**
     * Label text for the gate status view, paired with a color resource id that bindGateInfo
     * resolves through ResourcesCompat.getColor.
     */
    data class GateStatus(val status: String, val colorRes: Int)

    /**
     * A journey with no segments gives "-" in the success color. Otherwise the result depends on
     * the first segment's std and its origin's zone: a difference above 15 gives gate_open in the
     * success color, and 15 or less, including zero and negatives, gives gate_closed in red. For
     * example, 16 gives open and 15 gives closed.
     */
    private fun gateStatus(card: BookingCard, viewModel: BookingCardViewModel): GateStatus {
        val segment: BookingCardSegment = card.journey.segments.firstOrNull() ?: return GateStatus("-", R.color.notification_success)
        /**
         * This is the value getStationTimeZone returns for the first segment's origin, passed as
         * the first argument of the minute-difference helper.
         */
        val departureTime = viewModel.stationRepository.getStationTimeZone(segment.origin)

        return if (TMADateUtils.getMinuteDifferencToNowWithTimezone(
                departureTime,
                segment.std
            ) > 15L) {
            GateStatus(
                binding.root.context.getString(R.string.gate_open),
                R.color.notification_success
            )
        } else {
            GateStatus(binding.root.context.getString(R.string.gate_closed), R.color.notification_red)
        }
    }


    /**
     * Sets up the list-mode buttons. Checks run in this order: HOLD status, then journeys whose
     * every segment has operatingCarrier F9, then the rest, split by isToBeSigned. After that
     * comes a chain on the last segment's time and the check-in window, where the first true
     * condition wins. A branch that skips a button's text, visibility, enabled state or listener
     * leaves whatever an earlier bind put there.
     */
    private fun bindButtons(
        card: BookingCard,
        stationRepository: StationRepository,
        listener: BookingListAdapter.BookingActionListener?,
        isToBeSigned: Boolean,
        bookingViewModel: BookingViewModel?,
    ) {
        // first() throws NoSuchElementException on an empty segment list, so every journey
        // reaching this method must have at least one segment. This zone is used only in the
        // journey.departed check further down.
        val timeZone_ = stationRepository.getStationTimeZone(card.journey.segments.first().origin)

        // Hidden by default. Only the boarding-pass branch makes it visible, and only for a
        // HomeFragment host within the 4-hour check.
        binding.layoutButtons.buttonInfo.visibility = View.GONE

        when {
            // The right button reads payment_next, and its click goes to listener.onCancel. The
            // left button is hidden.
            card.bookingStatus == BookingStatus.HOLD.value -> {
                binding.layoutButtons.buttonRight.text = containerView.context.getString(R.string.payment_next)
                binding.layoutButtons.buttonRight.isEnabled = true
                binding.layoutButtons.buttonRight.visibility = View.VISIBLE

                binding.layoutButtons.buttonLeft.visibility = View.GONE
                ViewUtils.setClickListener(binding.layoutButtons.buttonRight) { listener?.onCancel(card) }
            }
            // all is true only when every segment's operatingCarrier is F9, so a journey that
            // mixes carriers falls through to else. Only the left button gets text and a click
            // here (view_booking, then onModify), and its visibility is left as it was.
            card.journey.segments.all { it.operatingCarrier == "F9" } -> {

                binding.layoutButtons.buttonRight.visibility = View.GONE
                ViewUtils.setClickListener(binding.layoutButtons.buttonLeft) { listener?.onModify(card) }
                binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.view_booking)
            }
            else -> {
                // True when the check-in window is missing: the start date is empty or the literal
                // text "null", or the end date is null, blank or "null". The start date is tested
                // with isEmpty, not isBlank, so a start of only spaces counts as present. For
                // example, start "null" with a real end gives true.
                val isBustDateSet =
                    card.checkedInStartDate.isEmpty() || card.checkedInStartDate == "null" || card.checkedInEndDate.isNullOrBlank() || card.checkedInEndDate == "null"
                when {
                    // A booking still to be signed only offers view_booking, which calls onModify.
                    // The right button is hidden, whatever the timing.
                    isToBeSigned -> {
                        binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.view_booking)
                        binding.layoutButtons.buttonRight.visibility = View.GONE

                        ViewUtils.setClickListener(binding.layoutButtons.buttonLeft) { listener?.onModify(card) }
                    }
                    else -> {
                        // Both buttons start visible with the left one reading manage. Later
                        // branches may then hide or relabel them.
                        binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                        binding.layoutButtons.buttonLeft.visibility = View.VISIBLE
                        binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.manage)
                        val segment = card.journey.segments.last() // Last segment of the journey

                        // Station data comes from the last segment's origin. TimeZone.getTimeZone
                        // returns GMT for an id it does not recognise, so the zone used below is
                        // never null.
                        val stationId = stationRepository.findStation(segment.origin)
                        val timeZone = TimeZone.getTimeZone(stationId.timeZoneId)
                        // The manage button is hidden when check-in is not allowed or when the
                        // last segment's std is already past. The click listener below is still
                        // attached to it.
                        val isBefore = TMADateUtils.isBeforeNowWithTimeZone(segment.std)
                        if(!card.bookingCardButtons.checkinAllowed || isBefore){
                            binding.layoutButtons.buttonLeft.visibility = View.GONE
                        }


                        // The click always calls onModify first. The analytics event is sent only
                        // when the host is HomeFragment, and its currency and customer type come
                        // from bookingViewModel, which may be null, giving null values.
                        ViewUtils.setClickListener(binding.layoutButtons.buttonLeft) {
                            listener?.onModify(card)

                            if (fragment is HomeFragment) {
                                TMAAnalytics.getInstance().logViewPageEvent(
                                    fragment.requireActivity(),
                                    "",
                                    "Home Select Booking Card",
                                    null,
                                    AnalyticsParam("card_type", "view_booking"),
                                    AnalyticsParam("currency", bookingViewModel?.currency3),
                                    AnalyticsParam("customer_type", bookingViewModel?.analyticsCustomerType()),
                                    AnalyticsParam("language_code", getLanguageCode(fragment.requireContext())),
                                    AnalyticsParam("locale", getLanguageCode(fragment.requireContext())),
                                )
                            }
                        }

                        when {
                            // Checked first, so once isBeforeXHoursFromNow reports true for the
                            // last segment's std with 4 hours, the left button reads view_booking
                            // and the right one is hidden, whatever the check-in flags say.
                            isDateBeforeHoursAgo(segment.std, timeZone, 4) -> {
                                binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.view_booking)
                                binding.layoutButtons.buttonRight.visibility = View.GONE

                            }
                            (card.bookingCardButtons.boardingpass && !card.bookingCardButtons.checkin) || (isBustDateSet && card.checkedIn)-> {
                                binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                                binding.layoutButtons.buttonRight.text = containerView.context.getString(R.string.boarding_pass)
                                binding.layoutButtons.buttonRight.isEnabled = true
                                ViewUtils.setClickListener(binding.layoutButtons.buttonRight){
                                    listener?.onShare(card)
                                }


                                // This shadows the outer last-segment values with the first
                                // segment. The return leaves bindButtons entirely and keeps the
                                // info button hidden.
                                val  segment = card.journey.segments.firstOrNull() ?: return

                                val stationId = stationRepository.findStation(segment.origin)
                                val timeZone = TimeZone.getTimeZone(stationId.timeZoneId)
                                val dateString = segment.std
                                // The first segment's std and origin zone go to
                                // isWithinXHoursFromDeparture with 4 as the hours argument. That
                                // result alone decides the info button.
                                val isWithin24Hours = isWithinHoursOfNow(dateString, timeZone, 4)

                                // The info button appears only when both the time check and the
                                // HomeFragment host check pass. Its click goes through onCardClick
                                // to onDetails and uses a plain listener, not the single-click
                                // helper.
                                if (isWithin24Hours){
                                    if(fragment is HomeFragment){
                                        binding.layoutButtons.buttonInfo.visibility = View.VISIBLE
                                        binding.layoutButtons.buttonInfo.setOnClickListener { onCardClick(listener, card, it) }
                                    } else {
                                        binding.layoutButtons.buttonInfo.visibility = View.GONE
                                    }
                                } else {
                                    binding.layoutButtons.buttonInfo.visibility = View.GONE
                                }

                            }
                            // Reached with a missing window only when the previous branch failed,
                            // so card.checkedIn is false here. The text is split at its first '|':
                            // the part before keeps the default size, and everything after gets
                            // the body4 size. For example, "AB|CD" becomes "ABCD" with the span
                            // over indices 2 to 4. With no '|', the span starts at the end and
                            // covers nothing.
                            isBustDateSet -> {
                                val dimensionPixelSize = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                                val text = containerView.context.getString(R.string.check_in_unavailable)
                                val parts = text.split("|")
                                val spannable = SpannableString(text.replace("|", ""))
                                spannable.setSpan(
                                    AbsoluteSizeSpan(dimensionPixelSize),
                                    parts[0].length,
                                    spannable.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                // Only text and enabled state change here, and visibility stays as
                                // set above. SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either
                                // span edge take the smaller size.
                                binding.layoutButtons.buttonRight.text = spannable

                                binding.layoutButtons.buttonRight.isEnabled = false

                            }
                            // The card counts as past when the server's departed flag is set, when
                            // the journey reports departed in the first origin's zone, or when the
                            // check-in end date is before now. A checked-in card still gets the
                            // boarding pass (onShare). Any other card gets the disabled
                            // check_in_closed text, built with the same '|' size split.
                            card.departed || card.journey.departed(timeZone_) || TMADateUtils.isBeforeNowWithTimeZone(card.checkedInEndDate) -> {
                                when{
                                   card.checkedIn ->{
                                       binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                                       binding.layoutButtons.buttonRight.text = containerView.context.getString(R.string.boarding_pass)
                                       binding.layoutButtons.buttonRight.isEnabled = true
                                       ViewUtils.setClickListener(binding.layoutButtons.buttonRight){
                                           listener?.onShare(card)
                                       }

                                   }
                                    else ->{

                                       val dimensionPixelSize = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                                       val text = containerView.context.getString(R.string.check_in_closed)
                                       val parts = text.split("|")
                                       val spannable = SpannableString(text.replace("|", ""))
                                       spannable.setSpan(
                                           AbsoluteSizeSpan(dimensionPixelSize),
                                           parts[0].length,
                                           spannable.length,
                                           Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                       )
                                       binding.layoutButtons.buttonRight.text = spannable

                                       binding.layoutButtons.buttonRight.isEnabled = false
                                   }
                                }

                            }
                            // The check-in window is open. Unlike the F9 test above, this switch
                            // uses the first segment's flightDesignator carrierCode, so a mixed
                            // journey whose first segment has code F9 gets the carrier-specific
                            // text and onRetry.
                            TMADateUtils.isBeforeNowWithTimeZone(card.checkedInStartDate) && TMADateUtils.isAfterNowWithTimeZone(card.checkedInEndDate) -> {

                                when (card.journey.segments.firstOrNull()?.flightDesignator?.carrierCode) {
                                    "F9" -> {
                                        binding.layoutButtons.buttonRight.text = binding.root.context.getString(R.string.go_to_frontier_for_checkin)

                                        binding.layoutButtons.buttonRight.isEnabled = true
                                        ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                                            listener?.onRetry()
                                        }
                                    }
                                    else -> {
                                        // The label and the click follow checkinAllowed: when
                                        // true, the button reads check_in and calls onCheckIn;
                                        // otherwise it reads check_in_welrarex and calls
                                        // onRefresh.
                                        binding.layoutButtons.buttonRight.text = if (card.bookingCardButtons.checkinAllowed) containerView.context.getString(
                                            R.string.check_in
                                        ) else containerView.context.getString(
                                            R.string.check_in_welrarex
                                        )
                                        binding.layoutButtons.buttonRight.isEnabled = true

                                        ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                                            if (card.bookingCardButtons.checkinAllowed)
                                                listener?.onCheckIn(card) else listener?.onRefresh()
                                        }
                                    }
                                }

                            }
                            // The window has not opened yet. check_in_open_in is filled with the
                            // hours-and-minutes difference from now to the start date, and the
                            // button is disabled. When no branch in this chain matches, the right
                            // button keeps its earlier text and state.
                            TMADateUtils.isAfterNowWithTimeZone(card.checkedInStartDate) -> {
                                val stringTime =
                                    TMADateUtils.calculateDifferenceFromNowIntHoursAndMinutes(card.checkedInStartDate)
                                binding.layoutButtons.buttonRight.text = containerView.context.getString(
                                    R.string.check_in_open_in,
                                    stringTime
                                )
                                binding.layoutButtons.buttonRight.isEnabled = false

                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Sets up the carousel-mode buttons, which report to the listener by card position instead of
     * by card. The order differs from list mode: HOLD first, then any journey not wholly F9, where
     * a missing check-in window is handled before any time check, and last the all-F9 case.
     */
    private fun bindCheckinButtons(
        card: BookingCard,
        stationRepository: StationRepository,
        position: Int,
        listener: BookingCarouselAdapter.CarouselListener?,
        checkInViewModel: CheckInViewModel?,
        tripsViewModel: TripsViewModel?,
    ) {

        // Needs at least one segment, as in bindButtons. It is used only for the journey.departed
        // check.
        val timeZone_ = stationRepository.getStationTimeZone(card.journey.segments.first().origin)

        binding.layoutButtons.buttonInfo.visibility = View.GONE
        when {
            // A HOLD card shows payment_next, which calls onRetry. The right button's visibility
            // is not set here.
            card.bookingStatus == BookingStatus.HOLD.value -> {
                binding.layoutButtons.buttonRight.isEnabled = true
                binding.layoutButtons.buttonLeft.visibility = View.GONE
                binding.layoutButtons.buttonRight.text = containerView.context.getString(R.string.payment_next)
                ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                    listener?.onRetry()
                }
            }
            // This is negated, so it is the all-F9 journey that falls through to else at the end.
            !card.journey.segments.all { it.operatingCarrier == "F9" } -> {
                val buttons = card.bookingCardButtons

                val segment = card.journey.segments.last() // Last segment of the journey

                val stationId = stationRepository.findStation(segment.origin)
                val timeZone = TimeZone.getTimeZone(stationId.timeZoneId)
                // The same missing-window test as isBustDateSet in list mode, except that here it
                // is checked before the 4-hour rule. The left button is hidden, and the right one
                // shows the boarding pass for a checked-in card or the disabled
                // check_in_unavailable text otherwise.
                if (card.checkedInStartDate.isEmpty() || card.checkedInStartDate == "null" || card.checkedInEndDate.isNullOrBlank() || card.checkedInEndDate == "null") {
                    binding.layoutButtons.buttonLeft.visibility = View.GONE

                    if (card.checkedIn) {
                        binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                        binding.layoutButtons.buttonRight.setText(R.string.boarding_pass)
                        binding.layoutButtons.buttonRight.isEnabled = true
                        ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                            listener?.onBoardingPass(position)
                        }
                    } else {
                        // As in list mode, the text before the first '|' keeps the default size,
                        // and the rest takes the body4 pixel size.
                        val dimensionPixelSize = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                        val text = containerView.context.getString(R.string.check_in_unavailable)
                        val parts = text.split("|")
                        val spannable = SpannableString(text.replace("|", ""))
                        spannable.setSpan(
                            AbsoluteSizeSpan(dimensionPixelSize),
                            parts[0].length,
                            spannable.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        binding.layoutButtons.buttonRight.text = spannable
                        binding.layoutButtons.buttonRight.isEnabled = false
                    }

                } else {
                    when {
                        // Once isBeforeXHoursFromNow reports true for the last segment's std with
                        // 4 hours, both buttons are hidden.
                        isDateBeforeHoursAgo(segment.std, timeZone, 4) -> {
                            binding.layoutButtons.buttonLeft.visibility = View.GONE
                            binding.layoutButtons.buttonRight.visibility = View.GONE
                        }
                        // The window opens later. The right button is made visible before the text
                        // is computed, so when the difference helper throws, the button shows with
                        // its earlier text and enabled state.
                        TMADateUtils.isAfterNowWithTimeZone(card.checkedInStartDate) -> {
                            binding.layoutButtons.buttonLeft.visibility = View.GONE
                            binding.layoutButtons.buttonRight.visibility = View.VISIBLE

                            // Skip blank check-in dates; parsing errors are ignored

                            if (card.checkedInStartDate.isNotBlank()) {
                                try {
                                    val stringTime =
                                        TMADateUtils.calculateDifferenceFromNowIntHoursAndMinutes(
                                            card.checkedInStartDate
                                        )
                                    binding.layoutButtons.buttonRight.text =
                                        containerView.context.getString(
                                            R.string.check_in_open_in,
                                            stringTime
                                        )
                                    binding.layoutButtons.buttonRight.isEnabled = false

                                } catch (e: Exception) {
                                }
                            }
                        }
                        // Past-flight handling, with the same three conditions as list mode. A
                        // checked-in card gets the boarding pass via onBoardingPass(position), and
                        // any other card gets the disabled check_in_closed text.
                        card.departed || card.journey.departed(timeZone_) || TMADateUtils.isBeforeNowWithTimeZone(card.checkedInEndDate) -> {

                            binding.layoutButtons.buttonLeft.visibility = View.GONE

                            when{
                                card.checkedIn ->{
                                    binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                                    binding.layoutButtons.buttonRight.setText(R.string.boarding_pass)
                                    binding.layoutButtons.buttonRight.isEnabled = true

                                    ViewUtils.setClickListener(binding.layoutButtons.buttonRight){
                                        listener?.onBoardingPass(position)
                                    }
                                }
                                else ->{

                                    val dimensionPixelSize = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                                    val text = containerView.context.getString(R.string.check_in_closed)
                                    val parts = text.split("|")
                                    val spannable = SpannableString(text.replace("|", ""))
                                    spannable.setSpan(
                                        AbsoluteSizeSpan(dimensionPixelSize),
                                        parts[0].length,
                                        spannable.length,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                    binding.layoutButtons.buttonRight.text = spannable
                                    binding.layoutButtons.buttonRight.isEnabled = false
                                }
                            }

                        }
                        // Both a boarding pass and check-in are available. The left button opens
                        // the boarding pass, and the right button reads check_in and calls
                        // onPositionRemoved with this card's position.
                        buttons.boardingpass && buttons.checkin && buttons.checkinAllowed -> {

                            binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.boarding_pass)
                            binding.layoutButtons.buttonLeft.isEnabled = true



                            if(!card.bookingCardButtons.checkinAllowed) {
                                binding.layoutButtons.buttonLeft.visibility = View.GONE
                            }
                            ViewUtils.setClickListener(binding.layoutButtons.buttonLeft) {
                                listener?.onBoardingPass(position)
                            }

                            binding.layoutButtons.buttonRight.text = if (card.bookingCardButtons.checkinAllowed) binding.root.context.getString(
                                R.string.check_in
                            ) else binding.root.context.getString(R.string.check_in_welrarex)
                            binding.layoutButtons.buttonRight.isEnabled = true

                            ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                                if (card.bookingCardButtons.checkinAllowed)
                                    listener?.onPositionRemoved(position) else listener?.onRefresh()
                            }
                        }
                        // Only check-in is available. Before the click calls onPositionRemoved, it
                        // logs "Checkin My Booking" with the check-in cart, or a new CartRequest
                        // when that is null, plus the payment method code of the last entry in the
                        // trips booking detail's payment history, which may be null.
                        buttons.checkin && buttons.checkinAllowed -> {
                            binding.layoutButtons.buttonLeft.visibility = View.GONE
                            binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                            binding.layoutButtons.buttonRight.text = if (card.bookingCardButtons.checkinAllowed) binding.root.context.getString(
                                R.string.check_in
                            ) else binding.root.context.getString(R.string.check_in_welrarex)
                            binding.layoutButtons.buttonRight.isEnabled = true

                            ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                                if (card.bookingCardButtons.checkinAllowed) {
                                    TMAAnalytics.getInstance().logViewPageEvent(
                                        fragment.requireActivity(),
                                        "",
                                        "Checkin My Booking",
                                        checkInViewModel?.observableCart?.value ?: CartRequest(),
                                        AnalyticsParam("language_code", getLanguageCode(fragment.requireContext())),
                                        AnalyticsParam("customer_type", checkInViewModel?.analyticsCustomerType()),
                                        AnalyticsParam(
                                            "order_payment_type",
                                            tripsViewModel?.bookingDetailResult?.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
                                        ),
                                    )
                                    listener?.onPositionRemoved(
                                        position
                                    )
                                } else listener?.onRefresh()
                            }
                        }
                        // Only a boarding pass is available, shown on the right button. Any flag
                        // combination that matches no branch (for example check-in true with
                        // checkinAllowed false) leaves both buttons as they were.
                        buttons.boardingpass -> {
                            binding.layoutButtons.buttonLeft.visibility = View.GONE
                            binding.layoutButtons.buttonRight.visibility = View.VISIBLE
                            binding.layoutButtons.buttonRight.text = binding.root.context.getString(R.string.boarding_pass)
                            binding.layoutButtons.buttonRight.isEnabled = true

                            ViewUtils.setClickListener(binding.layoutButtons.buttonRight) {
                                listener?.onBoardingPass(position)
                            }
                        }
                    }
                }
            }
            else -> {
                // For an all-F9 journey in the carousel, only the left button is hidden, and the
                // right button is left untouched.
                binding.layoutButtons.buttonLeft.visibility = View.GONE
            }
        }

    }

    /**
     * Fills the gate, boarding time and partner carrier views in three cases: a HOLD card gets the
     * reserved-until line, a journey not wholly F9 gets the gate and boarding time, and an all-F9
     * journey gets the partner carrier views. The info button is hidden first, and the gate status
     * view ends hidden in every case.
     */
    private fun bindGateInfo(card: BookingCard, viewModel: BookingCardViewModel) {
        binding.layoutButtons.buttonInfo.visibility = View.GONE
        when {
            card.bookingStatus == BookingStatus.HOLD.value -> {
                // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so
                // holdDateTime is read as GMT using SERVER_DATE_FORMAT.
                val gmtTimezone = TimeZone.getTimeZone("gmt")
                val dateFormatted = formatDateTime(TMADateUtils.parseTime(
                    card.holdDateTime,
                    TMADateUtils.SERVER_DATE_FORMAT,
                    gmtTimezone
                ))

                // String.format fills the resource's placeholder, and HtmlCompat then renders any
                // markup in it. A null or blank holdDateTime shows "-" in place of the formatted
                // date.
                binding.textGateInfo.text = HtmlCompat.fromHtml(
                    String.format(
                        containerView.context.getString(R.string.reserved_untill),
                        if (card.holdDateTime.isNullOrBlank()) "-" else dateFormatted
                    )
                    , HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.textBoardingTime.visibility = View.GONE
                binding.textGateStatus.visibility = View.GONE
            }
            // The boarding time is the first segment's boardingTime formatted with the
            // hours-minutes pattern, or "-" when that result is empty. The gate is departureGate,
            // then actualDepartureGate, then "-". For example, a blank departureGate with actual
            // "B12" shows B12.
            !card.journey.segments.all { it.operatingCarrier == "F9" } -> {
                binding.textGateInfo.visibility = View.VISIBLE
                binding.textPartnerCarrier.visibility = View.GONE
                binding.iconPartnerCarrier.visibility = View.GONE
                binding.textBoardingTime.visibility = View.VISIBLE
                binding.textGateStatus.visibility = View.VISIBLE
                val boardingTime = card.journey.segments.firstOrNull()?.boardingTime
                val time = TMADateUtils.formatTime(boardingTime, containerView.context.getString(R.string.date_format_hours_minutes)).toUpperNoDots()
                binding.textGateStatus.text = card.journey.segments.firstOrNull()?.flightInfo?.departureGate ?: ""
                binding.textGateInfo.text = HtmlCompat.fromHtml(
                    String.format(
                        containerView.context.getString(R.string.gate),
                        if(card.journey.segments.firstOrNull()?.flightInfo?.departureGate.isNullOrBlank()){
                            if(card.journey.segments.firstOrNull()?.flightInfo?.actualDepartureGate.isNullOrBlank()) "-" else card.journey.segments.firstOrNull()?.flightInfo?.actualDepartureGate
                        } else {
                            card.journey.segments.firstOrNull()?.flightInfo?.departureGate
                        }
                    )
                    , HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.textBoardingTime.text = HtmlCompat.fromHtml(
                    String.format(
                        containerView.context.getString(R.string.boarding_time),
                        time.ifEmpty { "-" }
                    )
                    , HtmlCompat.FROM_HTML_MODE_COMPACT
                )

                // gateStatus supplies the status view's final text and color. The earlier gate
                // text written to this view is replaced here.
                val gateStatus = gateStatus(card, viewModel)
                binding.textGateStatus.text = gateStatus.status
                binding.textGateStatus.setTextColor(
                    ResourcesCompat.getColor(
                        containerView.resources,
                        gateStatus.colorRes,
                        null
                    )
                )
                binding.textGateStatus.visibility = View.GONE
            }
            else -> {
                // An all-F9 journey hides the gate, boarding time and status texts, and shows the
                // partner carrier label and icon. It also hides the right button and sets the left
                // text; in list and carousel modes the button binders run after this and may set
                // these again.
                binding.layoutButtons.buttonRight.visibility = View.GONE
                binding.layoutButtons.buttonLeft.text = containerView.context.getString(R.string.view_booking)
                binding.textGateInfo.visibility = View.GONE
                binding.textBoardingTime.visibility = View.GONE
                binding.textGateStatus.visibility = View.GONE
                binding.textPartnerCarrier.visibility = View.VISIBLE
                binding.iconPartnerCarrier.visibility = View.VISIBLE
            }
        }
        // This runs after every branch, so the gate status view always ends hidden.
        binding.textGateStatus.visibility = View.GONE
    }

    /**
     * Fills the same header views as bind, but from a cart journey: times come from departure and
     * arrival instead of std and sta, flight numbers from flightInfo, and the terminal always from
     * the station lookup. Gate info, the buttons and the status are hidden. Calls to last() throw
     * on a journey with no segments.
     */
    fun bindCart(
        cartRequest: CartRequest,
        journey: Journey,
        cartViewModel: CartPriceViewModel
    ) {
        // An origin of TJX switches the first leg icon and the flight number to the walking icon
        // and the crosswalk text, and hides the terminal views. A destination of TJX does the same
        // for the second leg and the connection number.
        val isTJX = journey.segments.firstOrNull()?.origin == "TJX"
        val arrivingTJX = journey.segments.lastOrNull()?.destination == "TJX"
        val date = TMADateUtils.parseTime(journey.segments.firstOrNull()?.departure, TMADateUtils.SERVER_DATE_FORMAT)
        binding.textDate.text = formatLongDate(date, binding.textDate.context)

        binding.textReference.text = cartRequest.reference

        // The arrival time is placed inside the crossed string before toUpperNoDots runs, so the
        // whole label is converted, not just the time.
        binding.textArrivalLabel.apply {
            binding.textArrivalLabel.text =
                containerView.context.getString(
                    R.string.crossed,
                    TMADateUtils.formatTime(journey.segments.last().arrival, containerView.context.getString(R.string.date_format_hours_minutes))
                ).toUpperNoDots()
        }

        binding.textArrivalTime.apply {
            TMADateUtils.formatTime(journey.segments.lastOrNull()?.arrival, containerView.context.getString(R.string.date_format_hours_minutes)).toUpperNoDots().let {
                binding.textArrivalTime.text = it
            }
        }

        binding.textDepartureLabel.apply {
            TMADateUtils.formatTime(journey.segments.firstOrNull()?.departure, containerView.context.getString(R.string.date_format_hours_minutes)).let {
                binding.textDepartureLabel.text = containerView.context.getString(R.string.crossed, it).toUpperNoDots()
            }
        }

        binding.textDepartureTime.apply {
            TMADateUtils.formatTime(journey.segments.firstOrNull()?.departure, containerView.context.getString(R.string.date_format_hours_minutes)).toUpperNoDots().let {
                binding.textDepartureTime.text = it
            }
        }

        binding.textOrigin.text = cartViewModel.stationRepository.getStationLabel(journey.segments.firstOrNull()?.origin)
        binding.textDestination.text = cartViewModel.stationRepository.getStationLabel(journey.segments.lastOrNull()?.destination)

        if (isTJX) binding.textFlightNumber.text =
            containerView.context.getString(R.string.crosswalk) else binding.textFlightNumber.text =
            binding.root.context.getString(
                R.string.station_and_code,
                journey.segments.firstOrNull()?.flightInfo?.carrierCode,
                journey.segments.firstOrNull()?.flightInfo?.flightNumber
            )

        // With more than one segment, the connection station is the first segment's destination
        // and the second flight number is the last segment's. With three segments, for example,
        // the middle segment's own number is never shown. INVISIBLE keeps the connection views'
        // space in the layout, whereas GONE drops it.
        if (journey.segments.size > 1) {
            binding.imageRoute.setImageResource(R.drawable.ic_dots_black)
            binding.imageFirstLeg.visibility = View.VISIBLE
            binding.imageFirstLeg.setImageResource(if (isTJX) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right)
            binding.imageSecondLeg.visibility = View.VISIBLE
            binding.imageSecondLeg.setImageResource(if (arrivingTJX) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right)
            binding.viewConnection.visibility = View.VISIBLE
            binding.textConnectionStation.visibility = View.VISIBLE

            binding.textConnectionStation.text = journey.segments.firstOrNull()?.destination

            binding.textConnectionFlightNumber.visibility = View.VISIBLE
            if (arrivingTJX) binding.textConnectionFlightNumber.text =
                containerView.context.getString(R.string.crosswalk) else binding.textConnectionFlightNumber.text =
                binding.root.context.getString(
                    R.string.station_and_code,
                    journey.segments.last().flightInfo.carrierCode,
                    journey.segments.last().flightInfo.flightNumber
                )
            binding.viewDirect.visibility = View.GONE
        } else {
            binding.imageRoute.setImageResource(R.drawable.ic_dots_gray)
            binding.imageFirstLeg.visibility = View.GONE
            binding.imageSecondLeg.visibility = View.GONE
            binding.viewConnection.visibility = View.INVISIBLE
            binding.textConnectionStation.visibility = View.INVISIBLE
            binding.textConnectionFlightNumber.visibility = View.GONE
            binding.viewDirect.visibility = View.VISIBLE
        }

        // This repeats the route image choice from the branch above, with the same condition.
        binding.imageRoute.setImageResource(if(journey.segments.size > 1) R.drawable.ic_dots_black else R.drawable.ic_dots_gray)
        
        val terminal = cartViewModel.stationRepository.findStation(journey.segments.firstOrNull()?.origin).terminal

        // The stop count is the segment count minus 1, passed both to pick the plural form and as
        // its format argument: one segment gives 0 stops, and three give 2. The duration comes
        // from the journey with the first origin's and the last destination's time zones.
        binding.textFlightSummary.text = binding.root.context.getString(
            R.string.terminal_direct_time,
            terminal,
            binding.root.context.resources.getQuantityString(
                R.plurals.plural_stops,
                journey.segments.size - 1,
                journey.segments.size - 1
            ),
            journey.getDuration(
                cartViewModel.stationRepository.getStationTimeZone(journey.segments.firstOrNull()?.origin),
                cartViewModel.stationRepository.getStationTimeZone(journey.segments.lastOrNull()?.destination)
            )
        )

        if (isTJX) {
            binding.viewTerminalInfo.visibility = View.GONE
            binding.viewTerminalIcon.visibility = View.GONE
        } else {
            binding.viewTerminalInfo.visibility = View.VISIBLE
            binding.viewTerminalIcon.visibility = View.VISIBLE
        }

        // A cart card shows no gate text, buttons or status badge.
        binding.textGateInfo.visibility = View.GONE
        binding.layoutButtons.root.visibility = View.GONE
        binding.textBookingStatus.visibility = View.GONE
    }

    /**
     * The parameter int is the card's carousel position, passed only to bindCheckinButtons, and
     * analyticsViewModel feeds that mode's analytics. isOpenWallet wins over isCarousel, and list
     * mode is the default. isToBeSigned and bookingViewModel matter only in list mode.
     */
    fun bind(
        bookingCard: BookingCard,
        bookingCardViewModel: BookingCardViewModel,
        listener: BookingListAdapter.BookingActionListener?,
        carouselListener: BookingCarouselAdapter.CarouselListener? = null,
        isCarousel: Boolean = false,
        int: Int = 0,
        isToBeSigned: Boolean,
        isOpenWallet: Boolean = false,
        bookingViewModel: BookingViewModel? = null,
        analyticsViewModel: CheckInViewModel? = null,
        tripsViewModel: TripsViewModel? = null
    ) {

        val isTJX = bookingCard.journey.segments.firstOrNull()?.origin == "TJX"
        val arrivingTJX = bookingCard.journey.segments.lastOrNull()?.destination == "TJX"

        // The long date comes from the first segment's std read with SERVER_DATE_FORMAT.
        val date = TMADateUtils.parseTime(bookingCard.journey.segments.firstOrNull()?.std, TMADateUtils.SERVER_DATE_FORMAT)
        binding.textDate.text = formatLongDate(date, binding.textDate.context)

        binding.textReference.text = bookingCard.reference

        binding.textArrivalLabel.apply {
            binding.textArrivalLabel.text =
                containerView.context.getString(
                    R.string.crossed,
                    TMADateUtils.formatTime(bookingCard.journey.segments.last().sta, containerView.context.getString(R.string.date_format_hours_minutes))
                ).toUpperNoDots()
        }

        binding.textArrivalTime.apply {
            TMADateUtils.formatTime(bookingCard.journey.segments.lastOrNull()?.sta, containerView.context.getString(R.string.date_format_hours_minutes)).toUpperNoDots().let {
                binding.textArrivalTime.text = it
            }
        }


        binding.textDepartureLabel.apply {
            TMADateUtils.formatTime(bookingCard.journey.segments.firstOrNull()?.std, containerView.context.getString(R.string.date_format_hours_minutes)).let {
                binding.textDepartureLabel.text = containerView.context.getString(R.string.crossed, it).toUpperNoDots()
            }
        }

        binding.textDepartureTime.apply {
            TMADateUtils.formatTime(bookingCard.journey.segments.firstOrNull()?.std, containerView.context.getString(R.string.date_format_hours_minutes)).toUpperNoDots().let {
                binding.textDepartureTime.text = it
            }
        }

        binding.textOrigin.text = bookingCardViewModel.stationRepository.getStationLabel(bookingCard.journey.segments.firstOrNull()?.origin)
        binding.textDestination.text = bookingCardViewModel.stationRepository.getStationLabel(bookingCard.journey.segments.lastOrNull()?.destination)

        // Called before the button binders. They run last and can override the button text and
        // visibility bindGateInfo sets for all-F9 journeys.
        bindGateInfo(bookingCard, bookingCardViewModel)

        // The number comes from flightDesignator carrierCode and flightNo. A null passed into
        // getString's format arguments prints as the text "null".
        if (isTJX) binding.textFlightNumber.text = containerView.context.getString(R.string.crosswalk)
        else binding.textFlightNumber.text =
            containerView.context.getString(
                R.string.station_and_code,
                bookingCard.journey.segments.firstOrNull()?.flightDesignator?.carrierCode,
                bookingCard.journey.segments.firstOrNull()?.flightDesignator?.flightNo
            )

        // Same route layout rules as in bindCart, with the second number taken from the last
        // segment's flightDesignator.
        if (bookingCard.journey.segments.size > 1) {
            binding.imageRoute.setImageResource(R.drawable.ic_dots_black)

            binding.imageFirstLeg.visibility = View.VISIBLE
            binding.imageFirstLeg.setImageResource(if (isTJX) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right)

            binding.imageSecondLeg.visibility = View.VISIBLE
            binding.imageSecondLeg.setImageResource(if (arrivingTJX) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right)

            binding.viewConnection.visibility = View.VISIBLE
            binding.textConnectionStation.visibility = View.VISIBLE
            binding.textConnectionStation.text = bookingCard.journey.segments.firstOrNull()?.destination

            binding.textConnectionFlightNumber.visibility = View.VISIBLE

            if (arrivingTJX) binding.textConnectionFlightNumber.text =
                containerView.context.getString(R.string.crosswalk) else binding.textConnectionFlightNumber.text =
                containerView.context.getString(
                    R.string.station_and_code,
                    bookingCard.journey.segments.last().flightDesignator.carrierCode,
                    bookingCard.journey.segments.last().flightDesignator.flightNo
                )

            binding.viewDirect.visibility = View.GONE
        } else {
            binding.imageRoute.setImageResource(R.drawable.ic_dots_gray)
            binding.imageFirstLeg.visibility = View.GONE
            binding.imageSecondLeg.visibility = View.GONE
            binding.viewConnection.visibility = View.INVISIBLE
            binding.textConnectionStation.visibility = View.INVISIBLE
            binding.textConnectionFlightNumber.visibility = View.GONE
            binding.viewDirect.visibility = View.VISIBLE
        }
        binding.imageRoute.setImageResource(if(bookingCard.journey.segments.size > 1) R.drawable.ic_dots_black else R.drawable.ic_dots_gray)

        // The card's own departureTerminal is used unless it is null or empty, in which case the
        // station lookup for the first origin supplies it.
        val terminal =
            if (bookingCard.departureTerminal.isNullOrEmpty()) bookingCardViewModel.stationRepository.findStation(
                bookingCard.journey.segments.firstOrNull()?.origin
            ).terminal else {
                bookingCard.departureTerminal
            }

        binding.textFlightSummary.text = binding.root.context.getString(
            R.string.terminal_direct_time,
            terminal,
            binding.root.context.resources.getQuantityString(
                R.plurals.plural_stops,
                bookingCard.journey.segments.size - 1,
                bookingCard.journey.segments.size - 1
            ),
            bookingCard.journey.getDuration(
                bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.firstOrNull()?.origin),
                bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.lastOrNull()?.destination)
            )
        )

        if (isTJX) {
            binding.viewTerminalInfo.visibility = View.GONE
            binding.viewTerminalIcon.visibility = View.GONE
        } else {
            binding.viewTerminalInfo.visibility = View.VISIBLE
            binding.viewTerminalIcon.visibility = View.VISIBLE
        }

        // The badge is warning-styled and visible only for HOLD cards. Other cards get the green
        // background while the badge stays hidden.
        binding.textBookingStatus.setBackgroundResource(if (bookingCard.bookingStatus == BookingStatus.HOLD.value) R.drawable.warning_round_background else R.drawable.green_round_background)

        binding.textBookingStatus.visibility =
            if (bookingCard.bookingStatus != BookingStatus.HOLD.value) View.GONE else View.VISIBLE

        // The departed flag is tested before HOLD, so a departed HOLD card reads arrived or
        // departed. Arrived is chosen when the last segment's sta is before now in the last
        // destination's zone.
        binding.textBookingStatus.text = when {
            bookingCard.departed -> {
                val timeZone_ =
                    bookingCardViewModel.stationRepository.findStation(bookingCard.journey.segments.last().destination).timeZoneId.let {
                        TimeZone.getTimeZone(it)
                    }
                if(TMADateUtils.isBeforeNow(bookingCard.journey.segments.last().sta, timeZone_)) containerView.context.getString(R.string.arrived) else containerView.context.getString(
                    R.string.departed
                )
            }
            bookingCard.bookingStatus == BookingStatus.HOLD.value -> containerView.context.getString(
                R.string.booking_confirmation_pending_payment
            )
            else -> {
                containerView.context.getString(R.string.on_time)
            }
        }

        when {

            // Wallet mode hides the gate text, buttons and badge, and makes the whole card open
            // onDetails.
            isOpenWallet -> {
                binding.textGateInfo.visibility = View.GONE
                binding.layoutButtons.root.visibility = View.GONE
                binding.textBookingStatus.visibility = View.GONE
                ViewUtils.setClickListener(binding.bookingCardBase) {
                    listener?.onDetails(bookingCard)
                }
            }
            isCarousel -> {
                bindCheckinButtons(
                    bookingCard,
                    bookingCardViewModel.stationRepository,
                    int,
                    carouselListener,
                    analyticsViewModel,
                    tripsViewModel
                )
            }
            else -> {
                bindButtons(
                    bookingCard,
                    bookingCardViewModel.stationRepository,
                    listener,
                    isToBeSigned,
                    bookingViewModel
                )
            }
        }
    }

    /**
     * The clicked view is not used; only the card is passed on to onDetails.
     */
    private fun onCardClick(
        listener: BookingListAdapter.BookingActionListener?,
        bookingCard: BookingCard,
        it: View
    ) {
        listener?.onDetails(bookingCard)
    }

}

// cards: the holder's names for the views of flight_segment_card_item (its generated binding) and
// its click helper, the debounced listener app.util already has.
private object ViewUtils { fun setClickListener(view: View, onClick: (View) -> Unit) = view.setSingleClickListener(onClick) }
/**
 * Each getter returns the binding field behind a holder name, so renaming a layout id only needs a
 * change here. layoutButtons is the included buttons layout, and buttonInfo below belongs to it.
 */
private val CardDetailBinding.layoutButtons get() = flightSegmentButtons
private val HomeFlightCardButtonsBinding.buttonInfo get() = buttonBottom
private val CardDetailBinding.textDate get() = flightDepartureDate
private val CardDetailBinding.textReference get() = bookingReference
private val CardDetailBinding.textArrivalLabel get() = delayedArrivalHour
private val CardDetailBinding.textArrivalTime get() = flightArrivalHour
private val CardDetailBinding.textDepartureLabel get() = departureDelayedHour
private val CardDetailBinding.textDepartureTime get() = flightDepartureHour
private val CardDetailBinding.textOrigin get() = textViewDepartureCity
private val CardDetailBinding.textDestination get() = textViewArrivalCity
private val CardDetailBinding.textFlightNumber get() = flightNumber
private val CardDetailBinding.imageRoute get() = singleSegmentImage
private val CardDetailBinding.imageFirstLeg get() = firstPlaneIcon
private val CardDetailBinding.imageSecondLeg get() = secondPlaneIcon
private val CardDetailBinding.viewConnection get() = middleDot
private val CardDetailBinding.textConnectionStation get() = stopStation
private val CardDetailBinding.textConnectionFlightNumber get() = secondFlightNumber
private val CardDetailBinding.viewDirect get() = soloPlaneIcon
private val CardDetailBinding.textFlightSummary get() = textViewOperatorTitle
private val CardDetailBinding.viewTerminalInfo get() = textViewAircraftTitle
private val CardDetailBinding.viewTerminalIcon get() = textViewAircraft
private val CardDetailBinding.textBookingStatus get() = flightSegmentStatus
private val CardDetailBinding.textGateInfo get() = firstExtraInfo
private val CardDetailBinding.textBoardingTime get() = secondExtraInfo
private val CardDetailBinding.textGateStatus get() = thirdExtraInfo
private val CardDetailBinding.textPartnerCarrier get() = frontierOperatedBy
private val CardDetailBinding.iconPartnerCarrier get() = frontierLogo
