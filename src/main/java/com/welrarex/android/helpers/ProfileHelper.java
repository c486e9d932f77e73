/*
 * Copies a VClubProfile into the local booking models: contact, emergency contact, passport and
 * passenger. Each method returns null for a null profile; otherwise it fills a new model field by
 * field and sets rowId to -2. Phone numbers are split through
 * BookingHelper.splitPhonePrefixAndMobileToArray. Dates are parsed as yyyy-MM-dd, and a failed
 * parse is only logged.
 */
package com.welrarex.android.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.vclub.VClubProfile;

import java.text.SimpleDateFormat;

public class ProfileHelper {

    public static LocContact getContactModelFromProfile(VClubProfile profile) {
        LocContact contact = new LocContact();

        if (profile != null) {
            contact.rowId = -2L;
            contact.title = profile.title;
            contact.firstName = profile.firstName;
            contact.lastName = profile.lastName;
            contact.middleName = profile.middleName;
            contact.email = profile.email;

            // Phone number
            if (!TextUtils.isEmpty(profile.homePhone)) {
                // Only a non-empty homePhone is split. Element 0 is the prefix and gets a leading
                // plus when it is present, so 34 becomes +34; element 1 becomes the mobile number.
                // An empty phone leaves both fields unset.
                String[] phone = BookingHelper.splitPhonePrefixAndMobileToArray(profile.homePhone);
                if (phone[0] != null) {
                    contact.phonePrefix = "+" + phone[0];
                }
                contact.mobileNumber = phone[1];
            }

            contact.street1 = profile.address;
            contact.country = profile.countryCode;
            contact.state = profile.provinceCode;
            contact.postalCode = profile.postalCode;
            contact.city = profile.city;
        } else {
            contact = null;
        }

        return contact;
    }

    /**
     * Uses the profile holder's own name and homePhone for the emergency contact, adding only
     * relation and country. The phone is split the same way as in getContactModelFromProfile.
     */
    public static LocEmergencyContact getEmergencyContactModelFromProfile(VClubProfile profile) {
        LocEmergencyContact emergencyContact = new LocEmergencyContact();

        if (profile != null) {
            emergencyContact.rowId = -2L;
            emergencyContact.firstName = profile.firstName;
            emergencyContact.lastName = profile.lastName;
            emergencyContact.relation = profile.relation;
            emergencyContact.country = profile.countryCode;

            // Phone number
            if (!TextUtils.isEmpty(profile.homePhone)) {
                String[] phone = BookingHelper.splitPhonePrefixAndMobileToArray(profile.homePhone);
                if (phone[0] != null) {
                    emergencyContact.phonePrefix = "+" + phone[0];
                }
                emergencyContact.phoneNumber = phone[1];
            }
        } else {
            emergencyContact = null;
        }

        return emergencyContact;
    }

    public static LocPassport getPassportModelFromProfile(VClubProfile profile) {
        LocPassport passport = new LocPassport();

        if (profile != null) {
            passport.rowId = -2L;
            passport.paxType = profile.paxType;
            passport.issuingCountry = profile.passportIssuingCountry;
            passport.passportNumber = profile.passportNumber;
            passport.countryOfResidence = profile.countryOfResidence;

            // ExpireDate
            try {
                // A null, empty or differently formatted date throws, and the catch turns that
                // into a log line. expirationDate is then left unset, but the passport is still
                // returned. SimpleDateFormat is lenient by default, so an out-of-range month such
                // as 13 rolls into the following year instead of failing.
                passport.expirationDate = (new SimpleDateFormat("yyyy-MM-dd")).parse(profile.passportExpirationDate);
            } catch (Exception e) {
                Log.e("LocPassportExpireDate", "ExpireDate could not be parsed! Text was = " + profile.passportExpirationDate);
            }

            // BirthDate
            try {
                // Each date is parsed in its own try block, so a bad expiration date does not stop
                // the birth date from being set.
                passport.dateOfBirth = (new SimpleDateFormat("yyyy-MM-dd")).parse(profile.birthDate);
            } catch (Exception e) {
                Log.e("LocPassportBirthDate", "Birthdate could not be parsed! Text was = " + profile.birthDate);
            }
            passport.nationality = profile.nationality;
        } else {
            passport = null;
        }

        return passport;
    }

    public static LocPax getPaxModelFromProfile(VClubProfile profile) {
        LocPax pax = new LocPax();

        if (profile != null) {
            pax.rowId = -2L;
            pax.type = profile.paxType;
            pax.gender = profile.gender;
            pax.title = profile.title;
            pax.firstName = profile.firstName;
            pax.middleName = profile.middleName;
            pax.lastName = profile.lastName;
            pax.nationality = profile.nationality;

            // Birthdate
            try {
                // Same parse as the passport birth date; a failure leaves dateOfBirth unset and
                // the passenger is still returned.
                pax.dateOfBirth = (new SimpleDateFormat("yyyy-MM-dd")).parse(profile.birthDate);
            } catch (Exception e) {
                Log.e("LocPaxBirthDate", "Birthdate could not be parsed! Text was = " + profile.birthDate);
            }
        } else {
            pax = null;
        }

        return pax;
    }

}
