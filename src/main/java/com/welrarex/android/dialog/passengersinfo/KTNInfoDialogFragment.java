/*
 * Shows an info dialog whose body is a bundled HTML page, chosen by language. onCreateView
 * inflates the layout and starts ParseHtmlTask on an asset path. The task reports back through
 * OnHtmlParsed, which adds a stylesheet link to the markup and hands it to the WebView. show()
 * swaps out any dialog already added under TAG.
 */
package com.welrarex.android.dialog.passengersinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.helpers.Helpers;

public class KTNInfoDialogFragment extends BaseDialogFragment implements AsyncHtmlCallbackListener {
		
	public static final String TAG = "KTNInfoDialogFragment";
	private WebView mWebView;
	
	/**
	 * Removing the old instance and adding the new one in one transaction leaves a single dialog
	 * under TAG. commitAllowingStateLoss lets this run even after the activity has saved its
	 * state, but the change can then be dropped on restore.
	 */
	public static void show(FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
        KTNInfoDialogFragment prev = (KTNInfoDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(new KTNInfoDialogFragment(), TAG);
        ft.commitAllowingStateLoss();
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.tsa_precheck_title);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_info_cc, container, false);

        mWebView = (WebView) v.findViewById(R.id.info_webview);
        
        ParseHtmlTask parseTask = new ParseHtmlTask(getActivity());
		parseTask.setListener(this);
		// The asset name gets a language-specific ending from Helpers. The page arrives later in
		// OnHtmlParsed, and mWebView is already set by then.
		parseTask.execute("html/known-traveller-number-info" + Helpers.getLanguageFileEnding() + ".html");
        
        return v;
    }

	@Override
	public void OnHtmlParsed(String html) {
		// Null or empty output leaves the WebView blank.
		if(!TextUtils.isEmpty(html)){
            
            // Without a closing head tag the link goes at the start of the page.
            StringBuilder stringBuilder = new StringBuilder(html);
            
            // Link the asset stylesheet into the page head
            stringBuilder.insert(Math.max(0, stringBuilder.toString().indexOf("</head>")), "<link rel='stylesheet' href='css/style.css'>");
            
            final String data = stringBuilder.toString();
            
            // A Handler built without a Looper uses the looper of the thread running this
            // callback, so the load runs on that thread on a later pass of its message loop.
            Handler webviewHandler = new Handler();
            webviewHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    // Using the asset root as the base URL lets the relative css/style.css link
                    // resolve to the bundled stylesheet.
                    mWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);                    
                }
            });
        }
	}
    
}
