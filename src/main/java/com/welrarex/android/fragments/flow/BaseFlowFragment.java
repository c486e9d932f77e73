/*
 * Base class for screens hosted inside a flow container fragment. It finds its parent FlowFragment
 * lazily, caches it, and routes service, session and flow-type lookups through it. Clicks pass a
 * debounce before they reach the subclass's onSingleClick. Page-view analytics are tagged with the
 * booking, check-in or extras flow, according to the parent's type.
 */
package com.welrarex.android.fragments.flow;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.FlowType;

/**
 * This abstract class is base for every fragment that is inside a {@link BookingFragment}, or
 * {@link CheckInFragment}.
 */
public abstract class BaseFlowFragment extends BaseFragment implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500; // 1000 is a second
    /**
     * Cached parent, which stays null when the fragment has no FlowFragment parent.
     */
    private FlowFragment mFlowFragment;
    private long mLastClickTime;

    /**
     * Reads the cached field instead of calling getFlowFragment, so it returns null until onCreate
     * has filled the cache.
     */
    public BookingService getBookingService() {
        if (mFlowFragment != null)
            return mFlowFragment.getBookingService();
        return null;
    }

    // The session that belongs to the currently active flow
    public BookingSession getBookingSession() {
        if (mFlowFragment != null)
            return mFlowFragment.getBookingSession();
        return null;
    }

    /**
     * Anything not hosted under a BookingFragment, including having no parent at all, counts as
     * MMBFLOW.
     */
    public FlowType getCurrentFlow() {
        if (getFlowFragment() instanceof BookingFragment) {
            return FlowType.BOOKINGFLOW;
        }
        return FlowType.MMBFLOW;
    }

    /**
     * Both names must be non-null, since trim is called on each. If both are blank, the localized
     * unnamed label is returned; otherwise the names are joined with one space, so "" and "B"
     * gives " B".
     */
    public String getDisplayName(String firstName, String lastName) {
        if (firstName.trim().length() == 0 && lastName.trim().length() == 0)
            return getString(R.string.profile_list_unnamed_profile);
        else return firstName + " " + lastName;
    }

    public FlowFragment getFlowFragment() {
        if (mFlowFragment == null && getParentFragment() != null && getParentFragment() instanceof FlowFragment) {
            mFlowFragment = (FlowFragment) getParentFragment();
        }
        return mFlowFragment;
    }

    protected boolean isMultipleClick() {

        // SystemClock.uptimeMillis cannot jump with wall-clock changes. mLastClickTime starts at
        // 0, so the first click's elapsed time is the whole uptime and the click goes through.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is stored even for rejected clicks, so a burst keeps being blocked: clicks at
        // 1000, 1300 and 1700 ms give gaps of 300 and 400, and only the first passes. A gap of
        // exactly 500 also counts as a repeat.
        mLastClickTime = currentClickTime;
        // Multiple click
        return (elapsedTime <= MIN_CLICK_INTERVAL);
    }

    @Override
    public final void onClick(View view) {
        if (!isMultipleClick()) {
            onSingleClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only to fill the parent cache before any getter or click needs it.
        getFlowFragment();
    }

    public abstract void onSingleClick(View v);

    @Override
    public void sendScreen() {
        String pageName = getTMAAnalyticsPageName();
        // A subclass with no page name logs nothing, and a parent of any other type also logs
        // nothing.
        if (TextUtils.isEmpty(pageName)) return;
        if (getFlowFragment() instanceof BookingFragment) {
            TMAAnalytics.Companion.getInstance().logViewPageEvent(
                    getActivity(),
                    TMAAnalyticsFlow.INSTANCE.getBOOKING(),
                    pageName,
                    null,
                    getDefaultAnalyticsExtras());
        } else if (getFlowFragment() instanceof CheckInFragment) {
            TMAAnalytics.Companion.getInstance().logViewPageEvent(
                    getActivity(),
                    TMAAnalyticsFlow.INSTANCE.getCHECKIN(),
                    pageName,
                    null,
                    getDefaultAnalyticsExtras());
        } else if (getFlowFragment() instanceof ExtrasFragment) {
            TMAAnalytics.Companion.getInstance().logViewPageEvent(
                    getActivity(),
                    TMAAnalyticsFlow.INSTANCE.getEXTRAS(),
                    pageName,
                    null,
                    getDefaultAnalyticsExtras());
        }
    }

    @Override
    protected void TMAAnalyticsManualLogView(
            String pageName,
            Object pageDetail,
            KeyValuePair ... attrs){
        // Manual views are logged with an empty flow name, not the flow chosen in sendScreen.
        TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(),
                "",
                pageName,
                pageDetail,
                getDefaultAnalyticsExtras(attrs));

    }
}
