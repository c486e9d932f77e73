/*
 * Fare details for one departure, with prices in two BigDecimal currency fields, availability,
 * class of service, a low-in-month flag and promo data; the departure date arrives as text and is
 * parsed only when asked for.
 */
package com.welrarex.android.models.json;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FareInformation {

    public String departureDateS;
    public String       classofService;
    public int          availability;
    public boolean      fareLowInMonth;
    public BigDecimal   fareUSD;
    public BigDecimal   fareMXN;
    public PromoCodeInformation promoCodeInformation;

    /**
     * Parses departureDateS as four-digit year, two-digit month and two-digit day with no
     * separators, in the default time zone; a new formatter is built on each call, and on a
     * ParseException the trace is printed and null is returned, so callers must handle null.
     */
    public Date getDepartureDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        Date date = null;
        try {
            date = sdf.parse(departureDateS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
}
