/*
 * Edits one stored passenger row and its passport details, chosen by the rowid argument. Each
 * resume starts a CursorLoader on the passengers content URI for that row. The first result builds
 * a pax panel and a PassportPanel in the same container, and later results refill them. Pauses
 * write both panels back unless the delete menu item has removed the row, which sets isRemoved
 * before finishing the activity.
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

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.booking.panel.PassportPanel;
import com.welrarex.android.booking.panel.PaxPanelBase;
import com.welrarex.android.database.TablePassengersHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.booking.WelrarexPaxTypes;

import java.util.Date;

public class PaxDetailFragment extends DetailsFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "PaxDetailFragment";

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private PaxPanelBase mPanel;
    private PassportPanel mPassportPanel;
    private static final int LOADER_ID = 2001;

    private boolean isRemoved;


    private void createPanels(LocPax model, LocPassport pmodel) {

        // A passenger with no type is given ADT before the panels are built, because model.type is
        // passed to createPaxPanel.
        if (TextUtils.isEmpty(model.type)) {
            model.type = WelrarexPaxTypes.ADT.name();
        }

        // The date limits are computed from the current date at the moment the panels are built.
        TMADateMinMaxHelper limits = new TMADateMinMaxHelper(new Date());

        mPanel = PaxPanelBase.createPaxPanel(this, mInflater, mContainer, getString(R.string.edit_profile_edit_profile), model.type, -1, limits);
        mPanel.populateFromModel(model);

        mPassportPanel = new PassportPanel(this, mInflater, mContainer);
        mPassportPanel.populateFromModel(pmodel);
    }

    /**
     * Returns 0 when the arguments hold no rowid.
     */
    private long getRowId() {
        return getArguments().getLong("rowid", 0);
    }

    public static PaxDetailFragment newInstance(long rowId) {
        PaxDetailFragment fragment = new PaxDetailFragment();
        Bundle args = new Bundle();
        args.putLong("rowid", rowId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_DETAILS_EDIT();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch (id) {
            case LOADER_ID:


                String rowId = String.valueOf(getRowId());
                // For example, rowid 7 queries CONTENT_URI/7. Any other loader id gives null.
                Uri queryUri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, rowId);
                loader = new CursorLoader(getActivity(), queryUri, null, null, null, null);

                break;
        }
        return loader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mInflater = inflater;

        View view = inflater.inflate(R.layout.profile_detail, container, false);
        mContainer = (ViewGroup) view.findViewById(R.id.profile_detail_container);
        // Clearing the panels on each new view makes the next load build fresh panels in the new
        // container, instead of refilling panels tied to an earlier view.
        mPanel = null;
        mPassportPanel = null;

        setPageTitle(getString(R.string.edit_profile_edit_profile));
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            String rowId = String.valueOf(getRowId());
            Uri deleteUri = Uri.withAppendedPath(Tables.Passengers.CONTENT_URI, rowId);
            getActivity().getContentResolver().delete(deleteUri, null, null);
            // This must be set before finish(), because onPause follows and would otherwise write
            // both panels back to the deleted row.
            isRemoved = true;
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This saves both the passenger and the passport on every pause unless the row was
        // deleted. mPanel is only created after the load finishes, so a pause that comes before
        // the load finishes saves nothing.
        if (!isRemoved && mPanel != null) {
            TablePassengersHelper tablePaxHelper = new TablePassengersHelper();
            tablePaxHelper.update(getActivity(), (LocPax) mPanel.saveToModel(), getRowId());
            // The passport panel is built together with mPanel, so the mPanel null check covers it
            // as well.
            tablePaxHelper.updatePassportInfo(getActivity(), mPassportPanel.saveToModel(), getRowId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // The restart always discards the previous load, so the row is read again on each resume.
        getLoaderManager().initLoader(LOADER_ID, null, this);
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LocPax model = null;
        LocPassport pmodel = null;
        // Both models are read from the same first row. An empty cursor changes nothing and keeps
        // the loader running.
        if (cursor != null && cursor.moveToFirst()) {
            model = new TablePassengersHelper().getModelFromCursor(cursor);
            pmodel = new TablePassengersHelper().getPassportModelFromCursor(cursor);
            // Stopping the loader once a row has arrived means later content changes, such as the
            // update made on pause, cause no refill until the next resume.
            getLoaderManager().destroyLoader(LOADER_ID);
            // The first load after a new view builds the panels; a load while they already exist
            // only refills them.
            if (mPanel == null) {
                createPanels(model, pmodel);
            } else {
                mPanel.populateFromModel(model);
                mPassportPanel.populateFromModel(pmodel);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onClick(View v) {
    }
}
