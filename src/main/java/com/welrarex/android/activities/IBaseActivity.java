package com.welrarex.android.activities;

/**
 * An activity that hosts BaseFragments: each fragment hands it its action bar title when it is
 * attached or shown again.
 */
public interface IBaseActivity {

    /**
     * This is called again each time a fragment is shown, so the last caller's title wins.
     */
    void onFragmentAttached(String title);
}
