/*
 * Shows a dialog list of shuttle add-ons for one passenger on one segment, either shuttles to or
 * from the airport depending on mType. It opens with the stored choice marked and reacts to a tap
 * by adding or removing that choice. Selections live in the shared mLocSegment.selectedSSRs map,
 * keyed by type name plus the helper key. Shuttle amounts on the segment are set alongside them.
 * Each change is posted on the event bus as a ChangeCartEvent before the dialog closes.
 */
package com.welrarex.android.dialog.addonspicker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.models.booking.LocSSR;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsShuttlePicker extends AddonsPickerBase {
    @Override
    public List<LocSSR> getSSRList(Passenger mPassenger) {
        // A new list receives copies of the segment list's entries, and any other mType leaves it
        // empty.
        List<LocSSR> items = new ArrayList<>();

        switch (mType) {
            case SHUTTLE_TO:
                items.addAll(mLocSegment.shuttleToAirportList);
                break;
            case SHUTTLE_FROM:
                items.addAll(mLocSegment.shuttleFromAirportList);
                break;
        }

        return items;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without data or a segment there is nothing to list, so the dialog closes at once.
        if (mDataSet != null && mLocSegment != null) {
            mAdapter = new AddonsPickerAdapter(getActivity(), mDataSet, mType, mLocSegment);
            
            // The key is mType.name() joined to the segment and passenger key, and the same
            // expression is used for the lookup, remove and put below, so all three must keep
            // building it identically.
            LocSSR ssr = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
            if (ssr != null) {
                mAdapter.setSelectedCode(ssr.ssrCode);
            }

            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener set, a tap changes nothing and the dialog stays open.
                    if(mListener != null) {
                        int adaptorIndex = position;
                        // Any header row shifts list positions by one, so with a header, tapping
                        // position 1 maps to adapter item 0.
                        if (mListView.getHeaderViewsCount() > 0) {
                            adaptorIndex--;
                        }

                        LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
                        LocSSR current = mAdapter.getItem(adaptorIndex);

                        // Removal needs toggling allowed and a tap on the code already stored;
                        // otherwise, tapping the stored item again just puts it back.
                        if (mToggleAllowed && selected != null && current.ssrCode.equals(selected.ssrCode)) { // Remove
                            mLocSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));

                            switch (mType) {
                                case SHUTTLE_TO:
                                    // The amount drops to zero when the shuttle of this direction
                                    // is removed.
                                    mLocSegment.shuttleToAmount = BigDecimal.ZERO;
                                    break;
                                case SHUTTLE_FROM:
                                    mLocSegment.shuttleFromAmount = BigDecimal.ZERO;
                                    break;
                            }

                            // The final false marks this cart change as a removal, while the add
                            // branch posts true.
                            BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, current, mPassenger, false));
                        } else { // Add
                            // Putting under the same key replaces any earlier shuttle of this
                            // direction for this passenger and segment, so at most one is kept.
                            mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger), current);

                            switch (mType) {
                                case SHUTTLE_TO:
                                    mLocSegment.shuttleToAmount = BigDecimal.ONE;
                                    break;
                                case SHUTTLE_FROM:
                                    mLocSegment.shuttleFromAmount = BigDecimal.ONE;
                                    break;
                            }

                            BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, current, mPassenger, true));
                        }

                        // Both branches close the picker after posting their event.
                        dismiss();
                    }
                }
            });
        } else {
            dismiss();
        }
    }
}
