/*
 * Builds the update-passengers request sent at check-in. It first copies passport details,
 * destination and emergency contact from the form objects onto the sorted passengers, then clears
 * their type info fields, and finally wraps the list in request data. The passports are read from
 * a map keyed by a running index, in which each infant takes the slot directly after its adult.
 */
package com.welrarex.android.managemybooking.checkin.helper;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.UpdatePassengersRequest;
import com.pritarel.navitaire.booking.UpdatePassengersRequestData;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.models.booking.LocPassport;

import java.util.List;
import java.util.Map;

public class CheckinPassengersHelper {

    public static UpdatePassengersRequest buildUpdatePassengersRequest(List<Passenger> sortedPassengers,
                                                                       Map<Long, LocPassport> mapLocPassports,
                                                                       LocEmergencyContact emergencyContact,
                                                                       TravelToForm travelToForm,
                                                                       String travelToCountry) {
        // An empty passport map skips both the passport and destination steps, but the emergency
        // contact is always applied.
        if (mapLocPassports.size() != 0){
            // Example: adult A with an infant, then adult B, uses keys 0 for A, 1 for the infant
            // and 2 for B, so the map needs an entry for every such index.
            Integer integer = 0;
            // The passengers in the list are changed in place, so the caller's objects carry the
            // new values.
            for (Passenger p : sortedPassengers) {
                mapLocPassports.get(integer.longValue()).populateForPaxPassport(p);
                integer++;

                if(p.getInfant()!=null){
                    mapLocPassports.get(integer.longValue()).populateForPaxPassportInfant(p, p.getInfant());
                    integer++;
                }
            }
            travelToForm.populateForPaxDestination(travelToCountry, sortedPassengers);
        }
        emergencyContact.populateForPaxEmergency(sortedPassengers);
        postProcessForNewNav(sortedPassengers);
        UpdatePassengersRequestData requestData = new UpdatePassengersRequestData();
        requestData.setPassengers(sortedPassengers);
        UpdatePassengersRequest updatePassengerRequest = new UpdatePassengersRequest();
        updatePassengerRequest.setUpdatePassengerRequestData(requestData);
        return updatePassengerRequest;
    }


    // Clears the passenger type info fields before the request is sent.
    private static void postProcessForNewNav(List<Passenger> sortedPassengers){
        for (Passenger passenger : sortedPassengers){
            passenger.setPassengerTypeInfo(null);
            passenger.setPassengerInfos(null);
        }
    }
}
