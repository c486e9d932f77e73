/*
 * Pairs each card type constant with a fixed label string, and builds one lookup over all
 * constants when the enum class initializes.
 */
package app.booking.types;

import enums.EnumLookup;
import enums.EnumLookups;

public enum CardType {

    VISA("VI"), // 0
    MASTERCARD("MC"), // 1
    AMEX("AX"), // 2
    VOUCHER("VO"), // 3
    DINERS("DI"), // 4
    DISCOVER("DS"), // 5
    PAYPAL("PP"), // 6
    CARNET("CN"), // 7
    UATP("TP"), // 8
    JCB("JC"), // 9
    MAESTRO("MI"), // 10

    /**
     * From here on the labels are lowercase issuer_network names instead of two-letter codes.
     */
    CITIBANAMAX_MA("citibanamax_mastercard"),
    BANCOMER_MA("bancomer_mastercard"),
    SANTANDER_MA("santander_mastercard"),
    SCOOTIABANK_MA("scotiabank_mastercard"),

    CITIBANAMAX_VI("citibanamax_visa"),
    BANCOMER_VI("bancomer_visa"),
    SANTANDER_VI("santander_visa"),
    SCOOTIABANK_VI("scotiabank_visa"),

    INVEX_VI("invex_visa");

    final private static EnumLookup lookup = EnumLookups.create(values());

    final private String label;

    CardType(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

}
