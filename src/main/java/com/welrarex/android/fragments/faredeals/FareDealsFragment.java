/*
 * Hosts a two-page pager, promotions first and low fares second, kept in step with a two-tab
 * CustomTabHost. Swiping sets the tab, picking a tab sets the page, and each page selection logs a
 * view to both analytics sinks. An optional PROMO argument is forwarded to the promotions page
 * once the views exist.
 */
package com.welrarex.android.fragments.faredeals;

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
import com.welrarex.android.fragments.faredeals.adapters.FareDealsPagerAdapter;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.tabs.CustomTabHost;

public class FareDealsFragment extends BaseFragment {

    public static final String TAG = "faredealsfragment";
    private FareDealsPagerAdapter mFareDealsPagerAdapter;

    private ViewPager mViewPager;
    private CustomTabHost mTabHost;
    private Bundle mArgs;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.fare_deals_promotions);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROMOTIONS();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A PROMO index other than -1 goes to the pager's first item, which is cast to
        // PromotionsFragment. goToPromo either jumps now or keeps the index until promotions load.
        // This runs after onCreateView, so mFareDealsPagerAdapter is already set.
        if (getArguments() != null) {
            int showPromo = getArguments().getInt(PromotionsFragment.PROMO, -1);
            if (showPromo != -1) {
                ((PromotionsFragment) mFareDealsPagerAdapter.getItem(0)).goToPromo(showPromo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_faredeals, container, false);

        mFareDealsPagerAdapter = new FareDealsPagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) root.findViewById(R.id.viewpager);
        mViewPager.setAdapter(mFareDealsPagerAdapter);
        // Positions follow the tab order given to setUpTabs: 0 is promotions and 1 is low fares.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabHost.setCurrentTab(position);
                switch (position) {
                    case 0:
                        TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROMOTIONS(), null);
                        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.PROMOTIONS, null);
                        break;
                    case 1:
                        TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FARE_DEALS(), null);
                        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.FARE_DEALS, null);
                        break;
                }
            }
        });

        mTabHost = (CustomTabHost) root.findViewById(R.id.tabhost);
        // Two tabs to match the pager's two pages, with labels in page order.
        mTabHost.setUpTabs(2, new String[] {getString(R.string.fare_deals_promotions), getString(R.string.fare_deals_low_fares)});
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the promotions view for the page shown first, since ViewPager fires no
        // page-selected event for its initial page.
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.PROMOTIONS, null);
    }
}
