/*
 * Binds the two kinds of rows in a notifications list: date headers, and single notifications
 * showing a time and a message. Each holder owns its own formatter, built with the device's
 * default locale when the holder is created.
 */
package com.welrarex.android.ui.trips.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R
import com.welrarex.android.ui.trips.SavedNotification
import com.welrarex.android.ui.trips.TimeHeader
import java.text.SimpleDateFormat
import java.util.Locale

sealed class NotificationsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class TimeHeaderViewHolder(view: View) : NotificationsViewHolder(view) {
        /**
         * Weekday, day, month and year, used for the header row.
         */
        private val longDateFormat = SimpleDateFormat("EE, dd MMM yyyy", Locale.getDefault())

        internal fun onBind(header: TimeHeader) {
            itemView.findViewById<TextView>(R.id.update_date).text =
                longDateFormat.format(header.time)
        }
    }

    class NotificationItemViewHolder(view: View) : NotificationsViewHolder(view) {
        /**
         * Formats only a 12-hour clock time with an AM/PM marker.
         */
        private val longDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

        internal fun onBind(item: SavedNotification) {
            itemView.findViewById<TextView>(R.id.update_time).text =
                longDateFormat.format(item.time)
            itemView.findViewById<TextView>(R.id.update_info).text =
                item.messageBody
        }
    }
}
