package com.welrarex.android.booking.helper;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.models.json.PushTransactions;
import com.welrarex.android.models.shared.PushFlightReference;
import com.welrarex.android.models.shared.PushTransaction;
import com.welrarex.android.models.shared.PushTransactionWrapper;

import java.util.ArrayList;
import java.util.List;

import app.booking.dates.InstallationId;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Tells the push back end about a booking (its flights, status and this device), so that flight
 * notifications reach the device. Only bookings made through a channel the remote settings list
 * (pushTransactions' channel types) are pushed.
 */
public class PushTransactionHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The settings' list the channel type is in ("android", "ios", "web", "other"), or null. */
    private static String getSource(String channelType) {
        PushTransactions settings = ArbitraryValuesDAO.getPushTransactions();
        if (settings == null || channelType == null) {
            return null;
        }
        // A channel type found in more than one list takes the first match, in the order android,
        // ios, web, other.
        if (settings.androidChannelTypes != null && settings.androidChannelTypes.contains(channelType)) {
            return "android";
        } else if (settings.iosChannelTypes != null && settings.iosChannelTypes.contains(channelType)) {
            return "ios";
        } else if (settings.webChannelTypes != null && settings.webChannelTypes.contains(channelType)) {
            return "web";
        } else if (settings.otherChannelTypes != null && settings.otherChannelTypes.contains(channelType)) {
            return "other";
        }
        return null;
    }

    public static boolean isChannelTypeSupported(String channelType) {
        return getSource(channelType) != null;
    }

    /**
     * Runs the HTTP call synchronously on the calling thread, so it must not be called on the
     * Android main thread.
     */
    public static void pushTransaction(Booking booking) {
        PushTransaction transaction = new PushTransaction();
        // The channel isn't checked here. For an unlisted channel the source is sent as null;
        // isChannelTypeSupported is the check for that.
        transaction.setSource(getSource(booking.getBookingInfo() != null ? booking.getBookingInfo().getChannelType() : null));
        transaction.setRecordLocator(booking.getRecordLocator());
        transaction.setStatus(booking.getBookingInfo() != null ? booking.getBookingInfo().getBookingStatus() : null);
        transaction.setOrigin(booking.getBookingDepartureStation());
        transaction.setDestination(booking.getBookingReturnStation());
        transaction.setDeviceId(InstallationId.INSTANCE.getInstallationId(WelrarexApplication.getAppContext()));

        List<PushFlightReference> references = new ArrayList<>();
        // This part runs outside the try, so the booking and its journeys must be non-null; a
        // failure here reaches the caller instead of being logged.
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                PushFlightReference reference = new PushFlightReference();
                // Without a designator, the reference is sent without a carrier code and flight
                // number; the date and stations are still set.
                if (segment.FlightDesignator_2 != null) {
                    reference.carrierCode = segment.FlightDesignator_2.getCarrierCode();
                    reference.flightNumber = segment.FlightDesignator_2.getFlightNumber();
                }
                reference.departureDate = segment.STD;
                reference.origin = segment.DepartureStation;
                reference.destination = segment.ArrivalStation;
                references.add(reference);
            }
        }

        PushTransactionWrapper wrapper = new PushTransactionWrapper();
        wrapper.pushTransaction = transaction;
        wrapper.flightReferences = references;

        // Only the TEST environment uses the test host; every other environment posts to the main
        // host.
        String url = WelrarexApplication.ENV == WelrarexApplication.Environment.TEST
                ? "https://api.test.example" : "https://api.example";
        try {
            String json = new ObjectMapper().writeValueAsString(wrapper);
            Request request = new Request.Builder()
                    .url(url + "/api/v2/pushTransaction")
                    .post(RequestBody.create(JSON, json))
                    .build();
            // A non-2xx answer is only logged. Neither it nor an exception reaches the caller, so
            // a failed push is never retried.
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(request));
            if (!response.isSuccessful()) {
                Log.e("PushTransactionHelper", "Push transaction not stored: " + response.code());
            }
            response.close();
        } catch (Exception e) {
            Log.e("PushTransactionHelper", "Push transaction not sent: " + e.getMessage());
        }
    }
}
