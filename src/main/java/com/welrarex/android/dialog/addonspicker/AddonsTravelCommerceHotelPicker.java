/*
 * Declares the hotel add-on picker on the shared travel-commerce base, showing the same
 * item-selection title string as the car picker.
 */
package com.welrarex.android.dialog.addonspicker;

import android.view.View;
import android.widget.AdapterView;

import com.welrarex.android.R;

/**
     * Addons picker for travel commerce -> hotel rental
     */
    public class AddonsTravelCommerceHotelPicker extends AddonsTravelCommercePickerBase {


        @Override
        protected String getTitleText() {
            return getString(R.string.travel_commerce_picker_select_item);
        }

        @Override
        public void init(View view) {


        }

    /**
     * Item clicks, fetching, refreshing, clearing and selling all do nothing here, so this class
     * itself loads, selects and sells nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void fetchInitial() {

    }

    @Override
    public void refreshResult() {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void sellAndComplete() {

    }
}
