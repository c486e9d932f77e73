/*
 * Lists three payment methods without labels, with a lookup built from all constants.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum PaymentMethod {

    CARD,
    INVEX,
    VOUCHER;

    final private static EnumLookup lookup = EnumLookups.create(values());
}
