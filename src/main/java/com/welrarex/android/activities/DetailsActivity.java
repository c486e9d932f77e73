package com.welrarex.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ralrimex.documentscanner.DocumentScanActivity;
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.fragments.destinationguides.detail.DestinationDetailsFragment;
import com.welrarex.android.fragments.faq.detail.FaqDetailsFragment;
import com.welrarex.android.fragments.internalbrowser.InternalBrowserFragment;
import com.welrarex.android.fragments.messages.MessagesFragment;
import com.welrarex.android.fragments.messages.detail.MessageDetailsFragment;
import com.welrarex.android.fragments.profile.CardDetailFragment;
import com.welrarex.android.fragments.profile.ProfileDetailFragment;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.ui.settings.SettingsActivity;

import javax.inject.Inject;

/**
 * Shows one detail page, picked by the "type" extra: 0 a web page ("url"), 1 a destination
 * ("index"), 2 a FAQ answer ("category", "question"), 3 the settings (the app's settings screen,
 * ui.settings.SettingsActivity, which the layer's settings page repeats), 4 a video ("url" holds
 * its id, "title"),
 * 8 a saved passenger or the club profile ("id", "local"), 9 a payment card ("cnumber",
 * "cholder", "cexpdate", "fopid", "accnumber", "methodcode"), 10 the messages and 11 one message
 * ("messageid" or "title", "content", "images"). The pages set its title.
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * This code is matched in onActivityResult to tell the scanner's result apart.
     */
    private static final int SCAN_REQUEST_CODE = 611;
    private static final String YOUTUBE_WATCH_URL = "https://www.youtube.com/watch?v=";

    @Inject BookingService mBookingService;

    private ProfileDetailFragment.OnPassportScanListener mScanListener;

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped so resources resolve in the stored language. recreate() runs this
        // again after a language change.
        super.attachBaseContext(LocalityHelper.getLocalizedContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WelrarexApplication) getApplication()).appComponent().inject(this);
        setContentView(R.layout.activity_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // This runs only on first creation. After a restore or recreate(), the fragment manager
        // brings the page back itself, and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            // The settings type opens SettingsActivity and closes this one, so no settings page is
            // ever built here. Back returns to the opener.
            if (getIntent().getIntExtra("type", -1) == 3) {
                startActivity(new Intent(this, SettingsActivity.class));
                finish();
                return;
            }
            Fragment fragment = createDetailFragment(getIntent());
            // An unknown or missing type (-1) closes the screen at once.
            if (fragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    private Fragment createDetailFragment(Intent intent) {
        // getExtras() can be null. An empty bundle makes the type -1, which gives null.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Fragment fragment;
        switch (extras.getInt("type", -1)) {
            case 0:
                fragment = new InternalBrowserFragment();
                // The whole extras bundle becomes the arguments, so each page reads its own keys
                // from it.
                fragment.setArguments(extras);
                return fragment;
            case 1:
                fragment = new DestinationDetailsFragment();
                fragment.setArguments(extras);
                return fragment;
            case 2:
                fragment = new FaqDetailsFragment();
                fragment.setArguments(extras);
                return fragment;
            case 4:
                Bundle video = new Bundle();
                video.putString(InternalBrowserFragment.KEY, YOUTUBE_WATCH_URL + extras.getString("url", ""));
                fragment = new InternalBrowserFragment();
                fragment.setArguments(video);
                // The browser page gets only the URL, so the title is set here.
                setPageTitle(extras.getString("title", ""));
                return fragment;
            case 8:
                // An absent id reads as -1, and an absent "local" reads as true.
                return ProfileDetailFragment.newInstance(extras.getLong("id", -1), extras.getBoolean("local", true));
            case 9:
                // An absent "fopid" or "accnumber" reads as 0, and an absent string reads as null.
                return CardDetailFragment.newInstance(extras.getString("cnumber"), extras.getString("cholder"),
                        extras.getString("cexpdate"), extras.getInt("fopid"), extras.getLong("accnumber"),
                        extras.getString("methodcode"));
            case 10:
                return new MessagesFragment();
            case 11:
                fragment = new MessageDetailsFragment();
                fragment.setArguments(extras);
                return fragment;
            default:
                return null;
        }
    }

    public BookingService getBookingService() {
        return mBookingService;
    }

    public void setPageTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** The language changed: the page is drawn again in it. */
    public void refreshDetails() {
        recreate();
    }

    /** A setting changed: the screen that opened this one is told so when it closes. */
    public void configChanged() {
        // Only the result code is set. No data intent goes back.
        setResult(RESULT_OK);
    }

    /** Scans a passport's machine-readable zone for the profile's passport fields. */
    public void startScan(ProfileDetailFragment.OnPassportScanListener listener) {
        // The listener is called only for an OK result that carries MRZ info. Otherwise it is
        // never called.
        mScanListener = listener;
        Intent intent = new Intent(this, DocumentScanActivity.class);
        intent.putExtra("SCAN_REQUEST_DOC", "PASSPORT");
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null && mScanListener != null) {
            PassportMrz result = data.getParcelableExtra("MRZ_RESULT");
            if (result != null && result.getMrzInfo() != null) {
                mScanListener.onPassportScan(result.getMrzInfo());
            }
        }
    }
}
