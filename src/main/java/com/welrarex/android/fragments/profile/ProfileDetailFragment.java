/*
 * Edits one stored traveller profile as a stack of panels (passenger, passport and, except for
 * INF, contact) built inside a container view. A row id other than -1 or -2 is read through a
 * CursorLoader on the profiles content URI on each resume. The panels are written back to that row
 * on pause, unless the row was deleted from the menu. Row id -2 with a non-local flag shows the
 * profile held by VClubHelper instead, and nothing is saved for it. Changing the passenger type
 * rebuilds the panels from their current values. A passport scan result is held until the next
 * panel build, where it overwrites the passport fields.
 */
package com.welrarex.android.fragments.profile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.booking.panel.ContactProfilePanel;
import com.welrarex.android.booking.panel.PassportPanel;
import com.welrarex.android.booking.panel.PaxPanelBase;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.database.TableProfilesHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.ProfileHelper;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.vclub.VClubProfile;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.passportscan.utils.MRZExtensionsKt;

import java.util.Calendar;
import java.util.Date;

import org.jmrtd.lds.icao.MRZInfo;

/**
 * Profile detail fragment
 */
public class ProfileDetailFragment extends DetailsFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, PaxPanelBase.OnPaxTypeChangedListener {

    public static final String TAG = "ProfileDetailFragment";

    /**
     * Identifies the single cursor loader; onCreateLoader returns null for any other id.
     */
    private static final int LOADER_ID = 2003;

    private LayoutInflater mInflater;

    private ViewGroup mContainer;

    private PaxPanelBase mPaxPanel;

    private ContactProfilePanel mContactPanel;

    private PassportPanel mPassportPanel;

    /**
     * Set by the delete action so onPause does not write panel data back to the row that was just
     * deleted.
     */
    private boolean isRemoved;

    protected EditText mEdtPassportNumber;

    protected TextView mTxtExpirationDate;

    protected TextView mTxtIssuingCountry;

    /**
     * Expiry date parts last taken from a scan; the month is zero-based as in Calendar, and the
     * day starts at 1 until a scan sets it.
     */
    protected int mEXPyear;

    protected int mEXPmonth;

    protected int mEXPday = 1;

    protected TextView mTxtBirthCountry;

    /**
     * Latest scan result, set by the scan callback and applied, then cleared, when the panels are
     * next built in onResume or onLoadFinished.
     */
    private MRZInfo mScannedData;

    public ProfileDetailFragment() {
    }

    /**
     * Stores the row id and local flag as arguments: -2 with islocal false selects the VClub
     * profile, and any id other than -1 or -2 selects a database row.
     */
    public static ProfileDetailFragment newInstance(long rowId, boolean islocal) {
        ProfileDetailFragment profileDetailFragment = new ProfileDetailFragment();

        Bundle args = new Bundle();
        args.putLong("rowid", rowId);
        args.putBoolean("islocal", islocal);
        profileDetailFragment.setArguments(args);

        return profileDetailFragment;
    }

    private long getRowId() {
        // Returns -1 when no id was passed; arguments must be set, as newInstance does, or this
        // call throws.
        return getArguments().getLong("rowid", -1);
    }

    private boolean isLocal() {
        // Defaults to true, so a missing flag never selects the VClub path.
        return getArguments().getBoolean("islocal", true);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_DETAILS();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ID:
                // Queries the one profile row by appending its id to the profiles content URI; a
                // null projection returns all columns.
                String id_ = String.valueOf(getRowId());
                Uri uri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, id_);
                return new CursorLoader(getActivity(), uri, null, null, null, null);
            default:
                return null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The VClub profile (-2) gets the global menu rather than the profile menu.
        if (getRowId() == -2) {
            inflater.inflate(R.menu.menu_global, menu);
        } else {
            inflater.inflate(R.menu.menu_profile, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Kept so the panels can be built later, once data arrives; panels go into mContainer, not
        // into the root view.
        mInflater = layoutInflater;
        View baseView = layoutInflater.inflate(R.layout.profile_detail, viewGroup, false);

        mContainer = (ViewGroup) baseView.findViewById(R.id.profile_detail_container);

        setPageTitle(getString(R.string.edit_profile_edit_profile));

        setHasOptionsMenu(true);

        return baseView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                // Deletes by the same row URI the loader reads, marks the fragment removed so
                // onPause skips its save, then closes the activity.
                Uri uri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI,
                        String.valueOf(getRowId()));
                getActivity().getContentResolver().delete(uri, null, null);
                isRemoved = true;
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        if (getRowId() != -1 && getRowId() != -2) {
            // initLoader reuses an existing loader and restartLoader then forces a fresh query, so
            // the panels are rebuilt from the database on every resume; onLoadFinished destroys
            // the loader after reading one row.
            getLoaderManager().initLoader(LOADER_ID, null, this);
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        } else if (!isLocal() && getRowId() == -2) {
            // If neither check passes, no panels are built for the VClub case.
            if (VClubHelper.isVClubLoggedIn() || VClubHelper.doesProfileExist()) {
                VClubProfile profile = VClubHelper.getProfile();
                createPanels(
                        ProfileHelper.getPaxModelFromProfile(profile),
                        ProfileHelper
                                .getPassportModelFromProfile(profile),
                        ProfileHelper
                                .getContactModelFromProfile(profile));
                addPassportScan();
                // A scan result is kept in mScannedData until the panels are rebuilt. The panels
                // are created again on resume, so the scanned values are applied once on top
                // of the stored ones and then cleared.
                if (mScannedData != null) {
                    fillPassport();
                    mScannedData = null;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves only for real database rows that still exist and whose panels were built; before
        // the first load finishes mPaxPanel is null and nothing is written.
        if (getActivity() != null && !isRemoved && getRowId() != -1 && getRowId() != -2
                && mPaxPanel != null) {
            // update data in database
            TableProfilesHelper tableProfilesHelper = new TableProfilesHelper();
            tableProfilesHelper.updatePax(getActivity(), (LocPax) mPaxPanel.saveToModel(),
                    getRowId());
            tableProfilesHelper.updatePassportInfo(getActivity(),
                    mPassportPanel.saveToModel(), getRowId());
            // The contact panel is written only when it exists; createPanels does not create one
            // for INF.
            if (mContactPanel != null) {
                tableProfilesHelper.updateContact(getActivity(),
                        mContactPanel.saveToModel(), getRowId());
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            // An empty cursor, such as one for a row id that no longer exists, leaves the
            // container as it was.
            if (cursor.moveToFirst()) {
                LocPax pax = new TableProfilesHelper().getPaxModelFromCursor(cursor);
                LocPassport passport = new TableProfilesHelper().getPassportModelFromCursor(cursor);
                LocContact contact = new TableProfilesHelper().getContactModelFromCursor(cursor);
                // Destroyed before the panels are built so the loader delivers no further results;
                // onResume starts it again.
                getLoaderManager().destroyLoader(LOADER_ID);

                createPanels(pax, passport, contact);
                addPassportScan();
                if (mScannedData != null) {
                    fillPassport();
                    mScannedData = null;
                }
            }
        }
    }

    @Override
    public void onPaxTypeChanged(String type) {
        if (mPaxPanel != null) {
            // Reads what the user has entered so far so that the rebuilt panels keep it; only the
            // type is replaced.
            LocPax local = (LocPax) mPaxPanel.saveToModel();
            local.type = type;

            LocPassport passport = mPassportPanel.saveToModel();
            // Without a contact panel, an empty LocContact is passed on.
            LocContact contact = new LocContact();
            if (mContactPanel != null) {
                contact = mContactPanel.saveToModel();
            }
            changeLayout(type, local, passport, contact);
        }
    }

    /**
     * ADT and CHD rebuild all three panels, and INF rebuilds only the passenger and passport
     * panels; any other type string leaves the views as they are. The panel type is read from
     * local.type, which onPaxTypeChanged has already set to type.
     */
    public void changeLayout(String type, LocPax local, LocPassport passport, LocContact contact) {
        if (type.equals(WelrarexPaxTypes.ADT.name())) {
            mContainer.removeAllViews();

            mPaxPanel = PaxPanelBase.createPaxPanel(this, mInflater, mContainer,
                    getString(R.string.edit_profile_edit_profile), local.type, -1,
                    new TMADateMinMaxHelper(new Date()), !isLocal());
            mPaxPanel.setOnPaxTypeChangedListener(this);
            mPaxPanel.populateFromModel(local);

            mPassportPanel = new PassportPanel(this, mInflater, mContainer);
            mPassportPanel.populateFromModel(passport);

            mContactPanel = new ContactProfilePanel(this, mInflater, mContainer);
            mContactPanel.populateFromModel(contact);
        } else if (type.equals(WelrarexPaxTypes.CHD.name())) {
            mContainer.removeAllViews();

            mPaxPanel = PaxPanelBase.createPaxPanel(this, mInflater, mContainer,
                    getString(R.string.edit_profile_edit_profile), local.type, -1,
                    new TMADateMinMaxHelper(new Date()), !isLocal());
            mPaxPanel.setOnPaxTypeChangedListener(this);
            mPaxPanel.populateFromModel(local);

            mPassportPanel = new PassportPanel(this, mInflater, mContainer);
            mPassportPanel.populateFromModel(passport);

            mContactPanel = new ContactProfilePanel(this, mInflater, mContainer);
            mContactPanel.populateFromModel(contact);
        } else if (type.equals("INF")) {
            mContainer.removeAllViews();

            mPaxPanel = PaxPanelBase.createPaxPanel(this, mInflater, mContainer,
                    getString(R.string.edit_profile_edit_profile), local.type, -1,
                    new TMADateMinMaxHelper(new Date()), !isLocal());
            mPaxPanel.setOnPaxTypeChangedListener(this);
            mPaxPanel.populateFromModel(local);

            mPassportPanel = new PassportPanel(this, mInflater, mContainer);
            mPassportPanel.populateFromModel(passport);

        }
    }

    /**
     * Clears the container first so that repeated calls, one per resume or load, do not stack
     * panels.
     */
    private void createPanels(LocPax pax, LocPassport passport, LocContact contact) {
        mContainer.removeAllViews();

        // A profile with no stored type is shown as an adult.
        if (TextUtils.isEmpty(pax.type)) {
            pax.type = WelrarexPaxTypes.ADT.name();
        }

        // The -1 and a date helper built from the current moment are passed as they are; the last
        // argument is true when the profile is not local.
        mPaxPanel = PaxPanelBase
                .createPaxPanel(this, mInflater, mContainer, getString(R.string.edit_profile_edit_profile),
                        pax.type, -1, new TMADateMinMaxHelper(new Date()), !isLocal());
        mPaxPanel.setOnPaxTypeChangedListener(this);
        mPaxPanel.populateFromModel(pax);

        mPassportPanel = new PassportPanel(this, mInflater, mContainer);
        mPassportPanel.populateFromModel(passport);

        // Infants get no contact panel.
        if (!pax.type.equals("INF")) {
            mContactPanel = new ContactProfilePanel(this, mInflater, mContainer);
            mContactPanel.populateFromModel(contact);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onClick(View v) {
    }

    private void addPassportScan() {
        // Needs the passport header image from the passport panel, so it must run after
        // createPanels.
        ImageView image = (ImageView) mContainer.findViewById(R.id.input_header_passport_image);
        image.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.welrarex_purple, null));
        mContainer.findViewById(R.id.input_header_passport_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DetailsActivity) getActivity()).startScan(
                                new OnPassportScanListener() {
                                    @Override
                                    public void onPassportScan(MRZInfo data) {
                                        // Only stores the result; the fields are filled on the
                                        // next panel build, in onResume or onLoadFinished.
                                        mScannedData = data;
                                        // Logs a profile action event with result success each
                                        // time a scan returns data.
                                        TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "",
                                                TMAAnalyticsAction.TMA_ACTION_PROFILE_LOGIN, null, getDefaultAnalyticsExtras(
                                                        new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_RESULT, "success"))
                                        );
                                    }
                                });
                    }
                });
    }

    /**
     * Requires mScannedData and mPassportPanel to be set. The MRZ country is a three-letter code,
     * converted to a two-letter code before the display name is looked up.
     */
    public void fillPassport() {
        mPassportPanel.setPassportNumber(mScannedData.getDocumentNumber());

        mPassportPanel.setIssuingCountry(Helpers.iso3CountryCodeToIso2(mScannedData.getIssuingState())
                ,
                CountryDAO.getName(Helpers.iso3CountryCodeToIso2(mScannedData.getIssuingState())));

        // The birth country is also taken from the issuing state.
        mPassportPanel.setBirthCountry(Helpers.iso3CountryCodeToIso2(mScannedData.getIssuingState()),
                CountryDAO.getName(Helpers.iso3CountryCodeToIso2(mScannedData.getIssuingState())));

        Calendar c = Calendar.getInstance();
        c.setTime(MRZExtensionsKt.getDateOfExpiryDate(mScannedData));
        // Moves the time to noon on the expiry day; the date fields read next are unaffected. For
        // a passport expiring 15 March 2030 the fields become 2030, 2 (Calendar months start at 0)
        // and 15.
        c.set(Calendar.HOUR_OF_DAY, 12);

        mEXPyear = c.get(Calendar.YEAR);
        mEXPmonth = c.get(Calendar.MONTH);
        mEXPday = c.get(Calendar.DAY_OF_MONTH);

        Date date = c.getTime();
        // Passes the parts, the date formatted by DateTimeHelper, and the calendar itself.
        mPassportPanel.setExpirationDate(mEXPyear, mEXPmonth, mEXPday,
                date != null ? DateTimeHelper.dateToMMMddyyyy(date) : "", c);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the profile-details page view once the view exists.
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.PROFILE_DETAILS, null);
    }

    /**
     * Callback handed to DetailsActivity.startScan; it receives the scanned MRZ data.
     */
    public interface OnPassportScanListener {
        void onPassportScan(MRZInfo data);
    }
}
