/*
 * Shows a slide-down shopping-cart panel that summarises the current booking: journeys, passenger
 * counts, the fare and fee breakdown, each passenger's add-ons per journey, totals and an optional
 * car. updateBooking stores the booking and receipt, derives the hold flag, clears mContainer and
 * calls initializeLayout, which inflates row layouts into mContainer. toggle and hide set mShown
 * first and then start a slide animation; onAnimationEnd reads mShown to set the final visibility
 * of the box and the overlay. onCreate must have loaded the animations and onCreateView must have
 * bound the views before toggle, hide or updateBooking run. The FlowFragment passed to newInstance
 * decides whether the booking-flow hold rules and flow type apply.
 */
package com.welrarex.android.fragments.flow.shoppingcart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.FareTextDAO;
import com.welrarex.android.dao.FeeDAO;
import com.welrarex.android.dao.InstallmentsDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCarryOnExtra;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.models.shared.Amount;
import com.welrarex.android.models.shared.BookingReceipt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements AnimationListener so the same instance receives the end of both slide animations; it
 * is registered as their listener in onCreate.
 */
public class CartFragment extends Fragment implements Animation.AnimationListener {

    public final String TAG = "ShoppingCart";
    /**
     * Target state of the panel, flipped before an animation starts so that onAnimationEnd already
     * sees the new state.
     */
    protected boolean mShown = false;

    /**
     * Panel that slides; it also holds cart_total_price, which sits outside mContainer and so
     * survives clearCartView.
     */
    protected ViewGroup mSlideBox;
    /**
     * Receives every row built by initializeLayout; it is emptied before each rebuild.
     */
    protected LinearLayout mContainer;
    protected Animation mSlideUp;
    protected Animation mSlideDown;
    /**
     * Full-screen layer behind the panel; tapping it closes the cart, and it is shown or hidden
     * together with mSlideBox.
     */
    protected RelativeLayout mOverlay;

    protected View root;
    /**
     * Source of every price shown; initializeLayout reads it without a null check, so
     * updateBooking must supply one.
     */
    protected BookingReceipt mBookingReceipt;
    protected Booking mBooking;
    /**
     * Derived in updateBooking from the booking's add-ons; combined with mFlowFragment being a
     * BookingFragment, it switches on the hold display rules.
     */
    protected boolean mIsHold;
    /**
     * Optional base amount set through setBasePrice; when present, getTotalPrice shows only the
     * amount above it.
     */
    protected BigDecimal mStartingPrice;

    /**
     * Kept only in this field, not in the arguments Bundle; when it is null, every instanceof
     * BookingFragment check is false, so the manage-booking flow type and the non-hold branches
     * apply.
     */
    private FlowFragment mFlowFragment;
    /**
     * Formatted HOLD fee for one passenger, written while add-on rows are built; updateBooking
     * does not reset it, so a value from an earlier build stays until another HOLD code is
     * rendered.
     */
    public String mHoldPrice;
    /**
     * HOLD fee plus the receipt's total add-on taxes, formatted; this is what the hold header
     * total and passenger 0's total show.
     */
    public String mHoldPriceWithTax;

    /**
     * Arguments are an empty Bundle; the flow fragment goes straight into the field.
     */
    public static CartFragment newInstance(FlowFragment flowFragment) {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        fragment.mFlowFragment = flowFragment;
        return fragment;
    }

    /**
     * Clears all rows before a rebuild; without this, each updateBooking would append a second
     * copy of the cart.
     */
    public void clearCartView() {
        mContainer.removeAllViewsInLayout();
    }

    /**
     * Joins the first segment's departure time and the last segment's arrival time with " / ", so
     * a connecting journey shows end-to-end times. Segments must hold at least one element, or the
     * index lookups throw.
     */
    public String createTimeString(Journey journey) {
        String res = DateTimeHelper.dateTohhmm(journey.Segments[0].STD);
        res += " / ";
        res += DateTimeHelper.dateTohhmm(journey.Segments[journey.Segments.length - 1].STA);
        return res;
    }

    /**
     * With no names it falls back to a localized "passenger x" label numbered from one (passenger
     * number 0 gives "1"). Otherwise it uses only the first name entry: first name, the middle
     * name if non-null, then the last name, separated by single spaces.
     */
    public String getFullPassengerName(Passenger passenger) {

        String passengerName = "";

        if (passenger.getNames() == null || passenger.getNames().size() == 0) {
            passengerName = getString(R.string.shopping_cart_passenger_x, String.valueOf(passenger.getPassengerNumber().intValue() + 1));
        } else {
            BookingName bookingName = passenger.getNames().get(0);
            passengerName = bookingName.getFirstName() + " ";
            if (bookingName.getMiddleName() != null) {
                passengerName += bookingName.getMiddleName() + " ";
            }
            passengerName += bookingName.getLastName();
        }

        return passengerName;
    }

    /**
     * Null until a HOLD code has been rendered by initializeLayout.
     */
    public String getHoldPrice() {
        return mHoldPriceWithTax;
    }

    /**
     * Formats the receipt total in the booking currency, minus the base price when one is set; for
     * example a total of 250.00 with a base of 200.00 shows 50.00.
     */
    public String getTotalPrice() {

        if (mStartingPrice != null) {
            return Helpers.getFullPriceString(mBookingReceipt.getTotal().getAmount().subtract(mStartingPrice), mBooking.getCurrencyCode());
        }

        return Helpers.getFullPriceString(mBookingReceipt.getTotal().getAmount(), mBooking.getCurrencyCode());
    }

    /**
     * Unlike toggle, this always runs the slide-up even if the cart is already hidden; mShown is
     * cleared first so onAnimationEnd hides the box and overlay.
     */
    public void hide() {

        mShown = false;
        mSlideBox.startAnimation(mSlideUp);

    }

    /**
     * Rebuilds the cart in a fixed order: journey rows, passenger counts, price summary,
     * per-passenger add-ons, totals, car, and finally the header total. It returns early without
     * an activity or a booking, and it expects the views from onCreateView and a non-null receipt.
     */
    public void initializeLayout() {

        if (getActivity() == null || mBooking == null)
            return;

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The first journey keeps the layout's default outbound icon and label; each later journey
        // gets the return icon and the "return" text.
        int journeyIdx = 0;
        for (Journey journey : mBooking.getJourneys()) {
            LinearLayout view = (LinearLayout) inflater.inflate(
                    R.layout.shopping_cart_journey_item, mContainer, false);

            TextView from_to = (TextView) view.findViewById(R.id.cart_from_to);

            // Uses the first segment's departure and the last segment's arrival, so connections
            // collapse to the journey's end points.
            String depAirport = StationDAO.getName(journey.Segments[0].DepartureStation);
            String arrivalAirport = StationDAO.getName(journey.Segments[journey.Segments.length - 1].ArrivalStation);
            from_to.setText(depAirport + " / " + arrivalAirport);

            TextView date = (TextView) view.findViewById(R.id.cart_date);
            date.setText(DateTimeHelper.dateToEEEddMMMyyyy(journey.Segments[0].STD));

            TextView time = (TextView) view.findViewById(R.id.cart_time);
            time.setText(createTimeString(journey));

            TextView modality = (TextView) view.findViewById(R.id.cart_modality);
            // The fare comes from the whole booking, so every journey row shows the same fare
            // name.
            modality.setText(FareTextDAO.getFareName(BookingHelper.getSelectedFare(mBooking)));

            if (journeyIdx != 0) {
                ImageView plane = (ImageView) view.findViewById(R.id.cart_plane);
                plane.setImageResource(R.drawable.ic_booking_select_flightleft);

                TextView tripDirection = (TextView) view.findViewById(R.id.cart_trip_direction);
                tripDirection.setText(getString(R.string.shopping_cart_return));
            }
            mContainer.addView(view);
            journeyIdx++;
        }

        // One row counts the passengers; passenger types that are neither adult nor child are not
        // counted at all.
        LinearLayout customers = (LinearLayout) inflater.inflate(
                R.layout.shopping_cart_customer_item, mContainer, false);
        int adultCount = 0;
        int childCount = 0;
        for (Passenger passenger : mBooking.getPassengers()) {

            String paxTypeCode = passenger.getPassengerTypeInfoCombine().getPaxType();

            if (BookingPassengerHelper.isAdult(paxTypeCode)) {
                adultCount++;
            } else if (BookingPassengerHelper.isChild(paxTypeCode)) {
                childCount++;
            }
        }

        // Each count's text view is made visible and filled only when the count is non-zero;
        // otherwise it keeps the layout's default visibility.
        if (adultCount != 0) {
            TextView adults = (TextView) customers.findViewById(R.id.cart_customer_adult);
            adults.setVisibility(View.VISIBLE);
            adults.setText(getString(R.string.shopping_cart_adult_x, String.valueOf(adultCount)));
        }
        if (childCount != 0) {
            TextView childs = (TextView) customers.findViewById(R.id.cart_customer_child);
            childs.setVisibility(View.VISIBLE);
            childs.setText(getString(R.string.shopping_cart_child_x, String.valueOf(childCount)));
        }

        mContainer.addView(customers);

        // Only add if "Pay later" is not selected
        if (!mIsHold || !(mFlowFragment instanceof BookingFragment)) {
            LinearLayout summary = (LinearLayout) inflater.inflate(
                    R.layout.shopping_cart_summary_item, mContainer, false);

            TextView airFare = (TextView) summary.findViewById(R.id.cart_air_fare);
            airFare.setText(Helpers.getFullPriceString(
                    mBookingReceipt.getAirFarePrice().getAmount(),
                    mBooking.getCurrencyCode()));

            TextView airFareTaxes = (TextView) summary.findViewById(R.id.cart_air_fare_taxes);
            airFareTaxes.setText(Helpers.getFullPriceString(
                    mBookingReceipt.getAirFareTaxesPrice().getAmount(),
                    mBooking.getCurrencyCode()));

            TextView otherTaxes = (TextView) summary.findViewById(R.id.cart_other_taxes);
            otherTaxes.setText(Helpers.getFullPriceString(
                    mBookingReceipt.getOtherTaxesAmount().getAmount(),
                    mBooking.getCurrencyCode()));

            // Only the first non-zero fee in the order plus, plus V Club, regular, regular V Club
            // is shown. For example, with a plus fee of 0 and a plus V Club fee of 15, only the
            // plus V Club container appears.
            if (mBookingReceipt.getPlusFeePrice().getAmount() != null && mBookingReceipt.getPlusFeePrice().getAmount().compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_plusfee_container).setVisibility(View.VISIBLE);

                TextView plusFee = (TextView) summary.findViewById(R.id.cart_plus_fee);
                plusFee.setText(Helpers.getFullPriceString(
                        mBookingReceipt.getPlusFeePrice().getAmount(),
                        mBooking.getCurrencyCode()));
            } else if (mBookingReceipt.getPlusVClubFeePrice().getAmount() != null && mBookingReceipt.getPlusVClubFeePrice().getAmount().compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_plusfee_vclub_container).setVisibility(View.VISIBLE);

                TextView plusVClubFee = (TextView) summary.findViewById(R.id.cart_plus_vclub_fee);
                plusVClubFee.setText(Helpers.getFullPriceString(
                        mBookingReceipt.getPlusVClubFeePrice().getAmount(),
                        mBooking.getCurrencyCode()));
            } else if (mBookingReceipt.getRegularFeePrice().getAmount() != null && mBookingReceipt.getRegularFeePrice().getAmount().compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_regularfee_container).setVisibility(View.VISIBLE);

                TextView regularFee = (TextView) summary.findViewById(R.id.cart_regular_fee);
                regularFee.setText(Helpers.getFullPriceString(
                        mBookingReceipt.getRegularFeePrice().getAmount(),
                        mBooking.getCurrencyCode()));
            } else if (mBookingReceipt.getRegularVClubFeePrice().getAmount() != null && mBookingReceipt.getRegularVClubFeePrice().getAmount().compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_regularfee_vclub_container).setVisibility(View.VISIBLE);

                TextView regularVClubFee = (TextView) summary.findViewById(R.id.cart_regular_vclub_fee);
                regularVClubFee.setText(Helpers.getFullPriceString(
                        mBookingReceipt.getRegularVClubFeePrice().getAmount(),
                        mBooking.getCurrencyCode()));
            }

            // Unlike the fee chain above, this amount is compared without a null check, so the
            // receipt must return a non-null CDSF amount; its label comes from FeeDAO rather than
            // a string resource.
            BigDecimal cdsfPrice = mBookingReceipt.getCDSFChargePrice().getAmount();
            if (cdsfPrice.compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_cdsf_price_container).setVisibility(View.VISIBLE);

                ((TextView) summary.findViewById(R.id.cart_cdsf_text))
                        .setText(FeeDAO.getName("CDSF"));

                TextView cdsf = ((TextView) summary.findViewById(R.id.cart_cdsf_price));
                cdsf.setText(Helpers.getFullPriceString(cdsfPrice,
                        mBooking.getCurrencyCode()));
            }

            // The CBX amount is likewise used without a null check, and its row appears only when
            // the amount is non-zero.
            BigDecimal cbxPrice = mBookingReceipt.getCBXChargePrice().getAmount();
            if (cbxPrice.compareTo(BigDecimal.ZERO) != 0) {
                summary.findViewById(R.id.cart_cbx_container).setVisibility(View.VISIBLE);

                ((TextView) summary.findViewById(R.id.cart_cbx_price))
                        .setText(Helpers.getFullPriceString(cbxPrice,
                                mBooking.getCurrencyCode()));
            }

            mBookingReceipt.getPaymentFeeAmount();

            // Shown only when the installment feature is enabled and the fee is strictly positive;
            // a zero or negative fee stays hidden.
            BigDecimal installmentFeeCost = mBookingReceipt.getAppliedInstallmentFeeCost();
            if (InstallmentsDAO.isInstallmentFeeEnabled() && installmentFeeCost != null && installmentFeeCost.compareTo(BigDecimal.ZERO) > 0) {

                summary.findViewById(R.id.cart_deferredfee_price_container).setVisibility(View.VISIBLE);

                ((TextView) summary.findViewById(R.id.cart_deferredfee_text))
                        .setText(getString(R.string.shopping_cart_installment_fee));

                TextView deferredFee = ((TextView) summary.findViewById(R.id.cart_deferredfee_price));
                deferredFee.setText(Helpers.getFullPriceString(installmentFeeCost,
                        mBooking.getCurrencyCode()));
            }

            mContainer.addView(summary);
        }

        // Holds one block per passenger; each block lists that passenger's add-ons for every
        // journey, followed by a passenger total.
        LinearLayout products = (LinearLayout) inflater.inflate(
                R.layout.shopping_cart_additional_products_item_container, mContainer, false);

        int legIdx = 0;
        // Ensures the V Club fee is shown and added to a total only once for the whole booking; it
        // is cleared after the first journey of the first passenger when the receipt has a V Club
        // amount.
        boolean includeVClub = true;

        // Outer keys join passenger number, departure code and arrival code; for example passenger
        // 0 from AAA to BBB gives "0AAABBB". Inner maps go from fee code to amount.
        Map<String, Map<String, Amount>> passengerListList = mBookingReceipt.getPassengerFeesGroupedByPassenger();

        for (Passenger passenger : mBooking.getPassengers()) {
            LinearLayout passengerAddons = (LinearLayout) inflater.inflate(
                    R.layout.shopping_cart_additional_products_item, products, false);

            TextView passengerName = (TextView) passengerAddons
                    .findViewById(R.id.additional_products_passenger_name);
            passengerName.setText(getFullPassengerName(passenger));

            int carryOnCount = 0;
            BigDecimal totalCostPassenger = BigDecimal.ZERO;

            // Reset for each passenger, so the departure/return headers and the first-journey V
            // Club check start again.
            legIdx = 0;

            for (Journey journey : mBooking.getJourneys()) {

                // Fees are keyed by passenger number + departure station + arrival station
                Map<String, Amount> passengerFees = passengerListList.get(
                        passenger.getPassengerNumber()
                        + journey.getDepartureStationCode()
                        + journey.getArrivalStationCode());

                Set<String> codes = passengerFees.keySet();

                // Headers appear only for multi-journey bookings: the first journey is labelled
                // departure and every later one return.
                if (mBooking.getJourneys().size() > 1) {
                    ViewGroup departureReturnView = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line_bold,
                            passengerAddons, false);
                    TextView productLineName = (TextView) departureReturnView
                            .findViewById(R.id.product_line_name);
                    productLineName.setText(
                            (legIdx == 0) ? R.string.shopping_cart_departure : R.string.shopping_cart_return
                    );
                    passengerAddons.addView(departureReturnView);
                }

                // Records each combo code found among the fees once. The combo's SSRs that are
                // applicable to the session booking and current flow type go into ssrInCombo, so
                // those codes are left out of the individual lines and are covered by the combo
                // line instead. The cast requires the host activity to be a FlowActivity.
                List<String> comboCodes = FareComboHelper.getAllComboCodes();
                List<String> codesInCombo = new ArrayList<>();
                List<String> ssrInCombo = new ArrayList<>();

                Iterator<String> iter = codes.iterator();
                while (iter.hasNext()) {
                    String code = iter.next();
                    if (comboCodes.contains(code) && !codesInCombo.contains(code)) {
                        codesInCombo.add(code);

                        FareCombo combo = FareComboHelper.getComboForCode(code);
                        // Collect the codes included in the combo

                        for (FareComboSSR ssr : combo.SSRs) {


                            if (FareComboHelper.isComboSSRApplicable(((FlowActivity) getActivity()).getBookingSession().getBooking(), ssr, mFlowFragment instanceof BookingFragment ? FlowType.BOOKINGFLOW : FlowType.MMBFLOW)) {
                                ssrInCombo.add(ssr.code);
                            }
                        }
                    }
                }

                // Add PERI line
                ViewGroup periView = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line,
                        passengerAddons, false);
                // Only the name is set, so the price keeps whatever text the layout defines.
                TextView productLineName = (TextView) periView.findViewById(R.id.product_line_name);
                productLineName.setText(AddonDAO.getName("PERI"));
                passengerAddons.addView(periView);

                // Add Cabin Bag (Carry on) line if not included
                if (!codes.contains(AddonsCarryOn.CRRB.name()) && !codes.contains(AddonsCarryOnExtra.CRRY.name()) &&
                        !codes.contains(AddonsCarryOn.CRB1.name()) && !codes.contains(AddonsCarryOnExtra.CRP1.name()) &&
                        !ssrInCombo.contains(AddonsCarryOn.CRRB.name()) && !ssrInCombo.contains(AddonsCarryOnExtra.CRRY.name()) &&
                        !ssrInCombo.contains(AddonsCarryOn.CRB1.name()) && !ssrInCombo.contains(AddonsCarryOnExtra.CRP1.name())) {

                    ViewGroup carryOnView = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line,
                            passengerAddons, false);

                    // No Cabin Bag (Carry on) has been included, add cost on certain conditions
                    if (BookingHelper.isCodeShareFlight(mBooking) || FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking))) {

                        productLineName = (TextView) carryOnView.findViewById(R.id.product_line_name);
                        productLineName.setText(LocalizedValuesDAO.getCarryOnText());
                    }
                    // No Cabin Bag (Carry on) has been included for a Welrarex fare
                    else {
                        if (FareHelper.doesFareIncludeOneCarryOn(BookingHelper.getSelectedFare(mBooking))) {
                            productLineName = (TextView) carryOnView.findViewById(R.id.product_line_name);
                            productLineName.setText(AddonDAO.getName(AddonsCarryOn.CRB1.name()));
                        } else {
                            productLineName = (TextView) carryOnView.findViewById(R.id.product_line_name);
                            productLineName.setText(LocalizedValuesDAO.getNoCarryOnText());
                        }
                    }

                    TextView productLinePrice = (TextView) carryOnView
                            .findViewById(R.id.product_line_price);
                    productLinePrice.setText(Helpers.getFullPriceString(BigDecimal.ZERO,
                            mBooking.getCurrencyCode()));
                    passengerAddons.addView(carryOnView);
                }

                // Tracks whether PRIO was listed, so the BRD1 line is added later only for plus
                // fares that lack it.
                boolean priorityAdded = false;
                for (String code : codes) {
                    // Lists every remaining fee code except null codes, codes that are combos
                    // themselves, and codes covered by an applicable combo SSR.
                    if (code != null && !ssrInCombo.contains(code) && !codesInCombo.contains(code)) {

                        // Zero-priced no-checked-bag entries are skipped; if they carry a charge,
                        // they are listed like any other fee.
                        if ((code.equals(AddonsBaggage.NO_CHECKED_BAG.name()) || code.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name()))
                                && passengerFees.get(code).getAmount().compareTo(BigDecimal.ZERO) == 0)
                            continue;

                        if (code.equals("PRIO"))
                            priorityAdded = true;

                        ViewGroup productLineView = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line, passengerAddons, false);
                        productLineName = (TextView) productLineView.findViewById(R.id.product_line_name);

                        String addonName = AddonDAO.getName(code);
                        // Falls back to the fee name when the add-on lookup returns null or just
                        // returns the code.
                        if (addonName == null || addonName.equals(code)) {
                            addonName = FeeDAO.getName(code);
                        }

                        // Uses the journey-level code-share check, so on a mixed booking only the
                        // code-share journey gets the carry-on wording.
                        if ((code.equals("CRRB") || code.equals("CRRY"))
                        && (FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(mBooking)) || BookingHelper.isCodeShareFlight(journey, mBooking)))
                            addonName = LocalizedValuesDAO.getCarryOnText();


                        // The DNI label is replaced by the localized non-resident fee title.
                        if (!TextUtils.isEmpty(addonName) && addonName.equals("DNI"))
                            addonName = getString(R.string.non_resident_fee_title);

                        productLineName.setText(addonName);

                        // Every line except HOLD gets an empty price, so only the hold charge
                        // carries an amount.
                        if (mIsHold && mFlowFragment instanceof BookingFragment && !code.equals("HOLD")) {
                            // This is a hack - when Hold MyTrip is selected and full booking is
                            // paid the remaining addons are added to the total cost
                            TextView productLinePrice = (TextView) productLineView
                                    .findViewById(R.id.product_line_price);
                            productLinePrice.setText("");
                        } else {
                            // A zero CRRB is priced in the booking currency; every other line uses
                            // the fee's own amount and currency.
                            if (code.equalsIgnoreCase(AddonsCarryOn.CRRB.name()) && passengerFees.get(code).getAmount().compareTo(BigDecimal.ZERO) == 0)
                            {
                                TextView productLinePrice = (TextView) productLineView
                                        .findViewById(R.id.product_line_price);
                                productLinePrice.setText(Helpers.getFullPriceString(BigDecimal.ZERO,
                                        mBooking.getCurrencyCode()));
                            }
                            else
                            {
                                TextView productLinePrice = (TextView) productLineView
                                        .findViewById(R.id.product_line_price);
                                productLinePrice.setText(Helpers.getFullPriceString(passengerFees.get(code).getAmount(),
                                        passengerFees.get(code).getCurrencyCode()));
                            }
                        }

                        passengerAddons.addView(productLineView);
                        // Collect HOLD info so we use the total cost to display
                        if(code.equals("HOLD")){
                            mHoldPrice = Helpers.getFullPriceString(passengerFees.get(code).getAmount(), passengerFees.get(code).getCurrencyCode());
                            mHoldPriceWithTax = Helpers.getFullPriceString(mBookingReceipt.getTotalAddonTaxes().getAmount().add(passengerFees.get(code).getAmount()), passengerFees.get(code).getCurrencyCode());

                            // Include the service tax line when the HOLD addon is present
                            ViewGroup productLineViewVAT = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line, passengerAddons, false);
                            TextView productLineNameVAT = (TextView) productLineViewVAT.findViewById(R.id.product_line_name);
                            productLineNameVAT.setText(R.string.shopping_cart_total_service_tax);
                            TextView productLinePriceVAT = (TextView) productLineViewVAT.findViewById(R.id.product_line_price);
                            productLinePriceVAT.setText(Helpers.getFullPriceString(mBookingReceipt.getTotalAddonTaxes().getAmount(), mBooking.getCurrencyCode()));
                            passengerAddons.addView(productLineViewVAT);
                        }

                    }
                }

                // Add V Club Joining Fee as an add-on (once for the whole booking)
                if (includeVClub && legIdx == 0) {
                    if(mBookingReceipt.getVClubAmount() != null && mBookingReceipt.getVClubAmount().getAmount().compareTo(BigDecimal.ZERO) != 0){
                        ViewGroup productLineViewVClub = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line, passengerAddons, false);
                        TextView productLineNameVClub = (TextView) productLineViewVClub.findViewById(R.id.product_line_name);
                        String addonName = AddonDAO.getName(mBookingReceipt.getVClubFee());
                        productLineNameVClub.setText(addonName);
                        TextView productLinePriceVClub = (TextView) productLineViewVClub.findViewById(R.id.product_line_price);
                        productLinePriceVClub.setText(Helpers.getFullPriceString(mBookingReceipt.getVClubFeeExclTaxes().getAmount(), mBooking.getCurrencyCode()));
                        passengerAddons.addView(productLineViewVClub);
                    }
                }

                // Each combo gets one bold line, named after the combo's add-on and priced from
                // the combo code's own fee. Combos with no definition or no add-on are skipped.
                if (codesInCombo.size() > 0) {
                    for (String code : codesInCombo) {
                        // Add combo line
                        ViewGroup comboView = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line_bold,
                                passengerAddons, false);

                        FareCombo combo = FareComboHelper.getComboForCode(code);
                        if (combo == null)
                            continue;

                        Addon comboAddon = AddonDAO.getAddon(combo.comboCode);
                        if (comboAddon == null)
                            continue;

                        productLineName = (TextView) comboView.findViewById(R.id.product_line_name);
                        productLineName.setText(AddonDAO.getName(comboAddon));
                        TextView productLinePrice = (TextView) comboView
                                .findViewById(R.id.product_line_price);
                        productLinePrice.setText(Helpers.getFullPriceString(passengerFees.get(code).getAmount(),
                                passengerFees.get(code).getCurrencyCode()));
                        passengerAddons.addView(comboView);
                    }
                }

                // Sums the raw amount of every code in this journey's map, including combo members
                // and skipped zero-priced entries, without checking currencies.
                for (String code : passengerFees.keySet()) {
                    totalCostPassenger = totalCostPassenger.add(passengerFees.get(code).getAmount());
                }

                // Adds the V Club fee (excluding taxes) to the first passenger's total, then
                // clears the flag, so later passengers and journeys do not add it again.
                if (mBookingReceipt.getVClubAmount() != null && includeVClub) {
                    totalCostPassenger = totalCostPassenger.add(mBookingReceipt.getVClubFeeExclTaxes().getAmount());
                    includeVClub = false;
                }

                // Plus fares show a BRD1 line for each journey where no PRIO code was listed; the
                // flag is not reset per journey, so a PRIO on an earlier journey also suppresses
                // this line on later journeys.
                if (!priorityAdded && FareHelper.isPlus(BookingHelper.getSelectedFare(mBooking))) {
                    ViewGroup productLineViewBrd = (ViewGroup) inflater.inflate(R.layout.shopping_cart_additional_products_line,
                            passengerAddons, false);
                    TextView productLineNameBrd = (TextView) productLineViewBrd.findViewById(R.id.product_line_name);
                    productLineNameBrd.setText(AddonDAO.getName("BRD1"));
                    passengerAddons.addView(productLineViewBrd);
                }

                if (codes != null)
                    carryOnCount += codes.size();

                legIdx++;
            } // end journey iteration

            // A passenger's total is written only when non-zero. In the booking-flow hold case,
            // passenger 0 shows the tax-inclusive hold price and every other passenger shows an
            // empty total, so the hold charge appears once.
            if (totalCostPassenger.compareTo(BigDecimal.ZERO) != 0) {
                TextView totalCost = ((TextView) passengerAddons.findViewById(R.id.additional_products_total_cost));
                // This is a hack - when Hold MyTrip is selected and full booking is
                // paid the remaining addons are added to the total cost
                if (mIsHold && mFlowFragment instanceof BookingFragment && passenger.getPassengerNumber().intValue() > 0) {
                    totalCost.setText("");
                } else if (mIsHold && mFlowFragment instanceof BookingFragment && passenger.getPassengerNumber().intValue() == 0) {
                    totalCost.setText(mHoldPriceWithTax);
                } else {
                    totalCost.setText(Helpers.getFullPriceString(totalCostPassenger, mBooking.getCurrencyCode()));
                }
            }

            products.addView(passengerAddons);
        }

        mContainer.addView(products);

        // The totals row shows the total without add-on taxes and, separately, the add-on taxes.
        LinearLayout total = (LinearLayout) inflater.inflate(
                R.layout.shopping_cart_total_item, mContainer, false);
        TextView totalWithoutTax = (TextView) total.findViewById(R.id.cart_total_without_tax);

        totalWithoutTax.setText(Helpers.getFullPriceString(mBookingReceipt.getTotalWithoutAddonTaxes()
                        .getAmount(),
                mBooking.getCurrencyCode())
        );
        TextView totalServiceTax = (TextView) total.findViewById(R.id.cart_total_service_tax);
        totalServiceTax.setText(Helpers.getFullPriceString(mBookingReceipt.getTotalAddonTaxes().getAmount(),
                mBooking.getCurrencyCode())
        );

        mContainer.addView(total);

        // A selected travel-commerce car adds a pay-later section with one line priced in the
        // component's own currency.
        BookingComponent car = TravelCommerceHelper.getSelectedCar(mBooking);
        if (car != null) {
            LinearLayout carLayout = (LinearLayout) inflater.inflate(
                    R.layout.shopping_cart_pay_later_item_container, mContainer, false);

            LinearLayout carItem = (LinearLayout) inflater.inflate(
                    R.layout.shopping_cart_additional_products_line, carLayout, false);

            TextView productName = (TextView) carItem.findViewById(R.id.product_line_name);
            productName.setText(R.string.shopping_cart_travel_commerce_car);

            Amount carPrice = TravelCommerceHelper.getPriceForComponent(car);

            TextView productPrice = (TextView) carItem.findViewById(R.id.product_line_price);
            productPrice.setText(Helpers.getFullPriceString(carPrice.getAmount(), carPrice
                    .getCurrencyCode()));

            carLayout.addView(carItem);

            mContainer.addView(carLayout);

        }

        // This is a hack only the VAT and TotalAmount should be shown
        if(mIsHold && mFlowFragment instanceof  BookingFragment ){
            // INVISIBLE rather than GONE, so the row still takes up its space in the container.
            total.setVisibility(View.INVISIBLE);
        }
        // The header total in the slide box uses the tax-inclusive hold price in the booking-flow
        // hold case, and getTotalPrice otherwise.
        if (mBookingReceipt.getTotal() != null) {
            String total_addons_amt = "";

            // This is a hack only the VAT and TotalAmount should be displayed
                if (mIsHold && mFlowFragment instanceof BookingFragment) {
                    total_addons_amt = getHoldPrice();
                } else {
                    total_addons_amt = getTotalPrice();
                }
                // Looked up in mSlideBox rather than mContainer, because this view is not one of
                // the rebuilt rows.
                TextView totalPrice = (TextView) mSlideBox.findViewById(R.id.cart_total_price);
                totalPrice.setText(total_addons_amt);
        }

    }

    public boolean isCartShown() {
        return mShown;
    }

    /**
     * Both slide animations end here, so mShown alone decides whether the box and overlay end
     * visible or invisible.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mShown) {
            mSlideBox.setVisibility(View.VISIBLE);
            mOverlay.setVisibility(View.VISIBLE);
        } else {
            mSlideBox.setVisibility(View.INVISIBLE);
            mOverlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Loads both animations with the activity as context and registers this fragment as their
     * listener, so toggle and hide depend on onCreate having run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
        mSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_top);
        mSlideUp.setAnimationListener(this);
        mSlideDown.setAnimationListener(this);
    }

    /**
     * Binds the panel, overlay and container that every other method uses. Tapping the overlay
     * hides the cart and invalidates the activity's options menu so the menu can reflect the
     * closed state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.shopping_cart_layout, container, false);

        mSlideBox = (ViewGroup) root.findViewById(R.id.cart_slide_box);
        mOverlay = (RelativeLayout) root.findViewById(R.id.cart_overlay);
        mContainer = (LinearLayout) root.findViewById(R.id.cart_inner_container);

        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                getActivity().invalidateOptionsMenu();
            }
        });

        return root;
    }

    /**
     * Passing null removes the base; the new value only shows once initializeLayout runs again.
     */
    public void setBasePrice(BigDecimal startingPrice) {
        mStartingPrice = startingPrice;
    }

    /**
     * Flips mShown before starting the matching animation and returns the new state; true means
     * the cart is opening.
     */
    public boolean toggle() {
        if (!mShown) {
            mShown = true;
            mSlideBox.startAnimation(mSlideDown);
        } else {
            mShown = false;
            mSlideBox.startAnimation(mSlideUp);
        }
        return mShown;
    }

    /**
     * The parameter shadows the field, so the field is set through this. The hold flag must be
     * derived before the rebuild, because initializeLayout reads it; mContainer must already
     * exist, so this call must come after onCreateView.
     */
    public void updateBooking(Booking mBooking, BookingReceipt aBookingReceipt) {
        mBookingReceipt = aBookingReceipt;
        this.mBooking = mBooking;

        mIsHold = BookingAddonsHelper.isHoldMyTrip(mBooking);

        clearCartView();
        initializeLayout();
    }

}
