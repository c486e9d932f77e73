package com.welrarex.android.widgets.boundedlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Caps its size to the screen: width is always the full display width, height at most 80% of the
 * display height.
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

    /**
     * Runs once from the constructors, so the bounds do not follow a rotation or a display change
     * after creation.
     */
    private void getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();                                                       /// New point
        display.getSize(size);                                                          /// Get size of the display
        boundWidth = size.x;                                                            /// Width bound is the full display width
        boundHeight = (int) (size.y * 0.8);                                             /// Set the height value to the 80%
    }

    @Override
    protected void onMeasure(int width, int height) {
        int mWidthMode = MeasureSpec.getMode(width);                                     /// Mode captured
        // The parent's width size is dropped and replaced by the display width while its mode is
        // kept.
        int mWidth = MeasureSpec.makeMeasureSpec(boundWidth, mWidthMode);                 /// Make the measure of the new width

        int mHeightSize = MeasureSpec.getSize(height);                                   /// Height captured
        // Height is only shrunk, never grown; a smaller parent height passes through unchanged,
        // e.g. 2000px screen gives bound 1600, parent 1200 stays 1200.
        if (mHeightSize > boundHeight) {                                                 /// Checks if the captured value is higher that our limit if it so then we change it
            int mHeightMode = MeasureSpec.getMode(height);
            height = MeasureSpec.makeMeasureSpec(boundHeight, mHeightMode);
        }
        super.onMeasure(mWidth, height);
    }

}
