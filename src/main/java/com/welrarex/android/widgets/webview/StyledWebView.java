/*
 * Loads HTML strings with a bundled stylesheet linked in. loadData adds a link to
 * css/fontstyle.css just before the closing head tag. It then loads the result against the app's
 * asset folder, so that relative path resolves to a file in the assets.
 */
package com.welrarex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class StyledWebView extends WebView {
	public StyledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StyledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StyledWebView(Context context) {
		super(context);
		init();
	}

	public void init() {
		getSettings().setAllowFileAccess(true);
		getSettings().setAllowFileAccessFromFileURLs(false);
		getSettings().setAllowUniversalAccessFromFileURLs(false);
		getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		StringBuilder sbData = new StringBuilder(data);
		// The search is case-sensitive, so a page that only has </HEAD> gets no stylesheet link
		// and loads unstyled.
		int posHead = sbData.toString().indexOf("</head>");
		// Only inject the stylesheet when the document has a head section
		if (posHead >= 0) {
			sbData.insert(posHead,"<link rel='stylesheet' href='css/fontstyle.css'/>");
		}
		
		loadDataWithBaseURL("file:///android_asset/", sbData.toString(), mimeType, encoding, null);
	}
}
