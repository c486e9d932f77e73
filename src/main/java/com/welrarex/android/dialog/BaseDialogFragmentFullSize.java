/*
 * Dialog fragment base whose window fills the screen in both directions on start.
 */
package com.welrarex.android.dialog;

public abstract class BaseDialogFragmentFullSize extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        if(mCachedDialog != null) {
            setFullSize();
        }
    }
}
