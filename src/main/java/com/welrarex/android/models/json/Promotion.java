/*
 * Promotion for an origin and destination pair, with HTML and image content, travel dates, begin
 * and end dates, currency and country codes, a promo code and text.
 */
package com.welrarex.android.models.json;

import java.util.Date;

public class Promotion {

    public String contentHTML;
	public String imageURL;
    public String originStationCode;
    public String destinationStationCode;
    public Date   travelStart;
    public Date   travelEnd;
    public Date   beginDate;
    public Date   endDate;
    public String currencyCode;
    public String promoCode;
    public String countryCode;
    public String promoText;
}
