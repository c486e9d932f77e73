package com.welrarex.android.fragments.home.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.models.json.Station;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ***************************************************************
 * <p>
 * HomeGridAdapter Class
 * <p>
 * This Java Class will be in charge of filling the first grid found on the home screen
 * ***************************************************************
 */

public class HomeGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Station> mData;

    /**
     * [HomeGridAdapter] The constructor sets the correct grid information
     *
     * @param mContext - context to be used in the view information
     * @param mData    - grid information
     */
    public HomeGridAdapter(Context mContext, List<Station> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return (mData != null) ? (mData.size()) : 0;
    }

    @Override
    public Station getItem(int position) {
        // Throws if setData was never called with a list, even though getCount reports zero in
        // that case.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * [getDestinationItem] returns the correct Destination object that corresponds to the position
     *
     * @param position - position of the object in the list
     * @return Destination object
     */
    public Destination getDestinationItem(int position) {
        // May return null when no destination exists for the station code.
        return DestinationDAO.getDestinationByCode(getItem(position).code);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Station mStation = mData.get(position);

        final ViewHolder holder;
        if (convertView == null) { // if it's not recycled, initialize some attributes
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_destination_item, parent, false);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.home_item_imageview);
            holder.mTxtDestination = (TextView) convertView.findViewById(R.id.home_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clipping to the outline is applied only above API level 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            holder.mImageView.setClipToOutline(true);
        }

        holder.mTxtDestination.setText(StationDAO.getName(mStation));

        // Remote thumbnail when online, otherwise a bundled drawable named after the station code
        Destination toDest = DestinationDAO.getDestinationByCode(mStation.code);
        if (Helpers.isNetworkAvailable() && toDest != null) {
            Picasso.get().
                    load(toDest.thumbURL).
                    into(holder.mImageView);
        } else {
            // The drawable name is the lowercased station code; an identifier of 0 means none is
            // bundled, so any pending load is cancelled and the image is cleared.
            int resourceId = mContext.getResources().getIdentifier(mStation.code.toLowerCase(), "drawable", mContext.getPackageName());
            if (resourceId != 0) {
                Picasso.get().
                        load(resourceId).
                        into(holder.mImageView);
            } else {
                Picasso.get().cancelRequest(holder.mImageView);
                holder.mImageView.setImageDrawable(null);
            }
        }

        return convertView;
    }

    /**
     * [setData] this method is used by the callers of this object to set the correct
     * station data in it
     *
     * @param data - list of stations that will be used in the grid
     */
    public void setData(List<Station> data) {
        mData = data;

        // Sorting is in place on the passed list and fails if it is null; names are compared
        // case-sensitively.
        Collections.sort(mData, new Comparator<Station>() {
            @Override
            public int compare(final Station object1, final Station object2) {
                return StationDAO.getName(object1).compareTo(StationDAO.getName(object2));
            }
        });

        // Must follow the assignment and sort so the grid redraws from the new ordered list.
        notifyDataSetChanged();
    }

    /**
     * **************************************************************
     * <p>
     * ViewHolder Class
     * <p>
     * This class is used in order to recycle views in the grid, getTag is used to retrieve
     * and setTag is used to set the current tag so it can be retrieve faster
     * <p>
     * **************************************************************
     */
    class ViewHolder {
        public ImageView mImageView;
        public TextView mTxtDestination;
    }
}
