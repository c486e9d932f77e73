/*
 * Texts and URLs for titles, disclaimers, privacy notices, payment stores, carry-on addons and
 * other screens. Every field is a map from string to string, the same shape BlackBox reads with
 * Helpers.getLanguageCode(). All fields stay null until assigned, so each map needs a null check
 * before a lookup.
 */
package com.welrarex.android.models;

import java.util.Map;

public class LocalizedValuesModel {
    public Map<String, String> upcomingFlightAddBaggageTitle;
    public Map<String, String> upcomingFlightAddServicesTitle;
    public Map<String, String> upcomingFlightBoardingPassTitle;
    public Map<String, String> upcomingFlightCheckInTitle;
    public Map<String, String> upcomingFlightRePrintBoardingPassTitle;
    public Map<String, String> checkInBannerTitle;
    public Map<String, String> flightViewBannerTitle;
    /**
     * URL fields share the map shape of the text fields, so a missing key returns null rather than
     * a default link.
     */
    public Map<String, String> termsAndConditionsURL;
    public Map<String, String> privacyNoticeTitle;
    public Map<String, String> privacyNoticeLinkTitle;
    public Map<String, String> privacyNoticePopupButtonTitle;
    public Map<String, String> privacyNoticePopupText;
    public Map<String, String> privacyNoticeURL;
    public Map<String, String> selectFlightBasicFareDisclaimer;
    public Map<String, String> selectFlightClassicFareDisclaimer;
    public Map<String, String> safetyPayPaymentStores;
    public Map<String, String> safetyPayPaymentStoresURL;
    public Map<String, String> holdMyTripTitle;
    public Map<String, String> holdMyTripDescription;
    public Map<String, String> protectMyTripInsuranceTitle;
    public Map<String, String> protectMyTripInsuranceDescription;
    public Map<String, String> forgotPasswordURL;
    public Map<String, String> blockedBookingQueueMessage;
    /**
     * Carry-on texts are split into singular, plural, no-bag and personal-item variants, one map
     * each.
     */
    public Map<String, String> addonCarryOnBagText;
    public Map<String, String> addonCarryOnBagsText;
    public Map<String, String> addonCarryOnNoBagsText;
    public Map<String, String> addonPersonalItemText;
    public Map<String, String> bookHotelAndFlightURL;
    public Map<String, String> addonCategoryCarryOnURL;
    public Map<String, String> addonCategoryCarryOnBasicDescription;
    public Map<String, String> addonCategoryCarryOnClassicDescription;
    public Map<String, String> addonCategoryCarryOnPlusDescription;
    public Map<String, String> flightViewURL;
    public Map<String, String> shareCityGuideText;


    public Map<String, String> serviceFeeInformationURL;

    /**
     * Same name and type as saveBoardingPassesText in ArbitraryValueModel.
     */
    public Map<String,String> saveBoardingPassesText;
}
