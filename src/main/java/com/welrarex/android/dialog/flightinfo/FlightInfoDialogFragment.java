/*
 * Builds a dialog that lists a journey's segments as rows inflated into one container, with a
 * layover row between each pair of consecutive segments. show() attaches the journey to the
 * fragment and adds it under TAG. onCreateView then inflates the layout and calls init(), which
 * walks the segments in order and carries the previous segment's STA forward to work out each
 * layover. Segments touching TJX are drawn by createTJXEntry, which reuses the item layout with
 * walking icons and crossing times taken from neighbouring segments. The journey survives
 * recreation through the saved-state Bundle.
 */
package com.welrarex.android.dialog.flightinfo;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.json.Station;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dialog that shows the details of every segment of a journey: flight number,
 * operating carrier, aircraft type, departure and arrival, the layovers between
 * segments and the cross-border (TJX) walking entries.
 */
public class FlightInfoDialogFragment extends BaseDialogFragmentFixedSize {

    // Store tag name.
    public static final String TAG = "FlightInfoDialogFragment";

    /**
     * Journey to render; set by show() and kept in the saved state, so a recreated fragment has it
     * back before init() runs.
     */
    private Journey mJourney;


    /**
     * Appends rows to info_dialog_container in segment order and rebuilds nothing already there.
     * The host activity is cast to FlowActivity to read the booking, so this must only run while
     * attached to one. A null journey or null Segments array fails on the loop.
     */
    private void init(LayoutInflater inflater, View view, Journey journey) {

        ViewGroup container = (ViewGroup) view.findViewById(R.id.info_dialog_container);

        // For each segment of the journey
        Date lastArrivalDate = null;
        // lastArrivalDate is null only on the first pass, so a journey with n segments gets n-1
        // layover rows.
        for (Segment segment : journey.Segments) {

            Station departureStation = StationDAO.getStation(segment.DepartureStation);

            if (lastArrivalDate != null) {
                ViewGroup layoverItem = (ViewGroup) inflater.inflate(R.layout.info_dialog_layover, container, false);
                TextView layoverInfo = (TextView) layoverItem.findViewById(R.id.info_layover);

                // Journeys touching TJX show the cross-border notice instead of the layover duration.
                if (!journey.getDepartureStationCode().equals("TJX") && !journey.getArrivalStationCode().equals("TJX")) {
                    // The gap is a difference of getTime() values, so it holds milliseconds. For
                    // example, a previous STA of 10:00 and an STD of 11:35 give 5,700,000.
                    long diffInSeconds = segment.STD.getTime() - lastArrivalDate.getTime();

                    // toHours truncates, so 5,700,000 ms gives 1. toMinutes gives 95, and
                    // subtracting 60 leaves 35, so the string receives "1" and "35".
                    long diffInHours = TimeUnit.MILLISECONDS.toHours(diffInSeconds);
                    long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInSeconds) - (diffInHours * 60);

                    // The station named is this segment's departure, which is the connection point
                    // between the two flights.
                    layoverInfo.setText(getString(R.string.journey_info_layover_in_x, StationDAO.getName(departureStation), String.valueOf(diffInHours), String.valueOf(diffInMinutes)));
                } else {
                    // The test above looks at the journey's endpoints, not this segment. Every
                    // layover in a journey that starts or ends at TJX shows this fixed text
                    // instead of a duration.
                    layoverInfo.setText(R.string.hours_cross_cbx);
                }

                container.addView(layoverItem);
            }
            // This is set after the layover row, so the next pass measures against this segment's
            // arrival. TJX segments update it too.
            lastArrivalDate = segment.STA;

            // The test is per segment: only the legs that touch TJX take the crossing row, and the
            // rest of the journey keeps flight rows.
            if (segment.DepartureStation.equals("TJX") || segment.ArrivalStation.equals("TJX"))
                createTJXEntry(inflater, container, segment, journey);
            else {
                // Each row is inflated without attaching and added explicitly at the end of the
                // branch, so rows appear in loop order.
                ViewGroup infoItem = (ViewGroup) inflater.inflate(R.layout.info_dialog_item, container, false);

                TextView infoTitle = (TextView) infoItem.findViewById(R.id.info_title);
                TextView frontierAirlines = (TextView) infoItem.findViewById(R.id.info_frontier_airlines);
                TextView welrarexAirlines = (TextView) infoItem.findViewById(R.id.info_welrarex_airlines);
                TextView aircraftType = (TextView) infoItem.findViewById(R.id.info_aircraft_type);
                TextView departureText = (TextView) infoItem.findViewById(R.id.info_departure_text);
                TextView arrivalText = (TextView) infoItem.findViewById(R.id.info_arrival_text);
                TextView feesForExtraBaggage = (TextView) infoItem.findViewById(R.id.info_fees_for_extra_baggage);

                StringBuilder titleBuilder = new StringBuilder();
                // The title reads "<label> <carrier> <number> " with the number trimmed and a
                // trailing space. The builder is kept so a star can be appended later.
                titleBuilder.append(getString(R.string.journey_info_flight)).append(" ").append(segment.FlightDesignator_2.getCarrierCode()).append(" ").append(segment.FlightDesignator_2.getFlightNumber().trim()).append(" ");
                infoTitle.setText(titleBuilder.toString());

                // Both codeshare checks run against the booking from the host's booking session,
                // one for this segment and one for the whole journey.
                boolean isActionFlight = BookingHelper.isCodeShareFlight(segment, (((FlowActivity) getActivity()).getBookingSession()).getBooking());
                boolean isActionJourney = BookingHelper.isCodeShareFlight(journey, (((FlowActivity) getActivity()).getBookingSession()).getBooking());

                // Operator labels and the fee link appear only for codeshare journeys or journeys
                // touching TJX. Otherwise those views keep their layout defaults.
                if (isActionJourney || journey.getDepartureStationCode().equals("TJX") || journey.getArrivalStationCode().equals("TJX")) {
                    // A codeshare segment shows the partner-operator view. Any other segment fills
                    // the own-carrier view by carrier code.
                    if (isActionFlight) {
                        // Codeshare segment with a cross-reference designator: mark the flight number.
                        if (segment.XrefFlightDesignator != null && segment.XrefFlightDesignator.getCarrierCode() != null && segment.XrefFlightDesignator.getFlightNumber() != null) {
                            titleBuilder.append("*");
                            infoTitle.setText(titleBuilder.toString());
                        }

                        frontierAirlines.setVisibility(View.VISIBLE);
                    } else {
                        // Segment operated by one of the own carriers, chosen by carrier code.
                        String carrierCode = segment.FlightDesignator_2.getCarrierCode();
                        // equalsIgnoreCase lets "y4" match. A code outside these three leaves the
                        // view's layout text in place, but the view is still made visible below.
                        if (carrierCode.equalsIgnoreCase("Y4")) {
                            welrarexAirlines.setText(getString(R.string.codeshare_operated_by_welrarex_mx));
                        } else if (carrierCode.equalsIgnoreCase("Q6")) {
                            welrarexAirlines.setText(getString(R.string.codeshare_operated_by_welrarex_cr));
                        } else if (carrierCode.equalsIgnoreCase("N3")) {
                            welrarexAirlines.setText(getString(R.string.codeshare_operated_by_welrarex_sa));
                        }

                        welrarexAirlines.setVisibility(View.VISIBLE);
                    }

                    // The anchor HTML becomes a clickable span through Html.fromHtml.
                    // LinkMovementMethod is what makes taps on it open the link.
                    String feesMsg = getString(R.string.codeshare_fee_for_services_pdf);

                    // Link to the service fee PDF
                    feesForExtraBaggage.setText(Html.fromHtml("<a href=\"" + LocalizedValuesDAO.getServiceFeePDF() + "\">" + feesMsg + "</a>"));
                    feesForExtraBaggage.setMovementMethod(LinkMovementMethod.getInstance());
                    feesForExtraBaggage.setVisibility(View.VISIBLE);
                }

                // The first leg's equipment type stands for the whole segment. If the lookup
                // returns null, the aircraft row is left untouched.
                if (ArbitraryValuesDAO.getAircraftType(segment.Legs[0].getLegInfo().getEquipmentType()) != null) {
                    aircraftType.setText(getString(R.string.codeshare_aircraft_type, ArbitraryValuesDAO.getAircraftType(segment.Legs[0].getLegInfo().getEquipmentType())));
                    aircraftType.setVisibility(View.VISIBLE);
                }

                // A station missing from StationDAO leaves the departure text unset, and the same
                // holds for arrival.
                if (departureStation != null)
                    departureText.setText(StationDAO.getName(departureStation) + " " + DateTimeHelper.dateToEEEMMMddyyyyHHmm(segment.STD));

                Station arrivalStation = StationDAO.getStation(segment.ArrivalStation);
                if (arrivalStation != null)
                    arrivalText.setText(StationDAO.getName(arrivalStation) + " " + DateTimeHelper.dateToEEEMMMddyyyyHHmm(segment.STA));

                container.addView(infoItem);
            }
        }
    }


    /**
     * Keeps at most one such dialog per manager. An instance already under TAG is removed and
     * re-added in the same transaction carrying the new journey. The journey is stored as a field,
     * not as arguments, and onSaveInstanceState persists it. commitAllowingStateLoss avoids the
     * exception when called after the host has saved its state, but such a transaction may not be
     * restored.
     */
    public static void show(FragmentManager manager, Journey journey) {
        FragmentTransaction ft = manager.beginTransaction();
        FlightInfoDialogFragment fragment = (FlightInfoDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new FlightInfoDialogFragment();
        } else {
            ft.remove(fragment);
        }

        fragment.mJourney = journey;

        ft.add(fragment, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Builds the walking-crossing row for a segment leaving or reaching TJX. It reads
     * journey.Segments[1] when the segment departs TJX and Segments[0] when it arrives there, so
     * those indexes must exist.
     */
    public void createTJXEntry(LayoutInflater inflater, ViewGroup container, Segment segment, Journey journey) {
        Station departureStation = StationDAO.getStation(segment.DepartureStation);

        ViewGroup infoItem = (ViewGroup) inflater.inflate(R.layout.info_dialog_item, container, false);

        TextView infoTitle = (TextView) infoItem.findViewById(R.id.info_title);
        TextView frontierAirlines = (TextView) infoItem.findViewById(R.id.info_frontier_airlines);
        TextView welrarexAirlines = (TextView) infoItem.findViewById(R.id.info_welrarex_airlines);
        TextView aircraftType = (TextView) infoItem.findViewById(R.id.info_aircraft_type);
        TextView departureText = (TextView) infoItem.findViewById(R.id.info_departure_text);
        TextView arrivalText = (TextView) infoItem.findViewById(R.id.info_arrival_text);
        TextView feesForExtraBaggage = (TextView) infoItem.findViewById(R.id.info_fees_for_extra_baggage);

        // The walking icon goes on the start side of both time lines, which flips under
        // right-to-left layouts.
        departureText.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(container.getResources(), R.drawable.ic_cbx_walk, null), null, null, null);
        arrivalText.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(container.getResources(), R.drawable.ic_cbx_walk, null), null, null, null);

        infoTitle.setText(R.string.cbx_cross_border);

        String operatedBy = getString(R.string.codeshare_operated_by_cbx);
        welrarexAirlines.setText(operatedBy);
        welrarexAirlines.setVisibility(View.VISIBLE);

        // The link target is the same LocalizedValuesDAO.getServiceFeePDF() URL the flight rows
        // use; only the label text differs.
        String feesMsg = getString(R.string.cbx_terms_and_conditions);

        // Link to the terms and conditions
        feesForExtraBaggage.setText(Html.fromHtml("<a href=\"" + LocalizedValuesDAO.getServiceFeePDF() + "\">" + feesMsg + "</a>"));
        feesForExtraBaggage.setMovementMethod(LinkMovementMethod.getInstance());
        feesForExtraBaggage.setVisibility(View.VISIBLE);


        // The aircraft line is reused to state the walking direction: the departure text when
        // leaving TJX, the arrival text otherwise.
        if (segment.DepartureStation.equals("TJX")) {
            aircraftType.setText(R.string.cbx_walking_dep);
            aircraftType.setVisibility(View.VISIBLE);
        } else {
            aircraftType.setText(R.string.cbx_walking_arr);
            aircraftType.setVisibility(View.VISIBLE);
        }
        if (departureStation != null) {
            Date departureTime = segment.STD;

            // Crossing starts two hours before the following flight departs.
            if (mJourney.getDepartureStationCode().equals("TJX") && segment.DepartureStation.equals("TJX")) {
                // A UTC calendar has no daylight-saving shifts, so subtracting two hours gives
                // exactly two hours earlier. For example, Segments[1].STD at 14:30 yields 12:30.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(journey.Segments[1].STD);
                calendar.add(Calendar.HOUR_OF_DAY, -2);
                departureTime = calendar.getTime();
            }

            if (segment.ArrivalStation.equals("TJX")) {
                // When arriving at TJX, the crossing is shown starting at the first segment's STA,
                // which replaces the STD default.
                departureTime = journey.Segments[0].STA;
            }

            if (segment.DepartureStation.equals("TJX")) {
                // Crossings from TJX show only the date plus a fixed crossing-time text, not a
                // clock time. Other stations get the full date and time.
                departureText.setText(StationDAO.getName(departureStation) + " " + DateTimeHelper.dateToEEEddMMMyyyy(departureTime) + " " + container.getContext().getString(R.string.cbx_crossing_time_dep));
            } else {
                departureText.setText(StationDAO.getName(departureStation) + " " + DateTimeHelper.dateToEEEMMMddyyyyHHmm(departureTime));
            }
        }

        Station arrivalStation = StationDAO.getStation(segment.ArrivalStation);
        if (arrivalStation != null) {
            Date arrivalTime = segment.STA;


            // The order matters: the TJX-departure rule below runs last and overrides this one. In
            // that case arrival equals the departure computed above, for example 12:30 for a 14:30
            // next STD.
            if (mJourney.getArrivalStationCode().equals("TJX") && segment.ArrivalStation.equals("TJX")) {
                arrivalTime = journey.Segments[0].STA;
            }

            if (segment.DepartureStation.equals("TJX")) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(journey.Segments[1].STD);
                calendar.add(Calendar.HOUR_OF_DAY, -2);
                arrivalTime = calendar.getTime();
            }

            if (segment.ArrivalStation.equals("TJX")) {
                // This mirrors the departure line: arrival at TJX is shown as a date plus fixed
                // crossing text.
                arrivalText.setText(StationDAO.getName(arrivalStation) + " " + DateTimeHelper.dateToEEEddMMMyyyy(arrivalTime) + " " + container.getContext().getString(R.string.cbx_crossing_time_arr));
            } else {
                arrivalText.setText(StationDAO.getName(arrivalStation) + " " + DateTimeHelper.dateToEEEMMMddyyyyHHmm(arrivalTime));
            }
        }

        // The row is added only after every field is set, and it takes the place the flight row
        // would have had in the loop.
        container.addView(infoItem);
    }


    @Override
    protected String getTitleText() {
        // This supplies the title the base dialog class asks for through this override.
        return getString(R.string.journey_info_journey_info);
    }

    // ------------------------------------------------------------------------
    // LifeCycle
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. Restoring here, before
            // onCreateView, lets init() see the journey after recreation.
            mJourney = (Journey) savedInstanceState.getSerializable("journey");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Journey is written with putSerializable, so it is stored as a Serializable under the
        // same key read in onCreate.
        outState.putSerializable("journey", mJourney);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_info, container, false);

        // mJourney must be non-null by now, set either by show() or by the restore in onCreate.
        init(inflater, v, mJourney);

        // enableVClub runs after the rows are built, and only when the host is a MainActivity and
        // VClubHelper reports a logged-in user.
        if (getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(v);
        }

        return v;
    }

}
