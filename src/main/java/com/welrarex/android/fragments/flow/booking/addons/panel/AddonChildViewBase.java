/*
 * Renders one passenger row in an add-on panel: the heading is the passenger's name, and
 * AddonsPanel fills the selection and price texts for that passenger. initValues must run before
 * the row reacts to taps, since it installs the handler that opens the panel's picker for this
 * passenger and these two views.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;

public class AddonChildViewBase extends LinearLayout {
    private TextView mTxtTitle;
    private TextView mTxtSelection;
    private TextView mTxtPrice;

    private Passenger mPax;
    private AddonsPanel mPanel;

    public AddonChildViewBase(Context context) {
        super(context);
        init(context);
    }

    /**
     * Uses only the first entry of the passenger's names list, so at least one name is required; a
     * first name A and last name B give "A B".
     */
    private String getChildItemTitle(Passenger pax) {
        return String.format("%s %s", pax.getNames().get(0).getFirstName(),
                pax.getNames().get(0).getLastName());
    }

    private void init(Context context) {
        inflate(context, R.layout.addons_panel_child_item, this);
        mTxtTitle = (TextView) findViewById(R.id.addons_child_item_title);
        mTxtSelection = (TextView) findViewById(R.id.addons_child_item_selection);
        mTxtPrice = (TextView) findViewById(R.id.addons_child_item_price);
    }

    public void initValues(final AddonsPanel panel, Passenger pax) {
        mPanel = panel;
        mPax = pax;

        mTxtTitle.setText(getChildItemTitle(pax));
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
