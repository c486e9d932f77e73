/*
 * Builds the service request for a bar-coded boarding pass for one passenger on one leg. It copies
 * the passenger's first booking name and the leg's flight key into the request and stamps it with
 * the current UTC time.
 */
package com.welrarex.android.managemybooking.checkin.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.BoardingPassRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.welrarex.android.WelrarexApplication;

import java.util.Calendar;

public class CheckinBoardingPassHelper {

    public static GetBarCodedBoardingPassesRequest buildGetBarCodedBoardingPassesRequest(
            Passenger passenger, Leg leg, String recordLocator) {
        final GetBarCodedBoardingPassesRequest getBarCodedBoardingPassesRequest = new GetBarCodedBoardingPassesRequest();

        BoardingPassRequest boardingPassRequest = new BoardingPassRequest();
        // The culture code is a fixed constant, independent of any other setting.
        boardingPassRequest.cultureCode = "en-US";

        // Only the first entry of getNames is used, so the list must hold at least one name.
        BookingName bookingName = passenger.getNames().get(0);
        Name name = new Name();
        name.firstName = bookingName.getFirstName();
        name.lastName = bookingName.getLastName();
        name.middleName = bookingName.getMiddleName();
        name.suffix = bookingName.getSuffix();
        name.title = bookingName.getTitle();

        boardingPassRequest.name = name;

        InventoryLegKey inventoryLegKey = new InventoryLegKey();
        inventoryLegKey.departureStation = leg.getDepartureStation();
        inventoryLegKey.arrivalStation = leg.getArrivalStation();
        inventoryLegKey.carrierCode = leg.getFlightDesignator().getCarrierCode();
        inventoryLegKey.flightNumber = leg.getFlightDesignator().getFlightNumber();
        inventoryLegKey.opSuffix = leg.getFlightDesignator().getOpSuffix();
        // The leg's scheduled departure time serves as the departure date in the key.
        inventoryLegKey.departureDate = leg.getSTD();

        boardingPassRequest.inventoryLegKey = inventoryLegKey;
        boardingPassRequest.barCodeType = NavitaireEnums.BarCodeType.M2D; // always M2D
        boardingPassRequest.bySegment = false; // always false
        // Read from a calendar in the application's UTC time zone at the moment of the call, so
        // each built request carries its own build time.
        boardingPassRequest.currentTime = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime();
        boardingPassRequest.recordLocator = recordLocator;

        getBarCodedBoardingPassesRequest.boardingPassRequest = boardingPassRequest;

        return getBarCodedBoardingPassesRequest;
    }

}
