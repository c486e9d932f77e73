/*
 * Builds a profile of one traveller, from either an infant record or a passenger record. It copies
 * the date of birth, the first listed name, the gender in lower case and the nationality. Null
 * fields are left out of the JSON.
 */
package com.welrarex.android.utils.boxever;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;

import java.util.Date;
import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BoxeverConsumer {

    public String title;
    public String firstname;
    public String lastname;
    public String gender;
    /**
     * Written as a string to the minute. For example, a birth date at midnight on 4 March 2001
     * becomes 2001-03-04T00:00.
     */
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm", shape = JsonFormat.Shape.STRING)
    public Date dob;
    public String nationality;

    public static BoxeverConsumer getConsumerFromInfant(PassengerInfant infant) {

        BoxeverConsumer consumer = new BoxeverConsumer();

        consumer.dob = infant.getDOB();

        List<BookingName> names = infant.getNames();

        // Only the first name entry is used. With no names, firstname, lastname and title stay
        // null and are left out of the output.
        if (names != null && names.size() > 0) {
            BookingName name = names.get(0);
            consumer.firstname = name.getFirstName();
            consumer.lastname = name.getLastName();

            if (name.getTitle() != null)
                consumer.title = name.getTitle();

        }

        // The gender must be non-null here or toLowerCase throws. For example, "Female" becomes
        // "female".
        consumer.gender = infant.getGender().toLowerCase();
        consumer.nationality = infant.getNationality();

        return consumer;
    }

    public static BoxeverConsumer getConsumerFromPassenger(Passenger passenger) {

        BoxeverConsumer consumer = new BoxeverConsumer();

        // The date of birth comes from the first type-info entry, so that list must not be empty.
        consumer.dob = passenger.getPassengerTypeInfos().get(0).getDOB();

        List<BookingName> names = passenger.getNames();

        if (names != null && names.size() > 0) {
            BookingName name = names.get(0);
            consumer.firstname = name.getFirstName();
            consumer.lastname = name.getLastName();

            if (name.getTitle() != null)
                consumer.title = name.getTitle();

        }


        // The single info object is used if present, otherwise the first entry of the list. If
        // neither exists, nationality and gender stay null.
        if (passenger.getPassengerInfo() != null) {
            consumer.nationality = passenger.getPassengerInfo().getNationality();
            consumer.gender = passenger.getPassengerInfo().getGender().toLowerCase();
        }else if ( passenger.getPassengerInfos() != null && passenger.getPassengerInfos().size() > 0 ){
            consumer.nationality = passenger.getPassengerInfos().get(0).getNationality();
            consumer.gender = passenger.getPassengerInfos().get(0).getGender().toLowerCase();
        }

        return consumer;
    }
}
