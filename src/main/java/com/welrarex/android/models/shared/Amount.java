package com.welrarex.android.models.shared;

import java.math.BigDecimal;

/**
 * A price and the currency it is in.
 */
public class Amount {
    /**
     * There are no setters, so an Amount does not change after it is built. Its values are as
     * given, null included.
     */
    private BigDecimal amount;
    private String currencyCode;

    private Amount() {
    }

    public Amount(BigDecimal amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
