/*
 * Runs the add-ons step of the booking, manage-booking, change-flight and check-in flows. It
 * builds a header, a tab fragment and a view pager of per-journey add-on pages. When the user
 * moves on, it checks pet seats and, for change-flight and check-in, seat assignments, then starts
 * a sell task. While resumed it listens on the event bus for insurance, combo, environment, cart
 * and tab events, updates each LocSegment's selectedSSRs map and the session's cart booking, and
 * posts cart-refresh events. mLockedAt restricts the screen to one journey, and
 * isReturnJourneyShownAlready is stored across instances under the "addonswarning" preference.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.ReassignAllSeatsTask;
import com.welrarex.android.async.booking.SellAddonsTask;
import com.welrarex.android.async.mmb.QuickCommitTask;
import com.welrarex.android.async.mmb.checkin.CheckinSellAddonsTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.eventbus.AddInsuranceEvent;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.eventbus.ChangeComboEvent;
import com.welrarex.android.eventbus.ChangeEnvironmentEvent;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.RefreshCleanSkyEvent;
import com.welrarex.android.eventbus.RefreshComboEvent;
import com.welrarex.android.eventbus.RefreshInsuranceEvent;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.eventbus.SeatsRefreshedEvent;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.TabSelectedEvent;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.managemybooking.extras.ExtrasGeneralHelper;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.widgets.addonstab.AddonsTabbarLayout;
import com.welrarex.android.widgets.flow.BookingControls;

import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the sell task's two callbacks: skipPayment runs a quick commit, and onAddonsSold
 * refreshes the cart summary for the host flow.
 */
public class AddonsFragment extends BaseFlowFragment implements SellAddonsTask.NoPaymentListener, SellAddonsTask.AddonSoldListener {
    private AddonsPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Set to true once the return journey has been shown or the user declined the return-journey
     * prompt. onCreate loads it from the "addonswarning" preference and onPause saves it there, so
     * the prompt stays suppressed for later instances too.
     */
    private boolean isReturnJourneyShownAlready = false;
    private FlowType mCurrentFlow;
    private AddonsPagerHeader mHeader;
    private AddonsTabFragment mTabFragment;
    /**
     * -1 means both journeys can be browsed from the header. 0 or 1 marks the header locked and
     * makes the header previous/next buttons do nothing. With 1, the header shows journey 1 and
     * the pager starts on item 1.
     */
    private int mLockedAt = -1;
    private AddonsTabbarLayout mAddonsTabbar;

    /**
     * When combos are available for this flow, navigation goes through the tab fragment's
     * selectTab (tabs 0 to 2) instead of setting the pager item directly.
     */
    private boolean comboShown() {
        return FareComboHelper.isAnyCombosAvailable(getBookingSession(), mCurrentFlow);
    }

    /**
     * Builds the return-journey prompt from journey index 1: the first segment's departure and the
     * last segment's arrival, so a connection A→B, B→C reads as A to C. btn_next calls it only
     * after the pager reports more than one journey.
     */
    private String getDialogDescription() {
        LocJourney locJourney = getBookingSession().locJourneys.get(1);
        String dep = locJourney.locSSRSegments.get(0).segment.DepartureStation;
        String arr = locJourney.locSSRSegments.get(locJourney.locSSRSegments.size() - 1).segment.ArrivalStation;

        return getString(R.string.addons_select_addons_for_journey_dialog_description, StationDAO.getName(dep), StationDAO.getName(arr));
    }

    private void initBookingControls(View view) {
        BookingControls controls = (BookingControls) view.findViewById(R.id.booking_controls);
        controls.setOnPrevClickListener(this);
        controls.setOnNextClickListener(this);
    }

    /**
     * The header is always initialised on journey 0. When locked at 1, the title and subtitle are
     * then overwritten with journey 1's text. Either lock value sets the header locked.
     */
    private void initHeaderLayout(View view) {
        mHeader = (AddonsPagerHeader) view.findViewById(R.id.addons_header);
        mHeader.initControllers(0, ((FlowActivity)getActivity()).getBookingSession().locJourneys);
        mHeader.setMyOnClickListener(this);
        mHeader.setTitle(mHeader.getHeaderTitleText(getBookingSession().locJourneys.get(0)));
        mHeader.setSubTitle(mHeader.getHeaderSubTitleText(getBookingSession().locJourneys.get(0)));
        if(mLockedAt == 1){
            mHeader.setTitle(mHeader.getHeaderTitleText(getBookingSession().locJourneys.get(1)));
            mHeader.setSubTitle(mHeader.getHeaderSubTitleText(getBookingSession().locJourneys.get(1)));
            mHeader.setLocked(true);
        }
        else if(mLockedAt == 0){
            mHeader.setLocked(true);
        }
    }

    /**
     * The tab fragment always starts at position 0 and swaps in with no-op animations.
     * commitAllowingStateLoss lets the replace go through even after state has been saved.
     */
    private void initTabFragment() {
        mTabFragment = AddonsTabFragment.newInstance(0, mCurrentFlow);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.none, R.anim.none, R.anim.none, R.anim.none);
        ft.replace(R.id.addons_tab_container, mTabFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Sells the current selection while the user switches to the return journey. A journey's pets
     * are validated only if a pet SSR is sold on its first segment and, in manage-booking, the pet
     * was not already in the original booking. If either journey fails, the task gets the first
     * flag set plus the per-journey failure flags; otherwise all three flags are false.
     */
    private void lightSellAddons() {

        boolean isFirstPetInvalid = false;
        boolean isSecondPetInvalid = false;

        if (isPetSelected(getBookingSession().locJourneys.get(0)) && !(mCurrentFlow == FlowType.MMBFLOW && petSelectedInBooking(0))) {
            isFirstPetInvalid = !validatePets(getBookingSession().locJourneys.get(0));
        }

        // The second journey is checked only when the session has one, so one-way bookings skip
        // it.
        if (getBookingSession().locJourneys.size() > 1 && isPetSelected(getBookingSession().locJourneys.get(1)) && !(mCurrentFlow == FlowType.MMBFLOW && petSelectedInBooking(1))) {
            isSecondPetInvalid = !validatePets(getBookingSession().locJourneys.get(1));
        }

        if (!isFirstPetInvalid && !isSecondPetInvalid) {
            new SellAddonsTask(getFlowFragment(), false, false, false, null, true, this).execute();
        } else {
            new SellAddonsTask(getFlowFragment(), true, isFirstPetInvalid, isSecondPetInvalid, null, true, this).execute();
        }
    }

    /**
     * lockedAt is written straight to the field. If it is -1, onCreate replaces it with the value
     * from ExtrasGeneralHelper.getjourneyLock.
     */
    public static AddonsFragment newInstance(int lockedAt) {
        AddonsFragment fragment = new AddonsFragment();
        fragment.mLockedAt = lockedAt;
        return fragment;
    }

    /**
     * Routes the sale by host flow. Change-flight and check-in first require
     * validationAllHaveSeats, which shows its own alert and stops the sale on failure. Check-in
     * uses CheckinSellAddonsTask, which ignores the validation flags. Every other flow sells
     * directly with the given flags.
     */
    private void sellAddons(boolean finalValidation, boolean validatePetsInBookingStart,
                            boolean validatePetsInBookingEnd) {
        if(this.getFlowFragment() instanceof ChangeFlightFragment){//change flight
            if (validationAllHaveSeats()) {
                new SellAddonsTask(getFlowFragment(), finalValidation, validatePetsInBookingStart, this, validatePetsInBookingEnd).execute();
            }
        }else if(this.getFlowFragment() instanceof CheckInFragment){ //checkin
            if (validationAllHaveSeats()) {
                new CheckinSellAddonsTask(getFlowFragment()).execute();
            }
        }else {
            new SellAddonsTask(getFlowFragment(), finalValidation, validatePetsInBookingStart, this, validatePetsInBookingEnd).execute();
        }
    }

    /**
     * Moves the header to journey 0. In combo mode this selects tab 0; otherwise it sets pager
     * page 0.
     */
    private void showFirstJourney() {
        mHeader.setPosition(0);
        if(comboShown()){
            mTabFragment.selectTab(0);
        }
        else
            mViewPager.setCurrentItem(0);
    }

    /**
     * Sets the flag so the prompt in btn_next is not shown again. It then moves the header to the
     * last journey: tab 2 in combo mode, or the last pager page otherwise. Finally lightSellAddons
     * sells what was chosen so far.
     */
    private void showReturnJourney() {
        if(getBookingSession().locJourneys == null) return;

        isReturnJourneyShownAlready = true;
        mHeader.setPosition(getBookingSession().locJourneys.size() - 1);
        if(comboShown()){
            mTabFragment.selectTab(2);
        }
        else
            mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1);
        lightSellAddons();
    }

    /**
     * Walks the booking's journeys alongside locJourneys by the same index. For each segment not
     * touching TJX, every passenger in the matching LocSegment's initialSelectedSeats must still
     * have a PaxSeat. The first miss shows an alert with that passenger's name and returns false.
     * Example: if passengers 0 and 1 had seats but PaxSeats only holds passenger 0, the alert
     * names passenger 1.
     */
    private boolean validationAllHaveSeats() {

        int journeyIndex = 0;
        for (Journey journey: getBookingSession().getBooking().getJourneys()){
            int counter = 0;
            LocJourney locJourney = getBookingSession().locJourneys.get(journeyIndex);
            for (Segment currSegment: journey.Segments) {
                // counter advances only for segments not touching TJX, so the n-th such segment is
                // compared with locSSRSegments.get(n).
                if (!currSegment.ArrivalStation.equals("TJX") && !currSegment.DepartureStation.equals("TJX")) {
                    for (Integer currPaxNumber : locJourney.locSSRSegments.get(counter).initialSelectedSeats.keySet()) {
                        // A null PaxSeats array means nobody is seated, so the first passenger
                        // checked fails at once.
                        if (currSegment.PaxSeats == null) {
                            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title),
                                    getString(R.string.validation_passenger_x_no_seat_assigned, getNameForPax(currPaxNumber)),
                                    null).show();
                            return false;
                        } else {
                            boolean found = false;
                            for (PaxSeat currPaxSeat : currSegment.PaxSeats) {
                                if (currPaxSeat.getPassengerNumber() == currPaxNumber) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title),
                                        getString(R.string.validation_passenger_x_no_seat_assigned, getNameForPax(currPaxNumber)),
                                        null).show();
                                return false;
                            }
                        }
                    }
                    counter++;
                }
            }
            journeyIndex++;
        }

        // In check-in, each passenger being checked in also needs a seat on every non-TJX segment
        // of the handled journey. A null PaxSeats counts as no seat.
        if(getFlowFragment() instanceof CheckInFragment){
            List<Passenger> passList = ((CheckInFragment)getFlowFragment()).getPassengers();
            Journey dummyJourney = ((CheckInFragment)getFlowFragment()).getHandledJourney();

            // This loop uses the check-in fragment's passenger list instead of
            // initialSelectedSeats, so passengers who never had a seat are caught too.
            for(Passenger pass: passList){

                for(Segment currSegment: dummyJourney.Segments){
                    if (!currSegment.ArrivalStation.equals("TJX") && !currSegment.DepartureStation.equals("TJX")) {
                        boolean paxfound = false;
                        if (currSegment.PaxSeats != null) for (PaxSeat currSeat : currSegment.PaxSeats) {
                            if (currSeat.getPassengerNumber() == pass.getPassengerNumber()) {
                                paxfound = true;
                            }
                        }
                        if (!paxfound) {
                            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title),
                                    getString(R.string.validation_passenger_x_no_seat_assigned, getNameForPax(pass.getPassengerNumber())),
                                    null).show();
                            return false;
                        }
                    }
                }
            }

        }

        return true;
    }

    /**
     * Returns the first name from the passenger's first name entry with its first letter
     * upper-cased, e.g. "anna" becomes "Anna". Names of one character and null names are returned
     * unchanged. An unknown number falls back to its text, e.g. 3 gives "3".
     */
    public String getNameForPax(int paxNumber){
        for (Passenger currPass: getBookingSession().getBooking().getPassengers()) {
            if (currPass.getPassengerNumber() == paxNumber) {
                String firstname = currPass.getNames().get(0).getFirstName();
                if(firstname != null && firstname.length()>1){
                    return firstname.substring(0,1).toUpperCase() + firstname.substring(1);
                }else {
                    return firstname;
                }
            }
        }

        return String.valueOf(paxNumber);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_ADDONS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.addons_addons);
    }

    /**
     * Applies an insurance toggle for one passenger to every segment of every journey. Keys join
     * AddonsType.INSURANCE's name with the helper's segment/passenger key. Adding skips segments
     * that already hold insurance for that passenger. The cart itself is changed through posted
     * ChangeCartEvents, which handleUpdateCartContentEvent on this fragment receives while
     * registered. A single RefreshInsuranceEvent follows at the end.
     */
    @Subscribe
    public void handleAddInsurance(AddInsuranceEvent event){

        int paxNumber = event.paxNum;
        boolean insert = event.add;

        for(LocJourney currJourney: getBookingSession().locJourneys){
            for(LocSegment currSegment: currJourney.locSSRSegments){
                if(insert){//add
                    // On add, each insuranceList entry for this passenger is stored under the key
                    // and announced with a ChangeCartEvent marked true.
                    if(currSegment.selectedSSRs.get(AddonsType.INSURANCE.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment,paxNumber)) == null) {
                        for (LocSSR currLocSSR : currSegment.insuranceList) {
                            if (currLocSSR.passengerNumber == paxNumber) {
                                currSegment.selectedSSRs.put(AddonsType.INSURANCE.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, paxNumber), currLocSSR);

                                BusProvider.getInstance().post(new ChangeCartEvent(currSegment,currLocSSR,
                                        getBookingSession().getBooking().getPassengerByNumber(paxNumber), true));

                            }
                        }
                    }
                }else{//remove
                    // On remove, the stored SSR is kept so it can be passed to the cart event
                    // after its key is removed.
                    LocSSR currentSelectedSSR = currSegment.selectedSSRs.get(AddonsType.INSURANCE.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, paxNumber));

                    if(currentSelectedSSR != null){
                        LocSSR currSsrToDelete = currentSelectedSSR;
                        currSegment.selectedSSRs.remove(AddonsType.INSURANCE.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, paxNumber));

                        BusProvider.getInstance().post(new ChangeCartEvent(currSegment,currSsrToDelete,
                                getBookingSession().getBooking().getPassengerByNumber(paxNumber), false));

                    }
                }

            }
        }

        BusProvider.getInstance().post(new RefreshInsuranceEvent());
    }

    /**
     * Applies selling or removing a fare combo. It marks the combo SSRs as selected or unselected
     * per segment and passenger, records the combo in the cart as one dummy SSR, and adjusts the
     * per-type combo codes. It then refreshes the cart summary and may reassign seats.
     */
    @Subscribe
    public void handleComboChangedEvent(ChangeComboEvent event){
        // freeSeats is set when the combo offers free seating or has at least one free seat group.
        boolean freeSeats = false;
        if (event.mCombo.freeSeating || (event.mCombo.freeSeatGroups != null && event.mCombo.freeSeatGroups.size() > 0)) {
            freeSeats = true;
        }

        // seatsSelected is set if any segment of the booking has at least one PaxSeat. Together
        // with freeSeats it decides the seat reassignment at the end.
        boolean seatsSelected = false;
        for (Journey currJourney: getBookingSession().getBooking().getJourneys()){
            for (Segment currSegment: currJourney.Segments) {
                if (currSegment.PaxSeats != null && currSegment.PaxSeats.length > 0) {
                    seatsSelected = true;
                }
            }
        }

        if(event.mSell){//sell

            for(LocJourney currJourney: getBookingSession().locJourneys){
                for(LocSegment currSegment: currJourney.locSSRSegments){
                    // On sell, segments touching TJX are skipped.
                    if(currSegment.segment.DepartureStation.equals("TJX") || currSegment.segment.ArrivalStation.equals("TJX"))continue;
                    for(LocSSR currSsr: currSegment.combosList){
                        // Each combo SSR whose code matches the combo is stored under ssrCode plus
                        // the segment/passenger key, for the segment passenger with the same
                        // passenger number.
                        if(currSsr.ssrCode.equals(event.mCombo.comboCode)){
                            for(Passenger currPass: currSegment.passengers){
                                if(currSsr.passengerNumber == currPass.getPassengerNumber()){
                                    currSegment.selectedSSRs.put(currSsr.ssrCode+BookingAddonsHelper
                                            .getHashMapKey(currSegment.segment,currPass), currSsr);
                                }
                            }
                        }
                    }
                }
            }

            // The cart records the combo once: a dummy SSR with passenger number 0 on the first
            // segment of the first journey, for the booking's first passenger.
            LocSegment segment = getBookingSession().locJourneys.get(0).locSSRSegments.get(0);
            Passenger passenger = getBookingSession().getBooking().getPassengers().get(0);

            getBookingSession().getCartBooking().putSSR(getBookingSession(), segment,
                    BookingAddonsHelper.createDummySSR(event.mCombo.comboCode, 0, "", AddonsCategory.COMBO.name()), passenger, null);

            BusProvider.getInstance().post(new RefreshComboEvent(FareComboHelper.getAppliedCombos(getBookingSession())));

            // For each combo SSR that applies to this booking and flow and has a known addon, the
            // loop clears existing individual selections of the same kind. It removes them from
            // selectedSSRs, and from the cart for every passenger. It then stores the addon code
            // in selectedComboSSRs for its type.
            for (FareComboSSR comboSSR : event.mCombo.SSRs) {
                if (FareComboHelper.isComboSSRApplicable(getBookingSession().getBooking(), comboSSR, mCurrentFlow)) {
                    Addon addon = AddonDAO.getAddon(comboSSR.code);
                    if (addon == null) {
                        continue;
                    }
                    for(LocJourney currJourney: getBookingSession().locJourneys) {
                        for (LocSegment currLocSegment : currJourney.locSSRSegments) {

                            Iterator<Map.Entry<String, LocSSR>> it = currLocSegment.selectedSSRs.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, LocSSR> entryValue = it.next();
                                // An entry counts as the same kind when its key contains the
                                // addon's category or its SSR type name. For example, a key built
                                // from CHECKED_IN_BAG plus stations and passenger number matches
                                // an addon whose category is CHECKED_IN_BAG.
                                if (!entryValue.getKey().contains(addon.category) && !(BookingAddonsHelper.getSSRType(addon) != null && entryValue.getKey().contains(BookingAddonsHelper.getSSRType(addon).name()))) {
                                    continue;
                                }

                                for (Passenger passengerDeselect : getBookingSession().getBooking().getPassengers()) {
                                    getBookingSession().getCartBooking().removeSSR(getBookingSession(), currLocSegment, entryValue.getValue(), passengerDeselect);
                                }
                                // Removal goes through the iterator so the map can shrink while it
                                // is being walked.
                                it.remove();
                            }

                            // For checked bags, the per-passenger keys built from the category are
                            // removed as well.
                            if(addon.category != null && addon.category.equals(AddonsCategory.CHECKED_IN_BAG.name())){

                                for (Passenger passengerDeselectCheckIn : currLocSegment.passengers) {
                                    currLocSegment.selectedSSRs.remove(addon.category + BookingAddonsHelper.getHashMapKey(currLocSegment.segment, passengerDeselectCheckIn.getPassengerNumber()));
                                }

                            }

                            AddonsType addonType = BookingAddonsHelper.getSSRType(addon);
                            if (addonType != null) {
                                // Only the first code stored for a type is kept; later combo SSRs
                                // of the same type do not overwrite it.
                                if (!currLocSegment.selectedComboSSRs.keySet().contains(addonType)) {
                                    currLocSegment.selectedComboSSRs.put(addonType, addon.code);
                                }
                            }

                        }
                    }
                }
            }
        }else{//remove combo
            // On removal, reloadCheckIn records whether any applicable SSR of the combo was a
            // checked bag. If so, default bags are put back afterwards.
            boolean reloadCheckIn = false;
            for(LocJourney currJourney: getBookingSession().locJourneys){
                for(LocSegment currSegment: currJourney.locSSRSegments){
                    for(LocSSR currSsr: currSegment.combosList){
                        if(currSsr.ssrCode.equals(event.mCombo.comboCode)){
                            for(Passenger currPass: currSegment.passengers){
                                if(currSsr.passengerNumber == currPass.getPassengerNumber()){


                                    currSegment.selectedSSRs.remove(currSsr.ssrCode+BookingAddonsHelper
                                            .getHashMapKey(currSegment.segment,currPass));

                                    // The combo is looked up again by the SSR's code, and its SSR
                                    // list drives which per-type combo codes are dropped.
                                    FareCombo combo = FareComboHelper.getComboForCode(currSsr.ssrCode);

                                    for (FareComboSSR comboSSR : combo.SSRs) {
                                        if (FareComboHelper.isComboSSRApplicable(getBookingSession().getBooking(), comboSSR, mCurrentFlow)) {
                                            Addon addon = AddonDAO.getAddon(comboSSR.code);
                                            if (addon == null) {
                                                continue;
                                            }

                                            if(addon.category.equals(AddonsCategory.CHECKED_IN_BAG.name())){
                                                reloadCheckIn = true;
                                            }

                                            AddonsType addonType = BookingAddonsHelper.getSSRType(addon);
                                            if (addonType != null) {
                                                if (currSegment.selectedComboSSRs.keySet().contains(addonType)) {
                                                    currSegment.selectedComboSSRs.remove(addonType);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

            // Removes the same dummy SSR the sell branch added: same segment, same first
            // passenger, same combo code.
            LocSegment segment = getBookingSession().locJourneys.get(0).locSSRSegments.get(0);
            Passenger passenger = getBookingSession().getBooking().getPassengers().get(0);

            getBookingSession().getCartBooking().removeSSR(getBookingSession(), segment,
                    BookingAddonsHelper.createDummySSR(event.mCombo.comboCode, 0, "", AddonsCategory.COMBO.name()), passenger);

            // Puts a default checked bag back for every journey, segment and passenger:
            // getBagsAmountCode(0) when payForBGB1 holds, otherwise getBagsAmountCode(1). Each bag
            // is stored in selectedSSRs and then put into the cart.
            if(reloadCheckIn){
                for(LocJourney currJourney: getBookingSession().locJourneys){

                    String selectedBagCode = BookingAddonsHelper.payForBGB1(getBookingSession()) ? BookingAddonsHelper.getBagsAmountCode(0) : BookingAddonsHelper.getBagsAmountCode(1);
                    for (Passenger pax : getBookingSession().getBooking().getPassengers()) {
                        for (LocSegment segmentCurr : currJourney.locSSRSegments) {
                            LocSSR ssr = BookingAddonsHelper.createDummySSR(selectedBagCode, pax.getPassengerNumber(), null, AddonsCategory.CHECKED_IN_BAG.name());
                            segmentCurr.selectedSSRs.put(AddonsCategory.CHECKED_IN_BAG.name() + segmentCurr.segment.DepartureStation + segmentCurr.segment.ArrivalStation + pax.getPassengerNumber(), ssr);
                            getBookingSession().getCartBooking().putSSR(getBookingSession(), segmentCurr, ssr, pax, segmentCurr.selectedSSRs.get(AddonsType.CHECKED_IN_BAG.name() + BookingAddonsHelper.getHashMapKey(segmentCurr.segment, pax.getPassengerNumber())));
                        }
                    }

                }
            }

            BusProvider.getInstance().post(new RefreshComboEvent(FareComboHelper.getAppliedCombos(getBookingSession())));
        }

        // Here the cart event is chosen by flow type, while handleUpdateCartContentEvent and
        // onAddonsSold choose it by host fragment type.
        if(mCurrentFlow == FlowType.BOOKINGFLOW)
            BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
        else
            BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());



        // Seats are reassigned only when the combo carries free seating and the booking already
        // has seats. For example, a freeSeating combo on a booking with one PaxSeat runs the task,
        // and SeatsRefreshedEvent follows once it reports back.
        if (freeSeats && seatsSelected) {

            new ReassignAllSeatsTask(getFlowFragment().getFlowActivity(), new ReassignAllSeatsTask.OnSeatReassignedListener() {
                @Override
                public void onSeatReassigned() {
                    BusProvider.getInstance().post(new SeatsRefreshedEvent());
                }
            }).execute();
        }

    }

    /**
     * Maps tab positions to pager pages. When locked to journey 1 in check-in with combos
     * available, tab 0 opens page 1, tab 1 opens page 2, and other positions do nothing. Otherwise
     * the page equals the tab position.
     */
    @Subscribe
    public void handleTabSelectedEvent(TabSelectedEvent event){
        if(mLockedAt == 1 && this.getFlowFragment() instanceof CheckInFragment && FareComboHelper.isAnyCombosAvailable(getBookingSession(), getCurrentFlow(), this.getFlowFragment() instanceof CheckInFragment)){
            if(event.position == 0)
                mViewPager.setCurrentItem(1);
            else if(event.position == 1)
                mViewPager.setCurrentItem(2);
        }else
            mViewPager.setCurrentItem(event.position);
    }

    /**
     * Applies one ChangeCartEvent to the session's cart. An add passes mToReplace as the SSR being
     * replaced. Then the booking or manage-booking cart summary is refreshed, depending on the
     * host fragment type.
     */
    @Subscribe
    public void handleUpdateCartContentEvent(ChangeCartEvent event){
        if(event.mAddToCart)
            getBookingSession().getCartBooking().putSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax, event.mToReplace);
        else
            getBookingSession().getCartBooking().removeSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax);

        if(getFlowFragment() instanceof BookingFragment)
            BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
        else
            BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
    }

    /**
     * Applies an environment SSR toggle for one passenger. The stored key joins the ENVIRONMENT
     * category name with the segment/passenger key. The cart is changed directly here rather than
     * through ChangeCartEvent.
     */
    @Subscribe
    public void handleUpdateEnvironmentEvent(ChangeEnvironmentEvent event){

        if(event.mAddToCart){//add

            // segmentIndex is not reset per journey, so segmentIndex == 0 together with
            // journeyIndex == 0 means only the very first segment of the booking.
            int segmentIndex = 0;
            int journeyIndex = 0;

            for(LocJourney currJourney: getBookingSession().locJourneys){
                for(LocSegment currSegment: currJourney.locSSRSegments){
                    // The previous selection is read before any change so putSSR can replace it or
                    // removeSSR can drop it.
                    LocSSR old = currSegment.selectedSSRs.get(AddonsCategory.ENVIRONMENT.name() +BookingAddonsHelper.getHashMapKey(currSegment.segment,event.mPax)  );
                    for(LocSSR currLSSR: currSegment.cleanSkyList){
                        if(currLSSR.ssrCode.equals(event.mLocSSR.ssrCode)) {  //same type
                            if (currLSSR.passengerNumber == event.mPax.getPassengerNumber()) {  //same pax
                                if (currLSSR.departureStation.equals(currSegment.segment.DepartureStation)) {    //same segment

                                    // A matching CBOC entry is selected on every segment. A
                                    // matching CBOP entry is selected only on the first segment of
                                    // the first journey. For example, on a round trip with two
                                    // segments each way, CBOP lands on segment 0 of journey 0.
                                    if ((currLSSR.ssrCode.equals("CBOC")) || (currLSSR.ssrCode.equals("CBOP") && segmentIndex == 0 && journeyIndex == 0)) {   // add new env and replace
                                        currSegment.selectedSSRs.put(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, event.mPax), currLSSR);
                                        if (old != null)
                                            getBookingSession().getCartBooking().putSSR(getBookingSession(), currSegment, currLSSR, event.mPax, old);
                                        else
                                            getBookingSession().getCartBooking().putSSR(getBookingSession(), currSegment, currLSSR, event.mPax, null);
                                    } else if (currLSSR.ssrCode.equals("CBOP")) {   //old env has to go
                                        currSegment.selectedSSRs.remove(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, event.mPax));
                                        if (old != null) {
                                            getBookingSession().getCartBooking().removeSSR(getBookingSession(), currSegment, old, event.mPax);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    segmentIndex++;
                }
                journeyIndex++;
            }
        }else{//del
            for(LocJourney currJourney: getBookingSession().locJourneys){
                for(LocSegment currSegment: currJourney.locSSRSegments){
                    LocSSR old = currSegment.selectedSSRs.get(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, event.mPax));
                    if(old != null && old.ssrCode.equals(event.mLocSSR.ssrCode)){
                        currSegment.selectedSSRs.remove(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(currSegment.segment, event.mPax));
                        getBookingSession().getCartBooking().removeSSR(getBookingSession(),currSegment, old, event.mPax);
                    }
                }
            }
        }

        if(mCurrentFlow == FlowType.BOOKINGFLOW)
            BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
        else
            BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());

        BusProvider.getInstance().post(new RefreshCleanSkyEvent());

    }

    /**
     * Only the journey's first segment is checked for a sold pet SSR.
     */
    public boolean isPetSelected(LocJourney locJourney)
    {
            if(BookingAddonsHelper.isPetSSRSold(locJourney.locSSRSegments.get(0))){
                return true;
            } else {
                return false;
            }

    }

    /**
     * Builds the route text for the TJX notice. Each journey contributes the stations of its first
     * segment, or of its second segment when the first touches TJX, and journeys are joined with
     * the cbx_and string. For example, journeys [TJX→X, X→Y] and [Y→Z] give "X - Y", the joining
     * text, then "Y - Z". When a journey is locked, only that journey is described.
     */
    public String nonTJX(){
        String output = "";
        if(this.mLockedAt!=-1){
            return nonTJXLocked();
        }
        else{
            boolean first = true;
            for(Journey journeyCurr: getBookingSession().getBooking().getJourneys()){
                if(first){
                    if(!journeyCurr.Segments[0].DepartureStation.equals("TJX") && !journeyCurr.Segments[0].ArrivalStation.equals("TJX")){
                        output = journeyCurr.Segments[0].DepartureStation + " - " + journeyCurr.Segments[0].ArrivalStation ;
                    }
                    else{
                        output = journeyCurr.Segments[1].DepartureStation + " - " + journeyCurr.Segments[1].ArrivalStation ;
                    }
                }
                else{
                    if(!journeyCurr.Segments[0].DepartureStation.equals("TJX") && !journeyCurr.Segments[0].ArrivalStation.equals("TJX")){
                        output = output + getString(R.string.cbx_and) + journeyCurr.Segments[0].DepartureStation + " - " + journeyCurr.Segments[0].ArrivalStation ;
                    }
                    else{
                        output = output  + getString(R.string.cbx_and) + journeyCurr.Segments[1].DepartureStation + " - " + journeyCurr.Segments[1].ArrivalStation ;
                    }
                }

                first = false;
            }
            return output;
        }
    }

    /**
     * Applies the same first-or-second-segment rule to the single journey at mLockedAt. This
     * requires a second segment whenever the first one touches TJX.
     */
    public String nonTJXLocked(){
        String output = "";
        Journey journeyCurr = getBookingSession().getBooking().getJourneys().get(this.mLockedAt);
        if(journeyCurr.Segments[0].DepartureStation.equals("TJX") || journeyCurr.Segments[0].ArrivalStation.equals("TJX")){
            output = journeyCurr.Segments[1].DepartureStation + " - " + journeyCurr.Segments[1].ArrivalStation ;
        }else{
            output = journeyCurr.Segments[0].DepartureStation + " - " + journeyCurr.Segments[0].ArrivalStation ;
        }
        return output;
    }

    /**
     * The pager adapter is built here because it needs the activity and the session's journeys;
     * without them the flow restarts. Manage-booking posts a cart update so the summary is filled
     * at once. Booking flows where isUmnrWithoutSSR holds get an info dialog, and TJX bookings get
     * a notice listing routes from nonTJX.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null && getBookingSession().locJourneys != null){
            mPagerAdapter = new AddonsPagerAdapter(getActivity(), getChildFragmentManager(), getBookingSession().locJourneys, mCurrentFlow, mLockedAt!=-1, mLockedAt, getFlowFragment() instanceof CheckInFragment);
            mViewPager.setAdapter(mPagerAdapter);
            // When locked to journey 1, the pager opens on item 1.
            if(mLockedAt == 1)
                mViewPager.setCurrentItem(mLockedAt);

            if (mCurrentFlow == FlowType.MMBFLOW) {
                BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
            }

            if(mCurrentFlow == FlowType.BOOKINGFLOW && BookingHelper.isUmnrWithoutSSR(getBookingSession().getBooking())){
                WelrarexAlertDialog popUpInfo = new WelrarexAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.umnr_popup_description), getString(R.string.umnr_popup_continue), null);
                popUpInfo.show();
            }

            if(BookingHelper.isTJX(getBookingSession().getBooking())){
                WelrarexAlertDialog popUpInfo = new WelrarexAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.cbx_addons_modal, nonTJX()), getString(R.string.umnr_popup_continue), null);
                popUpInfo.show();
            }
        }
        else{
            getFlowFragment().restartFlow();
        }

    }

    /**
     * Called by the sell task after a sale. It refreshes the cart summary that matches the host
     * fragment.
     */
    @Override
    public void onAddonsSold() {
        if (getFlowFragment() instanceof BookingFragment) {
            BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
        } else {
            BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
        }
    }

    /**
     * mCurrentFlow must be set here, before any view or click code reads it. The lock from
     * ExtrasGeneralHelper is used only when newInstance left -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReturnJourneyShownAlready = WelrarexApplication.getApplicationPreferences().getBoolean("addonswarning", false);
        mCurrentFlow = getCurrentFlow();
        if(mLockedAt == -1)
            mLockedAt = ExtrasGeneralHelper.getjourneyLock(getBookingSession());
    }

    /**
     * The pager is always looked up, but the header, tabs and controls are set up only when the
     * session has journeys. Without journeys, onActivityCreated restarts the flow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_fragment_addons, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.addons_viewpager);

        if(getBookingSession().locJourneys != null){
        	initHeaderLayout(view);
            initTabFragment();
            initBookingControls(view);
        }

        return view;
    }

    /**
     * Unregistering here pairs with registration in onResume, so bus events are handled only while
     * the fragment is resumed. commit() writes the flag synchronously.
     */
    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonswarning", isReturnJourneyShownAlready).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    /**
     * Before any button is handled, a missing session or journey list shows an expiry dialog
     * instead.
     */
    @Override
    public void onSingleClick(View v) {
        if (getBookingSession() == null || getBookingSession().locJourneys == null) {
            // session is gone, ask the user to restart the flow
            new WelrarexAlertDialog(getActivity(), getString(R.string.session_handling_did_expire_title),
                    getString(R.string.session_handling_did_expire_description),
                    getString(R.string.session_handling_did_expire_button), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // RestartFlowEvent is posted on dismiss only while the activity is still alive
                    // and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        BusProvider.getInstance().post(new RestartFlowEvent());
                    }
                }
            }).show();
            return;
        }

        switch (v.getId()) {
            // Header arrows work only when no journey is locked.
            case R.id.addons_header_previous:
                if(mLockedAt == -1)
                    showFirstJourney();
                break;

            case R.id.addons_header_next:
                if(mLockedAt == -1)
                    showReturnJourney();
                break;

            case R.id.btn_previous:
                getFlowFragment().onBackPressed();
                break;
            // Next goes through stages. In combo mode on page 0, it selects tab 1 and stops.
            // Without combos, on page 0 with several journeys, it shows the return journey and
            // stops. Otherwise it runs the pet check, then the one-time return-journey prompt,
            // then the sale.
            case R.id.btn_next:
                if(comboShown()){
                    if(mViewPager.getCurrentItem() == 0){
                        mTabFragment.selectTab(1);
                        break;
                    }
                }
                else if(mViewPager.getCurrentItem() == 0 && getBookingSession().locJourneys != null && getBookingSession().locJourneys.size() > 1){
                    showReturnJourney();
                    break;
                }

                boolean isFirstPetInvalid = false;
                boolean isSecondPetInvalid = false;

                // Same pet rule as in lightSellAddons: new pet SSRs on a journey's first segment
                // must pass the seat check.
                if (isPetSelected(getBookingSession().locJourneys.get(0)) && !(mCurrentFlow == FlowType.MMBFLOW && petSelectedInBooking(0))) {
                    isFirstPetInvalid = !validatePets(getBookingSession().locJourneys.get(0));
                }

                if (getBookingSession().locJourneys.size() > 1 && isPetSelected(getBookingSession().locJourneys.get(1)) && !(mCurrentFlow == FlowType.MMBFLOW && petSelectedInBooking(1))) {
                    isSecondPetInvalid = !validatePets(getBookingSession().locJourneys.get(1));
                }

                if (isFirstPetInvalid || isSecondPetInvalid) {
                    // Final copies let the dialog listener capture the results.
                    final boolean isFirstPetInvalidFinal = isFirstPetInvalid;
                    final boolean isSecondPetInvalidFinal = isSecondPetInvalid;
                    WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(), getString(R.string.validation_invalid_seat_for_pet_on_board_title),
                            getString(R.string.validation_invalid_seat_for_pet_on_board_message), getString(R.string.validation_invalid_seat_for_pet_on_board_yes), getString(R.string.validation_invalid_seat_for_pet_on_board_no), null);
                    dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                        @Override
                        public void onOkClicked() {
                            // nothing to do, we don't proceed
                        }

                        // The cancel button is the one that proceeds: it sells with final
                        // validation on and passes which journeys failed the pet seat check.
                        @Override
                        public void onCancelClicked() {
                            sellAddons(true, isFirstPetInvalidFinal, isSecondPetInvalidFinal);

                        }
                    });
                    dialog.show();
                    break;
                }

                // Shown at most once per flag value. Confirming opens the return journey, which
                // also sets the flag and sells the current selection. Declining sets the flag and
                // sells with all checks off.
                if (mPagerAdapter.getJourneyCount() > 1 && !isReturnJourneyShownAlready) {
                    WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                            getString(R.string.addons_select_addons_for_journey_dialog_title),
                            getDialogDescription(),
                            getString(R.string.addons_select_addons_for_journey_dialog_yes),
                            getString(R.string.addons_select_addons_for_journey_dialog_no),
                            null);
                    dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                        @Override
                        public void onOkClicked() {
                            showReturnJourney();
                        }

                        @Override
                        public void onCancelClicked() {
                            isReturnJourneyShownAlready = true;
                            sellAddons(false, false, false);
                        }
                    });
                    dialog.show();
                    break;
                } else {
                    // we have only one journey or the user already decided on the return-journey for addons
                    sellAddons(false, false, false);
                    break;
                }
        }

    }

    /**
     * Returns true when the journey's first segment already held a PET_ON_BOARD SSR in its initial
     * selection, looked up under the first passenger's key. A null initial map gives false.
     */
    public boolean petSelectedInBooking(int journeyNumber){
        LocSegment segment = getBookingSession().locJourneys.get(journeyNumber).locSSRSegments.get(0);

        if(segment.initialSelectedSSRs !=null && segment.initialSelectedSSRs.get(AddonsType.PET_ON_BOARD.name() + BookingAddonsHelper.getHashMapKey(segment.segment,segment.passengers.get(0))) != null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reached through the NoPaymentListener interface; it commits the booking with
     * QuickCommitTask.
     */
    @Override
    public void skipPayment() {
        new QuickCommitTask(getFlowFragment()).execute();
    }

    /**
     * Delegates to BookingAddonsHelper using only the journey's first segment and the current
     * session.
     */
    public boolean validatePets(LocJourney locJourney) {
        return BookingAddonsHelper.isSeatSelectionSatisfactory(locJourney.locSSRSegments.get(0), getBookingSession());
    }

}
