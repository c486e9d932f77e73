/*
 * Shows fare deals as list rows with destination name, departure date, seats left, an optional
 * promo code, an optional price and a station thumbnail, and keeps the rows in the order of one of
 * three sort keys. Rows come from mDeals, which starts as the list handed to the ArrayAdapter
 * superclass and is replaced by changeSelection. changeSelection re-applies the last key chosen
 * through sortListBy, so new data keeps the current order. sortListBy sorts the list in place, so
 * the caller's list object is reordered too.
 */
package com.welrarex.android.fragments.faredeals.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.android.R;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.models.json.Deal;
import com.welrarex.android.models.json.PromoCodeInformation;
import com.welrarex.android.utils.picasso.RoundedTransformation;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DealsListAdapter extends ArrayAdapter<Deal> {
    private Context mContext;
    /**
     * Offset subtracted from positions only in getItem; getCount and getView index mDeals
     * directly.
     */
    private int mHeaderCount;
    private List<Deal> mDeals;
    /**
     * Last applied sort key, starting at "fare", so a new selection is sorted the same way before
     * it is shown.
     */
    private String mSortId = "fare";

    public DealsListAdapter(Context context, List<Deal> deals, int headerCount) {
        super(context, 0, deals);
        this.mContext = context;
        mHeaderCount = headerCount;
        this.mDeals = deals;
    }

    /**
     * Takes the given list as the backing list and sorts it in place; sortListBy already notifies,
     * so views refresh after the sort.
     */
    public void changeSelection(List<Deal> selection) {
        mDeals = selection;
        sortListBy(mSortId);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDeals.size();
    }

    public String getSortId() {
        return mSortId;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {

        ImageView imageView;
        TextView textViewTitle;
        TextView textViewDate;
        TextView textViewSeats;
        TextView textViewPrice;
        TextView textViewPromo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        Deal item = mDeals.get(position);
        // A null view means nothing can be recycled; a new row is inflated and its holder
        // attached, otherwise the holder stored in the tag is reused.
        if (null == view) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.more_deals_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.deal_item_thumbnail);
            holder.textViewDate = (TextView) view.findViewById(R.id.deal_item_depart_date);
            holder.textViewSeats = (TextView) view.findViewById(R.id.deal_item_seats_left);
            holder.textViewTitle = (TextView) view.findViewById(R.id.deal_item_station_name);
            holder.textViewPrice = (TextView) view.findViewById(R.id.deal_item_price);
            holder.textViewPromo = (TextView) view.findViewById(R.id.deal_item_promo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textViewTitle.setText(StationDAO.getName(item.arrivalStation));
        holder.textViewSeats.setText(
                item.fareInformation.availability + " " + mContext.getString(R.string.lowfare_seats_left));
        holder.textViewDate
                .setText(DateTimeHelper.dateToMMMddyyyy(item.fareInformation.getDepartureDate()));

        PromoCodeInformation promoCodeInformation =  item.fareInformation.promoCodeInformation;
        // The promo line shows only for a non-null, non-empty code; it is set to GONE otherwise
        // because a recycled row may still show an earlier deal's code.
        if(promoCodeInformation != null && promoCodeInformation.promotionCode != null &&
                !promoCodeInformation.promotionCode.isEmpty()){
            holder.textViewPromo.setText(mContext.getString(R.string.lowfare_promo_code) +
                    " " + item.fareInformation.promoCodeInformation.promotionCode);
            holder.textViewPromo.setVisibility(View.VISIBLE);
        }else {
            holder.textViewPromo.setVisibility(View.GONE);
        }

        boolean showLowfareHomePrice = ArbitraryValuesDAO.showLowfareHome();
        if (showLowfareHomePrice) {
            holder.textViewPrice.setVisibility(View.VISIBLE);
            // MXN shows fareMXN through getFullPriceString; every other preferred currency shows
            // fareUSD with decimals, labelled USD.
            switch (LocalityHelper.getPreferredCurrency()) {
                case MXN:
                    holder.textViewPrice.setText(
                            Helpers.getFullPriceString(item.fareInformation.fareMXN, "MXN"));
                    break;
                default:
                    holder.textViewPrice.setText(
                            Helpers.getPriceWithDecimal(item.fareInformation.fareUSD, "USD"));
                    break;
            }
        } else {
            holder.textViewPrice.setVisibility(View.GONE);
        }

        // The thumbnail is found by resource name, for example station "ABC" looks up drawable
        // "thumb_abc"; getIdentifier returns 0 when no such drawable exists, and the load is then
        // skipped.
        int drawable = mContext.getResources().getIdentifier(
                "thumb_" + item.arrivalStation.toLowerCase(), "drawable",
                mContext.getPackageName());
        if (drawable != 0) {
            Picasso.get().load(drawable)
                    .transform(new RoundedTransformation(500, 0)).into(holder.imageView);
        }

        return view;
    }

    /**
     * Recognised keys are "date" (earliest departure first), "dest" (destination name order) and
     * "fare" (cheapest MXN fare first); any other key leaves the order as it is but is still
     * stored as the current key.
     */
    public void sortListBy(String sortId) {
        if (sortId.equals("date")) {
            Collections.sort(mDeals, new Comparator<Deal>() {
                @Override
                public int compare(Deal o1, Deal o2) {
                    return o1.fareInformation.getDepartureDate()
                            .compareTo(o2.fareInformation.getDepartureDate());
                }
            });
        } else if (sortId.equals("dest")) {
            Collections.sort(mDeals, new Comparator<Deal>() {
                @Override
                public int compare(Deal deal1, Deal deal2) {
                    // A collator for the default locale is built on every comparison; TERTIARY
                    // strength makes case and accent differences count, so "Cancun" and "Cancún"
                    // are not treated as equal.
                    Collator usCollator = Collator.getInstance();
                    usCollator.setStrength(Collator.TERTIARY);
                    return usCollator.compare(StationDAO.getName(deal1.arrivalStation),
                            StationDAO.getName(deal2.arrivalStation));
                }
            });
        } else if (sortId.equals("fare")) {
            Collections.sort(mDeals, new Comparator<Deal>() {
                @Override
                public int compare(Deal deal1, Deal deal2) {
                    // Fares are compared by intValue(), so where fares have fractions only the
                    // whole part counts; 120.40 and 120.90 tie, and Collections.sort is stable, so
                    // tied deals keep their previous relative order.
                    if (deal1.fareInformation.fareMXN.intValue() < deal2.fareInformation.fareMXN.intValue()) {
                        return -1;
                    } else if (deal1.fareInformation.fareMXN.intValue() > deal2.fareInformation.fareMXN.intValue()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        mSortId = sortId;
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position that includes header rows back to a deal, for example with one
     * header, position 3 returns mDeals index 2.
     */
    @Override
    public Deal getItem(int position) {
        return mDeals.get(position - mHeaderCount);
    }
}
