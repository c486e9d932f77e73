/*
 * Shows the localized contact page in a WebView. onCreateView starts a ParseHtmlTask on an asset
 * path built from the language file ending. OnHtmlParsed then receives the HTML, inserts a
 * stylesheet link before "</head>", and loads the result with the asset folder as its base URL.
 * The title and TMA page name come from BaseFragment's hooks, and onViewCreated also logs a view
 * through WelrarexAnalytics.
 */
package com.welrarex.android.fragments.contact;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.webview.ContactUsWebViewClient;

/**
 * ContactsFragment for the Contactus view
 * 
 * This Fragment loads the localized contact us HTML page into a WebView
 * 
 */
public class ContactUsFragment extends BaseFragment implements AsyncHtmlCallbackListener {
	/**
	 * Holds the parsed HTML with the stylesheet link inserted; the posted Runnable reads it when
	 * it runs.
	 */
	private StringBuilder mContent;
	private WebView mWebView;

	public static final String TAG = "contactusfragment";

    @Override
    public void OnHtmlParsed(String htmlAsString) {
		mContent = new StringBuilder(htmlAsString);
		// If the HTML has no "</head>", the link goes at the start.
		int index = Math.max(0, mContent.toString().indexOf("</head>"));
		mContent.insert(index, "<link rel='stylesheet' href='"+ "css/" + "fontstyle.css" + "'>");

		// This part needs to run on the UI thread because it is updating the webView
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mWebView.loadDataWithBaseURL("file:///android_asset/", mContent.toString(), "text/html", "UTF-8", null);
			}
		});
	}
    
    @Override
	public String getTMAAnalyticsPageName() {
		return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTACT_US();
	}

	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.contact_us_title);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_contactus, container, false);
		mWebView = (WebView) v.findViewById(R.id.webview);
		mWebView.setWebViewClient(new ContactUsWebViewClient(getActivity()));
		ParseHtmlTask task = new ParseHtmlTask(getActivity());
        task.setListener(this);
        // The asset name is "html/contactus", then the language ending, then ".html"; the parsed
        // result comes back through OnHtmlParsed.
        task.execute("html/contactus" + Helpers.getLanguageFileEnding() + ".html");
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This is a second view log through WelrarexAnalytics, separate from the TMA view that
		// BaseFragment.onStart sends.
		WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.CONTACT, null);		
	}
		
}
