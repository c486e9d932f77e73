/*
 * Backs the picker list with ItemAvailability rows and draws each one as a car card showing name,
 * type, doors, transmission, total price, price per day and a thumbnail loaded by Picasso.
 * Selection is held as an itemId string plus the checkbox view currently marked as selected.
 * getView re-derives each checkbox's state from that itemId on every bind, and selectItem toggles
 * it on taps. getSelectedItem maps the stored itemId back to an item by scanning the current list,
 * and updateContent swaps in a new list and redraws.
 */
package com.welrarex.android.dialog.addonspicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.shared.Amount;

import java.math.BigDecimal;
import java.util.List;

public class TravelCommerceCarPickerAdapter extends BaseAdapter {

    private List<ItemAvailability> mItems;

    private Activity mContext;
    private LayoutInflater mInflater;

    /**
     * The selected itemId, or null for none. It can name an item that is not in mItems, in which
     * case getSelectedItem returns null.
     */
    private String mSelectedItem = null;
    /**
     * The checkbox last marked as selected, kept so it can be unmarked when the selection moves or
     * is cleared.
     */
    private View mSelectedItemView;

    public TravelCommerceCarPickerAdapter(Activity ctx, List<ItemAvailability> items, String selectedItem) {
        mContext = ctx;
        mItems = items;
        mSelectedItem = selectedItem;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Clears both the id and the marked checkbox without notifying, so other rows keep their drawn
     * state until they are rebound.
     */
    public void clearSelection() {
        mSelectedItem = null;
        if(mSelectedItemView != null) {
            mSelectedItemView.setSelected(false);
            mSelectedItemView = null;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ItemAvailability getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay stable across updateContent.
        return i;
    }

    /**
     * Linear scan by itemId equality that returns the first match. Returns null when nothing is
     * selected or when the id is absent from the list.
     */
    public ItemAvailability getSelectedItem() {
        if(mSelectedItem != null) {
            for(ItemAvailability availability : mItems) {
                if(availability.itemId.equals(mSelectedItem)) {
                    return availability;
                }
            }
        }

        return null;
    }



    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
         View view;
        ViewHolder holder;

        // A fresh row is inflated and its views are cached in a ViewHolder tag; a recycled row
        // reuses that holder, so every field below must be set on each bind to overwrite the
        // previous item.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.travelcommerce_item_car, viewGroup, false);
            holder = new TravelCommerceCarPickerAdapter.ViewHolder();
            holder.carImage = (ImageView) view.findViewById(R.id.travelcommerce_car_item_image);
            holder.chbx = (ImageView) view.findViewById(R.id.travelcommerce_car_item_chbx);
            holder.txtTotalPrice = (TextView) view.findViewById(R.id.travelcommerce_car_item_total_price);
            holder.txtPricePerDay = (TextView) view.findViewById(R.id.travelcommerce_car_item_price_per_day);
            holder.txtItemName = (TextView) view.findViewById(R.id.travelcommerce_car_item_name);
            holder.txtTransmissionType = (TextView) view.findViewById(R.id.travelcommerce_car_item_transmission_type);
            holder.txtCarType = (TextView) view.findViewById(R.id.travelcommerce_car_item_car_type);
            holder.txtDoorSetup = (TextView) view.findViewById(R.id.travelcommerce_car_item_doors);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TravelCommerceCarPickerAdapter.ViewHolder) view.getTag();
        }

        ItemAvailability item = getItem(i);

        if (item != null) {
            holder.txtItemName.setText(item.descriptionShort);

            holder.txtCarType.setText(TravelCommerceHelper.getDescForType(item, "CARTYP"));
            holder.txtDoorSetup.setText(TravelCommerceHelper.getDescForType(item, "CARDOOR"));
            holder.txtTransmissionType.setText(TravelCommerceHelper.getDescForType(item, "CARTRAN"));

            // The total is formatted in the item's own currency, while the per-day amount is
            // wrapped in the app's selected currency and shown without decimals.
            holder.txtTotalPrice.setText(Helpers.getFullPriceString(TravelCommerceHelper.getTotalPriceForCar(item), item.currencyCode));
            BigDecimal priceForCar = TravelCommerceHelper.getPricePerDayForCar(item);
            Amount priceForCarAmount = new Amount(priceForCar, WelrarexApplication.getSelectedCurrency().name());

            holder.txtPricePerDay.setText(mContext.getString(R.string.travel_commerce_picker_price_per_day, Helpers.getFullPriceStringWithoutDecimal(priceForCarAmount)));

            Picasso.get().load(item.thumbFilename).into(holder.carImage);

            // When this row holds the selection, any previously marked checkbox is unmarked first
            // so only this one stays tracked. Other rows are explicitly unmarked because recycled
            // views can carry a stale selected state.
            if(mSelectedItem != null && mSelectedItem.equals(item.itemId)) {
                if(mSelectedItemView != null) {
                    mSelectedItemView.setSelected(false);
                }
                mSelectedItemView = holder.chbx;
                holder.chbx.setSelected(true);
            }
            else {
                holder.chbx.setSelected(false);
            }
        }

        return view;
    }


    /**
     * Tapping the selected id again deselects it. Any other id becomes the selection: the old
     * checkbox is unmarked and the checkbox in the tapped row v, if found, is marked. For example,
     * with A selected, selectItem(v, A) leaves nothing selected and selectItem(v, B) selects B.
     */
    public void selectItem(View v, String itemId) {
        if(itemId.equals(mSelectedItem)) {
            mSelectedItem = null;

            if(mSelectedItemView != null) {
                mSelectedItemView.setSelected(false);
                mSelectedItemView = null;
            }
        }
        else {
            mSelectedItem = itemId;

            if(mSelectedItemView != null) {
                mSelectedItemView.setSelected(false);
                mSelectedItemView = null;
            }

            if(v != null) {
                View chbx = v.findViewById(R.id.travelcommerce_car_item_chbx);
                if(chbx != null) {
                    chbx.setSelected(true);
                    mSelectedItemView = chbx;
                }
            }
        }
    }

    /**
     * Sets the id only; no checkbox is re-marked until rows are rebound, for example by
     * updateContent.
     */
    public void setSelectedItem(String mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }


    /**
     * Keeps the given list itself rather than a copy, then redraws all rows against it.
     */
    public void updateContent(List<ItemAvailability> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public ImageView  carImage;
        public TextView txtItemName;
        public ImageView chbx;
        public TextView txtTotalPrice;
        public TextView txtPricePerDay;

        public TextView txtTransmissionType;
        public TextView txtDoorSetup;
        public TextView txtCarType;
    }
}
