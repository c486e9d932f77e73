/*
 * Shows a dialog with a WebView that loads a URL, or HTML markup passed in its place, with an
 * animated loader over it. show stores the values as arguments, onCreate reads them back, and
 * onCreateView starts the loader, installs DialogWebViewClient and begins the load. The client
 * shows the loader again on each followed link and hides it when a page finishes. When the host is
 * MainActivity and VClubHelper.isVClubLoggedIn returns true, enableVClub is applied to the root
 * view.
 */
package com.welrarex.android.dialog.webdialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;

public class WebViewDialogFragment extends BaseDialogFragmentFixedSize {

    public static final String TAG = "WebViewDialogFragment";

    private WebView mWebView;
    private ImageView loader;

    private String mUrl;
    private String mTitle;
    /**
     * When true, mUrl holds HTML markup rather than an address.
     */
    private boolean mUrlAsContent;

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL_AS_CONTENT = "urlAsContent";

    /**
     * Treats the argument as an address, not as markup.
     */
    public static void show(FragmentManager fm, String title, String url){
        show(fm, title, url,false);
    }

    /**
     * Values are set as arguments, so they survive fragment recreation. Any existing
     * dialog under TAG is removed first.
     */
    public static void show(FragmentManager fm, String title, String url, boolean urlAsContent) {
        FragmentTransaction ft = fm.beginTransaction();
        WebViewDialogFragment prev = (WebViewDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        WebViewDialogFragment df = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_URL_AS_CONTENT, urlAsContent);
        df.setArguments(args);
        ft.add(df, WebViewDialogFragment.TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the strings stay null and mUrlAsContent stays false.
        if (args != null) {
            mUrl = args.getString(ARG_URL);
            mTitle = args.getString(ARG_TITLE);
            mUrlAsContent = args.getBoolean(ARG_URL_AS_CONTENT, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_webview,container,false);

        loader = (ImageView) root.findViewById(R.id.loader_image);
        // Assumes the layout's loader drawable is an AnimationDrawable; it keeps running until the
        // first onPageFinished.
        AnimationDrawable animation = (AnimationDrawable)loader.getDrawable();
        animation.start();

        mWebView = (WebView) root.findViewById(R.id.info_webview);
        // Set before loading so that the first page's onPageFinished hides the loader.
        mWebView.setWebViewClient(new DialogWebViewClient());
        if(mUrlAsContent){
            // The markup path sets no JavaScript or zoom options and uses a null base URL.
            mWebView.loadDataWithBaseURL(null,mUrl,"text/html","utf-8",null);
        }else {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.loadUrl(mUrl);
        }

        if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()){
            enableVClub(root);
        }

        return root;
    }

    /**
     * An inner class so it can reach the fragment's loader field.
     */
    class DialogWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loader.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable)loader.getDrawable();
            animation.start();
            // Loading the URL here and returning true keeps followed links inside this WebView
            // while the loader is showing.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loader.setVisibility(View.GONE);
            AnimationDrawable animation = (AnimationDrawable)loader.getDrawable();
            animation.stop();
            super.onPageFinished(view, url);
        }
    }

}
