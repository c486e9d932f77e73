/*
 * Runs a web payment flow in a full-size dialog and turns arrival at two fixed return URLs into
 * listener calls. show() writes the start URL and the listener straight into fields of a new
 * instance, so they are not kept in arguments or saved state. onCreateView then loads that URL.
 * DialogWebViewClient intercepts every navigation: the success prefix yields a token for
 * onTransactionComplete and the cancel prefix calls onTransactionFailed. Both then dismiss the
 * dialog, and any other URL is loaded in the same view.
 */
package com.welrarex.android.dialog.paypaldialog;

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
import com.welrarex.android.dialog.BaseDialogFragmentFullSize;

public class PayPalDialogFragment extends BaseDialogFragmentFullSize{

	public static final String TAG = "PayPalDialogFragment";
	
	private String mUrl;
	
	private WebView mWebView;
	/**
	 * Set only by show(). When it is null, both outcomes just close the dialog.
	 */
	private OnTransactionCompleteListener mListener;
	
	private ImageView loader;
	
	public interface OnTransactionCompleteListener {
    	void onTransactionComplete(String token);
    	void onTransactionFailed(String error);
    }
	
	public static void show(FragmentManager fm, String paypalUrl, OnTransactionCompleteListener webViewFrag) {
		FragmentTransaction ft = fm.beginTransaction();
        PayPalDialogFragment prev = (PayPalDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        PayPalDialogFragment dialog = new PayPalDialogFragment();
        dialog.mUrl = paypalUrl;
        dialog.mListener = webViewFrag;
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.payment_paypal);
	}
	
	/**
	 * Dismissal is posted to the UI thread, so the WebView client can call this from any thread.
	 * getActivity() must still be attached when it is called.
	 */
	public void closeDialog() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PayPalDialogFragment.this.dismiss();
			}
		});
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View v = inflater.inflate(R.layout.dialog_paypal_webview, container, false);

        loader = (ImageView) v.findViewById(R.id.loader_image);
        
        loader.setVisibility(View.GONE);
        
        mWebView = (WebView) v.findViewById(R.id.info_webview);
        mWebView.setWebViewClient(new DialogWebViewClient());
        
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        // Pages are laid out at their own viewport width, zoomed out to fit, and can be
        // pinch-zoomed.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
       	mWebView.getSettings().setUseWideViewPort(true);
        
        mWebView.loadUrl(mUrl);
        
        // The VClub styling applies only when the host is MainActivity and VClubHelper reports a
        // login.
        if (getActivity() instanceof MainActivity) {
        	if (VClubHelper.isVClubLoggedIn()) {
        		enableVClub(v);
        	}
        }
        
        return v;
    }

    class DialogWebViewClient extends WebViewClient {
    	
    	@Override
    	public void onPageFinished(WebView view, String url) {	    	
	    	super.onPageFinished(view, url);
    	}

		/**
		 * Returning true for every URL stops the WebView from navigating on its own. URLs that
		 * match neither prefix are loaded explicitly below.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String mDoubleOptInSuccess = "https://www.airline.example/sucess";
			String mDoubleOptInCancel = "https://www.airline.example/cancel";
			
			if (url.startsWith(mDoubleOptInSuccess)) {
				if(mListener != null){
					// Example: a success URL ending in ?token=AB12&PayerID=X is cut at '?' to
					// ?token=AB12&PayerID=X. Removing ?token= gives AB12&PayerID=X, and cutting at
					// '&' gives AB12. The replace drops every occurrence of ?token=, not just a
					// leading one.
					int pos = url.indexOf("?");
					String tokenString = url.substring(pos);
					tokenString = tokenString.replace("?token=", "");
					pos = tokenString.indexOf("&");
					if (pos >= 0) {
						tokenString = tokenString.substring(0, pos);
					}
					mListener.onTransactionComplete(tokenString);
				}
				// The listener runs before the dismiss is posted.
				closeDialog();
			}
			else if (url.startsWith(mDoubleOptInCancel)) {
				if(mListener != null){
					// Only the fixed text Error is passed; nothing from the URL is forwarded.
					mListener.onTransactionFailed("Error");
				}
				closeDialog();
			}
			else {
				view.loadUrl(url);
			}
			return true;
		}

    }

}
