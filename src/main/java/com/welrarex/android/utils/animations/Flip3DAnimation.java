/*
 * Rotates a view about its vertical axis from one angle to another, with the pivot at a given
 * centre point. Each frame it builds a perspective matrix from a Camera. initialize must run
 * before applyTransformation, because the Camera is only created there.
 */
package com.welrarex.android.utils.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {

	private Camera mCamera;
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;

	public Flip3DAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {

		// The angle is a straight blend of the two ends by interpolatedTime, which the
		// interpolator has already shaped. For example, from -90 to 0 at 0.5 gives -45 degrees.
		final float fromDegrees = mFromDegrees;
		// Compute Degrees
		float degrees = fromDegrees
				+ ((mToDegrees - mFromDegrees) * interpolatedTime);
		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;

		// Save and Translate Camera
		final Matrix matrix = transformation.getMatrix();

		// The same Camera is reused every frame, so save and restore stop rotations from adding up
		// across frames.
		camera.save();

		// Rotationales an Camera anwenden
		camera.rotateY(degrees);

		camera.getMatrix(matrix);
		camera.restore();

		// da die Camera immer in 0,0 ist, Matrixen anpassen
		matrix.preTranslate(-centerX, -centerY);
		// The Camera rotates about the origin. Shifting by minus the centre before and plus the
		// centre after moves the pivot to (centerX, centerY); without both shifts the view would
		// swing around its top-left corner.
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

}
