/*
 * Builds the home screen: a grid of destinations reachable from a departure station, and a header
 * holding a promo and destination image flipper, a station selector and a pager of booking cards,
 * plus check-in and flight status banners. The departure station starts as the station nearest the
 * current location, or MEX, and each change refills the grid through showDestinations. Each resume
 * restarts a bookings cursor loader. onLoadFinished parses each booking's XML file on a worker
 * thread and posts the card list back, where refreshBookingList shows or hides the pager. The
 * first screen may also chain a preferred-countries popup into a privacy notice.
 */
package com.welrarex.android.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.b_2;
import com.ralrimex.android.analytics.c_2;
import com.ralrimex.android.analytics.f_2;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.BlackboxDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexAlertPickerDialog;
import com.welrarex.android.dialog.defaultpicker.MultiSimpleListPicker;
import com.welrarex.android.dialog.stationpicker.StationDialogFragment;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.home.adapters.CustomImageFlipper;
import com.welrarex.android.fragments.home.adapters.HomeBookingCardsAdapter;
import com.welrarex.android.fragments.home.adapters.HomeGridAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.booking.BookingCard;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.push.helper.PushHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.gridview.HeaderGridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The fragment is its own click, station-selection, grid-item and loader callback, so every
 * listener set in onCreateView leads back into this class.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, StationDialogFragment.OnStationSelectedListener, AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    private HeaderGridView mGridView;
    private HomeGridAdapter mAdapter;
    private TextView mStationSelector;
    private RelativeLayout mHeader;
    /**
     * Counts the bookings in the latest load that pass the active test; it is reset to zero on the
     * main thread and incremented on the worker thread.
     */
    int mActiveAmount = 0;
    /**
     * Departure station code used for the grid and for deals, set in onActivityCreated and
     * onStationSelected.
     */
    private String mFrom;
    private TextView mCountries;
    public static final String TAG = "homefragment";
    private ViewPager mCardPager;
    private HomeBookingCardsAdapter mCardAdapter;
    private Map<String, TableBookingsHelper.BookingItem> mBookingsForCheckIn;
    /**
     * Cards shown in the pager. onLoadFinished swaps in a fresh empty list that serves as an
     * identity token, and a worker's result is applied only while that same list is still current.
     */
    private ArrayList<BookingCard> mBookings;
    /**
     * Using restartLoader with this id in onResume discards any earlier load under the same id.
     */
    private static final int LOADER_ID_BOOKINGS = 9998;
    private View mRoot;
    private boolean hasShownPrefCountries, hasShownCompliance;

    private CustomImageFlipper mCustomImageFlipper;
    private RelativeLayout mViewFlipper;

    /**
     * Reads the named file from the app's private storage, parses it as XML and builds a Booking
     * from the first child of the root element. Any failure returns null instead of throwing,
     * including a missing file, a null activity, or a first child that is not an Element. The
     * stream is closed in finally either way.
     */
    private Booking parseBookingFromFile(String fileName, Activity activity) {
        InputStream is = null;
        Booking rtnBooking;
        try {
            is = activity.openFileInput(fileName);
            Document doc = XmlDocumentBuilder.parseDocument(is);
            Element bookingElement = (Element) doc.getDocumentElement().getFirstChild();
            rtnBooking = Booking.loadFrom(bookingElement);
        } catch (Exception e) {
            e.printStackTrace();
            rtnBooking = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return rtnBooking;
    }

    /**
     * Shows the pager with a new adapter over mBookings when the fragment is attached and at least
     * one card exists, and hides it otherwise. When a fragment is first created mBookings is still
     * null, so the call from onCreateView hides the pager until a load result arrives.
     */
    private void refreshBookingList() {
        if (getActivity() != null && mBookings != null && mBookings.size() != 0 ) {
            mCardPager.setVisibility(View.VISIBLE);
            try {
                // If converting or setting the 16 dp margin throws, the pager is hidden and no
                // adapter is attached.
                mCardPager.setPageMargin(dpToPx(16));
            } catch (Exception e) {
                Log.e("BookingCards", "Booking cards would have crashed app. Skipping");
                if (mCardPager != null) {
                    mCardPager.setVisibility(View.GONE);
                }
                return;
            }
            mCardAdapter = new HomeBookingCardsAdapter(this, (MainActivity) getActivity(), mBookings);
            mCardPager.setAdapter(mCardAdapter);
            mCardAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else {
            mCardPager.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the preferred-countries flag first, then shows the privacy notice. Only the button
     * press records the notice as shown, so until it is pressed onViewCreated shows it again on
     * each view creation. Any exception while building or showing the dialog is logged and
     * swallowed.
     */
    private void showCompliancePopup() {

        LocalityHelper.setPrefCountriesPopupShown();
        try {
            WelrarexAlertDialog compliance =
                    new WelrarexAlertDialog(getActivity(),
                            getString(R.string.error_generic_title), LocalizedValuesDAO.getPrivacyNoticePopupText(),
                            LocalizedValuesDAO.getPrivacyNoticePopupButtonTitle(), null);

            compliance.setOnAlertDialogButtonListener(new WelrarexAlertDialog.OnAlertDialogButtonListener() {
                @Override
                public void onButtonClick() {
                    LocalityHelper.setLawCompliancePopupShown();
                }
            });
            // Back presses and outside taps cannot close it, so the button is the only way to
            // dismiss it.
            compliance.setCancelable(false);
            compliance.setCanceledOnTouchOutside(false);
            compliance.show();
        } catch (java.lang.Exception exception) {
            Log.e("CompliancePopup", "Could not show Alert Dialog.");
        }
    }

    /**
     * Acts only while no preferred countries are stored, and stores Mexico as the default before
     * the popup opens. The picker edits the selection. Done registers for push when the user wants
     * pushes, then shows the privacy notice unless it is disabled by settings or already
     * confirmed.
     */
    private void showPreferredCountries() {
        if (LocalityHelper.getPreferredCountries() == null || LocalityHelper.getPreferredCountries().isEmpty()) {
            LocalityHelper.setPreferredCountries(Lists.newArrayList("Mexico"));
            final WelrarexAlertPickerDialog preferredCountries = new WelrarexAlertPickerDialog(getActivity(), getString(R.string.push_country_popup_title),
                    getString(R.string.push_country_popup_description), getString(R.string.push_country_popup_done), null);
            preferredCountries.setOnAlertPickerDialogClickedListener(new WelrarexAlertPickerDialog.OnAlertPickerDialogClickedListener() {
                @Override
                public void onDoneClicked() {
                    if (PushHelper.doesUserWantPushes()) {
                        PushHelper.registerForPush(getActivity());
                    }
                    if (!ArbitrarySettingsDAO.isPrivacyNoticePopupDisabled() && !LocalityHelper.getLawCompliancePopupShown()) {
                        showCompliancePopup();
                    }
                }

                @Override
                public void onPickerClicked(ArrayList<String> selectedItems) {
                    // The list picker is opened only while the fragment is attached. It receives
                    // the current selection and, as its last argument, this popup.
                    if(getActivity() != null) {
                        MultiSimpleListPicker.show(getFragmentManager(),
                                Helpers.getPrefCountryAlternatives(), getString(R.string.push_country_popup_select_countries), selectedItems, preferredCountries);
                    }
                }
            });
            preferredCountries.setCancelable(false);
            preferredCountries.setCanceledOnTouchOutside(false);
            preferredCountries.show();
        }
    }

    /**
     * Scales by horizontal dpi over the 160 dpi baseline and rounds to the nearest pixel; for
     * example 16 dp at xdpi 320 gives 16 × 2 = 32 px. An attached activity is required.
     */
    public int dpToPx(int dp) {
        float xdpi = (getActivity().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(dp * xdpi);
    }

    @Override
    protected String getTitleForActionBar() {
        // No text title is shown, because onCreateOptionsMenu puts a custom layout in the action
        // bar.
        return "";
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return f_2.M.r();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Location l = WelrarexApplication.getInstance().getLocation();
        mFrom = "";
        mFrom = Helpers.findNearestStationCode(l);
        // An empty nearest-station result falls back to the station code MEX.
        mFrom = mFrom.equals("") ? "MEX" : mFrom;
        showDestinations();
        BlackboxDAO.showBlackBoxIfAvailable(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is handled, including one from the DetailsActivity started with request
        // code 1 in onClick. Its extras become the deal parameters for showDeal.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).showDeal(data.getExtras());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewflipper_clickbox:
                // One click target serves both flipper modes, so the action depends on whether
                // promos or destinations are showing at the moment of the tap.
                if (mCustomImageFlipper.isFlippingPromos()) {
                    int promoIndex = mCustomImageFlipper.getCurrentPromo();
                    b_2.c.a().a("", c_2.R.n(), null, getDefaultAnalyticsExtras());
                    // A promo index of -1 means there is no current promo, so the click is logged
                    // but does not navigate.
                    if (promoIndex != -1)
                        ((MainActivity) getActivity()).goToPromotion(promoIndex);
                } else {
                    int index = mCustomImageFlipper.getCurrentDestination();

                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    // Type 1 with the current destination index opens destination details. An OK
                    // result returns through onActivityResult.
                    i.putExtra("type", 1);
                    i.putExtra("index", index);
                    b_2.c.a().a("", c_2.R.m(), null, getDefaultAnalyticsExtras());
                    startActivityForResult(i, 1);
                }
                break;
            case R.id.home_book_flights:
                ((MainActivity) getActivity()).goToBooking();
                break;
            case R.id.home_station_selector:
                Bundle b = new Bundle();
                // The picker preselects the current station when one is set, and it also receives
                // the application's location.
                if (!TextUtils.isEmpty(mFrom)) {
                    b.putString("selectedStation", mFrom);
                }
                b.putParcelable("location", ((WelrarexApplication) getActivity().getApplicationContext()).getLocation());
                // Passing this as the listener routes the choice to onStationSelected.
                StationDialogFragment.show(b, this.getFragmentManager(), this, 0);
                break;
            case R.id.home_checkin_banner:
                b_2.c.a().a("", "home_select_tab_checkin", null, getDefaultAnalyticsExtras());
                ((MainActivity) getActivity()).goToCheckin(null, null);
                break;
            case R.id.home_flightstatus_banner:
                b_2.c.a().a("", "home_select_tab_flight_status", null, getDefaultAnalyticsExtras());
                ((MainActivity) getActivity()).goToFlightView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the custom action bar layout
        // would not be set.
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries all rows and columns of the bookings table with no filter or order; the
        // filtering happens in onLoadFinished.
        return new CursorLoader(getActivity(), Tables.Bookings.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Besides inflating the menu, this switches the action bar to the custom home layout.
        inflater.inflate(R.menu.menu_home, menu);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(R.layout.home_actionbar_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_home, container, false);
        mRoot.findViewById(R.id.home_checkin_banner).setOnClickListener(this);
        mRoot.findViewById(R.id.home_flightstatus_banner).setOnClickListener(this);
        ((TextView) mRoot.findViewById(R.id.home_banner_content)).setText(LocalizedValuesDAO.getCheckInBannerText());
        ((TextView) mRoot.findViewById(R.id.home_banner_flightstatus_content)).setText(LocalizedValuesDAO.getFlightStatusText());
        // The flight status banner is hidden when settings disable that feature.
        if (ArbitrarySettingsDAO.isFlightViewDisabled())
            mRoot.findViewById(R.id.home_flightstatus_banner).setVisibility(View.GONE);
        mGridView = (HeaderGridView) mRoot.findViewById(R.id.home_destination_grid);
        mGridView.setOnItemClickListener(this);

        View header = inflater.inflate(R.layout.home_header, mGridView, false);
        // The pager, image flipper, station selector and book button all sit in this header, so
        // they scroll with the grid.
        mGridView.addHeaderView(header, null, false);

        mCardPager = (ViewPager) header.findViewById(R.id.home_bookingcards_pager);

        mViewFlipper = (RelativeLayout) header.findViewById(R.id.viewflipper_clickbox);
        mViewFlipper.setOnClickListener(this);
        RelativeLayout one = (RelativeLayout) header.findViewById(R.id.home_flip_view_one);
        RelativeLayout two = (RelativeLayout) header.findViewById(R.id.home_flip_view_two);
        mCustomImageFlipper = new CustomImageFlipper(getActivity(), one, two);
        // Flipping starts here and again on every onResume.
        mCustomImageFlipper.startFlipping();

        // The grid starts empty and is filled by showDestinations in onActivityCreated.
        mAdapter = new HomeGridAdapter(getActivity(), new ArrayList<Station>());
        mGridView.setAdapter(mAdapter);
        mStationSelector = (TextView) header.findViewById(R.id.home_station_selector);
        mStationSelector.setOnClickListener(this);
        header.findViewById(R.id.home_book_flights).setOnClickListener(this);
        refreshBookingList();
        showPreferredCountries();

        WelrarexApplication welrarexApplication = (WelrarexApplication) getActivity().getApplication();
        welrarexApplication.getDeviceFingerprintID();

        return mRoot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a deal from mFrom to the tapped station. Departure is the current instant in UTC,
        // and the return is three calendar days later; UTC has no daylight shift, so the return is
        // exactly 259,200,000 ms after departure.
        Station destination = mAdapter.getItem(position);
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        Bundle b = new Bundle();
        b.putString("depstation", mFrom);
        b.putString("arrstation", destination.code);
        b.putLong("depdate", cal.getTimeInMillis());
        cal.add(Calendar.DAY_OF_MONTH, 3);
        b.putLong("returndate", cal.getTimeInMillis());
        b_2.c.a().a("", c_2.R.k(), null, getDefaultAnalyticsExtras());
        ((MainActivity) getActivity()).showDeal(b);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // restartLoader forces a fresh query and a new onLoadFinished on each resume, unless
        // booking cards are switched off.
        if (!ArbitraryValuesDAO.disableBookingCards())
            getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);

        if (mCustomImageFlipper != null) {
            mCustomImageFlipper.startFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStationSelected(Station station, int model) {
        mFrom = station.code;
        showDestinations();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.HOME, null);

        // If the preferred countries popup was shown before, but not the compliance popup, then show the
        // compliance popup at start
        if (LocalityHelper.getPrefCountriesPopupShown() && !LocalityHelper.getLawCompliancePopupShown()) {
            showCompliancePopup();
        }
    }

    /**
     * Labels the selector with the station's name and replaces the grid data with the markets
     * returned for that station. It needs the view to exist, because it uses mStationSelector and
     * mAdapter.
     */
    public void showDestinations() {
        mStationSelector.setText(StationDAO.getName(mFrom));
        Station station = StationDAO.getStation(mFrom);
        List<Station> stations = StationDAO.getAvailableMarketsWithDestinations(station);
        mAdapter.setData(stations);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Created on the main thread, so the runnable posted from the worker runs there.
        final Handler handle = new Handler();
        mBookingsForCheckIn = new HashMap<String, TableBookingsHelper.BookingItem>();
        mBookings = new ArrayList<BookingCard>();
        final ArrayList<BookingCard> current = mBookings;
        final ArrayList<BookingCard> bookings = new ArrayList<BookingCard>();
        mActiveAmount = 0;
        // A null cursor leaves mBookings as the new empty list without calling refreshBookingList,
        // so the pager keeps whatever it showed before.
        if (cursor == null) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // The cursor can be closed while this thread runs, so closure is rechecked at each
                // step. A failure on one row is logged, and the loop moves on to the next row.
                if (cursor.isClosed()) {
                    return;
                }

                TableBookingsHelper helper = new TableBookingsHelper();
                cursor.moveToFirst();
                while (!cursor.isAfterLast() && !cursor.isClosed()) {
                    try {

                            TableBookingsHelper.BookingItem item = helper.getModelFromCursor(cursor);
                            if (item == null) {
                                cursor.moveToNext();
                                continue;
                            }
                            Calendar yesterday = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                            yesterday.add(Calendar.HOUR_OF_DAY, -24);
                            Date yesterday_date = yesterday.getTime();
                            // Because && binds tighter than ||, a booking is active if it is
                            // upcoming, or if it is checked in with a lastDate after the moment 24
                            // hours ago. A checked-in booking whose lastDate was 20 hours ago
                            // counts; one from 30 hours ago does not.
                            if (item.isUpcoming || item.isCheckedIn && yesterday_date.before(item.lastDate)) {
                                mActiveAmount += 1;
                                Booking booking = null;
                                try {
                                    booking = parseBookingFromFile(item.xmlFileName, getActivity());
                                } catch (Exception e) {
                                    Log.e("Home Booking", "Failed to parse booking");
                                }
                                // A booking that fails to parse is still counted in mActiveAmount
                                // but gets no card.
                                if (booking == null) {
                                    cursor.moveToNext();
                                    continue;
                                }
                                if (booking != null && booking.getJourneys() != null) {
                                    System.out.println("Booking " + item.recordLocator +" is available for checkin or something else");
                                    BookingCard info = new BookingCard();
                                    info.booking = booking;
                                    info.bookingItem = item;
                                    // Cards open for check-in, or checked in and not old, are
                                    // inserted at the front, so among themselves they appear in
                                    // reverse cursor order; the rest keep cursor order at the
                                    // back. For example, rows A (plain), B (check-in open) and C
                                    // (check-in open) give C, B, A.
                                    if (CheckinGeneralHelper.isCheckInAvailable(booking)
                                            || (CheckinGeneralHelper.isCheckedIn(booking) && !CheckinGeneralHelper.isOld(booking))) {
                                        bookings.add(0, info);
                                    } else {
                                        bookings.add(info);
                                    }
                                }
                            }
                    } catch (Exception ex) {
                        Log.e("BookingCards","Failed to parse booking skipping");
                    }
                    // The cursor is advanced here only when it is still open and not past the end;
                    // the continue paths above have already advanced it.
                    if (!cursor.isClosed() && !cursor.isAfterLast()) {
                        cursor.moveToNext();
                    }
                }
                try {
                    // Errors while closing are ignored, since the card list is already built.
                    cursor.close();
                } catch (Exception ignored) {}
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread. If a newer onLoadFinished has replaced
                        // mBookings since this load began, this result is dropped.
                        if (mBookings == current) {
                            mBookings = bookings;
                            refreshBookingList();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * There is nothing to release here, because the worker thread closes the cursor itself.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
