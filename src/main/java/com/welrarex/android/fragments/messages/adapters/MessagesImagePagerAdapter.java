/*
 * Supplies pages for a view pager from a list of image URLs. Each page inflates a holder layout
 * and loads its URL into the image view with Picasso, showing a placeholder until the image
 * arrives. The page object handed back is the inflated layout itself, which destroyItem removes
 * and isViewFromObject compares by identity.
 */
package com.welrarex.android.fragments.messages.adapters;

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

public class MessagesImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImages;
    private LayoutInflater mInflater;
    private int mNumberOfPages;

    public MessagesImagePagerAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
        mInflater = LayoutInflater.from(context);
        // The page count is fixed at construction. Later changes to the list do not change
        // getCount.
        mNumberOfPages = images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the RelativeLayout that instantiateItem returns.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return mNumberOfPages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout imageLayout = (RelativeLayout) mInflater.inflate(R.layout.more_messages_pager_image_holder, container, false);
        ImageView imageView = imageLayout.findViewById(R.id.image_slide_image);

        Picasso.get().load(mImages.get(position)).placeholder(R.drawable.square_image_placeholder).into(imageView);

        // The page is added at index 0. The pager lays out pages by position, not by child order.
        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so a reference check suffices.
        return view == object;
    }
}
