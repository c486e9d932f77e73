/*
 * Returns the clean-sky SSR entries of one segment that belong to the given passenger, ordered
 * case-insensitively by SSR code, with no default selection written.
 */
package com.welrarex.android.dialog.addonspicker;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.models.booking.LocSSR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AddonsPicker for set of clean sky SSRs.
 */
public class AddonsEnvironmentPicker extends AddonsPickerBase {

    @Override
    public List<LocSSR> getSSRList(Passenger passenger) {
        List<LocSSR> listItems = new ArrayList<>(8);

        // get mItems already available for user
        for(LocSSR ssr : mLocSegment.cleanSkyList) {
            // Entries are matched by passenger number; the same LocSSR objects are returned, not
            // copies.
            if (ssr.passengerNumber == passenger.getPassengerNumber()) {
              listItems.add(ssr);
            }
        }

        Collections.sort(listItems, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR lhs, LocSSR rhs) {

                return (lhs.ssrCode.compareToIgnoreCase(rhs.ssrCode));
            }
        });


        return listItems;
    }
}
