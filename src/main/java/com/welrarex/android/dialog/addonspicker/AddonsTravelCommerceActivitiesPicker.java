/*
 * Picker for travel-commerce activities that only supplies its title string. Every other
 * base-class hook is overridden with an empty body, so init, clearing, selling, refreshing,
 * fetching and item taps do nothing here.
 */
package com.welrarex.android.dialog.addonspicker;

import android.view.View;
import android.widget.AdapterView;

import com.welrarex.android.R;

public class AddonsTravelCommerceActivitiesPicker extends AddonsTravelCommercePickerBase {

    @Override
    protected String getTitleText() {
        return getString(R.string.travel_commerce_picker_select_item);
    }

    @Override
    public void init(View layout) {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void sellAndComplete() {

    }

    @Override
    public void refreshResult() {

    }

    @Override
    public void fetchInitial() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
