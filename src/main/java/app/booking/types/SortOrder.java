/*
 * Pairs each sort order with a spaced, capitalized label, and builds one lookup over the three
 * constants at class initialization.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum SortOrder {

    EARLIEST_TIME("Earliest time"),
    DIRECT("Direct"),
    LOWEST_PRICE("Lowest price");

    final private static EnumLookup lookup = EnumLookups.create(values());

    final private String label;

    SortOrder(final String label) {
        this.label = label;
    }


}
