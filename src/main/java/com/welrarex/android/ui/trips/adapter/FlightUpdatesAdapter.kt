/*
 * Lists flight status updates as one flat sequence of date headers and update rows. Each
 * FlightUpdateItem's isHeader flag picks its kind. getItemViewType turns that flag into an
 * UpdatesListViewType ordinal, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then binds the element's header or item field, depending on the holder type.
 * The adapter never calls a notify method itself, so changes to updatesList only appear once the
 * caller notifies it.
 */
package com.welrarex.android.ui.trips.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R
import com.welrarex.android.ui.trips.FlightUpdateItem

class FlightUpdatesAdapter(var updatesList: ArrayList<FlightUpdateItem>) : RecyclerView.Adapter<NotificationsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {

        return when (viewType) {
            UpdatesListViewType.Header.ordinal -> {

                NotificationsViewHolder.TimeHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.flight_status_updates_list_date, parent, false)
                )

            }
            UpdatesListViewType.Item.ordinal -> {
                NotificationsViewHolder.NotificationItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.flight_status_updates_list_item, parent, false)
                )
            }

            else -> {
                // getItemViewType only yields the Header or Item ordinal, so this throw guards
                // against any other view type.
                throw IllegalStateException("Unhandled view holder.")
            }
        }

    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        when (holder) {
            is NotificationsViewHolder.TimeHeaderViewHolder -> {
                holder.onBind(updatesList[position].header)
            }
            is NotificationsViewHolder.NotificationItemViewHolder -> {
                holder.onBind(updatesList[position].item)
            }
        }
    }

    override fun getItemCount() = updatesList.size

    override fun getItemViewType(position: Int): Int {
        // Example: an element with isHeader true gives Header.ordinal and a date header holder;
        // the next element with isHeader false gives Item.ordinal and an update row.
        return if (updatesList[position].isHeader) UpdatesListViewType.Header.ordinal else UpdatesListViewType.Item.ordinal
    }
}
