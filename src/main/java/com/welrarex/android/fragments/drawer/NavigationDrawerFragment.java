/*
 * Runs the app's navigation drawer: it builds the drawer's menu view, tracks the selected entry by
 * its view id, highlights that entry, and reports selections to the host activity through
 * NavigationDrawerCallbacks. The host must call setUp with the drawer container id and the
 * DrawerLayout. Closing the drawer and the toggle only work after that, because mDrawerLayout,
 * mFragmentContainerView and mDrawerToggle are assigned there. The selected id survives recreation
 * through the saved-state Bundle and is painted again in onCreateView. Settings and messages go
 * straight to the callback without changing the selection, and the chat item opens an external
 * link.
 */
package com.welrarex.android.fragments.drawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.helpers.Helpers;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {
    /**
     * The Bundle key stores the selected entry's view id, even though its text says position.
     */
    private static final String STATE_SELECTED_RESID = "selected_navigation_drawer_position";
    /**
     * Passed as the old id to refreshSelection when no entry has been highlighted yet, so that no
     * un-highlighting is attempted.
     */
    private static final int INIT = -1;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ScrollView mDrawer;
    /**
     * This is a view id, not an index. onCreate sets it to item_home by default or restores it
     * from saved state.
     */
    private int mCurrentSelectedResId;
    private boolean mFromSavedInstanceState;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    private View mFragmentContainerView;

    /**
     * Highlighting happens only once the drawer view exists. When this is called from onCreate,
     * mDrawer is still null, so only the id is stored and onCreateView paints it later. The drawer
     * is closed only after setUp has run, and the host is notified if it implements the callbacks.
     */
    private void selectItem(int resId) {
        if (mDrawer != null) {
            refreshSelection(mCurrentSelectedResId, resId);
        }
        mCurrentSelectedResId = resId;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(resId);
        }
    }

    public void closeDrawer() {
        // Unlike selectItem, this has no null check, so setUp must have run first.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public int getCurrentSelectedItem() {
        return mCurrentSelectedResId;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has provided the layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity without the callbacks is accepted. mCallbacks then stays null, and
        // selections only change the drawer's own state.
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Profile goes through selectItem, so it is stored and reported, but refreshSelection
            // never paints it.
            case R.id.drawer_profile_button:
                selectItem(view.getId());
                break;
            case R.id.drawer_setting_button:
            // These bypass selectItem, so the stored id and the highlight stay the same and the
            // drawer stays open.
            case R.id.drawer_messages_button:
                if (mCallbacks != null){
                    mCallbacks.onNavigationDrawerItemSelected(view.getId());
                }
                break;
            case R.id.item_whatsapp:
                String whatsAppLink = "";
                // Only the exact code "en-US" gets the English prefilled message; every other
                // language code gets the other text.
                if(Helpers.getLanguageCode().equals("en-US")){
                    whatsAppLink = "https://api.whatsapp.com/send?phone=5215550100000&text=Hi%2c%20I%20need%20assistance%21&source=&data=&app_absent=";
                } else {
                    whatsAppLink = "https://api.whatsapp.com/send?phone=5215550100000&text=Hola%2c%20%c2%bfme%20pueden%20ayudar%3f%20&source=&data=&app_absent=";
                }
                Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsAppLink));

                // If no app can handle the link, startActivity throws ActivityNotFoundException.
                getActivity().startActivity(whatsAppIntent);
                if(mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                break;
            default:
                // All remaining entries, such as home, book, FAQ or contact, become the selection
                // and are highlighted.
                selectItem(view.getId());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectItem below runs before the view exists. onAttach has already set mCallbacks, so
        // the host is told about the default or restored item on every creation, including after a
        // rotation.
        mCurrentSelectedResId = R.id.item_home; // Default item if none are selected
        if (savedInstanceState != null) {
            mCurrentSelectedResId = savedInstanceState.getInt(STATE_SELECTED_RESID);
            mFromSavedInstanceState = true;
        }
        System.out.println((mCurrentSelectedResId == R.id.item_home) + " mCUr = " + mCurrentSelectedResId);
        // Select the current item.
        selectItem(mCurrentSelectedResId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        isDrawerOpen();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The layout's root must be a ScrollView; refreshSelection searches it for the entries.
        mDrawer = (ScrollView) view;

        view.findViewById(R.id.drawer_profile_button).setOnClickListener(this);
        view.findViewById(R.id.drawer_setting_button).setOnClickListener(this);
        view.findViewById(R.id.drawer_messages_button).setOnClickListener(this);

        view.findViewById(R.id.item_home).setOnClickListener(this);
        view.findViewById(R.id.item_book).setOnClickListener(this);
        view.findViewById(R.id.item_myflights).setOnClickListener(this);
        view.findViewById(R.id.item_deals).setOnClickListener(this);
        view.findViewById(R.id.item_destinations).setOnClickListener(this);
        view.findViewById(R.id.item_faq).setOnClickListener(this);
        view.findViewById(R.id.item_whatsapp).setOnClickListener(this);
        view.findViewById(R.id.item_terms).setOnClickListener(this);
        view.findViewById(R.id.item_privacynotice).setOnClickListener(this);
        view.findViewById(R.id.item_hotels_and_flights).setOnClickListener(this);
        view.findViewById(R.id.item_contact).setOnClickListener(this);
        view.findViewById(R.id.item_facebook).setOnClickListener(this);
        view.findViewById(R.id.item_flightview).setOnClickListener(this);
        // Hidden entries keep their listener but cannot be tapped while they are GONE.
        if (ArbitrarySettingsDAO.isFlightViewDisabled()) {
            view.findViewById(R.id.item_flightview).setVisibility(View.GONE);
        }

        if (ArbitrarySettingsDAO.isPrivacyNoticeLinkDisabled()) {
            view.findViewById(R.id.item_privacynotice).setVisibility(View.GONE);
        }

        // INIT as the old id paints only the current entry, because a newly inflated view has
        // nothing highlighted.
        refreshSelection(INIT, mCurrentSelectedResId);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later selections do not call into a detached activity.
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With entries on the back stack, the home button acts as Up: it pops one entry and calls
        // MainActivity.leaveDetails, so the host must be a MainActivity. Otherwise the toggle
        // handles the button, which requires setUp to have run.
        if (((FragmentActivity)getActivity()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((AppCompatActivity)getActivity()).getSupportFragmentManager().popBackStack();
            ((MainActivity)getActivity()).leaveDetails();
            return true;
        } else {
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to restore the selection.
        outState.putInt(STATE_SELECTED_RESID, mCurrentSelectedResId);
    }

    /**
     * Each entry must be a RelativeLayout whose child 1 is the marker and child 2 the label. The
     * old entry turns light gray with its marker hidden; the new one turns purple with its marker
     * shown. For example, moving from item_home to item_deals greys home and highlights deals.
     * Profile and messages ids are skipped on both sides, and the method returns early when the
     * fragment is not added, because getResources needs an attached fragment.
     */
    public void refreshSelection(int oldRes, int newRes) {
        if (!isAdded()) return;
        if (oldRes != INIT && oldRes != R.id.drawer_profile_button && oldRes != R.id.drawer_messages_button) {
            RelativeLayout oldItem = (RelativeLayout) mDrawer.findViewById(oldRes);

            TextView oldLabel = (TextView) oldItem.getChildAt(2);
            oldLabel.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));

            View oldMarker = oldItem.getChildAt(1);
            oldMarker.setVisibility(View.GONE);
        }

        if (newRes != R.id.drawer_profile_button && newRes != R.id.drawer_messages_button) {
            RelativeLayout newItem = (RelativeLayout) mDrawer.findViewById(newRes);

            TextView newLabel = (TextView) newItem.getChildAt(2);
            newLabel.setTextColor(getResources().getColor(R.color.welrarex_purple));

            View newMarker = newItem.getChildAt(1);
            newMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the host move the highlight without closing the drawer or firing the callback.
     */
    public void setCurrentSelectedItem(int selectedId) {
        refreshSelection(mCurrentSelectedResId, selectedId);
        mCurrentSelectedResId = selectedId;
    }

    /**
     * Must be called after the activity has its support action bar. The returned toggle lets the
     * host forward its own events to it.
     */
    public ActionBarDrawerToggle setUp(int fragmentId, DrawerLayout drawerLayout) {
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        mDrawerLayout = drawerLayout;
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                0,
                0
                ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // After detach, getActivity would be null, so the menu is only invalidated while
                // the fragment is added.
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // calls onPrepareOptionsMenu()
                getActivity().invalidateOptionsMenu();
            }
        };

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after the layout pass and any restored drawer state,
                // keeping the toggle icon in line with whether the drawer is open.
                mDrawerToggle.syncState();
            }
        });

        return mDrawerToggle;
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int resId);
    }
}
