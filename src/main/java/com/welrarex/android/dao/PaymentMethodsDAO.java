/*
 * Tells whether a payment method is switched off for Android, using a JSON settings file parsed
 * into a static map from method key to PaymentMethodModel. isPaymentMethodDisabled loads the map
 * on first use, translates the enum to its key and reads the disabledAndroid flag. If loading
 * fails, sModel stays null, the answer is false and the next call tries the file again.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.PaymentMethodModel;
import com.welrarex.android.models.booking.PaymentMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class PaymentMethodsDAO {

    /**
     * Keyed by the names used in the switch, such as "creditCard"; null until a load succeeds.
     */
    public static HashMap<String, PaymentMethodModel> sModel;

    public static boolean isPaymentMethodDisabled(PaymentMethod paymentMethod) {
        if (sModel == null) {
            loadValues();
        }

        boolean isDisabled = false;
        String paymentMethodName = "";
        // With no map, every method counts as enabled; when a map exists, paymentMethod must be
        // non-null, as switching on a null enum throws NullPointerException.
        if (sModel != null) {
            // Map the payment method to its key in the settings file
            switch (paymentMethod) {
                case CREDIT_CARD:
                    paymentMethodName = "creditCard";
                    break;
                case SAFETYPAY:
                    paymentMethodName = "safetyPay";
                    break;
                case THIRDPARTY:
                    paymentMethodName = "thirdParty";
                    break;
                case PAYPAL:
                    paymentMethodName = "paypal";
                    break;
                case HOLDMYTRIP:
                    paymentMethodName = "holdMyTrip";
                    break;
                case CREDITFILE:
                    paymentMethodName = "creditFile";
                    break;
                case VOUCHER:
                    paymentMethodName = "voucher";
                    break;
                case MASTERPASS:
                    paymentMethodName = "masterpass";
                    break;
                case VISA_CHECKOUT:
                    paymentMethodName = "visaCheckout";
                    break;
            }

            // A constant missing from the switch looks up the empty key and, absent such an entry,
            // counts as enabled. For example, PAYPAL maps to "paypal", and an entry with
            // disabledAndroid true returns true.
            if (sModel.get(paymentMethodName) != null && sModel.get(paymentMethodName).disabledAndroid) {
                isDisabled = true;
            }
        }

        return isDisabled;
    }

    // Reads the payment methods settings file and caches it in sModel
    public static void loadValues() {
        InputStream inputStream = null;

        try {
            inputStream = TMAS3FileProvider.openFile("json/settings_payment_methods.json",  WelrarexApplication.getAppContext());
            ObjectMapper om = new ObjectMapper();
            om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            // The TypeReference keeps the generic value type, so each entry is built as a
            // PaymentMethodModel rather than a plain map.
            sModel = om.readValue(inputStream, new TypeReference<HashMap<String, PaymentMethodModel>>(){});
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
