/*
 * Shows web content in place and lets one listener learn when a page has finished loading. All
 * three constructors call init. It installs a client that loads followed links back into this same
 * view and calls the listener from onPageFinished.
 */
package com.welrarex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DynamicOpeningWebView extends WebView {
	
	/**
	 * Only one listener is held, so setting another replaces it, and setting null stops the
	 * callbacks.
	 */
	private OnPageLoadCompleteListener mListener;
	
	public DynamicOpeningWebView(Context context) {
		super(context);
		
		init();
	}
	
	public DynamicOpeningWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public DynamicOpeningWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	private void init() {
		setWebViewClient(new LinkingWebViewClient());
		
		getSettings().setJavaScriptEnabled(true);
		
		getSettings().setAllowFileAccess(true);
	}
	
	public interface OnPageLoadCompleteListener {
		void finishedLoading();
	}
	
	public void setOnPageLoadedListener(OnPageLoadCompleteListener listener) {
		mListener = listener;
	}
	
	class LinkingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// This runs after every finished page, including pages reached by following links.
			if(mListener != null) {
					mListener.finishedLoading();
			}
		}
	}
}
