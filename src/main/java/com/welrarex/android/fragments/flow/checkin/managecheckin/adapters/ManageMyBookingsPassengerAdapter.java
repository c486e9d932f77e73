/*
 * Backs a list of booking passengers, showing each one's name, passenger type and the seats they
 * hold across all segments of one journey. Selection lives in a map from passenger to flag, which
 * starts false for every passenger given to the constructor; togglePassenger flips a flag and
 * getSelectedPassengers collects the true ones. The journey index, set at construction or through
 * setCurrentJourney, picks which journey's segments getView reads seats from. When preselect is
 * on, each newly inflated row is toggled into its picked state.
 */
package com.welrarex.android.fragments.flow.checkin.managecheckin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.widgets.pickablelayout.PickableLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageMyBookingsPassengerAdapter extends ArrayAdapter<Passenger> {

    protected List<Passenger> mPassengers;

    protected Booking mBooking;

    protected int mCurrentJourney;

    /**
     * Keys are Passenger objects, so lookups rely on Passenger equality; each passenger passed to
     * the constructor gets an entry.
     */
    protected Map<Passenger, Boolean> mPassengerMap = new HashMap<>();

    protected boolean mPreselect;

    public ManageMyBookingsPassengerAdapter(Context context, List<Passenger> passengers, Booking booking, int currentJourney, boolean preselect) {
        // The layout id given here is not used by this class's getView, which inflates its own
        // layout.
        super(context, 0, passengers);

        for(Passenger passenger : passengers) {
            mPassengerMap.put(passenger, false);
        }

        mPassengers = passengers;

        mBooking = booking;

        mCurrentJourney = currentJourney;

        mPreselect = preselect;
    }

    public List<Passenger> getSelectedPassengers() {
        List<Passenger> selectedPassengers = new ArrayList<>();

        // The result follows the hash map's iteration order, not the order of the passenger list.
        for (Passenger passenger : mPassengerMap.keySet()) {
            if (mPassengerMap.get(passenger)) {
                selectedPassengers.add(passenger);
            }
        }

        return selectedPassengers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Captured before convertView is replaced, so the preselect step can tell a freshly
        // inflated row from a recycled one.
        boolean newRow = convertView == null;
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.manage_my_booking_passenger_item, parent, false);

            holder.textViewName = convertView.findViewById(R.id.mmb_item_name);
            holder.textViewSeat = convertView.findViewById(R.id.mmb_item_seat);
            holder.textViewType = convertView.findViewById(R.id.mmb_item_type);
            // The row layout's root must be a PickableLinearLayout, or this cast throws.
            holder.pickableLinearLayout = (PickableLinearLayout)convertView;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.textViewName.setText(mPassengers.get(position).getNames().get(0).getFirstName() + " " + mPassengers.get(position).getNames().get(0).getLastName());

        String passengerType = mPassengers.get(position).getPassengerTypeInfos().get(0).getPaxType();

        // Passenger types that are neither adult nor child leave the type text unchanged.
        if(BookingPassengerHelper.isAdult(passengerType)) {
            if(mPassengers.get(position).getInfant() != null) {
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

        // The journey index must be within the booking's journeys, or this lookup throws.
        Segment[] segments = mBooking.getJourneys().get(mCurrentJourney).Segments;

        String seat = "";

        // A comma is added before each segment once the seat text is non-empty. Example: seats 12A
        // and 14C on two segments give "12A, 14C"; a seat only on the first gives "12A, ", and a
        // seat only on the second gives "14C". Several matching seats in one segment are appended
        // with no separator.
        for(Segment segment : segments) {
            if(!seat.equals("")) {
                seat += ", ";
            }

            for (PaxSeat paxSeat : segment.PaxSeats) {
                if (paxSeat.getPassengerNumber() == mPassengers.get(position).getPassengerNumber()) {
                    seat += paxSeat.getUnitDesignator();
                }
            }
        }

        holder.textViewSeat.setText(seat);

        // Preselected rows are toggled into the picked state
        if(mPreselect && newRow) {
            // This flips the state rather than setting it, so it is done only once, when the row
            // is first inflated. The selection map is updated by the caller (togglePassenger).
            holder.pickableLinearLayout.togglePickedState();
        }

        return convertView;
    }

    /**
     * Does not notify the adapter, so rows show the new journey's seats only when getView runs
     * again.
     */
    public void setCurrentJourney(int currentJourney) {
        mCurrentJourney = currentJourney;
    }

    public void togglePassenger(int position) {
        // Unboxes the stored flag, so the position must map to a passenger from the constructor's
        // list, or this throws.
        if(mPassengerMap.get(mPassengers.get(position))) {
            mPassengerMap.put(mPassengers.get(position), false);
        } else {
            mPassengerMap.put(mPassengers.get(position), true);
        }
    }

    @Override
    public Passenger getItem(int position) {
        return mPassengers.get(position);
    }

    /**
     * Caches a row's child views in its tag so that recycled rows skip the findViewById calls.
     */
    protected static class ViewHolder {
        public TextView textViewName;
        public TextView textViewSeat;
        public TextView textViewType;
        public PickableLinearLayout pickableLinearLayout;
    }
}
