/*
 * Shows a Pinterest page in a WebView. onCreateView inflates the page layout, enables JavaScript
 * and calls loadContent, which posts the URL load so it runs after view creation finishes.
 * onViewCreated then logs a page-view event. The analytics page name is built around TAG.
 */
package com.welrarex.android.fragments.pinterest;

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

/**
 * Pestaña Pinterest.
 */
public class PinterestFragment extends BaseFragment {
    /**
     * Also forms the middle of the analytics page name, so changing it changes the reported page
     * name.
     */
    public static final String TAG = "pinterest";

    /**
     * Componente WebView
     */
    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        // The page name is the tag wrapped in the values returned by TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() and TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX().
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() + TAG + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }

    @Override
    protected String getTitleForActionBar() {
        return this.getString(R.string.pinterest_title);
    }

    /**
     * Cargar contenido
     */
    public void loadContent() {
        // The no-argument Handler posts to the current thread's looper, the main thread here, so
        // the load runs after onCreateView returns; mWebView must already be assigned by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("https://www.pinterest.com/viajavolaris");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_webview_page, viewGroup, false);
        mWebView = (WebView) root.findViewById(R.id.webview);
        // Enabled before the load is posted, so scripts on the loaded page can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadContent();

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged with no extra parameters.
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.PINTEREST, null);
    }
}
