/*
 * Sizes a LinearLayout from the display rather than from its parent alone. The screen size is read
 * once per instance, in the constructor. onMeasure then swaps in the screen width and clamps the
 * height before handing both specs to LinearLayout.
 */
package com.pritarel.android.shared.widgets.boundedlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * LinearLayout measured with the screen width and a height capped at 80% of the screen height.
 */
public class BoundedLinearLayout extends LinearLayout {

    private int boundWidth;
    private int boundHeight;

    public BoundedLinearLayout(Context context) {
        super(context);
        getScreenSize();
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getScreenSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // width
        int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // The parent's mode is kept but its size is discarded, so an EXACTLY spec becomes exactly
        // the screen width.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundWidth, measureSpecMode);

        // height
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only larger heights are replaced, and the parent's mode is kept. With a 1000px screen
        // the bound is 800, so AT_MOST 1200 becomes AT_MOST 800 while AT_MOST 600 passes through
        // unchanged.
        if (measuredHeight > boundHeight) {
            measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundHeight, measureSpecMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void getScreenSize() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenPoint = new Point();

        display.getSize(screenPoint);
        boundWidth = screenPoint.x;
        // The cast truncates, so a 1001px screen gives a bound of 800 rather than 800.8.
        boundHeight = (int) (screenPoint.y * 0.8);
    }

}
