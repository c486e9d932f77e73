/*
 * Backs a country picker list with a header-sectioned, searchable set of countries. The
 * constructor builds `mData` as a "closest" header, five shortcut countries, an "alphabetical"
 * header and then the full list. The five shortcuts are the nearest countries when the application
 * has a location, and a fixed set of five otherwise. Header rows are `Country` objects whose
 * `code` is null and whose `currencyCode` holds the header text; `getItemViewType`, `getView` and
 * `isEnabled` all branch on that null code. The `Filter` swaps `mData` for a match list built from
 * `mUnfilteredCountries`. `notifyDataSetChanged` then puts the nearest section back whenever no
 * filter text is active.
 */
package com.welrarex.android.dialog.countrypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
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
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.models.json.Country;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable
{
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    /**
     * Set by `publishResults`; while true, `notifyDataSetChanged` does not prepend the
     * nearest-country section.
     */
    private boolean mIsFiltered = false;
    
    /**
     * The rows currently shown, header rows included; indexed directly by `getCount`, `getItem`
     * and `getView`.
     */
    private List<Country> mData;

    /**
     * Read-only view over the list passed in, without headers; the source every filter pass
     * searches.
     */
    private List<Country> mUnfilteredCountries;

    private LayoutInflater mInflater;

    private String mSelectedCode;

    private Context mContext;

    /**
     * One of the `CountryDialogFragment` `LIST_TYPE_` values; the phone-prefix type turns on
     * prefix matching and the prefix column.
     */
    private int mListType;

    // Collections pulled from local list of countries
    private final String countryRegex = "[^\\p{ASCII}]";
    /**
     * Looked up once per adapter; used as the shortcut section only when no location is available.
     */
    private final List<Country> mTopCountries = Arrays.asList(CountryDAO.getCountry("MX"),
            CountryDAO.getCountry("US"), CountryDAO.getCountry("CR"), CountryDAO.getCountry("GT"), CountryDAO.getCountry("SV"));

    // The five countries closest to the current location
    private List<Country> mNearestCountries;

    public CountryAdapter(Context context, List<Country> countries, int listType)
    {
        mContext = context;
        mListType = listType;
        mInflater = LayoutInflater.from(context);
        mUnfilteredCountries = Collections.unmodifiableList(countries);
        mData = new ArrayList<>(countries);

        // The location decides which shortcut section goes at the top of the list.
        Location location =
                ((WelrarexApplication)context.getApplicationContext()).getLocation();

        if (location != null) {
            List<Country> sortedCountries = new ArrayList<>(countries);

            // Writes the distance in metres, truncated to an int, onto each `Country` object
            // passed in, not onto copies.
            for (Country country : sortedCountries) {
                float[] results = new float[5];
                Location.distanceBetween(country.coordinate.latitude, country.coordinate.longitude,
                        location.getLatitude(), location.getLongitude(), results);

                country.distance = (int) results[0];
            }

            Collections.sort(sortedCountries, new Comparator<Country>() {
                @Override
                public int compare(Country c1, Country c2) {
                    // Ascending by distance, so the first entries after sorting are the closest.
                    return c1.distance - c2.distance;
                }
            });
            mNearestCountries = new ArrayList<>(5);

            // Assumes at least five countries; a shorter list would throw here.
            for (int i = 0; i < 5; i++) {
                mNearestCountries.add(sortedCountries.get(i));
            }
            addNearestLocations();
        } else {
            addFrequentLocations();
        }
    }

    /**
     * Each insert goes to index 0, so they are done in reverse: after the three steps the list
     * reads closest-header, five countries, alphabetical-header, then the original list.
     */
    public void addFrequentLocations() {
        Country items = new Country();
        items.currencyCode = mContext.getString(R.string.country_picker_alphabetical_list);
        mData.add(0, items);
        mData.addAll(0, mTopCountries);
        Country nearest = new Country();
        nearest.currencyCode = mContext.getString(R.string.country_picker_closest_to_your_location);
        mData.add(0, nearest);
    }

    /**
     * Same layout as `addFrequentLocations`, built from the computed nearest five instead of the
     * fixed set.
     */
    public void addNearestLocations() {

        Country items = new Country();
        items.currencyCode = mContext.getString(R.string.country_picker_alphabetical_list);
        mData.add(0, items);
        mData.addAll(0, mNearestCountries);
        Country nearest = new Country();
        nearest.currencyCode = mContext.getString(R.string.country_picker_closest_to_your_location);
        mData.add(0, nearest);
    }

    /**
     * Checks whether the outer text, with accents stripped, contains the inner text.
     * Eg: ázÁZéÉíÍóÓúÚ should validate az,aá,eé,ií,oó,uú..
     */
    public boolean contains(String outerText, String innerText) {
        // NFD splits an accented letter into its base letter plus a combining mark; the regex then
        // drops every non-ASCII character. "méxico" becomes "mexico", so the search text "mex"
        // matches. `innerText` is not normalized, so an accented query only matches through the
        // plain comparison in the filter.
        outerText = Normalizer.normalize(outerText, Normalizer.Form.NFD);
        outerText = outerText.replaceAll(countryRegex, "");
        if (outerText.contains(innerText)){
            return true;
        }
        return false;
    }

    public int getCount() {
        return mData.size();
    }

    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            @SuppressLint("DefaultLocale")
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                // Empty or null text restores the whole unfiltered list, with no header rows.
                if (!TextUtils.isEmpty(constraint))
                {
                    String filterString = constraint.toString().toLowerCase();

                    List<Country> filteredValues = new ArrayList<>();
                    synchronized (this)
                    {
                        for(Country country : mUnfilteredCountries)
                        {
                            // The first test catches unaccented queries against accented names;
                            // the second catches queries typed with the accents themselves.
                            if(contains(CountryDAO.getName(country).toLowerCase(), filterString.toLowerCase())
                                    || CountryDAO.getName(country).toLowerCase().contains(filterString)) {
                                filteredValues.add(country);
                            }

                            // In phone-prefix mode a country also matches when its prefix contains
                            // the typed text, e.g. "52" finds any prefix containing those digits.
                            if(mListType == CountryDialogFragment.LIST_TYPE_PHONEPREFIX && country.phonePrefix.contains(filterString))
                            {
                                    filteredValues.add(country);
                            }
                        }
                        results.values = filteredValues;
                        results.count = filteredValues.size();
                    }
                }
                else
                {
                    synchronized (this)
                    {
                        results.values = new ArrayList<Country>(mUnfilteredCountries);
                        results.count = mUnfilteredCountries.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Replaces the list outright; `notifyDataSetChanged` below then prepends the
                // nearest section again when the filter text is empty and nearest countries exist.
                mData = (List<Country>)results.values;
                mIsFiltered = !TextUtils.isEmpty(constraint);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the only rows built with a null code.
        return (mData.get(position).code == null) ? TYPE_HEADER : TYPE_ITEM;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        int type = getItemViewType(position);

        // Each view type gets its own layout, so a recycled view always carries the holder shape
        // that matches its type.
        if (convertView == null)
        {
            if (type == TYPE_HEADER) {
                convertView = mInflater.inflate(R.layout.dialog_station_list_item_header, null);

                viewHolder = new ViewHolder();
                viewHolder.text = (TextView)convertView.findViewById(R.id.picker_header);

                convertView.setTag(viewHolder);
            } else {
                convertView = mInflater.inflate(R.layout.dialog_station_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.text = (TextView) convertView.findViewById(R.id.station_name);
                viewHolder.radio =
                        (ImageView) convertView.findViewById(R.id.station_selected);
                viewHolder.prefix =
                        (TextView) convertView.findViewById(R.id.station_distance);

                convertView.setTag(viewHolder);
            }
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        Country country = mData.get(position);
        if (type == TYPE_HEADER) {
            viewHolder.text.setText(country.currencyCode);
        } else {
            // Reset first because a recycled row may still show the previous row's selection.
            viewHolder.radio.setSelected(false);
            if (country != null) {
                viewHolder.text.setText(CountryDAO.getName(country));
                // `code` is non-null here because item rows are defined by a non-null code.
                if (country.code.equals(mSelectedCode)) {
                    viewHolder.radio.setSelected(true);
                }
                if (mListType == CountryDialogFragment.LIST_TYPE_PHONEPREFIX) {
                    viewHolder.prefix.setText(country.phonePrefix);
                    viewHolder.prefix.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.text.setText("");
                viewHolder.prefix.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return (getItemViewType(position) == TYPE_ITEM);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Must be false so `ListView` consults `isEnabled` for each row.
        return false;
    }

    public void notifyDataSetChanged() {
        // With no location, `mNearestCountries` stays null, so clearing a filter leaves the plain
        // list without sections.
        if (mNearestCountries != null && !mIsFiltered) {
            addNearestLocations();
        }
        super.notifyDataSetChanged();
    }

    public void setSelectedCode(String selectedCode)
    {
        mSelectedCode = selectedCode;
    }

    public Country getItem(int position)
    {
        return mData.get(position);
    }

    public long getItemId(int position)
    {
        // Positions double as ids; they change whenever filtering replaces `mData`.
        return position;
    }

    /**
     * For header rows only `text` is set; `prefix` and `radio` stay null.
     */
    static class ViewHolder
    {
        public TextView text;

        public TextView prefix;

        public ImageView radio;

    }
}
