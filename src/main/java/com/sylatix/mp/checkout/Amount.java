/*
 * Holds a long total and an ISO 4217 currency code so that they can be passed between Android
 * components as a Parcelable. The public constructor checks the code with Currency.getInstance.
 * That call throws IllegalArgumentException for an unknown code such as "XYZ" and
 * NullPointerException for null. The currency symbol is not stored in the parcel. getSymbol
 * derives it from the code on first use and caches it. writeToParcel and the Parcel constructor
 * must keep the same field order, total and then code.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Currency;

/**
 * Class to have amount and currency code
 */
public class Amount implements Parcelable {

    private long total;
    /**
     * Never written to the parcel, so it is null on every new or unparceled instance until
     * getSymbol fills it.
     */
    private String symbol;
    private String currencyCode;

    private Amount() {

    }

    /**
     * Constructor of Amount class
     *
     * @param total        a long value for amount
     * @param currencyCode a String value for currency code.
     *                     Value will be the ISO given currency code
     */
    public Amount(long total, String currencyCode) {
        // throws for an unknown currency code
        Currency.getInstance(currencyCode);
        this.total = total;
        this.currencyCode = currencyCode;

        Arguments.checkNotNull(new Object[]{currencyCode});
        Arguments.checkNotEmpty(new String[]{currencyCode});
    }

    /**
     * Reads in the exact order writeToParcel writes, long then string. Swapping either side would
     * shift every value read after it.
     */
    protected Amount(Parcel in) {
        total = in.readLong();
        currencyCode = in.readString();
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

    /**
     * Getter for currencyCode, value will be ISO given currency code
     *
     * @return String value of currency code
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Getter for symbol
     *
     * @return String value of symbol
     */
    public String getSymbol() {
        // Computed once and cached. Currency.getSymbol() uses the default locale at the time of
        // the first call, so "USD" may yield "$" or "US$", and a later locale change does not
        // refresh it.
        if (symbol == null && currencyCode != null) {
            symbol = Currency.getInstance(currencyCode).getSymbol();
        }
        return symbol;
    }

    /**
     * Getter for total, amount that will be processed
     *
     * @return the amount set while initializing
     */
    public long getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Amount{" +
                "total=" + total +
                ", currencyCode='" + currencyCode + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The symbol is left out on purpose because it can always be rebuilt from the currency
        // code.
        dest.writeLong(total);
        dest.writeString(currencyCode);
    }
}
