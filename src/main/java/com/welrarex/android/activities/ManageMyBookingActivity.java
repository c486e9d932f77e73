package com.welrarex.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritarel.navitaire.booking.Passenger;
import com.ralrimex.documentscanner.DocumentScanActivity;
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.session.WelrarexSessionHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.checkin.managecheckin.HandleCheckinFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.fragments.myflights.FlightOverviewFragment;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.panel.PassportCheckInPanel;
import com.welrarex.android.models.booking.LocPassport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manage my booking: a booking's overview (flight status, itinerary, check-in, boarding passes,
 * extras) and the check-in, extras and change-flight flows started from it. It is opened with the
 * booking's record locator ("pnr") and last name ("email"), a saved booking's file ("path") and the
 * card to open at once ("autoopen"); the booking itself is the one the shared MMB session holds.
 */
public class ManageMyBookingActivity extends AppCompatActivity implements IBaseActivity, FlowActivity {

    /**
     * This differs from DetailsActivity's 611. It is checked in onActivityResult to pick out the
     * passport scan.
     */
    private static final int SCAN_REQUEST_CODE = 610;
    /**
     * A permission result with this code saves the pending boarding pass, or shows the save button
     * again when the permission is refused.
     */
    private static final int WRITE_PERMISSION_REQUEST_CODE = 420;
    /**
     * The overview is added under this tag and without a back stack entry, so popping every entry
     * always leaves it showing.
     */
    private static final String OVERVIEW_TAG = "FlightOverviewFragment";

    @Inject BookingService mBookingService;
    /**
     * This session also serves as the FlowActivity booking session, so the flows work on the
     * booking this screen manages.
     */
    @Inject MMBSession mMMBSession;

    /**
     * These fields are public so the overview and flow fragments can read and fill them directly.
     */
    public String mActivePNR;
    public String mActiveLastName;

    /** The passports, emergency contact and destination the check-in steps filled in. */
    public Map<Long, LocPassport> mPassportForms = new HashMap<>();
    public LocEmergencyContact mEmergencyContactForm;
    public TravelToForm mTravelToForm;

    /** The boarding pass image the pass screen captured, and where it goes. */
    public Bitmap mBitmapToSave;
    public File mImageFileToSave;
    public String mStorageDirToSave;
    public String mPathToSave;
    public View mSaveAsImgBtn;

    private SearchFlightForm mSearchFlightForm;
    private Map<String, Object> mSavedValues = new HashMap<>();
    private WelrarexSessionHelper mSessionHelper;
    private PassportCheckInPanel.OnPassportScanListener mScanListener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalityHelper.getLocalizedContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WelrarexApplication) getApplication()).appComponent().inject(this);
        setContentView(R.layout.activity_manage_my_booking);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Without extras, every value stays null and the overview is built from the booking the
        // MMB session holds.
        Bundle extras = getIntent().getExtras();
        String path = null;
        String autoOpen = null;
        if (extras != null) {
            mActivePNR = extras.getString("pnr");
            mActiveLastName = extras.getString("email");
            path = extras.getString("path");
            autoOpen = extras.getString("autoopen");
        }
        // A new helper is made on each creation. It is stopped and detached in onDestroy.
        mSessionHelper = new WelrarexSessionHelper(mMMBSession, this);

        // This runs only on first creation. A restored overview keeps its own arguments.
        if (savedInstanceState == null) {
            FlightOverviewFragment overview;
            // A saved booking's file takes precedence over the session's booking and "autoopen".
            if (path != null) {
                overview = new FlightOverviewFragment();
                Bundle args = new Bundle();
                args.putString("path", path);
                overview.setArguments(args);
            } else {
                overview = FlightOverviewFragment.newInstance(mMMBSession.getBooking(), autoOpen);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, overview, OVERVIEW_TAG)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSessionHelper != null) {
            mSessionHelper.stop();
            mSessionHelper.detach();
        }
        super.onDestroy();
    }

    private void showFlowFragment(Fragment fragment, String tag) {
        // The transaction may run after the state is saved. Such a transaction can be missing when
        // the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Back to the booking's overview, closing any flow on top of it. */
    public void goToFlightOverview() {
        // Every entry is popped, including the first, which leaves only the overview.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** The check-in card: choose the journey and passengers to check in. */
    public void manageCheckin() {
        // The check-in card always opens on journey index 0.
        showFlowFragment(HandleCheckinFragment.newInstance(mMMBSession.getBooking(), 0), "HandleCheckinFragment");
    }

    /** Starts the check-in flow for the chosen passengers of the journey. */
    public void goToCheckin(List<Passenger> passengers, int journeyIndex, HashMap<String, String> seatsToBeWaived) {
        CheckInFragment checkInFragment = new CheckInFragment();
        checkInFragment.setPassengers(passengers);
        checkInFragment.setHandledJourney(journeyIndex);
        checkInFragment.setSeatsToBeWaived(seatsToBeWaived);
        // All three flows share the "FlowFragment" tag, so onBackPressed finds whichever flow is
        // on top.
        showFlowFragment(checkInFragment, "FlowFragment");
    }

    public void leaveCheckin() {
        goToFlightOverview();
    }

    /** The check-in went through: the overview shows the booking as it now stands. */
    public void checkInComplete() {
        // The flow's values and keep-alive are dropped before the overview shows the booking.
        clearSavedValues();
        stopSessionHandler();
        goToFlightOverview();
    }

    public void initExtras() {
        showFlowFragment(new ExtrasFragment(), "FlowFragment");
    }

    public void initChangeFlight() {
        showFlowFragment(new ChangeFlightFragment(), "FlowFragment");
    }

    /** Scans a passport's machine-readable zone for the check-in's passport panel. */
    public void startScan(PassportCheckInPanel.OnPassportScanListener listener) {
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

    /** Writes the captured boarding pass to the pictures folder and shows the save button again. */
    public void saveBoardingPassImage() {
        // With nothing captured, this returns before the save button is shown again.
        if (mBitmapToSave == null || mImageFileToSave == null) {
            return;
        }
        try {
            if (mStorageDirToSave != null) {
                // An existing folder is fine here, because only the file write below is checked
                // for failure.
                new File(mStorageDirToSave).mkdirs();
            }
            FileOutputStream out = new FileOutputStream(mImageFileToSave);
            // PNG is lossless, so the quality argument has no effect on the output.
            mBitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The media scan makes the new image appear in the gallery.
            MediaScannerConnection.scanFile(this, new String[]{mImageFileToSave.getAbsolutePath()}, null, null);
            Toast.makeText(this, getString(R.string.boarding_pass_save_as_image_success), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("ManageMyBooking", "Boarding pass image not saved", e);
        }
        if (mSaveAsImgBtn != null) {
            mSaveAsImgBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQUEST_CODE) {
            // An empty result, as when the request is cancelled, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBoardingPassImage();
            } else if (mSaveAsImgBtn != null) {
                mSaveAsImgBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the visible flow, which decides its own step. Without one, the default pops
        // the back stack or closes the screen.
        Fragment current = getSupportFragmentManager().findFragmentByTag("FlowFragment");
        if (current instanceof CheckInFragment && current.isVisible()) {
            ((CheckInFragment) current).onBackPressed();
        } else if (current instanceof ExtrasFragment && current.isVisible()) {
            ((ExtrasFragment) current).onBackPressed();
        } else if (current instanceof ChangeFlightFragment && current.isVisible()) {
            ((ChangeFlightFragment) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    // IBaseActivity

    @Override
    public void onFragmentAttached(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    // FlowActivity

    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public BookingSession getBookingSession() {
        return mMMBSession;
    }

    @Override
    public SearchFlightForm getSearchFlightForm() {
        return mSearchFlightForm;
    }

    @Override
    public void setSearchFlightForm(SearchFlightForm searchFlightForm) {
        mSearchFlightForm = searchFlightForm;
    }

    @Override
    public Object getSavedValue(String key) {
        return mSavedValues.get(key);
    }

    @Override
    public void putSavedValue(String key, Object value) {
        mSavedValues.put(key, value);
    }

    @Override
    public void clearSavedValues() {
        mSavedValues.clear();
    }

    /** A flow started over: back to the overview of the booking the session holds. */
    @Override
    public void restartFlow() {
        // Here restarting returns to the overview. The booking held by the session is kept.
        stopSessionHandler();
        clearSavedValues();
        mSearchFlightForm = null;
        goToFlightOverview();
    }

    @Override
    public void leaveFlow() {
        goToFlightOverview();
    }

    @Override
    public void startSessionHandler() {
        // mSessionHelper is set in onCreate, so this can be called only after creation.
        mSessionHelper.start();
    }

    @Override
    public void stopSessionHandler() {
        mSessionHelper.stop();
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}
