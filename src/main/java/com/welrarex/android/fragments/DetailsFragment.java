/*
 * Base for fragments shown inside a DetailsActivity: each start logs a TMA page view named by the
 * subclass, and setPageTitle forwards a title to the host. Its analytics helpers build the same
 * four default properties plus caller extras as BaseFragment, but it has no action-bar title hook.
 */
package com.welrarex.android.fragments;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.helpers.Helpers;

/**
 * 
 * An Abstract class for Fragments hosted by a DetailsActivity.
 * 
 * It sends the analytics screen view when started and lets subclasses set the page title.
 * 
 */
public abstract class DetailsFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		sendScreen();
	}

	public void sendScreen(){
		String pageName = getTMAAnalyticsPageName();
		// A subclass returning a null or empty page name skips the automatic view.
		if(TextUtils.isEmpty(pageName)){
			return;
		}


		TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(), "", pageName, null, getDefaultAnalyticsExtras());
	}

	/**
	 * Only valid while the host is a DetailsActivity; any other host makes the cast throw
	 * ClassCastException.
	 */
	protected void setPageTitle(String title){
		((DetailsActivity)getActivity()).setPageTitle(title);
	}

	protected void TMAAnalyticsManualLogView(String BID, Object object, KeyValuePair... extras) {
		TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(), "", BID, object, getDefaultAnalyticsExtras(extras));
	}

	public KeyValuePair[] getDefaultAnalyticsExtras(KeyValuePair... extras) {
		// Defaults fill indices 0–3 and extras follow from index 4, so one extra gives a
		// five-element array.
		KeyValuePair[] defaultValues = new KeyValuePair[4 + extras.length];
		defaultValues[0] = new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, getTMAAnalyticsPageName());
		defaultValues[1] = new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, Helpers.getLanguageCode());
		defaultValues[2] = new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, WelrarexApplication.getSelectedCurrency().name());
		defaultValues[3] = new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN, WelrarexApplication.getApplicationPreferences().getString("fcm_token", ""));

		int i = 4;
		for (KeyValuePair extra : extras) {
			defaultValues[i] = extra;
			i++;
		}

		return defaultValues;
	}
	
	public abstract String getTMAAnalyticsPageName();
	
}
