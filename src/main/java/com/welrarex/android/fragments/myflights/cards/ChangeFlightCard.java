/*
 * Fills the manage-booking card body with one row per journey, each showing the route and a
 * comma-separated list of add-on names. When the booking status equals "Hold", it adds a single
 * notice row instead. Add-on names come from the first segment's passenger SSR codes, plus
 * passenger fees whose code is the insurance fee code or "CBON"; each code is resolved through
 * AddonDAO, and codes with no add-on are skipped.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.welrarex.android.R;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.json.Addon;

import java.util.ArrayList;
import java.util.List;

public class ChangeFlightCard extends CardBase {

    private Booking mBooking;
    private List<Passenger> mPassengers;
    private List<Journey> mJourneys;

    public ChangeFlightCard(Fragment fragment, List<Journey> journeys, List<Passenger> passengers, Booking booking){

        super(fragment, CARD_MMB);

        mJourneys = journeys;
        mPassengers = passengers;
        mBooking = booking;
    }

    /**
     * ssrCodes is shared by both loops, so each code is listed at most once per journey row. For
     * example, SSR codes A, A, B whose add-ons are named X and Y give "X, Y". A code with no Addon
     * is still recorded, so later repeats of it are not looked up again.
     */
    private String getAddonString(Journey journey) {

        List<String> ssrCodes = new ArrayList<>();

        String names = "";

        // Only the first segment is read, so SSRs booked on later segments of a connecting journey
        // do not appear here.
        PaxSSR[] ssrList = journey.Segments[0].PaxSSRs;

        for (PaxSSR paxSsr : ssrList) {

            if (!ssrCodes.contains(paxSsr.getSSRCode())) {

                ssrCodes.add(paxSsr.getSSRCode());

                Addon addon = AddonDAO.getAddon(paxSsr.getSSRCode());

                if (addon != null) {

                    if (names.equals("")) {

                        names = AddonDAO.getName(addon);
                    } else {

                        names = names + ", " + AddonDAO.getName(addon);
                    }
                }
            }
        }

        // Fees are taken from every passenger on the card rather than from this journey, so the
        // same fee names appear under each journey row.
        for (Passenger passenger : mPassengers) {

            List<PassengerFee> fees = passenger.getPassengerFees();

            for (PassengerFee fee : fees) {

                if ((fee.getFeeCode().equals(ArbitraryValuesDAO.getInsuranceFeeCode()) || fee.getFeeCode().equals("CBON"))
                        && !ssrCodes.contains(fee.getFeeCode())) {

                    ssrCodes.add(fee.getFeeCode());

                    Addon addon = AddonDAO.getAddon(fee.getFeeCode());

                    if (addon != null) {

                        if (names.equals("")) {

                            names = AddonDAO.getName(addon);
                        } else {

                            names = names + ", " + AddonDAO.getName(addon);
                        }
                    }
                }
            }
        }

        // With no matching add-ons, the row shows the no-add-ons text instead of a blank subtitle.
        if (TextUtils.isEmpty(names)) {

            return mContext.getString(R.string.confirmation_no_addons);
        }

        return names;
    }

    /**
     * The route runs from the first segment's departure to the last segment's arrival. For
     * example, segments A→B and B→C give "A - C", using station names.
     */
    private String getTitle(Journey journey) {

        String title = StationDAO.getName(journey.Segments[0].DepartureStation) + " - ";

        title += StationDAO.getName(journey.Segments[journey.Segments.length-1].ArrivalStation);

        return title;
    }

    private void initExtrasChild(ViewGroup child){

        // The comparison with "Hold" is exact and case-sensitive; any other status lists the
        // journeys.
        if(!mBooking.getBookingInfo().getBookingStatus().equals("Hold")) {

            for (Journey journey : mJourneys) {

                View childView = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_extra, child, false);

                TextView titleTv = childView.findViewById(R.id.manage_my_booking_item_title);
                titleTv.setText(getTitle(journey));

                TextView subtitleTv = childView.findViewById(R.id.manage_my_booking_item_subtitle);
                subtitleTv.setText(getAddonString(journey));

                child.addView(childView);
            }
        }
        else{

            // For a held booking, only the title is set, and the subtitle keeps its value from the
            // layout.
            View childView = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_extra, child, false);

            TextView titleTv = childView.findViewById(R.id.manage_my_booking_item_title);
            titleTv.setText(R.string.my_booking_manage_my_booking_not_available_hold);

            child.addView(childView);
        }
    }

    @Override
    protected void initChild(ViewGroup child) {

        initExtrasChild(child);
    }
}
