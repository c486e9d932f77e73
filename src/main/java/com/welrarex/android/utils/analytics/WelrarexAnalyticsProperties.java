/*
 * String constants used as keys for analytics event parameters, so code that names the same
 * parameter uses one spelling.
 */
package com.welrarex.android.utils.analytics;

/**
 * All the supported properties on the different providers
 */
public class WelrarexAnalyticsProperties {

    /**
     * Each value is the constant's name in lower case, except RETURNSTD and RETURNSTA, whose
     * values shorten RETURN to "ret".
     */
    public static final String LANGUAGE  = "language";
    public static final String CURRENCY  = "currency";
    public static final String DESTINATION  = "destination";
    public static final String ORIGIN  = "origin";
    public static final String ROUNDTRIP  = "roundtrip";
    public static final String NUMOFADULTS  = "numofadults";
    public static final String NUMOFCHILDREN  = "numofchildren";
    public static final String NUMOFINFANTS  = "numofinfants";
    /**
     * NUMOFPAX is a separate key alongside the adult, child and infant counts; nothing here
     * derives one from the others.
     */
    public static final String NUMOFPAX  = "numofpax";
    public static final String BOOKINGSUMADDONS  = "bookingsumaddons";
    public static final String BOOKINGSUMFARE  = "bookingsumfare";
    public static final String BOOKINGSUMTAX  = "bookingsumtax";
    public static final String BOOKINGSUMTOTAL  = "bookingsumtotal";
    /**
     * Outbound keys and their return counterparts differ only by the "ret" prefix, e.g. STD is
     * "std" and RETURNSTD is "retstd".
     */
    public static final String STD = "std";
    public static final String STA = "sta";
    public static final String RETURNSTD = "retstd";
    public static final String RETURNSTA = "retsta";
    /**
     * The fee keys form a code, quantity and price triple; the SSR keys further down follow the
     * same pattern.
     */
    public static final String FEECODE = "feecode";
    public static final String FEEQUANTITY = "feequantity";
    public static final String FEEPRICE = "feeprice";
    public static final String RECORDLOCATOR = "recordlocator";
    public static final String PAYMENTMETHOD = "paymentmethod";
    public static final String PAYMENTAMOUNT = "paymentamount";
    public static final String CARDBIN = "cardbin";
    public static final String CUSTOMERID = "customerid";
    public static final String SSRCODE = "ssrcode";
    public static final String SSRQUANTITY = "ssrquantity";
    public static final String SSRPRICE = "ssrprice";
}
