/*
 * Shows a flight-status web page inside a WebView. onCreateView inflates the web page layout,
 * turns on JavaScript and DOM storage, and then calls loadContent, which queues the URL load on
 * the thread's message loop. The page view is reported to both analytics helpers: to one through
 * getTMAAnalyticsPageName, and to the other directly in onViewCreated.
 */
package com.welrarex.android.fragments.flightview;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

public class FlightViewFragment extends BaseFragment {

    public static final String TAG = "flightview";

    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FLIGHT_STATUS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.flight_view_title);
    }

    /**
     * Each call posts a fresh load, and the URL is read from LocalizedValuesDAO only when the
     * posted task runs. mWebView must already be set, so this works only once onCreateView has
     * run.
     */
    public void loadContent() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(LocalizedValuesDAO.getFlightViewURL());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview_page, container, false);
        mWebView = rootView.findViewById(R.id.webview);
        // Both settings are applied before the load is queued, so the first page load already has
        // them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        loadContent();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.FLIGHT_STATUS, null);
    }
}
