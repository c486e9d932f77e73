/*
 * Rebuilds the booking session from scratch and sells the chosen flight, then adds or removes
 * optional fees on top of it. doInBackground logs out and discards the session, logs back on in
 * one of three modes and may price combos in a second short-lived session. It then sets passenger
 * counts, sells the journey, applies any promo code, aligns the club upsell fee and probes the
 * HOLD fee price. It reloads the booking from state between steps so that each later read sees
 * current passengers and fees. onPostExecute reports an error left in the inherited exception
 * fields, or on success moves the flow to the passenger step and logs analytics.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.form.SellFlightForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.PromotionCodeDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SellFlightTask extends ProgressTask<Void, Integer, Boolean> {

    private FlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private SellFlightForm mForm;
    private SearchFlightForm mSearchForm;
    /**
     * Fare type chosen for the sale; it drives the logon mode, whether the upsell fee is sold or
     * cancelled, and the fare in both sell requests.
     */
    private FareType mFareType;

    public SellFlightTask(FlowFragment fragment, SellFlightForm form,
    		SearchFlightForm searchForm, FareType fareType) {
        // The service and session are read from the fragment once, here, so the task keeps working
        // on the objects the fragment held when the task was built.
        super(fragment.getActivity());
        mFlowFragment = fragment;
        mBookingService = mFlowFragment.getBookingService();
        mBookingSession = mFlowFragment.getBookingSession();
        mForm = form;
        mSearchForm = searchForm;
        mFareType = fareType;
    }
    
    /**
     * Learns the HOLD fee amount by really selling it: it sells for passenger 0 at the first
     * journey's first departure station, reloads, and hands the fee's summed service charges to
     * the BookingFragment. It then cancels each such fee and reloads again. The cast requires
     * mFlowFragment to be a BookingFragment, which doInBackground checks before calling. If
     * several passengers carry the fee, the fragment ends up with the last passenger's sum.
     */
    private void fetchHoldMyTripPrice() throws SoapFaultException, IOException, ParserConfigurationException, SAXException{
        mBookingService.sellFeeWithFeeCode(
                mBookingSession,
                "HOLD",
                0,
                mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation,
                null);
        
        // The sold fee only shows up in the passenger fee lists after this reload.
        mBookingService.getBookingFromState(mBookingSession);
        
        for (Passenger passenger : mBookingSession.getBooking().getPassengers()) {
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if (fee.getFeeCode().equals("HOLD")) {
                    ((BookingFragment) mFlowFragment).setHoldMyTripFee(BookingCalculator.sumServiceCharges(fee.getServiceCharges()));
                    mBookingService.cancelFeeWithFeeNumber(mBookingSession, passenger.getPassengerNumber(), fee.getFeeNumber());
                    // Only the first HOLD fee of each passenger is read and cancelled; the outer
                    // loop still visits every passenger.
                    break;
                }
            }
        }
		
		// Reload after cancelling so the session no longer lists the HOLD fees.
		mBookingService.getBookingFromState(mBookingSession);
    }
    
    /**
     * Cancels every fee with any of the three upsell codes, across all passengers, without
     * reloading; doInBackground reloads afterwards.
     */
    public void cancelUpsellFee() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        for (Passenger passenger : mBookingSession.getBooking().getPassengers()) {
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if (fee.getFeeCode().equals("VCUP") || fee.getFeeCode().equals("VCGR") || fee.getFeeCode().equals("VCSN")) {
                    mBookingService.cancelFeeWithFeeNumber(mBookingSession, passenger.getPassengerNumber(), fee.getFeeNumber());
                }
            }
        }
    }
    
    /**
     * Keeps the upsell fee in line with the fare type. A club fare gets the fee sold only when no
     * passenger already has one, and any other fare gets an existing one cancelled. It relies on
     * the session's booking having just been reloaded.
     */
    public void handleUpsellFee() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        if (FareHelper.isVClub(mFareType)){
            if (!isUpsellFeeSold()) {
                sellUpsellFee();
            }
        } else {
            if (isUpsellFeeSold()) {
                cancelUpsellFee();
            }
        }
    }

    /**
     * Returns true at the first fee with any of the three upsell codes on any passenger; a booking
     * with no passengers or fees gives false.
     */
    public boolean isUpsellFeeSold(){
    	for (Passenger passenger : mBookingSession.getBooking().getPassengers()) {
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if (fee.getFeeCode().equals("VCUP") || fee.getFeeCode().equals("VCGR") || fee.getFeeCode().equals("VCSN")) {
                    return true;
                }
            }
        }
		return false;
    }
    
    /**
     * Prices the combo SSRs for one adult in a separate BookingSession, so the user's session is
     * not touched. It logs on without club, sets one adult on preferentialFareDomestic, sells the
     * same selection and reads SSR availability, then stores each combo's total through
     * putSavedValue keyed by SSR code. If any step throws, the logout at the end is skipped.
     */
    public void retainComboPrices() throws Exception {
    	BookingSession bookingSession = new BookingSession();
        mBookingService.logonWithoutVclub(bookingSession);
        mBookingService.updatePassengers(bookingSession, 1, 0, 0, FareType.preferentialFareDomestic);
        mBookingService.getBookingFromState(bookingSession);
        
        // Only currency and resident country come from the user's search; the counts are forced to
        // one adult so the saved prices are for a single passenger.
        SearchFlightForm searchFlightForm = new SearchFlightForm();
        searchFlightForm.currencyCode = mSearchForm.currencyCode;
        searchFlightForm.residentCountry = mSearchForm.residentCountry;
        searchFlightForm.numAdults = 1;
        searchFlightForm.numChildren = 0;
        searchFlightForm.numInfants = 0;
        
        SellRequest sellRequest = BookingSelectFlightHelper.buildSellRequest(
                mForm,
                searchFlightForm,
                FareType.preferentialFareDomestic);
        
        mBookingService.sell(bookingSession, sellRequest);
        mBookingService.getBookingFromState(bookingSession);
        
        SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(bookingSession);
        bookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, bookingSession);
        
        List<String> comboCodes = FareComboHelper.getAllComboCodes();
        // Only the first journey's first segment is read, and combos whose code is not in
        // getAllComboCodes are ignored.
        for (LocSSR combo : bookingSession.locJourneys.get(0).locSSRSegments.get(0).combosList) {
        	if (comboCodes.contains(combo.ssrCode)) {
        		mFlowFragment.getFlowActivity().putSavedValue(combo.ssrCode, BookingCalculator.sumServiceCharges(combo.serviceCharges));
        	}
        }
        
        mBookingService.logout(bookingSession);
    }
    
    /**
     * Chooses one upsell code. A logged-in club member gets VCUP only when individual and not
     * special, and otherwise nothing is sold. Without a club logon, more than one passenger gives
     * VCGR; for example, 3 passengers give VCGR and 1 passenger gives VCSN. Each fee is sold for
     * passenger 0 at the selected journey's first departure station.
     */
    public void sellUpsellFee() throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
    	if (VClubHelper.isVClubLoggedIn()) {
            if (VClubHelper.isIndividual() && !VClubHelper.isSpecialUser()) {
                mBookingService.sellFeeWithFeeCode(
                        mBookingSession,
                        "VCUP",
                        0,
                        mForm.selectedJourney.Segments[0].DepartureStation,
                        null);
            }
        } else if (mBookingSession.getBooking().getPassengers().size() > 1) {
            mBookingService.sellFeeWithFeeCode(
                    mBookingSession,
                    "VCGR",
                    0,
                    mForm.selectedJourney.Segments[0].DepartureStation,
                    null);
        } else {
            mBookingService.sellFeeWithFeeCode(
                    mBookingSession,
                    "VCSN",
                    0,
                    mForm.selectedJourney.Segments[0].DepartureStation,
                    null);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Starts from an empty session; clearing locJourneys drops add-on data built for an
            // earlier sale.
            mBookingService.logout(mBookingSession);
            mBookingSession.discardSession();
            mBookingSession.locJourneys = null;

            // The first matching branch wins. shouldUpsell gets adults plus children, so infants
            // are not counted; then a club fare with an existing profile uses the plain logon, and
            // anything else logs on without club.
            if (VClubHelper.shouldUpsell(mSearchForm.numAdults + mSearchForm.numChildren, mFareType)){
                mBookingService.logonWithAgent(mBookingSession);
            } else if (FareHelper.isVClub(mFareType) && VClubHelper.doesProfileExist()) {
                mBookingService.logon(mBookingSession);
            } else {
                mBookingService.logonWithoutVclub(mBookingSession);
            }
            
            // Combo pricing runs only with a club logon, and any failure in it is swallowed, so it
            // cannot stop the flight sale.
            if (VClubHelper.isVClubLoggedIn()){
            	try {
            		retainComboPrices();
            	} catch(Exception e) {
            		//do nothing
            	}
            }
            
            // Passenger counts and fare type are set before the sell, and the reload makes the
            // booking reflect them.
            mBookingService.updatePassengers(mBookingSession,
                    mSearchForm.numAdults,
                    mSearchForm.numChildren,
                    mSearchForm.numInfants,
                    mFareType);
            mBookingService.getBookingFromState(mBookingSession);

            // The request is built from the flow activity's search form, not from the mSearchForm
            // field.
            SellRequest sellRequest = BookingSelectFlightHelper.buildSellRequest(
                    mForm,
                    mFlowFragment.getFlowActivity().getSearchFlightForm(),
                    mFareType);
            
            mBookingService.sell(mBookingSession, sellRequest);

            // An empty or null promo code skips this step. Club fares pass the code through
            // mapPromoCodeForVClub before applying it.
            if (!TextUtils.isEmpty(mSearchForm.promoCode)) {
                if (FareHelper.isVClub(mFareType)) {
                    if (!mBookingService.applyPromotionCode(mBookingSession, PromotionCodeDAO.mapPromoCodeForVClub(mSearchForm.promoCode))) {
                        //reset promo code if failed to set
                        mSearchForm.promoCode = "";
                    }
                } else if (!mBookingService.applyPromotionCode(mBookingSession, mSearchForm.promoCode)) {
                    //reset promo code if failed to set
                    mSearchForm.promoCode = "";
                }
            }

            // Unlike the logon choice, this upsell check counts the passengers in the reloaded
            // booking.
            if (VClubHelper.shouldUpsell(mBookingSession.getBooking().getPassengers().size(), mFareType)) {
                handleUpsellFee();
            }
            
            // Reload so fees changed by handleUpsellFee are visible before the HOLD probe reads
            // passenger fees.
            mBookingService.getBookingFromState(mBookingSession);
            
            // The HOLD probe runs only for a BookingFragment. A fault whose text contains the
            // not-authorized message is logged and ignored, and any other fault is rethrown to the
            // outer catch.
            if (mFlowFragment instanceof BookingFragment){
            	try{
            		fetchHoldMyTripPrice();
            	} catch (SoapFaultException sfe){
            		if (sfe.getFaultString().contains("Agent is not authorized to sell service fee HOLD")){
            			Log.e("Sell Hold", "Navitaire did not allow selling of HoldMyTrip");    
            		}else throw sfe;
            	}
            }

            mBookingService.getBookingFromState(mBookingSession);

            // Cancellation is checked only after every server call, so a cancelled task has still
            // changed the session.
            if (isCancelled()) {
                return false;
            } else {
                // The DNR price is added to the local booking object only when at least one DNR is
                // requested.
                if (mSearchForm.noOfDNR > 0) {
                    BookingAddonsHelper.addDNRPriceToBooking(mBookingSession.getBooking(), mSearchForm.currencyCode, mSearchForm.noOfDNR);
                }
                
                // commit writes the flag synchronously on this background path.
                WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonspresell", false).commit();

                return true;
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return false;
        } catch (Exception e) {
            mException = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // A SOAP fault takes precedence over a general exception; with neither, a false result
        // does nothing.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result) {
            mFlowFragment.showFragment(BookingState.PASSENGER, true);
            WelrarexAnalytics.getInstance().logSelectFlight(mBookingSession.getBooking());
            TMAAnalytics.Companion.getInstance().logSelectFlight(mActivity, 
                    TMAAnalyticsFlow.INSTANCE.getBOOKING(),
                    mBookingSession.getBooking(),
                    mFlowFragment.getDefaultAnalyticsExtras()
            );
        }
    }
}
