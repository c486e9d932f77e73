/*
 * Lists FAQ categories and their questions in an accordion and filters them as the user types in
 * the action-bar search box. onCreateView inflates the list and asks Helpers.loadDAO to load
 * FaqDAO with this fragment as the listener. asyncCallBack then builds the
 * FaqExpandableListAdapter from the loaded data and attaches it as both adapter and child-click
 * handler. Until that callback runs, mAdapter is null, so each search callback returns early. The
 * search item is only shown while the navigation drawer is closed, and opening the drawer clears
 * the filter.
 */
package com.welrarex.android.fragments.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dao.content.FaqDAO;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.drawer.NavigationDrawerFragment;
import com.welrarex.android.fragments.faq.adapters.FaqExpandableListAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.accordion.SingleExpandableListView;

public class FaqFragment extends BaseFragment implements AsyncJsonCallbackListener, SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {
    public static String TAG = "faqfrag";

    private FaqExpandableListAdapter mAdapter;
    private SingleExpandableListView mListView;
    private View mSearchPlate;
    private SearchView mSearchView;

    public FaqFragment() {
        // Required empty public constructor.
    }

    @Override
    public void asyncCallBack() {
        // Categories give the group order and the questions map gives each group's children. The
        // adapter keeps both as its unfiltered data.
        mAdapter = new FaqExpandableListAdapter(getActivity(), FaqDAO.getAllCategories(), FaqDAO.getAllQuestions());

        mListView.setAdapter(mAdapter);
        // The adapter also handles child clicks, opening the detail screen for the tapped
        // question.
        mListView.setOnChildClickListener(mAdapter);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FAQ();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.more_frequently_asked_questions);
    }

    @Override
    public boolean onClose() {
        if (mAdapter == null) {
            return false;
        }

        // An empty filter restores the full data and collapses every group. Returning false leaves
        // the SearchView's own close handling in place.
        mAdapter.filterData("");
        mListView.collapseAll();
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Finds the drawer through the activity's framework FragmentManager by its container id.
        NavigationDrawerFragment navigationDrawerFragment =
                (NavigationDrawerFragment) getActivity().getFragmentManager().findFragmentById(R.id.navigation_drawer);

        // If the navigation drawer is not open, add the action items to the action bar.
        if (!navigationDrawerFragment.isDrawerOpen()) {
            inflater.inflate(R.menu.menu_search, menu);

            // Configure the search info and add any event listeners.
            MenuItem searchItem = menu.findItem(R.id.action_search);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            mSearchView.setOnCloseListener(this);
            mSearchView.setOnQueryTextListener(this);

            mSearchPlate = mSearchView.findViewById(R.id.search_plate);
            // The view with the search_plate id inside the SearchView is kept in mSearchPlate so
            // that the drawer-open branch can later use its window token to hide the keyboard.
            mSearchPlate.setBackground(getResources().getDrawable(R.drawable.searchview_background));
        }
        // If the navigation drawer is open, hide action items related to the content view.
        else {
            // Close the keyboard with the search view having focus.
            if (mSearchPlate != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchPlate.getWindowToken(), 0);
            }

            // Clears the filter and collapses the groups so the list is unfiltered while the
            // search item is gone. This does nothing if the data hasn't loaded yet.
            onQueryTextChange("");
            inflater.inflate(R.menu.menu_global, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        mListView = (SingleExpandableListView) rootView.findViewById(R.id.expandable_listview);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Remove focus of the SearchView when an actual touch occurs on the ListView.
                mSearchView.clearFocus();
                // Returning false lets the list still handle the touch as a scroll or click.
                return false;
            }
        });

        Helpers.loadDAO(new FaqDAO(), this);
        // Without this call onCreateOptionsMenu is not invoked for this fragment, so no search
        // item would appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mAdapter == null) {
            return false;
        }

        mAdapter.filterData(newText);
        // Any non-empty text expands all groups so every match is visible, and clearing the text
        // collapses them. Returning false lets the SearchView apply its default behaviour.
        if (newText.isEmpty()) {
            mListView.collapseAll();
        } else {
            mListView.expandAll();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (mAdapter == null) {
            return false;
        }

        mAdapter.filterData(query);
        if (query.isEmpty()) {
            mListView.collapseAll();
        } else {
            mListView.expandAll();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.FAQ, null);
    }

}
