/*
 * Holds two flags, set once in the constructor and never changed, telling whether cats and dogs
 * are allowed; isCatAvailable and isDogAvailable read them back.
 */
package com.welrarex.android.models.booking;

public class ValidationSeat {

    private boolean mCatAllowed;
    private boolean mDogAllowed;

    public ValidationSeat(boolean catAllowed, boolean dogAllowed) {
        mCatAllowed = catAllowed;
        mDogAllowed = dogAllowed;
    }

    public boolean isCatAvailable() {
        return mCatAllowed;
    }

    public boolean isDogAvailable() {
        return mDogAllowed;
    }
}
