/*
 * Builds the list of checked-bag or extra-checked-bag rows a passenger can pick on one segment,
 * driven by mType. The count of bags the passenger already has, initially selected plus external,
 * decides which quantity rows are offered, and a zero-price row for the current state is added.
 * Quantity rows get codes like "3X_CHECKED_BAG" and prices shown as the difference from the
 * initial selection. If the segment's shared selectedSSRs map has no entry for this passenger and
 * type, a default is written into it before the list is sorted.
 */
package com.welrarex.android.dialog.addonspicker;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AddonsPicker for set of baggage SSRs. List mItems are stored in LocSegment
 * objects, that are common for all passengers.
 */
public class AddonsBaggagePicker extends AddonsPickerBase {

    @Override
    public List<LocSSR> getSSRList(Passenger passenger) {
        List<LocSSR> listItems = new ArrayList<>(6);

        int externalBaggageSelected = BookingAddonsHelper.getExternalBagAmount(mLocSegment, passenger.getPassengerNumber(), mInternational);
        int initialSelectedAmount = BookingAddonsHelper.getInitialSelectedBagAmount(mLocSegment, passenger.getPassengerNumber());
        // The starting amount for every branch below; for example, 1 initially selected plus 1
        // external gives 2, so only quantities above 2 are offered for BGBN.
        int bagAmount = initialSelectedAmount + externalBaggageSelected;

        // get mItems already available for user
        for(LocSSR bag : mLocSegment.baggageList) {
            if (bag.passengerNumber == passenger.getPassengerNumber()) {

                // On code-share bookings only codes starting with "FBG" are used; the other
                // branches run only when the booking is not code-share.
                if (BookingHelper.isCodeShareFlight(((FlowActivity) getActivity()).getBookingSession().getBooking())) {
                    LocSSR initialSelectedBag = mLocSegment.initialSelectedSSRs.get(AddonsCategory.CHECKED_IN_BAG.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

                    if (bag.ssrCode.startsWith("FBG")) {
                        // The character at index 3 is read as the bag count, so an FBG code
                        // shorter than 4 characters or without a digit there makes this line
                        // throw.
                        int bagsQuantity = Integer.parseInt(bag.ssrCode.substring(3, 4));

//                        get bags that are only after our quantity in the label
                        if (bagsQuantity > bagAmount)
                            listItems.add(createLocSSRToDisplay(passenger, bagsQuantity, bag, BookingAddonsHelper.getServiceChargesFor(bag.ssrCode, bagsQuantity, passenger, mLocSegment, initialSelectedBag, bagAmount)));
                    }

                } else if ((bag.ssrCode.equals(AddonsBaggage.BGB1.name()) && mType == AddonsType.CHECKED_IN_BAG)
                        || (bag.ssrCode.equals(AddonsBaggageExtra.BGP1.name()) && mType == AddonsType.EXTRAS_CHECKED_IN_BAG)) {

                    // The single-bag code is shown only while the passenger has no bags, as
                    // quantity 1, with charges looked up for quantity 0.
                    if (bagAmount == 0)
                        listItems.add(createLocSSRToDisplay(passenger, 1, bag, BookingAddonsHelper.getServiceChargesFor(bag.ssrCode, 0, passenger, mLocSegment, bagAmount, mInternational)));

                } else if (bag.ssrCode.equals(AddonsBaggage.BGBN.name()) && mType == AddonsType.CHECKED_IN_BAG) {

                    // BGBN becomes quantities 2 to 5, and only those above bagAmount are kept;
                    // with bagAmount 3 only 4 and 5 remain, though charges are still fetched for
                    // every i.
                    for (int i = 2; i < 6; i++) {
                        LocSSR ssrBag = createLocSSRToDisplay(passenger, i, bag, BookingAddonsHelper.getServiceChargesFor(bag.ssrCode, i, passenger, mLocSegment, bagAmount, mInternational));
                        if (i > bagAmount)
                            listItems.add(ssrBag);
                    }

                } else if (bag.ssrCode.equals(AddonsBaggageExtra.BGPN.name()) && mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {
                    int startBags = 0;
                    LocSSR initBag = mLocSegment.initialSelectedSSRs.get(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

                    // startBags is the leading digit of an earlier extras pick such as
                    // "1X_CHECKED_BAG_EXTRAS"; if parsing fails it stays 0 and the stack trace is
                    // printed.
                    if (initBag != null  && initBag.ssrCode.contains("X_CHECK")) {
                        try {
                            startBags = Integer.parseInt(initBag.ssrCode.substring(0, 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // With bagAmount 0 the loop runs i = 2..5; with bagAmount 2 it runs i = 1..3,
                    // and with startBags 1 the rows show 2, 3 and 4. At bagAmount 5 or more no
                    // rows are added.
                    int start =  (bagAmount == 0) ? 2 : 1;

                    // starts from 2 when no bags are selected yet
                    for (int i = start; i < 6 - bagAmount; i++) {
                        String code =  bag.ssrCode;
                        LocSSR CDSBag = createLocSSRToDisplay(passenger, i + startBags,   bag, BookingAddonsHelper.getServiceChargesFor(code, i + startBags, passenger, mLocSegment, bagAmount, mInternational));

                        listItems.add(CDSBag);
                    }
                }


            }
        }




        // Adds a zero-price row for what the passenger already has, e.g. "2X_CHECKED_BAG" for
        // bagAmount 2. At zero bags, "no bag" is listed only when payForBGB1 returns true.
        if (mType == AddonsType.CHECKED_IN_BAG) {
            if (bagAmount > 0)
                listItems.add(createDummySSR(String.valueOf(bagAmount) + "X_CHECKED_BAG"));

            else if (bagAmount == 0 && BookingAddonsHelper.payForBGB1(passenger, mInternational))
                listItems.add(createDummySSR(AddonsBaggage.NO_CHECKED_BAG.name()));

        } else {
            // The initial extras pick is shown again with its own charges. Its leading digit is
            // parsed without a try block, so a code that does not start with a digit throws here.
            LocSSR selectedExtras = mLocSegment.initialSelectedSSRs.get(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

            if(selectedExtras != null) {
//                Put initial selected extra code in list
                int checkedBagExtras = Integer.parseInt(selectedExtras.ssrCode.substring(0,1));
                listItems.add(createLocSSRToDisplay(passenger, checkedBagExtras, selectedExtras, selectedExtras.serviceCharges));
            } else {
                listItems.add(createDummySSR(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name()));
            }
        }

        // if nothing is selected yet, put there NO_CHECKED_BAG, the current
        // bag amount or NO_CHECKED_BAG_EXTRAS
        if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) == null) {
            // The default is stored in the segment's shared map, so later calls see an entry and
            // leave it as it is.
            if (mType == AddonsType.CHECKED_IN_BAG) {
                if (bagAmount == 0)
                    mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger), createDummySSR(AddonsBaggage.NO_CHECKED_BAG.name()));
                else
                    mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger), createDummySSR(bagAmount + "X_CHECKED_BAG"));
            } else {
                mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger), createDummySSR(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name()));
            }
        }


        // The "no bag" codes sort first when they are the left operand; all other codes sort
        // case-insensitively by code, so "2X_…" comes before "3X_…".
        Collections.sort(listItems, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR o1, LocSSR o2) {


                if (o1.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name()) || o1.ssrCode.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name()))
                    return -1;

                if (o2.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name()))
                    return 1;

                return (o1.ssrCode.compareToIgnoreCase(o2.ssrCode));
            }
        });


        return  listItems;

    }

    /**
     * Returns the price of the initial selection stored under this type's key, or zero if there is
     * none, to serve as the baseline for the displayed prices.
     */
    public BigDecimal getInitPrice(Passenger passenger) {
        LocSSR selected = mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

        if (selected != null) {
            return selected.price;
        } else {
            return BigDecimal.ZERO;
        }
    }


    /**
     * Placeholder rows carry only a code, zero price, the picker's type as category and the
     * segment's currency, with no passenger or stations.
     */
    public LocSSR createDummySSR(String ssr) {
        LocSSR dummy = new LocSSR();
        dummy.ssrCode = ssr;
        dummy.price = BigDecimal.ZERO;
        dummy.category = mType.name();
        dummy.currency = mLocSegment.currency;
        return dummy;
    }

    /**
     * Any category other than CHECKED_IN_BAG gets the extras suffix, so quantity 3 becomes
     * "3X_CHECKED_BAG" or "3X_CHECKED_BAG_EXTRAS".
     */
    public LocSSR createLocSSRToDisplay(Passenger passenger, int quantity, LocSSR bag, List<BookingServiceCharge> charges) {
        LocSSR newBag = new LocSSR();

        if (bag.category.equals(AddonsCategory.CHECKED_IN_BAG.name()))
            newBag.ssrCode = quantity + "X_CHECKED_BAG";
        else
            newBag.ssrCode = quantity + "X_CHECKED_BAG_EXTRAS";
        newBag.category = bag.category;
        newBag.currency = bag.currency;
        newBag.name = bag.name;
        newBag.passengerNumber = bag.passengerNumber;
        newBag.departureStation = bag.departureStation;
        newBag.arrivalStation = bag.arrivalStation;
        newBag.serviceCharges.addAll(charges);
        BigDecimal sumCharges = BookingCalculator.sumServiceCharges(newBag.serviceCharges);

        // The price is relative to the initial selection: charges summing to 30 against an initial
        // price of 20 show 10, and a cheaper option shows a negative price.
        newBag.price = sumCharges.subtract(getInitPrice(passenger));





        return newBag;
    }


}
