/*
 * Supplies the fare-deals pager's pages, creating each fragment lazily on first request and
 * returning the same instance afterwards. getCount reports one page, so the pager asks only for
 * position 0, the promotions fragment.
 */
package com.welrarex.android.fragments.faredeals.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrarex.android.fragments.faredeals.DealsFragment;
import com.welrarex.android.fragments.faredeals.PromotionsFragment;

public class FareDealsPagerAdapter extends FragmentStatePagerAdapter {

    private DealsFragment mDealsFragment;
    private PromotionsFragment mPromotionsFragment;

    public FareDealsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int arg) {
        // Position 0 maps to the promotions fragment and every other position to the deals
        // fragment; the position is passed to newInstance.
        switch (arg) {
            case 0:
                if (mPromotionsFragment == null)
                    mPromotionsFragment = PromotionsFragment.newInstance(arg);
                return mPromotionsFragment;
            default:
                if (mDealsFragment == null) mDealsFragment = DealsFragment.newInstance(arg);
                return mDealsFragment;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }
}
