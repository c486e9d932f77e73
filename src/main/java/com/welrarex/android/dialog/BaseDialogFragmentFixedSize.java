/*
 * Dialog fragment base that locks its window to its laid-out height and full width on start.
 */
package com.welrarex.android.dialog;

public abstract class BaseDialogFragmentFixedSize extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        if(mCachedDialog != null) {
            setFixedSize();
        }
    }
}
