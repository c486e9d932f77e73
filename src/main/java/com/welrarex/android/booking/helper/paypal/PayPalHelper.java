package com.welrarex.android.booking.helper.paypal;

import android.net.Uri;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.utils.http.HttpHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The PayPal Express Checkout calls of a booking's payment, in their name-value form: set up the
 * checkout (SetExpressCheckout), read the payer (GetExpressCheckoutDetails) and take the payment
 * (DoExpressCheckoutPayment). The calls go through the airline's PayPal gateway, which signs them
 * with the merchant account of the booking's currency; the answers are name=value pairs joined by
 * "&" ("TOKEN=EC-1&ACK=Success&...").
 */
public class PayPalHelper {

    private static final String VERSION = "204.0";
    /** The addresses PayPal sends the payer back to; the PayPal dialog watches for them. */
    private static final String RETURN_URL = "https://www.airline.example/sucess";
    private static final String CANCEL_URL = "https://www.airline.example/cancel";

    /**
     * One client per currency code. Entries are never removed, and access goes only through the
     * synchronized getSecureInstance.
     */
    private static final Map<String, OkHttpClient> sClients = new HashMap<>();

    private static String getGatewayUrl() {
        return (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST
                ? "https://api.test.example" : "https://api.example") + "/api/v2/paypal/nvp";
    }

    /** The client of the merchant account that takes payments in the given currency. */
    public static synchronized OkHttpClient getSecureInstance(String currencyCode) {
        // A null currency code is a valid key here and gets its own client.
        OkHttpClient client = sClients.get(currencyCode);
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(45, TimeUnit.SECONDS);
            builder.readTimeout(45, TimeUnit.SECONDS);
            // The 45-second timeouts cover the slower gateway round trip.
            HttpHelper.enableTls12OnPreLollipop(builder);
            client = builder.build();
            sClients.put(currencyCode, client);
        }
        return client;
    }

    private static String amountOf(Booking booking) {
        BigDecimal due = booking.getBookingSum().getAuthorizedBalanceDue();
        // Two decimals, half up, e.g. 1234.565 gives "1234.57" and 1000 gives "1000.00".
        // toPlainString never gives exponent notation.
        return due.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Uri.Builder request(String method, Booking booking) {
        // appendQueryParameter encodes each value, so tokens and locators need no escaping here.
        return Uri.parse(getGatewayUrl()).buildUpon()
                .appendQueryParameter("METHOD", method)
                .appendQueryParameter("VERSION", VERSION)
                .appendQueryParameter("CURRENCYCODE", booking.getCurrencyCode());
    }

    public static String getSetExpressCheckoutRequest(Booking booking) {
        return request("SetExpressCheckout", booking)
                .appendQueryParameter("PAYMENTREQUEST_0_AMT", amountOf(booking))
                .appendQueryParameter("PAYMENTREQUEST_0_CURRENCYCODE", booking.getCurrencyCode())
                .appendQueryParameter("PAYMENTREQUEST_0_PAYMENTACTION", "Sale")
                .appendQueryParameter("PAYMENTREQUEST_0_INVNUM", booking.getRecordLocator())
                .appendQueryParameter("RETURNURL", RETURN_URL)
                .appendQueryParameter("CANCELURL", CANCEL_URL)
                .build().toString();
    }

    public static String getExpressCheckoutDetailsAdress(Booking booking, String token) {
        return request("GetExpressCheckoutDetails", booking)
                .appendQueryParameter("TOKEN", token)
                .build().toString();
    }

    public static String getDoExpressCheckoutAdress(Booking booking, String token, String payerId) {
        // The amount is read again from the booking, so it matches the set-up call only while the
        // balance due has not changed in between.
        return request("DoExpressCheckoutPayment", booking)
                .appendQueryParameter("TOKEN", token)
                .appendQueryParameter("PAYERID", payerId)
                .appendQueryParameter("PAYMENTREQUEST_0_AMT", amountOf(booking))
                .appendQueryParameter("PAYMENTREQUEST_0_CURRENCYCODE", booking.getCurrencyCode())
                .appendQueryParameter("PAYMENTREQUEST_0_PAYMENTACTION", "Sale")
                .build().toString();
    }
}
