/*
 * Rotates randomly chosen promotion images, or destination images when there are no promotions,
 * through two layouts, with a 1.2-second fade and a pause of flipspeed milliseconds between
 * changes. Each run picks an entry and asks Picasso to load its image into the shared ImageTarget.
 * onBitmapLoaded puts the image and caption into the slot named by mNextImage and animates the
 * second layout. onAnimationEnd then flips that slot and posts the next run. Handlers are created
 * inside these methods, so they must run on a thread with a Looper, such as the main thread.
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
import com.welrarex.android.dao.content.PromotionDAO;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.models.json.Promotion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomImageFlipper implements Runnable, AnimationListener {

	private Context mContext;

	private ImageTarget mImageTarget;

	/**
	 * Index 0 and 1 are the two slots. Only index 1 is ever animated or hidden, so index 0 stays
	 * shown and the state of index 1 decides which image is seen.
	 */
	private List<RelativeLayout> mViews;

	private List<Promotion> mPromotions;
	private List<Destination> mDestinations;
	private List<ImageView> mImageViews;
	private List<TextView> mTitles;

	private TextView mTitleOne, mTitleTwo;

	private boolean quit = false;

	private long flipspeed = 8000;

	private Random mRandom = new Random();

	private int mCurrentPromo = 0;
	private int mCurrentDestination = 0;

	/**
	 * Slot (0 or 1) that the next loaded image is written into; it is toggled after every finished
	 * animation.
	 */
	private int mNextImage = 0;

	private Animation fadeIn;
	private Animation fadeOut;

	/**
	 * Set once in the constructor: true when promotions exist. Otherwise destinations are loaded
	 * and used for the object's whole life.
	 */
	private boolean mPromos = true;

	public CustomImageFlipper(final Context context, RelativeLayout view1, RelativeLayout view2) {

		mContext = context;

		mViews = new ArrayList<RelativeLayout>();
		mViews.add(view1);
		mViews.add(view2);

		mPromotions = PromotionDAO.getAllPromotions();

		if (mPromotions == null || mPromotions.size() == 0) {
			mPromos = false;
			mDestinations = DestinationDAO.getAllDestinations();
		}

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

		mTitleOne = (TextView) mViews.get(0).findViewById(R.id.home_image_text_one);
		mTitleTwo = (TextView) mViews.get(1).findViewById(R.id.home_image_text_two);

		mImageViews.add(promo1);
		mImageViews.add(promo2);

		mTitles.add(mTitleOne);
		mTitles.add(mTitleTwo);
	}

	public int getCurrentDestination() {
		return mCurrentDestination;
	}

	public int getCurrentPromo() {

		// Returns -1 in destination mode or when the chosen entry is null, so callers can tell
		// that no promotion is shown.
		if (mPromotions != null && !mPromotions.isEmpty() && mPromotions.get(mCurrentPromo) != null)
			return mCurrentPromo;

		return -1;
	}

	public boolean isFlippingPromos() {
		return mPromos;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The fade does not persist once the animation ends, so visibility fixes the end state:
		// after a fade-in (slot 1) the second layout stays visible, and after a fade-out (slot 0)
		// it is hidden.
		if (mNextImage == 1)
			mViews.get(mNextImage).setVisibility(View.VISIBLE);
		else
			mViews.get(1).setVisibility(View.INVISIBLE);

		if (mNextImage == 0)
			mNextImage = 1;
		else
			mNextImage = 0;

		// The next cycle is scheduled here after an animation; onBitmapFailed schedules it when an
		// image fails to load.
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

		// A stop request swallows one pending run and is then cleared, so a later startFlipping
		// can resume.
		if (quit == true) {

			quit = false;
			return;
		}

		if (mPromos) {

			if (mPromotions == null || mPromotions.size() == 0) {

				// Retries every 200 ms, at most 20 times over the object's life because tries is
				// only ever incremented, which is about 4 seconds in total.
				if (tries < 20) {
					final Handler handler = new Handler();
					handler.postDelayed(this, 200);
					tries++;
				}

				return;
			}

			// nextInt(size) yields 0 to size-1 independently each time, so the same entry can be
			// picked twice in a row.
			mCurrentPromo = mRandom.nextInt(mPromotions.size());

			if (mPromotions.get(mCurrentPromo) != null) {
				Picasso.get().load(mPromotions.get(mCurrentPromo).imageURL).noFade().into(mImageTarget);
			}

		} else {

			// This retry has no cap and repeats every 200 ms while the list stays empty.
			if (mDestinations == null || mDestinations.size() == 0) {
				final Handler handler = new Handler();
				handler.postDelayed(this, 200);
				return;
			}

			mCurrentDestination = mRandom.nextInt(mDestinations.size());

			if (mDestinations.get(mCurrentDestination) != null) {
				Picasso.get().load(mDestinations.get(mCurrentDestination).imageURL).noFade().into(mImageTarget);
			}
		}
	}

	/**
	 * Counts the empty-promotion retries made by run.
	 */
	int tries = 0;

	public void startFlipping(long flipspeed) {
		this.flipspeed = flipspeed;
		startFlipping();
	}

	public void stopFlipping() {
		quit = true;
	}

	/**
	 * Posts the first run at once; later runs come from onAnimationEnd or onBitmapFailed. Each
	 * call starts its own chain of runs.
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

			if (mPromos) {

				Promotion promo = mPromotions.get(mCurrentPromo);

				// Dividing 36 by scaledDensity and passing the result to setTextSize, which takes
				// sp, keeps the title at 36 pixels. For example, with scaledDensity 2.0, sp is 18,
				// and 18 sp × 2.0 gives 36 px.
				float fontSize = 36;
				float sp = fontSize / mContext.getResources().getDisplayMetrics().scaledDensity;
				String text = promo.promoText;

				mTitleOne.setBackgroundResource(R.drawable.home_header_bg_dark);
				mTitleTwo.setBackgroundResource(R.drawable.home_header_bg_dark);

				// Slot 0 fades the second layout out to uncover the new image in the first. Slot 1
				// fades the second layout in over it.
				if (mNextImage == 0) {
					mImageViews.get(0).setImageBitmap(bitmap);
					mTitles.get(0).setText(text);
					mTitles.get(0).setVisibility(View.VISIBLE);

					mTitles.get(0).setTextSize(sp);

					mViews.get(1).startAnimation(fadeOut);
				} else {
					mImageViews.get(1).setImageBitmap(bitmap);
					mTitles.get(1).setText(text);
					mTitles.get(1).setVisibility(View.VISIBLE);

					mTitles.get(1).setTextSize(sp);

					mViews.get(1).startAnimation(fadeIn);
				}

			} else {

				// The caption is the station name for the entry chosen by the last run, then ", "
				// and its country code.
				String text = StationDAO
						.getName(mDestinations.get(getCurrentDestination()).stationCode) + ", " + mDestinations.get(getCurrentDestination()).countryCode;

				if (mNextImage == 0) {

					mImageViews.get(0).setImageBitmap(bitmap);
					mTitles.get(0).setText(text);
					mTitles.get(0).setVisibility(View.VISIBLE);

					mViews.get(1).startAnimation(fadeOut);
				} else {

					mImageViews.get(1).setImageBitmap(bitmap);
					mTitles.get(1).setText(text);
					mTitles.get(1).setVisibility(View.VISIBLE);

					mViews.get(1).startAnimation(fadeIn);
				}
			}
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			// A failed load never starts an animation, so the next run is posted here after the
			// same pause.
			final Handler handler = new Handler();
			handler.postDelayed(CustomImageFlipper.this, flipspeed);
		}
	}
}
