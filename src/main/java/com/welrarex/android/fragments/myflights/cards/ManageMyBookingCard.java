/*
 * Builds the manage-my-booking card, whose content depends on two flags fixed at construction:
 * extras only, change only, or both. initChild picks one of three builders. Each builder inflates
 * a layout and fills its text from the booking's journeys. In the extras paths, it swaps in
 * hold-my-trip wording when the booking is held, unpaid and within 72 hours of its booking date.
 * Clicks go to a single OnManageMyBookingCardClickedListener, which may be null or set later, so
 * each handler checks it at click time.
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
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.json.Addon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManageMyBookingCard extends CardBase {

    /**
     * Journeys shown by the extras-only builder, one item each; the change builder reads journeys
     * from mBooking instead.
     */
    private List<Journey> mJourneys;
    /**
     * Passengers whose fees getAddonString scans for insurance and CBON entries.
     */
    private List<Passenger> mPassengers;
    private Booking mBooking;
    /**
     * Read through isExtrasAvailable and isChangeAvailable; together with mChangeAvailable it
     * selects the builder in initChild, and when both are false nothing is added.
     */
    private boolean mExtrasAvailable;
    private boolean mChangeAvailable;
    /**
     * Null until setOnManageMyBookingCardClickedListener is called; click handlers read the field
     * when tapped, so a listener set after initChild still receives events.
     */
    private OnManageMyBookingCardClickedListener mListener;

    public ManageMyBookingCard(Fragment fragment,
                               List<Journey> journeys,
                               List<Passenger> passengers,
                               Booking booking,
                               boolean extrasAvailable,
                               boolean changeAvailable) {
        super(fragment, 3);
        mJourneys = journeys;
        mPassengers = passengers;
        mBooking = booking;
        mExtrasAvailable = extrasAvailable;
        mChangeAvailable = changeAvailable;
    }

    /**
     * Obtener un string con todos los addons de un Journey (vuelo).
     *
     * @param journey Vuelo
     * @return Lista de addons de un vuelo (journey).
     */
    private String getAddonString(Journey journey) {
        // Codes already handled, shared by the SSR loop and the fee loop, so a non-bag code is
        // named at most once; a CBON SSR, for example, stops a CBON fee from being listed again.
        List<String> addonsList = new ArrayList<>();
        String addonString = "";
        // Bag SSRs are counted rather than listed, then named once as an amount after the loop.
        int onwardBags = 0, onwardExtraBags = 0;

        // Only the first segment's SSRs are read, so SSRs on later segments of a connecting
        // journey don't appear.
        for (PaxSSR ssr : journey.Segments[0].PaxSSRs) {
            if (ssr.getSSRCode().equals(AddonsBaggage.BGB1.name()) || ssr.getSSRCode().equals(AddonsBaggage.BGBN.name())) {
                onwardBags++;
            } else if (ssr.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) || ssr.getSSRCode().equals(AddonsBaggageExtra.BGPN.name())) {
                onwardExtraBags++;
            } else if (!addonsList.contains(ssr.getSSRCode())) {
                addonsList.add(ssr.getSSRCode());
                Addon addon = AddonDAO.getAddon(ssr.getSSRCode());

                // The current code is already in addonsList, so these checks keep whichever of
                // CBX1 and CBX2 came first: with CBX1 then CBX2, CBX2 finds CBX1 in the list and
                // is skipped, leaving only CBX1 named.
                boolean skipCbx = false;
                if (addonsList.contains("CBX1")) {
                    if (ssr.getSSRCode().equalsIgnoreCase("CBX2")) {
                        skipCbx = true;
                    }
                }

                if (addonsList.contains("CBX2")) {
                    if (ssr.getSSRCode().equalsIgnoreCase("CBX1")) {
                        skipCbx = true;
                    }
                }

                if (!skipCbx && addon != null) {
                    // The first entry is assigned without a separator and later ones get a ", "
                    // prefix, so the result reads like "A, B, C".
                    if (addonString.equals("")) {
                        // When the selected fare already includes carry-on, CRRB and CRRY show the
                        // localized carry-on text instead of the addon name; codes containing
                        // X_CHECKED_BAG stay out of the text but remain recorded in addonsList.
                        if ((addon.code.equals("CRRB") || addon.code.equals("CRRY")) && FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking))) {
                            addonString = LocalizedValuesDAO.getCarryOnText();
                        } else if (!addon.code.contains("X_CHECKED_BAG")) {
                            addonString = AddonDAO.getName(addon);
                        }
                    } else {
                        if ((addon.code.equals("CRRB") || addon.code.equals("CRRY")) && FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking))) {
                            addonString += (", " + LocalizedValuesDAO.getCarryOnText());
                        } else if (!addon.code.contains("X_CHECKED_BAG")) {
                            addonString += (", " + AddonDAO.getName(addon));
                        }
                    }
                }
            }
        }

        // BookingAddonsHelper maps the count to one amount code, so three BGB1/BGBN SSRs yield a
        // single entry named after the code for three bags, not three entries.
        if (onwardBags > 0) {
            String onwardBagCode = BookingAddonsHelper.getBagsAmountCode(onwardBags);
            if (addonString.equals("")) {
                addonString = AddonDAO.getName(onwardBagCode);
            } else {
                addonString += (", " + AddonDAO.getName(onwardBagCode));
            }
        }

        if (onwardExtraBags > 0) {
            String onwardExtraBagCode = BookingAddonsHelper.getExtraBagsAmountCode(onwardExtraBags);
            if (addonString.equals("")) {
                addonString = AddonDAO.getName(onwardExtraBagCode);
            } else {
                addonString += (", " + AddonDAO.getName(onwardExtraBagCode));
            }
        }

        // Fees come from every passenger, but only the insurance fee code and CBON are listed,
        // each once across all passengers; a fee whose addon lookup returns null is recorded but
        // not shown.
        for (Passenger passenger : mPassengers) {
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if ((fee.getFeeCode().equals(ArbitraryValuesDAO.getInsuranceFeeCode()) || fee.getFeeCode().equals("CBON")) && !addonsList.contains(fee.getFeeCode())) {
                    addonsList.add(fee.getFeeCode());

                    Addon addon = AddonDAO.getAddon(fee.getFeeCode());
                    if (addon != null) {
                        if (addonString.equals("")) {
                            addonString = AddonDAO.getName(addon);
                        } else {
                            addonString += (", " + AddonDAO.getName(addon));
                        }
                    }
                }
            }
        }

        // With nothing collected, the localized no-addons text is returned instead of an empty
        // string.
        if (TextUtils.isEmpty(addonString)) {
            addonString = mContext.getString(R.string.confirmation_no_addons);
        }

        return addonString;
    }

    /**
     * Obtener el título del vuelo teniendo la lista de segments. Consiste en concatenar el aeropuerto
     * origen y el aeropuerto destino para dar como resultado, `Segment[0] - Segment[n]`.
     *
     * @param journey Journey del cuál obtener los datos.
     * @return Titulo del vuelo.
     */
    private String getTitle(Journey journey) {
        // Uses the station names of the first segment's departure and the last segment's arrival,
        // so a journey A→B→C reads "name(A) - name(C)" and connection stations are omitted; needs
        // at least one segment.
        String title = "";
        title += StationDAO.getName(journey.Segments[0].DepartureStation);
        title += " - ";
        title += StationDAO.getName(journey.Segments[journey.Segments.length - 1].ArrivalStation);
        return title;
    }

    private void initChangesChild(ViewGroup viewGroup) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_change_flight, viewGroup, false);

        // Built from mBooking's journeys rather than mJourneys, with raw station codes instead of
        // StationDAO names; two journeys X→Y and Y→X give "X - Y, Y - X".
        String legs = "";

        for (Journey journey : mBooking.getJourneys()) {
            if (legs.equals(""))
                legs = (journey.Segments[0].DepartureStation + " - " + journey.Segments[journey.Segments.length - 1].ArrivalStation);
            else
                legs += (", " + journey.Segments[0].DepartureStation + " - " + journey.Segments[journey.Segments.length - 1].ArrivalStation);
        }

        ((TextView) item.findViewById(R.id.manage_my_booking_item_subtitle)).setText(
                legs
        );

        // The listener goes on the container passed in rather than the inflated item, so a tap
        // anywhere in it triggers the change action.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null)
                    mListener.onChangeClicked();
            }
        });

        viewGroup.addView(item);
    }

    private void initExtrasChild(ViewGroup viewGroup) {
        // An empty mJourneys adds no item.
        for (Journey journey : mJourneys) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_extra, viewGroup, false);
            // The hold deadline is the booking date plus 72 hours, compared with the current UTC
            // time from BookingHelper; neither value depends on the journey, so they are the same
            // on every pass.
            Date holdMyTripExpirationDate = BookingHelper.pushDateInHours(mBooking.getBookingInfo().getBookingDate(), 72);
            Date seatLockExpirationDate = BookingHelper.getDateInUTC();

            // Hold-my-trip wording applies only when the booking is a hold, its authorized balance
            // due is nonzero and the deadline hasn't passed; compareTo ignores BigDecimal scale,
            // so 0.00 counts as zero.
            if (BookingAddonsHelper.isHoldMyTrip(mBooking) && mBooking.getBookingSum().getAuthorizedBalanceDue().compareTo(BigDecimal.ZERO) != 0 && holdMyTripExpirationDate.after(seatLockExpirationDate)) {
                ((TextView) item.findViewById(R.id.manage_my_booking_item_title)).setText(
                        R.string.my_booking_manage_my_booking_hold_my_trip
                );

                ((TextView) item.findViewById(R.id.manage_my_booking_item_subtitle)).setText(
                        R.string.my_booking_manage_my_booking_hold_my_trip_description
                );

                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (mListener != null)
                            mListener.onExtrasClicked();
                    }
                });

                viewGroup.addView(item);

                // Returning on the first journey leaves one hold-my-trip item instead of one item
                // per journey.
                return;
            }

            ((TextView) item.findViewById(R.id.manage_my_booking_item_title)).setText(
                    getTitle(journey)
            );

            ((TextView) item.findViewById(R.id.manage_my_booking_item_subtitle)).setText(
                    R.string.my_booking_manage_my_booking_addons_description
            );

            // Reassigned on each pass with the same behavior, so the container's listener opens
            // extras whichever item is tapped.
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (mListener != null)
                        mListener.onExtrasClicked();
                }
            });

            viewGroup.addView(item);
        }
    }

    /**
     * One layout holds both sections, each with its own click target, unlike the single-purpose
     * builders that put the listener on the container.
     */
    private void initJointChild(ViewGroup viewGroup) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_mmb, viewGroup, false);
        Date holdMyTripExpirationDate = BookingHelper.pushDateInHours(mBooking.getBookingInfo().getBookingDate(), 72);
        Date seatLockExpirationDate = BookingHelper.getDateInUTC();

        // Same hold condition as initExtrasChild, but only the extras section's texts change;
        // otherwise the layout's own texts remain.
        if (BookingAddonsHelper.isHoldMyTrip(mBooking) && mBooking.getBookingSum().getAuthorizedBalanceDue().compareTo(BigDecimal.ZERO) != 0 && holdMyTripExpirationDate.after(seatLockExpirationDate)) {
            ((TextView) item.findViewById(R.id.mmb_card_extras_title)).setText(
                    R.string.my_booking_manage_my_booking_hold_my_trip
            );

            ((TextView) item.findViewById(R.id.mmb_card_extras_subtitle)).setText(
                    R.string.my_booking_manage_my_booking_hold_my_trip_description
            );
        }

        item.findViewById(R.id.manage_my_booking_extras).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null)
                    mListener.onExtrasClicked();
            }
        });

        item.findViewById(R.id.manage_my_booking_change).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null)
                    mListener.onChangeClicked();
            }
        });

        viewGroup.addView(item);
    }

    @Override protected void initChild(ViewGroup viewGroup) {
        // Picks a builder from the two flags; when neither is set, the container is left empty.
        if (isExtrasAvailable() && !isChangeAvailable())
            initExtrasChild(viewGroup);
        else if (!isExtrasAvailable() && isChangeAvailable())
            initChangesChild(viewGroup);
        else if (isExtrasAvailable() && isChangeAvailable())
            initJointChild(viewGroup);
    }

    public boolean isChangeAvailable() {
        return mChangeAvailable;
    }

    public boolean isExtrasAvailable() {
        return mExtrasAvailable;
    }

    /**
     * Runs the extras callback without a tap; does nothing while no listener is set.
     */
    public void performExtrasClick() {
        if (mListener != null)
            mListener.onExtrasClicked();
    }

    public void setOnManageMyBookingCardClickedListener(OnManageMyBookingCardClickedListener listener) {
        mListener = listener;
    }

    /**
     * Which callbacks a tap can fire depends on the builder chosen in initChild; the extras-only
     * layout sets no handler that calls onChangeClicked.
     */
    public interface OnManageMyBookingCardClickedListener {
        void onChangeClicked();
        void onExtrasClicked();
    }
}
