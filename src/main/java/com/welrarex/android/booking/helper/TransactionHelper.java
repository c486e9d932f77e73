package com.welrarex.android.booking.helper;

import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.shared.ClientInfo;
import com.welrarex.android.models.shared.Transaction;

import app.booking.dates.InstallationId;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports a booking's payment to the transactions back end: once before the payment is sent
 * (pending) and once after it went through, with the payment's id. A report that fails is logged
 * and never stops the payment.
 */
public class TransactionHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static String getBaseUrl() {
        return WelrarexApplication.ENV == WelrarexApplication.Environment.TEST
                ? "https://api.test.example" : "https://api.example";
    }

    /**
     * Marks the report as pending and carries no transaction id, since the payment has not been
     * sent yet.
     */
    public static void preTransaction(Booking booking, String signature, Integer paymentBin, String paymentType,
                                      boolean changeFlight, boolean tdsUsed) {
        Transaction transaction = buildTransaction(booking, signature, paymentBin, paymentType, changeFlight, tdsUsed);
        transaction.setPending(true);
        send(transaction);
    }

    /**
     * Builds a fresh report rather than reusing the pending one, so the back end gets two separate
     * records, told apart by the pending flag and the id.
     */
    public static void postTransaction(Booking booking, String signature, String transactionId, Integer paymentBin,
                                       String paymentType, boolean changeFlight, boolean tdsUsed) {
        Transaction transaction = buildTransaction(booking, signature, paymentBin, paymentType, changeFlight, tdsUsed);
        transaction.setPending(false);
        transaction.setTransactionId(transactionId);
        send(transaction);
    }

    private static Transaction buildTransaction(Booking booking, String signature, Integer paymentBin, String paymentType,
                                                boolean changeFlight, boolean tdsUsed) {
        Transaction transaction = Transaction.fromBooking(booking);
        transaction.setSignature(signature);
        transaction.setPaymentBin(paymentBin);
        transaction.setPaymentType(paymentType);
        transaction.setChangeFlight(changeFlight);
        transaction.setTdsUsed(tdsUsed);
        // The flag is true only in PRODUCTION, while getBaseUrl sends every environment but TEST
        // to the main host.
        transaction.setProd(WelrarexApplication.ENV == WelrarexApplication.Environment.PRODUCTION);

        ClientInfo device = new ClientInfo();
        device.setDeviceId(InstallationId.INSTANCE.getInstallationId(WelrarexApplication.getAppContext()));
        device.setPlatform("android");
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setModel(Build.MODEL);
        transaction.setDevice(device);

        // Location is optional; without a fix, latitude and longitude stay unset. When present,
        // they are sent as decimal strings.
        Location location = WelrarexApplication.getInstance().getLocation();
        if (location != null) {
            transaction.setLatitude(String.valueOf(location.getLatitude()));
            transaction.setLongitude(String.valueOf(location.getLongitude()));
        }
        return transaction;
    }

    /**
     * Synchronous network call: do not call it on the main thread. Failures are logged and
     * swallowed so the payment flow goes on.
     */
    private static void send(Transaction transaction) {
        try {
            String json = new ObjectMapper().writeValueAsString(transaction);
            Request request = new Request.Builder()
                    .url(getBaseUrl() + "/api/v2/transactions")
                    .post(RequestBody.create(JSON, json))
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(request));
            if (!response.isSuccessful()) {
                Log.e("TransactionHelper", "Transaction not stored: " + response.code());
            }
            response.close();
        } catch (Exception e) {
            Log.e("TransactionHelper", "Transaction not sent: " + e.getMessage());
        }
    }
}
