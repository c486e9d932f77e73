/*
 * A promotion's description, code and discount, with the discount kept as a string.
 */
package com.welrarex.android.models.json;

public class PromoCodeInformation {

    public String description;
    public String promotionCode;
    public String promotionDiscount;
}
