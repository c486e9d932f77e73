/*
 * Starts card scanning through card.io and shows a one-time guide pointing at the scan control.
 * onScanClicked checks camera permission first. If permission is missing, it only asks for it, and
 * nothing here starts the scan once permission is granted. If permission is present, it launches
 * CardIOActivity for a result under MY_SCAN_REQUEST_CODE, which the fragment's onActivityResult
 * must match. highlightCreditCardScan builds a GuideView, shows it after a delay and records in
 * private SharedPreferences that it was shown, so later calls return null.
 */
package com.welrarex.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welrarex.android.R;

import io.card.payment.CardIOActivity;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class CardScanHelper {

    private static String SHARED_PREF_NAME = "CardScanHelper";
    private static String KEY_GUIDEVIEW_SHOWN = "CardScanHelper";
    public static int MY_SCAN_REQUEST_CODE = 140;

    public static void onScanClicked(Fragment fragment) {

        // The request goes through the host activity with code 140, the same value as
        // MY_SCAN_REQUEST_CODE. The permission result is therefore delivered to the activity's
        // onRequestPermissionsResult rather than the fragment's.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //request permission
            ActivityCompat.requestPermissions(fragment.getActivity(),
                    new String[]{android.Manifest.permission.CAMERA},
                    140);
        } else {
            scanBuyerBin(fragment);
        }
    }

    private static void scanBuyerBin(Fragment fragment) {
        // A detached or finishing host cannot usefully start the scanner for a result, so the call
        // returns without action.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Intent scanIntent = new Intent(fragment.getActivity(), CardIOActivity.class);

        // Expiry is required and scanned, while CVV and cardholder name are not asked for. Manual
        // entry is suppressed so the card can only be scanned. The confirmation screen is skipped,
        // so the result returns right after capture.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra("io.card.payment.requireCardholderName", false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, 16761358);

        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);

        fragment.startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * Honours the stored flag, so through this overload the guide appears at most once until the
     * app's data is cleared.
     */
    public static GuideView highlightCreditCardScan(Context context, View v, int delay) {
        return highlightCreditCardScan(context, v, delay, false);

    }

    public static GuideView highlightCreditCardScan(final Context context, View v, final int delay, boolean ignorePref) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // When ignorePref is true, the guide is built and shown regardless of the flag, and the
        // flag is still written.
        if (!ignorePref && preferences.getBoolean(KEY_GUIDEVIEW_SHOWN, false)) {
            return null;
        }

        GuideView.Builder configBuilder = new GuideView.Builder(context);


        configBuilder.setTitle(context.getString(R.string.card_scan_guideview_title));
        configBuilder.setContentText(context.getString(R.string.card_scan_guideview_content));
        configBuilder.setGravity(GuideView.Gravity.auto);
        configBuilder.setDismissType(GuideView.DismissType.anywhere);
        configBuilder.setTargetView(v);
        configBuilder.setContentTextSize(12);
        configBuilder.setTitleTextSize(14);

        final GuideView guideview = configBuilder.build();

        // The delay is in milliseconds on the calling thread's looper. The flag is saved when the
        // guide is built, not when it appears. The GuideView is returned so the caller can dismiss
        // it before or after it shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                guideview.show();

            }
        }, delay);

        preferences.edit().putBoolean(KEY_GUIDEVIEW_SHOWN, true).apply();

        return guideview;

    }
}
