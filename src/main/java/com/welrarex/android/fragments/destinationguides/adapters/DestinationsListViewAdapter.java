package com.welrarex.android.fragments.destinationguides.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.json.Destination;

import java.util.List;

/**
 * The destination list of DestinationFragment: each row shows the destination's thumbnail and
 * the name of its station. Rows come from mData, which setContent replaces when a country tab is
 * chosen.
 */
public class DestinationsListViewAdapter extends ArrayAdapter<Destination> {

    /**
     * Rows are read only from mData. ArrayAdapter's own add, remove and clear act on the list
     * passed to super, and setContent does not replace that list.
     */
    private Context mContext;
    private List<Destination> mData;

    public DestinationsListViewAdapter(@NonNull Context context, int resource, List<Destination> data) {
        super(context, resource, data);
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list throws here, and so do getItem and getView.
        return mData.size();
    }

    @Override
    public Destination getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the backing list and redraws; getItem and getCount then read the new list.
     */
    public void setContent(List<Destination> destinations) {
        // The list is kept as given, not copied. Later changes by the caller appear at the next
        // redraw.
        mData = destinations;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Destination destination = mData.get(position);

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder goes into the tag so
        // later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_destinations_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.destination_item_thumbnail);
            holder.textViewName = convertView.findViewById(R.id.destination_item_name);
            convertView.setTag(holder);
        } else {
            // Every recycled view came from the branch above, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewName.setText(StationDAO.getName(destination.stationCode));

        // A row without a thumbnail loads the placeholder, so a recycled row does not keep the
        // previous destination's image.
        if (!TextUtils.isEmpty(destination.thumbURL)) {
            // Picasso cancels any earlier request on the same ImageView, so a slow load started
            // for a recycled row cannot overwrite this one.
            Picasso.get().load(destination.thumbURL).into(holder.imageView);
        } else {
            Picasso.get().load(R.drawable.small_round_placeholder).into(holder.imageView);
        }
        return convertView;
    }

    /**
     * Caches the two child views of one row.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView textViewName;
    }
}
