/*
 * Shows a splash layout while reference data loads in the background, then hands off to
 * MainActivity. onCreate starts PreparedDataTask for the reference DAOs, two LoadJsonDataTask runs
 * for destination and promotion content, and an S3 sync service, and none of these are awaited.
 * onResume posts mRunnable with a 2500 ms delay unless mIsShowingDialog is set, and onPause
 * removes it, so the timer restarts in full after each return. When the runnable fires, startApp
 * collects PNR and last-name extras, asks for fine location if it is missing, selects the
 * production environment and launches MainActivity with any deep-link data before finishing.
 */
package com.welrarex.android.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritarel.android.shared.async.LoadJsonDataTask;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAAmazonS3SyncService;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.AddonAvailabilityDAO;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.BlackboxDAO;
import com.welrarex.android.dao.BoardingInfoDAO;
import com.welrarex.android.dao.CBXLocalizedDAO;
import com.welrarex.android.dao.CarrierDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.FareTextDAO;
import com.welrarex.android.dao.FeeDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.PaymentMethodsDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.booking.AddonPreSelectDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.dao.content.PromotionDAO;
import com.welrarex.android.helpers.AFDeepLinkHelper;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds between onResume and the launch of MainActivity.
     */
    private static final long SPLASH_DURATION = 2500;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, onResume does not schedule the launch.
     */
    private boolean mIsShowingDialog = false;
    private PreparedDataTask mTask;
    private TestConfigLoadTask mTestATask;
    private String mPNR;
    private String mLastName;
    private String deeplinkAction;

    /**
     * Posted from onResume and removed again in onPause and startApp.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            startApp();
        }
    };

    /**
     * Returns true only when fine location is granted, and false for denied or any other state.
     */
    public static boolean checkPermission(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Runs TestConfigLoadTask, which reloads seven of the DAOs that PreparedDataTask also loads.
     */
    private void loadTestConfig() {
        mTestATask = new TestConfigLoadTask();
        mTestATask.execute();
    }

    private void prepareContent() {
        // Each DAO gets its own task, so destination and promotion content load independently of
        // each other.
        new LoadJsonDataTask().execute(new LoadableDAO[]{new DestinationDAO()});
        new LoadJsonDataTask().execute(new LoadableDAO[]{new PromotionDAO()});
    }

    private void prepareData() {
        mTask = new PreparedDataTask();
        mTask.execute();
    }

    public static void requestPermission(Activity activity, int requestCode) {
        // A request is made only when the system reports that no rationale is needed, so nothing
        // is requested otherwise.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
    }

    private void startApp() {
        // Drops any still-queued post of the runnable so this launch path runs once per post.
        mHandler.removeCallbacks(mRunnable);

        // Get possible PNR + LastName from intent arguments
        mPNR = null;
        mLastName = null;

        // The extras may be absent, and in that case both values stay null.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mPNR = args.getString(MainActivity.DEEPLINK_ARG_PNR, null);
            mLastName = args.getString(MainActivity.DEEPLINK_ARG_LN, null);
        }

        boolean hasPermission = checkPermission(this);

        if (!hasPermission) {
            // The request does not block, so the launch below goes ahead at once whatever the user
            // answers.
            requestPermission(this, 1);
        }
        WelrarexApplication.getInstance().setEnvironment(WelrarexApplication.Environment.PRODUCTION);
        startMainActivity();
    }

    private void startMainActivity() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
        // stacking a second copy.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both values must be present; if only one arrived, neither is forwarded.
        if (mPNR != null && mLastName != null) {
            mainActivityIntent.putExtra(MainActivity.DEEPLINK_ARG_LN, mLastName);
            mainActivityIntent.putExtra(MainActivity.DEEPLINK_ARG_PNR, mPNR);
        }

        // Parse deeplink
        Uri deepLink = getIntent().getData();

        // Passes the launching intent's URI, which is null when the app was opened without data.
        AFDeepLinkHelper.parseURIandLoadToIntent(mainActivityIntent, deepLink);

        startActivity(mainActivityIntent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    private void syncS3Files() {
        Intent syncIntent = TMAAmazonS3SyncService.newSyncFilesIntent(this);
        startService(syncIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // These calls only start asynchronous work and return immediately, and the launch timer is
        // set separately in onResume.
        prepareData();
        prepareContent();
        syncS3Files();
    }

    @Override
    protected void onPause() {
        // Cancelling here stops a splash that was left before 2500 ms from launching MainActivity
        // in the background.
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, which matches the single-permission request made with
        // code 1.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String message = "Permission: " + permissions[0] + "was " + grantResults[0];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsShowingDialog) {
            mHandler.postDelayed(mRunnable, SPLASH_DURATION);
        }
    }

    /**
     * Runs the fifteen reference-data loads one after another on a single background thread, with
     * no result or callback.
     */
    public class PreparedDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            CarrierDAO.loadCarriers();
            CountryDAO.loadCountries();
            StationDAO.loadStations();
            AddonDAO.loadAddons();
            FeeDAO.loadFees();
            ArbitraryValuesDAO.loadValues();
            ArbitrarySettingsDAO.loadValues();
            BlackboxDAO.loadValues();
            AddonAvailabilityDAO.loadValues();
            BoardingInfoDAO.loadValues();
            LocalizedValuesDAO.loadValues();
            PaymentMethodsDAO.loadValues();
            AddonPreSelectDAO.loadData();
            FareTextDAO.loadValues();
            CBXLocalizedDAO.loadValues();
            return null;
        }
    }

    /**
     * Reloads seven DAOs, each of which also appears in PreparedDataTask.
     */
    public class TestConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ArbitraryValuesDAO.loadValues();
            ArbitrarySettingsDAO.loadValues();
            BlackboxDAO.loadValues();
            AddonAvailabilityDAO.loadValues();
            LocalizedValuesDAO.loadValues();
            PaymentMethodsDAO.loadValues();
            BoardingInfoDAO.loadValues();
            return null;
        }
    }

}
