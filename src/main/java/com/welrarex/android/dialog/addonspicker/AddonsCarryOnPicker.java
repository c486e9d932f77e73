package com.welrarex.android.dialog.addonspicker;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.booking.LocSSR;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AddonsPicker for set of carry-on SSRs. List mItems are stored in LocSegment
 * objects, that are common for all passengers.
 */
public class AddonsCarryOnPicker extends AddonsPickerBase {

    @Override
    public List<LocSSR> getSSRList(Passenger passenger) {
        List<LocSSR> listItems = new ArrayList<LocSSR>(8);

        LocSSR carryOneBusiness = null;

        // get mItems already available for user
        for(LocSSR ssr : mLocSegment.carryonList) {
            if (ssr.passengerNumber == passenger.getPassengerNumber()) {
                listItems.add(ssr);

                if(ssr.ssrCode.equals(AddonsCarryOn.CR2SB.name())) {
                    carryOneBusiness = ssr;
                }
            }
        }


        boolean codeShareFlight = BookingHelper.isCodeShareFlight(((FlowActivity) getActivity()).getBookingSession().getBooking());
        boolean includeCarryOn = FareHelper.doesFareIncludeCarryOn(BookingHelper.getSelectedFare(((FlowActivity) getActivity()).getBookingSession().getBooking()));

        // Outside code-share flights and fares that include carry-on, a free CR2SB row is always
        // offered as the base choice.
        if (carryOneBusiness == null && !codeShareFlight && !includeCarryOn) {
            // add a free CR2SB option when none is offered, unless the flight
            // is code-share or the fare already includes carry-on
            LocSSR ssr = new LocSSR();
            ssr.passengerNumber = passenger.getPassengerNumber();
            ssr.ssrCode = AddonsCarryOn.CR2SB.name();
            ssr.name = AddonDAO.getName(ssr.ssrCode);
            ssr.price = new BigDecimal(0);
            ssr.category = AddonsCategory.CARRY_ON.name();
            // Takes the segment's currency, so a passenger with no offers still gets the free row.
            ssr.currency = mLocSegment.currency;

            listItems.add(ssr);
            carryOneBusiness = ssr;
        }

        // Seeds a default only when none is stored: CR2SB when it was guaranteed above, otherwise
        // the first offer before sorting.
        if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) == null) {

            if(!codeShareFlight && !includeCarryOn)
                mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger), carryOneBusiness);
            else
                mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger), listItems.get(0)); // first available option
        }


        // Keeps CR2SB at the top, with the other offers ordered by code.
        Collections.sort(listItems, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR lhs, LocSSR rhs) {
                if(lhs.ssrCode.equals(AddonsCarryOn.CR2SB.name()))
                    return -1;

                if(rhs.ssrCode.equals(AddonsCarryOn.CR2SB.name()))
                    return 1;

                return (lhs.ssrCode.compareToIgnoreCase(rhs.ssrCode));
            }
        });



        return listItems;
    }
}
