package com.welrarex.android.async.content;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.models.ConsulModel;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the remote configuration values (the key-value store behind ConsulHelper) and keeps them
 * in the application preferences under the last part of their key, where ConsulHelper reads them.
 * The store hands each value base64-encoded. When the read fails the stored values stay as they
 * were.
 */
public class SyncConsulTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Matched case-sensitively against the last part of the store key.
     */
    private static final List<String> BOOLEAN_KEYS = Arrays.asList("lightweightlowfare", "calendarlowfares",
            "homeviewlowfares", "flightviewdisabled");
    private static final List<String> INTEGER_KEYS = Arrays.asList("availableDaysForSearch");

    private BookingService mBookingService;

    public SyncConsulTask(FlowActivity flowActivity) {
        mBookingService = flowActivity.getBookingService();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            List<ConsulModel> values = mBookingService.readConsulValues();
            // No list: nothing is written and the stored values stay.
            if (values == null) {
                return false;
            }

            SharedPreferences.Editor editor = WelrarexApplication.getApplicationPreferences().edit();
            for (ConsulModel model : values) {
                if (TextUtils.isEmpty(model.Key)) {
                    continue;
                }
                // "config/app/calendarlowfares" gives "calendarlowfares"; a key without "/" is
                // kept whole.
                String key = model.Key.substring(model.Key.lastIndexOf('/') + 1);
                // A null value becomes "". That stores false for a boolean key, fails the integer
                // parse, and stores "" for any other key.
                String value = model.Value == null ? "" : new String(Base64.decode(model.Value, Base64.DEFAULT), StandardCharsets.UTF_8).trim();

                if (BOOLEAN_KEYS.contains(key)) {
                    // Anything but "true", in any letter case, stores false.
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                } else if (INTEGER_KEYS.contains(key)) {
                    try {
                        editor.putInt(key, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    editor.putString(key, value);
                }
            }
            // Reached only when every value decoded. An exception part way, such as bad base64,
            // drops all the edits.
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
