/*
 * Adapter for the multi-segment picker list: each row shows a name, a formatted price and a radio
 * icon that is selected when the row's code equals mSelectedCode. For PET_ON_BOARD rows the name
 * comes from AddonDAO and the price is summed over all segments; other types show the item's own
 * name and price. The dialog sets the selected code and calls notifyDataSetChanged after a click.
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
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for use in AddonsPicker dialog.
 */
public class AddonsMultiPickerAdapter extends BaseAdapter {
	private Context mContext;
	private List<LocSSR> mItems;
	/**
	 * Code of the highlighted row; null means no row is highlighted.
	 */
	private String mSelectedCode;
    private AddonsType mType;
    private List<LocSegment> mLocSegments;

	private LayoutInflater mInflater;

	public AddonsMultiPickerAdapter(Context context, List<LocSSR> items, AddonsType type, List<LocSegment> locSegments) {
		mContext = context;
		// The list is copied into a new ArrayList, so later changes to the caller's list do not
		// affect the rows.
		mItems = new ArrayList<>(items);
		mInflater = LayoutInflater.from(mContext);
        mType = type;
        mLocSegments = locSegments;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public LocSSR getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

    /**
     * Sums across all segments the prices of PET_ON_BOARD entries with this code and passenger
     * number 0, e.g. 25 on each of two segments gives 50. Any other type returns zero.
     */
    public BigDecimal getPrice(String ssrCode) {
        BigDecimal sum = BigDecimal.ZERO;

        switch (mType) {
            case PET_ON_BOARD:
                for( LocSegment locSegment : mLocSegments) {
                    for(LocSSR ssr : locSegment.petOnBoardList) {
                        if(ssr.ssrCode.equals(ssrCode) && ssr.passengerNumber == 0) {
                            sum = sum.add(ssr.price);
                        }
                    }
                }
                break;
        }
        return  sum;
    }

    public String getSelectedCode() {
        return mSelectedCode;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Rows are inflated only when no recycled view is supplied; recycled views reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.addons_baggagepicker_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.radio = (ImageView) convertView.findViewById(R.id.baggage_checkbox);
			viewHolder.text = (TextView) convertView.findViewById(R.id.baggage_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.baggage_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LocSSR item = getItem(position);
		// The radio state is cleared first because a recycled view may still show the selection of
		// another row.
		viewHolder.radio.setSelected(false);
		if (item != null) {
			String code = item.ssrCode;
            switch (mType) {
                case PET_ON_BOARD:
                    viewHolder.text.setText(AddonDAO.getName(code));
                    viewHolder.price.setText(Helpers.getFullPriceString(getPrice(item.ssrCode), item.currency));
                    break;
                default:
                    viewHolder.text.setText(item.name);
                    viewHolder.price.setText(Helpers.getFullPriceString(item.price, item.currency));
                    break;

            }

			viewHolder.radio.setSelected(code.equals(mSelectedCode));

		} else {
			viewHolder.text.setText("");
			viewHolder.price.setText("");
		}

		return convertView;
	}


	public void setSelectedCode(String selectedCode) {
		mSelectedCode = selectedCode;
	}

	static class ViewHolder {
		public ImageView radio;
		public TextView text;
		public TextView price;
	}
}
