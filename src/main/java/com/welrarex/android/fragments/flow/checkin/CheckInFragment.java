/*
 * Drives check-in as a sequence of CheckinState steps, creating a fragment for each step and
 * deciding which steps are shown. validateAddonsStep fills lists of passengers who lack carry-on,
 * checked baggage, infant bags or seats on the handled journey, and sets mShouldShowAddons from
 * them. goToStep then skips the addons step when that flag is false, and skips payment unless
 * mShouldShowPayment is set. Domestic bookings start at ADDONS instead of PASSENGERS and ignore
 * the Passengers tab. Tab clicks move only to states ordered before the current one, and back
 * presses step to an earlier state or restart the flow.
 */
package com.welrarex.android.fragments.flow.checkin;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.mmb.checkin.CheckInGetSSRAvailabilityForBookingTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.RefreshCheckinAddonsEvent;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsFragment;
import com.welrarex.android.ui.booking.payment.PaymentFragment;
import com.welrarex.android.fragments.flow.checkin.confirmation.CheckInConfirmationFragment;
import com.welrarex.android.fragments.flow.checkin.hazardous.HazardouzMaterialFragment;
import com.welrarex.android.fragments.flow.checkin.passengers.CheckInPassengerFragment;
import com.welrarex.android.fragments.flow.checkin.summary.CheckInSummaryFragment;
import com.welrarex.android.managemybooking.checkin.helper.CheckinAddonsHelper;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.Direction;
import com.welrarex.android.widgets.flow.BaseProgressView;
import com.welrarex.android.widgets.flow.CheckinProgressView;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

public class CheckInFragment extends FlowFragment<CheckinState> implements BaseProgressView.OnProgressTabClickListener<CheckinState> {
    /**
     * Whether the addons step is shown; validateAddonsStep recomputes it, and goToStep and
     * onBackPressed read it.
     */
    public boolean mShouldShowAddons = true;
    /**
     * Starts false and is not changed in this class; goToStep skips PAYMENT while it is false.
     */
    public boolean mShouldShowPayment = false;

    /**
     * Passengers still needing a seat, grouped by key as CheckinAddonsHelper returns them; rebuilt
     * on each RefreshCheckinAddonsEvent.
     */
    public HashMap<String, List<Passenger>> mPassengersWithoutSeats;
    public List<Passenger> mPassengersWithoutCarryon;
    public List<Passenger> mPassengersWithoutCheckedBaggage;

    public List<Passenger> mPassengersWithoutInfBags;

    public boolean mHasParsedInit = false;

    protected List<Passenger> mPassengers;

    public List<Passenger> getPassengers() {
        return mPassengers;
    }

    protected HashMap<String, String> mSeatsToBeWaived;
    /**
     * Index into the booking's journey list of the journey being checked in; getHandledJourney
     * uses it, and it is passed to the addons and confirmation fragments.
     */
    protected int mSelectedJourney;

    public void setPassengers(List<Passenger> passengers) {
        mPassengers = passengers;
    }

    public void setSeatsToBeWaived(HashMap<String, String> seatsToBeWaived) {
        mSeatsToBeWaived = seatsToBeWaived;
    }

    public HashMap<String, String> getSeatsToBeWaived() {
        return mSeatsToBeWaived;
    }

    @Override
    public int getLayoutForFlow() {
        return R.layout.fragment_checkin;
    }


    @Override
    protected String getTitleForActionBar() {
        return "Checkin";
    }


    @Override
    public void initDagger() {
        WelrarexApplication app = ((WelrarexApplication) getActivity().getApplication());
        // Dagger injects the session and booking-service fields here, the same fields that
        // CheckInFragment_MembersInjector writes.
        app.appComponent().inject(this);
    }

    @Override
    protected void initProgressView(View root) {
        mProgressView = (CheckinProgressView) root.findViewById(R.id.flow_progress_view);
        mProgressView.setOnBookingTabClickListener(this);
    }

    @Override
    public void onTabClicked(CheckinState tab) {
        // From payment, hazardous material or summary, tapping the Addons tab fetches SSR
        // availability again instead of navigating directly.
        if (mCurrentState == CheckinState.PAYMENT || mCurrentState == CheckinState.HAZARDOUSMATERIAL || mCurrentState == CheckinState.SUMMARY) {
            if (tab == CheckinState.ADDONS) {
                reloadAddons();
                return;
            }
        }
        // A domestic booking ignores the Passengers tab. Otherwise only tabs ordered before the
        // current state take effect, and none do once the current state is CONFIRMATION or later.
        if (tab != CheckinState.PASSENGERS || !BookingHelper.isDomesticFlight(mMMBSession.getBooking())) {
            if (tab.compareTo(mCurrentState) < 0 && mCurrentState.compareTo(CheckinState.CONFIRMATION) < 0) {
                goToStep(tab);
            }
        }
    }

    @Override
    public void onTabClicked(Direction direction) {
        if (mCurrentState != CheckinState.CONFIRMATION) {
            switch (direction) {
                case BACK:
                    if (mCurrentState == CheckinState.PASSENGERS && BookingHelper.isDomesticFlight(mMMBSession.getBooking()) && mCurrentState == CheckinState.ADDONS) {
                        break;
                    }
                    onBackPressed();
                    break;
                case FORWARD:
                    // Forward sends a click to the Next button in the current layout, so it
                    // behaves exactly like tapping Next.
                    mRoot.findViewById(R.id.btn_next).performClick();
                    break;
                default:
                    break;
            }
        }
    }

    public void reloadAddons() {
        CheckInGetSSRAvailabilityForBookingTask checkinAvailTask = new CheckInGetSSRAvailabilityForBookingTask(this);
        checkinAvailTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Addons visibility can be computed only after setPassengers has supplied a list;
        // otherwise mShouldShowAddons keeps its default of true.
        if (mPassengers != null)
            validateAddonsStep();

        if (BookingHelper.isDomesticFlight(mMMBSession.getBooking()))
            mHasParsedInit = true;
    }

    @Override
    protected boolean isLastStep() {
        return mCurrentState == CheckinState.CONFIRMATION;
    }

    @Override
    public void goToStep(CheckinState nextState) {
        switch (nextState) {
            case ADDONS:
                // A hidden step is skipped silently: the current fragment stays shown and no other
                // step is opened.
                if (mShouldShowAddons)
                    showFragment(nextState, true);
                break;
            case PAYMENT:
                if (mShouldShowPayment)
                    showFragment(nextState, true);
                break;
            default:
                showFragment(nextState, true);
                break;
        }
    }

    @Override
    protected Fragment initFragmentForState(CheckinState state) {
        switch (state) {
            case PASSENGERS:
                return new CheckInPassengerFragment();
            case ADDONS:
                return AddonsFragment.newInstance(mSelectedJourney);
            case SUMMARY:
                return new CheckInSummaryFragment();
            case HAZARDOUSMATERIAL:
                return new HazardouzMaterialFragment();
            case PAYMENT:
                return new PaymentFragment();
            case CONFIRMATION:
                return CheckInConfirmationFragment.newInstance(mMMBSession.getBooking(), mSelectedJourney);
            default:
                return null;
        }
    }


    public void checkInComplete() {
        ((ManageMyBookingActivity) getActivity()).checkInComplete();
    }

    @Override
    public void onBackPressed() {
        // Back order: payment goes to hazardous material, and summary goes to addons, or to
        // passengers when addons are hidden. Domestic addons, the first step, confirmation and a
        // missing booking all restart the flow. Any other state goes to the state with the
        // previous ordinal through goToStep, which does nothing if that state is a hidden addons
        // or payment step.
        if (mMMBSession != null && mMMBSession.getBooking() != null) {
            if (mCurrentState.equals(CheckinState.PAYMENT)) {
                goToStep(CheckinState.HAZARDOUSMATERIAL);
            } else if (mCurrentState.equals(CheckinState.SUMMARY)) {

                if (mShouldShowAddons)
                    goToStep(CheckinState.ADDONS);
                else
                    goToStep(CheckinState.PASSENGERS);
            } else if (BookingHelper.isDomesticFlight(mMMBSession.getBooking()) && mCurrentState == CheckinState.ADDONS) {
                restartFlow();
            } else if (mCurrentState.compareTo(CheckinState.PASSENGERS) > 0 && mCurrentState.compareTo(CheckinState.CONFIRMATION) < 0) {
                goToStep(CheckinState.values()[mCurrentState.ordinal() - 1]);
            } else {
                restartFlow();
            }
        } else {
            restartFlow();
        }
    }

    public void setHandledJourney(int handledJourney) {
        mSelectedJourney = handledJourney;
    }

    public Journey getHandledJourney() {
        // List.get throws when mSelectedJourney lies outside the journey list; the index defaults
        // to 0 until setHandledJourney is called.
        return mMMBSession.getBooking().getJourneys().get(mSelectedJourney);
    }

    @Subscribe
    public void handleCheckInShoppingCartUpdateEvent(MMBShoppingCartUpdateEvent event) {
        // Events may arrive while the fragment is detaching, so the cart text updates only when
        // the fragment is attached to a live activity and the cart menu exists.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && !isRemoving()) {
            if (mMenuItem != null && mCartFragment != null) {
                updateCartText();
            }
        }
    }

    @Subscribe
    public void handleRefreshCheckinAddonsEvent(RefreshCheckinAddonsEvent event) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && !isRemoving()) {
            // Only the seat list is rebuilt, always from the loc journey; the other lists and
            // mShouldShowAddons keep their earlier values.
            mPassengersWithoutSeats = CheckinAddonsHelper.getPassengersWithoutSeats(getBookingSession().locJourneyForJourney(getHandledJourney()), mPassengers);
        }
    }

    public void validateAddonsStep() {
        mPassengersWithoutCarryon = CheckinAddonsHelper.getPassengersWithoutCarryon(getBookingSession().getBooking(), getHandledJourney(), mPassengers);
        mPassengersWithoutCheckedBaggage = CheckinAddonsHelper.getPassengersWithoutCheckedBaggage(getBookingSession().getBooking(), getHandledJourney(), mPassengers);
        mPassengersWithoutInfBags = CheckinAddonsHelper.getPassengersWithoutInfantBags(getBookingSession().getBooking(), getHandledJourney(), mPassengers);
        // Seats come from the matching loc journey when locJourneys exist, and fall back to the
        // booking journey itself otherwise.
        if (getBookingSession().locJourneys != null) {
            mPassengersWithoutSeats = CheckinAddonsHelper.getPassengersWithoutSeats(getBookingSession().locJourneyForJourney(getHandledJourney()), mPassengers);
        } else {
            mPassengersWithoutSeats = CheckinAddonsHelper.getPassengersWithoutSeats(getHandledJourney(), mPassengers);
        }
        // Infant bags do not affect the flag, so passengers lacking only infant bags leave the
        // addons step hidden.
        mShouldShowAddons = mPassengersWithoutCarryon.size() > 0 || mPassengersWithoutSeats.size() > 0 || mPassengersWithoutCheckedBaggage.size() > 0;
    }

    public ManageMyBookingActivity getMMBActivity() {
        if (getActivity() != null)
            return (ManageMyBookingActivity) getActivity();
        else
            return null;
    }

    @Override
    public boolean isDuringBooking() {
        // The flow counts as in progress once any state has been set.
        return mCurrentState != null;
    }

    @Override
    protected void showContentFragment() {
        // The first entry picks the starting step, and later calls show the current state again.
        // Because showFragment is called directly, a domestic booking sees ADDONS even when
        // mShouldShowAddons is false.
        if (mCurrentState == null) {
            if (BookingHelper.isDomesticFlight(mMMBSession.getBooking())) {
                mCurrentState = CheckinState.ADDONS;
            } else {
                mCurrentState = CheckinState.PASSENGERS;
            }
        }
        showFragment(mCurrentState, false);
    }
}
