package com.welrarex.android.widgets.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * An ExpandableLayout is a layout that can expand and collapse its inner layout along vertical direction.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private ValueAnimator mExpandAnimator;
    private ValueAnimator mCollapseAnimator;
    private ExpandableRelativeLayout mLayout;
    private boolean isHide = false;


    /**
     * Instantiates a new Expandable relative layout.
     *
     * @param context the context
     */
    public ExpandableRelativeLayout(Context context) {
        super(context);
        initAnimators();
    }

    /**
     * Instantiates a new Expandable relative layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    /**
     * Instantiates a new Expandable relative layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    /**
     * Init animators.
     */
    private void initAnimators() {
        // All constructors funnel here, so the inner listener can always reach this view through
        // the field.
        mLayout = this;
        // Heights are captured on the first pre-draw, after the first layout pass; until then both
        // animators are null and expand does nothing.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the capture runs once, with the height from the first layout
                // only.
                mLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // A collapse requested before the first draw is only recorded, and is applied here
                // by hiding the view once.
                if (isHide) {
                    mLayout.setVisibility(View.GONE);
                    isHide = false;
                }
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // The measure pass uses unbounded specs, but the height read next is getHeight,
                // the size from the last layout.
                measure(widthSpec, heightSpec);
                int allHeight = mLayout.getHeight();
                // Both animators reuse this one height, so later content changes are not reflected
                // in the expanded size.
                mExpandAnimator = slideAnimator(0, allHeight);
                mCollapseAnimator = slideAnimator(allHeight, 0);
                return true;
            }
        });
    }

    /**
     * Slide animator value animator.
     *
     * @param start the start
     * @param end   the end
     * @return the value animator
     */
    private ValueAnimator slideAnimator(int start, int end) {

        // Each frame writes the animated value into the layout height, forcing a relayout per
        // frame.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
                layoutParams.height = value;
                mLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Collapse.
     */
    public void collapse() {
        if (mCollapseAnimator != null) {
            // A new listener is added on every call and none are removed, so repeated collapses
            // stack listeners that all hide the view at the end.
            mCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mLayout.setVisibility(View.GONE);
                }
            });
            mCollapseAnimator.start();
        } else {
            // Deferred until the first pre-draw, where the view is set to GONE without animation.
            isHide = true;
        }
    }

    /**
     * Expand.
     */
    public void expand() {
        if (mExpandAnimator != null) {
            // Collapse listeners are re-added on every collapse call, so they can be dropped here
            // to keep a stopped collapse from hiding the view.
            mCollapseAnimator.removeAllListeners();
            mCollapseAnimator.cancel();
            // The view is made visible at animation start so the growing height is seen; listeners
            // stack on each call as in collapse.
            mExpandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mLayout.setVisibility(View.VISIBLE);
                }
            });
            mExpandAnimator.start();
        }
    }
}
