/*
 * Holds the destination address entered at check-in and writes it onto each passenger as an
 * address of type "A", tagged with the given station code.
 */
package com.welrarex.android.managemybooking.checkin.form;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerAddress;

import java.util.ArrayList;
import java.util.List;

public class TravelToForm {

    public String address;
    public String city;
    public String postalCode;
    public String state;
    public String country;
    public String typeCode = "A";

    /**
     * Unlike the emergency contact, existing "A" addresses are overwritten: every matching entry
     * gets the form's values and the station code. Only passengers with none receive the shared
     * new address object, and a null list is replaced with a new one and set back.
     */
    public void populateForPaxDestination(String stationCode, List<Passenger> passengers) {

        final PassengerAddress travelToPassengerAddress = new PassengerAddress();
        travelToPassengerAddress.setAddressLine1(address);
        travelToPassengerAddress.setCity(city);
        travelToPassengerAddress.setPostalCode(postalCode);
        travelToPassengerAddress.setProvinceState(state);
        travelToPassengerAddress.setCountryCode(country);
        travelToPassengerAddress.setTypeCode(typeCode);
        travelToPassengerAddress.setStationCode(stationCode);

        for (Passenger p : passengers) {
            List<PassengerAddress> passengerAddresses = p.getPassengerAddresses();

            if (passengerAddresses == null) {
                passengerAddresses = new ArrayList<>();
            }

            boolean found = false;
            for (PassengerAddress pa : passengerAddresses) {
                if (pa.getTypeCode().equals("A")) {
                    found = true;
                    pa.setAddressLine1(this.address);
                    pa.setCity(this.city);
                    pa.setPostalCode(this.postalCode);
                    pa.setProvinceState(this.state);
                    pa.setCountryCode(this.country);
                    pa.setTypeCode(this.typeCode);
                    pa.setStationCode(stationCode);
                }
            }

            if (!found) {
                passengerAddresses.add(travelToPassengerAddress);
            }

            p.setPassengerAddresses(passengerAddresses);
        }
    }
}
