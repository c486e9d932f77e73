/*
 * Variant of the passenger row whose heading text is supplied by the caller instead of being built
 * from the passenger's name. AddonsPanel renders the current choice for the passenger when
 * initValues runs, and the tap handler installed there reopens the panel's picker for the same
 * passenger and views.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;

public class AddonCustomChildViewBase extends LinearLayout {
    private TextView mTxtTitle;
    private TextView mTxtSelection;
    private TextView mTxtPrice;

    private Passenger mPax;
    private AddonsPanel mPanel;

    public AddonCustomChildViewBase(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        inflate(context, R.layout.addons_panel_child_item, this);
        mTxtTitle = findViewById(R.id.addons_child_item_selection);
        mTxtSelection = findViewById(R.id.addons_child_item_title);
        mTxtPrice = findViewById(R.id.addons_child_item_price);
    }

    /**
     * Returns the same view that initValues writes the title into, letting callers change the
     * heading later.
     */
    public TextView getTxtTitleView() {
        return mTxtTitle;
    }

    public void initValues(final AddonsPanel panel, Passenger pax, String title) {
        mPanel = panel;
        mPax = pax;

        mTxtTitle.setText(title);

        mPanel.showSelectedItem(mPax, mTxtSelection, mTxtPrice);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.showPickerDialog(mPax, mTxtSelection, mTxtPrice);
            }
        });
    }

    /**
     * Stores the index as the selection view's tag, replacing any earlier tag; null clears it.
     */
    public void setTagForSelectionView(Integer index) {
        mTxtSelection.setTag(index);
    }
}
