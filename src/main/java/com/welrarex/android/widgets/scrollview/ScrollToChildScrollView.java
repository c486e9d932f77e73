/*
 * A ScrollView that can report how far down a nested descendant sits. scrollToDeepChild walks from
 * the view up through its parents and returns the summed vertical offset, which a caller can pass
 * to a scroll method.
 */
package com.welrarex.android.widgets.scrollview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ScrollToChildScrollView extends ScrollView {

	public ScrollToChildScrollView(Context context) {
		super(context);
    }

    public ScrollToChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollToChildScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Recursively adds each view's left and top, which are relative to its own parent, until it
     * reaches this ScrollView as the parent. Example: a view 40px into a container that sits 300px
     * into this view gives y = 340. The child must be a descendant of this view; otherwise the
     * cast fails once the walk reaches a parent that is not a ViewGroup.
     */
    private void getDeepChildOffset(final ViewParent mom, final View child, final Point accumulatedOffset) {
        final ViewGroup parent = (ViewGroup) mom;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parent == this) {
            return;
        }
        getDeepChildOffset(parent.getParent(), parent, accumulatedOffset);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Positions come from the last layout pass, so offsets are meaningful only after the hierarchy
     * has been laid out.
     */
    public int scrollToDeepChild(final View child) {
        Point accumulatedOffset = new Point();
        getDeepChildOffset(child.getParent(), child, accumulatedOffset);
        ViewParent parentView 	= child.getParent();
        ViewGroup parentGroup	= (ViewGroup) parentView;
        return accumulatedOffset.y;
    }
}
