/*
 * Rotates randomly chosen destination images through two layouts, with a 1.2-second fade and a
 * pause of flipspeed milliseconds between changes. run picks an entry and has Picasso load its
 * image into ImageTarget. That target writes the image and a station-and-country caption into the
 * slot named by mNextImage, then fades the second layout. onAnimationEnd toggles the slot and
 * posts the next run. Handlers are created inside these methods, so calls need a Looper thread
 * such as the main thread.
 */
package com.welrarex.android.fragments.home.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.models.json.Destination;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomImageFlipperDestination implements Runnable, AnimationListener {

	private Context mContext;

	private ImageTarget mImageTarget;

	/**
	 * Only index 1 is ever animated or hidden, so index 0 stays shown beneath the decisions made
	 * on index 1.
	 */
	private List<RelativeLayout> mViews;

	private List<Destination> mDestinations;
	private List<ImageView> mImageViews;
	private List<TextView> mTitles;

	private boolean quit = false;

	private long flipspeed = 8000;

	private Random mRandom = new Random();

	private int mCurrentDestination = 0;

	/**
	 * Slot (0 or 1) that receives the next loaded image; toggled after every finished animation.
	 */
	private int mNextImage = 0;

	private Animation fadeIn;
	private Animation fadeOut;

	public CustomImageFlipperDestination(final Context context, RelativeLayout view1, RelativeLayout view2) {

		mContext = context;

		mViews = new ArrayList<RelativeLayout>();
		mViews.add(view1);
		mViews.add(view2);

		// Loaded only here. run retries but never reloads the list, so an empty list keeps the 200
		// ms retry going.
		mDestinations = DestinationDAO.getAllDestinations();

		fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(1200);
		fadeIn.setAnimationListener(this);

		fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(1200);
		fadeOut.setAnimationListener(this);
		
		mImageTarget = new ImageTarget();

		init();
	}

	private void init() {

		mImageViews = new ArrayList<ImageView>();
		mTitles = new ArrayList<TextView>();

		ImageView promo1 = (ImageView) mViews.get(0).findViewById(R.id.image_slide_image);
		ImageView promo2 = (ImageView) mViews.get(1).findViewById(R.id.image_slide_image_two);

		TextView mTitleOne = (TextView) mViews.get(0).findViewById(R.id.home_image_text_one);
		TextView mTitleTwo = (TextView) mViews.get(1).findViewById(R.id.home_image_text_two);

		mImageViews.add(promo1);
		mImageViews.add(promo2);

		mTitles.add(mTitleOne);
		mTitles.add(mTitleTwo);
	}

	public int getCurrentDestination() {
		return mCurrentDestination;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The fade does not persist once the animation ends, so visibility fixes the end state:
		// visible after a fade-in, hidden after a fade-out.
		if (mNextImage == 1)
			mViews.get(mNextImage).setVisibility(View.VISIBLE);
		else
			mViews.get(1).setVisibility(View.INVISIBLE);

		if (mNextImage == 0)
			mNextImage = 1;
		else
			mNextImage = 0;

		// The next cycle is queued here and after a failed load only, so a skipped load stops the
		// rotation.
		final Handler handler = new Handler();
		handler.postDelayed(this, flipspeed);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void run() {

		// A stop request swallows one pending run and is cleared, so startFlipping can resume
		// later.
		if (quit == true) {

			quit = false;
			return;
		}

		if (mDestinations == null || mDestinations.size() == 0) {
			final Handler handler = new Handler();
			handler.postDelayed(this, 200);
			return;
		}

		// Any index from 0 to size-1 can be chosen, repeats included.
		mCurrentDestination = mRandom.nextInt(mDestinations.size());

		if (mDestinations.get(mCurrentDestination) != null) {
			Picasso.get().load(mDestinations.get(mCurrentDestination).imageURL).noFade().into(mImageTarget);
		}
	}

	public void startFlipping(long flipspeed) {
		this.flipspeed = flipspeed;
		startFlipping();
	}

	public void stopFlipping() {
		quit = true;
	}

	/**
	 * Posts the first run at once. Each call starts its own chain, which continues through
	 * onAnimationEnd or onBitmapFailed.
	 */
	public void startFlipping() {
		Handler handler = new Handler();
		handler.post(this);
	}

	private class ImageTarget implements Target {

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {

			// Reads the entry chosen by the last run, for example a station name followed by ", "
			// and its country code.
			String text = StationDAO
					.getName(mDestinations.get(getCurrentDestination()).stationCode) + ", " + mDestinations.get(getCurrentDestination()).countryCode;

			if (mNextImage == 0) {

				mImageViews.get(0).setImageBitmap(bitmap);
				mTitles.get(0).setText(text);
				mTitles.get(0).setVisibility(View.VISIBLE);

				// Slot 0 fades the second layout out to uncover the first; slot 1 fades it in over
				// it.
				mViews.get(1).startAnimation(fadeOut);
			} else {

				mImageViews.get(1).setImageBitmap(bitmap);
				mTitles.get(1).setText(text);
				mTitles.get(1).setVisibility(View.VISIBLE);

				mViews.get(1).startAnimation(fadeIn);
			}
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			// No animation follows a failed load, so the next run is posted from here after the
			// usual pause.
			new Handler().postDelayed(CustomImageFlipperDestination.this, flipspeed);
		}
	}
}
