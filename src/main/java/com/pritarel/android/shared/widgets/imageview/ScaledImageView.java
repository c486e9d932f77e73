/*
 * Sizes this image view to the full width of the default display and a height of 0.5625 times that
 * width, ignoring the measure specs from its parent.
 */
package com.pritarel.android.shared.widgets.imageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

	public ScaledImageView(Context context) {
		super(context);
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The context must be an Activity for this cast to succeed, because only an Activity
		// supplies the window manager here.
		WindowManager wm = ((Activity) getContext()).getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Full screen width, height at a 16:9 ratio
		double ratio = 0.5625;
		// Example: a display 1080 pixels wide gives 1080 * 0.5625 = 607.5, and intValue truncates
		// it to 607.
		double height = size.x * ratio;
		int h = Double.valueOf(height).intValue();
		setMeasuredDimension(size.x, h);
	}

}
