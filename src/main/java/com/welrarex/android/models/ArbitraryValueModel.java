/*
 * Groups many configuration values into one object with public fields: string-keyed maps of texts,
 * URLs, flags and prices, plus nested models such as CheckinClose, FreeSeatMap, NavitaireConfig
 * and AXAInsuranceEnrollment. Only androidUseFCMPush has an explicit initial value. Every other
 * field starts as null or false.
 */
package com.welrarex.android.models;

import com.welrarex.android.models.booking.ArbitraryItemAvailability;
import com.welrarex.android.models.booking.InsuranceFeeInformation;
import com.welrarex.android.models.booking.NavitaireConfig;
import com.welrarex.android.models.json.BoardingPassEntry;
import com.welrarex.android.models.json.BookingCardDisabled;
import com.welrarex.android.models.json.DisableStartupRequests;
import com.welrarex.android.models.json.PushTransactions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ArbitraryValueModel {
    public Map<String, String> checkInBanner;
	public Map<String, String> flightViewBanner;
	public Map<String, String> flightViewURLs;
	public Map<String, ArbitraryItemAvailability> paymentMethods;
	public Map<String, ArbitraryItemAvailability> travelCommerce;
    public Map<String, Boolean> knownTravellerNumber;
    public Map<String, BigDecimal> dnrPrices;
    /**
     * Two-level map: an outer string key selects an inner map from string to BoardingPassEntry.
     */
    public Map<String, Map<String, BoardingPassEntry>> boardingPass;
    public PushTransactions pushTransactions;
    public Map<String, Boolean> lowfareAvailability;
    public boolean lowfareAvailabilityRequestDisabled;
    public Map<String, Boolean> deferredPaymentEnabled;
    public Map<String, String> thirdPartyPaymentServerURL;
    public Map<String, String> aircraftTypeMapping;
    public CheckinClose checkInClosure;
    public List<String> signBarcodeForCountries;
    public FreeSeatMap freeSeatRows;
    public Map<String, String> termsAndConditions;
    public BookingCardDisabled bookingsCards;
    public Map<String, String> serviceFeeInformationPDF;
    public String protectMyTripInsuranceFeeCode;
    public InsuranceFeeInformation protectMyTripInsuranceText;
    public FirstCheckedBagModel firstCheckedBagExcluded;
    public NavitaireConfig navitaireConfig;
    public Map<String, DisableStartupRequests> requests;
    public Map<String, ArbitraryItemAvailability> addons;
    public Map<String, String> forgotPasswordURLs;
    /**
     * Boxed Boolean and Integer fields stay null when unset, so they must be checked for null
     * before unboxing.
     */
    public Boolean forgotPasswordDisabled;
    public Boolean flightViewDisabled;
    public FreeSeatMap freeSeatGroups;
    public Integer maximumLoginPrompt;
    /**
     * AXAInsuranceEnrollment's disable methods read its android field without a null check, so
     * that field must be set before calling them.
     */
    public AXAInsuranceEnrollment AXAInsuranceEnrolment;
    public Map<String,String> saveBoardingPassesText;
    /**
     * Defaults to true, so this flag is on unless a value sets it to false.
     */
    public boolean androidUseFCMPush = true;
}
