/*
 * Feeds the multi-select station list. Any Station without a code is a disabled header row whose
 * label is stored in countryCode; the rest are selectable rows. The dialog supplies both the row
 * list and the list of selected codes. The selection list is held by reference, so changes made to
 * it elsewhere show up after notifyDataSetChanged. Distances appear only when the flag is set, and
 * only on rows 1 to 3.
 */
package com.welrarex.android.dialog.stationpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.json.Station;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MultiStationAdapter extends BaseAdapter implements ListAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Formats whole kilometres in the default locale: 12600 m becomes 12.6 and prints as 13.
	 */
	private static final NumberFormat DISTANCE_FORMAT = NumberFormat.getNumberInstance();
	static {
		DISTANCE_FORMAT.setMaximumFractionDigits(0);
		DISTANCE_FORMAT.setMinimumFractionDigits(0);
	}

	private LayoutInflater mInflater;
	private List<Station> mData;
	private List<String> mSelectedStationCodes = new ArrayList<>();
	/**
	 * Its setter does not notify, so it must be set before setData to affect the next redraw.
	 */
	private boolean mShowingDistanceForFirstItems = false;

	public MultiStationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (mData == null) {
			return 0;
		} else {
			return mData.size();
		}
	}

	@Override
	public Station getItem(int position) {
		if (mData == null) {
			return null;
		} else {
			return mData.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Requires data to be set, since the item is dereferenced. ListView only asks about
		// positions below getCount.
		Station item = getItem(position);
		String itemCode = item.code;

		// Header rows are stations without a code
		if(TextUtils.isEmpty(itemCode)) 
			return TYPE_HEADER;
		else
			return TYPE_ITEM;

	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Because areAllItemsEnabled returns false, ListView checks each row here, so header rows
		// cannot be clicked or selected.
		return (getItemViewType(position) == TYPE_ITEM);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		int type = getItemViewType(position);

		// With two view types, ListView only recycles a view into a row of the same type, so the
		// stored holder has the fields that type needs.
		if (view == null) {

			if(type == TYPE_HEADER) {
				
				view = mInflater.inflate(R.layout.dialog_station_list_item_header, null);
				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.picker_header);
				view.setTag(holder);
							
			} else {
				
				view = mInflater.inflate(R.layout.dialog_station_list_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.station_name);
				holder.radio = (ImageView) view.findViewById(R.id.station_selected);
				holder.distance = (TextView) view.findViewById(R.id.station_distance);
				view.setTag(holder);
				
			}

		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		
		Station item = getItem(position);
		
		if(type == TYPE_HEADER) {
			
			holder.text.setText(item.countryCode);
			
		} else {
			
			// The radio and distance are reset on every bind, because a recycled view still
			// carries the previous row's state.
			holder.radio.setSelected(false);
			if (item != null) {
				holder.text.setText(StationDAO.getStationString(item));

				holder.distance.setVisibility(View.GONE);
				// A selected row shows its radio and never a distance. Rows 1 to 3 are where the
				// loader places the three nearest stations, after its title header at row 0.
				if (mSelectedStationCodes.contains(item.code)) {
					holder.radio.setSelected(true);
				} else if (mShowingDistanceForFirstItems && position > 0 && position <= 3) {
					holder.distance.setVisibility(View.VISIBLE);
					holder.distance.setText(DISTANCE_FORMAT.format(item.distance / 1000f) + " km");
				}
			} else {
				holder.text.setText("");
			}
			
		}

		
		return view;
	}

	public boolean isShowingDistanceForFirstItems() {
		return mShowingDistanceForFirstItems;
	}

	public void setData(List<Station> data) {
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the given list itself, so the dialog's later edits to it are seen here.
	 */
	public void setSelectedStationCode(List<String> selectedStationCodes) {
		mSelectedStationCodes = selectedStationCodes;
		notifyDataSetChanged();
	}

	public void setShowingDistanceForFirstItems(boolean showing) {
		mShowingDistanceForFirstItems = showing;
	}

	static class ViewHolder {
		public ImageView radio;
		public TextView text;
		public TextView distance;
	}
}
