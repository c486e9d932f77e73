/*
 * Base for a multi-step flow container that shows one child screen per enum state, a step progress
 * view, and a shopping cart panel with a price label in the action bar. Order matters:
 * onCreateView inflates the subclass layout and runs init to set up the progress view and cart
 * fragment. onActivityCreated then runs the subclass injection, computes the already-paid amount
 * for non-booking flows, and shows the first screen. showFragment swaps screens and invalidates
 * the menu, whose rebuild calls updateCartText. BookingFragment uses mSession, and every other
 * flow uses mMMBSession.
 */
package com.welrarex.android.fragments.flow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.BookingComponentCharge;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.shoppingcart.CartFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.shared.BookingReceipt;
import com.welrarex.android.widgets.flow.BaseProgressView;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * This abstract class is base for every flow to be done in this app. For example {@link BookingFragment}.
 * It has all functionality regarding flow.
 */
public abstract class FlowFragment<T> extends BaseFragment {
    public static final String TAG = "FlowFragment";
    /**
     * Receipt for the cart booking; it is rebuilt on each updateCartText call and read by the
     * posted tasks when they run.
     */
    protected BookingReceipt bookingReceipt;

    @Inject
    protected BookingService mBookingService;

    protected CartFragment mCartFragment;
    /**
     * showFragment casts T to Enum, so subclasses must use an enum type, and the order of its
     * constants decides the slide direction.
     */
    protected T mCurrentState;
    @Inject
    protected MMBSession mMMBSession;
    protected Menu mMenu;
    protected MenuItem mMenuItem;
    protected BaseProgressView<T> mProgressView;
    protected View mRoot;
    @Inject
    protected BookingSession mSession;

    private FlowFragment mThisFragment;
    /**
     * Amount already paid before new cart items were added; the cart label shows the receipt total
     * minus this value. It stays zero for BookingFragment, which never calls setInitialPrice, so
     * the full total is shown there.
     */
    private BigDecimal mPaidAmount = BigDecimal.ZERO;
    /**
     * Makes updateCartText compute the paid amount only once per instance.
     */
    private boolean mHasSetPaidAmount = false;

    /**
     * Read only for BookingFragment, where it picks whether the cart panel shows the cart booking
     * or the plain booking.
     */
    protected boolean mUseCartBooking = false;

    private void initCartFragment() {
        // The cart fragment goes into R.id.flow_frame through the child manager, so every flow
        // layout must contain that id.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mCartFragment = CartFragment.newInstance(this);
        transaction.replace(R.id.flow_frame, mCartFragment);
        transaction.commit();
    }

    public BookingService getBookingService() {
        return mBookingService;
    }

    public BookingSession getBookingSession() {
        // MMBSession must be a BookingSession subtype for this to compile, so both flows share one
        // return type.
        if (this instanceof BookingFragment) {
            return mSession;
        }

        return mMMBSession;
    }

    public abstract int getLayoutForFlow();

    public FlowActivity getFlowActivity() {
        return (FlowActivity) getActivity();
    }

    public abstract void goToStep(T state);

    public abstract void initDagger();

    protected abstract Fragment initFragmentForState(T state);

    protected abstract void initProgressView(final View root);

    /**
     * The progress view must exist before showFragment drives it, and the cart fragment must exist
     * before the menu or price code uses it.
     */
    public void init(final View root){
        mThisFragment = this;
        initProgressView(root);
        initCartFragment();
        setHasOptionsMenu(true);
    }

    protected abstract boolean isLastStep();

    public abstract boolean isDuringBooking();

    public void leaveFlow(){
        System.out.println("leave flow called");
        getFlowActivity().leaveFlow();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, after onCreateView and init, so injected fields are still null
        // during init; the price step below needs mMMBSession.
        initDagger();
        if (!(this instanceof BookingFragment)) {
            setInitialPrice();
        }
        showContentFragment();
    }

    public abstract void onBackPressed();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;

        // A rebuilt menu closes any open cart panel, so the panel and its arrow icon start out
        // matching.
        if (mCartFragment != null && mCartFragment.isCartShown()) {
            mCartFragment.hide();
        }

        Booking booking = null;
        if (this instanceof BookingFragment) {
            if (mSession != null) booking = mSession.getCartBooking();
        }
        else {
            if (mMMBSession != null) booking = mMMBSession.getCartBooking();

        }

        // The cart menu appears only when the cart booking has at least one journey and the flow
        // is not on its last step; otherwise the global menu is used.
        if (booking != null
                && booking.getJourneys().size() > 0 && !this.isLastStep()) {

            menu.clear();
            inflater.inflate(R.menu.booking_menu, menu);
            mMenuItem = menu.findItem(R.id.action_show_cart);
            updateCartText();

            // The item uses a custom action view, whose clicks do not reach onOptionsItemSelected
            // by themselves, so they are forwarded by hand.
            MenuItemCompat.getActionView(mMenuItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(mMenuItem);
                }
            });

        }
        else {
            inflater.inflate(R.menu.menu_global, menu);

            if(mCartFragment.isCartShown()){
                mCartFragment.hide();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutForFlow(), container, false);
        init(mRoot);
        return mRoot;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_show_cart){

            // The panel is toggled first so that the arrow below reflects the new state: up while
            // shown, down while hidden. Each toggle also logs a cart page view.
            mCartFragment.toggle();

            TextView menuTextView = (TextView) MenuItemCompat.getActionView(mMenu.findItem(R.id.action_show_cart));
            if(mCartFragment.isCartShown()){
                menuTextView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_common_cart,
                        0,
                        R.drawable.ic_common_dropdown_white_up,
                        0);
            } else{
                menuTextView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_common_cart,
                        0,
                        R.drawable.ic_common_dropdown_white,
                        0);
            }

            this.TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_SHOPPING_CART(), null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus registration lasts only from onResume to onPause, so events arrive only while
        // this fragment is resumed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    public void restartFlow(){
        if(getFlowActivity() != null) {
            getFlowActivity().restartFlow();
        }
    }

    public void restartFlowWithSessionPopup(){
        new WelrarexAlertDialog(getActivity(), getString(R.string.session_handling_did_expire_title), getString(R.string.session_handling_did_expire_description), getString(R.string.session_handling_did_expire_button), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog can outlive the screen, so the restart runs only if the activity is
                // still attached and not finishing.
                if(getActivity() != null && !getActivity().isFinishing()){
                    restartFlow();
                }
            }
        }).show();
    }

    /**
     * Sets the base price of what the customer paid before adding further cart items.
     */
    public void setInitialPrice(){
        // Only non-BookingFragment flows call this method, and for them getBookingSession returns
        // mMMBSession, so this null check covers the mMMBSession.getBooking reads below.
        if(getBookingSession().getBooking() == null){
            restartFlowWithSessionPopup();
            return;
        }

        // Sums every charge of the selected car, hotel and activities; a missing component or a
        // missing charge list adds nothing.
        BigDecimal paidPriceSum = BigDecimal.ZERO;
        BookingComponent car = TravelCommerceHelper.getSelectedCar(mMMBSession.getBooking());
        BookingComponent hotel = TravelCommerceHelper.getSelectedHotel(mMMBSession.getBooking());
        List<BookingComponent> activities = TravelCommerceHelper.getSelectedActivities(mMMBSession.getBooking());

        // Car
        if(car != null){
            if(car.bookingComponentCharges != null) {
                for (BookingComponentCharge charge : car.bookingComponentCharges) {
                    paidPriceSum = paidPriceSum.add(charge.chargeAmount);
                }
            }
        }

        // Hotel
        if(hotel != null){
            if(hotel.bookingComponentCharges != null) {
                for (BookingComponentCharge charge : hotel.bookingComponentCharges) {
                    paidPriceSum = paidPriceSum.add(charge.chargeAmount);
                }
            }
        }

        // Activities
        if(activities != null && activities.size() > 0) {
            for (BookingComponent activity : activities) {
                if(activity.bookingComponentCharges != null) {
                    for (BookingComponentCharge charge : activity.bookingComponentCharges) {
                        paidPriceSum = paidPriceSum.add(charge.chargeAmount);
                    }
                }
            }
        }


        // Paid = total cost − authorized balance due − extras charges. For a total of 500, a
        // balance due of 100 and car charges of 50 and 30, paid is 500 − 100 − 80 = 320.
        mPaidAmount = mMMBSession.getBooking().getBookingSum().getTotalCost()
                .subtract(mMMBSession.getBooking().getBookingSum().getAuthorizedBalanceDue())
                .subtract(paidPriceSum);

        mHasSetPaidAmount = true;



        // The null check lets the amount be stored even when there is no cart fragment.
        if(mCartFragment != null) {
            mCartFragment.setBasePrice(mPaidAmount);
        }
    }

    public void showFragment(T state, boolean animate){
        if (getActivity() == null) {
            return;
        }
        Fragment fragment;

        Enum e = (Enum) state;
        // The enum constant's name is the fragment tag, so a state's screen is reused from the
        // child manager when it is still present and created only otherwise.
        String tag = e.name();

        FragmentManager fragmentManager = getChildFragmentManager();
        fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null){
            fragment = initFragmentForState(state);
        }

        // initFragmentForState may return null; in that case nothing is shown and mCurrentState
        // stays unchanged, though the menu is still invalidated.
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            if (mCurrentState != null) {
                // Moving to an earlier constant slides in from the left and moving to a later one
                // slides in from the right. The same state, or the first state shown, gets no
                // custom animation.
                if (((Enum)mCurrentState).compareTo(e) > 0){
                    ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
                } else if (((Enum)mCurrentState).compareTo(e) < 0){
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                }
            }

            // commitAllowingStateLoss lets the swap go through after the activity has saved its
            // state, at the cost of the swap being lost on restore.
            ft.replace(R.id.container_flow, fragment, tag).commitAllowingStateLoss();

            if (animate) {
                mProgressView.animateToState(state);
            } else {
                mProgressView.setStateWithoutAnimation(state);
            }
            mCurrentState = state;
        }

        // Makes onCreateOptionsMenu run again, which picks the menu for the new step and refreshes
        // the cart label.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    protected String getTitleForActionBar() {
        return "Booking";
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return "";
    }

    protected abstract void showContentFragment();

    public void updateCartText(){
        // Without a session or booking, the expiry dialog is shown and nothing else in this method
        // runs.
        if(getBookingSession() == null || getBookingSession().getBooking() == null) {
            restartFlowWithSessionPopup();
            return;
        }

        if ( ! mHasSetPaidAmount && ! (this instanceof BookingFragment)) {
            setInitialPrice();
        }

        if(this instanceof BookingFragment) {
            // The receipt always comes from the cart booking, while the panel gets either the cart
            // booking or the plain booking, depending on mUseCartBooking.
            bookingReceipt = new BookingReceipt(mSession.getCartBooking());

            // Handler() binds to the calling thread's looper, and posted tasks run later in queue
            // order, so the panel update runs before the label task below.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(mUseCartBooking){
                        mCartFragment.updateBooking(mSession.getCartBooking(), bookingReceipt);
                    }else{
                        mCartFragment.updateBooking(mSession.getBooking(), bookingReceipt);
                    }
                }
            });

        }
        else {
            // Non-booking flows show the plain mMMBSession booking in the panel but price the
            // receipt from its cart booking.
            bookingReceipt = new BookingReceipt(mMMBSession.getCartBooking());

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mCartFragment.updateBooking(mMMBSession.getBooking(), bookingReceipt);
                }
            });

        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TextView actionView = (TextView)mMenuItem.getActionView();
                // The label is the receipt total minus the paid amount: a receipt of 450 with 320
                // already paid shows 130, in the receipt's currency.
                String fullPriceString = Helpers.getFullPriceString(bookingReceipt.getTotal().getAmount().subtract(mPaidAmount), bookingReceipt.getTotal().getCurrencyCode());

                // For a BookingFragment whose booking passes BookingAddonsHelper.isHoldMyTrip, the
                // cart fragment's hold price replaces the computed amount.
                if(mSession.getBooking() != null && mThisFragment instanceof BookingFragment && BookingAddonsHelper.isHoldMyTrip(mSession.getBooking())){
                    fullPriceString = mCartFragment.getHoldPrice();
                }

                actionView.setText(fullPriceString);
            }
        });
    }
}
