/*
 * Freezes the layout's height at whatever it was first laid out to. A one-shot pre-draw listener,
 * registered at construction, replaces the layout params with a match-parent width and that fixed
 * pixel height.
 */
package com.pritarel.android.shared.widgets.boundedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class ExactlySizeLinearLayout extends LinearLayout {

    public ExactlySizeLinearLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        final ViewTreeObserver observer = getViewTreeObserver();
        // If the observer is no longer alive, no listener is added and the height is never fixed.
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing itself first makes this run only on the first frame.
                            getViewTreeObserver().removeOnPreDrawListener(this);

                            int height = getHeight();
                            // The new params carry only width and height, so any margins or weight
                            // set before are replaced. Setting them also requests a new layout.
                            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

                            // If onPreDraw returns false the current frame is canceled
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

    public ExactlySizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
