/*
 * Turns a booking into editable passenger and contact data for a form. NewPassengersForm fills the
 * adult, child and infant lists from the booking's passengers and copies the first contact whose
 * type code is "P". It then lets minMaxDOB derive date-of-birth limits from the same booking. Each
 * infant attached to a passenger becomes its own entry in infants, so the three list sizes
 * together give the passenger count.
 */
package com.welrarex.android.booking.form;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;

import java.util.ArrayList;
import java.util.List;

public class PassengersForm {
    public List<LocPax> adults = new ArrayList<>();
    public List<LocPax> children = new ArrayList<>();
    public List<LocPax> infants = new ArrayList<>();
    public LocContact contact = new LocContact();
    public TMADateMinMaxHelper minMaxDOB = new TMADateMinMaxHelper();

    public static PassengersForm NewPassengersForm(Booking booking) {
        PassengersForm form = new PassengersForm();
        form.populatePaxLists(booking.getPassengers());
        // With no "P" contact the form keeps an empty LocContact; only the first matching contact
        // is copied.
        if (booking.getBookingContacts() != null && booking.getBookingContacts().size() > 0) {
            for (BookingContact bc : booking.getBookingContacts()) {
                if ("P".equals(bc.getTypeCode())) {
                    form.populateContact(bc);
                    break;
                }
            }
        }
        form.minMaxDOB.populateFromBoooking(booking);
        return form;
    }

    /**
     * Only the first name entry feeds the name fields, while email, address and phone are copied
     * even when no name exists.
     */
    private void populateContact(BookingContact bc) {
        if (bc.getNames() != null && bc.getNames().size() > 0) {
            BookingName bookingName = bc.getNames().get(0);
            contact.title = bookingName.getTitle();
            contact.firstName = bookingName.getFirstName();
            contact.lastName = bookingName.getLastName();
            contact.middleName = bookingName.getMiddleName();
        }

        contact.email = bc.getEmailAddress();
        contact.street1 = bc.getAddressLine1();
        contact.country = bc.getCountryCode();
        contact.city = bc.getCity();
        contact.postalCode = bc.getPostalCode();
        contact.state = bc.getProvinceState();

        // The helper's array is read at index 0 as the phone prefix and at index 1 as the mobile
        // number.
        String[] phoneInfo = BookingHelper.splitPhonePrefixAndMobileToArray(bc.getHomePhone());
        contact.phonePrefix = phoneInfo[0];
        contact.mobileNumber = phoneInfo[1];
    }

    /**
     * Builds one LocPax per passenger. Type and date of birth come from the first type info and
     * names from the first name entry. Nationality and gender come from the first passenger info,
     * but only when a name exists.
     */
    private void populatePaxLists(List<Passenger> passengers) {
        for (Passenger p : passengers) {
            LocPax lpax = new LocPax();
            lpax.passengerNumber = p.getPassengerNumber();

            List<PassengerTypeInfo> pvs = p.getPassengerTypeInfos();
            if (pvs != null && !pvs.isEmpty()) {
                PassengerTypeInfo ppv = pvs.get(0);
                lpax.type = ppv.getPaxType();
                lpax.dateOfBirth = ppv.getDOB();
            }

            List<BookingName> names = p.getNames();
            if (names != null && names.size() > 0) {
                BookingName name = names.get(0);
                lpax.title = name.getTitle();
                lpax.firstName = name.getFirstName();
                lpax.lastName = name.getLastName();
                lpax.middleName = name.getMiddleName();

                List<PassengerInfo> pis = p.getPassengerInfos();
                if (pis != null && !pis.isEmpty()) {
                    lpax.nationality = pis.get(0).getNationality();
                    lpax.gender = pis.get(0).getGender();
                }
            } else {
                // lets not set the date of birth if no name was found
                lpax.dateOfBirth = null;
            }

            // Each TID document whose suffix is absent or not "I" overwrites knownTravelerNumber,
            // so the last such document in the list wins.
            List<PassengerTravelDocument> travelDocs = p.getPassengerTravelDocuments();
            for (PassengerTravelDocument td : travelDocs) {
                if (td.getDocTypeCode().equals("TID")) {
                    if(td.getDocSuffix() == null || !td.getDocSuffix().equals("I")) {
                        lpax.knownTravelerNumber = td.getDocNumber();
                    }
                }
            }

            PassengerInfant infantMember = p.getInfant();

            // The infant entry gets type "INF" even when it has no names, in which case no other
            // field is set. It is added to infants regardless of how the carrying passenger is
            // classified below.
            if(infantMember != null) {
                LocPax lInfant = new LocPax();
                if (infantMember.getNames() != null && infantMember.getNames().size() > 0) {
                    BookingName name = infantMember.getNames().get(0);
                    lInfant.firstName = name.getFirstName();
                    lInfant.lastName = name.getLastName();
                    lInfant.gender = infantMember.getGender();
                    lInfant.dateOfBirth = infantMember.getDOB();
                    lInfant.nationality = infantMember.getNationality();
                }

                lInfant.type = "INF";
                infants.add(lInfant);
            }


            // A passenger matching neither check is left out of both lists, although its infant
            // has already been added.
            if (BookingPassengerHelper.isAdult(lpax.type)) {
                adults.add(lpax);
            } else if (BookingPassengerHelper.isChild(lpax.type)) {
                children.add(lpax);
            }
        }
    }

    /**
     * Infants are counted separately from the passengers carrying them; for example, two adults,
     * one carrying an infant, plus one child give 2 + 1 + 1 = 4.
     */
    public int getTotalPaxAmount() {
        return adults.size() + children.size() + infants.size();
    }
}
