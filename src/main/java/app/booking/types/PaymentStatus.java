/*
 * Pairs each payment status with a label identical to its constant name, and builds one lookup
 * over all eight constants at class initialization.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum PaymentStatus {
    New("New"),
    Approved("Approved"),
    Declined("Declined"),
    Pending("Pending"),
    PendingCustomerAction("PendingCustomerAction"),
    Received("Received"),
    Unknown("Unknown"),
    Unmapped("Unmapped");

    final private static EnumLookup lookup = EnumLookups.create(values());

    final private String label;

    PaymentStatus(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
