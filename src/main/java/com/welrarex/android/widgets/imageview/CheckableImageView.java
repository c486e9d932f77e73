/*
 * ImageView that keeps a checked flag and reports it to drawables as state_checked, so a
 * state-list drawable can show a checked look.
 */
package com.welrarex.android.widgets.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * Basic implementation of ImageView that implements Checkable.
 */
public class CheckableImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean mChecked;

    public CheckableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // Requesting one extra slot leaves room in the array for the checked state to be merged
        // in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(final boolean checked) {
        // An unchanged value returns early and skips a redundant refresh. A real change calls
        // refreshDrawableState, which rebuilds the state through onCreateDrawableState.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
