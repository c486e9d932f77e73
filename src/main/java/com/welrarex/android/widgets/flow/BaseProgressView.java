/*
 * Provides the shared parts of a tab-style progress bar for a state type T. A subclass supplies
 * the row of tabs, and this class adds a line whose width marks progress plus a thin divider.
 * Subclasses build tabs in initLayout and then call initLine, which records the display width in
 * screenWidth; moveIndicator can turn a state into a line width only after that. animateToState
 * and setStateWithoutAnimation both store the state, move the line, then update tab selection
 * through highlight.
 */
package com.welrarex.android.widgets.flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrarex.android.R;
import com.welrarex.android.models.Direction;

public abstract class BaseProgressView<T> extends LinearLayout implements View.OnClickListener {

  private T mState;
  protected View mLineView;
  protected View mBottomBorder;
  protected int screenWidth;
  protected OnProgressTabClickListener<T> mOnProgressTabClickListener;

  /**
   * Clicks are reported in two forms: a tab that stands for a step passes its state, while a back
   * or forward tab passes a Direction instead.
   */
  public interface OnProgressTabClickListener<T> {

    void onTabClicked(T tState);

    void onTabClicked(Direction pDirection);
  }

  public BaseProgressView(Context context) {
    super(context);
  }

  public BaseProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  protected abstract void initLayout(Context context);

  public abstract void onClick(View view);

  protected abstract void highlight(T tState);

  protected abstract void moveIndicator(T tState, boolean animation);

  public void setOnBookingTabClickListener(OnProgressTabClickListener<T> mOnProgressTabClickListener) {
    this.mOnProgressTabClickListener = mOnProgressTabClickListener;
  }

  /**
   * Moves the line with animation; highlight is applied right away, and setBookingIndicator
   * applies it again when the animation ends.
   */
  public void animateToState(T tState) {
    mState = tState;
    moveIndicator(tState, true);
    highlight(tState);
  }

  public void setStateWithoutAnimation(T tState) {
    mState = tState;
    moveIndicator(tState, false);
    highlight(tState);
  }

  public void initLine(Context context) {
    mLineView = LayoutInflater.from(context).inflate(R.layout.booking_progress_line, null);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // The line height is 5 density-independent pixels converted to pixels, so density 2.0 gives 10
    // px; the int cast drops any fraction.
    addView(mLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * metrics.density)));
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // Width in pixels of the default display, the base for every indicator width computed by
    // subclasses; it stays 0 until this method has run.
    screenWidth = size.x;
    mBottomBorder = LayoutInflater.from(context).inflate(R.layout.layout_divider_horizontal, null);
    // Hairline divider of half a density-independent pixel
    addView(mBottomBorder,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5 * metrics.density)));
  }

  protected void setBookingIndicator(final T tState, int screenWidth, boolean animation) {
    if (animation) {
      // Starts from the line's current measured width, so a move continues from where the line is
      // now and may grow or shrink it; the parameter screenWidth here is the target width, not the
      // field of the same name.
      ValueAnimator valueAnimator = ValueAnimator.ofInt(mLineView.getMeasuredWidth(), screenWidth);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

          final int val = (Integer) animation.getAnimatedValue();
          ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
          layoutParams.width = val;
          mLineView.setLayoutParams(layoutParams);
        }
      });
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

          highlight(tState);
        }
      });
      valueAnimator.setDuration(getResources().getInteger(R.integer.anim_duration_tab));
      valueAnimator.start();
    } else {
      ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
      // Without animation the width is set in one step and highlight is not called again, since
      // both public state setters call it themselves.
      layoutParams.width = screenWidth;
      mLineView.setLayoutParams(layoutParams);
    }
  }
}
