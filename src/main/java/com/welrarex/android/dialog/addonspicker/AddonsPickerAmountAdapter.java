/*
 * Shows a list of integer amounts for a shuttle or parking add-on, each row with a radio marker, a
 * label and a price. For every row, getView first works out the amount already booked on the
 * segment; a row matching that amount is labelled as included. Other rows are priced: parking rows
 * through BookingAddonsHelper.getParkingPrice, and the rest as the SSR unit price times the
 * amount. The radio marker follows the amount stored by setSelectedAmount.
 */
package com.welrarex.android.dialog.addonspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsPickerAmountAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays null until setSelectedAmount is called, and a null value leaves every radio unselected
     * because the equality check against it fails.
     */
    private Integer mSelectedAmount;
    private List<Integer> mItems;

    private AddonsType mType;
    private LocSegment mLocSegment;

    /**
     * Supplies the unit price and currency for non-parking rows, so it must be non-null whenever
     * those rows have a value.
     */
    private LocSSR mSelectedSSR;

    public AddonsPickerAmountAdapter(Context context, List<Integer> items, AddonsType type, LocSegment locSegment, LocSSR selectedSSR) {
        mContext = context;
        // A copy of the caller's list, so later changes to that list do not reach this adapter.
        mItems = new ArrayList<>(items);
        mInflater = LayoutInflater.from(context);

        mType = type;
        mLocSegment = locSegment;
        mSelectedSSR = selectedSSR;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Integer getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Integer getSelectedAmount() {
        return mSelectedAmount;
    }

    /**
     * Holds the row's three views, so findViewById runs only when a row is inflated and recycled
     * rows reuse them through the view tag.
     */
    static class ViewHolder {
        public ImageView radio;
        public TextView text;
        public TextView price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.addons_baggagepicker_item, parent, false);

            holder = new ViewHolder();
            holder.radio = (ImageView) convertView.findViewById(R.id.baggage_checkbox);
            holder.text = (TextView) convertView.findViewById(R.id.baggage_name);
            holder.price = (TextView) convertView.findViewById(R.id.baggage_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Integer currentItem = mItems.get(position);
        // A recycled row may still show the previous row's selection, so the marker is cleared
        // before the new state is applied.
        holder.radio.setSelected(false);

        if (currentItem != null) {

            // -1 means nothing is booked yet; a null or zero initial amount leaves it at -1, so no
            // row is ever marked as included in that case.
            int checkedIn = -1;

            if (mType == AddonsType.SHUTTLE_FROM) {
                if (mLocSegment.initShuttleFromAmount != null && mLocSegment.initShuttleFromAmount.compareTo(BigDecimal.ZERO) != 0) {
                    // intValue drops any fraction, so a booked amount of 2.5 matches the row
                    // holding 2.
                    checkedIn = mLocSegment.initShuttleFromAmount.intValue();
                }
            } else if (mType == AddonsType.SHUTTLE_TO) {
                if (mLocSegment.initShuttleToAmount != null && mLocSegment.initShuttleToAmount.compareTo(BigDecimal.ZERO) != 0) {
                    checkedIn = mLocSegment.initShuttleToAmount.intValue();
                }
            } else if (mType == AddonsType.PARKING) {
                if (mLocSegment.initParkingDaysAmount != null && mLocSegment.initParkingDaysAmount.compareTo(BigDecimal.ZERO) != 0) {
                    checkedIn = mLocSegment.initParkingDaysAmount.intValue();
                }
            }

            // Example: with initParkingDaysAmount 3, the row holding 3 shows the included text
            // instead of a price.
            if (checkedIn != -1 && checkedIn == currentItem) {
                holder.text.setText(mItems.get(position).toString());
                holder.price.setText(mContext.getString(R.string.addons_addon_included));
            } else {
                holder.text.setText(mItems.get(position).toString());
                if (mType == AddonsType.PARKING) {
                    // The first parking row is always shown as the no-parking choice with an empty
                    // price, whatever value it holds.
                    if (position == 0 && mType == AddonsType.PARKING) {
                        holder.text.setText(mContext.getString(R.string.addons_parking_no_parking));
                        holder.price.setText("");
                    } else {
                        // The row position, not the row value, is passed as the number of days,
                        // and the parking SSR is looked up under the type name plus
                        // getHashMapKey(segment, 0).
                        holder.price.setText(Helpers.getPriceWithDecimal(
                                BookingAddonsHelper.getParkingPrice(
                                        new BigDecimal(position),
                                        mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, 0)),
                                        mLocSegment),
                                mLocSegment.currency
                        ));
                    }
                } else {
                    // Example: a unit price of 4.50 and an amount of 3 give 13.50, which is
                    // formatted with the SSR's currency.
                    holder.price.setText(Helpers.getFullPriceString(
                            mSelectedSSR.price.multiply(new BigDecimal(currentItem)),
                            mSelectedSSR.currency));
                }
            }

            holder.radio.setSelected((currentItem.equals(mSelectedAmount)));
        } else {
            // A null entry yields a blank row with no label or price.
            holder.text.setText("");
            holder.price.setText("");
        }

        return convertView;
    }

    /**
     * Only stores the value; rows already on screen keep their old marker until the list is
     * redrawn.
     */
    public void setSelectedAmount(Integer selectedAmount) {
        this.mSelectedAmount = selectedAmount;
    }
}
