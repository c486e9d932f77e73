/*
 * A ProgressBar whose indeterminate drawable is tinted at construction: blue when VClubHelper
 * reports a logged-in session, purple otherwise. All three constructors run the same init after
 * super.
 */
package com.welrarex.android.widgets.progressbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.VClubHelper;

public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The check runs once per instance, so a later login change affects only progress bars
		// created afterwards. SRC_IN keeps the drawable's shape and alpha but replaces its color.
		if(VClubHelper.isVClubLoggedIn()){
			getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.welrarex_blue), PorterDuff.Mode.SRC_IN);
		}else{
			getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.welrarex_purple), PorterDuff.Mode.SRC_IN);
		}
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
}
