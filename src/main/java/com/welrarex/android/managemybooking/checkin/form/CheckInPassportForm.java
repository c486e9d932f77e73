/*
 * Holds the check-in form state and fills it from booking passengers. buildFormPassportList turns
 * each travel document of each passenger into a LocPassport row. buildFormTravelTo and
 * buildFormEmergencyContact copy the given passenger's type "A" and type "E" addresses into the
 * travel-to and emergency-contact sub-forms. Those sub-forms can write their values back onto
 * passengers, so the field mapping here mirrors theirs.
 */
package com.welrarex.android.managemybooking.checkin.form;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerAddress;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.WelrarexPaxTypes;

import java.util.ArrayList;
import java.util.List;

public class CheckInPassportForm {

    public List<LocPassport> mPassports;
    public TravelToForm mTravelToForm;
    public LocEmergencyContact mLocEmergencyContact;

    /**
     * All three parts start empty rather than null, so the build methods can fill them without
     * checks.
     */
    public CheckInPassportForm() {
        this.mPassports = new ArrayList<LocPassport>();
        this.mTravelToForm = new TravelToForm();
        this.mLocEmergencyContact = new LocEmergencyContact();
    }

    /**
     * Rows are appended to mPassports, which is never cleared here, so calling this twice on the
     * same form adds each document twice.
     */
    public void buildFormPassportList(List<Passenger> journeyPassengers) {
        for (Passenger p : journeyPassengers) {
            for (PassengerTravelDocument pdoc : p.getPassengerTravelDocuments()) {
                final LocPassport locPassport = new LocPassport();

                // An infant document gives an "INF" row under its carrying passenger's number. For
                // example, an adult holding two documents, one with suffix "I", yields an ADT row
                // and an INF row that share one passengerNumber.
                if (pdoc.getDocSuffix().equals("I")) {
                    locPassport.paxType = "INF";
                } else if (BookingPassengerHelper.isChild(p.getPassengerTypeInfoCombine().getPaxType())) {
                    locPassport.paxType = WelrarexPaxTypes.CHD.name();
                } else {
                    locPassport.paxType = WelrarexPaxTypes.ADT.name();
                }

                locPassport.passengerNumber = p.getPassengerNumber();

                locPassport.nationality = pdoc.getNationality();
                locPassport.dateOfBirth = pdoc.getDOB();
                locPassport.issuingCountry = pdoc.getIssuedByCode();
                locPassport.expirationDate = pdoc.getExpirationDate();
                locPassport.passportNumber = pdoc.getDocNumber();
                // Residence is filled from the document's birth country field.
                locPassport.countryOfResidence = pdoc.getBirthCountry();

                mPassports.add(locPassport);
            }
        }
    }

    /**
     * The loop does not stop at the first match, so if several type "A" addresses exist the last
     * one's values remain. With none, the sub-form keeps whatever values it already had.
     */
    public void buildFormTravelTo(Passenger firstPax) {
        for (PassengerAddress paxAddress : firstPax.getPassengerAddresses()) {
            if (paxAddress.getTypeCode().equals("A")) {
                mTravelToForm.address = paxAddress.getAddressLine1();
                mTravelToForm.city = paxAddress.getCity();
                mTravelToForm.postalCode = paxAddress.getPostalCode();
                mTravelToForm.state = paxAddress.getProvinceState();
                mTravelToForm.country = paxAddress.getCountryCode();
                mTravelToForm.typeCode = "A";
            }
        }
    }

    public void buildFormEmergencyContact(Passenger firstPax) {
        for (PassengerAddress paxAddress : firstPax.getPassengerAddresses()) {
            if (paxAddress.getTypeCode().equals("E")) {
                mLocEmergencyContact.firstName = paxAddress.getCompanyName();
                mLocEmergencyContact.lastName = paxAddress.getAddressLine1();
                mLocEmergencyContact.relation = paxAddress.getAddressLine2();
                mLocEmergencyContact.phoneNumber = paxAddress.getPhone();
                mLocEmergencyContact.country = paxAddress.getCountryCode();
                mLocEmergencyContact.typeCode = "E";
            }
        }
    }

}
