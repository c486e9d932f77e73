/*
 * Shows the terms-and-conditions page in a WebView. onCreateView inflates the shared WebView
 * layout, enables JavaScript, installs CustomWebViewClient and then queues the load through
 * loadContent. The page address comes from LocalizedValuesDAO each time loadContent runs, so it is
 * not fixed here. Links ending in ".pdf" are handed to whichever app handles ACTION_VIEW, while
 * every other link is loaded in the same WebView. Analytics uses two paths: one page name for the
 * TMA tracker, and a view event logged once the view exists.
 */
package com.welrarex.android.fragments.termsandconditions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

public class TermsAndConditionsFragment extends BaseFragment {

    public static final String TAG = "termsandconditions";
    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_TERMS_AND_CONDITIONS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.more_terms_and_conditions);
    }

    /**
     * Posting to a Handler created on the main thread runs the load on a later turn of the main
     * loop, after onCreateView has returned its view. mWebView must already be assigned, so this
     * method only works after onCreateView has run.
     */
    public void loadContent() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String url = LocalizedValuesDAO.getTermsAndConditionsURL();
                        mWebView.loadUrl(url);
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
        mWebView.setWebViewClient(new CustomWebViewClient());

        loadContent();

        return rootView;
    }

    /**
     * Returning true in every case tells the WebView that the app handled the URL, so non-PDF
     * links are loaded back into the same view rather than in a browser. endsWith(".pdf") is
     * case-sensitive and tests the whole URL. For example, "a/doc.pdf" goes to an external viewer,
     * while "a/doc.PDF" or "a/doc.pdf?x=1" stay in the WebView.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".pdf")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else {
                view.loadUrl(url);
            }

            return true;
        }
    }

    /**
     * Passes a null page enum with a plain string name, whereas the other fragments here pass a
     * WelrarexAnalyticsPage value.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "TERMS_AND_CONDITIONS");
    }
}
