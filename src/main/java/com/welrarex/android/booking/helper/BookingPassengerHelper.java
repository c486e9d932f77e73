package com.welrarex.android.booking.helper;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.booking.WelrarexPaxTypes;

import java.util.Date;

/**
 * Sorts the pax types into adults and children: every fare family has its own adult and child
 * code (APF/CPF, AVC/CVC, ADT/CHD, AVR/CVR, APL/CPL, AVL/CVL).
 */
public class BookingPassengerHelper {

    /**
     * Null-safe, since the constant's name is on the left. A type outside these six, such as an
     * infant's, is neither adult nor child.
     */
    public static boolean isAdult(String paxType) {
        return WelrarexPaxTypes.ADT.name().equals(paxType) || WelrarexPaxTypes.APF.name().equals(paxType)
                || WelrarexPaxTypes.AVC.name().equals(paxType) || WelrarexPaxTypes.AVR.name().equals(paxType)
                || WelrarexPaxTypes.APL.name().equals(paxType) || WelrarexPaxTypes.AVL.name().equals(paxType);
    }

    /**
     * Each child code pairs with the adult code of the same fare family in isAdult, so a new
     * family needs both codes added.
     */
    public static boolean isChild(String paxType) {
        return WelrarexPaxTypes.CHD.name().equals(paxType) || WelrarexPaxTypes.CPF.name().equals(paxType)
                || WelrarexPaxTypes.CVC.name().equals(paxType) || WelrarexPaxTypes.CVR.name().equals(paxType)
                || WelrarexPaxTypes.CPL.name().equals(paxType) || WelrarexPaxTypes.CVL.name().equals(paxType);
    }

    /** True when the passenger is 13 to 65 years old on the given day (the departure). */
    public static boolean isPassengerBetween13and65(Passenger passenger, Date date) {
        Date dob = passenger.getDOB();
        // An unknown age counts as outside the range, so missing data never passes this check.
        if (dob == null || date == null) {
            return false;
        }
        int age = DateTimeHelper.yearsBetween(dob, date);
        // Both bounds count: a passenger aged exactly 13 or exactly 65 is in range.
        return age >= 13 && age <= 65;
    }

    /** True when the passenger is under 18 on the given day (the departure). */
    public static boolean isPassengerBelow18(Passenger passenger, Date date) {
        return isBelow18(passenger.getDOB(), date);
    }

    /** The same for a passenger still being entered in the passengers form. */
    public static boolean isPassengerBelow18(LocPax pax, Date date) {
        return isBelow18(pax.dateOfBirth, date);
    }

    private static boolean isBelow18(Date dob, Date date) {
        // With no birth date or no day, the passenger counts as not under 18, the same answer as
        // for an adult.
        if (dob == null || date == null) {
            return false;
        }
        return DateTimeHelper.yearsBetween(dob, date) < 18;
    }
}
