/*
 * Loads flight availability for a range of dates in the background and feeds it, one day at a
 * time, to a flight-selection pager. doInBackground counts the days in the range, builds
 * availability requests from the activity's search form and fetches them through the booking
 * service. When a minimum price is set, it then drops cheaper journeys. onPostExecute emits one
 * ItemModel per day from the outbound or return schedule; wherever data is missing, it sends the
 * pager positions of the whole range, from getPositions, as error positions. mCalendar, set to
 * UTC, is reused as scratch state by getDateDifference and getPositions.
 */
package com.welrarex.android.async.booking;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.ui.booking.selectflight.adapters.SelectFlightViewPagerAdapter;
import com.welrarex.android.models.shared.Amount;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class GetAvailabilityTask extends AsyncTask<Date, Void, AvailabilityResponse> {

    private FlowActivity mActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private OnAvailabilityReceivedListener mListener;
    private Date startDate;
    private Date endDate;
    /**
     * Offset added to every pager position computed from a date.
     */
    private int datePadding;
    private boolean isReturn;
    private boolean mIsVClub;
    private Amount mMinimumPrice;
    /**
     * Number of calendar days from startDate to endDate inclusive. It is set in doInBackground and
     * used as the loop bound in onPostExecute.
     */
    private int length;
    private Calendar mCalendar;

    public GetAvailabilityTask(FlowActivity activity, OnAvailabilityReceivedListener listener, boolean isReturn, int datePadding, Date startDate, Date endDate, Amount minimumPrice, boolean isVClub) {
        mListener = listener;
        this.isReturn = isReturn;
        mActivity = activity;
        mBookingService = mActivity.getBookingService();
        mBookingSession = mActivity.getBookingSession();
        this.datePadding = datePadding;
        this.startDate = startDate;
        this.endDate = endDate;
        mMinimumPrice = minimumPrice;
        mIsVClub = isVClub;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(WelrarexApplication.TIMEZONE_UTC);
    }

    /**
     * Removes, in place, each journey whose adult fare total is non-zero but below mMinimumPrice.
     * The total sums service charges over every segment, fare and matching pax fare, and a zero
     * total is kept, so journeys with no adult fare survive. Example: charges of 40 and 35 give
     * 75, which is dropped when the minimum is 80 and kept when it is 75, since only strictly
     * lower totals go.
     */
    public void filterJourneys(AvailabilityResponse availabilityResponse) {
        for (List<JourneyDateMarket> journeyLists : availabilityResponse.Schedule) {
            for (JourneyDateMarket journeyDateMarket : journeyLists) {
                // Removal goes through the iterator because removing from the list inside an
                // enhanced for loop would throw ConcurrentModificationException.
                Iterator<Journey> it = journeyDateMarket.Journeys.iterator();
                while (it.hasNext()) {
                    Journey journey = it.next();
                    BigDecimal bd = BigDecimal.ZERO;
                    for (Segment segment : journey.Segments) {
                        for (Fare fare : segment.Fares) {
                            for (PaxFare paxFare : fare.PaxFares) {
                                // Only adult pax fares count toward the total: ADT, or AVR in a
                                // V Club search, whose pax types are the V Club ones.
                                if ((mIsVClub ? "AVR" : "ADT").equals(paxFare.PaxType)) {
                                    bd = bd.add(BookingCalculator.sumServiceCharges(paxFare.ServiceCharges));
                                }
                            }
                        }
                    }
                    if (bd.compareTo(BigDecimal.ZERO) != 0) {
                        if (bd.compareTo(mMinimumPrice.getAmount()) < 0) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts days inclusively. Both dates are truncated to midnight in the calendar's UTC zone,
     * then d1 steps forward a day at a time until it is no longer before d2, and one is added for
     * the start day. Example: the 3rd to the 5th gives two steps plus one, so 3. Equal dates give
     * 1, and an end before the start also gives 1.
     */
    public int getDateDifference(Date startDate, Date endDate) {
        int length = 0;
        mCalendar.setTime(startDate);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date d1 = mCalendar.getTime();
        mCalendar.setTime(endDate);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date d2 = mCalendar.getTime();
        while (d1.before(d2)) {
            mCalendar.setTime(d1);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            d1 = mCalendar.getTime();
            length++;
        }
        length++;
        return length;
    }

    /**
     * Lists the pager position of each day from startDate up to endDate, each offset by
     * datePadding. runDate advances by whole days while it is strictly before endDate, then the
     * end date's position is added once. So the 3rd to the 5th at the same time of day gives three
     * positions.
     */
    public ArrayList<Integer> getPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        Date runDate = this.startDate;
        while (endDate.after(runDate)) {
            int pos = BookingSelectFlightHelper.getPosFromDate(runDate) + datePadding;
            positions.add(pos);
            mCalendar.setTime(runDate);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            runDate = mCalendar.getTime();
        }
        int endPos = BookingSelectFlightHelper.getPosFromDate(endDate) + datePadding;
        positions.add(endPos);
        return positions;
    }

    /**
     * When the search departs from or arrives at TJX, rewrites the first-segment times of each
     * multi-segment journey from the second segment's departure. Leaving TJX, the first segment is
     * set to arrive 2 hours before segment 2 departs and to depart 2 hours before that. Arriving
     * at TJX, it takes segment 2's departure as its own and arrives 2 hours later. Example:
     * segment 2 leaving at 12:00 gives 08:00–10:00 in the first case and 12:00–14:00 in the
     * second.
     */
    public void postProcessTJX(AvailabilityResponse availabilityResponse) {
        if (mActivity.getSearchFlightForm().depStation.equals("TJX") || mActivity.getSearchFlightForm().arrStation.equals("TJX")) {
            for (List<JourneyDateMarket> journeyLists : availabilityResponse.Schedule) {
                for (JourneyDateMarket journeyDateMarket : journeyLists) {
                    for (Journey journey : journeyDateMarket.Journeys) {
                        if (journey.Segments != null && journey.Segments.length > 1) {
                            if (journey.Segments[0].DepartureStation.equals("TJX")) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTime(journey.Segments[1].STD);
                                calendar.add(Calendar.HOUR_OF_DAY, -2);
                                journey.Segments[0].STA = calendar.getTime();
                                calendar.add(Calendar.HOUR_OF_DAY, -2);
                                journey.Segments[0].STD = calendar.getTime();
                            } else if (journey.Segments[1].ArrivalStation.equals("TJX")) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTime(journey.Segments[1].STD);
                                journey.Segments[0].STD = calendar.getTime();
                                calendar.add(Calendar.HOUR_OF_DAY, +2);
                                journey.Segments[0].STA = calendar.getTime();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports every position of the range as an error with no model, then cancels the task, so
     * AsyncTask does not deliver this task's own result through onPostExecute.
     */
    public void restore() {
        if (mListener != null) {
            mListener.onAvailabilityReceived(null,  getPositions(), mIsVClub);
            cancel(true);
        }
    }

    @Override
    protected AvailabilityResponse doInBackground(Date... params) {
        try {
            length = getDateDifference(startDate, endDate);
            AvailabilityRequest[] requests = BookingSelectFlightHelper.buildAvailabilityRequests(mActivity.getSearchFlightForm(), startDate, endDate, isReturn, mIsVClub);
            // Skips the network call if the task was cancelled before this point, for example by
            // restore().
            if (!isCancelled()) {
                AvailabilityResponse availabilityResponse = mBookingService.getAvailability(mBookingSession, requests);
               if (mMinimumPrice != null) {
                   filterJourneys(availabilityResponse);
               }
                return availabilityResponse;
            } else {
                return null;
            }

        } catch (Exception e) {
            // Any failure, including a null response reaching filterJourneys, yields null.
            // onPostExecute turns that into an all-positions error report.
            return null;
        }
    }

    @Override
    protected void onPostExecute(AvailabilityResponse availabilityResponse) {
        if (mListener != null && !isCancelled()) {
            if (availabilityResponse == null) {
                mListener.onAvailabilityReceived(null, getPositions(), mIsVClub);
            } else {
                // Outbound searches read schedule 0 and return searches read schedule 1. This
                // guard looks at schedule 0 before either is used.
                if (availabilityResponse.Schedule != null && availabilityResponse.Schedule.size() != 0 && availabilityResponse.Schedule.get(0) != null && availabilityResponse.Schedule.get(0).size() != 0) {
                    // One callback per day of the range, in order. When the chosen schedule has
                    // fewer markets than length, each missing day sends an empty fetched model
                    // plus the full position list. Example: a 5-day range with 3 markets gives
                    // three models, then two error callbacks.
                    for (int i = 0; i < length; i++) {
                        if (!isReturn && availabilityResponse.Schedule.get(0).size() > i) {
                            JourneyDateMarket journeyDateMarket = availabilityResponse.Schedule.get(0).get(i);
                            SelectFlightViewPagerAdapter.ItemModel model = new SelectFlightViewPagerAdapter.ItemModel(journeyDateMarket);
                            model.fetched = true;
                            mListener.onAvailabilityReceived(model, null, mIsVClub);
                        } else {
                            if (isReturn && availabilityResponse.Schedule.get(1).size() > i) {
                                JourneyDateMarket journeyDateMarket = availabilityResponse.Schedule.get(1).get(i);
                                SelectFlightViewPagerAdapter.ItemModel model = new SelectFlightViewPagerAdapter.ItemModel(journeyDateMarket);
                                model.fetched = true;
                                mListener.onAvailabilityReceived(model, null, mIsVClub);
                            } else {
                                SelectFlightViewPagerAdapter.ItemModel model = new SelectFlightViewPagerAdapter.ItemModel(null);
                                model.fetched = true;
                                mListener.onAvailabilityReceived(model, getPositions(), mIsVClub);
                            }
                        }
                    }
                } else {
                    // An empty or missing outbound schedule sends a single empty model with all
                    // positions, not one per day.
                    SelectFlightViewPagerAdapter.ItemModel model = new SelectFlightViewPagerAdapter.ItemModel(null);
                    model.fetched = true;
                    mListener.onAvailabilityReceived(model, getPositions(), mIsVClub);
                }
            }
        }
    }

    /**
     * Receives either a fetched day model with null positions, or an error report whose positions
     * cover every day of the range. In an error report, the model is null or holds no market.
     */
    public interface OnAvailabilityReceivedListener {
        void onAvailabilityReceived(SelectFlightViewPagerAdapter.ItemModel mJourneyDateMarket, ArrayList<Integer> errorPositions, boolean mIsVClub);
    }

}
