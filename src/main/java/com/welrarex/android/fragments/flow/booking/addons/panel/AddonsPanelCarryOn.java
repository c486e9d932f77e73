/*
 * Builds a toggle row per passenger for the carry-on add-on types and, on click, applies the
 * choice to every segment in mLocSegments at once. Each row finds the passenger's SSR in the
 * display segment's carryonList, taking CRB1 or CRP1 codes for preferential fares and any other
 * code otherwise; with no match, the row is left out. Rows for the MMB, combo, fare-included,
 * CRB1-with-CARRY_ON and codeshare cases are shown checked with no price and get no click handler.
 * The header counts passengers on the display segment who have either this type or CRP1 selected.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelCarryOn extends AddonsPanel {
    /**
     * When set, every row that reaches the codeshare check is shown checked, unpriced and not
     * clickable.
     */
    boolean mCodeshare = false;
    public AddonsPanelCarryOn(Fragment fragment, List<LocSegment> locSegmentList, boolean isOutbound, AddonsType addonsType, boolean disabledState, List<Passenger> passengers) {
        super(fragment, locSegmentList, isOutbound, addonsType);
        // The display segment is the first one unless it departs from or arrives at TJX, in which
        // case the second is used, so a TJX first segment needs a second entry in the list.
        mLocSegment = locSegmentList.get(0);
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegmentList.get(1);
        }
    }

    public AddonsPanelCarryOn(Fragment fragment, List<LocSegment> locSegmentList, boolean isOutbound, AddonsType addonsType, boolean disabledState, List<Passenger> passengers, boolean isCodeshare) {
        // Forwards disabledState, with null as the base's last argument.
        super(fragment, locSegmentList, isOutbound, addonsType, disabledState, null);
        mLocSegment = locSegmentList.get(0);
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegmentList.get(1);
        }
        mCodeshare = isCodeshare;
    }

    @Override
    protected void showPickerDialog(Passenger passenger, TextView txtTitle, TextView txtPrice) { }

    @Override
    protected void showSelectedItem(Passenger passenger, TextView txtTitle, TextView txtPrice) { }

    private String getChildItemTitle(Passenger passenger) {
        return String.format("%s %s", passenger.getNames().get(0).getFirstName(), passenger.getNames().get(0).getLastName());
    }

    @Override
    protected void addChildItemView(ViewGroup parentView, final Passenger passenger) {
        final LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, parentView, false);
        final ImageView mCheckbox = (ImageView) childView.findViewById(R.id.toggle_checkbox);
        String title = getChildItemTitle(passenger);

        // Fare type is derived from the passenger's pax type, with false passed the same way as in
        // onClick.
        FareType fareType = FareHelper.getFareForPaxType(passenger.getPaxType(), false);
        LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

        ((TextView)childView.findViewById(R.id.toggle_name)).setText(title);

        // Scans every entry for this passenger number and keeps the last match, so when several
        // SSRs qualify the later one in carryonList wins.
        LocSSR ssr = null;
        for (LocSSR localSsr : mLocSegment.carryonList) {
            if (localSsr.passengerNumber == passenger.getPassengerNumber().intValue()) {
                // Preferential fares accept only CRB1 or CRP1, and every other fare accepts any
                // code except those two.
                if (FareHelper.isPreferential(fareType)) {
                    if (localSsr.ssrCode.equals("CRB1") || localSsr.ssrCode.equals("CRP1")) {
                        ssr = localSsr;
                    }
                } else if (!localSsr.ssrCode.equals("CRB1") && !localSsr.ssrCode.equals("CRP1")) {
                    ssr = localSsr;
                }
            }
        }

        if (ssr == null) {
            // no carry-on available for this passenger. Do not add.
            return;
        }

        BigDecimal amount = ssr.price;
        // Rows for which isMMBSelected holds are shown checked with a blank price and no listener,
        // ending the method early.
        if (isMMBSelected(passenger)) {
            mCheckbox.setSelected(true);
            ((TextView)childView.findViewById(R.id.toggle_price)).setText("");
            parentView.addView(childView);
            return;
        }
        ((TextView)childView.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(amount, mLocSegment.currency));

        if (selectedSSR != null) {
            mCheckbox.setSelected(true);
        }

        // For CARRY_ON and CRB1, a combo already holding this type makes the row fixed and
        // checked, as does any fare that includes carry-on.
        if (((mType == AddonsType.CARRY_ON || mType == AddonsType.CRB1) && mLocSegment.selectedComboSSRs.keySet().contains(mType)) || FareHelper.doesFareIncludeCarryOn(fareType)) {
            mCheckbox.setSelected(true);
            ((TextView) childView.findViewById(R.id.toggle_price)).setText("");
            parentView.addView(childView);
            return;
        }

        // A CRB1 row is also fixed when the passenger already has CARRY_ON selected on this
        // segment.
        if (mType == AddonsType.CRB1 && mLocSegment.selectedSSRs.get(AddonsType.CARRY_ON + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) != null) {
            mCheckbox.setSelected(true);
            ((TextView) childView.findViewById(R.id.toggle_price)).setText("");
            parentView.addView(childView);
            return;
        }

        if(mCodeshare) {
            mCheckbox.setSelected(true);
            ((TextView) childView.findViewById(R.id.toggle_price)).setText("");
            parentView.addView(childView);
            return;
        }

        final LocSSR availableSSR = ssr;

        childView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shouldRestrictSelection(passenger)) {
                    return;
                }


                // Presence is checked on the display segment only, but the change is written to
                // every segment in mLocSegments.
                if(mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) == null) {
                    mCheckbox.setSelected(true);
                    // Posts one true ChangeCartEvent per segment, so a two-segment journey adds
                    // two cart entries for one click.
                    for (LocSegment locSegment : mLocSegments) {
                        // Each segment stores the SSR looked up from its own carryonList, and the
                        // event sends that same SSR.
                        LocSSR segmentSSR = BookingAddonsHelper.getCarryOnSSRForPax(locSegment.carryonList, FareHelper.getFareForPaxType(passenger.getPassengerTypeInfoCombine().getPaxType(), false), passenger.getPassengerNumber());
                        locSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, passenger),
                                segmentSSR);
                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, segmentSSR, passenger, true));
                    }
                } else {
                    // Removal mirrors the add, posting one false ChangeCartEvent per segment with
                    // that segment's looked-up SSR.
                    for(LocSegment locSegment : mLocSegments) {
                        mCheckbox.setSelected(false);
                        locSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, passenger));
                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, BookingAddonsHelper.getCarryOnSSRForPax(locSegment.carryonList,
                                FareHelper.getFareForPaxType(passenger.getPassengerTypeInfoCombine().getPaxType(), false), passenger.getPassengerNumber()), passenger, false));
                    }
                }
                // The recount reads only the display segment.
                updateGroupAmountIndicator();
            }
        });

        parentView.addView(childView);
    }

    @Override
    protected void updateGroupAmountIndicator() {
        int selectedAmount = 0;
        // A passenger counts once if either this type's key or the CRP1 key is present; for
        // example, one passenger with this type and another with CRP1 gives "x 2".
        for (Passenger pax : mLocSegment.passengers) {
            if(mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                selectedAmount++;
            } else if (mLocSegment.selectedSSRs.get(AddonsType.CRP1 + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                selectedAmount++;
            }
        }
        mGroupAmount.setText("x " + selectedAmount);
    }
}
