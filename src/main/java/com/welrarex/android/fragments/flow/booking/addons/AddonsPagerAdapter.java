/*
 * Supplies pages to the add-ons view pager: one per journey, plus a leading combo page when
 * FareComboHelper reports combos for the flow. Each page is an AddonPagerItemFragment given only
 * its position and the lock and check-in values; the fragment maps that position back to a
 * journey. The constructors try, by reflection, to replace the adapter's pending transaction with
 * one that has no animations. setPrimaryItem asks the CustomViewPager to size itself to the
 * current page.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.widgets.viewpager.CustomViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class AddonsPagerAdapter extends FragmentPagerAdapter {

    private Activity mActivity;
    private List<LocJourney> mLocJourneys;
    /**
     * Last position whose view was measured; starting at -1 ensures the first primary item is
     * measured.
     */
    private int mCurrentPosition = -1;
    private FlowType mFlowType;
    private boolean  mLocked;
    private boolean  mCheckin;
    private int      mLockedAt;

    /**
     * Called from the constructors. Replaces the adapter's current transaction with one that uses no animations.
     * @param fm {@link FragmentManager}
     */
    @SuppressWarnings({"rawtypes", "unchecked" })
    private void changeChildAnimation(FragmentManager fm) {
        // Any of the caught failures is printed and ignored, and the field is then left unset.
        try {
            // name of the pager adapter class that holds the transaction field
            Class fragmentPagerAdapater = Class.forName("android.support.v4.app.FragmentPagerAdapter");

            Field field = fragmentPagerAdapater.getDeclaredField("mCurTransaction");
            field.setAccessible(true);
            // get transaction and change animation here
            field.set(this, fm.beginTransaction().setCustomAnimations(R.anim.none, R.anim.none, R.anim.none, R.anim.none));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mActivity to be a FlowActivity.
     */
    private boolean isComboViewAvailable() {
        return FareComboHelper.isAnyCombosAvailable(((FlowActivity) mActivity).getBookingSession(), mFlowType);
    }

    /**
     * Leaves mLocked and mCheckin false and mLockedAt 0.
     */
    public AddonsPagerAdapter(Activity ctx, FragmentManager fm, List<LocJourney> journeys, FlowType flowType) {
        super(fm);
        changeChildAnimation(fm);
        mFlowType = flowType;
        mLocJourneys = journeys;
        mActivity = ctx;
    }

    public AddonsPagerAdapter(Activity ctx,
                              FragmentManager fm,
                              List<LocJourney> journeys,
                              FlowType flowType,
                              boolean isFocused,
                              int lockedAt,
                              boolean isCheckin) {
        super(fm);
        changeChildAnimation(fm);
        mFlowType = flowType;
        mLocked = isFocused;
        mLocJourneys = journeys;
        mActivity = ctx;
        mCheckin = isCheckin;
        mLockedAt = lockedAt;
    }

    @Override
    public int getCount() {
        // Example: two journeys with combos give three pages; a null list gives zero without
        // checking combos.
        return mLocJourneys != null ? mLocJourneys.size() + (isComboViewAvailable() ? 1 : 0) : 0;
    }

    /**
     * Journey count alone, without the combo page.
     */
    public int getJourneyCount() {
        return mLocJourneys != null ? mLocJourneys.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // mCurrentPosition moves only when the fragment already has a view, so a page whose view
        // is not ready yet is measured on a later call. The container must be a CustomViewPager.
        if (position != mCurrentPosition) {
            CustomViewPager pager = (CustomViewPager) container;
            Fragment fragment = (Fragment) object;
            if (fragment != null && fragment.getView() != null) {
                mCurrentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }

    @Override
    public AddonPagerItemFragment getItem(int position) {
        // Each call builds a new fragment; the page index is passed unshifted and the fragment
        // applies the combo-page offset.
        return AddonPagerItemFragment.newInstance(position, mFlowType, mLocked, mLockedAt, mCheckin);
    }

}
