/*
 * Assigns the changed and override passenger seats for one segment and then cleans up the
 * resulting booking. doInBackground calls the booking service, notes whether the reply reports a
 * failed seat assignment, and reloads the booking. It then unassigns every seat whose unit
 * designator starts with "0" on segments with the same departure and arrival stations, refreshes
 * the local segments, and for the booking flow may refresh SSR availability. Failures are stored
 * in the inherited mSoapFaultException or mException. onPostExecute turns these into alerts, or on
 * success posts a cart-update event for the flow and tells the listener.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AssignSeatsForSegmentTask extends ProgressTask<Void, Void, Void> {
    private FlowActivity mActivity;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private LocSegment mLocSegment;
    private OnSeatReassignedListener mOnSeatReassignedListener;
    /**
     * Set when the service's first other-service-information text reports "Failed to assign
     * seat(s)", and passed to the listener on success.
     */
    private boolean mSeatAlreadyAssigned = false;

    public AssignSeatsForSegmentTask(FlowActivity activity, LocSegment locSegment, OnSeatReassignedListener seatAssignedListener) {
        super(activity.getInstance());
        mActivity = activity;
        mLocSegment = locSegment;
        mOnSeatReassignedListener = seatAssignedListener;

        // The service and session are captured once at construction, so later changes to the
        // activity's session do not reach this task.
        mBookingService = mActivity.getBookingService();
        mBookingSession = mActivity.getBookingSession();
    }

    /**
     * Checks whether any passenger on the segment is 12 through 17 years old at the segment's
     * departure time (STD). If so, it makes one SSR availability call and applies the result to
     * every journey in the session, not only to this segment's journey.
     */
    public void updateSSRAvailability() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        boolean welrarexIsWithMeAvailable = false;
        // if the WelrarexIsWithMe service is available, we should update the local segment list
        for (Passenger passeger : mLocSegment.passengers) {
            int age = -1;
            // The age uses the date of birth from the passenger's first type-info entry.
            age = DateTimeHelper.yearsBetween(
                    passeger.getPassengerTypeInfos().get(0).getDOB(),
                    mLocSegment.segment.STD);
            // Both bounds are strict, so an age of 12 qualifies while 11 and 18 do not.
            if (11 < age && age < 18) {
                welrarexIsWithMeAvailable = true;
            }
        }

        if (welrarexIsWithMeAvailable) {
            SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
            for (LocJourney locJourney : mBookingSession.locJourneys) {
                BookingAddonsHelper.updateLocSegmentList(response, locJourney);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            AssignSeatsResponse response = mBookingService.assignSeatsForSegment(
                    mBookingSession,
                    mLocSegment.segment,
                    mLocSegment.changedPaxSeats,
                    mLocSegment.overridePaxSeats,
                    null);

            // Each link is null-checked before use, and only the first other-service-information
            // entry is inspected.
            if (response != null &&
                    response._BookingUpdateResponseData != null &&
                    response._BookingUpdateResponseData.getOtherServiceInformations() != null &&
                    response._BookingUpdateResponseData.getOtherServiceInformations().size() > 0 &&
                    response._BookingUpdateResponseData.getOtherServiceInformations().get(0).getText() != null &&
                    response._BookingUpdateResponseData.getOtherServiceInformations().get(0).getText().contains("Failed to assign seat(s)")) {

                mSeatAlreadyAssigned = true;
            }

            // Reloads the booking so the cleanup below sees the seats as the assignment call left
            // them.
            mBookingService.getBookingFromState(mBookingSession);

            //Remove ghost seats in booking
            Iterator<Journey> iterator = mBookingSession.getBooking().getJourneys().iterator();
            while (iterator.hasNext()) {
                Journey journey = iterator.next();
                for (Segment segment : journey.Segments) {
                    // Matches by station pair, so every segment in any journey with the same
                    // departure and arrival is cleaned, not only the segment being edited.
                    if (segment.DepartureStation.equals(mLocSegment.segment.DepartureStation) && segment.ArrivalStation.equals(mLocSegment.segment.ArrivalStation)) {
                        ArrayList<PaxSeat> gohostseats = new ArrayList<>();
                        for (PaxSeat paxseat : segment.PaxSeats) {
                            // Empty designators are skipped; "0A" would be collected, while "12A"
                            // would not.
                            if (!TextUtils.isEmpty(paxseat.getUnitDesignator()) && paxseat.getUnitDesignator().startsWith("0")) {
                                gohostseats.add(paxseat);
                            }
                        }

                        if (gohostseats.size() > 0) {
                            // The unassign request is sent for the edited segment, using the seats
                            // collected from the matched segment.
                            mBookingService.unAssignSeatsForSegment(mBookingSession, mLocSegment.segment, gohostseats);
                        }
                        // Reloads after every matching segment, even when nothing was unassigned.
                        mBookingService.getBookingFromState(mBookingSession);
                    }
                }
            }
            BookingAddonsHelper.refreshLocSegmentAfterSeat(mBookingSession);

            if (mLocSegment.flowType == FlowType.BOOKINGFLOW && BookingAddonsHelper.isWelrarexIsWithMeAvailable(mLocSegment)) {
                updateSSRAvailability();
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            // Returning early skips super.doInBackground and leaves the fault for onPostExecute.
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            // The match ignores case; any other fault text goes to the generic SOAP handler.
            if (mSoapFaultException.getFaultString().toLowerCase().contains("unable to hold the requested seats")) {
                showAlertOnly(R.string.error_generic_title, R.string.error_unable_to_hold_seats);
            } else {
                handleSoapException();
            }
        } else if (mException != null) {
            handleException();
        } else {
            // Flow types other than these two post no event but still reach the listener below.
            switch (mLocSegment.flowType) {
                case BOOKINGFLOW:
                    BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
                    break;
                case MMBFLOW:
                    BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
                    break;
            }

            if (mOnSeatReassignedListener != null) {
                mOnSeatReassignedListener.onSeatReassigned(mSeatAlreadyAssigned);
            }

        }
    }

    public interface OnSeatReassignedListener {
        void onSeatReassigned(boolean seatAlreadyAssigned);
    }
}
