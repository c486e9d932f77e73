/*
 * Sells the flights chosen on the change-flight results screen. It builds a SellFlightForm from
 * the selected outbound journey and, for round trips, the selected return journey, then starts
 * SellChangeFlightTask. A round trip is rejected with an alert when the return leaves before the
 * outbound arrives, or less than two hours after it arrives.
 */
package com.welrarex.android.fragments.flow.changeflight.selectflight;

import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.async.mmb.changeflight.SellChangeFlightTask;
import com.welrarex.android.booking.form.SellFlightForm;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.booking.selectflight.SelectFlightFragment;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChangeSelectFlightFragment extends SelectFlightFragment {

    @Override
    protected void selectFlights() {
        SellFlightForm form = new SellFlightForm();
        form.selectedJourney = mJourneyListAdapter.getSelectedJourney();

        if (mSearchForm.isRoundTrip) {
            form.selectedReturnJourney = mReturnJourneyListAdapter.getSelectedJourney();
            Segment[] segmentsJ1 = form.selectedJourney.Segments;
            Segment[] segmentsJ2 = form.selectedReturnJourney.Segments;

            // Despite its name, departureJ1 holds the scheduled arrival of the outbound's last
            // segment, so the gap runs from landing to the return's first takeoff.
            Date departureJ1 = segmentsJ1[segmentsJ1.length - 1].STA;
            Date departureJ2 = segmentsJ2[0].STD;

            //Check 1: The return date must be after the departure date (otherwise, the if below would return true as well)
            if (departureJ2.before(departureJ1)) {
                WelrarexAlertDialog alert = new WelrarexAlertDialog(getActivity(),
                        getString(R.string.error_generic_title),
                        getString(R.string.validation_invalid_roundtrip_departure_date), null);
                alert.show();
                return;
            }

            //Check 2: There must be a minimum 2 hours of difference

            long millis = departureJ2.getTime() - departureJ1.getTime();

            // toHours truncates, so a gap of 1 h 59 min gives 1 and is rejected, while exactly 2 h
            // passes.
            if (TimeUnit.MILLISECONDS.toHours(millis) < 2) {
                WelrarexAlertDialog alert = new WelrarexAlertDialog(getActivity(),
                        getString(R.string.error_generic_title),
                        getString(R.string.time_between_journeys_is_too_short), null);
                alert.show();
                return;
            }
        }
        // Reached by one-way searches and by round trips that pass both checks.
        new SellChangeFlightTask(getFlowFragment(), form).execute();
    }
}
