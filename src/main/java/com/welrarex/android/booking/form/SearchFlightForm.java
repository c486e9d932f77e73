/*
 * Holds flight search criteria and persists them as JSON in the application SharedPreferences
 * under the "searchflightform" key. saveToPreferences serializes every public field with Jackson,
 * readFromPreferences deserializes the JSON and keeps a subset of it, and cleanAll removes the
 * entry. updateDepArrDate overwrites the dates from an existing booking's journeys.
 */
package com.welrarex.android.booking.form;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.shared.Amount;

import java.io.IOException;

public class SearchFlightForm {
    public String depStation;
    public String arrStation;
    public String originalDepStation;
    public String currencyCode;
    public String originalArrStation;

    public String residentCountry;

    public Amount vclubUpdateFee;
    public String promoCode;

    public long depDate;
    public long returnDate;
    public boolean isRoundTrip;

    /**
     * Defaults to one adult, while the other counts start at zero.
     */
    public int numAdults = 1;
    public int numChildren;
    public int numInfants;
    public int noOfDNR;

    public static void cleanAll() {
        SharedPreferences preferences = WelrarexApplication.getApplicationPreferences();
        preferences.edit().remove("searchflightform").apply();
    }

    public static SearchFlightForm readFromPreferences() {
        SharedPreferences preferences = WelrarexApplication.getApplicationPreferences();
        SearchFlightForm result = null;
        String serialized = preferences.getString("searchflightform", null);
        // Only the stations, the dates, the round-trip flag and the three passenger counts are
        // copied back. Currency, promo code, resident country and the remaining fields stay at
        // their defaults.
        if (serialized != null) {
            try {
                SearchFlightForm af = new ObjectMapper().readValue(serialized, SearchFlightForm.class);
                if (af != null) {
                    result = new SearchFlightForm();
                    result.depStation = af.depStation;
                    result.arrStation = af.arrStation;
                    result.depDate = af.depDate;
                    result.returnDate = af.returnDate;
                    result.isRoundTrip = af.isRoundTrip;
                    result.numAdults = af.numAdults;
                    result.numChildren = af.numChildren;
                    result.numInfants = af.numInfants;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A stored value that fails to parse, or parses to null, is removed, so later
                // reads find no entry and return null.
                if (result == null) {
                    cleanAll();
                }
            }
        }
        return result;
    }

    public void saveToPreferences() {
        try {
            String serialized = new ObjectMapper().writeValueAsString(this);
            SharedPreferences preferences = WelrarexApplication.getApplicationPreferences();
            // commit writes synchronously and its boolean result is ignored here, whereas cleanAll
            // uses apply, which writes asynchronously.
            preferences.edit()
                    .putString("searchflightform", serialized)
                    .commit();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void updateDepArrDate(Booking existingBooking) {
        // The first segment's STD.getTime() of journey 0 becomes depDate and that of journey 1
        // becomes returnDate. With a single journey, returnDate keeps its previous value.
        if (existingBooking != null && existingBooking.getJourneys() != null) {
            int totalJourneys = existingBooking.getJourneys().size();
            if(totalJourneys > 0)
                this.depDate = existingBooking.getJourneys().get(0).Segments[0].STD.getTime();

            if(totalJourneys > 1)
                this.returnDate = existingBooking.getJourneys().get(1).Segments[0].STD.getTime();
        }
    }
}
