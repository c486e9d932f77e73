/*
 * Shows the user's stored bookings as upcoming and previous lists and opens one booking, whether
 * it is tapped in a list, typed into the last-name and reference form, or named in the fragment
 * arguments with a target screen. A cursor loader over the bookings table feeds onLoadFinished,
 * which sorts rows on a worker thread and posts the lists back for refreshLists. When a VClub
 * profile exists, that account's bookings are merged in by record locator. Opening a booking
 * fetches it when the network is up, and OnBookingReceived then routes to the manage-booking
 * activity or the confirmation screen. Chained dialogs offer VClub login or account creation a
 * limited number of times.
 */
package com.welrarex.android.fragments.myflights;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingQueueInfo;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.booking.CreateUserAccountTask;
import com.welrarex.android.async.booking.VclubLoginTask;
import com.welrarex.android.async.mmb.GetBookingMyFlightsTask;
import com.welrarex.android.async.mmb.checkin.GetBookingListFromVClubTask;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.dialog.vclubdialog.NewAccountInputDialog;
import com.welrarex.android.dialog.vclubdialog.WelrarexProfileLoginDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.fragments.myflights.adapters.MyflightsListAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.ProfileAccountModel;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.listview.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the listener for every dialog and task it starts, so results come back as the
 * callbacks below. mCurrentLastName and mCurrentPNR carry the active booking's credentials into
 * the extras that openMMB adds. The auto-open flags, set from the arguments in onCreate, decide
 * which screen a fetched booking opens on.
 */
public class MyFlightsFragment extends BaseFragment implements View.OnClickListener, GetBookingMyFlightsTask.OnBookingReceivedListener, LoaderManager.LoaderCallbacks<Cursor>, GetBookingListFromVClubTask.OnBookingListReceivedListener, WelrarexProfileLoginDialog.OnLoginListener, VclubLoginTask.OnVclubLogInListener, NewAccountInputDialog.OnAccountCreationInitListener, CreateUserAccountTask.OnUserAccountCreationListener, WelrarexDualButtonDialog.OnDualButtonDialogClickedListener {
    /**
     * Argument keys read in onCreate. LASTNAME and PNR hold the credentials. CHECKIN, BOARDING,
     * MMB and FLIGHTOVERVIEW are boolean flags, and only the first true one in that order is used.
     * CHECKIN, BOARDING and FLIGHTOVERVIEW are also sent as the "autoopen" extra values.
     */
    public static final String LASTNAME = "lastname";
    public static final String PNR = "pnr";
    public static final String CHECKIN = "checkin";
    public static final String BOARDING = "boarding";
    public static final String MMB = "mmb";
    public static final String FLIGHTOVERVIEW = "flightoverview";
    /**
     * Id passed to restartLoader from onCreateView, onStart and onLogInComplete; each restart
     * leads to a new onLoadFinished pass.
     */
    private static final int LOADER_ID_BOOKINGS = 9999;
    public static final String TAG = "myflightsfragment";
    private View root;
    private TextView mButton;
    private EditText mLastNameInput;
    private EditText mRefInput;
    private NoScrollListView mUpcomingListView;
    private NoScrollListView mPreviousListView;
    private MyflightsListAdapter mPreviousListAdapter;
    private MyflightsListAdapter mUpcomingListAdapter;

    /**
     * At most one of these flags is set, in onCreate. While any is set, onResume keeps the
     * credentials and onLoadFinished auto-opens the row whose locator matches mCurrentPNR. openMMB
     * resets all four before it starts the activity.
     */
    private boolean autoOpenCheckin = false;
    private boolean autoOpenBoardingPass = false;
    private boolean autoOpenItinerary = false;
    private boolean autoOpenFlightOverview = false;
    private String mCurrentLastName;
    private String mCurrentPNR;
    private List<TableBookingsHelper.BookingItem> mPreviousBookings = new ArrayList<>();
    private List<TableBookingsHelper.BookingItem> mUpcomingBookings = new ArrayList<>();
    private boolean isDeeplink;
    /**
     * True between onPause and onResume. The openItinerary and openMMB methods return early while
     * it is set, so a late callback does not navigate away from a paused fragment.
     */
    private boolean mIsClosing = false;
    private ProfileAccountModel mProfileAccountModel;
    /**
     * Set when a loaded row matches the pending auto-open booking, so that onLoadFinished skips
     * the VClub list fetch.
     */
    private boolean mInterruptVClubFetch = false;
    /**
     * Count of login prompts already shown, persisted under "maxLoginPrompt" and compared in
     * onCreate with ArbitrarySettingsDAO.getMaximumLoginPrompt().
     */
    private int mLoginPrompt = 0;

    private WelrarexProfileLoginDialog mProfileLoginDialog;

    /**
     * Returns true when any of the booking's queue codes is in the blocked list, and in that case
     * shows one dialog offering contact-us. Null or empty queue info returns false with no dialog.
     * For example, queues A and B against a blocked list containing B give true. The loop does not
     * stop at the first match, but the dialog is built only once afterwards.
     */
    private boolean checkBookingQueue(Booking booking) {
        List<String> mBlockedQueues = ArbitrarySettingsDAO.getBlockedBookingQueues();

        if (booking.getBookingQueueInfos() == null || booking.getBookingQueueInfos().isEmpty()) {
            return false;
        }


        boolean result = false;
        for (BookingQueueInfo bookingQueueInfoItem : booking.getBookingQueueInfos()) {

            if (mBlockedQueues.contains(bookingQueueInfoItem.getQueueCode())) {
                result = true;
            }
        }

        if (result) {
            WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                    getString(R.string.app_name),
                    LocalizedValuesDAO.getBlockedBookingQueueMessge(getContext()),
                    getString(R.string.contact_us_title),
                    getString(R.string.error_dismiss),
                    null);

            // The OK button casts the host to MainActivity to reach its contact-us screen. Cancel
            // has no action of its own.
            dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                @Override
                public void onOkClicked() {
                    ((MainActivity) getActivity()).goToContactUs();
                }

                @Override
                public void onCancelClicked() {

                }
            });


            dialog.show();
        }

        return result;

    }

    /**
     * Reached through this fragment's onCancelClicked, which the account-check dialog from
     * onCreate calls. Returns early when the fragment is detached, because getString and the
     * fragment manager need an attached activity.
     */
    private void showLoginProfileDialog() {
        if (getActivity() == null) {
            return;
        }

        WelrarexProfileLoginDialog.show(getFragmentManager(), getString(R.string.search_flight_vclub_login), this);

    }

    /**
     * Opened from the cancel button of the registration dialog built in onOkClicked. This fragment
     * receives the entered profile in onAccountCreationInit.
     */
    private void showCreateUserDialog() {
        if (getActivity() == null) {
            return;
        }

        NewAccountInputDialog.show(getFragmentManager(), getString(R.string.search_flight_vclub_create), this);
    }

    // Callback from Async task
    public void OnBookingListReceived(List<TableBookingsHelper.BookingItem> item) {
        // Merges the VClub booking list into the loaded lists. Each item goes to upcoming or
        // previous according to isUpcoming and is skipped if that same list already holds its
        // record locator. For example, with ABC123 already upcoming, a result of ABC123 and
        // XYZ789, both upcoming, appends only XYZ789. Duplicates are checked only within the
        // target list. refreshLists then rebuilds both adapters.
        if (getActivity() == null || item == null) {
            return;
        }

        for (TableBookingsHelper.BookingItem it : item) {
            boolean alreadyInDB = false;

            if (it.isUpcoming) {
                if (mUpcomingBookings == null)
                    mUpcomingBookings = new ArrayList<>();

                for (TableBookingsHelper.BookingItem final_it : mUpcomingBookings) {
                    if (final_it.recordLocator.equals(it.recordLocator)) {
                        alreadyInDB = true;
                        break;
                    }
                }

                if (!alreadyInDB)
                    mUpcomingBookings.add(it);
            } else {
                if (mPreviousBookings == null)
                    mPreviousBookings = new ArrayList<>();

                for (TableBookingsHelper.BookingItem final_it : mPreviousBookings) {
                    if (final_it.recordLocator.equals(it.recordLocator)) {
                        alreadyInDB = true;
                        break;
                    }
                }

                if (!alreadyInDB)
                    mPreviousBookings.add(it);
            }
        }

        refreshLists();
    }

    @Override
    public void OnBookingReceived(Booking booking) {
        // Routes a fetched booking. A null booking shows an alert and clears the credentials. A
        // booking with no journeys opens the confirmation screen. If checkBookingQueue finds a
        // blocked queue, it has already shown its dialog and nothing more happens. A pending
        // auto-open flag picks the action, in the priority check-in, boarding, flight overview,
        // itinerary. With no flag set, only an old boarding pass leads to the itinerary; every
        // other case opens the manage-booking activity with no action.
        if (getActivity() == null)
            return;

        if (booking == null) {
            if (getActivity() != null)
                new WelrarexAlertDialog(getActivity(), R.string.my_flights_retrieve_booking, R.string.my_flights_unable_to_retrieve_booking, null).show();
            clearCredentials();
        } else {
            if (booking.getJourneys().size() == 0) {
                openItinerary(booking);
            } else if (!checkBookingQueue(booking)) {
                if (autoOpenBoardingPass || autoOpenCheckin || autoOpenItinerary || autoOpenFlightOverview) {
                    if (autoOpenCheckin) {
                        openMMB(null, CHECKIN);
                    } else if (autoOpenBoardingPass) {
                        openMMB(null, BOARDING);
                    } else if (autoOpenFlightOverview) {
                        openMMB(null, FLIGHTOVERVIEW);
                    } else {
                        openMMB(null, "itinerary");
                    }
                } else {
                    // The inbound journey is checked when there is one; otherwise the outbound
                    // journey is checked.
                    if (CheckinGeneralHelper.isBoardingPassOld(booking.getInboundJourney() != null ? booking.getInboundJourney() : booking.getOutboundJourney())) {
                        openItinerary(booking);
                    } else if (CheckinGeneralHelper.isCheckInAvailable(booking)) {
                        System.out.println("can check in, go there");

                        openMMB(null, null);
                    } else if (CheckinGeneralHelper.isCheckedIn(booking)) {
                        System.out.println("is checked in, go there to see boarding");
                        openMMB(null, null);
                    } else {
                        System.out.println("not yet open go to itinerary");
                        openMMB(null, null);
                    }
                }
            }
        }
    }

    /**
     * Row taps in the upcoming list. The row's credentials become current so that openMMB can pass
     * them on. Online, the booking is fetched again, and isNotVclub is false only for rows whose
     * xmlFileName is "VClubBooking". Offline, the stored file is opened: in manage-booking when
     * checked in, otherwise as an itinerary.
     */
    private class UpcomingListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TableBookingsHelper.BookingItem item = mUpcomingListAdapter.getItem(position);

            TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), null, TMAAnalyticsAction.TMA_ACTION_MY_TRIPS_OPEN_BOOKING, null, getDefaultAnalyticsExtras());

            mCurrentLastName = item.lastName;
            mCurrentPNR = item.recordLocator;

            if (Helpers.isNetworkAvailable()) {
                fetchBooking(item.lastName, item.recordLocator, !item.xmlFileName.equals("VClubBooking"));
            } else {
                if (item.isCheckedIn) {
                    openMMB(item.xmlFileName, null);
                } else {
                    openItinerary(item.xmlFileName);
                }
            }
        }
    }

    /**
     * Same as the upcoming listener, except that offline a past booking always opens as an
     * itinerary from its stored file.
     */
    private class PreviousListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TableBookingsHelper.BookingItem item = mPreviousListAdapter.getItem(position);

            TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), null, TMAAnalyticsAction.TMA_ACTION_MY_TRIPS_OPEN_BOOKING, null, getDefaultAnalyticsExtras());

            mCurrentLastName = item.lastName;
            mCurrentPNR = item.recordLocator;

            if (Helpers.isNetworkAvailable()) {
                fetchBooking(item.lastName, item.recordLocator, !item.xmlFileName.equals("VClubBooking"));
            } else {
                openItinerary(item.xmlFileName);
            }
        }
    }

    /**
     * Replaces the container with a ConfirmationFragment built from a stored file. The transaction
     * is added to the back stack so that Back returns to this list, and MainActivity.enterDetails
     * is called after the commit.
     */
    public void openItinerary(String xmlFile) {

        if (mIsClosing)
            return;

        ConfirmationFragment fragment = ConfirmationFragment.newInstance(null, xmlFile);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment, "confirmationFragment").commit();
        ((MainActivity) getActivity()).enterDetails();
    }

    /**
     * Called when a fetch returns no booking and from onResume when no auto-open is pending. It
     * also resets isDeeplink.
     */
    public void clearCredentials() {
        System.out.println("clearing creds");
        mCurrentLastName = null;
        mCurrentPNR = null;
        isDeeplink = false;
    }

    /**
     * Same navigation as the file-based overload, but the ConfirmationFragment is built from a
     * fetched Booking object instead.
     */
    public void openItinerary(Booking booking) {

        if (mIsClosing)
            return;

        ConfirmationFragment fragment = ConfirmationFragment.newInstance(booking, null);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment, "confirmationFragment").commit();
        ((MainActivity) getActivity()).enterDetails();

    }

    /**
     * The "path" and "autoopen" extras are added only when non-null. The "email" extra holds the
     * current last name. The auto-open flags are reset before startActivity, so when this fragment
     * resumes, onResume clears the credentials and a reload does not open the same screen again.
     */
    public void openMMB(String path, String autoAction) {

        if (mIsClosing) // TODO keep this?
            return;

        System.out.println("Opening mmb with :" + path);

        Intent i = new Intent(getActivity(), ManageMyBookingActivity.class);
        if (path != null)
            i.putExtra("path", path);
        if (autoAction != null)
            i.putExtra("autoopen", autoAction);
        i.putExtra("email", mCurrentLastName);
        i.putExtra("pnr", mCurrentPNR);
        // TODO check after being opened again with the same bundle it works again

        autoOpenBoardingPass = false;
        autoOpenCheckin = false;
        autoOpenItinerary = false;
        autoOpenFlightOverview = false;
        startActivity(i);
    }

    /**
     * Builds new adapters over the current list objects on every call. A box is made visible only
     * when its list has items, and nothing here hides it again.
     */
    public void refreshLists() {
        if (getActivity() == null) {
            return;
        }

        mPreviousListAdapter = new MyflightsListAdapter(getActivity(), 0, mPreviousBookings);
        mUpcomingListAdapter = new MyflightsListAdapter(getActivity(), 0, mUpcomingBookings);

        mPreviousListView.setAdapter(mPreviousListAdapter);
        mUpcomingListView.setAdapter(mUpcomingListAdapter);

        if (mUpcomingBookings.size() > 0) {
            (root.findViewById(R.id.myflights_upcoming_box)).setVisibility(View.VISIBLE);
            mUpcomingListAdapter.notifyDataSetChanged();
        }

        if (mPreviousBookings.size() > 0) {
            root.findViewById(R.id.myflights_previous_box).setVisibility(View.VISIBLE);
            mPreviousListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs GetBookingMyFlightsTask for one booking, and the result arrives in OnBookingReceived.
     * This overload is used by list taps and by auto-open, while the form goes through the
     * overload with fromResume.
     */
    public void fetchBooking(String lastname, String refNumber, boolean isNotVclub) {
        GetBookingMyFlightsTask task = new GetBookingMyFlightsTask(getActivity(), lastname, refNumber, isNotVclub);
        task.setOnBookingReceivedListener(this);
        task.execute();
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MY_BOOKINGS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.my_flights_title);
    }

    /**
     * Overload that also passes fromResume to the task; onClick calls it with true.
     */
    public void fetchBooking(String lastName, String pnr, boolean isNotVClubBooking, boolean fromResume) {
        GetBookingMyFlightsTask task = new GetBookingMyFlightsTask(getActivity(), lastName, pnr, isNotVClubBooking, fromResume);
        task.setOnBookingReceivedListener(this);
        task.execute();
    }

    @Override
    public void onAccountCreationInit(ProfileAccountModel profile) {
        mProfileAccountModel = profile;
        CreateUserAccountTask task = new CreateUserAccountTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), this, profile);
        task.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks the last name first and then the reference. Only the first missing field gets an
     * alert, and false stops onClick before any fetch.
     */
    public boolean validate(String lastname, String pnr) {
        if (TextUtils.isEmpty(lastname)) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.validation_input_invalid), getString(R.string.validation_retrieve_booking_missing_last_name), null).show();
            return false;
        }

        if (TextUtils.isEmpty(pnr)) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.validation_input_invalid), getString(R.string.validation_retrieve_booking_missing_booking_reference), null).show();
            return false;
        }


        return true;
    }

    /**
     * Cancel on the account-check dialog shown in onCreate leads to the login dialog.
     */
    @Override
    public void onCancelClicked() {
        showLoginProfileDialog();
    }

    @Override
    public void onClick(View v) {
        // The last name is trimmed and stripped of punctuation, so " O'Neil" becomes "ONeil". Only
        // spaces are removed from the reference, so "AB C12" becomes "ABC12". The analytics action
        // is logged before validation, and the page event is logged whether or not validation
        // passes.
        mCurrentLastName = mLastNameInput.getText().toString().trim().replaceAll("\\p{Punct}", "");
        mCurrentPNR = mRefInput.getText().toString().replaceAll(" ", "");

        TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), null, TMAAnalyticsAction.TMA_ACTION_MY_TRIPS_OPEN_BOOKING, null, getDefaultAnalyticsExtras());

        if (validate(mCurrentLastName, mCurrentPNR)) {
            fetchBooking(mCurrentLastName, mCurrentPNR, true, true);
        }

        // Logging Page View
        WelrarexAnalytics.getInstance().logPageEvent(WelrarexAnalyticsPage.RETRIEVE_BOOKING, null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment not yet added here clears the whole back stack.
        if (!isAdded()) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Login prompt limit: for example, with a maximum of 3 and a stored count of 2, the dialog
        // shows and 3 is stored, and the next creation shows nothing. The count is persisted only
        // when an activity is attached.
        mLoginPrompt = WelrarexApplication.getApplicationPreferences().getInt("maxLoginPrompt", 0);

        if (!VClubHelper.doesProfileExist() && mLoginPrompt < ArbitrarySettingsDAO.getMaximumLoginPrompt()) {
            mLoginPrompt++;

            // Show account dialog
            if (getActivity() != null) {
                WelrarexApplication.getApplicationPreferences().edit().putInt("maxLoginPrompt", mLoginPrompt).apply();

                WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(), getString(R.string.app_name), getString(R.string.account_check_dialog_message), getString(R.string.account_check_dialog_no), getString(R.string.account_check_dialog_yes), null);
                dialog.setOnDualDialogButtonListener(this);
                dialog.show();
            }
        }

        Bundle arguments = getArguments();

        // Auto-open flags are set only when both PNR and last name were supplied. Otherwise the
        // partial credentials stay until onResume clears them.
        if (arguments != null) {
            mCurrentPNR = arguments.getString(PNR);
            mCurrentLastName = arguments.getString(LASTNAME);
            isDeeplink = arguments.getBoolean("isdeeplink", false);
            if (mCurrentPNR != null && mCurrentLastName != null) {
                if (arguments.getBoolean(CHECKIN)) {
                    autoOpenCheckin = true;
                } else if (arguments.getBoolean(BOARDING)) {
                    autoOpenBoardingPass = true;
                } else if (arguments.getBoolean(MMB)) {
                    autoOpenItinerary = true;
                } else if (arguments.getBoolean(FLIGHTOVERVIEW))
                    autoOpenFlightOverview = true;

            }
            if (getActivity() != null) // For now just wipe everything from arguments, see what logic needs to be added.
                ((MainActivity) getActivity()).mMyFlightArgs = null;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every row and column of the bookings table, with no selection or sort order.
        // Filtering and splitting happen in onLoadFinished.
        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                Tables.Bookings.CONTENT_URI, null, null, null, null);

        return cursorLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_myflights, container, false);
        mButton = root.findViewById(R.id.retrieve_booking);
        mLastNameInput = root.findViewById(R.id.last_name_input);
        mRefInput = root.findViewById(R.id.ref_input);

        mUpcomingListView = root.findViewById(R.id.myflights_upcoming_flights_list);
        mPreviousListView = root.findViewById(R.id.myflights_previous_flights_list);

        mUpcomingListView.setOnItemClickListener(new UpcomingListener());
        mPreviousListView.setOnItemClickListener(new PreviousListener());


        mButton.setOnClickListener(this);

        // Starts or restarts the bookings load. onStart restarts it as well, and the identity
        // check in onLoadFinished discards results from an older pass.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
        return root;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        /* Handler which will allow to update the UI as soon as it is ready, from the thread doing the updates*/
        final Handler h = new Handler();
        final MyFlightsFragment instance = this;

        // Both lists are replaced here and the worker thread fills lists of its own, which take
        // their place on the main thread unless a later load has replaced them since, so the
        // adapters still hold the previous lists until refreshLists runs.
        mUpcomingBookings = new ArrayList<>();
        mPreviousBookings = new ArrayList<>();
        // Identity token for this pass. A later onLoadFinished replaces mUpcomingBookings with
        // another list, and the posted runnable then sees a mismatch.
        final List<TableBookingsHelper.BookingItem> current = mUpcomingBookings;
        final List<TableBookingsHelper.BookingItem> upcoming = new ArrayList<>();
        final List<TableBookingsHelper.BookingItem> previous = new ArrayList<>();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                TableBookingsHelper tbh = new TableBookingsHelper();
                // Walks the cursor from the first row. Rows for which getModelFromCursor returns
                // null are skipped without being counted.
                data.moveToFirst();
                while (!data.isAfterLast()) {
                    TableBookingsHelper.BookingItem it = tbh.getModelFromCursor(data);
                    if (it == null) {
                        data.moveToNext();
                        continue;
                    }
                    if (it.isUpcoming) {
                        upcoming.add(it);
                    } else {
                        previous.add(it);
                    }
                    // A row matching the pending reference triggers its auto-open. Online, the
                    // fetch is started on the UI thread and its result goes through
                    // OnBookingReceived, which reads the same flags. Offline, openMMB opens the
                    // stored file with the matching action. Each branch sets mInterruptVClubFetch
                    // so the VClub merge is skipped.
                    if (it.recordLocator.equals(mCurrentPNR)) {
                        if (autoOpenBoardingPass) {
                            mInterruptVClubFetch = true;
                            if (Helpers.isNetworkAvailable()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchBooking(mCurrentLastName, mCurrentPNR, true);
                                    }
                                });
                            } else {
                                openMMB(it.xmlFileName, BOARDING);
                            }

                        } else if (autoOpenCheckin) {
                            mInterruptVClubFetch = true;
                            if (Helpers.isNetworkAvailable()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchBooking(mCurrentLastName, mCurrentPNR, true);
                                    }
                                });

                            } else {
                                openMMB(it.xmlFileName, CHECKIN);
                            }

                        } else if (autoOpenItinerary) {
                            mInterruptVClubFetch = true;
                            if (Helpers.isNetworkAvailable()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchBooking(mCurrentLastName, mCurrentPNR, true);
                                    }
                                });
                            } else {
                                openMMB(it.xmlFileName, "itinerary");
                            }

                        } else if (autoOpenFlightOverview) {
                            mInterruptVClubFetch = true;
                            if (Helpers.isNetworkAvailable()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchBooking(mCurrentLastName, mCurrentPNR, true);
                                    }
                                });
                            } else {
                                openMMB(it.xmlFileName, FLIGHTOVERVIEW);
                            }

                        }
                    }
                    data.moveToNext();
                }

                // With no usable rows, the pass only starts the VClub fetch, which fills the lists
                // through OnBookingListReceived, and returns without posting a refresh.
                if (previous.size() == 0 && upcoming.size() == 0) {
                    // Fetch from VCLUB
                    if (VClubHelper.doesProfileExist() && !mInterruptVClubFetch) {
                        new GetBookingListFromVClubTask((MainActivity) MyFlightsFragment.this.getActivity(), instance).execute();
                    }
                    return;
                }

                // Update UI from thread
                data.close();

                h.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applies this pass's lists only if no newer load has replaced the token.
                        // For example, if loads A and B overlap and A's worker finishes last,
                        // mUpcomingBookings is B's list and A's results are dropped.
                        if (mUpcomingBookings == current) {
                            mUpcomingBookings = upcoming;
                            mPreviousBookings = previous;
                            refreshLists();
                        }
                    }
                });

                // After local rows are posted, VClub bookings are merged on top unless an
                // auto-open matched.
                if (VClubHelper.doesProfileExist() && !mInterruptVClubFetch) {
                    new GetBookingListFromVClubTask((MainActivity) MyFlightsFragment.this.getActivity(), instance).execute();

                }

            }
        });
        t.start();

    }


    /**
     * The loader's cursor is never stored in a field, so nothing needs releasing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The reload runs only when onLogin recorded the login dialog. A login started from
     * onUserAccountCreated does not set it.
     */
    @Override
    public void onLogInComplete() {
        // Success, dismiss dialog
        if (mProfileLoginDialog != null) {
            mProfileLoginDialog.dismiss();
            getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
        }
    }

    @Override
    public void onLogin(String email, String password, WelrarexProfileLoginDialog dialog) {
        // Keeps the dialog so that onLogInComplete can dismiss it after VclubLoginTask succeeds.
        mProfileLoginDialog = dialog;
        VclubLoginTask task = new VclubLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), email, password, this);
        task.execute();
    }

    @Override
    public void onOkClicked() {

        // OK on the account-check dialog leads to a second prompt about registering. Its cancel
        // button opens the account-creation dialog, and its OK has no action.
        if (getActivity() == null) {
            return;
        }

        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                getString(R.string.app_name),
                getString(R.string.account_register_check_dialog_message),
                getString(R.string.account_register_check_dialog_no),
                getString(R.string.account_register_check_dialog_yes),
                null);

        dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
            @Override
            public void onOkClicked() {

            }

            @Override
            public void onCancelClicked() {
                showCreateUserDialog();
            }
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        // Set before super.onPause so that navigation callbacks arriving while paused are ignored.
        mIsClosing = true;
        super.onPause();
    }

    @Override
    public void onResume() {

        // Keeps the credentials while an auto-open is pending, so that deep-link arguments survive
        // the first resume. Once openMMB has reset the flags, the next resume clears them.
        if (getActivity() != null && !autoOpenBoardingPass && !autoOpenCheckin &&
                !autoOpenItinerary && !autoOpenFlightOverview)
            clearCredentials();
        mIsClosing = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the lists are read from the table again when the user returns
        // from a booking screen.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);

    }

    @Override
    public void onUserAccountCreated(Integer result) {


        // 1 means the account was created, and the stored profile is used to log in. -3, -2 and -1
        // each show a specific alert, and any other value does nothing.
        if (result == 1) {
            VclubLoginTask task = new VclubLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), mProfileAccountModel.email, mProfileAccountModel.password, MyFlightsFragment.this);
            task.execute();
        } else if (result == -3) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_agent_exist_name), null).show();
        } else if (result == -2) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_agent_exist), null).show();
        } else if (result == -1) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_general_error), null).show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState); // TODO see if we need this
        // Logs the my-bookings page view once the view exists, separately from the
        // retrieve-booking event logged on form submit.
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.MY_BOOKINGS, null);
    }


}
