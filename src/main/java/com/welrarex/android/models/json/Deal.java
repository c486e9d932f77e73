/*
 * Links a departure station, an arrival station and an inventory leg identifier to the details of
 * one fare in FareInformation.
 */
package com.welrarex.android.models.json;

import java.math.BigDecimal;

public class Deal {

    public String               departureStation;
    public String               arrivalStation;
    public BigDecimal           inventoryLegID;

    public FareInformation      fareInformation;
}
