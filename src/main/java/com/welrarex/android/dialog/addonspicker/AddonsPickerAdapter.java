/*
 * Backs the add-on picker lists. It holds its own list of LocSSR options and builds each row from
 * a recycled view with a name, a price and a selection mark, choosing the name and price text by
 * the add-on type. The row whose code equals the code given to setSelectedCode is marked, and
 * pickers read options back by position through getItem.
 */
package com.welrarex.android.dialog.addonspicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsPickerAdapter extends BaseAdapter {

    private List<LocSSR> mItems;
    private LayoutInflater mInflater;
    private Activity mContext;
    private String mSelectedCode;
    private AddonsType mType;
    private LocSegment mLocSegment;

    public AddonsPickerAdapter(Activity context, List<LocSSR> items, AddonsType type, LocSegment locseg) {
        mContext = context;
        // A separate list, so later additions to or removals from the caller's list do not alter
        // the rows.
        mItems = new ArrayList<>(items);
        mInflater = LayoutInflater.from(context);
        this.mType = type;
        this.mLocSegment = locseg;
    }

    public int getCount() {
        return mItems.size();
    }

    public LocSSR getItem(int i) {
        return mItems.get(i);
    }

    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    /**
     * Maps the four shuttle codes SH01, SH02, SH04 and SH05 to their text resources; any other
     * code gives an empty string.
     */
    public String getItemText(String code) {
        String ret = "";

        if (code.equals("SH01")) {
            ret = mContext.getString(R.string.addons_shuttle_playa_del_carmen);
        } else if (code.equals("SH02")) {
            ret = mContext.getString(R.string.addons_shuttle_hotel_area);
        } else if (code.equals("SH04")) {
            ret = mContext.getString(R.string.addons_shuttle_san_diego);
        } else if (code.equals("SH05")) {
            ret = mContext.getString(R.string.addons_shuttle_ensenada);
        }

        return ret;
    }

    public String getSelectedCode() {
        return mSelectedCode;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated and its views cached in a ViewHolder only when no recycled view is
        // passed in; otherwise the cached views are reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.addons_baggagepicker_item, viewGroup, false);

            holder = new ViewHolder();

            holder.radio = (ImageView) convertView.findViewById(R.id.baggage_checkbox);
            holder.text = (TextView) convertView.findViewById(R.id.baggage_name);
            holder.price = (TextView) convertView.findViewById(R.id.baggage_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocSSR item = mItems.get(position);
        int parkingNum;
        // Reset first, because a recycled row may still carry the mark of an earlier item.
        holder.radio.setSelected(false);

        if (item != null) {
            String code = item.ssrCode;

            switch (mType) {
                case CHECKED_IN_BAG:
                case EXTRAS_CHECKED_IN_BAG:
                case CARRY_ON:
                    holder.text.setText(AddonDAO.getName(code));

                    // Zero-priced baggage shows the included text, except NO_CHECKED_BAG_EXTRAS,
                    // which shows a formatted zero price.
                    if (item.price.compareTo(BigDecimal.ZERO) == 0 && item.ssrCode.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())) {
                        holder.price.setText(Helpers.getFullPriceString(BigDecimal.ZERO, item.currency));
                    } else if (item.price.compareTo(BigDecimal.ZERO) == 0) {
                        holder.price.setText(R.string.addons_addon_included);
                    } else {
                        holder.price.setText(Helpers.getFullPriceString(item.price, item.currency));
                    }
                    break;
                case SHUTTLE_FROM:
                case SHUTTLE_TO:
                    holder.text.setText(getItemText(code));
                    holder.price.setText(Helpers.getFullPriceString(item.price, item.currency));
                    break;
                case PARKING:
                    // The last character of the code is the count shown, so CAR2 reads 2 with the
                    // plural text and CAR1 reads 1 with the singular; a code not ending in a digit
                    // makes parseInt throw.
                    parkingNum = Integer.parseInt(code.substring(code.length() - 1));

                    if (parkingNum == 1) {
                        holder.text.setText(code.substring(code.length() - 1) + " " + mContext.getString(R.string.addons_parking_car));
                    } else {
                        holder.text.setText(code.substring(code.length() - 1) + " " + mContext.getString(R.string.addons_parking_cars));
                    }

                    // Position 0 shows the included text when initialSelectedSSRs has a parking
                    // entry for the key built with 0; every other row shows its price with
                    // decimals.
                    if (mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, 0)) != null && position == 0) {
                        holder.price.setText(R.string.addons_addon_included);
                    } else {
                        holder.price.setText(Helpers.getPriceWithDecimal(item.price, item.currency));
                    }
                    break;
                case ENVIRONMENT:
                    holder.text.setText(item.name);

                    // CBOC shows double its price when the session has more than one journey, so 5
                    // becomes 10; other environment items show the price as is.
                    if (item.ssrCode.equals("CBOC") && ((FlowActivity) mContext).getBookingSession().locJourneys != null && ((FlowActivity) mContext).getBookingSession().locJourneys.size() > 1) {
                        holder.price.setText(Helpers.getFullPriceString(item.price.multiply(new BigDecimal(2)), item.currency));
                    } else {
                        holder.price.setText(Helpers.getFullPriceString(item.price, item.currency));
                    }
                    break;
                default:
                    holder.text.setText(item.name);
                    holder.price.setText(Helpers.getFullPriceString(item.price, item.currency));
                    break;
            }

            // A null selected code marks no row, since equals with a null argument returns false.
            holder.radio.setSelected(code.equals(mSelectedCode));
        } else {
            // A null item leaves both texts blank and the mark cleared.
            holder.text.setText("");
            holder.price.setText("");
        }

        return convertView;
    }

    public void setSelectedCode(String mSelectedCode) {
        this.mSelectedCode = mSelectedCode;
    }

    /**
     * Holds a row's views so getView avoids repeated findViewById lookups.
     */
    static class ViewHolder {
        public ImageView radio;
        public TextView text;
        public TextView price;
    }
}
