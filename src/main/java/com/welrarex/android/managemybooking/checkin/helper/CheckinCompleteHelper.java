/*
 * Builds the requests for completing check-in: checking passengers in on one segment, assigning a
 * seat to one passenger, and committing the booking. Each method only assembles objects from the
 * data it is given; nothing is sent here. In both the check-in and seat requests, the segment's
 * stations, flight designator and scheduled departure identify the flight, so the two describe the
 * same flight.
 */
package com.welrarex.android.managemybooking.checkin.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.CheckInMultiplePassengerRequest;
import com.pritarel.navitaire.operation.datacontracts.CheckInMultiplePassengersRequest;
import com.pritarel.navitaire.operation.datacontracts.CheckInPaxRequest;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengersRequest;
import com.welrarex.android.dao.ArbitraryValuesDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CheckinCompleteHelper {

    /**
     * Builds a single CheckInMultiplePassengerRequest for the segment and adds one
     * CheckInPaxRequest per passenger in list order; an empty list gives a request with no
     * passengers.
     */
    public static CheckInPassengersRequest buildCheckInPassengerRequest(List<Passenger> passengers, Journey journey, Segment segment, String recordLocator, boolean useDefaultLift, boolean isInternational) {
        final CheckInPassengersRequest checkInPassengersRequest = new CheckInPassengersRequest();

        checkInPassengersRequest.checkInMultiplePassengersRequest = new CheckInMultiplePassengersRequest();
        checkInPassengersRequest.checkInMultiplePassengersRequest.checkInMultiplePassengerRequestList = new ArrayList<>();

        final CheckInMultiplePassengerRequest checkInMultiplePassengerRequest = new CheckInMultiplePassengerRequest();
        // The inner request is added to the list before it is filled; later assignments still
        // reach it because the list holds the same object.
        checkInPassengersRequest.checkInMultiplePassengersRequest.checkInMultiplePassengerRequestList.add(checkInMultiplePassengerRequest);
        List<CheckInPaxRequest> checkInPaxRequestList = new ArrayList<>();

        InventoryLegKey inventoryLegKey = new InventoryLegKey();
        inventoryLegKey.departureStation = segment.DepartureStation;
        inventoryLegKey.arrivalStation = segment.ArrivalStation;
        inventoryLegKey.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        inventoryLegKey.flightNumber = segment.FlightDesignator_2.getFlightNumber();
        inventoryLegKey.opSuffix = segment.FlightDesignator_2.getOpSuffix();
        inventoryLegKey.departureDate = segment.STD;

        checkInMultiplePassengerRequest.inventoryLegKey = inventoryLegKey;

        for (Passenger p : passengers) {
            CheckInPaxRequest checkInPaxRequest = new CheckInPaxRequest();

            // Each passenger's first booking name is copied, so every passenger needs at least one
            // name.
            BookingName bookingName = p.getNames().get(0);
            Name name = new Name();
            name.firstName = bookingName.getFirstName();
            name.lastName = bookingName.getLastName();
            name.middleName = bookingName.getMiddleName();
            name.suffix = bookingName.getSuffix();
            name.title = bookingName.getTitle();

            checkInPaxRequest.name = name;
            checkInPaxRequest.verifiedID = false;
            checkInPaxRequest.passengerID = p.getPassengerID();
            // When ArbitraryValuesDAO has no verified-doc string, an empty string is sent instead
            // of null.
            checkInPaxRequest.verifiedDocs = ArbitraryValuesDAO.getVerifiedDocString() != null ? ArbitraryValuesDAO.getVerifiedDocString() : "";

            checkInPaxRequestList.add(checkInPaxRequest);
        }

        // Partial check-in is disallowed and a seat is required.
        checkInMultiplePassengerRequest.allowPartialCheckIn = false;
        checkInMultiplePassengerRequest.bySegment = false;
        checkInMultiplePassengerRequest.checkSameDayReturn = false;
        checkInMultiplePassengerRequest.seatRequired = true;
        checkInMultiplePassengerRequest.retrieveBoardingZone = false;
        checkInMultiplePassengerRequest.otherAirlineCheckin = false;

        // The destination is the journey's arrival station, or the segment's own arrival when the
        // journey is null.
        checkInMultiplePassengerRequest.checkInDestination = journey == null ? segment.ArrivalStation : journey.getArrivalStationCode();

        // useDefaultLift true sends the Default lift status; false sends CheckedIn.
        if (useDefaultLift) {
            checkInMultiplePassengerRequest.liftStatus = NavitaireEnums.LiftStatus.Default;
        } else {
            checkInMultiplePassengerRequest.liftStatus = NavitaireEnums.LiftStatus.CheckedIn;
        }

        checkInMultiplePassengerRequest.recordLocator = recordLocator;

        // Downline IATCI processing is requested only when isInternational is true.
        if (isInternational) {
            checkInMultiplePassengerRequest.processDownlineIATCI = true;
        } else {
            checkInMultiplePassengerRequest.processDownlineIATCI = false;
        }

        checkInMultiplePassengerRequest.checkInPaxRequestList = checkInPaxRequestList;

        return checkInPassengersRequest;
    }

    /**
     * Wraps a single SegmentSeatRequest for one passenger on one segment, with block type
     * "Session" and the fixed seat flags below.
     */
    public static AssignSeatAtCheckinRequest buildAssignSeatAtCheckinRequest(String recordLocator, Segment segment, Passenger passenger) {
        final AssignSeatAtCheckinRequest assignSeatAtCheckinRequest = new AssignSeatAtCheckinRequest();

        assignSeatAtCheckinRequest.setRecordLocator(recordLocator);
        assignSeatAtCheckinRequest.setBlockType("Session");
        assignSeatAtCheckinRequest.setSameSeatRequiredOnThruLegs(false);
        assignSeatAtCheckinRequest.setAssignNoSeatIfAlreadyTaken(true);
        assignSeatAtCheckinRequest.setIgnoreSeatSSRs(false);

        Vector<SegmentSeatRequest> segmentSeatRequests = new Vector<>(1);
        segmentSeatRequests.add(buildCheckinSegmentSeatRequest(segment, passenger));
        assignSeatAtCheckinRequest.setSegmentSeatRequests(segmentSeatRequests);

        return assignSeatAtCheckinRequest;
    }

    /**
     * Builds the seat request from the segment's stations, flight designator and scheduled
     * departure, listing only the given passenger's number.
     */
    public static SegmentSeatRequest buildCheckinSegmentSeatRequest(Segment segment, Passenger passenger) {
        final SegmentSeatRequest segmentSeatRequest = new SegmentSeatRequest();

        segmentSeatRequest.setArrivalStation(segment.ArrivalStation);
        segmentSeatRequest.setDepartureStation(segment.DepartureStation);
        segmentSeatRequest.setFlightDesignator(segment.FlightDesignator_2);
        segmentSeatRequest.setSTD(segment.STD);

        Vector<Integer> passengerNumbers = new Vector<>(1);
        passengerNumbers.add(passenger.getPassengerNumber());
        segmentSeatRequest.setPassengerNumbers(passengerNumbers);

        return segmentSeatRequest;
    }

    /**
     * The commit carries a new Booking holding only the record locator, none of the given
     * booking's other data, and turns off distribution to contacts.
     */
    public static CommitRequestData buildCommitRequest(Booking booking) {
        final Booking newBooking = new Booking();
        newBooking.setRecordLocator(booking.getRecordLocator());

        final CommitRequestData commitRequestData = new CommitRequestData();
        commitRequestData.setDistributeToContacts(false);
        commitRequestData.setBooking(newBooking);

        return commitRequestData;
    }

}
