/*
 * Feeds a ListView with a flat list of stations in which any entry with an empty or null code is a
 * section header, drawn with its own layout and not clickable. The list, the selected station code
 * and the distance flag are all set from outside. setData and setSelectedStationCode redraw the
 * list at once, but setShowingDistanceForFirstItems does not, so it must be set before setData to
 * apply on that pass. getView reuses rows per view type through a ViewHolder kept in each row's
 * tag.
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
import java.util.List;

public class StationAdapter extends BaseAdapter implements ListAdapter {
	
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	
	/**
	 * Formats kilometres with no fraction digits in the default locale, so 12700 metres becomes
	 * 12.7 and is shown as "13 km".
	 */
	private static final NumberFormat DISTANCE_FORMAT;
	
	static {
		DISTANCE_FORMAT = NumberFormat.getNumberInstance();
		DISTANCE_FORMAT.setMaximumFractionDigits(0);
		DISTANCE_FORMAT.setMinimumFractionDigits(0);
	}
	
	private List<Station> mData;
	private LayoutInflater mInflater;
	private String mSelectedStationCode;
	private boolean mShowingDistanceForFirstItems = false;

	public StationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Station getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
    @Override
    public int getItemViewType(int position) {
        // getItem must return a station here, so this is only valid once data has been set and the
        // position is in range.
        return TextUtils.isEmpty(getItem(position).code)? TYPE_HEADER: TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		int type = getItemViewType(position);
		
		// Fresh rows get the layout for their type; recycled rows always match the type because
		// getViewTypeCount reports two types.
		if (convertView == null) {
			if (type == TYPE_HEADER) {
				v = mInflater.inflate(R.layout.dialog_station_list_item_header, null);
				holder = new ViewHolder();
				holder.text = (TextView)v.findViewById(R.id.picker_header);
				v.setTag(holder);
			} else {
				v = mInflater.inflate(R.layout.dialog_station_list_item, null);
				holder = new ViewHolder();
				holder.text = (TextView)v.findViewById(R.id.station_name);
				holder.radio = (ImageView)v.findViewById(R.id.station_selected);
				holder.distance = (TextView)v.findViewById(R.id.station_distance);
				v.setTag(holder);
			}
		} else {
			v = convertView;
			holder = (ViewHolder)convertView.getTag();
		}

    	Station station = getItem(position);
    	if (type == TYPE_HEADER) {
    		holder.text.setText(station.countryCode);
    	} else {
    		// Recycled rows keep their old selection and distance state, so both are reset before
    		// the row is filled.
    		holder.radio.setSelected(false);
    		if (station != null) {
        		holder.text.setText(StationDAO.getStationString(station));
        		holder.distance.setVisibility(View.GONE);
        		if (station.code.equals(mSelectedStationCode)) {
        			holder.radio.setSelected(true);
        		} else if (mShowingDistanceForFirstItems && position > 0 && position <= 3){
        			holder.distance.setVisibility(View.VISIBLE);
        			holder.distance.setText(DISTANCE_FORMAT.format(station.distance / 1000.0f) + " km");
        		}
    		} else {
    			holder.text.setText("");
    		}
    	}
        return v;
	}
	
	@Override
	public boolean isEnabled(int position) {
	    // Because areAllItemsEnabled is false, the ListView asks this per position, so header rows
	    // cannot be clicked.
	    return getItemViewType(position) == TYPE_ITEM;
	}
	
	public boolean isShowingDistanceForFirstItems() {
		return mShowingDistanceForFirstItems;
	}
	
	public void setData(List<Station> data) {
		mData = data;
		notifyDataSetChanged();
	}
	
	public void setSelectedStationCode(String stationCode) {
		mSelectedStationCode = stationCode;
		notifyDataSetChanged();
	}
	
	/**
	 * No redraw is triggered; the value takes effect on the next setData or redraw.
	 */
	public void setShowingDistanceForFirstItems(boolean show) {
		mShowingDistanceForFirstItems = show;
	}
	
	static class ViewHolder {
        public TextView text;
        public ImageView radio;
		public TextView distance;
    }
}
