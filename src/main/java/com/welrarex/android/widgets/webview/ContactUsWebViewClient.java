package com.welrarex.android.widgets.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ContactUsWebViewClient extends WebViewClient {

	private Context mContext;

	public ContactUsWebViewClient(Context context) {
		mContext = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only mailto: and tel: links are taken over; returning false for everything else lets the
		// WebView load it normally.
		if( url.startsWith("mailto:") ){ 
			try {
				// This should trigger an email app intent.
				Intent greboEmailIntent = new Intent( Intent.ACTION_SENDTO, Uri.parse(url) );
				mContext.startActivity( greboEmailIntent );	
			} catch( ActivityNotFoundException e ) {
				// The link is still consumed so the page does not try to load the mailto: URL
				// itself.
				Log.e( "Contact Us:", "No email client installed! (or not set up)" ); 
			}
			return true;
		} else if( url.startsWith("tel:") ) {
			// This should trigger a dialer app intent.
			Intent callIntent = new Intent(Intent.ACTION_DIAL); 
			callIntent.setData( Uri.parse(url) );
			// As in the email branch, a missing dialer app is caught here.
			try {
				mContext.startActivity( callIntent );
			} catch( ActivityNotFoundException e ) {
				Log.e( "Contact Us:", "No dialer app installed!" );
			}
			return true;
		}
		
		return false;
	}
}
