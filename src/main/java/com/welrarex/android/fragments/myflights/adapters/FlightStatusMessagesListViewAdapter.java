/*
 * RecyclerView adapter that shows one row per raw flight-status string and forwards row taps to a
 * listener. onCreateViewHolder inflates the item layout. onBindViewHolder passes the string at
 * that position, together with the current listener, to the holder's bind. bind sets the title,
 * date text and icon through MyFlightStatusHelper and installs a click listener that captures that
 * string. The list and listener are held by reference and can be replaced with setData and
 * setOnNotificationClickedListener.
 */
package com.welrarex.android.fragments.myflights.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;
import com.welrarex.android.helpers.MyFlightStatusHelper;

import java.util.List;

public class FlightStatusMessagesListViewAdapter extends RecyclerView.Adapter<FlightStatusMessagesListViewAdapter.FlightStatusMessagesViewHolder> {
    private List<String> mStatuses;
    private FlightStatusMessagesListViewAdapter.OnNotificationClickedListener mOnNotificationClickedListener;

    public FlightStatusMessagesListViewAdapter(Context context, List<String> statuses, OnNotificationClickedListener onNotificationClickedListener) {
        super();
        this.mStatuses = statuses;
        this.mOnNotificationClickedListener = onNotificationClickedListener;
    }

    public int getItemCount() {
        return mStatuses.size();
    }

    public String getStatus(int i) {
        return mStatuses.get(i);
    }

    /**
     * Only the reference is replaced; no change notification is sent. The caller must notify the
     * adapter before existing rows show the new list.
     */
    public void setData(List<String> statuses) {
        this.mStatuses = statuses;
    }

    /**
     * The listener is captured when a row is bound, so a new listener reaches only rows bound
     * after this call.
     */
    public void setOnNotificationClickedListener(OnNotificationClickedListener onNotificationClickedListener) {
        this.mOnNotificationClickedListener = onNotificationClickedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FlightStatusMessagesViewHolder holder, int position) {
        holder.bind(mStatuses.get(position), mOnNotificationClickedListener);
    }

    @NonNull
    @Override
    public FlightStatusMessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flightstatus_messages_list_item, parent, false);

        return new FlightStatusMessagesViewHolder(view);
    }

    public interface OnNotificationClickedListener {
        void onNotificationClicked(String status);
    }


    static class FlightStatusMessagesViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public TextView txtMsg;
        public ImageView image;

        public FlightStatusMessagesViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.message_item_thumbnail);
            txtTitle = v.findViewById(R.id.message_item_title);
            // The field named txtMsg is wired to the item's date view, and bind fills it with the
            // notification's date text.
            txtMsg = v.findViewById(R.id.message_item_date);
        }

        public void bind(final String status, final OnNotificationClickedListener listener) {
            txtTitle.setText(MyFlightStatusHelper.getStatusItemTitle(status));
            txtMsg.setText(MyFlightStatusHelper.getDateForNotification(status));

            // The icon is chosen from the reduced type key, while the title and date come from the
            // raw string.
            image.setImageResource(MyFlightStatusHelper.getStatusItemImage(MyFlightStatusHelper.getStatus(status)));

            // Each bind sets a fresh click listener that replaces the one from the row's previous
            // binding. A recycled row therefore reports the status it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {listener.onNotificationClicked(status);
                }
            });
        }
    }
}
