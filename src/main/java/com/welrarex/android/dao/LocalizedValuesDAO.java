/*
 * Supplies display texts and links in the current language from a JSON settings file parsed into
 * one static LocalizedValuesModel. Nearly every getter follows the same steps: load the model if
 * sModel is null, then, if the field it needs is present, return that field's entry for
 * Helpers.getLanguageCode(), else return a fixed fallback string or an Android string resource.
 * Unlike the installments cache, a failed load leaves sModel null, so each later call reads the
 * file again until one succeeds. A field that exists but lacks the current language code yields
 * null, not the fallback.
 */
package com.welrarex.android.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.LocalizedValuesModel;
import com.welrarex.android.models.booking.FareType;

import java.io.IOException;
import java.io.InputStream;

public class LocalizedValuesDAO {
    /**
     * Null until a load succeeds; getters treat null as not loaded and call loadValues again.
     */
    public static LocalizedValuesModel sModel;

    public static String getInsuranceTitle() {
        if (sModel == null) {
            loadValues();
        }

        // A failed load or missing field falls back to an empty title.
        if (sModel != null && sModel.protectMyTripInsuranceTitle != null) {
            // Only the field is checked, not the language: for example, a title map holding only
            // "en" while the language code is "es" returns null here rather than the empty title.
            return sModel.protectMyTripInsuranceTitle.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getInsuranceDescription() {
        if (sModel == null) {
            loadValues();
        }

        // Title and description read separate maps, so one can be present while the other falls
        // back to "".
        if (sModel != null && sModel.protectMyTripInsuranceDescription != null) {
            return sModel.protectMyTripInsuranceDescription.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getCarryOnText() {
        if (sModel == null) {
            loadValues();
        }

        // Two-bag wording; the one-bag and no-bag getters use their own fields, and every fallback
        // here is English text whatever the language code.
        if (sModel != null && sModel.addonCarryOnBagsText != null) {
            return sModel.addonCarryOnBagsText.get(Helpers.getLanguageCode());
        }

        return "2 carry-ons";
    }

    public static String getOneCarryOnText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.addonCarryOnBagText != null) {
            return sModel.addonCarryOnBagText.get(Helpers.getLanguageCode());
        }

        return "1 carry-on";
    }

    public static String getNoCarryOnText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.addonCarryOnNoBagsText != null) {
            return sModel.addonCarryOnNoBagsText.get(Helpers.getLanguageCode());
        }

        return "0 carry-ons";
    }

    public static String getPreferentialDisclaimer() {
        if (sModel == null) {
            loadValues();
        }

        // Requires the carry-on plus description as well as the disclaimer; if the plus
        // description is absent, "" is returned even when the disclaimer is present.
        if (sModel != null && sModel.addonCategoryCarryOnPlusDescription != null && sModel.selectFlightBasicFareDisclaimer != null) {
            return sModel.selectFlightBasicFareDisclaimer.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getClassicDisclaimer() {
        if (sModel == null) {
            loadValues();
        }

        // Same gate as the basic-fare disclaimer: the plus description must also be loaded.
        if (sModel != null && sModel.addonCategoryCarryOnPlusDescription != null && sModel.selectFlightClassicFareDisclaimer != null) {
            return sModel.selectFlightClassicFareDisclaimer.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getCarryOnPlusDescription(Context context) {
        if (sModel == null) {
            loadValues();
        }

        // A failed load falls back to the resource string.
        if (sModel != null && sModel.addonCategoryCarryOnPlusDescription != null) {
            return sModel.addonCategoryCarryOnPlusDescription.get(Helpers.getLanguageCode());
        }

        // Same resource string as the fallback in getCarryOnDescription; the context must be
        // non-null whenever the file or field is missing, since it is only used here.
        return context.getResources().getString(R.string.codeshare_addons_category_description_carry_on);
    }

    public static String getCarryOnDescription(Context context, FareType fareType) {
        if (sModel == null) {
            loadValues();
        }

        // All three descriptions must be present; if any one is missing, the resource text is used
        // for every fare type.
        if (sModel != null &&
            sModel.addonCategoryCarryOnBasicDescription != null &&
            sModel.addonCategoryCarryOnClassicDescription != null &&
            sModel.addonCategoryCarryOnPlusDescription != null) {
            // Preferential is tested before regular, so a fare type matching both gets the basic
            // text, and one matching neither gets the plus text.
            if (FareHelper.isPreferential(fareType)) {
                return sModel.addonCategoryCarryOnBasicDescription.get(Helpers.getLanguageCode());
            } else if (FareHelper.isRegular(fareType)) {
                return sModel.addonCategoryCarryOnClassicDescription.get(Helpers.getLanguageCode());
            } else {
                return sModel.addonCategoryCarryOnPlusDescription.get(Helpers.getLanguageCode());
            }
        }

        return context.getResources().getString(R.string.codeshare_addons_category_description_carry_on);
    }

    public static String getCarryOnUrl() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.addonCategoryCarryOnURL != null) {
            return sModel.addonCategoryCarryOnURL.get(Helpers.getLanguageCode());
        }

        return "www.carrier.example";
    }

    public static String getPersonalItemText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.addonPersonalItemText != null) {
            return sModel.addonPersonalItemText.get(Helpers.getLanguageCode());
        }

        return "1 personal item";
    }

    public static String getCheckInBannerText() {
        if (sModel == null) {
            loadValues();
        }

        // Check-in and flight status banners read separate fields, so either can be configured
        // without the other.
        if (sModel != null && sModel.checkInBannerTitle != null) {
            return sModel.checkInBannerTitle.get(Helpers.getLanguageCode());
        }

        return "Check-in here";
    }

    public static String getFlightStatusText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.flightViewBannerTitle != null) {
            return sModel.flightViewBannerTitle.get(Helpers.getLanguageCode());
        }

        return "Flight Status";
    }

    public static String getFlightViewURL() {
        if (sModel == null) {
            loadValues();
        }

        // The URL is its own field, independent of the flight status banner title.
        if (sModel != null && sModel.flightViewURL != null) {
            return sModel.flightViewURL.get(Helpers.getLanguageCode());
        }

        return "http://cms.carrier.example/flightview/";
    }

    public static String getSaveBoardingPassesText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.saveBoardingPassesText != null) {
            return sModel.saveBoardingPassesText.get(Helpers.getLanguageCode());
        }

        return "SAVE AS IMAGE";
    }

    public static String getUpcomingFlightCheckinTitle() {
        if (sModel == null) {
            loadValues();
        }

        // The four upcoming-flight titles each read their own field and fall back to a fixed
        // English label.
        if (sModel != null && sModel.upcomingFlightCheckInTitle != null) {
            return sModel.upcomingFlightCheckInTitle.get(Helpers.getLanguageCode());
        }

        return "Check-In";
    }

    public static String getUpcomingFlightAddBaggageTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.upcomingFlightAddBaggageTitle != null) {
            return sModel.upcomingFlightAddBaggageTitle.get(Helpers.getLanguageCode());
        }

        return "Add baggage!";
    }

    public static String getUpcomingFlightAddServicesTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.upcomingFlightAddServicesTitle != null) {
            return sModel.upcomingFlightAddServicesTitle.get(Helpers.getLanguageCode());
        }

        return "Add services!";
    }

    public static String getUpcomingFlightBoardingPassTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.upcomingFlightBoardingPassTitle != null) {
            return sModel.upcomingFlightBoardingPassTitle.get(Helpers.getLanguageCode());
        }

        return "Get Boarding Pass";
    }

    public static String getTermsAndConditionsURL() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.termsAndConditionsURL != null) {
            return sModel.termsAndConditionsURL.get(Helpers.getLanguageCode());
        }

        // The fallback link is a single fixed page and does not change with the language code.
        return "https://cms.carrier.example/es/informacion-del-sitio/terminos-y-condiciones/";
    }

    public static String getPrivacyNoticePopupText() {
        if (sModel == null) {
            loadValues();
        }

        // The privacy notice getters all fall back to "", so callers cannot tell a missing file or
        // field from an empty configured text.
        if (sModel != null && sModel.privacyNoticePopupText != null) {
            return sModel.privacyNoticePopupText.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getPrivacyNoticePopupButtonTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.privacyNoticePopupButtonTitle != null) {
            return sModel.privacyNoticePopupButtonTitle.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getPrivacyNoticeTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.privacyNoticeTitle != null) {
            return sModel.privacyNoticeTitle.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getPrivacyNoticeLinkTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.privacyNoticeLinkTitle != null) {
            return sModel.privacyNoticeLinkTitle.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getPrivacyNoticeURL() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.privacyNoticeURL != null) {
            return sModel.privacyNoticeURL.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getBlockedBookingQueueMessge(Context c) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.blockedBookingQueueMessage != null) {
            return sModel.blockedBookingQueueMessage.get(Helpers.getLanguageCode());
        }

        // Fallback comes from the passed Context's resources, so c must be non-null whenever the
        // file or field is missing.
        return c.getString(R.string.queued_pnr_message);
    }

    public static String getHoldMyTripDescription() {
        if (sModel == null) {
            loadValues();
        }

        // Both hold-my-trip getters return "" when the model or their field is absent.
        if (sModel != null && sModel.holdMyTripDescription != null) {
            return sModel.holdMyTripDescription.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getHoldMyTripTitle() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.holdMyTripTitle != null) {
            return sModel.holdMyTripTitle.get(Helpers.getLanguageCode());
        }

        return "";
    }

    public static String getForgotPasswordURL() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.forgotPasswordURL != null) {
            return sModel.forgotPasswordURL.get(Helpers.getLanguageCode());
        }

        return "https://www.carrier.example/Member/ForgotPassword";
    }


    public static String getServiceFeePDF() {
        if (sModel == null) {
            loadValues();
        }

        // The fallback is a fixed PDF link with its query parameters already attached.
        if (sModel != null && sModel.serviceFeeInformationURL != null) {
            return sModel.serviceFeeInformationURL.get(Helpers.getLanguageCode());
        }

        return "https://cms.carrier.example/globalassets/pdfs/esp/tarifas_servicios_adicionales.pdf?Customer_ID=21&Customer_Email=WebAnonymous";
    }

    public static String getSafetyPayPaymentStoresURL() {
        if (sModel == null) {
            loadValues();
        }

        // No presence check or fallback here: the result is the map entry for the current
        // language, so the model must be loaded and hold this field before the call.
        return sModel.safetyPayPaymentStoresURL.get(Helpers.getLanguageCode());
    }

    public static String getSafetyPayPaymentStores() {
        if (sModel == null) {
            loadValues();
        }

        // Same shape as the stores URL getter: no fallback branch, so the loaded model must
        // contain safetyPayPaymentStores.
        return sModel.safetyPayPaymentStores.get(Helpers.getLanguageCode());
    }

    public static String getShareCityGuideText() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.shareCityGuideText != null) {
            return sModel.shareCityGuideText.get(Helpers.getLanguageCode());
        }

        return "";
    }

    // Reads the localized values settings file and caches it in sModel
    public static void loadValues() {
        InputStream inputStream = null;

        try {
            // On failure sModel keeps its previous value: null before any success, or the last
            // parsed model if loadValues is called again after a success.
            inputStream = TMAS3FileProvider.openFile("json/settings_localized_values.json",  WelrarexApplication.getAppContext());
            ObjectMapper om = new ObjectMapper();
            // Keys the model does not declare are skipped instead of failing the parse.
            om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            sModel = om.readValue(inputStream, LocalizedValuesModel.class);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
