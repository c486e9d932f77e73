/*
 * Pages through a list of image URLs with one inflated layout per page, loading each URL into that
 * page's ImageView through Picasso and showing a placeholder until the image arrives. The page
 * count is taken from the list size once, at construction, so later changes to the list do not
 * change getCount. instantiateItem adds the layout to the container and returns that same layout
 * as the page key; isViewFromObject matches keys by identity and destroyItem removes the layout
 * again.
 */
package com.welrarex.android.fragments.destinationguides.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.models.json.Destination;

import java.util.List;

/**
 * Displays the images of a destination
 */
public class DestinationImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mImages;
    private int mNumberOfPages;
    private Destination mDestination;

    public DestinationImagePagerAdapter(Context context, List<String> images, Destination destination) {
        mContext = context;
        mDestination = destination;
        mImages = images;
        mInflater = LayoutInflater.from(mContext);
        // Fixed here: an empty list gives zero pages, and a null list throws on this call.
        mNumberOfPages = mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout imgLayout = (RelativeLayout) mInflater.inflate(R.layout.more_destinations_pager_image_holder_video, container, false);

        ImageView imageView = (ImageView) imgLayout.findViewById(R.id.image_slide_image);

        Picasso.get()
                .load(mImages.get(position))
                .placeholder(R.drawable.square_image_placeholder)
                .into(imageView);

        container.addView(imgLayout, 0);

        return imgLayout;
    }

    @Override
    public int getCount() {
        return mNumberOfPages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
