/*
 * Answers installment questions from a JSON settings file read through TMAS3FileProvider and
 * parsed by Jackson into one static InstallmentsModel. Each getter calls loadValues on first use,
 * then looks up maps keyed by installment code and, for availability and fees, also by card
 * issuer, answering false or "0" when an entry is absent. When loading fails, a new empty model is
 * stored instead of leaving sModel null, so the file is not read again on later calls.
 */
package com.welrarex.android.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.InstallmentsModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InstallmentsDAO {

    /**
     * Shared cache for every getter; null means not loaded yet, so setting it back to null forces
     * a fresh read on the next call.
     */
    public static InstallmentsModel sModel;

    public static List<String> getInstallmentMethodCodes(String paymentMethod) {
        if (sModel == null) {
            loadValues();
        }

        // An unknown payment method, or a file that failed to load, returns null.
        return sModel.installmentMethodCodes.get(paymentMethod);
    }

    /**
     * Yields the number of installments mapped to the code, or null when the code has no entry.
     */
    public static Integer getInstallmentNumberForCode(String code) {
        if (sModel == null) {
            loadValues();
        }
        return sModel.installments.get(code);
    }

    public static Boolean getInstallmentAvailability(String code, String cardIssuer) {
        if (sModel == null) {
            loadValues();
        }

        // Checked after loading, so a null or empty code or issuer answers false without touching
        // the maps.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(cardIssuer)) {
            return false;
        }

        // Two-level lookup, code then issuer; a missing entry at either level answers false.
        if (sModel.installmentAvailability.get(code) != null && sModel.installmentAvailability.get(code).get(cardIssuer) != null) {
            return sModel.installmentAvailability.get(code).get(cardIssuer);
        } else {
            return false;
        }
    }

    public static String getInstallmentFees(String code, String cardIssuer) {
        if (sModel == null) {
            loadValues();
        }

        // Same two-level lookup as availability, but fees stay strings and a miss answers "0";
        // code and issuer are not checked for emptiness first.
        if (sModel.installmentFees.get(code) != null && sModel.installmentFees.get(code).get(cardIssuer) != null) {
            return sModel.installmentFees.get(code).get(cardIssuer);
        } else {
            return "0";
        }
    }

    public static Boolean isInstallmentFeeEnabled() {
        if (sModel == null) {
            loadValues();
        }

        Boolean installmentFeeEnabled = sModel.installmentFeeEnabled;
        // A null flag counts as disabled.
        return (installmentFeeEnabled != null) ? installmentFeeEnabled : false;
    }

    // Reads the installments settings file and caches it in sModel
    public static void loadValues() {
        InputStream inputStream = null;

        try {
            // Any failure here, including a parse error, leaves an empty model, so every getter
            // answers as for a missing entry.
            inputStream = TMAS3FileProvider.openFile("json/installments.json",  WelrarexApplication.getAppContext());
            ObjectMapper om = new ObjectMapper();
            // Extra keys in the file are ignored instead of failing the whole parse.
            om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            sModel = om.readValue(inputStream, InstallmentsModel.class);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            sModel = new InstallmentsModel();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {}
        }
    }
}
