/*
 * Shows a fixed mobile web page inside a WebView and reports page views to two analytics systems.
 * onCreateView inflates the shared web view layout, turns on JavaScript and calls loadContent,
 * which queues the URL load instead of running it at once. onViewCreated then logs the view event.
 */
package com.welrarex.android.fragments.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

public class FacebookFragment extends BaseFragment {

    public static final String TAG = "facebook";
    private WebView mWebView;

    public FacebookFragment() {}

    @Override
    public String getTMAAnalyticsPageName() {
        // Joins the shared social prefix, the TAG value and the shared suffix, so changing TAG
        // also changes the reported page name.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() + TAG + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.facebook_title);
    }

    public void loadContent() {
        // The no-argument Handler binds to the calling thread's Looper. Called from onCreateView
        // on the main thread, the load runs on a later pass of that loop, after the view has been
        // returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Main facebook account url, mobile web version
                mWebView.loadUrl("https://m.facebook.com/exampleairline");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.fragment_webview_page, container, false);
        mWebView = (WebView) v.findViewById(R.id.webview);
        // Set before loadContent so that the queued page loads with scripts allowed.
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadContent();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.FACEBOOK, null);
    }
}
