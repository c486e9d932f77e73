/*
 * Opens the URL passed in the fragment arguments in an in-app browser view titled with the app
 * name. It lets the host route back presses through the page's history.
 */
package com.welrarex.android.fragments.internalbrowser;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welrarex.android.R;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.widgets.webview.BrowserWebView;

public class InternalBrowserFragment extends DetailsFragment {

    /**
     * The argument key under which the caller must store the URL string.
     */
    public static final String KEY = "url";

    private BrowserWebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_internal_browser, container, false);

        mWebView = root.findViewById(R.id.browser_webview);
        setPageTitle(getString(R.string.app_name));

        // The load is posted so it runs after onCreateView returns the inflated root.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(getArguments().getString(KEY));
            }
        });

        return root;
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return "";
    }

    /**
     * Returns true when the press was used to go back a page. False means the history is empty and
     * the caller should handle back itself.
     */
    public boolean onBackClicked() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }
}
