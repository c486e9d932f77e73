/*
 * Stand-in for the StickyNestedScrollView library view (me.didik.component), which no registry
 * serves: a plain NestedScrollView that takes the shadow height it is given. Children tagged
 * sticky do not stick.
 */
package me.didik.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class StickyNestedScrollView extends NestedScrollView {
    private int shadowHeight;

    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height is kept, but no shadow is drawn, unlike the library.
     */
    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }
}
