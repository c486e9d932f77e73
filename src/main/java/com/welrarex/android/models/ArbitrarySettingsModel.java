/*
 * Settings holder with public fields that stay null until assigned. Most fields are string-keyed
 * maps of booleans, integers, strings or BigDecimal prices. The others are string lists of
 * countries, routes and blocked booking queues.
 */
package com.welrarex.android.models;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ArbitrarySettingsModel
{
    public Map<String, Boolean> creditCardScanning;
    public Map<String, Boolean> booleanValues;
    public Map<String, Integer> integerValues;
    public Map<String, String>  stringValues;
    public Map<String, Boolean> freeSeatRows;
    public List<String> signBarcodeForCountries;
    public List<String> routesForGovermentApproval;
    public Map<String, BigDecimal> dnrPrices;
	public Map<String, String> thirdPartyPaymentServerURL;
    public List<String> blockedBookingQueues;

    public Map<String, Boolean> knownTravellerNumber;
}
