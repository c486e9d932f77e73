/*
 * Renders list rows for passengers who are already checked in, on the same row layout as the base
 * passenger adapter. getView repeats the base name and type logic, but puts a green checked-in
 * label where the base shows seats and gives the row a green checkbox selector. The constructor
 * passes journey 0 and no preselection to the base and does not use its currentJourney argument.
 */
package com.welrarex.android.fragments.flow.checkin.managecheckin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingPassengerHelper;

import java.util.List;

public class ManageMyBookingsCheckedInPassengerAdapter extends ManageMyBookingsPassengerAdapter {

    public ManageMyBookingsCheckedInPassengerAdapter(Context context, List<Passenger> passengers, Booking booking, int currentJourney) {
        super(context, passengers, booking, 0, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fresh holder is kept only for a newly inflated row; a recycled row uses the holder
        // stored in its tag. The pickable layout field is never set here.
        ViewHolder holder = new ViewHolder();
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.manage_my_booking_passenger_item, parent, false);

            holder.textViewName = convertView.findViewById(R.id.mmb_item_name);
            holder.textViewSeat = convertView.findViewById(R.id.mmb_item_seat);
            holder.textViewType = convertView.findViewById(R.id.mmb_item_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Only the first name entry is shown, so the names list must not be empty.
        holder.textViewName.setText(mPassengers.get(position).getNames().get(0).getFirstName() + " " + mPassengers.get(position).getNames().get(0).getLastName());

        String passengerType = mPassengers.get(position).getPassengerTypeInfos().get(0).getPaxType();

        if(BookingPassengerHelper.isAdult(passengerType)) {
            if(mPassengers.get(position).getInfant() != null) {
                // The placeholders are replaced as literal text, not through format arguments: the
                // adult label fills the first slot and the infant's first and last names fill the
                // second.
                String infantLine = getContext().getString(R.string.checkin_passenger_x_with_infant_x).replace("%1$s", getContext().getString(R.string.passenger_type_adult));

                BookingName bookingName = mPassengers.get(position).getInfant().getNames().get(0);

                infantLine = infantLine.replace("%2$s", bookingName.getFirstName() + " " + bookingName.getLastName());

                holder.textViewType.setText(infantLine);
            } else {
                holder.textViewType.setText(getContext().getString(R.string.passenger_type_adult));
            }
        } else if(BookingPassengerHelper.isChild(passengerType)) {
            holder.textViewType.setText(getContext().getString(R.string.passenger_type_child));
        }

        // The seat column shows the checked-in label instead of seat numbers.
        holder.textViewSeat.setText(R.string.checkin_checked_in);

        // A null theme is passed, so the color resolves without theme attributes.
        holder.textViewSeat.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.welrarex_green, null));

        // Looked up on every call because the holder does not keep this view.
        ImageView imageSelected = convertView.findViewById(R.id.mmb_item_selected);

        imageSelected.setImageResource(R.drawable.checkbox_welrarex_green_selector);

        return convertView;
    }

}
