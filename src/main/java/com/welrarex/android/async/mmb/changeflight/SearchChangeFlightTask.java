/*
 * Prepares the flight search for a flight change. It reloads the booking, then recounts its
 * passengers into the search form. The form is stored on the flow activity, and the flow moves to
 * the flight selection step unless the task was cancelled or failed.
 */
package com.welrarex.android.async.mmb.changeflight;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.models.ChangeFlightState;

public class SearchChangeFlightTask extends ProgressTask<Void, Void, Void> {

    private FlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private SearchFlightForm mForm;

    public SearchChangeFlightTask(FlowFragment fragment, SearchFlightForm form) {
        super(fragment.getActivity());
        mFlowFragment = fragment;
        mForm = form;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            mBookingService.getBookingFromState(mBookingSession);
            // The counts are reset because the form may carry values from an earlier search, and
            // the loop below only increments them.
            mForm.numAdults = 0;
            mForm.numChildren = 0;
            mForm.numInfants= 0;
            for (Passenger passenger : mBookingSession.getBooking().getPassengers()) {
                String paxType = passenger.getPassengerTypeInfoCombine().getPaxType();
                // Each adult counts once, and an adult with an attached infant also adds one
                // infant. Children count once, and any other passenger type is not counted. For
                // example, two adults, one with an infant, plus one child give 2 adults, 1 child
                // and 1 infant.
                if (BookingPassengerHelper.isAdult(paxType)) {
                    mForm.numAdults++;
                    if (passenger.getInfant() != null) {
                        mForm.numInfants++;
                    }
                } else if (BookingPassengerHelper.isChild(paxType)) {
                    mForm.numChildren++;
                }
            }
            // The form is stored only after counting succeeds; on an exception, the activity keeps
            // its previous form.
            mFlowFragment.getFlowActivity().setSearchFlightForm(mForm);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Unlike the other tasks, the result is handled before the base class post-execute runs. A
        // cancelled task skips navigation but still reports any recorded exception.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            mFlowFragment.showFragment(ChangeFlightState.SELECT_FLIGHT, true);
        }
        super.onPostExecute(result);
    }
}
