/*
 * Shows one destination, looked up by the index in the fragment arguments, as an image pager, an
 * HTML description in a web view, a share action and a book button. onCreate must run before the
 * view and the menu are built, because both read mDestination and mAdapter from it. Pressing book
 * sets mPicked and runs onDestroy, which returns a departure station and the destination's station
 * to the host activity as RESULT_OK and finishes it. Any destroy without that flag reports
 * RESULT_CANCELED instead.
 */
package com.welrarex.android.fragments.destinationguides.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.fragments.destinationguides.adapters.DestinationImagePagerAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.viewpager.IndicatedPager;
import com.welrarex.android.widgets.webview.StyledWebView;

public class DestinationDetailsFragment extends DetailsFragment implements View.OnClickListener {
    /**
     * DESTINATION_INDEX_KEY is the argument key for the int index that onCreate passes to
     * DestinationDAO.getDestinationFromIndex.
     */
    public static final String DESTINATION_INDEX_KEY = "index", TAG = "destinationdetails";
    private DestinationImagePagerAdapter mAdapter;
    private Destination mDestination;
    private IndicatedPager mPager;
    /**
     * Set only by the book button; onDestroy uses it to choose between sending stations and
     * sending a cancellation.
     */
    private boolean mPicked = false;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_DESTINATION_DETAILS();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch(id) {
            case R.id.destination_details_book :
                mPicked = true;
                // Running onDestroy here with mPicked set sends the chosen stations back and
                // finishes the host activity.
                onDestroy();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments Bundle this throws, and a Bundle without the key reads as index 0.
        mDestination = DestinationDAO.getDestinationFromIndex(getArguments().getInt(DESTINATION_INDEX_KEY));
        mAdapter = new DestinationImagePagerAdapter(getActivity(), mDestination.imageURLs, mDestination);
        setPageTitle(StationDAO.getName(mDestination.stationCode));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem item = menu.findItem(R.id.action_share);

        ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the localized message, one space, then the destination's station
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.destination_share_message) + " " + StationDAO.getName(mDestination.stationCode));
        intent.setType("text/plain");
        actionProvider.setShareIntent(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = null;
		// Inflating this layout builds the web view, which can throw when the system WebView
		// provider cannot load. That case shows an alert. Any failure returns a null view, so the
		// pager, the book button and the HTML content are never set up.
		try {
			view = inflater.inflate(R.layout.fragment_detail_destination, container, false);    
		} catch(Exception e) {
			String error = e.getMessage();
            if (error != null && error.contains("Failed to load WebView provider") && getActivity() != null) {
                WelrarexAlertDialog dialog = new WelrarexAlertDialog(getActivity(), R.string.app_name,
                        R.string.missing_webview, null);
                dialog.show();
            }
			return null;
		}

        mPager = (IndicatedPager) view.findViewById(R.id.viewpager);
        mPager.setAdapter(mAdapter);

        view.findViewById(R.id.destination_details_book).setOnClickListener(this);

        StyledWebView webView = (StyledWebView) view.findViewById(R.id.webview);
        // The HTML is loaded with no base URL and no history URL, as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, mDestination.contentHTML, "text/html", "UTF-8", null);

        return view;
    }

    @Override
    public void onDestroy() {
        if (mPicked) {
            Intent res = new Intent();
            String depCode = Helpers.findNearestStationCode(WelrarexApplication.getInstance().getLocation());
            // When no nearest station code is found, the departure falls back to the fixed code
            // "MEX".
            if (depCode.equals("")) {
                depCode = "MEX";
            }
            // The result Intent carries the departure code under "depstation" and the
            // destination's station under "arrstation".
            res.putExtra("depstation", depCode);
            res.putExtra("arrstation", mDestination.stationCode);

            getActivity().setResult(Activity.RESULT_OK, res);
            getActivity().finish();
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged each time the view is created, so recreating the view logs the page again.
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.DESTINATION_DETAILS, null);
    }
}
