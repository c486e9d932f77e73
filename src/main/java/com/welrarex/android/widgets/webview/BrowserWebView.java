/*
 * Shows pages inside the app. Every link a loaded page follows is loaded back into this same view.
 * When a page finishes loading, its title goes to the hosting DetailsActivity, if that is the
 * context the view was built with. Each constructor stores the context and then calls init, which
 * sets up the client and settings.
 */
package com.welrarex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrarex.android.activities.DetailsActivity;

public class BrowserWebView extends WebView {

	/**
	 * Kept so that the page-finished callback can reach the activity that hosts this view.
	 */
	private Context mContext;
	
	public BrowserWebView(Context context) {
		super(context);
		
		mContext = context;
		
		init();
	}

	public BrowserWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		
		init();
	}

	public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;
		
		init();
	}

	private void init() {
		setWebViewClient(new BrowserWebViewClient());
		getSettings().setJavaScriptEnabled(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setUseWideViewPort(true);
	}
	
	class BrowserWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// With any other context, a finished page updates no title.
			if (mContext instanceof DetailsActivity) {
				((DetailsActivity) mContext).setPageTitle( getTitle() );
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation in this view instead of
			// handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
