/*
 * Holds contact details entered locally and copies them onto a BookingContact. The contact's first
 * booking name is reused, or created with state New when there is none, and is then overwritten.
 * Empty street, postal code and city, and a null home phone, are all sent as a single space.
 */
package com.welrarex.android.models.booking;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.welrarex.android.booking.helper.BookingHelper;

import java.util.ArrayList;
import java.util.List;

public class LocContact {
    public String firstName;
    public String lastName;
    public String middleName;
    public long rowId;
    public String title;
    /*Address block*/
    public String country;
    public String state;
    public String city;
    public String phonePrefix;
    public String mobileNumber;
    public String email;

    public String street1;
    public String postalCode;

    public void populateBookingContact(BookingContact bookingContact) {
        List<BookingName> bookingNames = bookingContact.getNames();
        // A null names list is replaced by a new list attached to the contact, so the add below
        // reaches the contact itself.
        if (bookingNames == null) {
            bookingNames = new ArrayList<>(1);
            bookingContact.setNames(bookingNames);
        }
        BookingName bookingName;
        // The first existing name is overwritten in place; a new one is added only when the list
        // is empty.
        if (bookingContact.getNames().isEmpty()) {
            bookingName = new BookingName();
            bookingName.setState("New");
            bookingNames.add(bookingName);
        }
        else
            bookingName = bookingContact.getNames().get(0);
        bookingName.setTitle(title);
        bookingName.setFirstName(firstName);
        bookingName.setLastName(lastName);
        bookingName.setMiddleName(middleName);

        bookingContact.setHomePhone(BookingHelper.joinPhoneFixAndMobile(phonePrefix, mobileNumber));
        bookingContact.setEmailAddress(email);
        if (TextUtils.isEmpty(street1))
            bookingContact.setAddressLine1(" ");
        else
            bookingContact.setAddressLine1(street1);
        if (TextUtils.isEmpty(postalCode))
            bookingContact.setPostalCode(" ");
        else
            bookingContact.setPostalCode(postalCode);

        bookingContact.setCountryCode(country);
        bookingContact.setProvinceState(state);
        if(TextUtils.isEmpty(city))
            bookingContact.setCity(" ");
        else
            bookingContact.setCity(city);

        // This runs after setHomePhone, so a null result from joinPhoneFixAndMobile also ends up
        // as a single space.
        if (bookingContact.getHomePhone() == null)
            bookingContact.setHomePhone(" ");
    }
}
