/*
 * Pairs each fare type with a short label code, and builds one lookup over all six constants at
 * class initialization.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum FareType {

    BASIC("B"),
    CLASSIC("C"),
    PLUS("P"),
    VCLUB_BASIC("BVC"),
    VCLUB_CLASSIC("CVC"),
    VCLUB_PLUS("PVC");


    final private static EnumLookup lookup = EnumLookups.create(values());

    final private String label;

    FareType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

}
