/*
 * Pages through promotion images given as strings that Picasso can load. instantiateItem inflates
 * a holder layout, starts an asynchronous image load that shows a placeholder until it finishes,
 * adds the layout to the container and returns that same layout as the page key. isViewFromObject
 * compares by identity and destroyItem removes that layout, so the returned object and the added
 * view must stay the same instance.
 */
package com.welrarex.android.fragments.faredeals.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;

import java.util.List;

public class PromotionsImagePagerAdapter extends PagerAdapter {

    private List<String> mPromoImages;
    private Context mContext;
    private LayoutInflater mInflater;

    public PromotionsImagePagerAdapter(Context context, List<String> promoImages) {
        mPromoImages = promoImages;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // One page for each image string; the list is read live, so the pager needs
        // notifyDataSetChanged if it changes.
        return mPromoImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.more_destinations_pager_image_holder_video, container, false);
        ImageView imageFlyDestination = (ImageView) relativeLayout.findViewById(R.id.image_slide_image);
        // The placeholder appears at once, and Picasso replaces it when the image arrives.
        Picasso.get().load(mPromoImages.get(position)).placeholder(R.drawable.square_image_placeholder).into(imageFlyDestination);
        container.addView(relativeLayout, 0);
        return relativeLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
