/*
 * Pins its own height to whatever height it has when it is first drawn. Both constructors call
 * init, which registers a one-shot pre-draw listener if the tree observer is alive. That listener
 * removes itself, reads the current height, and swaps in LinearLayout params with MATCH_PARENT
 * width and that fixed pixel height. onLayout and onMeasure only pass through to LinearLayout.
 */
package com.welrarex.android.widgets.boundedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class ExactlySizeLinearLayout extends LinearLayout {

    public ExactlySizeLinearLayout(Context context) {
        super(context);
        init();
    }

    public ExactlySizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final ViewTreeObserver observer = getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = getHeight();
                    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
                    return true;
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
