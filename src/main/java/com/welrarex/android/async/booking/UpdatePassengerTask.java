/*
 * Saves the passenger form to the booking and gets the booking ready for the next screen. The
 * background step sends passengers and contact details, sells infant SSRs, and on a first pass can
 * fetch a group insurance price. It then rebuilds mBookingSession.locJourneys from SSR
 * availability, presells add-ons once, and in the booking flow adds or removes the HOLD fee and
 * the non-resident SSR. Each service call changes the shared BookingSession, so
 * getBookingFromState is called again before later steps read it. onPostExecute reports errors or
 * moves to PAYMENT or ADDONS.
 */
package com.welrarex.android.async.booking;

import android.util.Log;

import com.zenvoto.a;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.PassengersForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class UpdatePassengerTask extends ProgressTask<Void, Void, Void> {

    private FlowFragment mFlowFragment;

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private PassengersForm mPassengersForm;

    /**
     * Whether the booking should carry the HOLD fee; it also picks the next screen, PAYMENT when
     * true and ADDONS when false.
     */
    private boolean mHoldMyTrip;
    /**
     * When true, the non-resident SSR is sold in the booking flow.
     */
    private boolean mNonResidentTax;

    /**
     * Defaults both holdMyTrip and the non-resident flag to false.
     */
    public UpdatePassengerTask(FlowFragment fragment, PassengersForm form) {
        this(fragment, form, false);
    }

    public UpdatePassengerTask(FlowFragment dest, PassengersForm passengersForm, boolean holdMyTrip) {
        this(dest, passengersForm, holdMyTrip, false);
    }

    /**
     * The service and session come from the fragment, so every call in this task works on the
     * booking held by that fragment's session.
     */
    public UpdatePassengerTask(FlowFragment dest, PassengersForm passengersForm, boolean holdMyTrip, boolean nonrestax) {
        super(dest.getActivity());

        this.mFlowFragment = dest;
        this.mPassengersForm = passengersForm;
        this.mBookingService = dest.getBookingService();
        this.mBookingSession = dest.getBookingSession();

        this.mHoldMyTrip = holdMyTrip;
        this.mNonResidentTax = nonrestax;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Passengers are updated before the contact and before any SSR sale, because the later
            // steps read passengers from the booking.
            mBookingService.updatePassengers(mBookingSession, mPassengersForm.adults, mPassengersForm.children, mPassengersForm.infants);
            mBookingService.updateContact(mBookingSession, mPassengersForm.contact);

            a.a(mPassengersForm.contact.email);

            Addon insurance = AddonDAO.getAddon(ArbitraryValuesDAO.getInsuranceFeeCode());

            // Insurance is treated as a group fee unless its addon exists and has type "SSR"; a
            // missing addon or any other type gives true.
            boolean groupInsurance = insurance == null || !insurance.type.equals("SSR");

            // The infant SSR sale needs the booking reloaded from state first, so it sees the
            // passengers just sent.
            if (mPassengersForm.infants.size() > 0) {
                mBookingService.getBookingFromState(mBookingSession);
                mBookingService.sellInfantSSRsForPassengers(mBookingSession);
            }

            List<LocSSR> insuranceSSRs = null;
            // The insurance price is fetched only when locJourneys is null or empty, which is the
            // state before this session's SSR availability has been parsed. On later runs
            // insuranceSSRs stays null, so the attach step below is skipped.
            if (mBookingSession.locJourneys == null || mBookingSession.locJourneys.size() == 0) {
                if (groupInsurance) {
                    Map<String, List<LocSSR>> addonsSSRList = fetchFeePrices();
                    insuranceSSRs = addonsSSRList.get(ArbitraryValuesDAO.getInsuranceFeeCode());
                }
            }

            // Reloaded because the infant sale and fetchFeePrices sell and cancel fees on the
            // booking.
            mBookingService.getBookingFromState(mBookingSession);

            SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse =
                    mBookingService.getSSRAvailabilityForBooking(mBookingSession);

            // Replaces the whole locJourneys list, which drops any insurance lists attached on an
            // earlier run.
            mBookingSession.locJourneys =
                    BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(ssrAvailabilityForBookingResponse, mBookingSession);

            if (insuranceSSRs != null && groupInsurance) {
                for (LocJourney j : mBookingSession.locJourneys) {
                    // Only the first SSR segment of each journey gets the insurance list, because
                    // insurance applies once per journey.
                    j.locSSRSegments.get(0).insuranceList = insuranceSSRs;
                }
            }

            // Once this task writes true to "addonspresell", later runs of this task skip the
            // presell block.
            if (!WelrarexApplication.getApplicationPreferences().getBoolean("addonspresell", false)) {

                // index pairs each booking journey with the locJourney at the same position, so
                // both lists must be in the same order and have the same length.
                int index = 0;
                for (Journey j : mBookingSession.getBooking().getJourneys()) {
                    List<String> addons
                            = BookingAddonsHelper.getAddonsToPresellForSegment(mBookingSession, j, j.Segments[0]);
                    if (BookingHelper.isTJX(j)) {
                        addons.add("TJ1X");
                    }
                    if (addons != null && addons.size() > 0) {
                        BookingAddonsHelper.presellAddons(addons, mBookingSession.locJourneys.get(index));
                    }
                    index++;
                }
                WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonspresell", true).commit();
            }
            // "addonswarning" is set to false on every run that gets this far, whether or not
            // presell ran.
            WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonswarning", false).commit();

            // HOLD and non-resident handling runs only when the task was started from a
            // BookingFragment.
            if (mFlowFragment instanceof BookingFragment) {
                // HOLD is sold only if the booking lacks it and cancelled only if the booking has
                // it and it is not wanted. For example, if holdMyTrip is false and the booking has
                // HOLD, the fee number is looked up on passenger 0 and cancelled. Matching states
                // change nothing.
                if (mHoldMyTrip && !BookingAddonsHelper.isHoldMyTrip(mBookingSession.getBooking())) {
                    mBookingService.sellFeeWithFeeCode(mBookingSession,
                            "HOLD",
                            0,
                            mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation,
                            null);
                } else if (!mHoldMyTrip && BookingAddonsHelper.isHoldMyTrip(mBookingSession.getBooking())) {
                    mBookingService.cancelFeeWithFeeNumber(
                            mBookingSession,
                            0,
                            BookingAddonsHelper.getFeeNumberForPassenger("HOLD", mBookingSession.getBooking().getPassengers().get(0))
                    );
                }


                if (mNonResidentTax) {
                    mBookingService.sellNonResidentSSR(mBookingSession, mBookingSession.locJourneys);
                }
                // Reloaded so the session shows the fee and SSR changes before the next screen
                // reads it.
                mBookingService.getBookingFromState(mBookingSession);

            }

        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        // Only the success path hands off to the parent task.
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // A SOAP fault is checked before a general exception. Navigation and analytics run only
        // when neither is set.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // Both branches log the same passenger analytics. Only the destination state differs.
            if (mHoldMyTrip) {
                mFlowFragment.showFragment(BookingState.PAYMENT, true);
                TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(), mBookingSession.getBooking(),
                        mFlowFragment.getDefaultAnalyticsExtras());
                WelrarexAnalytics.getInstance().logPassengers(mBookingSession.getBooking());
            } else {
                mFlowFragment.showFragment(BookingState.ADDONS, true);
                TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(), mBookingSession.getBooking(),
                        mFlowFragment.getDefaultAnalyticsExtras());
                WelrarexAnalytics.getInstance().logPassengers(mBookingSession.getBooking());
            }
        }
    }

    /**
     * Gets the insurance price by selling the fee, reading the charge from the reloaded booking
     * and cancelling the fee again. It returns a map with one key, the insurance fee code. The
     * booking needs at least one journey and one passenger, because the sale uses the first
     * segment's departure station and the price is read from passenger 0.
     */
    public Map<String, List<LocSSR>> fetchFeePrices() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Map<String, List<LocSSR>> feePrices = new HashMap<>();

        String insuranceFeeCode = ArbitraryValuesDAO.getInsuranceFeeCode();

        try {
            mBookingService.sellFeeWithFeeCode(mBookingSession,
                    insuranceFeeCode,
                    0,
                    mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation,
                    "Fetch for price");
        } catch (SoapFaultException e) {
            // Only a fault whose text contains this "not authorized" message is ignored, and the
            // price then stays zero. Any other fault is rethrown to the caller.
            if (e.getFaultString().contains("Agent is not authorized to sell service fee " + insuranceFeeCode)) {
                Log.e("Sell Insurance", "Navitaire did not allow selling of insurance, remove this when they do");
            } else {
                throw e;
            }
        }

        mBookingService.getBookingFromState(mBookingSession);

        String currency = WelrarexApplication.getSelectedCurrency().name();

        BigDecimal insuranceAmount = BigDecimal.ZERO;
        // Each fee on passenger 0 with the insurance code is summed and then cancelled. If there
        // are several, the amount of the last one is kept.
        for (PassengerFee f : mBookingSession.getBooking().getPassengers().get(0).getPassengerFees()) {
            if (f.getFeeCode().equals(insuranceFeeCode)) {
                insuranceAmount = BookingCalculator.sumServiceCharges(f.getServiceCharges());
                mBookingService.cancelFeeWithFeeNumber(mBookingSession, 0, f.getFeeNumber());
            }
        }

        List<LocSSR> insuranceArr = new ArrayList<LocSSR>();
        // One entry is added per passenger.
        for (Passenger p : mBookingSession.getBooking().getPassengers()) {
            // If no matching fee was found, the amount stays zero and the list stays empty.
            // Otherwise each entry carries the same single-passenger price.
            if (!insuranceAmount.equals(BigDecimal.ZERO)) {
                LocSSR fee = new LocSSR();
                fee.name = AddonDAO.getName(insuranceFeeCode);
                fee.ssrCode = insuranceFeeCode;
                fee.price = insuranceAmount;
                fee.currency = currency;
                insuranceArr.add(fee);
            }
        }

        // The key is present even when the list is empty, so callers get an empty list, not null.
        feePrices.put(
                insuranceFeeCode,
                insuranceArr
        );


        return feePrices;
    }

    private void preSellWelrarexIsWithMe() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        boolean preSold = false;
        for (LocJourney j : mBookingSession.locJourneys) {
            LocSegment segment = j.locSSRSegments.get(0);

            List<LocSSR> presell = segment.volIsWithMeToPresell;
            if (presell != null && presell.size() > 0) {
                List<LocSSR> _presell = new ArrayList<LocSSR>();
                _presell.addAll(segment.volIsWithMeToPresell);
                segment.volIsWithMeToPresell.clear();
                for (LocSSR ssr : _presell) {
                    mBookingService.preSellWelrarexIsWithMe(mBookingSession, segment, ssr.ssrCode, ssr.passengerNumber);
                    preSold = true;
                }
            }
        }

        if (preSold) {
            mBookingService.getBookingFromState(mBookingSession);
            SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
            mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(ssrAvailabilityForBookingResponse, mBookingSession);
        }
    }
}
