/*
 * ListView adapter for stored booking rows. Each row shows the route, the first passenger, the
 * record locator with a formatted date, and an upcoming or previous icon. An upcoming flight that
 * has a status also gets a cancelled or delayed badge. getView reuses convertView through a
 * ViewHolder kept in the view's tag, so every property a row can change is set again on each call.
 * The bookings list is shared with the ArrayAdapter superclass, and removeItem deletes from it and
 * then redraws.
 */
package com.welrarex.android.fragments.myflights.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.MyFlightStatusHelper;

import java.text.ParseException;
import java.util.List;

public class MyflightsListAdapter extends ArrayAdapter<TableBookingsHelper.BookingItem> {
    private List<TableBookingsHelper.BookingItem> mBookings;

    public MyflightsListAdapter(Context context, int resource, List<TableBookingsHelper.BookingItem> bookings) {
        super(context, resource, bookings);

        mBookings = bookings;
    }

    @Override
    public int getCount() {
        return mBookings.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the bookings' own stored id values, not list positions.
        return mBookings.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is created on every call, but it is used only when a view is inflated. A
        // recycled view replaces it with the holder stored in its tag.
        ViewHolder holder = new ViewHolder();
        TableBookingsHelper.BookingItem booking = mBookings.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.myflights_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.myflights_plane_image);
            holder.textViewDate = (TextView) convertView.findViewById(R.id.myflights_travel_date);
            holder.textViewPax = (TextView) convertView.findViewById(R.id.myflights_travel_pax);
            holder.textViewSrcDest = (TextView) convertView.findViewById(R.id.myflights_travel_text);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.myflights_status_image);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Hidden first so a recycled row cannot keep the badge of another booking.
        holder.statusImage.setVisibility(View.GONE);
        if(booking.isUpcoming) {
            holder.imageView.setImageResource(R.drawable.ic_myflights_upcomingflights);
            // Any non-empty status key produces a badge: "cancelled" gets the cancelled icon, and
            // every other key gets the delayed icon.
            if(!TextUtils.isEmpty(MyFlightStatusHelper.getStatus(booking.flightStatus))) {
                if(MyFlightStatusHelper.getStatus(booking.flightStatus).equals("cancelled")) {
                    holder.statusImage.setImageResource(R.drawable.ic_flightstatus_notification_cancelled);
                } else {
                    holder.statusImage.setImageResource(R.drawable.ic_flightstatus_notification_delayed);
                }

                // The badge is hidden above for every row and shown only here.
                holder.statusImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Past bookings keep statusImage hidden.
            holder.imageView.setImageResource(R.drawable.ic_myflights_previousflights);
        }

        // The route text is the name of journeyFrom and the name of journeyTo, separated by " - ".
        holder.textViewSrcDest.setText(StationDAO.getName(booking.journeyFrom) + " - " + StationDAO.getName(booking.journeyTo));

        if(booking.firstPax != null && !booking.firstPax.isEmpty()) {
            holder.textViewPax.setText(booking.firstPax);
            // A recycled row may have hidden the passenger text before
            holder.textViewPax.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPax.setVisibility(View.GONE);
        }

        try {
            // The stored date string is parsed from its full format and reformatted for display.
            // On a ParseException the stack trace is printed and the date text is left as it was.
            holder.textViewDate.setText(booking.recordLocator + " - " + DateTimeHelper.dateToEEEMMMddyyyyHHmm(DateTimeHelper.dateFromFull(booking.date)));
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return convertView;
    }

    /**
     * Removes the booking from the shared list and redraws. getCount follows the list size, so the
     * row disappears.
     */
    public void removeItem(TableBookingsHelper.BookingItem booking) {
        mBookings.remove(booking);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so a recycled row skips repeated findViewById lookups.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView textViewDate;
        TextView textViewPax;
        TextView textViewSrcDest;
        ImageView statusImage;
    }
    /**
     * Reads from the same list as getCount and getItemId, so position, item and id always refer to
     * the same booking.
     */
    @Override
    public TableBookingsHelper.BookingItem getItem(int position){
        return mBookings.get(position);
    }

}
