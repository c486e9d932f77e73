/*
 * Paints one square of a month grid onto a Canvas and answers tap hit tests against its bounds.
 * The constructor chooses the background, text and price colours and a typeface from four states:
 * weekday title, checked, selectable day and disabled day. draw then fills the background, adds
 * the day number and an optional price for same-month cells, and ends with a bottom divider. It
 * reuses one Paint, and each step resets that Paint before drawing.
 */
package com.welrarex.android.widgets.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.utils.fonts.TypefaceProvider;

import java.util.Calendar;

public class CalendarCell {
    protected Rect mBound; /// bounding dimensions
    private Calendar mCalendar; /// current calendar state date
    protected String mText;
    private boolean isSelectable;
    private boolean isTitle;
    private boolean isCurrentChecked;
    private boolean isSameMonth;
    /**
     * Paint parameters
     */
    private int mColorBg;
    private int mColorDivider;
    private int mColorPrice;
    private int mColorText;
    private float mDividerHeight;
    private Typeface mTypeface; /// Current defined typeface
    private float mTextSize;
    private float mPriceTextSize;
    protected Paint mPaint;

    /**
     * The mPriceText initializer runs before this body, so aPrice always replaces its default,
     * even when aPrice is null or empty.
     */
    public CalendarCell(Context context, Calendar aCalendar, String aText, String aPrice, Rect aBound,
            boolean isSelectable, boolean isTitle, boolean isCurrentChecked, boolean isSameMonth) {
        mCalendar = aCalendar;
        mText = aText;
        mBound = aBound;
        this.isSelectable = isSelectable;
        this.isTitle = isTitle;
        this.isCurrentChecked = isCurrentChecked;
        this.isSameMonth = isSameMonth;
        mPriceText = aPrice;

        Resources resources = context.getResources();
        mTextSize = resources.getDimension(R.dimen.cell_title_size);
        mPriceTextSize = resources.getDimension(R.dimen.cell_price_size);
        if (isTitle) {
            mColorBg = ContextCompat.getColor(context, R.color.window_bg);
            mTypeface = TypefaceProvider.getTypeFace(context, "avenir_book.ttf");
            mColorText = ContextCompat.getColor(context, R.color.text_gray);
        } else {
            // A checked cell gets white text and price on one of two accent backgrounds. The
            // choice comes from VClubHelper.isVClubLoggedIn() at construction time.
            if (isCurrentChecked) {
                if (VClubHelper.isVClubLoggedIn())
                    mColorBg = ContextCompat.getColor(context, R.color.welrarex_blue);
                else
                    mColorBg = ContextCompat.getColor(context, R.color.welrarex_purple);
                mTypeface = TypefaceProvider.getTypeFace(context, "avenir_medium.ttf");
                mColorText = ContextCompat.getColor(context, R.color.welrarex_white);
                mColorPrice = ContextCompat.getColor(context, R.color.welrarex_white);
            } else {
                mColorBg = ContextCompat.getColor(context, R.color.welrarex_white);
                mTypeface = TypefaceProvider.getTypeFace(context, "avenir_medium.ttf");

                // Unchecked cells share a white background; only the text and price colours tell
                // selectable days from disabled ones.
                if (isSelectable) {
                    mColorText = ContextCompat.getColor(context, R.color.text_gray_dark);
                    mColorPrice = ContextCompat.getColor(context, R.color.welrarex_purple);
                } else {
                    mColorText = ContextCompat.getColor(context, R.color.text_gray_light);
                    mColorPrice = ContextCompat.getColor(context, R.color.text_gray_light);
                }
            }
        }

        mColorDivider = context.getResources().getColor(R.color.standard_divider);
        mDividerHeight = resources.getDimension(R.dimen.cell_divider_height);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /// Date and price info parameters
    protected String mPriceText = "$1234";

    public Calendar getDate() {
        return mCalendar;
    }
    private int dx;
    private int dy;

    protected void draw(Canvas canvas) {
        /**
         * Colocar BackGround color
         */
        mPaint.setColor(mColorBg);
        // A checked cell is inset on each side by a fifteenth of its height and drawn with 10px
        // corner radii. For a 149px cell the inset is 9px, which leaves a 131px rounded square.
        if (isCurrentChecked) {
            int margin = (mBound.bottom - mBound.top) / 15;
            canvas.drawRoundRect(new RectF(mBound.left+margin, mBound.top+margin, mBound.right-margin, mBound.bottom-margin), 10, 10, mPaint);
        } else {
            canvas.drawRect(mBound.left, mBound.top, mBound.right, mBound.bottom, mPaint);
        }

        if(isTitle) {
            mPaint.setTypeface(mTypeface); /// set typeface
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mColorText);
            // The text is centred horizontally. Ascent is negative, so dy is negative, and
            // subtracting it moves the baseline down until the glyphs sit midway; the text then
            // goes 2px lower.
            dx = (int)mPaint.measureText(mText) /2;
            dy = (int)(mPaint.ascent() + mPaint.descent())/2;
            canvas.drawText(mText, mBound.centerX() - dx, mBound.centerY() - dy + 2, mPaint);
        } else if(isSameMonth) {
            /**
             * draw date text
             */
            mPaint.setTypeface(mTypeface); /// set typeface
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mColorText);
            // Day numbers are offset from centre: the text's left edge sits a seventh of its width
            // left of centerX. Here dy is positive, which raises the baseline above centre. With
            // ascent -30 and descent 8, dy is 11, so the number sits 11px high and leaves room for
            // the price.
            dx = (int) mPaint.measureText(mText) / 7;
            dy = (int) (mPaint.ascent() + mPaint.descent()) / -2;
            canvas.drawText(mText, mBound.centerX()-dx, mBound.centerY()-dy, mPaint);
            /**
             * draw price text
             */
            if (!TextUtils.isEmpty(mPriceText)) {
                mPaint.setTypeface(mTypeface);
                mPaint.setColor(mColorPrice);
                mPaint.setTextSize(mPriceTextSize);
                dx = (int) mPaint.measureText(mPriceText) / 2;
                // The cast applies before the multiply. With ascent -15 and descent 4, dy is -33,
                // so the price baseline lands 33px below centre.
                dy = (int) (mPaint.ascent() + mPaint.descent()) * 3;
                canvas.drawText(mPriceText, mBound.centerX() - dx, mBound.centerY() - dy, mPaint);
            }
        }

        /**
         * draw dividers
         */
        mPaint.setColor(mColorDivider);
        // Every cell, titles included, ends with a line along its bottom edge.
        mPaint.setStrokeWidth(mDividerHeight);
        canvas.drawLine(mBound.right, mBound.bottom, mBound.left, mBound.bottom, mPaint);

    }

    public Rect getBound() {
        return mBound;
    }

    public boolean getIsSelectable() {
        return isSelectable;
    }

    /**
     * Title cells hold weekday names, so this gives 0 for them instead of throwing.
     */
    public int getDayOfMonth() {
        if (isNumberical(mText))
            return Integer.parseInt(mText);
        else
            return 0;
    }

    public boolean hitTest(int aX, int aY) {
        return mBound.contains(aX, aY);
    }

    /**
     * Returns true only when Integer.parseInt accepts the whole string: "12" passes, while null,
     * "" and "12a" give false.
     */
    public boolean isNumberical(String aInput) {
        boolean ret = true;
        try {
            Integer.parseInt(aInput);
        } catch (NumberFormatException e) {
            ret = false;
        }
        return ret;
    }

    public String toString() {
        return mText+"("+mBound.toString()+")";
    }

}
