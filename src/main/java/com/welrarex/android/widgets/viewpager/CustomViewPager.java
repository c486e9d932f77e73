/*
 * A ViewPager that takes its height from one chosen page and ignores touch. Both touch hooks
 * return false, so swiping does not turn pages and pages change only when code sets them.
 */
package com.welrarex.android.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private View mCurrentView;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
        Sets the view whose measured height the ViewPager takes on the next layout pass.
     */
    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a view has been given, the pager measures itself in the normal way.
        if( mCurrentView == null )
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The view is measured with the pager's width and no height limit, which gives its natural
        // content height; that height is then forced on the pager with EXACTLY. For example, a
        // page measuring 320px makes the pager 320px tall.
        mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mCurrentView.getMeasuredHeight();
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height > 0 ? height : 0, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        return false;
    }
}
