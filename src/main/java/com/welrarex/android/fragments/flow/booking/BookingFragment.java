/*
 * Runs the flight booking flow as a series of BookingState steps, each shown by a child fragment
 * created in initFragmentForState. The back key, progress-tab taps and back/forward arrows all go
 * through onBackPressed, onTabClicked and goToStep, which use the enum's declaration order to
 * decide which step is earlier or previous. Leaving payment for addons reloads SSR availability
 * instead of switching step directly, unless the booking is hold-my-trip, where addons are
 * skipped. Third-party references or a payment transaction set by callers choose which
 * confirmation screen is built, and Otto events refresh the cart.
 */
package com.welrarex.android.fragments.flow.booking;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.booking.GetSSRAvailabilityForBookingTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.eventbus.ShoppingCartSelectFlightUpdateEvent;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsFragment;
import com.welrarex.android.fragments.flow.booking.passengers.PassengersFragment;
import com.welrarex.android.ui.booking.payment.PaymentFragment;
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment;
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.Direction;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReference;
import com.welrarex.android.widgets.flow.BaseProgressView;
import com.welrarex.android.widgets.flow.BookingProgressView;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.List;

public class BookingFragment extends FlowFragment<BookingState> implements BaseProgressView.OnProgressTabClickListener<BookingState> {

    /**
     * When non-null, confirmation is built with these references, taking precedence over
     * mTransaction.
     */
    private List<ThirdPartyReference> mTPPRefs;
    private BigDecimal holdMyTripFee;
    private CPDKPaymentTransaction mTransaction;

    /**
     * Starts an async SSR availability task bound to this fragment; no step change is made here.
     */
    private void reloadAddons() {
        new GetSSRAvailabilityForBookingTask(this).execute();
    }

    public BigDecimal getHoldMyTripFee() {
        return holdMyTripFee;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.tab_title_book_flights);
    }

    @Override
    public int getLayoutForFlow() {
        return R.layout.fragment_booking;}

    @Override
    protected void initProgressView(View view) {
        mProgressView = view.findViewById(R.id.flow_progress_view);
        ((BookingProgressView) mProgressView).setOnBookingTabClickListener(this);
    }


    @Override
    public void initDagger() {
        ((WelrarexApplication) getActivity().getApplication()).appComponent().inject(this);
    }

    /**
     * True once showContentFragment or a navigation call has set a state.
     */
    public boolean isActive() {
        return mCurrentState != null;
    }

    @Override
    protected boolean isLastStep() {
        return mCurrentState == BookingState.ORDER_CONFIRMATION;
    }

    @Override
    public void onBackPressed() {
        // Payment is handled before the generic case because hold-my-trip bookings go straight
        // back to passengers, skipping addons.
        if (mCurrentState.equals(BookingState.PAYMENT)) {
            if (BookingAddonsHelper.isHoldMyTrip(getBookingSession().getBooking())) {
                goToStep(BookingState.PASSENGER);
            } else {
                reloadAddons();
            }
        } else if (mCurrentState .compareTo(BookingState.SEARCH_FLIGHT) > 0
                &&  mCurrentState.compareTo(BookingState.ORDER_CONFIRMATION) < 0) {
            // For a state strictly between SEARCH_FLIGHT and ORDER_CONFIRMATION, the previous step
            // is the enum constant one ordinal lower; for example, if PASSENGER is declared right
            // after SELECT_FLIGHT, back from PASSENGER shows SELECT_FLIGHT.
            BookingState prevState = BookingState.values()[mCurrentState.ordinal() - 1];
            goToStep(prevState);
        } else if (mCurrentState.equals(BookingState.SELECT_FLIGHT)) {
            restartFlow();
        } else if (mCurrentState.equals(BookingState.ORDER_CONFIRMATION)) {
            restartFlow();
        } else {
            // SEARCH_FLIGHT, and any state declared before it, lands here, so back from the first
            // step closes the host activity.
            getActivity().finish();
        }
    }


    public void setHoldMyTripFee(BigDecimal holdMyTripFee) {
        this.holdMyTripFee = holdMyTripFee;
    }

    @Override
    public boolean isDuringBooking() {
        // The search step does not count as being in a booking; only later steps do.
        return mCurrentState != null && !mCurrentState.equals(BookingState.SEARCH_FLIGHT);
    }

    public void setTPPRefs(List<ThirdPartyReference> list) {
        mTPPRefs = list;
    }

    public void setCPDKTransaction(CPDKPaymentTransaction transaction) { mTransaction = transaction; }

    @Override
    protected void showContentFragment() {
        // On first display the flow starts at search; a state already set is shown again
        // unchanged.
        if (mCurrentState == null) {
            mCurrentState = BookingState.SEARCH_FLIGHT;
        }
        showFragment(mCurrentState, false);
    }

    @Override
    public void goToStep(BookingState state) {

        // Going to search restarts the whole flow instead of pushing the search fragment.
        switch (state) {
            case SEARCH_FLIGHT:
                restartFlow();
                break;
            default:
                showFragment(state, true);
                break;
        }

    }

    @Override
    protected Fragment initFragmentForState(BookingState state) {
        // Only the presence of the list matters, so an empty list still selects the third-party
        // confirmation.
        if (mTPPRefs != null)
            return initFragmentForState(state, true);
        else
            return initFragmentForState(state, false);
    }

    @Subscribe
    public void handleShoppingCartUpdateEvent(ShoppingCartUpdateEvent event) {
        // Ignores events that arrive after the activity is gone or finishing, or while the
        // fragment is detached or being removed.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (isAdded() && !isRemoving()) {
            // The cart text is updated only once the menu item and cart fragment exist.
            if (mMenuItem != null && mCartFragment != null) {
               updateCartText();
            }
        }
    }

    @Subscribe
    public void handleShoppingCartUpdateEventSelectFlight(ShoppingCartSelectFlightUpdateEvent event) {
        if (getActivity() != null) {
            // Switches the cart to the booking cart and rebuilds the options menu so it is shown.
            mUseCartBooking = true;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onTabClicked(BookingState state) {

        BookingState targetState = state;
        // A payment-to-addons tap behaves like the back key: ignored for hold-my-trip, otherwise
        // addons are reloaded.
        if (mCurrentState == BookingState.PAYMENT && targetState == BookingState.ADDONS) {
            if (BookingAddonsHelper.isHoldMyTrip(getBookingSession().getBooking())) return;
            reloadAddons();

        } else if ((targetState.compareTo(mCurrentState) < 0)
        && mCurrentState.compareTo(BookingState.ORDER_CONFIRMATION) < 0) {
            goToStep(targetState);
        }
    }

    @Override
    public void onTabClicked(Direction direction) {

        // Arrows are ignored on confirmation, and BACK does nothing on the search step.
        if( mCurrentState != BookingState.ORDER_CONFIRMATION) {
            switch (direction) {
                case BACK:
                    if( mCurrentState != BookingState.SEARCH_FLIGHT )
                        onBackPressed();
                    break;
                case FORWARD:
                    // FORWARD simulates a tap on the current step's next button, so that step's
                    // own handler validates and advances.
                    mRoot.findViewById(R.id.btn_next).performClick();
                    break;
            }
        }
    }

    /**
     * Returns null for any state without a case; the flag picks third-party confirmation before
     * the transaction, then the plain confirmation.
     */
    protected Fragment initFragmentForState(BookingState state, boolean tppRefs) {
        Fragment fragment = null;
        switch (state) {
            case SEARCH_FLIGHT:
                fragment = new SearchFlightFragment();
                // Pass extras to fragment
                if (getArguments() != null && getArguments().containsKey("depstation")) {
                    fragment.setArguments(getArguments());
                }
                break;
            case SELECT_FLIGHT:
                fragment = new SelectFlightFragment();
                break;
            case PASSENGER:
                fragment = new PassengersFragment();
                break;
            case ADDONS:
                fragment = new AddonsFragment();
                break;
            case PAYMENT:
                fragment = new PaymentFragment();
                break;
            case ORDER_CONFIRMATION:
                if (tppRefs) {
                    fragment = ConfirmationFragment.newInstance(getBookingSession().getBooking(), null, mTPPRefs, null);
                }
                else if (mTransaction != null) {
                    fragment = ConfirmationFragment.newInstance(getBookingSession().getBooking(), null, null, mTransaction);
                }
                else {
                    fragment = ConfirmationFragment.newInstance(getBookingSession().getBooking(), null);
                }
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return "";
    }
}
