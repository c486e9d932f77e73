/*
 * Custom view that draws a translucent light-grey strip with text labels spaced on a grid of unit
 * cells. setUnitSize creates the paint and derives the padding from the cell size, so it must run
 * before the first onDraw. setContent only stores the list and does not invalidate, so the caller
 * must trigger the redraw.
 */
package com.welrarex.android.dialog.seatpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.welrarex.android.R;

import java.util.List;

public class SeatPickerNavHeader extends View {
	
	private TextPaint mTextPaint;
	private float mTextSize;
	
	private float HEIGHT_PADDING = 20;
	private float SIDE_PADDING = 25;
	private float mUnitSize;
	
	private List<SeatSelector.HeaderObject> items;

	public SeatPickerNavHeader(Context context) {
		super(context);
	}
	
	public SeatPickerNavHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatPickerNavHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		c.drawARGB(200, 245, 245, 245);
		
		if (items != null) {
			for (SeatSelector.HeaderObject header : items) {
				// Example with unitSize 30: a header with x 2 is drawn at 30 + 30 * 2 = 90 pixels
				// from the left, on a baseline 20 pixels down.
				c.drawText(header.indicator, SIDE_PADDING + (mUnitSize * header.x), HEIGHT_PADDING, mTextPaint);
			}
		}
	}
	
	public void setContent(List<SeatSelector.HeaderObject> items) {
		this.items = items;
	}
	
	public void setUnitSize(float unitSize) {
		mTextPaint = new TextPaint();
		
		mTextSize = getResources().getDimension(R.dimen.seat_header_text_size);
		
		mTextPaint.setColor(getResources().getColor(R.color.text_gray_dark));
		mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        
        mUnitSize = unitSize;
        
        // Two thirds of a unit, e.g. 20 for a unit of 30.
        HEIGHT_PADDING = (unitSize / 3) + (unitSize / 3);
        SIDE_PADDING = (unitSize);
	}

}
