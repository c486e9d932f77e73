/*
 * Builds the check-in summary screen, which lists each passenger with their seats, carry-on and
 * checked baggage, and, on international journeys, their passport details and destination address.
 * It also shows the emergency contact unless the booking is domestic. onCreate reads the journey
 * from the parent CheckInFragment, and onCreateView then fills the layout through the populate
 * methods, which read the same journey and passenger list. The booking controls send the user
 * forward to the hazardous-material step, or back to add-ons or passengers.
 */
package com.welrarex.android.fragments.flow.checkin.summary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerAddress;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.async.mmb.checkin.CheckInGetSSRAvailabilityForBookingTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.widgets.flow.BookingControls;

public class CheckInSummaryFragment extends BaseFlowFragment {
    public static final String TAG = "CheckInSummaryFragment";
    /**
     * Set in onCreate from BookingHelper.isInternational; it decides whether passports and the
     * travel-details block are shown.
     */
    private boolean mShouldShowPassports;
    /**
     * The journey handled by the parent CheckInFragment; the seat and baggage rows read its
     * segments. It stays null when there is no booking session.
     */
    private Journey mJourney;
    /**
     * Its prev/next listeners route to onSingleClick.
     */
    private BookingControls mControls;

    protected String getTitleForActionBar() {
        return getString(R.string.confirmation_confirmation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a booking session the fields stay unset, and onCreateView also returns early so
        // nothing reads them.
        if (getBookingSession() == null) {
            return;
        }
        // The cast means this fragment only works when hosted by a CheckInFragment flow.
        mJourney = ((CheckInFragment) getFlowFragment()).getHandledJourney();
        mShouldShowPassports = BookingHelper.isInternational(mJourney);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.checkin_fragment_summary, container, false);
        if (getBookingSession() == null) {
            // The layout inflated above is discarded in this case, and the base fragment's view is
            // shown instead.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        initBookingControls(v);

        LinearLayout passengerBox = v.findViewById(R.id.checkin_summary_passenger_box);
        for (Passenger p : ((CheckInFragment) getFlowFragment()).getPassengers()) {
            // One passenger card is added per passenger, in the order getPassengers returns them.
            populatePassenger(passengerBox, p, inflater, p.getInfant() != null);
        }

        if (mShouldShowPassports) {
            v.findViewById(R.id.summary_travel_details).setVisibility(View.VISIBLE);
            populateTravelDetails(v);
        }

        // Domestic bookings hide the emergency-contact block entirely; all others fill it from the
        // first passenger.
        if (BookingHelper.isDomesticFlight(getBookingSession().getBooking())) {
            v.findViewById(R.id.checkin_emergency_wrap).setVisibility(View.GONE);
        } else {
            populateEmergencyContact(v);
        }

        return v;
    }

    private void initBookingControls(View v) {
        mControls = v.findViewById(R.id.booking_controls);
        mControls.setPrevText(R.string.passengers_previous);
        mControls.setNextText(R.string.travel_details_next);
        // Next is always enabled, because the summary has nothing left to validate.
        mControls.setNextEnabled(true);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Forward always goes to the hazardous-material step.
                getFlowFragment().showFragment(CheckinState.HAZARDOUSMATERIAL, true);
                break;
            case R.id.btn_previous:
                // When add-ons were part of this flow, the back action starts the SSR-availability
                // task on the parent fragment instead of jumping straight to the passengers step.
                if (((CheckInFragment) getFlowFragment()).mShouldShowAddons) {
                    new CheckInGetSSRAvailabilityForBookingTask((CheckInFragment) getParentFragment()).execute();
                } else {
                    getFlowFragment().showFragment(CheckinState.PASSENGERS, true);
                }
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from the analytics calls is swallowed, so an analytics failure cannot stop
        // the summary from showing.
        try {
            WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.CHECKIN_SUMMARY, null);
            WelrarexAnalytics.getInstance().getProviderByName("Amplitude").sendStepEvent(WelrarexAnalyticsPage.CHECKIN_SUMMARY, WelrarexAnalyticsAmplitudeMapping.generateValuesList(WelrarexAnalyticsPage.CHECKIN_SUMMARY.name(), getBookingSession().getBooking()));
        } catch (Exception ignored) {
        }
    }

    public void populateEmergencyContact(View v) {
        // Starts as an empty address so the text fields still get set when no emergency entry
        // exists.
        PassengerAddress emergency_contact = new PassengerAddress();
        // Only the first passenger's addresses are searched. If several have type "E", the last
        // one wins.
        for (PassengerAddress pa : ((CheckInFragment) getFlowFragment()).getPassengers().get(0).getPassengerAddresses()) {
            if (pa.getTypeCode().equals("E")) {
                emergency_contact = pa;
            }
        }
        ((TextView) v.findViewById(R.id.summary_emergency_first_name)).setText(emergency_contact.getCompanyName());
        ((TextView) v.findViewById(R.id.summary_emergency_last_name)).setText(emergency_contact.getAddressLine1());
        ((TextView) v.findViewById(R.id.summary_emergency_relation)).setText(emergency_contact.getAddressLine2());
        ((TextView) v.findViewById(R.id.summary_emergency_phone)).setText(emergency_contact.getPhone());
        ((TextView) v.findViewById(R.id.summary_emergency_country)).setText(CountryDAO.getName(emergency_contact.getCountryCode()));
    }

    /**
     * Inflates one passenger card and fills it with passport boxes, seat rows, a carry-on row and
     * a checked-bag row, then appends the card to passengerBox.
     */
    public void populatePassenger(LinearLayout passengerBox, Passenger p, LayoutInflater inflater, boolean paxHasInfant) {
        LinearLayout pLayout = (LinearLayout) inflater.inflate(R.layout.checkin_summary_modal_passenger, passengerBox, false);

        LinearLayout textContainer = pLayout.findViewById(R.id.pass_mod_text_container);
        if (mShouldShowPassports) {
            for (PassengerTravelDocument d : p.getPassengerTravelDocuments()) {
                // Only documents with type "P" are shown, matched without regard to case.
                if (d.getDocTypeCode().equalsIgnoreCase("P")) {
                    populatePassport(textContainer, d, inflater);
                }
            }
        }


        // With several segments there is one seat row per segment, labelled with its route. A
        // passenger with no seat on a segment still gets that row, left with the layout's default
        // text.
        if (mJourney.Segments.length > 1) {
            LinearLayout seatBox;
            for (Segment s : mJourney.Segments) {
                seatBox = (LinearLayout) inflater.inflate(R.layout.modal_basic_text_row, textContainer, false);
                for (PaxSeat seat : s.PaxSeats) {
                    if (seat.getPassengerNumber() == p.getPassengerNumber()) {
                        // The route is put in place of the %1$s placeholder by plain string
                        // replacement, e.g. "AAA - BBB".
                        String letter = getString(R.string.checkin_confirmation_seat_selection_x).replace("%1$s", s.DepartureStation + " - " + s.ArrivalStation);
                        ((TextView) seatBox.findViewById(R.id.basic_text_row_left)).setText(letter);
                        ((TextView) seatBox.findViewById(R.id.basic_text_row_right)).setText(seat.getUnitDesignator());
                    }
                }
                textContainer.addView(seatBox);
            }
        } else {
            // Single segment: one row with the plain seat-selection label.
            LinearLayout seatBox = (LinearLayout) inflater.inflate(R.layout.modal_basic_text_row, textContainer, false);
            for (PaxSeat seat : mJourney.Segments[0].PaxSeats) {
                if (seat.getPassengerNumber() == p.getPassengerNumber()) {
                    String letter = getString(R.string.checkin_confirmation_seat_selection);
                    ((TextView) seatBox.findViewById(R.id.basic_text_row_left)).setText(letter);
                    ((TextView) seatBox.findViewById(R.id.basic_text_row_right)).setText(seat.getUnitDesignator());
                }
            }
            textContainer.addView(seatBox);
        }


        String cobaggagetext = "";
        LinearLayout coBox = (LinearLayout) inflater.inflate(R.layout.modal_basic_text_row, textContainer, false);
        ((TextView) coBox.findViewById(R.id.basic_text_row_left)).setText(R.string.checkin_confirmation_on_board_baggages);

        // Baggage SSRs are read from the first segment only.
        PaxSSR[] ssrs = mJourney.Segments[0].PaxSSRs;
        int co = 0;
        boolean paxHasBGB1 = false;
        int extraBags = 0;
        boolean paxhasMOBA = false;
        for (PaxSSR ssr : ssrs) {
            System.out.println("just got " + ssr.getSSRCode() + " for passenger " + ssr.getPassengerNumber() + " and passenger has number " + p.getPassengerNumber());
            if (ssr.getPassengerNumber().equals(p.getPassengerNumber())) {
                // CRIX, CRB1 and CRP1 each add one carry-on item, while CRRB and CRRY each add
                // two. These codes are tested before the add-on categories, so they never count as
                // checked bags.
                if (ssr.getSSRCode().equals("CRIX") || ssr.getSSRCode().equals("CRB1") || ssr.getSSRCode().equals("CRP1")) {
                    co += 1;
                } else if (ssr.getSSRCode().equals("CRRB") || ssr.getSSRCode().equals("CRRY")) {
                    co += 2;
                } else if (AddonDAO.isCategory(ssr.getSSRCode(), AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
                    // In the extras category, BGP1 sets the same flag as BGB1 rather than adding
                    // to the extra-bag count.
                    if (!ssr.getSSRCode().equals(AddonsBaggageExtra.BGP1.name())) {
                        extraBags += 1;
                    } else {
                        paxHasBGB1 = true;
                    }
                } else if (AddonDAO.isCategory(ssr.getSSRCode(), AddonsCategory.CHECKED_IN_BAG.name())) {
                    if (!ssr.getSSRCode().equals(AddonsBaggage.BGB1.name())) {
                        extraBags += 1;
                    } else {
                        paxHasBGB1 = true;
                    }
                } else if (ssr.getSSRCode().equals("MOBA")) {
                    paxhasMOBA = true;
                }
            }
            // The text is recomputed after every SSR, including those of other passengers. Only
            // the value after the last SSR matters: 0 items gives no carry-on, 1 gives one
            // carry-on, and 2 or more give the general carry-on text.
            if (co == 0) {
                cobaggagetext = LocalizedValuesDAO.getNoCarryOnText();
            } else if (co == 1) {
                cobaggagetext = LocalizedValuesDAO.getOneCarryOnText();
            } else {
                cobaggagetext = LocalizedValuesDAO.getCarryOnText();
            }
        }

        // Only reached as empty when the segment has no SSRs at all, since otherwise the loop has
        // set a localized text.
        if (cobaggagetext.equals("")) {
            cobaggagetext = LocalizedValuesDAO.getNoCarryOnText();
        }

        ((TextView) coBox.findViewById(R.id.basic_text_row_right)).setText(cobaggagetext);
        textContainer.addView(coBox);

        // The display name comes from the first name entry: first name, then the middle name when
        // present, then the last name.
        BookingName bookingName = p.getNames().get(0);
        String name = bookingName.getFirstName() + " ";
        if (bookingName.getMiddleName() == null) {
            name += bookingName.getLastName();
        } else {
            name += bookingName.getMiddleName() + " " + bookingName.getLastName();
        }
        ((TextView) pLayout.findViewById(R.id.checkin_modal_passenger_name)).setText(name);

        LinearLayout textBox = (LinearLayout) inflater.inflate(R.layout.modal_basic_text_row, textContainer, false);
        ((TextView) textBox.findViewById(R.id.basic_text_row_left)).setText(getString(R.string.addons_category_name_checked_in_bag));

        String bagtext = "";
        // This checks whether the passenger's selected fare already includes a bag; it combines
        // with MOBA below.
        boolean hasBg = FareHelper.hasFareBag(BookingHelper.getSelectedFare(p, BookingHelper.isInternational(mJourney)));

        if (paxHasBGB1) {
            bagtext = AddonDAO.getName(AddonsBaggage.BGB1.name());
        }

        // Example: BGB1 plus two other checked-bag SSRs gives the BGB1 name, a newline, then the
        // name looked up for "2X_CHECKED_BAG_EXTRAS". A fare bag with MOBA and no other extras
        // raises the count from 0 to 1, giving "1X_CHECKED_BAG_EXTRAS".
        if ((extraBags > 0) || (hasBg && paxhasMOBA)) {
            if (hasBg && paxhasMOBA) {
                extraBags += 1;
            }
            bagtext += (!TextUtils.isEmpty(bagtext) ? "\n" : "") + AddonDAO.getName(extraBags + "X_CHECKED_BAG_EXTRAS");

        } else if (!paxHasBGB1) {
            bagtext = AddonDAO.getName("NO_CHECKED_BAG");
        }
        ((TextView) textBox.findViewById(R.id.basic_text_row_right)).setText(bagtext);
        textContainer.addView(textBox);
        passengerBox.addView(pLayout);
    }

    /**
     * Builds one passport box showing the date of birth, number, nationality, expiry and birth
     * country (under the residence label), with country codes turned into names by CountryDAO.
     */
    public void populatePassport(ViewGroup passengerBox, PassengerTravelDocument pd, LayoutInflater inflater) {
        LinearLayout ppBox = (LinearLayout) inflater.inflate(R.layout.checkin_modal_passport_box, passengerBox, false);
        ((TextView) ppBox.findViewById(R.id.checkin_summary_passport_dob)).setText(DateTimeHelper.dateToMMMddyyyy(pd.getDOB()));
        ((TextView) ppBox.findViewById(R.id.checkin_summary_passport_number)).setText(pd.getDocNumber());
        ((TextView) ppBox.findViewById(R.id.checkin_summary_passport_nationality)).setText(CountryDAO.getName(pd.getNationality()));
        ((TextView) ppBox.findViewById(R.id.checkin_summary_passport_expiration)).setText(DateTimeHelper.dateToMMMddyyyy(pd.getExpirationDate()));
        ((TextView) ppBox.findViewById(R.id.checkin_summary_passport_country_of_residence)).setText(CountryDAO.getName(pd.getBirthCountry()));
        // Inserted at index 0, so a passport sits above the seat and bag rows. With several
        // passports, the later ones appear above the earlier ones.
        passengerBox.addView(ppBox, 0);
    }

    public void populateTravelDetails(View travelBox) {
        // Starts empty so the fields are still set when the first passenger has no type "A"
        // address.
        PassengerAddress travel_to = new PassengerAddress();
        for (PassengerAddress pa : ((CheckInFragment) getFlowFragment()).getPassengers().get(0).getPassengerAddresses()) {
            // The last type "A" address of the first passenger fills the travel-details block.
            // This runs only for international journeys.
            if (pa.getTypeCode().equals("A")) {
                travel_to = pa;
            }
        }
        ((TextView) travelBox.findViewById(R.id.travel_to_country)).setText(CountryDAO.getName(travel_to.getCountryCode()));
        ((TextView) travelBox.findViewById(R.id.travel_to_city)).setText(travel_to.getCity());
        ((TextView) travelBox.findViewById(R.id.travel_to_state)).setText(travel_to.getProvinceState());
        ((TextView) travelBox.findViewById(R.id.travel_to_address)).setText(travel_to.getAddressLine1());
        ((TextView) travelBox.findViewById(R.id.travel_to_zip)).setText(travel_to.getPostalCode());

    }

    @Override
    public String getTMAAnalyticsPageName() {
        // This is the page name reported to the TMA analytics for this screen.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CHECKIN_OVERVIEW();
    }
}
