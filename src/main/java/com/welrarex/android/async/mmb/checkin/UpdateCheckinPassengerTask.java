/*
 * Submits the passenger details entered during check-in, then prepares seats for the handled
 * journey. The details are passports, travel-to form and emergency contact. Seat preparation
 * optionally loads add-on availability, asks the service to auto-assign seats to passengers
 * without one and collects the resulting seats into a map handed back to the fragment. The
 * fragment is cast to CheckInFragment at every use, so any other FlowFragment fails with a
 * ClassCastException. State is shared through the BookingSession and the fragment's
 * mShouldShowAddons and mHasParsedInit flags. On success it moves to add-ons or summary and logs
 * analytics.
 */
package com.welrarex.android.async.mmb.checkin;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.welrarex.android.R;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.managemybooking.checkin.helper.CheckinAddonsHelper;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateCheckinPassengerTask extends ProgressTask<Void, Void, Void> {
    private FlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private Map<Long, LocPassport> mPassports;
    private TravelToForm mTravelToForm;
    private LocEmergencyContact mLocEmergencyContact;

    public UpdateCheckinPassengerTask(FlowFragment flowFragment,
                                      Map<Long, LocPassport> passports, TravelToForm travelTo, LocEmergencyContact contact) {
        super(flowFragment.getActivity());
        mFlowFragment = flowFragment;
        mLocEmergencyContact = contact;
        mPassports = passports;
        mTravelToForm = travelTo;
        mBookingService = flowFragment.getBookingService();
        mBookingSession = flowFragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            // The arrival station code of the handled journey is passed along with the entered
            // details.
            mBookingService.updatePassengers(mBookingSession, ((CheckInFragment) mFlowFragment).getPassengers(), mPassports,
                    mLocEmergencyContact, mTravelToForm, ((CheckInFragment) mFlowFragment).getHandledJourney().getArrivalStationCode());
            // Reloads the booking so the SSR and seat steps work on the updated passengers.
            mBookingService.getBookingFromState(mBookingSession);

            // mHasParsedInit makes the initial SSR selection parse happen at most once per
            // fragment, even if this task runs again. Availability itself is re-parsed on every
            // run.
            if (((CheckInFragment) mFlowFragment).mShouldShowAddons) {
                SSRAvailabilityForBookingResponse r = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
                mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(r, mBookingSession, true);
                if (!((CheckInFragment) mFlowFragment).mHasParsedInit) {
                    ExtrasAddonsHelper.parseInitialSelectedSSRs(mBookingSession, r);
                    ((CheckInFragment) mFlowFragment).mHasParsedInit = true;
                }
            }

            ((CheckInFragment) mFlowFragment).validateAddonsStep();

            // Keyed by departure plus arrival station, so a segment from ABC to DEF uses "ABCDEF".
            HashMap<String, List<Passenger>> paxWithoutSeats =
                    CheckinAddonsHelper.getPassengersWithoutSeats(((CheckInFragment) mFlowFragment).getHandledJourney(), ((CheckInFragment) mFlowFragment).getPassengers());

            for (Segment s : ((CheckInFragment) mFlowFragment).getHandledJourney().Segments) {
                // Codeshare segments and segments touching TJX are both skipped for auto-assign.
                if (BookingHelper.isCodeShareFlight(s, mBookingSession.getBooking())) {
                    continue;
                }
                if (s.DepartureStation.equals("TJX") || s.ArrivalStation.equals("TJX")) {
                    continue;
                }

                // A null list, meaning no seatless passengers on that segment, is passed to
                // autoAssignSeats unchanged.
                List<Passenger> listPax = paxWithoutSeats.get(s.DepartureStation + s.ArrivalStation);
                mBookingService.autoAssignSeats(mBookingSession, s, listPax);
            }

            // The reload is needed so PaxSeats show the seats just assigned.
            mBookingService.getBookingFromState(mBookingSession);

            // Entries map key plus passenger number to the seat, for example "ABCDEF1" mapped to
            // "12A" for passenger 1.
            HashMap<String, String> mSeatsToBeWaived = new HashMap<>();
            // This pass skips codeshare segments but not TJX ones.
            for (Segment s : ((CheckInFragment) mFlowFragment).getHandledJourney().Segments) {
                if (BookingHelper.isCodeShareFlight(s, mBookingSession.getBooking())) {
                    continue;
                }

                for (PaxSeat seat : s.PaxSeats) {
                    List<Passenger> listPax = paxWithoutSeats.get(s.DepartureStation + s.ArrivalStation);
                    if (listPax == null) {
                        continue;
                    }

                    for (Passenger pax : paxWithoutSeats.get(s.DepartureStation + s.ArrivalStation)) {
                        if (seat.getPassengerNumber() == pax.getPassengerNumber().intValue()) {
                            mSeatsToBeWaived.put(s.DepartureStation + s.ArrivalStation + pax.getPassengerNumber(), seat.getUnitDesignator());
                        }
                    }
                }
            }

            // Runs after the final reload so local segment data matches the assigned seats.
            BookingAddonsHelper.refreshLocSegmentAfterSeat(mBookingSession);

            ((CheckInFragment) mFlowFragment).setSeatsToBeWaived(mSeatsToBeWaived);

        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            e.printStackTrace();
            return null;
        }
        // Failures return null early; success falls through to super.doInBackground.
        return super.doInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mSoapFaultException != null) {
            // A seat-hold failure fault shows the oversold-flight alert and restarts, instead of
            // the generic SOAP handling.
            if (mSoapFaultException.getFaultString().contains("Unable to hold the requested seats")) {
                showAlertAndRestart(R.string.error_generic_title, R.string.error_checkin_oversold_flight);
            } else {
                handleSoapException();
            }
        } else if (mException != null) {
            handleException();
        } else {
            // The same mShouldShowAddons flag that gated the SSR fetch chooses the next screen:
            // add-ons when set, otherwise summary.
            if (((CheckInFragment) mFlowFragment).mShouldShowAddons) {
                mFlowFragment.showFragment(CheckinState.ADDONS, true);
            } else {
                mFlowFragment.showFragment(CheckinState.SUMMARY, true);
            }
            // Analytics are logged only on the success path, after navigation is requested.
            WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.CHECKIN_PASSENGERS, null, mBookingSession.getBooking());
            TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getCHECKIN(), mBookingSession.getBooking(), mFlowFragment.getDefaultAnalyticsExtras());
        }
    }
}
