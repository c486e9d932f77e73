/*
 * Backs the picker list with instalment rows, keeping the full list plus a separately filtered
 * list that getCount, getItem and getView read. The filter matches names against the typed text
 * without regard to case and swaps in the result. setSelectedCode decides which row shows its
 * radio indicator as selected.
 */
package com.welrarex.android.dialog.installmentpicker;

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
import com.welrarex.android.models.InstallmentCodeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstallmentListPickerAdapter extends BaseAdapter implements Filterable {

    private boolean mIsFiltered = false;
    /**
     * Read-only view over the list passed in, used as the source for every filter pass.
     */
    private List<InstallmentCodeName> mUnfilteredItems;
    /**
     * Rows actually shown: this starts as a copy and is replaced wholesale by each published
     * filter result.
     */
    private List<InstallmentCodeName> mItems;
    private Context mContext;
    private LayoutInflater mInflater;
    private String mSelectedCode;

    public InstallmentListPickerAdapter(Context context, List<InstallmentCodeName> items) {
        mContext = context;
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
        // A new Filter is created on each call; Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {

            @SuppressLint("DefaultLocale")
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            protected FilterResults performFiltering(final CharSequence filterText) {
                FilterResults results = new FilterResults();

                // Non-empty text keeps, in original order, the rows whose lower-cased name
                // contains the lower-cased text, so "AB" matches the name "cab"; empty or null
                // text restores a full copy.
                if (!TextUtils.isEmpty(filterText)) {
                    // Lower-casing uses the default locale, which the lint suppression above
                    // acknowledges.
                    final String lcaseText = filterText.toString().toLowerCase();
                    final List<InstallmentCodeName> filteredItems = new ArrayList<>();

                    synchronized (this) {
                        for (InstallmentCodeName item : mUnfilteredItems) {
                            if (item.name.toLowerCase().contains(lcaseText)) {
                                filteredItems.add(item);
                            }
                        }


                        results.values = filteredItems;
                        results.count = filteredItems.size();
                    }
                } else {
                    synchronized (this) {
                        results.values = new ArrayList(mUnfilteredItems);
                        results.count = mUnfilteredItems.size();
                    }
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After this, positions from getItem and from clicks refer to the filtered rows.
                mItems = (List<InstallmentCodeName>) results.values;
                mIsFiltered = !TextUtils.isEmpty(constraint);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_station_list_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.station_name);
            holder.radio = (ImageView) convertView.findViewById(R.id.station_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InstallmentCodeName item = mItems.get(position);
        // A recycled row can still carry the previous row's selected state, so it is cleared
        // before this row is checked.
        holder.radio.setSelected(false);

        if (item != null) {
            holder.text.setText(item.name);

            // A null selected code marks no row.
            if (item.code.equals(mSelectedCode)) {
                holder.radio.setSelected(true);
            }

        } else {
            holder.text.setText("");
        }
        return convertView;
    }

    public void setSelectedCode(String selectedCode) {
        this.mSelectedCode = selectedCode;
    }

    @Override
    public InstallmentCodeName getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so they change whenever filtering changes the
        // rows.
        return position;
    }

    /**
     * Holds a row's views, looked up once at inflation and kept as the row's tag for reuse.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView radio;
    }
}
