/*
 * Plain public-field holder for one traveller profile: identity, contact details, a postal address
 * in three lines, and birth and passport data. Every field except lastModified is a String, so
 * dates and codes stay as text.
 */
package com.welrarex.android.models.vclub;

public class VClubProfile {

    public String customerNumber;
    public String profileID;
    public String paxType;
    public String title;
    public String firstName;
    public String middleName;
    public String lastName;
    public String email;
    public String address;
    public String address2;
    public String address3;
    public String city;
    public String countryOfResidence;
    public String provinceCode;
    public String countryCode;
    public String postalCode;
    public String homePhone;
    public String workPhone;
    public String otherPhone;
    public String relation;
    public String gender;
    public String birthDate;
    public String passportNumber;
    public String nationality;
    public String passportExpirationDate;
    public String passportIssuingCountry;
    public long   lastModified;
}
