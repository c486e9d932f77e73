/*
 * Shows the privacy notice as a web page in the fragment's WebView, with JavaScript turned on.
 * onCreateView sets up the WebView and its client, then calls loadContent, which posts the URL
 * load so that it runs after the view has been returned. Link taps go through CustomWebViewClient:
 * PDF links open in another app, and every other link stays in the same WebView.
 */
package com.welrarex.android.fragments.privacynotice;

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

public class PrivacyNoticeFragment extends BaseFragment
{
    public static final String TAG = "privacynotice";

    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_TERMS_AND_CONDITIONS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.title_privacy_notice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_webview_page, container, false);

        mWebView = (WebView) view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient());

        loadContent();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "PRIVACY_NOTICE");
    }

    /**
     * Returning true for every URL means the WebView never navigates by itself, so this client
     * decides each time. The check is case-sensitive, so a link ending in ".PDF" loads in the
     * WebView.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".pdf")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
            else {
                view.loadUrl(url);
            }

            return true;
        }
    }

    public void loadContent() {
        // A Handler created on the main thread queues the load on that thread's looper, so loadUrl
        // runs after onCreateView has finished rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(LocalizedValuesDAO.getPrivacyNoticeURL());
            }
        });
    }
}
