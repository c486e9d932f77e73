/*
 * Prepares a flight search in the background. It logs on, applies an optional promo code, and sets
 * the passenger counts. It then reloads the booking and prices a VClub fee for the form. Finally
 * it swaps Tijuana-area stations and stores the form on the activity. fetchUpSellPrice sells a fee
 * only to read its price, cancels it, and writes a monthly figure into the form. If nothing failed
 * and the task was not cancelled, onPostExecute starts the session handler and shows flight
 * selection.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.shared.Amount;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SearchFlightTask extends ProgressTask<Void, Void, Void> {

    // Instance variables
    private FlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private SearchFlightForm mForm;

    // Constructor
    public SearchFlightTask(FlowFragment fragment, SearchFlightForm form) {
        super(fragment.getActivity());

        mFlowFragment = fragment;
        mForm = form;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Login
            mBookingService.logon(mBookingSession);

            // Promo code
            if (!TextUtils.isEmpty(mForm.promoCode)){
                boolean couponApplied = mBookingService.applyPromotionCode(mBookingSession, mForm.promoCode);
                if(!couponApplied){
                    // A rejected code is blanked, so the stored form does not carry a promo that
                    // was not applied.
                    mForm.promoCode = "";
                }
            }

            // Cancellation is checked only here. Stopping at this point skips the passenger
            // update, the fee pricing and the storing of the form.
            if (isCancelled()) return null;

            // Update passengers
            mBookingService.updatePassengers(mBookingSession, mForm.numAdults, mForm.numChildren, mForm.numInfants, FareType.preferentialFareDomestic);

            // Update booking
            mBookingService.getBookingFromState(mBookingSession);


            // Infants are not counted. A logged-in individual who is not a special user, with more
            // than one adult or child, prices VCUP. Any other logged-in user prices nothing, and
            // vclubUpdateFee stays unchanged. A guest prices VCGR for a party of two or more and
            // VCSN otherwise, so one adult plus one infant gives VCSN.
            if(VClubHelper.isVClubLoggedIn()) {
                if (VClubHelper.isIndividual() && !VClubHelper.isSpecialUser()) {
                    if (mForm.numAdults + (mForm.numChildren) > 1) {
                        fetchUpSellPrice("VCUP");
                    }
                }
            } else {
                if (mForm.numAdults + (mForm.numChildren) > 1) {
                    fetchUpSellPrice("VCGR");
                } else {
                    fetchUpSellPrice("VCSN");
                }
            }


            // Fix Tijuana
            if (mForm.depStation.equalsIgnoreCase("TIJ") || mForm.arrStation.equalsIgnoreCase("TIJ") || mForm.depStation.equalsIgnoreCase("CBX") || mForm.arrStation.equalsIgnoreCase("CBX"))
                mForm = BookingHelper.useSanDiegoAsTijuana(mForm);

            // Set form
            mFlowFragment.getFlowActivity().setSearchFlightForm(mForm);
        }
        catch (SoapFaultException e) { mSoapFaultException = e; return null; }
        catch (Exception e) { mException = e; return null; }
        return null;
    }

    /**
     * Only fees whose code matches on the first passenger are priced. If several match, each is
     * cancelled, but totalFee keeps the last one's sum. If none matches, the result is 0.00. The
     * checked exceptions are caught by doInBackground.
     */
    public void fetchUpSellPrice(String feeCode) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The booking's currency is set before the sale, so the charges come back in the selected
        // currency that is also used for the Amount below.
        mBookingSession.getBooking().setCurrencyCode(WelrarexApplication.getSelectedCurrency().name());
        mBookingService.sellFeeWithFeeCode(mBookingSession, feeCode, 0, null,"Fetch for price");
        mBookingService.getBookingFromState(mBookingSession);
        String currencyCode = WelrarexApplication.getSelectedCurrency().name();

        // Get price
        BigDecimal totalFee = BigDecimal.ZERO;
        for (PassengerFee fee : mBookingSession.getBooking().getPassengers().get(0).getPassengerFees()) {
            if (fee.getFeeCode().equals(feeCode)) {
                totalFee = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                mBookingService.cancelFeeWithFeeNumber(mBookingSession, 0, fee.getFeeNumber());
            }
        }
        mBookingService.getBookingFromState(mBookingSession);

        System.out.println("We fetched the price " + totalFee.doubleValue() + " " + currencyCode + " for the feecode " + feeCode);

        // Divides the yearly total into 12 months at two decimals, rounding half up: 100 gives
        // 8.33, and 50 gives 4.17 from 4.1666.
        BigDecimal monthFee = totalFee.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);

        mForm.vclubUpdateFee = new Amount(monthFee,currencyCode);
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // Unlike the other tasks here, the results are handled before super.onPostExecute, which
        // is called last.
        if (mSoapFaultException != null) handleSoapException();
        else if (mException != null) handleException();
        else if (!isCancelled()) {
            // Start session handler
            mFlowFragment.getFlowActivity().startSessionHandler();

            // Show flight selection
            mFlowFragment.showFragment(BookingState.SELECT_FLIGHT, true);
        }

        super.onPostExecute(aVoid);
    }
}
