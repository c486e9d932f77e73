/*
 * Sells the add-ons chosen in the booking session on a background thread, then sends the user on
 * to the next screen. The background step may first drop pet SSRs on the first or second journey
 * and remove checked bags that an applied combo already covers. It then sells the remaining
 * add-ons and reloads the booking. After that it zeroes fees named by override markers, reads back
 * a third-party fee and applies several zero-price overrides, with a final reload. Failures are
 * stored in the inherited exception fields rather than thrown, and onPostExecute checks them
 * before navigating by fragment type and balance due.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.ui.booking.payment.PaymentFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinAddonsHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.Currency;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SellAddonsTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFlowFragment;
    private AddonSoldListener mSoldListener;
    /**
     * Together with mDeselectSecond, chooses which journey's first loc segment gets its pet SSR
     * sold with null; both are read only when mShouldDeselectPet is true.
     */
    private boolean mDeselectFirst;
    private boolean mDeselectSecond;
    private NoPaymentListener mListener;
    private boolean mShouldDeselectPet;
    /**
     * When true, onPostExecute skips all navigation and analytics and only notifies mSoldListener.
     */
    private boolean mStayOnFragment;
    /**
     * May be null. A marker is flagged used once it zeroes a fee, so it cannot match again later
     * in the same run.
     */
    private ArrayList<PaymentFragment.OverrideMarker> mOverrideMarkers;

    /**
     * The listener comes before deselectSecond here, unlike in the other constructors. This one
     * never stays on the fragment and has no sold listener or override markers.
     */
    public SellAddonsTask(FlowFragment context, boolean shouldDeselectPet, boolean deselectFirst, NoPaymentListener listener, boolean deselectSecond) {

        this(context, shouldDeselectPet, deselectFirst, deselectSecond, listener, false, null);
    }

    public SellAddonsTask(FlowFragment context, boolean shouldDeselectPet, boolean deselectFirst, boolean deselectSecond,
                          NoPaymentListener listener, boolean stayOnFragment, AddonSoldListener soldListener) {

        this(context, shouldDeselectPet, deselectFirst, deselectSecond, listener, stayOnFragment, soldListener, null);
    }

    public SellAddonsTask(FlowFragment context, boolean shouldDeselectPet, boolean deselectFirst, boolean deselectSecond, NoPaymentListener listener, boolean stayOnFragment, AddonSoldListener soldListener, ArrayList<PaymentFragment.OverrideMarker> overrideMarkers) {

        // Service and session are read from the fragment once here and used for the whole run.
        super(context.getActivity());
        mShouldDeselectPet = shouldDeselectPet;
        mDeselectFirst = deselectFirst;
        mDeselectSecond = deselectSecond;
        mFlowFragment = context;
        mBookingService = context.getBookingService();
        mBookingSession = context.getBookingSession();
        mStayOnFragment = stayOnFragment;
        mListener = listener;
        mSoldListener = soldListener;
        mOverrideMarkers = overrideMarkers;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            // sellPetSSR with null is used to clear the pet selection. Deselecting the second
            // journey needs at least two loc journeys, otherwise get(1) throws and the generic
            // catch records it.
            if (mShouldDeselectPet) {

                if (mDeselectFirst) {
                    mBookingService.sellPetSSR(mBookingSession, mBookingSession.locJourneys.get(0).locSSRSegments.get(0), null);
                }

                if (mDeselectSecond) {
                    mBookingService.sellPetSSR(mBookingSession, mBookingSession.locJourneys.get(1).locSSRSegments.get(0), null);
                }
            }

            // Must run before sellAddons, because bags removed from selectedSSRs are then never
            // sold.
            filterBagsForCombos();

            mBookingService.sellAddons(mBookingSession, mBookingSession.locJourneys);
            // The reload gives the passenger fees the fee numbers that the override requests below
            // need.
            mBookingService.getBookingFromState(mBookingSession);

            // Each unused marker that matches the passenger number, the fee's SSR code and the
            // journey or segment (via isFeeInIndex) sends one zero override and is marked used.
            if (mOverrideMarkers != null) {
                boolean needRefresh = false;
                for (Passenger pax : mBookingSession.getBooking().getPassengers()) {
                    for (PassengerFee fee : pax.getPassengerFees()) {


                        for (PaymentFragment.OverrideMarker marker : mOverrideMarkers) {
                            if (!marker.used) {
                                if (pax.getPassengerNumber() == marker.paxNum) {
                                    if (fee.getSSRCode() != null && fee.getSSRCode().equals(marker.ssrCode)) {
                                        if (isFeeInIndex(marker, fee)) {
                                            OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pax.getPassengerNumber(), BigDecimal.ZERO);
                                            mBookingService.overrideFee(mBookingSession, overrideParams);
                                            needRefresh = true;
                                            marker.used = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A second reload is only needed when at least one override was sent.
                if (needRefresh) {
                    mBookingService.getBookingFromState(mBookingSession);
                }
            }

            BookingAddonsHelper.refreshLocSegment(mBookingSession);

            // The third party fee is sold to read it back, kept on every segment and then cancelled again
            if (!(mFlowFragment instanceof ChangeFlightFragment) && isThirdPartyAvailable() && mBookingSession.locJourneys.get(0).locSSRSegments.get(0).thirdPartyFee == null) {
                // The fee is sold at amount 0 at the first segment's departure station, and the
                // booking is reloaded so the new 3RPT fee shows up in the passenger fees.
                mBookingService.sellFeeWithFeeCode(mBookingSession, "3RPT", 0, mBookingSession.locJourneys.get(0).locSSRSegments.get(0).segment.DepartureStation, "SellForPrice");

                mBookingService.getBookingFromState(mBookingSession);
                for (Passenger passen : mBookingSession.getBooking().getPassengers()) {
                    for (PassengerFee fee : passen.getPassengerFees()) {
                        if (fee.getFeeCode().equals("3RPT")) {
                            for (LocJourney journ : mBookingSession.locJourneys) {
                                for (LocSegment locSegment : journ.locSSRSegments) {
                                    locSegment.thirdPartyFee = fee;
                                    // The same fee object is assigned to every segment, so only
                                    // the first segment reached fills a missing reference. For a
                                    // first segment from stations A to B that reference is "AB",
                                    // and later segments see it as non-null.
                                    if (fee.getFlightReference() == null) {
                                        locSegment.thirdPartyFee.setFlightReference(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation);
                                    }
                                }
                            }
                            // Cancelled per passenger right after being copied, so the loc
                            // segments keep the fee details while the booking itself is not
                            // charged.
                            mBookingService.cancelFeeWithFeeNumber(mBookingSession, passen.getPassengerNumber(), fee.getFeeNumber());
                        }
                    }
                }
            }

            for (Passenger pax : mBookingSession.getBooking().getPassengers()) {
                for (PassengerFee fee : pax.getPassengerFees()) {
                    // Fees that must not be charged are overridden to zero
                    if (BookingAddonsHelper.payForBGB1(mBookingSession)) {
                        // When payForBGB1 holds, BZRO is zeroed; otherwise BGB1 is. In both cases
                        // the override is sent only when the summed service charges are non-zero.
                        if (fee.getFeeCode().equalsIgnoreCase("BZRO")) {
                            if (BookingCalculator.sumServiceCharges(fee.getServiceCharges()).compareTo(BigDecimal.ZERO) != 0) {
                                OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pax.getPassengerNumber(), BigDecimal.ZERO);
                                mBookingService.overrideFee(mBookingSession, overrideParams);
                            }
                        }
                    } else {
                        if (fee.getFeeCode().equalsIgnoreCase("BGB1")) {
                            if (BookingCalculator.sumServiceCharges(fee.getServiceCharges()).compareTo(BigDecimal.ZERO) != 0) {
                                OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pax.getPassengerNumber(), BigDecimal.ZERO);
                                mBookingService.overrideFee(mBookingSession, overrideParams);
                            }
                        }
                    }

                    // Codeshare flights carry the CRRB fee at zero rate
                    if (BookingHelper.isCodeShareFlight(mBookingSession.getBooking()) && fee.getFeeCode().equalsIgnoreCase("CRRB")) {
                        if (BookingCalculator.sumServiceCharges(fee.getServiceCharges()).compareTo(BigDecimal.ZERO) != 0) {
                            OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pax.getPassengerNumber(), BigDecimal.ZERO);
                            mBookingService.overrideFee(mBookingSession, overrideParams);
                        }
                    }

                    // Plus fares carry the CRRB fee at zero rate
                    if (FareHelper.isPlus(BookingHelper.getSelectedFare(mBookingSession.getBooking())) && fee.getFeeCode().equals("CRRB") &&
                            BookingCalculator.sumServiceCharges(fee.getServiceCharges()).compareTo(BigDecimal.ZERO) != 0) {
                        OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pax.getPassengerNumber(), BigDecimal.ZERO);
                        mBookingService.overrideFee(mBookingSession, overrideParams);
                    }
                }
            }

            for (Passenger pas : mBookingSession.getBooking().getPassengers()) {
                // Age is taken from the first type info's DOB, measured against the first
                // segment's STD. If yearsBetween gives 9 the three fees are zeroed whatever their
                // amount; at 10 they are kept.
                if (DateTimeHelper.yearsBetween(pas.getPassengerTypeInfos().get(0).getDOB(), mBookingSession.getBooking().getJourneys().get(0).Segments[0].STD) < 10) {
                    for (PassengerFee fee : pas.getPassengerFees()) {
                        if (fee.getFeeCode().equalsIgnoreCase("LMZT") || fee.getFeeCode().equalsIgnoreCase("LCUL") || fee.getFeeCode().equalsIgnoreCase("LMTY")) {
                            OverrideFeeRequest overrideParams = CheckinAddonsHelper.buildOverrideFeeRequest(fee.getFeeNumber(), pas.getPassengerNumber(), BigDecimal.ZERO);
                            mBookingService.overrideFee(mBookingSession, overrideParams);
                        }
                    }
                }
            }

            // The final reload makes the balance due read in onPostExecute reflect every override
            // above.
            mBookingService.getBookingFromState(mBookingSession);

        } catch (SoapFaultException soapFaultException) {

            // Returning here skips super.doInBackground; onPostExecute sees the stored fault
            // first.
            mSoapFaultException = soapFaultException;
            return null;

        } catch (Exception ex) {

            mException = ex;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // A stored fault takes precedence over any navigation.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            if (!mStayOnFragment) {
                // The booking flow always continues to payment, with no balance check.
                if (mFlowFragment instanceof BookingFragment) {
                    mFlowFragment.showFragment(BookingState.PAYMENT, true);
                    WelrarexAnalytics.getInstance().logAddons(mBookingSession.getBooking());
                    TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getBOOKING(), mBookingSession.getBooking(), mFlowFragment.getDefaultAnalyticsExtras());
                } else if (mFlowFragment instanceof ExtrasFragment) {
                    // Payment is shown only for a positive authorized balance. Zero or less calls
                    // mListener.skipPayment, so a listener is required whenever this path can run.
                    if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue().compareTo(BigDecimal.ZERO) > 0) {
                        mFlowFragment.showFragment(ExtrasState.PAYMENT, true);
                    } else {
                        mListener.skipPayment();
                    }
                    WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.MMB_ADDONS, null, mBookingSession.getBooking());
                    TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getEXTRAS(), mBookingSession.getBooking(), mFlowFragment.getDefaultAnalyticsExtras());
                } else if (mFlowFragment instanceof ChangeFlightFragment) {
                    if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue().compareTo(BigDecimal.ZERO) > 0) {
                        mFlowFragment.showFragment(ChangeFlightState.PAYMENT, true);
                    } else {
                        mListener.skipPayment();
                    }

                    WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.CHANGE_ADDONS, null, mBookingSession.getBooking());
                    TMAAnalytics.Companion.getInstance().logPassengers(mActivity, TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT(), mBookingSession.getBooking(), mFlowFragment.getDefaultAnalyticsExtras());
                }
            } else {
                // The sold listener is optional, and no navigation happens on this path.
                if (mStayOnFragment) {
                    if (mSoldListener != null)
                        mSoldListener.onAddonsSold();
                }
            }
        }
    }

    // Removes selected checked bags whose size is already covered by the checked bag of an applied combo
    private void filterBagsForCombos() {

        // Only the first journey's applied combos are checked. The first applicable SSR whose
        // addon is in the checked-bag category sets maxWeight, and the labelled break leaves both
        // loops at that point.
        List<LocJourney> locJourneys = mBookingSession.locJourneys;

        List<String> appliedCombos = FareComboHelper.getAppliedCombos(locJourneys.get(0));

        String maxWeight = "";

        loop:
        for (String key : appliedCombos) {
            for (FareComboSSR ssr : FareComboHelper.getComboForCode(key).SSRs) {

                // Any fragment other than BookingFragment is treated as the manage-booking flow.
                boolean isApplicable = FareComboHelper.isComboSSRApplicable(mBookingSession.getBooking(), ssr, mFlowFragment instanceof BookingFragment ? FlowType.BOOKINGFLOW : FlowType.MMBFLOW);

                if (isApplicable) {

                    Addon addon = AddonDAO.getAddon(ssr.code);

                    if (addon != null) {

                        if (addon.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                            maxWeight = addon.code;
                            break loop;
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(maxWeight)) {

            String regex = "[^0-9]";
            // Only the digits of the addon code are kept. Comparison happens only when exactly one
            // digit remains, so an empty result or a two-digit value like "10" leaves every
            // selection untouched.
            maxWeight = maxWeight.replaceAll(regex, "");

            if (maxWeight.length() == 1) {

                for (LocJourney locJourney : locJourneys) {
                    for (LocSegment seg : locJourney.locSSRSegments) {
                        Iterator<Map.Entry<String, LocSSR>> it = seg.selectedSSRs.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, LocSSR> entry = it.next();
                            // Keys for extra checked bags are skipped even though they also
                            // contain the checked-bag category name. The iterator's remove is used
                            // so the map can be changed while it is being walked.
                            if (entry.getKey().contains(AddonsCategory.CHECKED_IN_BAG.name()) && !entry.getKey().contains(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {

                                String maxSSR = entry.getValue().ssrCode.replaceAll(regex, "");

                                // Example: with a combo digit of 2, selected bags with digits 1 or
                                // 2 are removed and a 3 is kept.
                                if (maxSSR.length() == 1) {

                                    // A parse failure is swallowed, which leaves the entry in
                                    // place.
                                    try {
                                        if (Integer.valueOf(maxSSR) <= Integer.valueOf(maxWeight))
                                            it.remove();
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the fee's flight reference contains either the station pair of the
     * marker's whole journey, checked on each segment of that journey, or the station pair of the
     * marker's segment. For a journey A to C via B and marker segment 1, references containing
     * "AC" or "BC" match.
     */
    private boolean isFeeInIndex(PaymentFragment.OverrideMarker marker, PassengerFee fee) {
        int journeyIndex = 0;
        for (Object j : mBookingSession.getBooking().getJourneys()) {
            Journey journey = (Journey) j;
            int segmentIndex = 0;
            for (Segment fs : journey.Segments) {

                if (journeyIndex == marker.journeyIndex && fee.getFlightReference().contains(journey.getDepartureStationCode() + journey.getArrivalStationCode())) {
                    return true;
                }

                if (journeyIndex == marker.journeyIndex && segmentIndex == marker.segmentIndex && fee.getFlightReference().contains(fs.DepartureStation + fs.ArrivalStation)) {
                    return true;
                }

                segmentIndex++;
            }

            journeyIndex++;
        }

        return false;
    }

    /**
     * True only for MXN bookings whose first departure is at least 72 whole hours away in the
     * departure station's time. Integer division turns 71 hours 59 minutes into 71, which returns
     * false. Any exception also returns false.
     */
    private boolean isThirdPartyAvailable() {
        try {
            if (mBookingSession.getBooking() != null && mBookingSession.getBooking().getCurrencyCode().equals(Currency.MXN.name())) {
                long differnceMilis = CheckinGeneralHelper.getTimeLeftToDateInMillis(mBookingSession.getBooking().getJourneys().get(0).Segments[0].STD, StationDAO.getStation(mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation));
                long hours = (differnceMilis / 1000 / 60 / 60);
                if (hours > 71)
                    return true;
                else
                    return false;
            } else
                return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Called from the extras and change-flight paths when nothing is due, in place of the payment
     * screen.
     */
    public interface NoPaymentListener {

        void skipPayment();
    }

    /**
     * Called only when the task was created to stay on the current fragment.
     */
    public interface AddonSoldListener {

        void onAddonsSold();
    }
}
