/*
 * Base for fragments whose host implements IBaseActivity. On attach and on every resume, it passes
 * the subclass's action-bar title to the host; on every start, it logs a TMA page view under the
 * subclass's page name. Every page view, automatic or manual, carries four default properties
 * (screen, locale, currency, stored FCM token) followed by any caller extras.
 */
package com.welrarex.android.fragments;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.IBaseActivity;
import com.welrarex.android.helpers.Helpers;

/**
 * 
 * An Abstract class for Fragments hosted by an IBaseActivity.
 * 
 * It reports the action bar title to the Activity when attached and resumed, and sends the
 * analytics screen view when started.
 * 
 */
public abstract class BaseFragment extends Fragment {
	
	@Override
	public void onAttach(final Activity activity) {
		// The host must implement IBaseActivity, or the cast after this call throws
		// ClassCastException.
		super.onAttach(activity);
		((IBaseActivity) activity).onFragmentAttached(getTitleForActionBar());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume repeats the report from onAttach, so the host gets the title again each time this
		// fragment resumes; the check skips it while no activity is attached.
		if (getActivity() != null) {
			((IBaseActivity) getActivity()).onFragmentAttached(getTitleForActionBar());
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		sendScreen();
	}
	
	protected abstract String getTitleForActionBar();

	public void sendScreen(){
		String pageName = getTMAAnalyticsPageName();
		// A subclass that returns a null or empty page name turns off the automatic view.
		if(TextUtils.isEmpty(pageName)){
			return;
		}


		TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(), "", pageName, null, getDefaultAnalyticsExtras());
	}

	protected void TMAAnalyticsManualLogView(String BID, Object object, KeyValuePair... extras) {
		TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(), "", BID, object, getDefaultAnalyticsExtras(extras));
	}

	public KeyValuePair[] getDefaultAnalyticsExtras(KeyValuePair... extras) {
		// The array holds four defaults plus the extras. With two extras it is six long: defaults
		// at 0–3 and extras at 4 and 5. With no extras, varargs passes an empty array, so only the
		// four defaults remain.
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

	public ActionBar getActionBar(){
		return ((AppCompatActivity)getActivity()).getSupportActionBar();
	}
	
}
