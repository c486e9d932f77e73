/*
 * Builds one toggle row per passenger for the "is with me" SSR on a single segment and keeps the
 * group counter in step with what is sold. addChildItemView finds the passenger's offer in
 * mLocSegment.welrarexIsWithMeList, fills in name and price, and wires a tap to
 * SellWelrarexIsWithMeTask. The task's callback asks the hosting fragment to refresh, and
 * updateGroupAmountIndicator, also reached through refresh, recounts sold passengers. The fragment
 * must be an AddonsDetailFragment inside a FlowActivity, because both are cast without a check.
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
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.SellWelrarexIsWithMeTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.fragments.flow.booking.addons.AddonsDetailFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Addons panel for the "Welrarex is with me" SSR: one toggle row per passenger who has an offer for
 * the current segment, where a tap sells or unsells the SSR.
 */
public class AddonsPanelWelrarexIsWithMe extends AddonsPanel {

    public AddonsPanelWelrarexIsWithMe(Fragment fragment, List<LocSegment> segments, boolean selectable, AddonsType type) {
        super(fragment, segments, selectable, type);
    }

    /**
     * Reads only the first entry of the passenger's name list and joins first and last name with
     * one space.
     */
    private String getChildItemTitle(Passenger p) {
        return String.format("%s %s", p.getNames().get(0).getFirstName(), p.getNames().get(0).getLastName());
    }

    /**
     * Does nothing, because selection in this panel happens through the toggle row built in
     * addChildItemView.
     */
    @Override
    protected void showPickerDialog(Passenger pax, TextView name, TextView amount) {

    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView name, TextView amount) {

    }

    @Override
    protected void addChildItemView(ViewGroup container, final Passenger pax)
    {

        LinearLayout child = (LinearLayout)mInflater.inflate(R.layout.addons_panel_child_toggle_item, container, false);
        final ImageView checkbox = child.findViewById(R.id.toggle_checkbox);

        // If several offers carry the same passenger number, the loop keeps the last one.
        LocSSR ssrAvailableForThisPassenger = null;
        for(LocSSR welrarexIsWithMe : mLocSegment.welrarexIsWithMeList)
        {
            if(welrarexIsWithMe.passengerNumber == pax.getPassengerNumber())
            {
                ssrAvailableForThisPassenger = welrarexIsWithMe;
            }
        }

        // A passenger with no offer gets no row: the inflated view is dropped without being added
        // to the container.
        if(ssrAvailableForThisPassenger == null)
        {
            return;
        }

        String title = getChildItemTitle(pax);

        ((TextView) child.findViewById(R.id.toggle_name)).setText(title);
        BigDecimal amount = ssrAvailableForThisPassenger.price;



        // Passengers selected through MMB see the "included" text instead of the offer price.
        if(isMMBSelected(pax))
        {
            ((TextView) child.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        }
        else
        {
            ((TextView) child.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(amount, ssrAvailableForThisPassenger.currency));
        }


        // The initial checkbox state comes from the booking, so a row redrawn after a sale shows
        // as selected.
        if(BookingAddonsHelper.isWelrarexIsWithMeSSRSold(mLocSegment, pax))
        {
            checkbox.setSelected(true);
        }

        // The loop reassigns the lookup variable, so it is copied into a final local that the
        // anonymous listener can capture.
        final LocSSR selectedSsr = ssrAvailableForThisPassenger;
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {

                if (shouldRestrictSelection(pax))
                    return;

                // The sold state is read from the booking at tap time, not from the checkbox. The
                // checkbox flips before the task runs; true sells and false unsells, and both
                // paths refresh the fragment the same way.
                if(!BookingAddonsHelper.isWelrarexIsWithMeSSRSold(mLocSegment, pax))
                {
                    checkbox.setSelected(true);
                    new SellWelrarexIsWithMeTask((FlowActivity) mFragment.getActivity(), mLocSegment, selectedSsr, true, new SellWelrarexIsWithMeTask.OnVolWithMeAddonListener() {
                        @Override
                        public void onVolWithMeSold() {
                            ((AddonsDetailFragment)mFragment).refreshAfterVolWithMeSelect();
                        }
                    }).execute();
                }
                else
                {
                    checkbox.setSelected(false);
                    new SellWelrarexIsWithMeTask((FlowActivity) mFragment.getActivity(), mLocSegment, selectedSsr, false, new SellWelrarexIsWithMeTask.OnVolWithMeAddonListener() {
                        @Override
                        public void onVolWithMeSold() {
                            ((AddonsDetailFragment)mFragment).refreshAfterVolWithMeSelect();
                        }
                    }).execute();
                }
            }
        });

        container.addView(child);
    }

    public void refresh() {
        updateGroupAmountIndicator();
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // Counts every passenger on the segment with the SSR sold; for example, two sold out of
        // three passengers shows "x 2".
        int count = 0;

        for (Passenger passenger : mLocSegment.passengers) {
            if(BookingAddonsHelper.isWelrarexIsWithMeSSRSold(mLocSegment, passenger))
            {
                count++;
            }
        }

        mGroupAmount.setText("x " + count);
    }
}
