/*
 * Totals booking service charges into one BigDecimal by charge type. Each charge whose type is in
 * the add set is added, one in the subtract set is subtracted, and any other is ignored. The two
 * shorter overloads only choose the sets and delegate to the three-argument method, so that method
 * holds the whole rule.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingServiceCharge;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class NVBookingCalculator {

    /**
     * Types summed by default; points, loyalty and cancel-fee charges count as positive amounts
     * here.
     */
    public static final Set<NavitaireEnums.ChargeType> DEFAULT_ADD_CHARGE_TYPES = EnumSet.of(
            NavitaireEnums.ChargeType.FarePrice,
            NavitaireEnums.ChargeType.TravelFee,
            NavitaireEnums.ChargeType.Tax,
            NavitaireEnums.ChargeType.ServiceCharge,
            NavitaireEnums.ChargeType.ConnectionAdjustmentAmount,
            NavitaireEnums.ChargeType.AddOnServicePrice,
            NavitaireEnums.ChargeType.AddOnServiceFee,
            NavitaireEnums.ChargeType.AddOnServiceMarkup,
            NavitaireEnums.ChargeType.FareSurcharge,
            NavitaireEnums.ChargeType.Loyalty,
            NavitaireEnums.ChargeType.FarePoints,
            NavitaireEnums.ChargeType.DiscountPoints,
            NavitaireEnums.ChargeType.AddOnServiceCancelFee
    );

    /**
     * Types taken off the total by default.
     */
    public static final Set<NavitaireEnums.ChargeType> DEFAULT_SUBTRACT_CHARGE_TYPES = EnumSet.of(
            NavitaireEnums.ChargeType.Discount,
            NavitaireEnums.ChargeType.PromotionDiscount
    );

    /**
     * This method will sum all {@link BookingServiceCharge} into a total cost.
     *
     * @param addChargeTypes        this will be add up in total cost
     * @param subtractChargeTypes   this will be subtract in total cost
     */
    public static BigDecimal sumServiceCharges(final Collection<BookingServiceCharge> bookingServiceCharges,
                                               final Set<NavitaireEnums.ChargeType> addChargeTypes,
                                               final Set<NavitaireEnums.ChargeType> subtractChargeTypes) {
        BigDecimal totalCost = BigDecimal.ZERO;
        for (BookingServiceCharge serviceCharge : bookingServiceCharges) {
            // The stored charge-type string must match a ChargeType constant name exactly;
            // Enum.valueOf throws IllegalArgumentException for any other text and
            // NullPointerException for null.
            NavitaireEnums.ChargeType chargeType = NavitaireEnums.ChargeType.valueOf(serviceCharge.ChargeType);
            // The add set is tested first, so a type in both sets is added, and a null set matches
            // nothing. Example: FarePrice 100, Tax 20 and Discount 15 give 100 + 20 - 15 = 105.
            if (addChargeTypes != null && addChargeTypes.contains(chargeType)) {
                totalCost = totalCost.add(serviceCharge.Amount);
            } else if (subtractChargeTypes != null && subtractChargeTypes.contains(chargeType)) {
                totalCost = totalCost.subtract(serviceCharge.Amount);
            }
        }

        return totalCost;
    }

    /**
     * This method will sum all {@link BookingServiceCharge} into a total cost.
     *
     * @return total cost
     */
    public static BigDecimal sumServiceCharges(final Collection<BookingServiceCharge> bookingServiceCharges) {
        return sumServiceCharges(bookingServiceCharges, DEFAULT_ADD_CHARGE_TYPES, DEFAULT_SUBTRACT_CHARGE_TYPES);
    }

    /**
     * This method will sum all {@link BookingServiceCharge} into a total cost.
     */
    public static BigDecimal sumServiceCharges(final Collection<BookingServiceCharge> bookingServiceCharges,
                                               final Set<NavitaireEnums.ChargeType> addChargeTypes) {
        // Passing null as the subtract set means discounts are ignored rather than taken off.
        return sumServiceCharges(bookingServiceCharges, addChargeTypes, null);
    }
}
