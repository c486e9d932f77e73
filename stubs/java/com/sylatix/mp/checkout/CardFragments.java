/*
 * Stand-in for the Masterpass checkout library's card list screen (the library is not served by
 * any registry here). The wallet's cards come from the Masterpass service, which can't be had
 * here: the screen is a plain empty fragment.
 */
package com.sylatix.mp.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

final class CardFragments {

    private CardFragments() {
    }

    static Fragment newInstance(boolean addPaymentMethod) {
        CardListFragment fragment = new CardListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("paymentMethod", addPaymentMethod);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static final class CardListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
