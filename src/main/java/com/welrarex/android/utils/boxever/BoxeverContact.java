/*
 * Builds a contact from a booking's contact details. The first name entry supplies the title and
 * names, and the email and home phone are copied across. Gender is taken from a passenger whose
 * first and last names both match the contact.
 */
package com.welrarex.android.utils.boxever;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;

import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BoxeverContact {

    public String title;
    public String firstname;
    public String lastname;
    public String email;
    public String phone;
    public String gender;


    public static BoxeverContact getContactFromBooking(Booking booking) {

        BoxeverContact contact = new BoxeverContact();
        // The contact must have at least one name entry, or get(0) throws.
        BookingName bnames = booking.getBookingContact().getNames().get(0);
        contact.title = bnames.getTitle();
        contact.firstname = bnames.getFirstName();
        contact.lastname = bnames.getLastName();
        contact.email = booking.getBookingContact().getEmailAddress();
        contact.phone = booking.getBookingContact().getHomePhone();


        String gender = "";

        List<Passenger> passegers = booking.getPassengers();

        // The loop does not stop at a match, so when several passengers match, the last one sets
        // the gender. With no match, gender stays the empty string, which NON_NULL still writes
        // out.
        for (Passenger p : passegers) {
            if (p.getFirstName().equals(bnames.getFirstName()) && p.getLastName().equals(bnames.getLastName())) {
                if (p.getPassengerInfo() != null)
                    gender = p.getPassengerInfo().getGender();
                else if( p.getPassengerInfos() != null && p.getPassengerInfos().size() > 0)
                    gender = p.getPassengerInfos().get(0).getGender();
            }
        }

        contact.gender = gender;
        return contact;

    }


}
