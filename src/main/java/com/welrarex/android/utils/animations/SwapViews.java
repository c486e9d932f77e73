/*
 * Hides one of two layouts, shows the other and gives it focus. It then turns the shown layout
 * from edge-on to flat over 500 ms, slowing down as it ends. mIsFirstView picks which way the swap
 * goes.
 */
package com.welrarex.android.utils.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public final class SwapViews implements Runnable {
	private boolean mIsFirstView;

	LinearLayout image1, image2;

	public SwapViews(boolean isFirstView, LinearLayout image1, LinearLayout image2) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void run() {
		// The pivot is taken from image1's size for either layout. For example, a 200 by 100
		// layout gives a centre of (100, 50).
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;
		Animation rotation;

		if (mIsFirstView) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();

			rotation = new Flip3DAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			image1.requestFocus();

			rotation = new Flip3DAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(500);
		// Keeps the final 0-degree frame applied after the animation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (mIsFirstView) {
			image2.startAnimation(rotation);
		} else {
			image1.startAnimation(rotation);
		}
	}
}
