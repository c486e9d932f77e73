/*
 * Shows one shuttle row inside a shuttle add-on panel: the constructor flag picks the layout and
 * the heading, and AddonsPanelShuttle renders and updates the selection and price texts. Construct
 * the view, then call initValues once; only after that does a tap open the panel's picker for the
 * same pair of text views and the same flag.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarex.android.R;

public class AddonChildShuttleView extends LinearLayout {
    private TextView mTxtTitle;
    private TextView mTxtSelection;
    private TextView mTxtPrice;
    private boolean mAmountSelection;
    private AddonsPanelShuttle mPanel;

    /**
     * amountSelection is fixed for the view's life; it picks the layout now, and the heading and
     * picker mode later in initValues.
     */
    public AddonChildShuttleView(Context context, boolean amountSelection) {
        super(context);
        init(context, amountSelection);
    }

    private void init(Context context, boolean amountSelection) {
        if (amountSelection) {
            inflate(context, R.layout.addons_panel_child_item, this);
        } else {
            inflate(context, R.layout.addons_panel_child_shuttle_item, this);
        }
        mTxtSelection = (TextView) findViewById(R.id.addons_child_item_title);
        mTxtTitle = (TextView) findViewById(R.id.addons_child_item_selection);
        mTxtPrice = (TextView) findViewById(R.id.addons_child_item_price);
        mAmountSelection = amountSelection;
    }

    /**
     * Keeps the panel, sets the heading (tickets when amountSelection is true, the plain shuttle
     * label otherwise), asks the panel to render the current choice, and only then installs the
     * tap handler, so a row that never gets initValues ignores taps.
     */
    public void initValues(final AddonsPanelShuttle panel) {
        mPanel = panel;

        if (!mAmountSelection) {
            mTxtTitle.setText(R.string.addons_shuttle);
        } else {
            mTxtTitle.setText(R.string.addons_shuttle_tickets);
        }

        mPanel.showSelectedItem(mTxtSelection, mTxtPrice, mAmountSelection);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.showPickerDialog(mTxtSelection, mTxtPrice, mAmountSelection);
            }
        });
    }
}
