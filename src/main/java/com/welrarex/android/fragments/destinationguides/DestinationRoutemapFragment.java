/*
 * Hosts two pages, destinations and route map, in a ViewPager kept in step with a two-tab
 * CustomTabHost. Selecting a page selects the tab at the same index. A tab change moves the pager
 * and logs a manual TMA view for the chosen page. The automatic page name from BaseFragment is the
 * destinations view.
 */
package com.welrarex.android.fragments.destinationguides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.destinationguides.adapters.DestinationGuidesPagerAdapter;
import com.welrarex.android.widgets.tabs.CustomTabHost;

public class DestinationRoutemapFragment extends BaseFragment {

	private CustomTabHost mTabHost;
	private ViewPager mViewPager;
	
	public static final String TAG = "destinationsroutemap";
	
	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.destinations_and_route_map_destinaions);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_destinations_routemap, container, false);
		mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
		mViewPager.setAdapter(new DestinationGuidesPagerAdapter(getChildFragmentManager()));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTabHost.setCurrentTab(position);
			}
		});
				
		mTabHost = (CustomTabHost) v.findViewById(R.id.tabhost);
		
		// Tab indices match pager positions, with 0 for destinations and 1 for the route map; the
		// count 2 matches the two titles passed.
		mTabHost.setUpTabs(2, new String[] {
				getString(R.string.destinations_and_route_map_destinaions),
				getString(R.string.destinations_and_route_map_route_map)});
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {			
			@Override
			public void onTabChanged(String tabId) {
				mViewPager.setCurrentItem(mTabHost.getCurrentTab());
				// Any tab other than 0 is logged as the route map view. The manual log adds the
				// four default properties and no extras.
				if (mTabHost.getCurrentTab() == 0) {
					TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_DESTINATIONS(), null);
				} else {
					TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_ROUTE_MAP(), null);
				}
			}			
		});
		
		return v;
	}

	@Override
	public String getTMAAnalyticsPageName() {
		// Names tab 0, so the view logged on start always names the destinations page, whichever
		// tab is showing.
		return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_DESTINATIONS();
	}
}
