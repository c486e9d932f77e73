/*
 * Supplies ViewPager pages that each show one image, given as a relative path. instantiateItem
 * first looks for the path in the app's internal files directory through openS3File and loads that
 * file with Picasso. If no such file exists, it loads the same path from the bundled assets. Pages
 * are added to and removed from the container directly.
 */
package com.welrarex.android.fragments.faq.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;

import java.io.File;
import java.util.Objects;

public class FaqViewPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    String[] images;

    public FaqViewPagerAdapter(Context context, String[] rImages) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = rImages;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast requires the root of the page layout to be a LinearLayout. Any other root type
        // would throw a ClassCastException here and in destroyItem.
        return view == ((LinearLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.faq_images_view_pager, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view_faq_view_pager);

        File file = openS3File(images[position]);

        if (file !=  null) {
            Picasso.get().load(file).into(imageView);
        } else {
            Picasso.get().load("file:///android_asset/" + images[position]).into(imageView);
        }

        Objects.requireNonNull(container).addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout)object);
    }

    public File openS3File(String path) {
        // Resolves the path against getFilesDir(), so menuImages/x.jpg maps to menuImages/x.jpg
        // inside that directory. null is returned when nothing exists there.
        File file = new File("" + mContext.getFilesDir(), path);
        String rString = "trying to access: " + file.getAbsolutePath();
        if (file.exists()) {
            return file;
        }
        else {
            return null;
        }
    }
}
