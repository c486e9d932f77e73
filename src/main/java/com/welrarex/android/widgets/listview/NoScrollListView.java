/*
 * Changes how the list measures its height so it reports room for all rows at once. It uses the
 * first row's laid-out height when a child exists, and otherwise a per-row height taken from an
 * unbounded measure pass.
 */
package com.welrarex.android.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List View that does not allow scrolling and is appropriate to be included into a scrollview.
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With an unspecified height, ListView measures to one row plus padding and two fading
        // edges. Removing those leaves the per-row height used in the first estimate.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int maxHeight = this.getMeasuredHeight() -
                (this.getListPaddingTop()
                        + this.getListPaddingBottom()
                        + (this.getVerticalFadingEdgeLength() * 2));
        int notExpandedHeight = this.getListPaddingTop()
                + this.getListPaddingBottom()
                + (this.getCount() * maxHeight)
                + (this.getDividerHeight() * Math.max(0, this.getCount() - 1));

        int expandedHeight = 0;
        // Once rows are laid out, the first child's height times the count replaces that estimate,
        // treating every row as that tall. For example, 4 rows of 60 with a divider of 1 and
        // padding totalling 8 give 8 + 240 + 3 = 251.
        if (this.getChildAt(0) != null) {
            int height = this.getChildAt(0).getHeight();
            expandedHeight = this.getCount() * height;
        }

        if (expandedHeight != 0) {
            notExpandedHeight = this.getListPaddingTop()
                    + this.getListPaddingBottom()
                    + expandedHeight
                    + ((this.getCount() - 1) * this.getDividerHeight());
        }

        this.setMeasuredDimension(this.getMeasuredWidth(), notExpandedHeight);
    }
}
