/*
 * Fills the home screen's booking pager with one card per upcoming booking. The constructor sorts
 * the given cards by departure date and then keeps only those with one or two journeys where at
 * least one journey's boarding pass is not old. instantiateItem takes the first journey that is
 * not old and chooses one of three states for it. It fills the card from that journey's first and
 * last segments and wires buttons that log an analytics event and then navigate through
 * MainActivity. The inflated view is also the pager's key object, which is why destroyItem and
 * isViewFromObject treat the object as that view.
 */
package com.welrarex.android.fragments.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.booking.BookingCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * *************************************************************
 * <p>
 * HomeBookingCardsAdapter Class
 * <p>
 * This Java Class will be in charge of filling the Booking List found on the home screen
 * <p>
 * **************************************************************
 */

public class HomeBookingCardsAdapter extends PagerAdapter {

    /**
     * Used to inflate card views and resolve strings, and as the target of the goToCheckin,
     * goToBoardingPass and goToMMB navigation calls.
     */
    private MainActivity mContext;
    private BaseFragment mFragment;
    /**
     * After the constructor, holds only showable cards in ascending departure order; a null list
     * passed in stays null.
     */
    private List<BookingCard> mBookings;
    /**
     * Kept as a field but written and read within one instantiateItem call: it is reset to false
     * in the checked-in branch before being evaluated, and read only in the ALREADYCHECKEDIN case.
     */
    private boolean shouldShowDual = false;

    /**
     * [HomeBookingCardsAdapter] Constructor sets the list of bookings
     * that will be shown in the home screen
     *
     * @param mContext  - context to be used for inflating views and fragments
     * @param mBookings - List of bookings
     */
    public HomeBookingCardsAdapter(BaseFragment mFragment, MainActivity mContext, List<BookingCard> mBookings) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mBookings = mBookings;

        if (this.mBookings != null) {
            // Sorting runs on the caller's list in place, before filtering, so the filtered copy
            // inherits the ascending date order.
            Collections.sort(this.mBookings, new Comparator<BookingCard>() {
                @Override
                public int compare(final BookingCard object1, final BookingCard object2) {
                    // If either card, its booking or its departure date is missing, the pair
                    // compares as equal (0).
                    if ((object1 != null) & (object2 != null)) {
                        if (object1.booking != null) {
                            if ((object2.booking != null)
                                    && (object1.booking.getBookingDepartureDate() != null)
                                    && (object2.booking.getBookingDepartureDate() != null)) {
                                return object1.booking.getBookingDepartureDate().compareTo(object2.booking.getBookingDepartureDate());
                            }
                        }
                    }

                    return 0;
                }
            });

            // The filtered cards go into a new list, so the caller's list is reordered but not
            // shortened.
            List<BookingCard> showable = new ArrayList<>();
            for (BookingCard card : this.mBookings) {
                if (isShowable(card)) showable.add(card);
            }
            this.mBookings = showable;
        }
    }

    /**
     * Rejects a null card or booking, and bookings with zero or more than two journeys. Otherwise
     * it returns true as soon as one journey's boarding pass is not old, for example journeys
     * [old, current] pass and [old, old] fail.
     */
    private static boolean isShowable(BookingCard card) {
        if (card == null || card.booking == null) return false;
        List<Journey> journeys = card.booking.getJourneys();
        if (journeys == null || journeys.size() == 0 || journeys.size() > 2) return false;
        for (Journey journey : journeys) {
            if (!CheckinGeneralHelper.isBoardingPassOld(journey)) return true;
        }
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem; the object is the view that method returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Counts only the cards that passed isShowable in the constructor.
        return mBookings.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater.from(mContext);
        // Cards failing these checks are left out of the list in the constructor, so these
        // returns are only a safeguard.
        if (mBookings == null || mBookings.size() == 0)
            return null;
        if (mBookings.size() <= position) return null;
        if (mBookings.get(position) == null || mBookings.get(position).booking == null) return null;
        if (mBookings.get(position).booking.getJourneys() == null || mBookings.get(position).booking.getJourneys().size() == 0 || mBookings.get(position).booking.getJourneys().size() > 2)
            return null;

        // The loop skips leading journeys with an old boarding pass, counting them in
        // iJourneyToShowIndex. The first journey that is not old sets bState and ends the loop.
        // With journeys [old, current], the index ends at 1 and the second journey is shown.
        final BookingCard bCard = mBookings.get(position);
        BookingState bState = null;

        int iJourneyToShowIndex = 0;
        for (Journey journey : bCard.booking.getJourneys()) {
            if (CheckinGeneralHelper.isBoardingPassOld(journey)) {
                iJourneyToShowIndex++;
            } else {
                // Check-in is open and not every passenger is checked in, so the card offers
                // check-in.
                if (CheckinGeneralHelper.isCheckInAvailable(journey) && !CheckinGeneralHelper.isAllPaxCheckedIn(journey) && !CheckinGeneralHelper.isBoardingPassOld(journey))
                    bState = BookingState.READYFORCHECKIN;
                else if (CheckinGeneralHelper.isCheckedIn(journey) && !CheckinGeneralHelper.isBoardingPassOld(journey)) {
                    bState = BookingState.ALREADYCHECKEDIN;

                    shouldShowDual = false;
                    // Checked-in cards show two buttons (boarding pass and add baggage) only when
                    // more bags can be added for this passenger count and bag addition is
                    // available.
                    if (CheckinGeneralHelper.canAddMoreBags(bCard.booking, journey, bCard.booking.getPassengers().size())
                            && CheckinGeneralHelper.isBagAdditionAvailable(bCard.booking, bCard.booking.getPassengers(), journey)) {
                        shouldShowDual = true;
                    }
                } else {
                    // A journey that is neither ready for check-in nor checked in gets the
                    // manage-booking action.
                    bState = BookingState.MMB;

                }
                // Only the first journey that is not old decides the state; later journeys are
                // ignored.
                break;
            }
        }

        // When every journey is old, the index equals the journey count and bState stays null, so
        // no card view is built.
        if (iJourneyToShowIndex >= bCard.booking.getJourneys().size() || bState == null) return null;

        final Journey journeyToShow = bCard.booking.getJourneys().get(iJourneyToShowIndex);

        // Inflated with attachToRoot false because the view is added to the container explicitly
        // at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_booking_card, container, false);

        ((TextView) view.findViewById(R.id.home_book_item_date)).setText(DateTimeHelper.dateToMMMddyyyy(journeyToShow.Segments[0].STD));
        ((TextView) view.findViewById(R.id.home_book_item_depart_st)).setText(journeyToShow.Segments[0].DepartureStation);
        ((TextView) view.findViewById(R.id.home_book_item_depart_station)).setText(StationDAO.getName(journeyToShow.Segments[0].DepartureStation));
        ((TextView) view.findViewById(R.id.home_book_item_depart_time)).setText(DateTimeHelper.dateToHHmm(journeyToShow.Segments[0].STD));
        ((TextView) view.findViewById(R.id.home_book_item_arrive_st)).setText(journeyToShow.Segments[journeyToShow.Segments.length - 1].ArrivalStation);
        ((TextView) view.findViewById(R.id.home_book_item_arrive_station)).setText(StationDAO.getName(journeyToShow.Segments[journeyToShow.Segments.length - 1].ArrivalStation));
        ((TextView) view.findViewById(R.id.home_book_item_arrive_time)).setText(DateTimeHelper.dateToHHmm(journeyToShow.Segments[journeyToShow.Segments.length - 1].STA));

        // Joins each segment's carrier code and flight number with ", ". For example, two segments
        // XY12 and XY34 give "XY12, XY34".
        String flightNumber = "";
        for (Segment s : journeyToShow.Segments) {
            if (flightNumber.equals("")) {
                flightNumber = s.FlightDesignator_2.getCarrierCode() + s.FlightDesignator_2.getFlightNumber();
            } else {
                flightNumber = flightNumber + ", " + s.FlightDesignator_2.getCarrierCode() + s.FlightDesignator_2.getFlightNumber();
            }
        }

        ((TextView) view.findViewById(R.id.home_book_item_flight_number)).setText(mContext.getString(R.string.select_flight_flight_x, flightNumber));

        ((TextView) view.findViewById(R.id.home_book_item_pnr)).setText(bCard.booking.getRecordLocator());

        // tv is the single action button; tvDual and tvBag form the two-button layout used only
        // for checked-in journeys with baggage addition.
        final TextView tv = view.findViewById(R.id.home_book_item_button);
        final TextView tvDual = view.findViewById(R.id.home_book_item_dual_button);
        final TextView tvBag = view.findViewById(R.id.home_book_item_bag_button);

        // Default labels; the switch below replaces tv's label to match the chosen state.
        tv.setText(LocalizedValuesDAO.getUpcomingFlightCheckinTitle());
        tvDual.setText(LocalizedValuesDAO.getUpcomingFlightBoardingPassTitle());
        tvBag.setText(LocalizedValuesDAO.getUpcomingFlightAddBaggageTitle());

        // Captured for the click listeners, which pass its record locator and last name to the
        // navigation methods.
        final TableBookingsHelper.BookingItem bookingItem = bCard.bookingItem;

        // Each case sets the label and one or two click listeners. Each listener logs
        // TMA_ACTION_HOME_BOOKING_CARD with a button name ("check_in", "boarding_pass",
        // "add_baggage" or "mmb") before navigating.
        switch (bState) {
            case READYFORCHECKIN://CheckIn button
                tv.setText(LocalizedValuesDAO.getUpcomingFlightCheckinTitle());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TMAAnalytics.Companion.getInstance().logActionEvent(mContext, "",
                                TMAAnalyticsAction.TMA_ACTION_HOME_BOOKING_CARD, null,
                                mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_BUTTON,
                                "check_in")));

                        mContext.goToCheckin(bookingItem.recordLocator, bookingItem.lastName);
                    }
                });
                break;
            case ALREADYCHECKEDIN://Boarding Pass button
                tv.setText(LocalizedValuesDAO.getUpcomingFlightBoardingPassTitle());

                // Two-button layout: the single button is hidden, the boarding-pass button opens
                // the boarding pass and the add-baggage button opens manage booking.
                if (shouldShowDual) {
                    tv.setVisibility(View.GONE);
                    tvDual.setVisibility(View.VISIBLE);
                    tvBag.setVisibility(View.VISIBLE);


                    tvDual.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TMAAnalytics.Companion.getInstance().logActionEvent(mContext, "",
                                    TMAAnalyticsAction.TMA_ACTION_HOME_BOOKING_CARD, null,
                                    mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_BUTTON,
                                    "boarding_pass")));

                            mContext.goToBoardingPass(bookingItem.recordLocator, bookingItem.lastName);
                        }
                    });

                    tvBag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TMAAnalytics.Companion.getInstance().logActionEvent(mContext, "",
                                    TMAAnalyticsAction.TMA_ACTION_HOME_BOOKING_CARD, null,
                                    mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_BUTTON,
                                    "add_baggage")));

                            mContext.goToMMB(bookingItem.recordLocator, bookingItem.lastName);
                        }
                    });
                } else {
                    // Single-button layout: only the boarding-pass button is visible.
                    tv.setVisibility(View.VISIBLE);
                    tvDual.setVisibility(View.GONE);
                    tvBag.setVisibility(View.GONE);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TMAAnalytics.Companion.getInstance().logActionEvent(mContext, "",
                                    TMAAnalyticsAction.TMA_ACTION_HOME_BOOKING_CARD, null,
                                    mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_BUTTON,
                                    "boarding_pass")));

                            mContext.goToBoardingPass(bookingItem.recordLocator, bookingItem.lastName);
                        }
                    });
                }
                break;
            case MMB:
                // The add-services label leads to manage booking, the same destination as the
                // add-baggage button.
                tv.setText(LocalizedValuesDAO.getUpcomingFlightAddServicesTitle());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Analytics MMB Button
                        TMAAnalytics.Companion.getInstance().logActionEvent(mContext, "",
                                TMAAnalyticsAction.TMA_ACTION_HOME_BOOKING_CARD, null,
                                mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_BUTTON,
                                "mmb")));

                        mContext.goToMMB(bookingItem.recordLocator, bookingItem.lastName);
                    }
                });
                break;
        }

        // The view itself is returned as the page key, so isViewFromObject can match it by
        // identity.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality works because instantiateItem returns the same view it added to the
        // container.
        return view == object;
    }

    /**
     * **************************************************************
     * <p>
     * BookingState Class
     * <p>
     * This enum is used in order to quickly tell the state of the current booking so the
     * correct action can be performed by the home screen
     * <p>
     * **************************************************************
     */
    private enum BookingState {
        /**
         * Default state for a journey that is neither ready for check-in nor checked in; its
         * button opens manage booking.
         */
        MMB,
        /**
         * The check-in button is shown.
         */
        READYFORCHECKIN,
        /**
         * Boarding-pass access is shown, optionally with the add-baggage button.
         */
        ALREADYCHECKEDIN
    }
}
