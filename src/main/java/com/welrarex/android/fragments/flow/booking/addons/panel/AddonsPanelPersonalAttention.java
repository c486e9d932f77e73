/*
 * Shows one toggle row per passenger for the personal-attention add-on and keeps that choice the
 * same on every segment the panel holds. addChildItemView builds each row and reads its starting
 * state from the reference segment mLocSegment. A tap adds or removes the passenger's SSR on every
 * segment in mLocSegments and posts one ChangeCartEvent per segment through BusProvider.
 * updateGroupAmountIndicator then counts selections on the reference segment alone, so that
 * segment's selectedSSRs map must stay in step with the others. Map keys join the add-on type name
 * with BookingAddonsHelper.getHashMapKey for the segment and passenger.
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
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelPersonalAttention extends AddonsPanel {

    public AddonsPanelPersonalAttention(Fragment fragment, final List<LocSegment> segments, boolean isInternational, AddonsType type) {
        super(fragment, segments, isInternational, type);
    }

    /**
     * Only this constructor picks mLocSegment here. It uses the first segment unless that segment
     * departs from or arrives at "TJX", in which case it uses the second.
     */
    public AddonsPanelPersonalAttention(Fragment fragment, final List<LocSegment> segments, boolean isInternational, AddonsType type, boolean isMMBFlow) {
        super(fragment, segments, isInternational, type, isMMBFlow, null);

        mLocSegment = segments.get(0);

        if (mLocSegment.segment.DepartureStation.equals("TJX") ||
                mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = segments.get(1);
        }
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView mChildItemTitle, TextView mChildItemPrice) {
    }

    /**
     * Uses only the first entry of the passenger's names, formatted as first name, a space, then
     * last name.
     */
    private String getChildItemTitle(Passenger pax) {
        return String.format("%s %s", pax.getNames().get(0).getFirstName(), pax.getNames().get(0).getLastName());
    }

    @Override
    protected void addChildItemView(final ViewGroup mContainer, final Passenger pax) {
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, mContainer, false);
        final ImageView mCheckbox = view.findViewById(R.id.toggle_checkbox);
        final String childItemTitle = getChildItemTitle(pax);

        // This value sets only the checkbox state when the row is built; the click handler reads
        // the map again.
        LocSSR mSelectedSSR = mLocSegment.selectedSSRs
                .get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

        ((TextView) view.findViewById(R.id.toggle_name)).setText(childItemTitle);
        // The price comes from the reference segment's personalAttentionList, looked up by
        // passenger number.
        BigDecimal price = mLocSegment.personalAttentionList.get(pax.getPassengerNumber()).price;


        // Passengers for whom isMMBSelected is true see the "included" label instead of a price.
        if (isMMBSelected(pax)) {
            ((TextView) view.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        } else {
            ((TextView) view.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(price, mLocSegment.currency));
        }

        if (mSelectedSSR != null) {
            mCheckbox.setSelected(true);
        }


        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps for restricted passengers do nothing, so neither the selection nor
                        // the cart changes.
                        if (shouldRestrictSelection(pax)) {
                            return;
                        }

                        // The map is read again at click time because earlier taps may have
                        // changed it since the row was built.
                        LocSSR selectedSSR = mLocSegment.selectedSSRs
                                .get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

                        if (selectedSSR == null) {
                            mCheckbox.setSelected(true);
                            for (LocSegment segment : mLocSegments) {
                                // Each segment stores the SSR from its own personalAttentionList,
                                // so the cart event names that segment's own entry.
                                LocSSR personalAttention = BookingAddonsHelper
                                        .getSSRForPax(segment.personalAttentionList, pax.getPassengerNumber());

                                segment.selectedSSRs.put(mType.name() +
                                        BookingAddonsHelper.getHashMapKey(segment.segment, pax), personalAttention);

                                BusProvider.getInstance().post(
                                        new ChangeCartEvent(
                                                segment,
                                                segment.personalAttentionList.get(pax.getPassengerNumber()),
                                                pax,
                                                true));
                            }
                        } else {
                            // Deselecting removes the key on every segment and posts a false event
                            // for each one, undoing what the select branch added.
                            for (LocSegment segment : mLocSegments) {
                                mCheckbox.setSelected(false);
                                segment.selectedSSRs.remove(mType.name() +
                                        BookingAddonsHelper.getHashMapKey(segment.segment, pax));

                                BusProvider.getInstance().post(
                                        new ChangeCartEvent(
                                                segment,
                                                BookingAddonsHelper.getSSRForPax(segment.personalAttentionList, pax.getPassengerNumber()),
                                                pax,
                                                false));
                            }
                        }
                        // Recounts after either branch. For example, with three passengers and two
                        // keys present on the reference segment, the label reads "x 2".
                        updateGroupAmountIndicator();
                    }
                }
        );
        mContainer.addView(view);
    }

    @Override
    protected void showPickerDialog(Passenger pass, TextView mChildItemTitle, TextView mChildItemPrice) {

    }

    @Override
    protected void updateGroupAmountIndicator() {
        int amount = 0;
        for (Passenger passenger : mLocSegment.passengers) {
            LocSSR currentLocSSR = mLocSegment.selectedSSRs
                    .get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

            if (currentLocSSR != null) {
                ++amount;
            }
        }
        mGroupAmount.setText("x " + amount);
    }
}
