/*
 * Supplies rows for both list pickers. It keeps the full item list next to the list currently
 * shown and draws each row with its name and a selection marker. getFilter builds a Filter that
 * matches names by substring against the full list and swaps the shown list in publishResults.
 * getView marks a row when its code equals the single selected code or appears in the
 * selected-code list, so one adapter serves both the single and the multi picker.
 */
package com.welrarex.android.dialog.defaultpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.android.R;
import com.welrarex.android.models.CodeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimplePickerAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CodeName> mUnfilteredItems;
    private List<CodeName> mItems;
    private String mSelectedCode;
    private List<String> mSelectedCodes;
    private boolean mIsFiltered = false;


    public SimplePickerAdapter(Context context, List<CodeName> items) {

        mSelectedCodes = new ArrayList<>();
        mContext = context;
        // An unmodifiable wrapper over the caller's list, so it always reflects that list. mItems,
        // by contrast, is a copy taken now, which fixes the initial display order.
        mUnfilteredItems = Collections.unmodifiableList(items);
        mItems = new ArrayList<>(items);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every call, so each text change runs its own filter object.
        return new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults results = new FilterResults();
                // An empty or null query restores a copy of every item.
                if (!TextUtils.isEmpty(query)) {
                    // Matching lower-cases both sides and checks only the name, never the code.
                    // For example, "ber" matches both "Berlin" and "Alberta".
                    String comparisonTerm = query.toString().toLowerCase();
                    List<CodeName> filteredItems = new ArrayList<>();
                    // The lock is the anonymous Filter object itself.
                    synchronized (this) {
                        for (CodeName codeName : mUnfilteredItems) {
                            if (codeName.name.toLowerCase().contains(comparisonTerm)) {
                                filteredItems.add(codeName);
                            }
                        }
                        results.values = filteredItems;
                        results.count = filteredItems.size();
                    }
                } else {
                    synchronized (this) {
                        results.values = new ArrayList<>(mUnfilteredItems);
                        results.count = mUnfilteredItems.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence query, FilterResults filterResults) {
                // Replaces the shown list, so later positions and getItem refer to the filtered
                // rows; the pickers' click handlers rely on this to map a tap to the right item.
                mItems = (List<CodeName>) filterResults.values;
                mIsFiltered = !TextUtils.isEmpty(query);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public CodeName getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position within the currently shown list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused, with their child views cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_station_list_item, parent, false);

            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.station_name);
            holder.radio = (ImageView) convertView.findViewById(R.id.station_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        CodeName item = mItems.get(position);

        // Clears the marker first, because a recycled row may still show the previous item's
        // state.
        holder.radio.setSelected(false);

        if (item != null) {
            holder.text.setText(item.name);

            // item.code must be non-null here. A row is marked when it matches either the single
            // code or any code in the list.
            if (item.code.equals(mSelectedCode) || mSelectedCodes.contains(item.code))
                holder.radio.setSelected(true);
            else
                holder.radio.setSelected(false);
        } else {
            holder.text.setText("");
        }

        return convertView;
    }

    public void setSelectedCode(String code) {
        // Does not call notifyDataSetChanged; the single picker sets it before attaching the
        // adapter.
        mSelectedCode = code;
    }

    public void setSelectedCodes(List<String> codes) {
        // Stores the list by reference, so later changes the caller makes to it appear on the next
        // redraw.
        mSelectedCodes = codes;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView text;
        public ImageView radio;
    }
}
