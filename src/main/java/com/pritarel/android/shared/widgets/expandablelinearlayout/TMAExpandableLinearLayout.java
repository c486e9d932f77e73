/*
 * Shows and hides a LinearLayout by animating its height, in two ways. collapse and expand run a
 * view Animation that rewrites the layout params height on each frame, toggle visibility at the
 * ends, and take longer for taller content. initAnimators, run from every constructor, reads the
 * isInitShow attribute and waits for the first pre-draw to build ValueAnimators from the laid-out
 * height. expandShort replays the expand animator quickly. The scroll view and end listener from
 * the setters are only used by expandShort's callbacks.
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
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pritarel.android.shared.R;

public class TMAExpandableLinearLayout extends LinearLayout {

    public interface OnExpandAnimationEndListener {
        void onExpandAnimationEnd();
    }

    //animators
    protected ValueAnimator mExpandAnimator;
    protected ValueAnimator mCollapseAnimator;

    /**
     * Always this instance, set at the start of initAnimators; the animator callbacks read and
     * resize the view through it.
     */
    protected TMAExpandableLinearLayout mLayout;
    /**
     * Read from the ExpandPanel isInitShow attribute; when false, the view is set GONE on the
     * first pre-draw.
     */
    private boolean isInitShow = false;
    private OnExpandAnimationEndListener mExpandAnimationEndListener;
    private ScrollView mScrollView;

    public void collapse() {
        // Shrinks from the current measured height to zero. With 300px at density 2 the run lasts
        // 300 ms, and halfway through the height is 150px.
        final int initialHeight = getMeasuredHeight();
        final TMAExpandableLinearLayout mDynamicLayout = this;
      Animation animation = new Animation()
      {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
              if(interpolatedTime == 1){
                  mDynamicLayout.setVisibility(View.GONE);
              }else{
                  mDynamicLayout.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                  mDynamicLayout.requestLayout();
              }
          }

          @Override
          public boolean willChangeBounds() {
              return true;
          }
      };


      int speed = (int) (initialHeight / getContext().getResources().getDisplayMetrics().density);
      animation.setDuration(speed * 2);
      this.startAnimation(animation);
    }

    public void expand() {
        // Measures at the parent's content width with an unbounded height, so content that wraps
        // with width is measured at the width it will be shown at.
        final View parent = (View) getParent();
        measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft()
                        - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        final int targetHeight = getMeasuredHeight();

        final TMAExpandableLinearLayout mDynamicLayout = this;

        // Without this, a view left at WRAP_CONTENT by an earlier expand would lay out at full
        // height as soon as it becomes visible.
        mDynamicLayout.getLayoutParams().height = 1;
        mDynamicLayout.setVisibility(View.VISIBLE);
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so the view keeps following its content
                // afterwards. With a 400px target at density 2 the run lasts 400 ms.
                mDynamicLayout.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                mDynamicLayout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration of 2ms per dp of height
        int speed = (int) (targetHeight / getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(speed*2);
        this.startAnimation(animation);
    }

    /**
     * Does nothing until the first pre-draw has built mExpandAnimator. Runs it for 10 ms, and the
     * end callback restores the 400 ms default for later runs.
     */
    public void expandShort() {
        if (mExpandAnimator != null) {
            mExpandAnimator.setDuration(10);
            // Earlier listeners are removed first, so the end callback fires once per run.
            mExpandAnimator.removeAllListeners();
            // Only animator listeners are cleared, not the update listener from slideAnimator, so
            // the height still follows the animated value.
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

                    mExpandAnimator.setDuration(400);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view is made visible at the start because the first pre-draw may have
                    // set it GONE.
                    mLayout.setVisibility(View.VISIBLE);

                    if (mScrollView != null) {
                        // The scroll bar stays off for the run and is turned back on in the end
                        // callback.
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                }
            });

            mExpandAnimator.start();
        }
    }

    protected void initAnimators(Context context, AttributeSet attrs) {

        mLayout = this;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.ExpandPanel, 0, 0);
            if (array != null) {
                isInitShow = array.getBoolean(R.styleable.ExpandPanel_isInitShow, false);
                array.recycle();
            }
        }

        // The height is only known after layout, so the animators are built on the first pre-draw.
        // The listener removes itself so this happens once.
        ViewTreeObserver vto = mLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!isInitShow) {
                            mLayout.setVisibility(View.GONE);
                        }
                        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);

                        mLayout.measure(widthSpec, heightSpec);
                        // getHeight returns the size from the last layout pass, not from the
                        // unspecified measure just above. A view set GONE a moment earlier still
                        // reports its laid-out height here.
                        int height = mLayout.getHeight();

                        // Expand goes from 0 to that height and collapse goes back, each for 400
                        // ms.
                        mExpandAnimator = slideAnimator(0, height);
                        mCollapseAnimator = slideAnimator(height, 0);

                        return true;
                    }
                });
    }

    public void setOnExpandAnimationEndListener(OnExpandAnimationEndListener expandAnimationEndListener) {
        this.mExpandAnimationEndListener = expandAnimationEndListener;
    }

    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }


    /**
     * Builds a 400 ms int animator. Each step writes the value into the layout params height and
     * sets the params back, which requests a new layout.
     */
    protected ValueAnimator slideAnimator(int start, int end) {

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

    public TMAExpandableLinearLayout(Context context) {
        super(context);
        initAnimators(context, null);
    }

    public TMAExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators(context, attrs);
    }

    public TMAExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators(context, attrs);
    }

}
