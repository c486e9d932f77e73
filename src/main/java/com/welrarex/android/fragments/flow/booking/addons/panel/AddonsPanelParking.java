/*
 * Builds the parking add-on panel from two shared child views, one for car quantity and one for
 * day selection, instead of per-passenger rows; each view receives this panel through initValues.
 * The parking SSR is read from the reference segment's selectedSSRs, under the first passenger's
 * key for the amount view and under index 0 for the day view. When a picker reports a pick, its
 * listener redraws the relevant title and the header, and the header shows parkingDaysAmount
 * rather than a passenger count.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.addonspicker.AddonsAmountPicker;
import com.welrarex.android.dialog.addonspicker.AddonsPickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelParking extends AddonsPanel {

    /**
     * Both views are null until addChildItemView runs, and each call to that method replaces them.
     */
    private AddonChildParkingView mDaySelectionView;
    private AddonChildParkingView mCarSelectionView;

    public AddonsPanelParking(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType addonsType) {
        super(fragment, locSegments, isInternational, addonsType, false, null);
        mLocSegment = locSegments.get(0);
        // The reference segment is chosen as in the other panels: skip the first segment if it
        // touches "TJX".
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    /**
     * Returns the zero form when there is no SSR or the amount is zero. Otherwise the car count is
     * the last character of the SSR code and the day count comes from parkingDaysAmount, with the
     * singular word only for "1". For example, a code ending in "2" with 3 days gives "2 cars & 3
     * days". A non-null SSR needs a non-null amount.
     */
    private String getParkingDaysTitle(LocSSR ssr, BigDecimal price) {
        if (ssr == null || price.compareTo(BigDecimal.ZERO) ==0) {
            return "0 " + mContext.getString(R.string.addons_parking_cars) + " & 0 " +
                    mContext.getString(R.string.addons_parking_days);
        } else {
            final String CAR_COUNT = ssr.ssrCode.substring(ssr.ssrCode.length() - 1);
            final String DAY_COUNT = mLocSegment.parkingDaysAmount.toString();

            return CAR_COUNT + " " + (CAR_COUNT.equalsIgnoreCase("1") ? mContext.getString(R.string.addons_parking_car) : mContext.getString(R.string.addons_parking_cars)) + " & " + DAY_COUNT + " " + (DAY_COUNT.equalsIgnoreCase("1") ? mContext.getString(R.string.addons_parking_day) : mContext.getString(R.string.addons_parking_days));
        }
    }

    /**
     * The passenger is ignored here. The car view is added before the day view, so it appears
     * first.
     */
    @Override
    protected void addChildItemView(final ViewGroup parent, final Passenger pax) {

        // Car quantity selection
        mCarSelectionView = new AddonChildParkingView(mContext, false);
        mCarSelectionView.initValues(this);
        parent.addView(mCarSelectionView);

        //Day selection
        mDaySelectionView = new AddonChildParkingView(mContext, true);
        mDaySelectionView.initValues(this);
        parent.addView(mDaySelectionView);
    }

    /**
     * The per-passenger overload does nothing; the panel drives the overload below, which takes an
     * isAmountLayout flag.
     */
    @Override
    protected void showSelectedItem(Passenger pax, TextView title, TextView price){}

    protected void showSelectedItem(TextView title, TextView price, boolean isAmountLayout) {
        if (isAmountLayout) {
            // The car-amount selection is stored under the first passenger's key.
            final LocSSR productSelected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));
            showSelectedAmountItem(title, price, productSelected);
        } else {
            // The day view's header names the station found by code "MEX" and clears the price.
            title.setText(mContext.getString(R.string.addons_parking_in_x, StationDAO.getName("MEX")));
            price.setText("");
            // The day entry uses the key overload that takes the index 0. The day view's title is
            // rewritten either way, and a null entry yields the zero title.
            LocSSR daySelected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, 0));
            if (daySelected != null && mDaySelectionView != null) {
                ((TextView) mDaySelectionView.findViewById(R.id.addons_child_item_price)).setText("");
                ((TextView) mDaySelectionView.findViewById(R.id.addons_child_item_title)).setText(getParkingDaysTitle(daySelected, mLocSegment.parkingDaysAmount));
            } else if(mDaySelectionView != null) {
                ((TextView) mDaySelectionView.findViewById(R.id.addons_child_item_price)).setText("");
                ((TextView) mDaySelectionView.findViewById(R.id.addons_child_item_title)).setText(getParkingDaysTitle(daySelected, mLocSegment.parkingDaysAmount));
            }
        }
    }

    /**
     * With no product the price is cleared and the zero title is shown. With a product the price
     * reads "included" only for MMB-included passengers and otherwise keeps its current text.
     */
    protected void showSelectedAmountItem(TextView title, TextView price, LocSSR productSelected){
        if(productSelected == null){
            price.setText("");
            title.setText(getParkingDaysTitle(productSelected, mLocSegment.parkingDaysAmount));
        } else {
            if(isMMBSelected(mLocSegment.passengers.get(0))){
                price.setText(R.string.addons_addon_included);
            }
            title.setText(getParkingDaysTitle(productSelected, mLocSegment.parkingDaysAmount));
        }
    }

    @Override
    protected void showPickerDialog(Passenger pax, TextView title, TextView price){}

    /**
     * In the amount layout with nothing chosen yet, the call hands off to the car view's own click
     * handling via performClick instead of opening the amount picker. Otherwise it opens the
     * amount picker, locked if the first passenger is restricted. The day layout opens the base
     * picker across all segments for the first passenger.
     */
    protected void showPickerDialog(final TextView title, final TextView price, final boolean isAmountLayout) {
        String txtName = mContext.getString(R.string.addons_category_name_parking);

        if (isAmountLayout) {
            final LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));

            if (selected == null) {
                mCarSelectionView.performClick();
            } else {
                AddonsAmountPicker.show(mFragment.getFragmentManager(), mLocSegment, txtName, mType, new OnAddonsPickedListener() {
                    @Override
                    public void onAddonsPicked() {
                        // After a pick, the same layout is redrawn and the header count is
                        // updated.
                        showSelectedItem(title, price, isAmountLayout);
                        updateGroupAmountIndicator();
                    }
                }, shouldRestrictSelection(mLocSegment.passengers.get(0)));
            }
        } else {
            AddonsPickerBase.show(mFragment.getFragmentManager(), mFragment, mLocSegments, mLocSegment.passengers.get(0), txtName, mType, true, new OnAddonsPickedListener() {
                @Override
                public void onAddonsPicked() {
                    showSelectedItem(title, price, isAmountLayout);
                    updateGroupAmountIndicator();
                }
            }, mInternational);
        }
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // For example, a 3-day booking shows "x 3".
        mGroupAmount.setText("x " + mLocSegment.parkingDaysAmount.toString());
    }
}
