/*
 * Supplies the two pages of the destination guides pager: position 0 is a DestinationFragment and
 * any other position, which a count of two limits to 1, is a RouteMapFragment, each created with
 * its own position as index.
 */
package com.welrarex.android.fragments.destinationguides.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrarex.android.fragments.destinationguides.DestinationFragment;
import com.welrarex.android.fragments.destinationguides.RouteMapFragment;

public class DestinationGuidesPagerAdapter extends FragmentStatePagerAdapter {
    public DestinationGuidesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        switch(i) {
            case 0:
                return DestinationFragment.newInstance(i);
        }
        return RouteMapFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
