/*
 * Shows the check-in confirmation for one journey of a booking and starts the check-in when the
 * done button is tapped. newInstance sets the booking and journey index. onCreate restores the
 * index from saved state, falls back to the session booking when none was set, and logs analytics.
 * onCreateView hides the boxes this screen does not use, saves the booking through MyFlightsHelper
 * and calls populateBooking. populateBooking builds one row for each segment of the chosen
 * journey, with a nested row for each passenger that lists seat and add-ons. onSingleClick starts
 * two tasks on the flow fragment, which must be a CheckInFragment.
 */
package com.welrarex.android.fragments.flow.checkin.confirmation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.async.mmb.checkin.CheckInPassengerTask;
import com.welrarex.android.async.mmb.checkin.CommitCheckinTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.FeeDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCarryOnExtra;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

public class CheckInConfirmationFragment extends BaseFlowFragment  implements View.OnClickListener{

    public static final String TAG = "CheckInConfirmationFragment";
    /**
     * Bundle key for mCurrentJourney, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CURRENT_JOURNEY = "currentJourney";
    /**
     * Set by newInstance, or taken from the booking session in onCreate when the fragment was
     * recreated; when it stays null, no confirmation layout is built.
     */
    private Booking mBooking;
    /**
     * Index into mBooking.getJourneys(); 0 fills the departure box, and any other value fills the
     * return box.
     */
    private int mCurrentJourney;

    /**
     * The fields are set directly rather than through arguments, so after the fragment is
     * recreated the booking is null and comes from the session instead, and mCurrentJourney comes
     * from the saved instance state.
     */
    public static CheckInConfirmationFragment newInstance(Booking booking, int currentJourney){
        final CheckInConfirmationFragment fragment = new CheckInConfirmationFragment();
        fragment.mBooking = booking;
        fragment.mCurrentJourney = currentJourney;
        return fragment;
    }

    @Override
    public String getTMAAnalyticsPageName()
    {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CHECK_PAYMENT_CONFIRMATION();
    }

    @Override
    protected String getTitleForActionBar() {
       return getString(R.string.confirmation_itinerary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // The current field value is the default, so a bundle without the key leaves the index
            // unchanged.
            mCurrentJourney = savedInstanceState.getInt(KEY_CURRENT_JOURNEY, mCurrentJourney);
        }

        if(mBooking == null && getBookingSession() != null){
            mBooking = getBookingSession().getBooking();
        }
        if(mBooking != null){
            // Both analytics calls share one try block and any exception is ignored, including one
            // thrown when getBookingSession() returns null on the first call; the second call is
            // then skipped, but creation still completes.
            try {
                WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.CHECKIN_CONFIRMATION,null, getBookingSession().getBooking());
                TMAAnalytics.Companion.getInstance().logConfirmation(getActivity(), TMAAnalyticsFlow.INSTANCE.getCHECKIN(), mBooking, getDefaultAnalyticsExtras());
            } catch (Exception e){
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated fragment would fall back to journey 0, because the field is
        // not kept in arguments.
        outState.putInt(KEY_CURRENT_JOURNEY, mCurrentJourney);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mBooking == null){
            // With no booking there is nothing to show, so the base view is used and
            // populateBooking is never reached.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.fragment_confirmation, container, false);

        // Only the title is shown; the check-in boxes and the total box stay hidden on this
        // confirmation.
        view.findViewById(R.id.itinerary_confirmation_title).setVisibility(View.VISIBLE);
        view.findViewById(R.id.itinerary_depart_checkin_box).setVisibility(View.GONE);
        view.findViewById(R.id.itinerary_return_checkin_box).setVisibility(View.GONE);
        view.findViewById(R.id.itinerary_total_box).setVisibility(View.GONE);

        // The done button gets the check-in label and this fragment as its click listener.
        TextView done = (TextView) view.findViewById(R.id.confirmation_done_button);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(this);
        done.setText(getString(R.string.checkin_confirmation_checkin));

        MyFlightsHelper.saveBooking(mBooking,null);

        populateBooking(view, inflater);

        return view;
    }

    @Override
    public void onSingleClick(View v) {
        // Both tasks run against the flow fragment; the second needs that fragment to be a
        // CheckInFragment or the cast throws, and it checks in the journey at mCurrentJourney.
        new CommitCheckinTask(getFlowFragment()).execute();
        new CheckInPassengerTask(getFlowFragment(), ((CheckInFragment) getFlowFragment()).getPassengers(), mBooking.getJourneys().get(mCurrentJourney)).execute();
    }


    /**
     * Needs a non-null mBooking and a valid mCurrentJourney, because both are dereferenced without
     * checks; it fills the header, then adds one flight row for each segment of that journey to
     * the chosen container.
     */
    public void populateBooking(View rootLayout, LayoutInflater layoutInflater){

        ((TextView)rootLayout.findViewById(R.id.itinerary_record_locator)).setText(mBooking.getRecordLocator());
        ((TextView)rootLayout.findViewById(R.id.itinerary_date_of_purchase)).setText(DateTimeHelper.dateToMMMddyyyy(mBooking.getBookingInfo().getBookingDate()));

        LinearLayout segmentContainer;

        Journey journey = mBooking.getJourneys().get(mCurrentJourney);

        // Journey 0 uses the departure box and hides the return box; any later journey shows the
        // return box and hides the departure box.
        if(mCurrentJourney == 0){
            rootLayout.findViewById(R.id.itinerary_return_box).setVisibility(View.GONE);
            segmentContainer = (LinearLayout) rootLayout.findViewById(R.id.itinerary_depart_box);
        } else {
            rootLayout.findViewById(R.id.itinerary_return_box).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.itinerary_depart_box).setVisibility(View.GONE);
            segmentContainer = (LinearLayout) rootLayout.findViewById(R.id.itinerary_return_box);
        }

        // Each segment gets its own inflated row, added to segmentContainer at the end of the loop
        // body.
        for (Segment s : journey.Segments) {
            LinearLayout flightContainer = (LinearLayout) layoutInflater.inflate(R.layout.confirmation_modal_segment, segmentContainer, false);

            ((TextView)flightContainer.findViewById(R.id.itinerary_modal_flight_text)).setText(StationDAO.getStationString(s.DepartureStation) + " - " + StationDAO.getStationString(s.ArrivalStation));

            // A codeshare segment is marked with an asterisk after the flight number only when the
            // cross-reference designator has both a carrier code and a flight number.
            String codeshareSuffix = "";
            if (s.XrefFlightDesignator != null && s.XrefFlightDesignator.getCarrierCode() != null && s.XrefFlightDesignator.getFlightNumber() != null) {
                codeshareSuffix = "*";
            }

            ((TextView) flightContainer.findViewById(R.id.itinerary_modal_flight_number)).setText(s.FlightDesignator_2.getCarrierCode().replace(" ", "")
                    + " "
                    + s.FlightDesignator_2.getFlightNumber().replace(" ", "")
                    + codeshareSuffix);
            ((TextView) flightContainer.findViewById(R.id.itinerary_modal_date)).setText(DateTimeHelper.dateToEEEddMMMyyyy(s.STD));
            ((TextView) flightContainer.findViewById(R.id.itinerary_modal_flight_time)).setText(DateTimeHelper.dateTohhmm(s.STD) + " - " + DateTimeHelper.dateTohhmm(s.STA));

            // These two operator labels are only changed in the codeshare block after the
            // passenger loop.
            TextView codeShareFlightFrontier = (TextView) flightContainer.findViewById(R.id.codeshare_modal_flight_operator_frontier);
            TextView codeShareFlightWelrarex = (TextView) flightContainer.findViewById(R.id.codeshare_modal_flight_operator_welrarex);

            /*
             * All passengers on all flights, so loop through them and display their
             * respective addons for each flight ...the tricky part
             */
            for(Passenger p : mBooking.getPassengers()){
                View passengerContainer = layoutInflater.inflate(R.layout.confirmation_modal_passenger, flightContainer, false);

                // Only the first entry in the passenger's name list is shown.
                String name = p.getNames().get(0).getFirstName() + " " + p.getNames().get(0).getLastName();
                ((TextView)passengerContainer.findViewById(R.id.itinerary_modal_passenger_name)).setText(name);


                int passengerNumber = p.getPassengerNumber();
                // The seat line is set only when the segment has a seat list; if several seats
                // match the passenger the last one wins, and with no match the no-seat text is
                // shown.
                if (s.PaxSeats != null) {
                    String seatNumber = "";
                    for (PaxSeat seat: s.PaxSeats) {
                        if (seat.getPassengerNumber() == passengerNumber) {
                            seatNumber = getString(R.string.confirmation_seat_assignment_x).replace("%1$s", seat.getUnitDesignator());
                        }
                    }
                    if (seatNumber.equals("")) {
                        seatNumber = getString(R.string.addons_no_seat_assigned);
                    }
                    ((TextView)passengerContainer.findViewById(R.id.itinerary_modal_passenger_seat)).setText(seatNumber);
                }

                /*
                 * NOTE
                 *
                 * The logic necessary to properly display add ons in journeys is going to
                 * require a very deep understanding on how the SSR values reflect on journeys
                 * and passengers.
                 */
                int mandatoryBags = 0;
                int extraBags = 0;
                // Baggage SSRs are read from the journey's first segment only. Every segment of
                // the journey therefore shows the same bag counts. BGB1 or BGP1 sets the mandatory
                // count to 1 and is not summed, while each BGBN or BGPN adds one extra bag. For
                // example, BGB1 plus two BGBN gives mandatory 1 and extra 2. This loop is skipped
                // for a null PaxSSRs list, like the loop below.
                if(journey.Segments[0].PaxSSRs != null) for(PaxSSR ssr : journey.Segments[0].PaxSSRs){
                    if(ssr.getPassengerNumber() == passengerNumber) {
                        if (ssr.getSSRCode().contains("BGB") || ssr.getSSRCode().contains("BGP")) {
                            if(ssr.getSSRCode().equals(AddonsBaggage.BGB1.name()) || ssr.getSSRCode().equals(AddonsBaggageExtra.BGP1.name())) {
                                mandatoryBags = 1;
                            } else if(ssr.getSSRCode().equals(AddonsBaggage.BGBN.name()) || ssr.getSSRCode().equals(AddonsBaggageExtra.BGPN.name())) {
                                extraBags+=1;
                            }
                        } else if (ssr.getSSRCode().equals(AddonsCarryOn.CRRB.name())) {

                        } else if (ssr.getSSRCode().equals(AddonsCarryOnExtra.CRRY.name())) {

                        }
                    }
                }

                /*
                 * Passenger add ons
                 */
                String addons = "";

                // original
                if(mandatoryBags == 1){
                    // The add-on text is built in a fixed order: mandatory bag, extra bags, other
                    // SSRs, fees, then the cross-border line, each joined by a newline only when
                    // text already exists; here the string is still empty, so no newline is added.
                    addons += (!TextUtils.isEmpty(addons) ? "\n" : "") + AddonDAO.getName(AddonsBaggage.BGB1.name());
                }

                // extra
                if(extraBags > 0){
                    // The extra-bag count is turned into a code by BookingAddonsHelper before the
                    // name lookup, so two BGBN entries look up the name for the two-bag code.
                    addons += (!TextUtils.isEmpty(addons) ? "\n" : "") + AddonDAO.getName(BookingAddonsHelper.getExtraBagsAmountCode(extraBags));
                }

                // This second pass over the same first-segment SSR list adds every non-baggage
                // code for this passenger, so it also repeats on each segment row.
                if(journey.Segments[0].PaxSSRs != null)
                {
                    for(PaxSSR ssr : journey.Segments[0].PaxSSRs){
                        // baggage is listed above; the other excluded codes are not shown
                        if(!ssr.getSSRCode().contains("BGB")
                                && !ssr.getSSRCode().contains("BGP")
                                && !ssr.getSSRCode().equals("OBJT")
                                && !ssr.getSSRCode().equals("INV0")
                                && !ssr.getSSRCode().equals("INV1")
                                && !ssr.getSSRCode().equals("INV2")
                                && ssr.getPassengerNumber() == passengerNumber) {
                            // Separator computed once for this SSR, before its text is appended.
                            String extner = !addons.equals("") ? "\n" : "";
                            if (ssr.getSSRCode().equals(AddonsCarryOn.CRRB.name()) || ssr.getSSRCode().equals(AddonsCarryOnExtra.CRRY.name())) {

                                // For carry-on codes the shared carry-on text replaces the add-on
                                // name when the selected fare includes carry-on or the journey is
                                // a codeshare.
                                if (FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking)) || BookingHelper.isCodeShareFlight(journey, mBooking)) {
                                    addons += (extner + LocalizedValuesDAO.getCarryOnText());
                                } else {
                                    addons += (extner + AddonDAO.getName(ssr.getSSRCode()));
                                }

                            } else {
                                addons += (extner + AddonDAO.getName(ssr.getSSRCode()));
                            }

                            if (ssr.getSSRCode().equals(AddonsCarryOn.CRB1.name())) {
                                // TODO: Implement CRB1
                            } else if (ssr.getSSRCode().equals(AddonsCarryOnExtra.CRP1.name())) {
                                // TODO: Implement CRP1
                            }
                        }
                    }

                }

                // Fees come from the passenger rather than the segment, so the same fee lines
                // appear under every segment; only CBON, the insurance fee code, CHNG and CHGX are
                // shown, and CHNG and CHGX take their names from FeeDAO instead of AddonDAO.
                for (PassengerFee fee: p.getPassengerFees()) {
                    if (fee.getFeeCode().equals("CBON")) {
                        addons += (!addons.equals("")?"\n":"") + AddonDAO.getName("CBON");
                    } else if (fee.getFeeCode().equals(ArbitraryValuesDAO.getInsuranceFeeCode())) {
                        addons += (!addons.equals("")?"\n":"") + AddonDAO.getName(ArbitraryValuesDAO.getInsuranceFeeCode());
                    } else if (fee.getFeeCode().equals("CHNG") || fee.getFeeCode().equals("CHGX")) {
                        addons += (!addons.equals("")?"\n":"") + FeeDAO.getName(fee.getFeeCode());
                    }
                }

                // When the journey passes BookingHelper.isTJX, each passenger row gets the
                // cross-border line.
                if (BookingHelper.isTJX(journey)) {
                    addons += (!addons.equals("")?"\n":"") + getString(R.string.cbx_cross_border);
                }

                // With no add-ons the add-on view keeps whatever text the layout gives it.
                if(!addons.equals("")){
                    ((TextView)passengerContainer.findViewById(R.id.itinerary_modal_passenger_addon)).setText(addons);
                }

                flightContainer.addView(passengerContainer);
            }

            // The booking-level codeshare check gates the segment-level one; a codeshare segment
            // shows the first operator label, and any other segment gets text picked by carrier
            // code.
            if (BookingHelper.isCodeShareFlight(mBooking)) {
                if (BookingHelper.isCodeShareFlight(s, mBooking)) {
                    codeShareFlightFrontier.setVisibility(View.VISIBLE);
                } else {
                    String operator = s.FlightDesignator_2.getCarrierCode();
                    // Only Y4, Q6 and N3 set text; another carrier code still makes the label
                    // visible with its layout text.
                    if (operator.equalsIgnoreCase("Y4")) {
                        codeShareFlightWelrarex.setText(getString(R.string.codeshare_operated_by_welrarex_mx));
                    } else if (operator.equalsIgnoreCase("Q6")) {
                        codeShareFlightWelrarex.setText(getString(R.string.codeshare_operated_by_welrarex_cr));
                    } else if (operator.equalsIgnoreCase("N3")) {
                        codeShareFlightWelrarex.setText(getString(R.string.codeshare_operated_by_welrarex_sa));
                    }
                    codeShareFlightWelrarex.setVisibility(View.VISIBLE);
                }
            }

            // A spacer goes in unless the container holds exactly one child at this point; for
            // example a container that starts with one child gets no spacer before the first row,
            // then holds 2, 4 and so on children, so each later row gets a spacer.
            if(segmentContainer.getChildCount() != 1){
                segmentContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.basic_space, segmentContainer, false));
            }

            segmentContainer.addView(flightContainer);
        }
    }
}
