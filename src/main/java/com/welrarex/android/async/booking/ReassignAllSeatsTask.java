/*
 * Re-sells the booking's seats in the background, passing along an applied fare combo that grants
 * free seating, if one exists. It then reloads the booking from state and points the session's
 * local journey segments at the refreshed segment and passenger objects. The steps must run in
 * that order, because updateLocSegment reads the booking that the reload put into the session. A
 * failure is stored in the inherited mSoapFaultException or mException field and returns early,
 * and onPostExecute picks exactly one outcome from those fields. On success it posts a
 * ShoppingCartUpdateEvent and then calls the optional listener.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;

import java.util.ArrayList;
import java.util.List;

public class ReassignAllSeatsTask extends ProgressTask<Void, Void, Void> {

    // Listener
    public interface OnSeatReassignedListener {
        void onSeatReassigned();
    }

    // Instance variables
    private FlowActivity mActivity;
    private OnSeatReassignedListener mOnSeatReassignedListener;
    private BookingSession mBookingSession;
    private BookingService mBookingService;

    // Constructor
    public ReassignAllSeatsTask(FlowActivity activity, OnSeatReassignedListener onSeatReassignedListener) {
        super(activity.getInstance());

        mActivity = activity;
        mOnSeatReassignedListener = onSeatReassignedListener;
        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Set free seating group
           FareCombo appliedComboFreeGroup = null;
            // Every applied combo is checked and the last qualifying one wins, so with two
            // free-seating combos the later code is used; if none qualifies, null is passed to
            // reSellSeats.
            for(String comboCode : FareComboHelper.getAppliedCombos(mBookingSession)){
                FareCombo combo = FareComboHelper.getComboForCode(comboCode);
                // Because && binds tighter than ||, a combo qualifies when freeSeating is true, or
                // when freeSeatGroups is non-null and has at least one entry.
                if(combo.freeSeating || combo.freeSeatGroups !=null && combo.freeSeatGroups.size() > 0){
                    appliedComboFreeGroup = combo;
                }
            }

            // Resell seats
            mBookingService.reSellSeats(mBookingSession, appliedComboFreeGroup);

            // Update session
            mBookingService.getBookingFromState(mBookingSession);

            // Update LocSegments
            updateLocSegment(mBookingSession.getBooking());
        }
        catch (SoapFaultException e) { mSoapFaultException = e; return null; }
        catch (Exception e) { mException = e; return null; }
        // The parent's result is returned only on success; both catch branches return null before
        // reaching here.
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // A SOAP fault is checked before the generic exception, so only one handler runs, and the
        // event and listener fire only when neither is set.
        if (mSoapFaultException != null) handleSoapException();
        else if (mException != null) handleException();
        else {
            // Post update
            BusProvider.getInstance().post(new ShoppingCartUpdateEvent());

            if (mOnSeatReassignedListener != null) mOnSeatReassignedListener.onSeatReassigned();
        }
    }

    /**
     * Matches each local segment to a refreshed booking segment by the key from
     * BookingAddonsHelper.getSegmentKey. A local segment with no match keeps its old segment
     * object and passengers.
     */
    private void updateLocSegment(Booking booking) {
        // Loop locSSRSegments and point them at the segments of the refreshed booking
        for (LocJourney journey : mBookingSession.locJourneys) {
            for (LocSegment locSegment : journey.locSSRSegments) {
                // Search the same segment in the new booking
                String segmentKey = BookingAddonsHelper.getSegmentKey(locSegment.segment);
                for (Journey bookingJourney : booking.getJourneys()) {
                    for (Segment bookingSegment : bookingJourney.Segments) {
                        if (BookingAddonsHelper.getSegmentKey(bookingSegment).equals(segmentKey)) {
                            // Same segment, replace the original object
                            locSegment.segment = bookingSegment;
                            // Every match replaces the segment object; only the passengers and
                            // seat lists change per flow type.
                            switch (locSegment.flowType) {
                                case BOOKINGFLOW:
                                    // Take all passengers of the new booking
                                    locSegment.passengers = booking.getPassengers();
                                    break;
                                case MMBFLOW:
                                    // Rebuild passengers with the new booking's objects
                                    List<Passenger> newPax = new ArrayList<>();
                                    // Keeps only the passengers already on the local segment, in
                                    // the refreshed booking's order. Example: booking passengers
                                    // 0,1,2 and a local list of 2,0 give a new list of 0,2, built
                                    // from the new objects.
                                    for (Passenger currentPax : booking.getPassengers()) {
                                        for (Passenger existingPax : locSegment.passengers) {
                                            if (existingPax.getPassengerNumber().equals(currentPax.getPassengerNumber())) {
                                                newPax.add(currentPax);
                                                break;
                                            }
                                        }
                                    }
                                    locSegment.passengers = newPax;

                                    // Both lists are emptied first, so changedPaxSeats ends up
                                    // holding exactly the refreshed segment's PaxSeats, with no
                                    // stale entries.
                                    locSegment.overridePaxSeats.clear();
                                    locSegment.changedPaxSeats.clear();

                                    // On MMB the segment's current seats are taken as changed seats
                                    for (PaxSeat paxSeat : bookingSegment.PaxSeats) {
                                        locSegment.changedPaxSeats.add(paxSeat);
                                    }
                                    break;
                                // Any other flow type gets only the segment replacement.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
}
