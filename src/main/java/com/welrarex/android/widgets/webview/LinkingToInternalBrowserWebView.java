/*
 * Displays content whose links never navigate inside this view. A followed link ending in .pdf is
 * sent to whatever app handles PDFs. Any other link opens a DetailsActivity, with the URL and a
 * type of 0 as extras. Each constructor calls init to install that client.
 */
package com.welrarex.android.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrarex.android.activities.DetailsActivity;

public class LinkingToInternalBrowserWebView extends WebView {

	public LinkingToInternalBrowserWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	private void init() {
		setWebViewClient(new LinkingWebViewClient());
		
		getSettings().setJavaScriptEnabled(true);
		
		getSettings().setAllowFileAccess(true);
	}
	
	public LinkingToInternalBrowserWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public LinkingToInternalBrowserWebView(Context context) {
		super(context);
		
		init();
	}
	
	class LinkingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The check is on the raw URL text, so a link with a query string after .pdf goes to
			// DetailsActivity instead.
			if ( url.endsWith(".pdf") ) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "application/pdf");
				getContext().startActivity(intent);
			} else {
				Intent intent = new Intent(getContext(), DetailsActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("url", url);
				getContext().startActivity(intent);
			}
			return true;
		}
	}
}
