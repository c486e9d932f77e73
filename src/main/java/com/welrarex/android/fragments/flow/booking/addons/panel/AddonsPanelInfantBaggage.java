/*
 * Builds an add-ons panel that gives each passenger a toggle row for infant baggage. A tap adds or
 * removes that passenger's infant-baggage SSR in the selectedSSRs map of every segment, posts one
 * ChangeCartEvent per segment, and then recounts the group total. Reading the current selection
 * and the prices uses a single reference segment, mLocSegment, which the constructors choose.
 * Selection keys are the addon type name followed by the helper's segment/passenger key, so every
 * read and write must build the key the same way.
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
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelInfantBaggage extends AddonsPanel {
    public AddonsPanelInfantBaggage(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType addonsType, List<Passenger> passengerList) {
        super(fragment, locSegments, isInternational, addonsType);
        mLocSegment = locSegments.get(0);
        // If the first segment departs from or arrives at station "TJX", the second segment
        // becomes the reference instead, so in that case the list must hold at least two segments.
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    public AddonsPanelInfantBaggage(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType addonsType, boolean isAddonMMB, List<Passenger> passengerList) {
        super(fragment, locSegments, isInternational, addonsType, isAddonMMB, passengerList);
        mLocSegment = locSegments.get(0);
        // Same choice of reference segment as in the first constructor.
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    public AddonsPanelInfantBaggage(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType addonsType, boolean isAddoneMMB, List<Passenger> passengerList, boolean visibleBasicFlight) {
        super(fragment, locSegments, isInternational, addonsType, isAddoneMMB, false, passengerList, visibleBasicFlight);
        mLocSegment = locSegments.get(0);
        // Same choice of reference segment as in the first constructor.
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    @SuppressWarnings("Convert2Diamond")
    @Override
    protected void addChildItemView(final ViewGroup parent, final Passenger pax) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // attaching it, since it is added explicitly at the end.
        final LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, parent, false);

        final ImageView mCheckbox = (ImageView) childView.findViewById(R.id.toggle_checkbox);
        final String mTitle = getChildItemTitle(pax);

        // A non-null entry under this passenger's key means infant baggage is already chosen, and
        // the row starts checked.
        final LocSSR infSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

        ((TextView) childView.findViewById(R.id.toggle_name)).setText(mTitle);

        // infBaggageList is indexed by passenger number, so positions in that list must match
        // passenger numbers.
        final BigDecimal price = mLocSegment.infBaggageList.get(pax.getPassengerNumber()).price;

        // Passengers whose add-on is already included through MMB see the included label instead
        // of a price.
        if(isMMBSelected(pax)){
            ((TextView) childView.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        } else {
            // A missing currency is filled with the app's selected currency and stored on the
            // segment, so later rows reuse it.
            if (mLocSegment.currency == null) {
                mLocSegment.currency = WelrarexApplication.getSelectedCurrency().name();
            }

            ((TextView) childView.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(price, mLocSegment.currency));
        }

        if (infSSR != null) {
            mCheckbox.setSelected(true);
        }

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for passengers under selection restriction are ignored, leaving both the
                // checkbox and the maps untouched.
                if (shouldRestrictSelection(pax)) return;

                // The map is re-read at click time instead of reusing infSSR, because the
                // selection may have changed since the row was drawn.
                LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

                if (selected == null) {
                    mCheckbox.setSelected(true);

                    // Selecting applies to every segment, not just the reference one. Each segment
                    // gets its own key from ls.segment and its SSR from its own infBaggageList.
                    // For example, a two-segment trip puts two map entries and posts two events
                    // with added=true.
                    for (LocSegment ls : mLocSegments) {
                        ls.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(ls.segment, pax), BookingAddonsHelper.getSSRForPax(ls.infBaggageList, pax.getPassengerNumber()));
                        BusProvider.getInstance().post(new ChangeCartEvent(ls, ls.infBaggageList.get(pax.getPassengerNumber()), pax, true));
                    }
                } else {
                    // Deselecting removes the passenger's key from every segment and posts one
                    // event with added=false per segment.
                    for (LocSegment ls : mLocSegments) {
                        mCheckbox.setSelected(false);
                        ls.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(ls.segment, pax));
                        BusProvider.getInstance().post(new ChangeCartEvent(ls, BookingAddonsHelper.getSSRForPax(ls.infBaggageList, pax.getPassengerNumber()), pax, false));
                    }
                }
                // The group count is refreshed after either branch, so the header matches the map.
                updateGroupAmountIndicator();
            }
        });

        parent.addView(childView);
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView title, TextView price) {

    }

    @Override
    protected void showPickerDialog(Passenger pax, TextView title, TextView price) {

    }

    @Override
    protected void updateGroupAmountIndicator() {
        // Only the reference segment is counted. Because selection is applied to all segments
        // together, one segment is enough.
        int count = 0;
        for (Passenger pax : mLocSegment.passengers) {
            LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

            if (selected != null) {
                count++;
            }
        }

        // For example, two of three passengers selected shows "x 2".
        mGroupAmount.setText("x " + count);
    }

    private String getChildItemTitle(Passenger pax) {
        // The title uses the first entry in the passenger's names list.
        return String.format("%s %s", pax.getNames().get(0).getFirstName(), pax.getNames().get(0).getLastName());
    }
}
