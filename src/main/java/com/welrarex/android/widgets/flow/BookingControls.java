/*
 * Inflates a bar with a previous and a next button into itself and sets each button's starting
 * enabled and shown state from XML attributes. Callers can then change each button's text, enabled
 * state, visibility and click handler at run time. When VClubHelper reports a login, the next
 * button gets its alternate background before the attributes are read.
 */
package com.welrarex.android.widgets.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.VClubHelper;

public class BookingControls extends LinearLayout {

    private TextView mBtnNext;
    private View mSpace;
    private TextView mBtnPrevious;

    public BookingControls(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
        LayoutInflater.from(pContext).inflate(R.layout.booking_controls, this);
        // If user is logged in as VClub, use the blue background for the "next" button
        if (VClubHelper.isVClubLoggedIn()) {
            TextView nextButton = this.findViewById(R.id.btn_next);
            nextButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.btn_blue_selector,
                    null));
        }

        TypedArray a = pContext.obtainStyledAttributes(attrs, R.styleable.BookingControls, 0, 0);

        // Each flag is read by index into the BookingControls styleable array and defaults to true
        // when the attribute is absent, so a bare tag shows both buttons enabled; the array is
        // recycled only after all four reads.
        boolean showPrev = a.getBoolean(3, true);
        boolean enabledPrev = a.getBoolean(2, true);
        boolean enabledNext = a.getBoolean(1, true);
        boolean showNext = a.getBoolean(0, true);

        mBtnPrevious = (TextView) findViewById(R.id.btn_previous);
        mBtnPrevious.setEnabled(enabledPrev);
        mBtnPrevious.setVisibility(showPrev ? VISIBLE : GONE);

        mBtnNext = (TextView) findViewById(R.id.btn_next);
        mBtnNext.setEnabled(enabledNext);
        mBtnNext.setVisibility(showNext ? VISIBLE : GONE);

        // The spacer is looked up here but keeps its inflated visibility; only setPrevVisible
        // changes it.
        mSpace = findViewById(R.id.control_space);
        a.recycle();
    }

    public void setNextEnabled(boolean isEnabled) {
        mBtnNext.setEnabled(isEnabled);
    }

    public void setNextText(String text) {
        mBtnNext.setText(text);
    }

    public void setNextVisible(boolean visible) {
        mBtnNext.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnNextClickListener(OnClickListener pClickListener) {
        mBtnNext.setOnClickListener(pClickListener);
    }

    public void setOnPrevClickListener(OnClickListener pClickListener) {
        mBtnPrevious.setOnClickListener(pClickListener);
    }

    public void setPrevEnabled(boolean isEnabled) {
        mBtnPrevious.setEnabled(isEnabled);
    }

    public void setPrevText(String text) {
        mBtnPrevious.setText(text);
    }

    /**
     * The spacer follows the previous button's visibility, so hiding that button also removes the
     * spacer; setNextVisible leaves the spacer alone.
     */
    public void setPrevVisible(boolean visible) {
        mBtnPrevious.setVisibility(visible ? VISIBLE : GONE);
        mSpace.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Overload that takes a string resource id instead of literal text.
     */
    public void setNextText(@StringRes int stringResource) {
        mBtnNext.setText(stringResource);
    }

    public void setPrevText(@StringRes int stringResource) {
        mBtnPrevious.setText(stringResource);
    }
}
