/*
 * Pairs each content type with a fixed label string, and builds one lookup over all constants at
 * class initialization.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum ContentType {

    DESTINATION("Destination"),
    PROMOTION("Promotion"),
    /**
     * The label differs from the constant name here: BOOKING carries BookingReservation, and CBX
     * below carries CbxModal.
     */
    BOOKING("BookingReservation"),
    CHECK_IN_OPEN("checkInOpen"),
    CHECK_IN_NOT_OPEN("checkInNotOpen"),
    MAKE_PAYMENT("makePayment"),
    BOARDING("boarding"),
    FAQ("Faq"),
    CBX("CbxModal");

    final private static EnumLookup lookup = EnumLookups.create(values());

    final private String label;

    ContentType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

}
