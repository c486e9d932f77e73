package com.welrarex.android.fragments;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralrimex.android.analytics.b_2;
import com.ralrimex.android.analytics.g_2;
import com.ralrimex.android.analytics.k.a;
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

	/**
	 * Skips the screen view when the page name is null or empty.
	 */
	public void sendScreen(){
		String pageName = getTMAAnalyticsPageName();
		if(TextUtils.isEmpty(pageName)){
			return;
		}


		b_2.c.a().a(getActivity(), "", pageName, null, getDefaultAnalyticsExtras());
	}

	/**
	 * The host must be a DetailsActivity or the cast throws.
	 */
	protected void setPageTitle(String title){
		((DetailsActivity)getActivity()).setPageTitle(title);
	}

	protected void TMAAnalyticsManualLogView(String BID, Object object, a... extras) {
		b_2.c.a().a(getActivity(), "", BID, object, getDefaultAnalyticsExtras(extras));
	}

	/**
	 * The layout matches BaseFragment: four default entries at indexes 0 to 3, then the extras
	 * starting at index 4.
	 */
	public a[] getDefaultAnalyticsExtras(a... extras) {
		a[] defaultValues = new a[4 + extras.length];
		defaultValues[0] = new a(g_2.R.H(), getTMAAnalyticsPageName());
		defaultValues[1] = new a(g_2.R.p(), Helpers.getLanguageCode());
		defaultValues[2] = new a(g_2.R.e(), WelrarexApplication.getSelectedCurrency().name());
		defaultValues[3] = new a(g_2.R.j(), WelrarexApplication.getApplicationPreferences().getString("fcm_token", ""));

		int i = 4;
		for (a extra : extras) {
			defaultValues[i] = extra;
			i++;
		}

		return defaultValues;
	}
	
	public abstract String getTMAAnalyticsPageName();
	
}
