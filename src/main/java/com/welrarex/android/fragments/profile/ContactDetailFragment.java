/*
 * Edits one stored contact row, chosen by the id in the arguments. Changes are written back on
 * every pause rather than through a save action. Each resume restarts a CursorLoader on the
 * contacts content URI for that row, and onLoadFinished fills ContactProfilePanel and then drops
 * the loader. The delete menu item removes the row and sets isRemoved, so the pause that follows
 * finishing the activity writes nothing back.
 */
package com.welrarex.android.fragments.profile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import com.welrarex.android.booking.panel.ContactProfilePanel;
import com.welrarex.android.database.TableContactsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.models.booking.LocContact;

public class ContactDetailFragment extends DetailsFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "ContactDetailFragment";

    private ContactProfilePanel mContactPanel;
    private static final int LOADER_ID = 2002;

    /**
     * Set once the row has been deleted, so that onPause skips its write-back.
     */
    private boolean isRemoved;


    /**
     * Returns 0 when the arguments hold no id.
     */
    private long getRowId() {
        return getArguments().getLong("id", 0);
    }

    public static ContactDetailFragment newInstance(long id) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_DETAILS_EDIT();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any other loader id gives null.
        Loader loader = null;
        switch (id) {
            case LOADER_ID:
                String rowId = String.valueOf(getRowId());
                // The row id becomes the last path segment, so id 42 queries CONTENT_URI/42.
                Uri queryUri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, rowId);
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
        View view = inflater.inflate(R.layout.profile_detail, container, false);

        ViewGroup group = (ViewGroup) view.findViewById(R.id.profile_detail_container);
        mContactPanel = new ContactProfilePanel(this, inflater, group);

        setPageTitle(getString(R.string.edit_profile_edit_contact));
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            String rowId = String.valueOf(getRowId());
            Uri deleteUri = Uri.withAppendedPath(Tables.Contacts.CONTENT_URI, rowId);
            getActivity().getContentResolver().delete(deleteUri, null, null);
            // This must be set before finish(), because finishing leads to onPause, which would
            // otherwise update the row that was just deleted.
            isRemoved = true;
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRemoved) {
            TableContactsHelper tableContactsHelper = new TableContactsHelper();
            // The panel's current contents are written to the row even if the user changed
            // nothing.
            tableContactsHelper.update(getActivity(), mContactPanel.saveToModel(), getRowId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // restartLoader discards any earlier load, so the row is queried afresh on every resume.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LocContact model = null;
        // An empty cursor leaves the panel as it was and keeps the loader running.
        if (cursor != null && cursor.moveToFirst()) {
            model = new TableContactsHelper().getModelFromCursor(cursor);
            mContactPanel.populateFromModel(model);
            // Destroying the loader once the row has arrived stops further callbacks. Later
            // content changes, such as the write-back in onPause, therefore do not refill the
            // panel over the user's edits.
            getLoaderManager().destroyLoader(LOADER_ID);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onClick(View v) {
    }
}
