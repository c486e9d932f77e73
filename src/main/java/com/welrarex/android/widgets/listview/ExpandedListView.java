/*
 * ListView that sets its own height to fit every row, recalculated during drawing whenever the
 * item count changes.
 */
package com.welrarex.android.widgets.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView extends ListView {
    /**
     * Item count at the last resize. Starting at 0 means an empty list never triggers one.
     */
    private int old_count = 0;

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCount() != old_count) {
            old_count = getCount();
            int totalHeight = 0;

            int desiredWidth = MeasureSpec.makeMeasureSpec(getWidth(),
                    MeasureSpec.AT_MOST);
            for (int i = 0; i < getCount(); i++) {
                // Each row is built fresh from the adapter without a recycled view, then measured
                // with unbounded height to get its natural size.
                View listItem = getAdapter().getView(i, null, this);
                listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            // Dividers sit only between rows, so n rows add n - 1 divider heights. For example,
            // three rows of 50 with a divider of 2 give 154.
            params.height = totalHeight
                    + (getDividerHeight() * Math.max(0, getCount() - 1));
            setLayoutParams(params);
            requestLayout();
        }
        super.onDraw(canvas);
    }
}
