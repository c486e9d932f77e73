package com.welrarex.android.booking.helper;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.WelrarexPaxTypes;

/**
 * The fare families and what each includes. A FareType joins a family (preferential = basic,
 * regular = classic, plus), a route scope (domestic, international) and the V Club variant; a
 * passenger's pax type names the family and the variant (APF/CPF preferential, AVC/CVC its V Club
 * price, ADT/CHD regular, AVR/CVR, APL/CPL plus, AVL/CVL).
 */
public class FareHelper {

    /**
     * These prefixes and the suffix must match the FareType constant names exactly, including
     * case. Renaming a constant silently changes these tests.
     */
    private static final String PREFERENTIAL = "preferential";
    private static final String REGULAR = "regular";
    private static final String PLUS = "plus";
    private static final String VCLUB = "VCLUB";

    public static boolean isPreferential(FareType fareType) {
        return fareType != null && fareType.name().startsWith(PREFERENTIAL);
    }

    public static boolean isRegular(FareType fareType) {
        return fareType != null && fareType.name().startsWith(REGULAR);
    }

    public static boolean isPlus(FareType fareType) {
        return fareType != null && fareType.name().startsWith(PLUS);
    }

    public static boolean isVClub(FareType fareType) {
        return fareType != null && fareType.name().endsWith(VCLUB);
    }

    /** True for the V Club pax types (AVC, CVC, AVR, CVR, AVL, CVL). */
    public static boolean isVClub(String paxType) {
        return WelrarexPaxTypes.AVC.name().equals(paxType) || WelrarexPaxTypes.CVC.name().equals(paxType)
                || WelrarexPaxTypes.AVR.name().equals(paxType) || WelrarexPaxTypes.CVR.name().equals(paxType)
                || WelrarexPaxTypes.AVL.name().equals(paxType) || WelrarexPaxTypes.CVL.name().equals(paxType);
    }

    /** The fare of the given family with the given V Club variant and route scope. */
    public static FareType getFareVariation(FareType fareType, boolean vClub, boolean international) {
        // A null or unmatched fare falls through to the preferential family.
        String family = isPlus(fareType) ? PLUS : isRegular(fareType) ? REGULAR : PREFERENTIAL;
        // The constant name is built by joining its parts, e.g. plus, international, V Club gives
        // "plusFareInternationalVCLUB". valueOf throws IllegalArgumentException if no constant has
        // that name.
        return FareType.valueOf(family + "Fare" + (international ? "International" : "Domestic") + (vClub ? VCLUB : ""));
    }

    /** The fare a pax type is priced in; an unknown or missing type is the regular fare. */
    public static FareType getFareForPaxType(String paxType, boolean international) {
        FareType family;
        // Only the family is picked here; the Domestic constants are placeholders that
        // getFareVariation replaces with the right scope and V Club variant.
        if (WelrarexPaxTypes.APF.name().equals(paxType) || WelrarexPaxTypes.CPF.name().equals(paxType)
                || WelrarexPaxTypes.AVC.name().equals(paxType) || WelrarexPaxTypes.CVC.name().equals(paxType)) {
            family = FareType.preferentialFareDomestic;
        } else if (WelrarexPaxTypes.APL.name().equals(paxType) || WelrarexPaxTypes.CPL.name().equals(paxType)
                || WelrarexPaxTypes.AVL.name().equals(paxType) || WelrarexPaxTypes.CVL.name().equals(paxType)) {
            family = FareType.plusFareDomestic;
        } else {
            // AVR and CVR land here with V Club set, giving the regular V Club fare.
            family = FareType.regularFareDomestic;
        }
        return getFareVariation(family, isVClub(paxType), international);
    }

    /** The plus fare includes a carry-on bag. */
    public static boolean doesFareIncludeCarryOn(FareType fareType) {
        return isPlus(fareType);
    }

    /** The regular fare includes one small carry-on bag. */
    public static boolean doesFareIncludeOneCarryOn(FareType fareType) {
        return isRegular(fareType);
    }

    /** The regular and plus fares include a checked bag. */
    public static boolean hasFareBag(FareType fareType) {
        return isRegular(fareType) || isPlus(fareType);
    }

    /** The plus fare takes the regular seats at no charge, on the airline's own flights. */
    public static boolean hasFareFreeRegularSeats(FareType fareType, Booking booking) {
        // Code-share flights never get free regular seats, even on the plus fare.
        return isPlus(fareType) && !BookingHelper.isCodeShareFlight(booking);
    }
}
