/*
 * Maps playlist items to list rows and keeps one placeholder item at the end of the backing list
 * to show a loading row. The list given to the constructor is used and changed directly. getCount
 * and getItem read mData, while the ArrayAdapter superclass is built without data. getView draws
 * items with a null snippet using a separate animated loader layout, and other items as a title
 * plus a thumbnail loaded by Picasso.
 */
package com.welrarex.android.fragments.youtube.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.models.youtube.PlayListItem;
import com.welrarex.android.models.youtube.Snippet;

import java.util.List;

public class YoutubeListAdapter extends ArrayAdapter<PlayListItem> {

    /**
     * This single instance is removed and re-appended by addItems; getView draws it as the loader
     * row because its snippet is null.
     */
    private PlayListItem mPlaceHolder = new PlayListItem();
    private List<PlayListItem> mData;
    private LayoutInflater mInflater;


    public YoutubeListAdapter(Context context, int resource, List<PlayListItem> data) {
        super(context, resource);
        mData = data;
        mData.add(mPlaceHolder);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The placeholder is taken off, the new items are appended and the placeholder goes back on
     * the end. For example, [a, b, P] plus [c, d] becomes [a, b, c, d, P]. When items is null, the
     * placeholder is removed and not re-added, so the loader row disappears.
     */
    public void addItems(List<PlayListItem> items) {
        if (items != null) {
            mData.remove(mPlaceHolder);
            notifyDataSetChanged();
            mData.addAll(items);
            mData.add(mPlaceHolder);
            notifyDataSetChanged();
        } else {
            mData.remove(mPlaceHolder);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PlayListItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.youtube_list_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.youtube_thumbnail);
            holder.textView = (TextView) convertView.findViewById(R.id.youtube_text_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlayListItem playListItem = mData.get(position);
        Snippet snippet = playListItem.snippet;

        if (snippet == null) {
            // The loader layout is inflated fresh instead of reusing convertView. Its frame
            // animation is started from a posted Runnable, which runs on a later main-loop turn
            // instead of inside getView.
            convertView = mInflater.inflate(R.layout.youtube_loader_item, parent, false);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.loader_image);
            final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            Handler mainloopHandler = new Handler();
            mainloopHandler.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            });
        } else {
            // A recycled loader row has no tag, so getTag gives a null holder here. Calling
            // getView again with a null convertView inflates a proper item row and attaches a
            // holder to it.
            if (holder == null) {
                String s = "==== call getView() at " + position;

                return getView(position, null, parent);
            }
            holder.textView.setText(snippet.title);
            // Picasso loads the medium thumbnail asynchronously into the holder's ImageView.
            // Picasso ties the request to that target, so a recycled row shows the image of its
            // current item.
            Picasso.get().load(snippet.thumbnails.medium.url).into(holder.imageView);

        }

        return convertView;
    }


    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;

    }

}
