/*
 * Fetches one month of cheapest fares for a route from a JSON web service and hands them to a
 * listener, keyed by day of month. buildUrl appends departure, arrival, month, year and a
 * direction code to a fixed base URL. doInBackground performs the GET with OkHttp through the
 * Firebase Performance wrapper, reads the body into CalendarDay objects with Jackson and converts
 * them with parseList. When anything fails, onPostExecute logs it and gives the listener no
 * callback.
 */
package com.welrarex.android.async.booking;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.booking.calendar.CalendarDay;
import com.welrarex.android.models.booking.calendar.SelectableDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetCalendarPricesTask extends AsyncTask<Void, Void, Map<Integer, SelectableDate>> {

    private String mDepart;
    private String mArrival;
    private int mYear;
    private int mMonth;
    private String mBaseUrl = "http://apps.airline.example/SalaRemates.svc/json/GetCheapFlightByDepartureArrivalMonth_JSON/";
    private OnDaysRetrievedListener mListener;
    private int mDirection;
    private String mCurrency;
    private Exception mException;

    public GetCalendarPricesTask(String depart, String arrival, int month, int year, boolean isOutbound, String currency, OnDaysRetrievedListener listener) {
        mDepart = depart;
        mArrival = arrival;
        mListener = listener;
        mYear = year;
        mMonth = month;
        // Direction code sent to the service: 1 for outbound, 2 for return.
        mDirection = isOutbound ? 1 : 2;
        mCurrency = currency;
    }

    /**
     * Fields are comma-joined in a fixed order, with month and year sent as given. Example: depart
     * A, arrival B, month 7, year Y, outbound gives the suffix A,B,7,Y,1.
     */
    public String buildUrl() {
        String end = mDepart + "," + mArrival + "," + mMonth + "," + mYear + "," + mDirection;
        return mBaseUrl + end;
    }

    /**
     * Maps each day of month to a SelectableDate holding availability (true when the count is
     * above zero), the fare string with spaces removed, and the parsed date. MXN selects
     * fareMXNStr; every other currency uses fareUSDStr. Entries with the same date overwrite each
     * other, so the last one in the list wins, and a date that fails to parse is skipped. Example:
     * a yyyyMMdd string for the 15th becomes key 15.
     */
    public Map<Integer, SelectableDate>  parseList(List<CalendarDay> list) {
        // The parser and the calendar both use UTC, so the reported day matches the fare day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(WelrarexApplication.TIMEZONE_UTC);
        Map<Integer, SelectableDate> mDays = new HashMap<>();
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

        if (mCurrency.equals("MXN")) {
            for (CalendarDay day : list) {
                try {
                    Date date = sdf.parse(day.fareInformation.departureDateS);
                    cal.setTime(date);
                    mDays.put(cal.get(Calendar.DATE),new SelectableDate(day.fareInformation.availability > 0, day.fareInformation.fareMXNStr.replace(" ", ""), date));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (CalendarDay day : list) {
                try {
                    Date date = sdf.parse(day.fareInformation.departureDateS);
                    cal.setTime(date);
                    mDays.put(cal.get(Calendar.DATE),new SelectableDate(day.fareInformation.availability > 0, day.fareInformation.fareUSDStr.replace(" ", ""), date));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return mDays;
    }

    @Override
    protected Map<Integer, SelectableDate> doInBackground(Void... params) {
        try {
            String url = buildUrl();

            // Build Request
            Request.Builder request = new Request.Builder();
            request.url(url);
            request.get();
            Request mHttpGet = request.build();

            // Execute request with a 7 second timeout and read the body
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the connect timeout is set; other timeouts keep OkHttp's defaults.
            builder.connectTimeout(7l, TimeUnit.SECONDS);

            // Reads the whole response body as text before it is parsed.
            String sb = FirebasePerfOkHttpClient.execute(builder.build().newCall(mHttpGet)).body().string();
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so extra fields from the service do not stop
            // parsing.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<CalendarDay> hotels = mapper.readValue(sb, new TypeReference<List<CalendarDay>>() {});

            return parseList(hotels);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, JSON or a null fare field inside parseList, is stored
            // and yields a null result.
            mException = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<Integer, SelectableDate> list) {
        super.onPostExecute(list);
        // The listener is called only on success; on failure it gets no callback, just a log line.
        if (mException != null || list == null) {
            Log.e("DEBUG", "No stations were selected. No dates available");
        } else {
            if (mListener != null) {
                mListener.onDaysRetrieved(list, mMonth, mYear);
            }
        }
    }

    /**
     * Receives the day-keyed map together with the month and year of the request.
     */
    public interface OnDaysRetrievedListener {
        void onDaysRetrieved(Map<Integer, SelectableDate> list, int month, int year);
    }

}
