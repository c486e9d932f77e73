/*
 * Animates a LinearLayout's height between a collapsed height, taken from the collapse_height
 * attribute, and its full laid-out height. Construction reads the attribute and registers a
 * one-shot pre-draw listener that builds both ValueAnimators after the first layout. expand and
 * collapse start those animators and do nothing before that point. Each run turns the attached
 * scroll view's vertical scroll bar off at the start and back on at the end, and expand also
 * notifies the end listener. Visibility is never changed here; only the height moves.
 */
package com.pritarel.android.shared.widgets.expandablelinearlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pritarel.android.shared.R;

public class TMAExpandableLinearLayoutFixedHeight extends LinearLayout {


    public interface OnExpandAnimationEndListener {
        void onExpandAnimationEnd();
    }
    //animators
    private ValueAnimator mExpandAnimator;
    private ValueAnimator mCollapseAnimator;
    protected TMAExpandableLinearLayoutFixedHeight mLayout;
    private OnExpandAnimationEndListener mExpandAnimationEndListener;
    private ScrollView mScrollView;
    /**
     * Pixel height of the collapsed state; 0 when the attribute is absent or no attrs are given.
     */
    private int collapseHeight;

    /**
     * There is no context-only constructor; both constructors go through initParent.
     */
    public TMAExpandableLinearLayoutFixedHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParent(context, attrs);
    }

    public TMAExpandableLinearLayoutFixedHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParent(context,attrs);
    }

    private void initParent(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.CollapseHeight, 0, 0);
            if (array != null) {
                collapseHeight = array.getDimensionPixelSize(R.styleable.CollapseHeight_collapse_height, 0);
                array.recycle();
            }
        }

        mLayout = this;

        mLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the animators are built once, from the first laid-out
                        // height.
                        mLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);

                        mLayout.measure(widthSpec, heightSpec);

                        // getHeight is the height from the last layout, not from the unspecified
                        // measure above. With collapse_height 48px and a laid-out height of 300px,
                        // expand runs from 48 to 300 and collapse from 300 to 48.
                        int height = mLayout.getHeight();

                        mExpandAnimator = slideAnimator(collapseHeight, height);
                        mCollapseAnimator = slideAnimator(height, collapseHeight);

                        return true;
                    }
                });
    }

    /**
     * Each step writes the animated int into the layout params height and sets the params back,
     * which requests a new layout. Every run lasts 400 ms.
     */
    private ValueAnimator slideAnimator(int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
                layoutParams.height = value;
                mLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public void collapse() {
        if (mCollapseAnimator != null) {
            mCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mScrollView != null) {
                        // Re-enabling is posted to the scroll view, so it runs after the end
                        // callback returns rather than inside it.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.setVerticalScrollBarEnabled(true);
                            }
                        });
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (mScrollView != null) {
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                }
            });

            mCollapseAnimator.start();
        }
    }

    /**
     * Like collapse, this only starts once the pre-draw listener has built the animator.
     */
    public void expand() {
        if (mExpandAnimator != null) {
            // Earlier listeners are removed first, so the end callback fires once per expand.
            mExpandAnimator.removeAllListeners();
            // The end callback notifies the listener set through setOnExpandAnimationEndListener,
            // then re-enables the scroll bar that the start callback turned off.
            mExpandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mExpandAnimationEndListener != null) {
                        mExpandAnimationEndListener.onExpandAnimationEnd();
                    }

                    if (mScrollView != null) {
                        mScrollView.setVerticalScrollBarEnabled(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (mScrollView != null) {
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                }
            });

            mExpandAnimator.start();
        }
    }

    public void setOnExpandAnimationEndListener(OnExpandAnimationEndListener expandAnimationEndListener) {
        this.mExpandAnimationEndListener = expandAnimationEndListener;
    }

    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }
}
