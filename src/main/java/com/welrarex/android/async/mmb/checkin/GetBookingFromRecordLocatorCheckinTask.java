/*
 * Logs on to check-in with a record locator and last name, then prepares the chosen journey, but
 * only for domestic bookings. For those, it loads add-on availability when some passenger lacks
 * bags or a seat. It then asks the service to auto-assign seats per segment to selected passengers
 * found without one, and records the seats that result. Work flows through the activity's shared
 * BookingSession. On success the listener receives the logon booking and the recorded seat map on
 * the main thread.
 */
package com.welrarex.android.async.mmb.checkin;

import android.util.Log;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinAddonsHelper;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;

import java.util.HashMap;
import java.util.List;

public class GetBookingFromRecordLocatorCheckinTask extends ProgressTask<Void, Void, Booking> {
    private FlowActivity mActivity;

    private String mLastName, mRef;

    private OnBookingReceivedListener mListener;

    /**
     * Index into the booking's journey list; every lookup uses get, so an out-of-range index
     * throws and ends the task through the generic exception path.
     */
    private int mHandleJourney = 0;

    private List<Passenger> mSelectedPassengers;

    /**
     * Keys are departure code, arrival code and passenger number run together; values are seat
     * unit designators. The map stays null for non-domestic bookings, so the listener can receive
     * null.
     */
    private HashMap<String, String> mSeatsToBeWaived;

    public GetBookingFromRecordLocatorCheckinTask(FlowActivity activity, String lastName, String ref, int handleJourney,
                                                  List<Passenger> selectedPassengers) {
        super(activity.getInstance());
        mActivity = activity;
        mLastName = lastName;
        mRef = ref;
        mHandleJourney = handleJourney;
        mSelectedPassengers = selectedPassengers;
    }

    public void setOnBookingReceivedListener(OnBookingReceivedListener listener) {
        mListener = listener;
    }

    public static interface OnBookingReceivedListener {
        public void OnBookingReceived(final Booking b, HashMap<String, String> seatsToBeWaived);
    }

    /**
     * Returns true when at least one passenger on the handled journey lacks carry-on, checked
     * baggage or a seat. The seat check only tests whether the returned map has any entry at all.
     * It checks all booking passengers, not just the selected ones.
     */
    public boolean validateAddonsStep(Booking b) {

        List<Passenger> paxWithoutBags =
                CheckinAddonsHelper.getPassengersWithoutCarryon(b, b.getJourneys().get(mHandleJourney), b.getPassengers());
        List<Passenger> paxWithoutCheckedBags =
                CheckinAddonsHelper.getPassengersWithoutCheckedBaggage(b, b.getJourneys().get(mHandleJourney), b.getPassengers());
        HashMap<String, List<Passenger>> paxWithoutSeats = CheckinAddonsHelper.getPassengersWithoutSeats(
                b.getJourneys().get(mHandleJourney), b.getPassengers());

        return paxWithoutBags.size() > 0 || paxWithoutSeats.size() > 0 || paxWithoutCheckedBags.size() > 0;
    }


    @Override
    protected Booking doInBackground(Void... params) {
        try {
            Booking b = mActivity.getBookingService().logonCheckin(mActivity.getBookingSession(), mRef, mLastName);

            // Non-domestic bookings return right after logon and skip the add-on, seat and waiver
            // steps entirely.
            boolean domestic = BookingHelper.isDomesticFlight(b);
            if (!domestic) {
                return b = mActivity.getBookingService().logonCheckin(mActivity.getBookingSession(), mRef, mLastName);
            } else {

                // Reloads the session booking from state; the later steps read
                // mActivity.getBookingSession().getBooking() rather than the local b.
                mActivity.getBookingService().getBookingFromState(mActivity.getBookingSession());


                if (validateAddonsStep(b)) {

                    // Availability is parsed into the session's locJourneys, and the currently
                    // selected SSRs are recorded as the initial selection.
                    SSRAvailabilityForBookingResponse r =
                            mActivity.getBookingService().getSSRAvailabilityForBooking(mActivity.getBookingSession());
                    mActivity.getBookingSession().locJourneys =
                            BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(r, mActivity.getBookingSession(), true);
                    ExtrasAddonsHelper.parseInitialSelectedSSRs(mActivity.getBookingSession(), r);
                }


                // The map is keyed by departure plus arrival station, so a segment from ABC to DEF
                // is looked up as "ABCDEF".
                HashMap<String, List<Passenger>> paxWithoutSeats =
                        CheckinAddonsHelper.getPassengersWithoutSeats(mActivity.getBookingSession().getBooking().getJourneys().get(mHandleJourney), mSelectedPassengers);

                for (Segment s : mActivity.getBookingSession().getBooking().getJourneys().get(mHandleJourney).Segments) {
                    // Segments that depart from or arrive at TJX get no auto-assign call.
                    if (s.DepartureStation.equals("TJX") || s.ArrivalStation.equals("TJX")) {
                        continue;
                    }

                    // listPax is null when the segment has no seatless selected passengers; it is
                    // passed to autoAssignSeats as is.
                    List<Passenger> listPax = paxWithoutSeats.get(s.DepartureStation + s.ArrivalStation);
                    mActivity.getBookingService().autoAssignSeats(mActivity.getBookingSession(), s, listPax);
                }


                // A second reload is needed so the segments' PaxSeats include the seats just
                // auto-assigned.
                mActivity.getBookingService().getBookingFromState(mActivity.getBookingSession());
                mSeatsToBeWaived = new HashMap<>();

                if (paxWithoutSeats != null) {
                    for (Segment s : mActivity.getBookingSession().getBooking().getJourneys().get(mHandleJourney).Segments) {

                        // Each seat is matched by passenger number against that segment's seatless
                        // list. For example, passenger 2 on ABC to DEF seated in 14C yields
                        // "ABCDEF2" mapped to "14C".
                        for (PaxSeat seat : s.PaxSeats) {
                            List<Passenger> listPax = paxWithoutSeats.get(s.DepartureStation + s.ArrivalStation);
                            if (listPax == null) {
                                continue;
                            }

                            for (Passenger pax : listPax) {
                                if (seat.getPassengerNumber() == pax.getPassengerNumber().intValue()) {
                                    mSeatsToBeWaived.put(s.DepartureStation + s.ArrivalStation + pax.getPassengerNumber(), seat.getUnitDesignator());
                                }
                            }
                        }
                    }
                }

                // Run after the final reload so the local segment data reflects the new seats.
                BookingAddonsHelper.refreshLocSegmentAfterSeat(mActivity.getBookingSession());


            }
            // Returns the booking from logon, not the reloaded session booking.
            return b;
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            Log.e("GetBookingMyFlights", "unable to retrieve booking! Reason: " + e.getMessage());
        } catch (Exception e) {
            mException = e;
            Log.e("GetBookingMyFlights", "unable to retrieve booking! Reason: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Booking booking) {
        super.onPostExecute(booking);
        if (mSoapFaultException != null) {
            // A fault about being unable to hold seats shows an oversold-flight alert and
            // restarts, instead of the generic SOAP handling.
            if (mSoapFaultException.getFaultString().contains("Unable to hold the requested seats")) {
                showAlertAndRestart(R.string.error_generic_title, R.string.error_checkin_oversold_flight);
            } else {
                handleSoapException();
            }
        } else if (mException != null) {
            handleException();
        } else {
            // The listener is reached only when no error was stored and one has been set.
            if (mListener != null) {
                mListener.OnBookingReceived(booking, mSeatsToBeWaived);
            }
        }
    }
}
