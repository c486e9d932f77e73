package com.welrarex.android.utils.booking;

import com.pritarel.navitaire.NavitaireEnums.ChargeType;
import com.pritarel.navitaire.booking.BookingServiceCharge;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Sums booking service charges by charge type, adding some types and subtracting others.
 */
public class BookingCalculator {

    /**
     * Types that count positively in the default total.
     */
    public static final Set<ChargeType> DEFAULT_ADD_CHARGE_TYPES =
            EnumSet.of(ChargeType.FarePrice, ChargeType.TravelFee, ChargeType.Tax,
                    ChargeType.ServiceCharge, ChargeType.ConnectionAdjustmentAmount, ChargeType.AddOnServicePrice,
                    ChargeType.AddOnServiceFee, ChargeType.AddOnServiceMarkup, ChargeType.FareSurcharge,
                    ChargeType.Loyalty, ChargeType.FarePoints, ChargeType.DiscountPoints, ChargeType.AddOnServiceCancelFee);

    public static final Set<ChargeType> DEFAULT_SUBTRACT_CHARGE_TYPES =
            EnumSet.of(ChargeType.Discount, ChargeType.PromotionDiscount);

    /**
     * Alternative subtract set that leaves PromotionDiscount out of the total entirely.
     */
    public static final Set<ChargeType> SUBTRACT_SERVICE_CHARGE_WITHOUT_PROMOTIONDISCOUNT =
            EnumSet.of(ChargeType.Discount);

    /**
     * Helper method for calculating servicecharges for a booking.
     *
     * @param serviceCharges The servicecharges array of a booking being priced
     * @param addCharges Set of ChargeTypes to add from servicecharges array
     * @param subtractCharges Set of ChargeTypes to subtract from servicecharges array
     * @return The sum of all servicecharges (matching add and subtract filters)
     */
    public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges,
                                               Set<ChargeType> addCharges, Set<ChargeType> subtractCharges) {

        BigDecimal total = BigDecimal.ZERO;

        // An empty collection gives ZERO.
        for (BookingServiceCharge serviceCharge : serviceCharges) {
            // valueOf throws IllegalArgumentException if the charge type string is not a
            // ChargeType name, and NullPointerException if it is null.
            ChargeType type = ChargeType.valueOf(serviceCharge.ChargeType);

            // A type in both sets is only added, since the add check runs first; a null set is
            // treated as empty.
            if (addCharges != null && addCharges.contains(type)) {
                // For FarePrice 100 and Discount 10 with the defaults, the total is 90.
                total = total.add(serviceCharge.Amount);
            } else if (subtractCharges != null && subtractCharges.contains(type)) {
                total = total.subtract(serviceCharge.Amount);
            }
        }

        return total;
    }

    public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges,
                                               Set<ChargeType> addCharges) {
        // Only adds; nothing is subtracted.
        return sumServiceCharges(serviceCharges, addCharges, null);
    }

    public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges) {
        return sumServiceCharges(serviceCharges, DEFAULT_ADD_CHARGE_TYPES, DEFAULT_SUBTRACT_CHARGE_TYPES);
    }


    /**
     * Helper method for summing servicecharges of a booking.
     * This can be used to sum a pre-existing value, with one or more individual charges (or
     * subtract them) based on the types.
     * @param serviceCharge The individual charge being added to or subtracted from the sum.
     * @param value The pre-existing sum.
     * @param addCharges Set of ChargeTypes to add
     * @param subtractCharges Set of ChargeTypes to subtract
     * @return The added or subtracted sum.
     */
    public static BigDecimal sumServiceCharges(BookingServiceCharge serviceCharge, BigDecimal value,
                                               Set<ChargeType> addCharges, Set<ChargeType> subtractCharges) {
        // Same type rules as the collection version; charges of other types return value
        // unchanged.
        ChargeType type = ChargeType.valueOf(serviceCharge.ChargeType);

        if (addCharges != null && addCharges.contains(type)) {
            value = value.add(serviceCharge.Amount);
        } else if (subtractCharges != null && subtractCharges.contains(type)) {
            value = value.subtract(serviceCharge.Amount);
        }

        return value;
    }

    public static BigDecimal sumServiceCharges(BookingServiceCharge serviceCharge, BigDecimal value) {
        return sumServiceCharges(serviceCharge, value, DEFAULT_ADD_CHARGE_TYPES, DEFAULT_SUBTRACT_CHARGE_TYPES);
    }
}
