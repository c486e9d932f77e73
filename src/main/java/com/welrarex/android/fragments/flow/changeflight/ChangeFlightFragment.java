/*
 * Runs the change-flight flow as a series of steps (search, select, addons, payment,
 * confirmation), each shown by a child fragment built in initFragmentForState. The back button and
 * the progress tabs move backward through the steps in the declaration order of ChangeFlightState.
 * Leaving payment for addons starts an SSR availability reload instead of a direct step change.
 * When the activity is created, the fragment sums the cheapest adult fare of each segment, or a
 * child fare as a fallback, into a depart total for the first journey and a return total for all
 * later journeys. Otto subscriptions refresh the cart menu.
 */
package com.welrarex.android.fragments.flow.changeflight;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.mmb.changeflight.ChangeFlightGetSSRAvailabilityTask;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.eventbus.ShoppingCartSelectFlightUpdateEvent;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsFragment;
import com.welrarex.android.ui.booking.payment.PaymentFragment;
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment;
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.Direction;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.shared.Amount;
import com.welrarex.android.utils.booking.BookingCalculator;
import com.welrarex.android.widgets.flow.BaseProgressView;
import com.welrarex.android.widgets.flow.ChangeFlightProgressView;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;

public class ChangeFlightFragment extends FlowFragment<ChangeFlightState> implements BaseProgressView.OnProgressTabClickListener<ChangeFlightState> {
    /**
     * Running totals built in onActivityCreated. The first journey feeds the depart total and
     * every later journey feeds the return total. Each Amount is replaced rather than changed in
     * place.
     */
    private Amount mMinimumDepartFare;
    private Amount mMinimumReturnFare;

    /**
     * Starts ChangeFlightGetSSRAvailabilityTask with this fragment. Callers use it in place of
     * goToStep when moving from payment back to addons.
     */
    private void reloadAddons() {
        new ChangeFlightGetSSRAvailabilityTask(this).execute();
    }

    public Amount getMinDepartPrice() {
        return mMinimumDepartFare;
    }

    public Amount getMinReturnPrice() {
        return mMinimumReturnFare;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.tab_title_book_flights);
    }

    @Subscribe
    public void handleShoppingCartUpdateEvent(ShoppingCartUpdateEvent event) {
        // The update runs only while the fragment is attached, not being removed, and its menu
        // item and cart fragment exist, so updateCartText always has views to write to.
        if (this.getActivity() != null && !this.getActivity().isFinishing() && this.isAdded() && !this.isRemoving() && mMenuItem != null && mCartFragment != null) {
            updateCartText();
        }
    }

    @Subscribe
    public void handleShoppingCartUpdateEventSelectFlight(ShoppingCartSelectFlightUpdateEvent event) {
        if (this.getActivity() != null) {
            // Switches the cart to the cart booking, then invalidates the options menu so the
            // activity rebuilds it with the new flag.
            mUseCartBooking = true;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void initDagger() {
        ((WelrarexApplication) getActivity().getApplication()).appComponent().inject(this);
    }

    @Override
    public int getLayoutForFlow() {
        return R.layout.fragment_changeflight;
    }

    @Override
    protected void initProgressView(View root) {
        mProgressView = ((ChangeFlightProgressView) root.findViewById(R.id.flow_progress_view));
        mProgressView.setOnBookingTabClickListener(this);
    }

    @Override
    public boolean isDuringBooking() {
        // A null state counts as not booking. Every state other than SEARCH_FLIGHT counts as
        // booking.
        return mCurrentState != null && !mCurrentState.equals(ChangeFlightState.SEARCH_FLIGHT);
    }

    @Override
    protected boolean isLastStep() {
        return mCurrentState == ChangeFlightState.ORDER_CONFIRMATION;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset on every call so that a recreated activity does not add onto totals from an
        // earlier pass.
        mMinimumDepartFare = new Amount(BigDecimal.ZERO, "");
        mMinimumReturnFare = new Amount(BigDecimal.ZERO, "");

        boolean isDepartJourney = true;
        for (Journey journey : getBookingSession().getBooking().getJourneys()) {
            for (Segment segment : journey.Segments) {
                // The empty pax type also marks that no adult fare has been taken yet, so the
                // first adult fare is always kept.
                String paxType = "";
                // Each adult fare that matches is compared to the one kept so far, so the value
                // kept is the lowest adult fare found.
                BigDecimal cheapestFare = BigDecimal.ZERO;
                for (Fare fare : segment.Fares) {
                    for (PaxFare paxFare : fare.PaxFares) {
                        if (BookingPassengerHelper.isAdult(paxFare.PaxType)) {
                            BigDecimal adultFare = BookingCalculator.sumServiceCharges(paxFare.ServiceCharges);
                            if (paxType.isEmpty() || adultFare.compareTo(cheapestFare) < 0) {
                                cheapestFare = adultFare;
                                paxType = WelrarexPaxTypes.ADT.name();
                            }
                        }
                    }
                }

                // The child fallback runs when no adult fare was found or the lowest adult sum is
                // zero. BigDecimal.equals also compares scale, so a sum written as 0.00 does not
                // match ZERO here.
                if (cheapestFare.equals(BigDecimal.ZERO)) {
                    for (Fare fare : segment.Fares) {
                        for (PaxFare paxFare : fare.PaxFares) {
                            if (BookingPassengerHelper.isChild(paxFare.PaxType)) {
                                // Each matching child fare overwrites the previous one, so the
                                // last child fare in iteration order is kept, not the lowest.
                                cheapestFare = BookingCalculator.sumServiceCharges(paxFare.ServiceCharges);
                                paxType = WelrarexPaxTypes.CHD.name();
                            }
                        }
                    }
                }

                // Segment fares add up per journey. Example: cheapest adults of 40 and 30 on two
                // depart segments give a depart total of 70. The pax type stored is the one from
                // the last segment added.
                if (isDepartJourney) {
                    mMinimumDepartFare = new Amount(mMinimumDepartFare.getAmount().add(cheapestFare), paxType);
                } else {
                    mMinimumReturnFare = new Amount(mMinimumReturnFare.getAmount().add(cheapestFare), paxType);
                }
            }

            isDepartJourney = false;
        }
    }

    @Override
    public void onBackPressed() {
        // This assumes mCurrentState is already set, which showContentFragment ensures.
        if (mCurrentState.equals(ChangeFlightState.PAYMENT)) {
            reloadAddons();
        } else if (mCurrentState.compareTo(ChangeFlightState.SEARCH_FLIGHT) > 0 && mCurrentState.compareTo(ChangeFlightState.ORDER_CONFIRMATION) < 0) {
            // Steps back to the state declared just before the current one, for example from
            // ADDONS to the state before it. This depends on the enum order matching the flow
            // order.
            goToStep(ChangeFlightState.values()[mCurrentState.ordinal() - 1]);
        } else if (mCurrentState.equals(ChangeFlightState.SEARCH_FLIGHT)) {
            restartFlow();
        } else if (mCurrentState.equals(ChangeFlightState.ORDER_CONFIRMATION)) {
            restartFlow();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void showContentFragment() {
        // A fresh flow with no restored state starts at the search step.
        if (mCurrentState == null) {
            mCurrentState = ChangeFlightState.SEARCH_FLIGHT;
        }
        showFragment(mCurrentState, false);
    }

    @Override
    public void goToStep(ChangeFlightState state) {
        // Every state takes the single default branch.
        switch (state.ordinal()) {
            default:
                showFragment(state, true);
        }
    }

    @Override
    protected Fragment initFragmentForState(ChangeFlightState state) {
        switch (state) {
            case SEARCH_FLIGHT:
                return new SearchFlightFragment();
            case SELECT_FLIGHT:
                return new SelectFlightFragment();
            case ADDONS:
                return new AddonsFragment();
            case PAYMENT:
                return new PaymentFragment();
            case ORDER_CONFIRMATION:
                // The confirmation screen is built from the current booking, with null passed as
                // the second argument.
                return ConfirmationFragment.newInstance(getBookingSession().getBooking(), null);
            default:
                // States not listed get no fragment.
                return null;
        }
    }

    @Override
    public void onTabClicked(ChangeFlightState state) {
        // Moving from payment to addons goes through the SSR reload, as in onBackPressed.
        if (mCurrentState == ChangeFlightState.PAYMENT && state == ChangeFlightState.ADDONS) {
            reloadAddons();
        } else if (state.compareTo(mCurrentState) < 0 && mCurrentState.compareTo(ChangeFlightState.ORDER_CONFIRMATION) < 0) {
            goToStep(state);
        }
    }

    @Override
    public void onTabClicked(Direction direction) {
        if (mCurrentState != ChangeFlightState.ORDER_CONFIRMATION) {
            switch (direction) {
                case FORWARD: {
                    // Simulates a tap on the flow's next button, so the forward tab runs whatever
                    // that button's listener does for the current step.
                    mRoot.findViewById(R.id.btn_next).performClick();
                    break;
                }
                case BACK: {
                    // On the search step the back tab is ignored, so it never triggers the restart
                    // that onBackPressed performs there.
                    if (mCurrentState != ChangeFlightState.SEARCH_FLIGHT) {
                        onBackPressed();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return "";
    }
}
