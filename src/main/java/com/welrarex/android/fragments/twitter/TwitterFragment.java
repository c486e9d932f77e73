/*
 * Shows a fixed social feed page in a WebView. onCreateView inflates the shared WebView layout,
 * enables JavaScript and calls loadContent, which defers loading a hard-coded mobile page through
 * a Handler post. No WebViewClient is set, so link taps use the WebView's default handling instead
 * of being kept in this view.
 */
package com.welrarex.android.fragments.twitter;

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

public class TwitterFragment extends BaseFragment {


    public static final String TAG = "twitter";
    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        // The page name joins the shared social prefix, the literal "twitter" and the shared
        // suffix, the same pattern YoutubeFragment uses with "youtube".
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() + "twitter" + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.twitter_title);
    }

    /**
     * The post runs the load on a later main-loop turn, after onCreateView returns. mWebView must
     * be assigned before this is called.
     */
    public void loadContent() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("https://mobile.twitter.com/exampleairline");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_webview_page, container, false);

        mWebView = (WebView) rootView.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        loadContent();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.TWITTER, null);
    }
}
