/*
 * Holds the emergency contact entered at check-in and writes it onto passengers as an address
 * record of type "E". The company name and address lines carry the name and relation.
 */
package com.welrarex.android.managemybooking.checkin.form;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerAddress;
import com.welrarex.android.booking.helper.BookingHelper;

import java.util.ArrayList;
import java.util.List;

public class LocEmergencyContact {

    public Long rowId = (long) -1;
    public String firstName;
    public String lastName;
    public String relation;
    public String country;
    public String phonePrefix;
    public String phoneNumber;
    public String typeCode = "E";

    /**
     * One address object is built, and the same instance is added to every passenger lacking an
     * "E" entry, so later edits to it show on all of them. Passengers that already have one are
     * left unchanged. A null address list is replaced by a new list and set back on the passenger.
     */
    public void populateForPaxEmergency(List<Passenger> passengers) {

        final PassengerAddress emergencyAddress = new PassengerAddress();
        emergencyAddress.setCompanyName(this.firstName);
        emergencyAddress.setAddressLine1(this.lastName);
        emergencyAddress.setAddressLine2(this.relation);
        // BookingHelper joins prefix and number into one phone string, and reading the form back
        // puts that whole string into phoneNumber.
        emergencyAddress.setPhone(BookingHelper.joinPhoneFixAndMobile(this.phonePrefix, this.phoneNumber));
        emergencyAddress.setCountryCode(this.country);
        emergencyAddress.setTypeCode(this.typeCode);

        for (Passenger p : passengers) {
            List<PassengerAddress> passengerAddresses = p.getPassengerAddresses();

            if (passengerAddresses == null) {
                passengerAddresses = new ArrayList<>();
            }

            boolean found = false;
            for (PassengerAddress pa : passengerAddresses) {
                if (pa.getTypeCode().equals("E")) {
                    found = true;
                }
            }

            if (!found) {
                passengerAddresses.add(emergencyAddress);
            }

            p.setPassengerAddresses(passengerAddresses);
        }

    }
        
}
