/*
 * Runs the app's single-screen navigation, where a navigation drawer decides which fragment fills
 * R.id.container. The goTo and show helpers fill argument bundles, then pass a fake View to the
 * drawer fragment's onClick, so every switch takes the same path as a real drawer tap. Push
 * extras, check-in extras and AppsFlyer conversion data all feed into these same helpers. The
 * activity also owns the booking lifecycle: it resets the injected BookingSession, the session
 * timer and a per-flow key/value store on logout or restart. It sets up analytics, the stored club
 * login and the app-version prompt; onCreate must inject and set up the drawer before anything
 * uses them.
 */
package com.welrarex.android.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.pritarel.android.shared.helpers.LocationHelper;
import com.pritarel.android.shared.helpers.TMAApplicationVersionHelper;
import com.pritarel.navitaire.booking.Booking;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.booking.LogoutTask;
import com.welrarex.android.async.booking.VclubLoginBackgroundTask;
import com.welrarex.android.async.booking.VclubLoginTask;
import com.welrarex.android.async.content.SyncConsulTask;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.booking.session.WelrarexSessionHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.CheckBlackBoxEvent;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.fragments.TestFragment;
import com.welrarex.android.fragments.contact.ContactUsFragment;
import com.welrarex.android.fragments.destinationguides.DestinationRoutemapFragment;
import com.welrarex.android.fragments.drawer.NavigationDrawerFragment;
import com.welrarex.android.fragments.facebook.FacebookFragment;
import com.welrarex.android.fragments.faq.FaqFragment;
import com.welrarex.android.fragments.faredeals.FareDealsFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusBaggageCarouselFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusCancelledFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusDelayedFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusGateChangeFragment;
import com.welrarex.android.fragments.flightview.FlightViewFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.ui.home.HomeFragment;
import com.welrarex.android.fragments.hotelsandflights.HotelsAndFlightsFragment;
import com.welrarex.android.fragments.myflights.MyFlightsFragment;
import com.welrarex.android.fragments.privacynotice.PrivacyNoticeFragment;
import com.welrarex.android.fragments.profile.ProfileFragment;
import com.welrarex.android.fragments.termsandconditions.TermsAndConditionsFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.models.BlackBox;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.push.helper.PushHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analyticsimplementation.TMAAnalyticsProviderFactoryImpl;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsProviderFactoryImpl;
import com.welrarex.android.utils.fonts.TypefaceSpan;
import app.booking.dates.InstallationId;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity implements IBaseActivity, FlowActivity, NavigationDrawerFragment.NavigationDrawerCallbacks, DialogInterface.OnDismissListener, WelrarexDualButtonDialog.OnDualButtonDialogClickedListener, VclubLoginTask.OnVclubLogInListener {
    /**
     * Intent extra keys read in onResume. When both are present, check-in opens for that record
     * and both extras are set to null, so a later resume does not open it again.
     */
    public static String DEEPLINK_ARG_PNR = "dlrecordl";
    public static String DEEPLINK_ARG_LN = "dllastname";
    /**
     * Filled by initDaggerGraph in onCreate and null until then, so nothing that reads these
     * services may run earlier.
     */
    @Inject BookingService mBookingService;
    @Inject BookingSession mBookingSession;
    @Inject MMBSession mMMBSession;
    /**
     * Arguments for the next MyFlightsFragment built in onNavigationDrawerItemSelected. Each goTo
     * helper replaces the whole bundle, so only the latest flag (boarding, checkin, mmb or
     * flightoverview) applies. Nothing in this class sets it back to null, so a later drawer tap
     * on My Flights gets the same bundle again.
     */
    public Bundle mMyFlightArgs;
    /**
     * Set by the booking flow through setSearchFlightForm, and dropped by cleanGlobalVariables
     * when a booking is reset or restarted.
     */
    public SearchFlightForm searchFlightForm;
    /**
     * Arguments for FareDealsFragment, set by goToPromotion. Like mMyFlightArgs, it stays in place
     * for every later deals screen.
     */
    public Bundle mPromoArgs;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Cached so that choosing Book again reuses the same fragment. showDealOnBooking replaces it,
     * and resetBooking or the showDeal confirmation set it to null to force a fresh one.
     */
    private BookingFragment mBookingFragment;
    private WelrarexSessionHelper mSessionHelper;
    private String mActionBarTitle;
    /**
     * Scratch store for the current flow, read and written through getSavedValue and
     * putSavedValue. clearSavedValues empties it and cleanGlobalVariables swaps in a new map.
     */
    private Map<String, Object> mSavedValues = new HashMap<>();
    private LocationHelper mLocationHelper;
    private TMAApplicationVersionHelper mVersionHelper;
    /**
     * Returned by the drawer fragment's setUp. toggleDetailsMode feeds slide offsets into it to
     * animate the toggle icon.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Cached like mBookingFragment, so choosing hotels and flights again keeps the same fragment
     * instance.
     */
    private HotelsAndFlightsFragment mHotelsAndFlightsFragment;
    /**
     * Ensures onCreate registers the AppsFlyer conversion listener at most once for this activity
     * instance.
     */
    private boolean initAFCallbacks = false;

    /**
     * Clean global variables that won't be needed for any other flow
     */
    private void cleanGlobalVariables() {
        // A new map is assigned instead of clearing the old one, so anyone still holding the old
        // map keeps its entries while this activity starts empty.
        searchFlightForm = null;
        mSavedValues = new HashMap<>();
        if (mBookingFragment != null) {
            // Also drops the transaction held by the booking fragment, so the next flow starts
            // without it.
            mBookingFragment.setCPDKTransaction(null);
        }
    }

    private void getUserCurrentLocation() {
        // Only constructs the helper here; onStop later unregisters its location updates.
        mLocationHelper = new LocationHelper(this);
    }

    private void initAFDeepLinkingCallbacks() {
        // Registered with the application context. Every navigation below is posted through
        // runOnUiThread and guarded by isFinishing, so fragments are only touched on the UI thread
        // and only while the activity is still alive.
        AppsFlyerLib.getInstance().registerConversionListener(WelrarexApplication.getAppContext(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                // SDK 6 hands the values as objects (is_first_launch is a Boolean); they are read
                // here as the strings the deep link handling compares.
                final Map<String, String> conversionData = new HashMap<>();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Null values stay null instead of becoming the text "null", so the null
                    // checks on af_dp and the dates still work. A Boolean true becomes "true",
                    // which is what the first-launch test compares.
                    conversionData.put(entry.getKey(), entry.getValue() != null ? String.valueOf(entry.getValue()) : null);
                }
                for (String attrName : conversionData.keySet()) {
                    String log =  "attribute: " + attrName + " = " + conversionData.get(attrName);
                }

                // Only the first path segment of the af_dp URI chooses the action. For example, a
                // link whose path starts with mmb calls goToMMB with the pnr and lastname values
                // from the same map.
                String deeplink = conversionData.get("af_dp");
                Uri url = deeplink != null ? Uri.parse(deeplink) : null;
                // Acts only when af_dp parses to a URI with at least one path segment and
                // is_first_launch is "true". In every other case nothing is navigated and
                // performOnDeepLinking is not called.
                if (url != null && url.getPathSegments().size() > 0 && "true".equals(conversionData.get("is_first_launch"))) {
                    String action = url.getPathSegments().get(0);
                    if ("promo".equals(action)) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) showPromo();

                            }
                        });
                    } else if ("mmb".equals(action)) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing())  goToMMB(conversionData.get("pnr"), conversionData.get("lastname"), true);
                            }
                        });

                    } else if ("book".equals(action)) {
                        final Bundle dealArgs = new Bundle();
                        dealArgs.putString("depstation", conversionData.get("depstation"));
                        dealArgs.putString("arrstation", conversionData.get("arrstation"));

                        // Dates are expected as epoch milliseconds in text form, so "86400000"
                        // becomes the long 86400000. A value that is not a number is ignored and
                        // the key is left out of the bundle.
                        String depdate = conversionData.get("depdate");
                        if (depdate != null) {
                            try {
                                dealArgs.putLong("depdate", Long.parseLong(depdate));

                            } catch (NumberFormatException ne) {

                            }
                        }
                        // Handled the same way as depdate: a missing or non-numeric returndate
                        // leaves the key absent.
                        String rtndate = conversionData.get("returndate");
                        if (rtndate != null) {
                            try {
                                dealArgs.putLong("returndate", Long.parseLong(rtndate));
                            } catch (NumberFormatException ne) {
                            }
                        }

                        // The promo code is passed on as text, even when it is null.
                        dealArgs.putString("promocode", conversionData.get("promocode"));

                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) showDeal(dealArgs);
                            }
                        });
                    }
                    // Runs for every first-launch link that has a path, including unrecognised
                    // actions. By this point any navigation has only been queued on the UI thread,
                    // not yet run.
                    AppsFlyerLib.getInstance().performOnDeepLinking(getIntent(), getInstance());
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                String log = "error getting conversion data: " + errorMessage;

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    String log =  "attribute: " + attrName + " = " + conversionData.get(attrName);
                }

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        });
    }

    /**
     * A second route for the same three actions, driven by af_arg_ extras on the current intent.
     * It is called from every onResume.
     */
    private void handleAFDeeplinks() {
        if (getIntent() == null) return;
        String action = getIntent().getStringExtra("af_arg_action");
        // The action extra is removed before dispatch, so the link is handled once and the next
        // resume finds nothing to do.
        getIntent().removeExtra("af_arg_action");
        if ("promo".equals(action)) {
            showPromo();
        } else if ("mmb".equals(action)) {
            goToMMB(getIntent().getStringExtra("af_arg_pnr"), getIntent().getStringExtra("af_arg_lastname"), true);
        } else if ("book".equals(action)) {
            final Bundle dealArgs = new Bundle();
            dealArgs.putString("depstation", getIntent().getStringExtra("depstation"));
            dealArgs.putString("arrstation", getIntent().getStringExtra("arrstation"));
            // Unlike the conversion-data path, a missing date falls back to the current time. Both
            // depdate and returndate are therefore always present in this bundle.
            dealArgs.putLong("depdate", getIntent().getLongExtra("depdate", Calendar.getInstance().getTimeInMillis()));
            dealArgs.putLong("returndate", getIntent().getLongExtra("returndate", Calendar.getInstance().getTimeInMillis()));
            dealArgs.putString("promocode", getIntent().getStringExtra("promocode"));

            showDeal(dealArgs);
        }
    }

    private void initDrawerFragment() {
        // The drawer is found through getFragmentManager, while the content fragments use
        // getSupportFragmentManager. This must run after setContentView so that
        // R.id.navigation_drawer exists.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        mDrawerToggle = mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocalityHelper's localized context before the activity
        // attaches, so every resource looked up in this activity uses that context's locale.
        Context newBase = LocalityHelper.getLocalizedContext(base);
        super.attachBaseContext(newBase);
    }

    /**
     * Starts a background club login only when an email is stored and the stored password decodes
     * to non-empty text. This activity is passed as the listener, so the result comes back through
     * onLogInComplete.
     */
    public void checkVClub() {
        SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();
        String email = prefs.getString("vclubemail", null);
        String encodedPassword;
        String password = null;
        if (!TextUtils.isEmpty(email)) {
            encodedPassword = prefs.getString("vclubpassword", "");
            password = decodePassword(encodedPassword);
        }
        if (!TextUtils.isEmpty(password)) {
            new VclubLoginBackgroundTask(this, mBookingService, email, password, this).execute();
        }
    }

    public void clearLoginInfo() {
        SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("vclubemail");
        editor.remove("vclubpassword");
        // commit writes synchronously, so the credentials are already gone when onLogInComplete
        // returns and a later checkVClub finds no email.
        editor.commit();
    }

    @Override
    public void clearSavedValues() {
        if (mSavedValues != null) {
            mSavedValues.clear();
        }
    }

    /**
     * Base64-decodes the stored value and reads the bytes as UTF-8. Any failure is logged and
     * returns null, which checkVClub treats as "no password".
     */
    public String decodePassword(String encodedPassword) {
        try {
            byte[] data = Base64.decode(encodedPassword, Base64.DEFAULT);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            Log.e("Decoding", "Could not decode password");
            return null;
        }
    }

    public void enterDetails() {
        // Animates the toggle from offset 0 to 1; leaveDetails runs the same animation in reverse.
        toggleDetailsMode(0, 1);
    }

    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public BookingSession getBookingSession() {
        return mBookingSession;
    }

    /**
     * Returns the injected MMBSession through the shared BookingSession type.
     */
    public BookingSession getMMBSession() {
        return mMMBSession;
    }

    @Override
    public Object getSavedValue(String key) {
        if (mSavedValues != null) {
            return mSavedValues.get(key);
        }
        return null;
    }

    @Override
    public SearchFlightForm getSearchFlightForm() {
        return searchFlightForm;
    }

    /**
     * Like the other goTo helpers, this builds a throwaway View that carries a drawer item id and
     * gives it to the drawer fragment's onClick, the same entry point a real tap uses.
     */
    public void goToBoardingPass(String pnr, String lastName) {
        // A fresh bundle replaces any earlier one. It is attached only when item_myflights is
        // handled in onNavigationDrawerItemSelected.
        mMyFlightArgs = new Bundle();
        mMyFlightArgs.putBoolean("boarding", true);
        mMyFlightArgs.putString("pnr", pnr);
        mMyFlightArgs.putString("lastname", lastName);
        View view = new View(this);
        view.setId(R.id.item_myflights);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * No arguments are set. The cached mBookingFragment, if any, is shown again.
     */
    public void goToBooking() {
        View view = new View(this);
        view.setId(R.id.item_book);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Same path as goToBoardingPass but with the "checkin" flag. onResume calls it for the
     * DEEPLINK_ARG extras.
     */
    public void goToCheckin(String pnr, String lastName) {
        mMyFlightArgs = new Bundle();
        mMyFlightArgs.putBoolean("checkin", true);
        mMyFlightArgs.putString("pnr", pnr);
        mMyFlightArgs.putString("lastname", lastName);
        View view = new View(this);
        view.setId(R.id.item_myflights);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Routes through the drawer, so a new ContactUsFragment replaces the content.
     */
    public void goToContactUs() {
        View view = new View(this);
        view.setId(R.id.item_contact);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Same as goToBoardingPass, but sets the "flightoverview" flag.
     */
    public void goToFlightOverview(String pnr, String lastName) {
        mMyFlightArgs = new Bundle();
        mMyFlightArgs.putBoolean("flightoverview", true);
        mMyFlightArgs.putString("pnr", pnr);
        mMyFlightArgs.putString("lastname", lastName);
        View view = new View(this);
        view.setId(R.id.item_myflights);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Routes through the drawer to a new FlightViewFragment.
     */
    public void goToFlightView() {
        View view = new View(this);
        view.setId(R.id.item_flightview);
        mNavigationDrawerFragment.onClick(view);
    }


    /**
     * Callers of this overload are marked as not coming from a deep link.
     */
    public void goToMMB(String pnr, String lastName) {
        goToMMB(pnr, lastName, false);
    }

    public void goToMMB(String pnr, String lastName, boolean isDeeplink) {
        mMyFlightArgs = new Bundle();
        mMyFlightArgs.putBoolean("mmb", true);
        mMyFlightArgs.putString("pnr", pnr);
        mMyFlightArgs.putString("lastname", lastName);
        // Only the AppsFlyer routes pass true here.
        mMyFlightArgs.putBoolean("isdeeplink", isDeeplink);
        View view = new View(this);
        view.setId(R.id.item_myflights);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Stores the code as an int under "promocode" for FareDealsFragment. The deep-link deal
     * bundles store their promocode as text for the booking fragment instead.
     */
    public void goToPromotion(int promoCode) {
        mPromoArgs = new Bundle();
        mPromoArgs.putInt("promocode", promoCode);
        View view = new View(this);
        view.setId(R.id.item_deals);
        mNavigationDrawerFragment.onClick(view);
    }

    /**
     * Otto subscriber. It only receives events while registered, between onResume and onPause. The
     * black box is shown only when it exists and says it should be shown.
     */
    @Subscribe public void handleCheckBlackBoxEvent(CheckBlackBoxEvent event) {
        BlackBox blackBox = WelrarexApplication.getBlackBox();
        if (blackBox != null && blackBox.shouldShow()) {
            blackBox.show(this);
        }
    }

    /**
     * Any RestartFlowEvent posted while this activity is resumed triggers a full restartFlow.
     */
    @Subscribe public void handleRestartBookingEvent(RestartFlowEvent event) {
        restartFlow();
    }

    /**
     * Result 1 shows a two-button dialog whose OK reaches onOkClicked and whose cancel does
     * nothing. Result 0 shows an alert that cannot be cancelled; dismissing it reaches onDismiss,
     * which opens the helper's URL. Any other result shows nothing. This runs on every resume, so
     * the prompt can appear again each time.
     */
    public void handleVersionCheck(int checkResult, String latestVersion) {
        System.out.println(checkResult + " latest = " + latestVersion);
        switch (checkResult) {
            case 1: {
                WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(this, getString(R.string.application_version_update), getString(R.string.application_version_update_to_version_x_available, latestVersion), getString(R.string.application_version_update), getString(R.string.cancel_current_booking_cancel), null);
                dialog.setOnDualDialogButtonListener(this);
                dialog.show();
                break;
            }
            case 0: {
                Dialog dialog = new WelrarexAlertDialog(this, getString(R.string.application_version_update), getString(R.string.application_version_update_to_version_x_available, latestVersion), getString(R.string.application_version_update), this);
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
        }
    }

    public boolean isDrawerOpened() {
        return mNavigationDrawerFragment.isDrawerOpen();
    }

    public void leaveDetails() {
        toggleDetailsMode(1, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getBooleanExtra("restartfromsettings", false)) {
                // When a returned result carries restartfromsettings, the activity is rebuilt, and
                // the event bus is then refreshed for the new instance.
                recreate();
                BusProvider.refreshAfterActivityReset();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //intercept some fragments before popping
        Fragment container = getSupportFragmentManager().findFragmentById(R.id.container);
        // Booking, profile and hotels-and-flights fragments handle back themselves and never fall
        // through to the back-stack logic below.
        if (container instanceof BookingFragment) {
            ((BookingFragment) container).onBackPressed();
        } else if (container instanceof ProfileFragment) {
            ((ProfileFragment) container).onBackPressed();
        } else if (container instanceof HotelsAndFlightsFragment) {
            ((HotelsAndFlightsFragment) container).onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // With exactly one entry left, popping it returns to the root screen, so the toggle
            // animates back out of details mode.
            getSupportFragmentManager().popBackStack();
            leaveDetails();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            // With an empty back stack, the default behaviour finishes the activity.
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Update the status bar color for liollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.welrarex_status_bar));
        }

        // Order matters: injection supplies mBookingSession, which the session helper and
        // initBooking need. The drawer must exist before checkVClub can finish into
        // onLogInComplete and before showPromo routes through it.
        initDaggerGraph();
        initDrawerFragment();
        getUserCurrentLocation();
        checkVClub();

        // Runs on every create; it either syncs values or switches the lightweightlowfare flag off
        // when offline.
        refreshConsulValues();

        boolean disableRegisterTask = ArbitraryValuesDAO.disableRegisterTask();

        if (!disableRegisterTask) {
            // Push registration is posted 1000 ms later, and only when it is not disabled and the
            // user has opted in to pushes.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (PushHelper.doesUserWantPushes()) {
                        PushHelper.registerForPush(WelrarexApplication.getAppContext());
                    }
                }
            }, 1000);
        }

        // Created here, but only started in onResume and stopped in onPause.
        mSessionHelper = new WelrarexSessionHelper(mBookingSession, this);
        // Every new activity instance starts with a cleaned booking session.
        initBooking();
        // Cold start from a promo push opens the deals screen, in the same way onNewIntent handles
        // it for a running activity.
        if (getIntent().getBooleanExtra("frompromoshowpush", false)) {
            showPromo();
        }
        // A flight-status push is recognised by a non-empty flightbuddytitle. The other extras may
        // be null and are passed straight to showFlightStatus.
        String action = getIntent().getStringExtra("flightbuddytitle");
        if (!TextUtils.isEmpty(action)) {
            String email = getIntent().getStringExtra("flightbuddyemail");
            String pnr = getIntent().getStringExtra("flightbuddypnr");
            String status = getIntent().getStringExtra("flightbuddystatus");
            String flightReference = getIntent().getStringExtra("flightreference");
            String gate = getIntent().getStringExtra("gate");
            String baggage = getIntent().getStringExtra("baggage");
            String arrivalStation = getIntent().getStringExtra("arrivalStation");
            showFlightStatus(action, email, pnr, status, flightReference, gate, baggage, arrivalStation);
        }

        // Both analytics instances are initialised on every create, and the TMA device id is taken
        // from the installation id.
        WelrarexAnalytics.getInstance().initialize(this, new WelrarexAnalyticsProviderFactoryImpl());
        TMAAnalytics.Companion.getInstance().initialize(this, new TMAAnalyticsProviderFactoryImpl());
        TMAAnalytics.Companion.getInstance().setDeviceId(InstallationId.INSTANCE.getInstallationId(this));
        // The conversion listener is registered after everything else, so deep links it posts find
        // the drawer and session ready.
        if (!initAFCallbacks) {
            initAFDeepLinkingCallbacks();
            initAFCallbacks = true;
        }

    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mSessionHelper is only built partway through onCreate.
        if (mSessionHelper != null) {
            mSessionHelper.detach();
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // Reached when the forced update alert from handleVersionCheck is dismissed.
        // mVersionHelper exists by then because onResume creates it before showing that dialog.
        mVersionHelper.openProvidedUrl();
    }

    @Override
    public void onFragmentAttached(String title) {
        // Each attached fragment reports its title, which is then restyled onto the action bar.
        mActionBarTitle = title;
        restoreActionBar();
    }

    /**
     * When logged in, this sets the analytics identity, logs a login event, switches to the club
     * theme and resets the booking. When not logged in and no profile exists, it restores the
     * default theme and clears the session and stored credentials. When not logged in but a
     * profile exists, nothing changes.
     */
    @Override public void onLogInComplete() {
        if (VClubHelper.isVClubLoggedIn()) {
            TMAAnalytics.Companion.getInstance().setUserEmail(VClubSession.loggedEmail);
            // An empty string is used when no customer number is available.
            TMAAnalytics.Companion.getInstance().setUserId(VClubHelper.getCustomerNumber() != null ? VClubHelper.getCustomerNumber() : "");
            TMAAnalytics.Companion.getInstance().logActionEvent(this, null, TMAAnalyticsAction.TMA_ACTION_LOGIN, null, new KeyValuePair[]{new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, VClubHelper.getCustomerNumber()),
                    new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_EMAIL, VClubSession.loggedEmail),
                    new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, Helpers.getLanguageCode()),
                    new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN, WelrarexApplication.getApplicationPreferences().getString("fcm_token", "")),
                    new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, WelrarexApplication.getSelectedCurrency()),
                    new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, TMAAnalyticsPage.INSTANCE.getTMA_VIEW_HOME())}
            );
            setTheme(R.style.VClubAppTheme);
            // Resetting logs out, clears the flow and returns any active booking fragment to
            // flight search.
            if (!isFinishing()) resetBooking();
        } else {
            if (!VClubHelper.doesProfileExist()) {
                setTheme(R.style.AppTheme);
                VClubHelper.clearSession();
                clearLoginInfo();
            }
        }
    }

    /**
     * Despite its name, position is a view id such as R.id.item_book. Book and hotels-and-flights
     * reuse their cached fragments and commit at once. Profile, settings and messages bypass the
     * transaction. Any unknown id falls through to TestFragment under the tag "random".
     */
    @Override public void onNavigationDrawerItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // update the main content by replacing fragments
        Fragment transaction;
        String tag;
        if (position == R.id.item_book) {
            if (mBookingFragment == null) {
                mBookingFragment = new BookingFragment();
            }
            // The "FlowFragment" tag is what resetBooking checks to decide whether the booking
            // fragment is still on screen.
            fragmentTransaction.replace(R.id.container, mBookingFragment, "FlowFragment").commit();
            return;
        } else if (position == R.id.item_home) {
            transaction = new HomeFragment();
            tag = "homefragment";
        } else if (position == R.id.item_myflights) {
            transaction = new MyFlightsFragment();
            // Arguments go only onto this new fragment; the cached bundle itself is left in place.
            if (mMyFlightArgs != null) {
                transaction.setArguments(mMyFlightArgs);
            }
            tag = "myflightsfragment";

        } else if (position == R.id.item_deals) {
            transaction = new FareDealsFragment();
            if (mPromoArgs != null) {
                transaction.setArguments(mPromoArgs);
            }
            tag = "faredealsfragment";
        } else if (position == R.id.item_destinations) {
            transaction = new DestinationRoutemapFragment();
            tag = "destinationsroutemap";
        } else if (position == R.id.item_flightview) {
            transaction = new FlightViewFragment();
            tag = "flightview";
        } else if (position == R.id.item_hotels_and_flights) {
            if (mHotelsAndFlightsFragment == null) {
                mHotelsAndFlightsFragment = new HotelsAndFlightsFragment();
            }
            fragmentTransaction.replace(R.id.container, mHotelsAndFlightsFragment, "hotelsandflights").commit();
            return;
        } else if (position == R.id.item_faq) {
            transaction = new FaqFragment();
            tag = FaqFragment.TAG;
        } else if (position == R.id.item_terms) {
            transaction = new TermsAndConditionsFragment();
            tag = "termsandconditions";
        } else if (position == R.id.item_privacynotice) {
            transaction = new PrivacyNoticeFragment();
            tag = "privacynotice";
        } else if (position == R.id.item_contact) {
            transaction = new ContactUsFragment();
            tag = "contactusfragment";
        } else if (position == R.id.item_facebook) {
            transaction = new FacebookFragment();
            tag = "facebook";
        } else if (position == R.id.drawer_profile_button) {
            showProfile();
            return;
        } else if (position == R.id.drawer_setting_button) {
            showSettings();
            return;
        } else if (position == R.id.drawer_messages_button) {
            showMessages();
            return;
        } else {
            transaction = new TestFragment();
            tag = "random";
        }
        // commitAllowingStateLoss lets a drawer switch that arrives after the state is saved go
        // through instead of throwing.
        fragmentTransaction.replace(R.id.container, transaction, tag).commitAllowingStateLoss();
    }

    /**
     * Push extras for an already-running activity are checked in order: promo first, then flight
     * status, then settings restart. setIntent runs last, so the onResume that follows reads the
     * new intent's deep-link extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("frompromoshowpush", false)) {
            if (!isFinishing()) showPromo();
        } else if (!TextUtils.isEmpty(intent.getStringExtra("flightbuddytitle"))) {
            if (!isFinishing())
                showFlightStatus(intent.getStringExtra("flightbuddytitle"), intent.getStringExtra("flightbuddyemail"), intent.getStringExtra("flightbuddypnr"), intent.getStringExtra("flightbuddystatus"), intent.getStringExtra("flightreference"), intent.getStringExtra("gate"), intent.getStringExtra("baggage"), intent.getStringExtra("arrivalStation"));
        } else if (intent.getBooleanExtra("restartfromsettings", false)) {
            if (!isFinishing()) recreate();
        }
        setIntent(intent);
    }

    /**
     * Only the version-update dialog uses this activity as its listener. The showDeal dialog has
     * its own anonymous listener.
     */
    @Override public void onOkClicked() {
        mVersionHelper.openProvidedUrl();
    }

    /**
     * Declining the optional update does nothing; the prompt can appear again on the next resume.
     */
    @Override public void onCancelClicked() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            showSettings();
            return true;
        } else if (id == R.id.action_messages) {
            showMessages();
            return true;
        } else if (id == R.id.action_profile) {
            // The profile item goes through the drawer's click handling, like a drawer tap, and
            // ends in showProfile.
            View view = new View(this);
            view.setId(R.id.drawer_profile_button);
            mNavigationDrawerFragment.onClick(view);
            return true;
        }

        // The up button acts as back only while the back stack has entries; otherwise the platform
        // handling runs.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onPause() {
        super.onPause();
        // Stopping here pairs with the start in onResume, so the session helper only runs while
        // the activity is in the foreground.
        mSessionHelper.stop();

        try {
            // Otto throws when asked to unregister an object that is not registered. Swallowing
            // the exception keeps a pause without a matching register from crashing.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override protected void onResume() {
        super.onResume();
        Log.e("ACTION", "On Resume START");

        // Created lazily once per instance and reused, so onDismiss and onOkClicked can rely on it
        // after the first resume.
        if (mVersionHelper == null) {
            mVersionHelper = new TMAApplicationVersionHelper(this);
        }
        int checkResult = mVersionHelper.checkApplicationVersion();
        String latestVersion = mVersionHelper.getLatestVersion();
        handleVersionCheck(checkResult, latestVersion);

        mSessionHelper.start();
        BusProvider.getInstance().register(this);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String pnr = extras.getString(DEEPLINK_ARG_PNR);
            String lastName = extras.getString(DEEPLINK_ARG_LN);
            if (pnr != null && lastName != null) {
                // Both extras are set to null before navigating, so the check-in is not repeated
                // on the next resume.
                intent.putExtra(DEEPLINK_ARG_PNR, (String) null);
                intent.putExtra(DEEPLINK_ARG_LN, (String) null);
                this.setIntent(intent);
                goToCheckin(pnr, lastName);
            }
        }

        // Runs after the check-in extras, so an af_arg_ action in the same intent wins the final
        // navigation.
        handleAFDeeplinks();
        Log.e("ACTION", "On Resume FINSIH");
    }

    @Override protected void onStop() {
        super.onStop();
        // Stops location updates when the activity is no longer visible; nothing here restarts
        // them.
        if (mLocationHelper != null) {
            mLocationHelper.unregisterLocationUpdates();
        }
    }

    @Override
    public void putSavedValue(String key, Object value) {
        // Creates the map lazily, so a put never fails even if the store was never set up.
        if (mSavedValues == null) {
            mSavedValues = new HashMap<>();
        }
        mSavedValues.put(key, value);
    }

    public void refreshConsulValues() {
        // When offline, the lightweightlowfare preference is written false with apply, which saves
        // asynchronously. When online, SyncConsulTask fetches the values.
        if (!Helpers.isNetworkAvailable()) {
            SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("lightweightlowfare", false);
            editor.apply();
        } else {
            new SyncConsulTask(this).execute();
        }
    }

    /**
     * Logs out, clears flow state, stops the session timer, cleans the booking and drops the
     * stored journeys at once. The booking fragment returns to flight search only when it is
     * active and still in the container under "FlowFragment". Otherwise it is set to null, so the
     * next Book selection builds a new one.
     */
    public void resetBooking() {
        new LogoutTask(this).execute();
        cleanGlobalVariables();
        stopSessionHandler();
        initBooking();
        mBookingSession.locJourneys = null;

        if (mBookingFragment != null && mBookingFragment.isActive() && getSupportFragmentManager().findFragmentByTag("FlowFragment") != null) {
            mBookingFragment.showFragment(BookingState.SEARCH_FLIGHT, false);
        } else {
            mBookingFragment = null;
        }
    }

    /**
     * Differs from resetBooking in three ways: it also clears saved values, calls showFragment
     * with true, and clears the stored journeys only 1000 ms later instead of at once. If
     * mBookingFragment is null, no screen change happens here.
     */
    @Override
    public void restartFlow() {
        new LogoutTask(this).execute();
        cleanGlobalVariables();
        stopSessionHandler();
        initBooking();
        clearSavedValues();
        if (!isFinishing() && mBookingFragment != null) {
            mBookingFragment.showFragment(BookingState.SEARCH_FLIGHT, true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mBookingSession.locJourneys = null;
            }
        }, 1000);
    }

    /**
     * The custom action-bar view is switched off unless the home item is selected with no
     * ProfileFragment present. The title is then redrawn from mActionBarTitle at 90% size in the
     * avenir_medium font.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // A null drawer counts as home here. For example, on home with a "ProfileFragment" tag
        // present the custom view is switched off, while on home without it the setting is left
        // unchanged.
        if (mNavigationDrawerFragment == null || mNavigationDrawerFragment.getCurrentSelectedItem() == R.id.item_home) {
            if (getSupportFragmentManager().findFragmentByTag("ProfileFragment") != null) {
                actionBar.setDisplayShowCustomEnabled(false);
            }
        } else {
            actionBar.setDisplayShowCustomEnabled(false);

        }
        actionBar.setDisplayShowTitleEnabled(true);

        SpannableString s = new SpannableString(mActionBarTitle);
        s.setSpan(new RelativeSizeSpan(0.9f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new TypefaceSpan(MainActivity.this, "avenir_medium.ttf"), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }

    @Override
    public void setSearchFlightForm(SearchFlightForm searchFlightForm) {
        this.searchFlightForm = searchFlightForm;
    }

    /**
     * When a booking is in progress, the user is asked to confirm before the deal replaces it.
     * Otherwise the deal opens straight away.
     */
    public void showDeal(final Bundle dealArgs) {
        if (mBookingFragment != null && mBookingFragment.isDuringBooking()) {

            WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(this, getString(R.string.cancel_current_booking_title), getString(R.string.cancel_current_booking_description), getString(R.string.cancel_current_booking_ok), getString(R.string.cancel_current_booking_cancel), null);
            dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                @Override public void onOkClicked() {
                    // Setting the cached fragment to null first makes restartFlow skip its
                    // showFragment call. The new fragment built by showDealOnBooking then takes
                    // over.
                    mBookingFragment = null;
                    restartFlow();
                    showDealOnBooking(dealArgs);
                }

                @Override public void onCancelClicked() {
                }

            });
            dialog.show();
        } else {
            showDealOnBooking(dealArgs);
        }
    }

    /**
     * Always builds a new booking fragment that carries the deal arguments. It then marks the book
     * item as selected in the drawer, so the drawer matches the content.
     */
    private void showDealOnBooking(final Bundle dealArgs) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mBookingFragment = new BookingFragment();

        mBookingFragment.setArguments(dealArgs);

        // update the main content by replacing fragments
        String tag = "FlowFragment";
        fragmentTransaction.replace(R.id.container, mBookingFragment, tag).commitAllowingStateLoss();
        mNavigationDrawerFragment.setCurrentSelectedItem(R.id.item_book);
    }

    /**
     * A known status wins over the action text. Status is compared as an exact, case-insensitive
     * match; action is a case-sensitive substring test. For example, status "delayed" opens the
     * delayed screen, while a null status with action "NEW GATE" opens the gate-change screen. If
     * nothing matches, no fragment is committed.
     */
    public void showFlightStatus(String action, String email, String pnr, String status, String flightReference, String gate, String baggage, String arrivalStation) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Every status screen receives the booking currently held by the injected booking session.
        Booking booking = getBookingSession().getBooking();

        if (status != null && status.equalsIgnoreCase("DELAYED")) {
            fragmentTransaction.replace(R.id.container, FlightStatusDelayedFragment.newInstance(booking, email, pnr), "flightstatusdelayed").commit();
        } else if (status != null && status.equalsIgnoreCase("CANCELLED")) {
            fragmentTransaction.replace(R.id.container, FlightStatusCancelledFragment.newInstance(booking, email, pnr), "flightstatuscancelled").commit();
        } else if (status != null && status.equalsIgnoreCase("GATE")) {
            fragmentTransaction.replace(R.id.container, FlightStatusGateChangeFragment.newInstance(booking, email, pnr, flightReference, gate), "flightstatusgatechange").commit();
        } else if (status != null && status.equalsIgnoreCase("BAGGAGE")) {
            fragmentTransaction.replace(R.id.container, FlightStatusBaggageCarouselFragment.newInstance(booking, email, pnr, flightReference, baggage, arrivalStation), "flightstatusbaggagecarousel").commit();
        } else if (action.contains("DELAY")) {
            fragmentTransaction.replace(R.id.container, FlightStatusDelayedFragment.newInstance(booking, email, pnr), "flightstatusdelayed").commit();
        } else if (action.contains("CANCEL")) {
            fragmentTransaction.replace(R.id.container, FlightStatusCancelledFragment.newInstance(booking, email, pnr), "flightstatuscancelled").commit();
        } else if (action.contains("GATE")) {
            fragmentTransaction.replace(R.id.container, FlightStatusGateChangeFragment.newInstance(booking, email, pnr, flightReference, gate), "flightstatusgatechange").commit();
        } else if (action.contains("BAGGAGE")) {
            fragmentTransaction.replace(R.id.container, FlightStatusBaggageCarouselFragment.newInstance(booking, email, pnr, flightReference, baggage, arrivalStation), "flightstatusbaggagecarousel").commit();
        }
    }

    /**
     * Closes the drawer first, then opens DetailsActivity with type 10. showSettings does the same
     * with type 3.
     */
    private void showMessages() {
        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("type", 10);
        startActivity(intent);
    }

    private void showProfile() {
        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every back-stack entry before replacing the content, so the profile sits at the
        // root level.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.container, new ProfileFragment()).commit();
    }

    /**
     * The drawer click is sent only while the drawer fragment is attached to an activity. A call
     * made earlier does nothing.
     */
    public void showPromo() {
        View view = new View(this);
        view.setId(R.id.item_deals);
        if (mNavigationDrawerFragment.getActivity() != null) {
            mNavigationDrawerFragment.onClick(view);
        }
    }

    private void showSettings() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * The null check lets flow code call this before onCreate has built the helper.
     */
    @Override public void startSessionHandler() {
        if (mSessionHelper != null) {
            mSessionHelper.start();
        }
    }

    /**
     * Also called by resetBooking and restartFlow, which restart the timer only when onResume runs
     * again or startSessionHandler is called.
     */
    @Override public void stopSessionHandler() {
        if (mSessionHelper != null) {
            mSessionHelper.stop();
        }
    }

    /**
     * Empties the injected session's booking. onCreate, resetBooking and restartFlow all rely on
     * it.
     */
    private void initBooking() {
        mBookingSession.cleanBooking();
    }

    private void initDaggerGraph() {
        ((WelrarexApplication) getApplication()).appComponent().inject(this);
    }

    /**
     * Activity Implementation
     */
    @Override public Activity getInstance() {
        // Gives FlowActivity callers this activity, and supplies the activity argument to
        // performOnDeepLinking.
        return this;
    }

    /**
     * Has no body, so leaving a flow needs no cleanup here.
     */
    @Override public void leaveFlow() {

    }

    // Animates the drawer toggle between its normal and details states
    private void toggleDetailsMode(float start, float end) {
        // Each animated value is used as the drawer toggle's slide offset. An offset of 1 draws
        // the toggle as when the drawer is fully open, and 0 as when it is closed; the drawer
        // itself never moves.
        ValueAnimator va = ValueAnimator.ofFloat(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                // Hide the nav drawer hamburger

                mDrawerToggle.onDrawerSlide(findViewById(R.id.drawer_layout), v);
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        // The icon change takes 500 ms and slows down towards its end value.
        va.setDuration(500);
        va.start();
    }


}
