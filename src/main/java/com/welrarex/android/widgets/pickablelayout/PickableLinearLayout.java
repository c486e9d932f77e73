/*
 * A LinearLayout with an extra "picked" drawable state that state-list drawables can react to.
 * setPickedState and togglePickedState change the flag, and refreshDrawableState makes the
 * framework call onCreateDrawableState again, which adds the state.
 */
package com.welrarex.android.widgets.pickablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welrarex.android.R;

public class PickableLinearLayout extends LinearLayout {
	private boolean isPicked;

	private static final int[] 	STATE_PICKED = {R.attr.state_picked};
	
	public PickableLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    if (isPicked) {
	        // One extra slot is requested so that mergeDrawableStates has room to append the
	        // picked attribute.
	        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	        mergeDrawableStates(drawableState, STATE_PICKED);
	        return drawableState;
	    } else {
	        return super.onCreateDrawableState(extraSpace);
	    }
	}

    public void setPickedState(	boolean b_selected )
	{
        // Refreshes only when the value actually changes; togglePickedState always changes it and
        // always refreshes.
        if (isPicked != b_selected) {
        	isPicked = b_selected;
            refreshDrawableState();
        }
	}
	
    public void togglePickedState()
	{
    	if( isPicked )
    	{
    		isPicked = false;
    	}
    	else
    	{
    		isPicked = true;
    	}
        refreshDrawableState();
	}
}
