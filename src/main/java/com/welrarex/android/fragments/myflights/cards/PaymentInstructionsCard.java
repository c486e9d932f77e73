/*
 * Supplies a card whose whole content is one static payment-instructions layout, inflated into the
 * container with no data bound and no click handling.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;

public class PaymentInstructionsCard extends CardBase {

    public PaymentInstructionsCard(Fragment fragment) {
        super(fragment, 5);
    }

    @Override protected void initChild(ViewGroup viewGroup) {
        viewGroup.addView(LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_payment_instructions, viewGroup, false));
    }
}
