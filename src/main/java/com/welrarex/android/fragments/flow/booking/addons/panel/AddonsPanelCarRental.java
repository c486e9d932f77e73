/*
 * Shows a single car-rental row and opens a travel-commerce picker for choosing a car. The chosen
 * car is read from the booking session through TravelCommerceHelper.getSelectedCar, so the title,
 * price and header count all reflect one booking-wide choice rather than a per-passenger one.
 * After a pick, the listener redraws the row, recounts and posts a ShoppingCartUpdateEvent.
 * refresh redraws the same row from the saved container whenever it is called.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.addonspicker.AddonsTravelCommercePickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ShoppingCartUpdateEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.shared.Amount;

import java.util.List;

public class AddonsPanelCarRental extends AddonsPanel {

    /**
     * Text view of the custom child row that receives the description line, separate from the
     * title view passed into showSelectedItem.
     */
    private TextView mTxtTitle;

    /**
     * Parent saved by addChildItemView so that refresh can find the row later; refresh depends on
     * a row having been added first.
     */
    private ViewGroup mContainer;

    public AddonsPanelCarRental(Fragment fragment, List<LocSegment> locSegmentList, boolean isOutbound, AddonsType addonsType) {
        super(fragment, locSegmentList, isOutbound, addonsType);
    }

    /**
     * Returns the first SSR segment of the second journey when the session holds more than one
     * journey, and null for a single journey, a missing session or a detached fragment.
     */
    private LocSegment getReturnSegment() {
        if (mFragment.getActivity() != null) {
            BookingSession bookingSession = ((FlowActivity) mFragment.getActivity()).getBookingSession();

            if (bookingSession != null) {
                List<LocJourney> locJourneys = bookingSession.locJourneys;
                if (locJourneys != null && locJourneys.size() > 1) {
                    return bookingSession.locJourneys.get(1).locSSRSegments.get(0);
                }
            }
        }

        return null;
    }

    @Override
    protected void showPickerDialog(final Passenger passenger, final TextView txtTitle, final TextView txtPrice) {
        // Restricted passengers get no picker, and a host that is present but not a MainActivity
        // returns before the picker opens.
        final String categoryName = mContext.getString(R.string.addons_category_name_travel_commerce_cars);

        if (shouldRestrictSelection(passenger)) {
            return;
        }

        if ((mFragment.getActivity() != null)
                && !(mFragment.getActivity() instanceof MainActivity)) {
            return;
        }

        showPicker(passenger, txtTitle, txtPrice, categoryName);
    }

    public void showPicker(final Passenger passenger, final TextView txtTitle,
                                  final TextView txtPrice, final String categoryName ) {


        // Passes this segment and the return segment, which may be null, along with the booking
        // session from the FlowActivity host.
        AddonsTravelCommercePickerBase
                .show(mFragment.getFragmentManager(), mFragment,
                        mLocSegment,
                        getReturnSegment(),
                        passenger, categoryName,
                        mType, new OnAddonsPickedListener() {
                            @Override
                            public void onAddonsPicked() {
                                showSelectedItem(passenger, txtTitle, txtPrice);
                                updateGroupAmountIndicator();
                                BusProvider.getInstance().post(new ShoppingCartUpdateEvent());
                            }
                        }, ((FlowActivity)mFragment.getActivity()).getBookingSession());
    }

    @Override
    protected void addChildItemView(ViewGroup parentView, Passenger passenger) {
        // Each call overwrites the container and the description view, so both point at the last
        // row built.
        mContainer = parentView;
        final AddonCustomChildViewBase addonCustomChildView = new AddonCustomChildViewBase(mContext);
        mTxtTitle = addonCustomChildView.getTxtTitleView();

        addonCustomChildView.initValues(this,
                passenger,
                mContext.getString(R.string.addons_category_description_travel_commerce_cars_not_selected_description));
        // Hides the parent's addons_child_info view before adding the custom row.
        parentView.findViewById(R.id.addons_child_info).setVisibility(View.GONE);
        parentView.addView(addonCustomChildView);
    }

    public BookingComponent getSelectedItem() {
        if (mFragment.getActivity() != null) {
            return TravelCommerceHelper.getSelectedCar(((FlowActivity)mFragment.getActivity()).getBookingSession());
        }
        return null;
    }

    public void refresh() {
        // Takes child index 1 of the saved container, so the custom row must sit second; the
        // redraw always uses the segment's first passenger.
        View childAt = mContainer.getChildAt(1);

        final TextView txtTitle = (TextView) childAt.findViewById(R.id.addons_child_item_title);
        final TextView txtPrice = (TextView) childAt.findViewById(R.id.addons_child_item_price);

        if (txtTitle != null) {
            showSelectedItem(mLocSegment.passengers.get(0), txtTitle, txtPrice);
        }

        updateGroupAmountIndicator();
    }

    @Override
    protected void showSelectedItem(Passenger passenger, TextView txtTitle, TextView txtPrice) {
        // Leaves the views untouched when there is no segment or no selection map.
        if (mLocSegment == null || mLocSegment.selectedSSRs == null) {
            return;
        }

        final BookingComponent selectedCar = getSelectedItem();
        String title;
        String description;

        // With a car chosen, the title is its itemDescription and the description is the pay-later
        // text; otherwise both come from the not-selected strings.
        if (selectedCar != null) {
            title = selectedCar.itemDescription;
            description = mContext.getString(R.string.travel_commerce_picker_pay_later);
        } else {
            title = mContext.getString(R.string.addons_category_description_travel_commerce_cars_not_selected_title);
            description = mContext.getString(R.string.addons_category_description_travel_commerce_cars_not_selected_description);
        }
        txtTitle.setText(title);
        mTxtTitle.setText(description);

        // The included text wins when isMMBSelected holds for the first passenger; otherwise the
        // component's price is shown in its own currency code, or a blank when no car is chosen.
        if (isMMBSelected(this.mLocSegment.passengers.get(0))) {
            txtPrice.setText(R.string.addons_addon_included);
        } else if (selectedCar != null) {
            Amount amount = TravelCommerceHelper.getPriceForComponent(selectedCar);
            txtPrice.setText(Helpers.getFullPriceString(amount.getAmount(), amount.getCurrencyCode()));
        } else {
            txtPrice.setText("");
        }
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // The count is only ever 0 or 1 because one car covers the whole booking, and a detached
        // fragment shows 0.
        if ((mFragment.getActivity() != null)
                && (TravelCommerceHelper.getSelectedCar(((FlowActivity)mFragment
                .getActivity()).getBookingSession()) != null)) {
            mGroupAmount.setText("x 1");
        } else {
            mGroupAmount.setText("x 0");
        }
    }
}
