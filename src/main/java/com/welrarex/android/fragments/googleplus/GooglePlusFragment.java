/*
 * Shows a fixed web page in a WebView that has JavaScript turned on, inside the app's base
 * fragment, with an action-bar title from resources and a page name for analytics. onCreateView
 * inflates the layout, keeps the WebView in mWebView and calls loadContent, which posts the load
 * to the current thread's handler so it runs after view creation returns. onViewCreated then logs
 * the page view.
 */
package com.welrarex.android.fragments.googleplus;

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

public class GooglePlusFragment extends BaseFragment {
    private WebView mWebView;
    public static final String TAG = "googleplus";

    @Override
    public String getTMAAnalyticsPageName() {
        // The name is the social prefix, then TAG, then the shared suffix, so changing TAG changes
        // the reported page name.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() + TAG + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }


    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.googleplus_title);
    }

    public void loadContent() {
        // A no-argument Handler binds to the calling thread's looper, so loadContent must be
        // called on a looper thread such as the main thread, and only after onCreateView has set
        // mWebView.
        Handler handler = new Handler();
        handler.post(new Runnable() {
                @Override
            public void run() {
                mWebView.loadUrl("https://plus.google.com/+Welrarex");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_page, container, false);
        mWebView = (WebView) view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadContent();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.GOOGLEPLUS, null);
    }

}
