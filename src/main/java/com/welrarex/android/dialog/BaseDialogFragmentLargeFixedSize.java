/*
 * Dialog fragment base whose window spans full width and 80% of the display height on start.
 */
package com.welrarex.android.dialog;

public abstract class BaseDialogFragmentLargeFixedSize extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        if(mCachedDialog != null) {
            setLargeFixedSize();
        }
    }
}
