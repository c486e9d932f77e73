/*
 * Shows a fixed web page inside a web view that stays hidden behind an animated loader until the
 * page reports it has finished loading. onCreateView inflates the layout, hides the web view,
 * registers this fragment as its load listener, and posts the loader start to the main-thread
 * queue. onStart posts the page load only while the fragment is attached. When the web view calls
 * finishedLoading, the loader stops and the page is revealed. Back presses walk the web view's
 * history before finishing the host activity.
 */
package com.welrarex.android.fragments.hotelsandflights;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.widgets.webview.DynamicOpeningWebView;

public class HotelsAndFlightsFragment extends BaseFragment implements DynamicOpeningWebView.OnPageLoadCompleteListener {

    public static final String TAG = "hotelsandflights";

    private DynamicOpeningWebView mWebView;
    private ImageView mLoader;
    private AnimationDrawable mDrawable;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_webview_page, container, false);

        mWebView = root.findViewById(R.id.webview);
        // The view stays hidden until finishedLoading reveals it, so only the loader shows while
        // the page loads.
        mWebView.setVisibility(View.GONE);
        mWebView.setOnPageLoadedListener(this);

        // This task runs after onCreateView has returned the root. mLoader and mDrawable stay null
        // until it runs, and finishedLoading reads mDrawable, so the task must run before the
        // first load callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mLoader = root.findViewById(R.id.loader_image);
                mLoader.setVisibility(View.VISIBLE);
                mDrawable = (AnimationDrawable) mLoader.getDrawable();
                mDrawable.start();
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The load is posted only while the fragment is attached to an activity. It then runs in a
        // later main-loop message.
        if (this.isAdded())
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("https://www.yavas.com");
                }
            });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No page constant is passed, only the name string.
        WelrarexAnalytics.getInstance().logViewPageEvent(null, "HOTEL_AND_FLIGHT");
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.book_hotel_and_flight_title);
    }

    @Override
    public void finishedLoading() {
        // The isRunning check makes this act once. After the first stop, later completion
        // callbacks leave the loader and web view as they are.
        if (mDrawable.isRunning()) {
            mDrawable.stop();
            mLoader.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is not a lifecycle override, so the host must call it. With no history left, it
     * finishes the whole activity rather than just this fragment.
     */
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public String getTMAAnalyticsPageName() {
        // The page name is built as the shared prefix, then "hotels", then the shared suffix.
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_PREFIX() + "hotels" + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }
}
