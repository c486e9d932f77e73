package com.welrarex.android.async.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.interfaces.OnDealsReceivedListener;
import com.welrarex.android.models.json.Deal;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches the cheapest fares out of one origin station from the low-fare service (the one the
 * calendar prices come from) on the thread that runs it, and hands them to the listener on the
 * main thread; the listener gets null when there are none or the call failed.
 */
public class DealFetcher implements Runnable {

    private String mBaseUrl = "http://apps.airline.example/SalaRemates.svc/json/GetCheapFlightByDeparture_JSON/";
    private Context mContext;
    private OnDealsReceivedListener mListener;
    private String mStationCode;

    public DealFetcher(Context context, OnDealsReceivedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Sets the origin station the next run fetches for.
     */
    public void fetchForStation(String stationCode) {
        mStationCode = stationCode;
    }

    @Override
    public void run() {
        // null is the one "no deals" value the listener sees, whether the reply was empty,
        // unreadable or the call failed.
        List<Deal> deals = null;
        try {
            Request.Builder request = new Request.Builder();
            // The station code goes into the path as given; a run before fetchForStation puts
            // "null" at the end.
            request.url(mBaseUrl + mStationCode);
            request.get();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only connecting is bounded, at 7 seconds; reading keeps the client's default.
            builder.connectTimeout(7l, TimeUnit.SECONDS);

            String body = FirebasePerfOkHttpClient.execute(builder.build().newCall(request.build())).body().string();
            ObjectMapper mapper = new ObjectMapper();
            // Fields the Deal model lacks are ignored rather than failing the read.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            deals = mapper.readValue(body, new TypeReference<List<Deal>>() {});
            if (deals != null && deals.isEmpty()) {
                deals = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            deals = null;
        }

        // The anonymous Runnable needs an effectively final copy, since deals is reassigned above.
        final List<Deal> result = deals;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, at delivery time.
                if (mListener != null) {
                    mListener.onDealsReceived(result);
                }
            }
        });
    }
}
