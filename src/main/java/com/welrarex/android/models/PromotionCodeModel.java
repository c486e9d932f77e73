/*
 * Holds a promotion code, a VClub code, and a validity flag defaulting to false.
 */
package com.welrarex.android.models;

public class PromotionCodeModel {
    public String  promotionCode;
    public String  promotionCodeVClub;
    public boolean isValid;
}
