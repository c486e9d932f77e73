/*
 * Holds passport and known-traveler data for one passenger and writes it into the passenger's
 * travel documents. populateForPaxPassport finds or adds the adult passport, then adds, replaces
 * or removes the TID document depending on knownTravelerNumber. populateForPaxPassportInfant does
 * the same passport step for an infant document marked with suffix I. Both use the private
 * overload that copies the passport fields, and both clear the passenger's info and type info
 * afterwards.
 */
package com.welrarex.android.models.booking;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.booking.PassengerTravelDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LocPassport {
    public long rowId;
    public String passportNumber;
    public String countryOfResidence;
    public String nationality;
    public Date dateOfBirth;
    public Date expirationDate;
    public String issuingCountry;
    public String knownTravelerNumber;
    public int passengerNumber;
    /*Pax Types*/
    public String paxType;

    public LocPassport() {
        rowId = -1;
    }

    public void populateForPaxPassport(Passenger passenger) {
        PassengerTravelDocument passportDocument = null;
        PassengerTravelDocument tidDocument = null;
        for (PassengerTravelDocument document : passenger.getPassengerTravelDocuments()) {
            // Keeps the last P document without suffix I, and only when passengerNumber equals
            // this passenger's number; otherwise nothing matches and a new document is added.
            if (document.getDocTypeCode().equals("P") && passengerNumber == passenger.getPassengerNumber().intValue()){
                if(document.getDocSuffix() == null || !document.getDocSuffix().equals("I"))
                    passportDocument = document;
            }
        }
        if (passportDocument == null) {
            passportDocument = new PassengerTravelDocument();
            passportDocument.setState(NavitaireEnums.MessageState.New);
            passenger.getPassengerTravelDocuments().add(passportDocument);
        }
        // Gender comes from the first passengerInfos entry when that list is non-empty, else from
        // passengerInfo; this must happen before passengerInfos is cleared below.
        if(passenger.getPassengerInfos() != null && passenger.getPassengerInfos().size() > 0)
            populateForPaxPassport(passportDocument, passenger.getPassengerInfos().get(0).getGender());
        else
            populateForPaxPassport(passportDocument, passenger.getPassengerInfo().getGender());
        passportDocument.setNames(passenger.getNames());
        passenger.setPassengerInfos(null);
        passenger.setPassengerTypeInfo(null);

        if (!TextUtils.isEmpty(knownTravelerNumber)) {
            // Rebuilds the document list from the remaining documents plus the TID document, so the
            // passport found or added above and any infant documents are kept.
            List<PassengerTravelDocument> passengerTravelDocumentList = new ArrayList<>();
            for (PassengerTravelDocument document : passenger.getPassengerTravelDocuments()) {
                // A TID matches when its first name equals the passenger's first name, ignoring
                // case, and its suffix is not I; the last match wins.
                if (document.getDocTypeCode().equals("TID")
                        && document.getNames() != null
                        && document.getNames().size() > 0
                        && document.getNames().get(0) != null
                        && passenger.getNames().get(0).getFirstName().equalsIgnoreCase(document.getNames().get(0).getFirstName())) {
                    if(document.getDocSuffix() == null || !document.getDocSuffix().equals("I"))
                        tidDocument = document;
                }
            }
            // A matched TID is removed here and added back at the end of the rebuilt list, so it
            // is not listed twice; with no match, a fresh document is built.
            if (tidDocument != null)
                passenger.getPassengerTravelDocuments().remove(tidDocument);
            else
                tidDocument = new PassengerTravelDocument();
            // Date of birth and gender are copied only when present, so a reused TID otherwise
            // keeps its old values.
            if(passenger.getPassengerTypeInfos().get(0).getDOB() != null)
                tidDocument.setDOB(passenger.getPassengerTypeInfos().get(0).getDOB());
            if(passenger.getPassengerInfo().getGender() != null)
                tidDocument.setGender(passenger.getPassengerInfo().getGender());
            tidDocument.setDocTypeCode("TID");
            tidDocument.setDocNumber(knownTravelerNumber);
            tidDocument.setIssuedByCode("US");
            tidDocument.setNames(passenger.getNames());
            passengerTravelDocumentList.addAll(passenger.getPassengerTravelDocuments());
            passengerTravelDocumentList.add(tidDocument);
            passenger.setPassengerTravelDocuments(passengerTravelDocumentList);
        }else if(passenger.getPassengerTravelDocuments() != null && passenger.getPassengerTravelDocuments().size() > 0) {
            Iterator<PassengerTravelDocument> it = passenger.getPassengerTravelDocuments().iterator();
            while (it.hasNext()) {
                PassengerTravelDocument document = it.next();
                if(document.getDocTypeCode().equals("TID")) {
                    if(document.getDocSuffix() == null || !document.getDocSuffix().equals("I"))
                        it.remove();
                }
            }
        }
    }

    public void populateForPaxPassportInfant(Passenger passenger, PassengerInfant infant) {
        PassengerTravelDocument travelDocument = null;
        for (PassengerTravelDocument document : passenger.getPassengerTravelDocuments()) {
            if ((document.getDocSuffix() != null && document.getDocSuffix().equals("I"))
                    && document.getNames() != null
                    && document.getNames().size() > 0
                    && document.getNames().get(0) != null
                    && infant.getNames().get(0).getFirstName().equalsIgnoreCase(document.getNames().get(0).getFirstName()))
                travelDocument = document;
        }
        if (travelDocument == null) {
            travelDocument = new PassengerTravelDocument();
            travelDocument.setState(NavitaireEnums.MessageState.New);
            passenger.getPassengerTravelDocuments().add(travelDocument);
        }
        String sex = infant.getGender();
        // The suffix is set before the shared fill, which sets the type to P but leaves the suffix
        // alone, so the next call finds this document again.
        travelDocument.setDocSuffix("I");
        populateForPaxPassport(travelDocument, sex);

        travelDocument.setNames(infant.getNames());
        passenger.setPassengerInfos(null);
        passenger.setPassengerTypeInfo(null);
    }

    /**
     * Copies the passport fields onto a document and forces its type to P; names, suffix and state
     * are left for the callers to set.
     */
    private void populateForPaxPassport(PassengerTravelDocument document, String gender) {
        document.setBirthCountry(countryOfResidence);
        document.setIssuedByCode(issuingCountry);
        document.setDocTypeCode("P");
        document.setDOB(dateOfBirth);
        document.setDocNumber(passportNumber);
        document.setGender(gender);
        document.setExpirationDate(expirationDate);
        document.setNationality(nationality);
    }
}
