package com.welrarex.android.utils.animations;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Listens to the first half of a card flip (Flip3DAnimation turning the shown side edge-on) and,
 * when it ends, swaps the sides with SwapViews, which turns the other side in.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	/**
	 * Fixed at construction, so each flip needs a new listener with the side shown at that time.
	 */
	private boolean mCurrentView;

	/**
	 * image1 is the front side and image2 the back.
	 */
	LinearLayout image1, image2;

	/**
	 * currentView is true while image1 (the front) is the side shown.
	 */
	public DisplayNextView(boolean currentView, LinearLayout image1, LinearLayout image2) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Posted, so the swap runs after the animation has finished drawing its last frame.
		image1.post(new SwapViews(mCurrentView, image1, image2));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
