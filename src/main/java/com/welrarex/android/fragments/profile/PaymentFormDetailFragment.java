/*
 * Shows a payment card form whose brand icon follows the typed card number. The TextWatcher,
 * attached to the number field in onCreateView, runs detectCardType on every edit. Only when the
 * detected code differs from mMethodCode does it store the new code and call
 * updateCardIndicatorsAndPrice to swap or hide the icon. newInstance stores the rowid argument,
 * and getRowId reads it back, falling back to -1.
 */
package com.welrarex.android.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.utils.pattern.WelrarexPatterns;

public class PaymentFormDetailFragment extends DetailsFragment implements
        View.OnClickListener {
    public static final String TAG = "PaymentFormDetailFragment";


    private EditText mCardNumber;
    private EditText mCardHolder;

    private ImageView mCcIndicator;

    /**
     * The brand code last detected: "VI", "MC", "AX", "DI", "DS" or an empty string. It is null
     * until the first edit.
     */
    private String mMethodCode;

    private long getRowId() {
        return getArguments().getLong("rowid", -1);
    }

    public static PaymentFormDetailFragment newInstance(long id) {
        PaymentFormDetailFragment fragment = new PaymentFormDetailFragment();
        Bundle args = new Bundle();
        args.putLong("rowid", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_PAYMENT_CARD_DETAILS();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_payment, container,
                false);
        setPageTitle(getString(R.string.edit_profile_edit_profile));
        setHasOptionsMenu(true);

        v.findViewById(R.id.input_info_icon).setOnClickListener(this);

        mCardNumber = (EditText) v.findViewById(R.id.txt_pay_card_number);
        // mTextWatcher is a field initialised when the fragment is constructed, so it already
        // exists here even though it is declared further down.
        mCardNumber.addTextChangedListener(mTextWatcher);
        mCardHolder = (EditText) v.findViewById(R.id.txt_pay_card_holder);
        mCcIndicator = (ImageView) v.findViewById(R.id.iv_cc_indicator);

        v.findViewById(R.id.layout_expiration).setOnClickListener(this);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * mMethodCode starts as null, so the first edit always updates the icon. After that,
     * keystrokes that keep the same brand skip resetting the image.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than s; once the edit has been applied, both hold the
            // same text.
            String cardNumber = mCardNumber.getText().toString();
            String newCardType = detectCardType(cardNumber);
            if ((mMethodCode == null) || (!mMethodCode.equals(newCardType))) {
                mMethodCode = newCardType;

                updateCardIndicatorsAndPrice();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * The patterns are tried in a fixed order and the first match wins, so a number that matches
     * more than one brand pattern gets the earliest brand. A number that matches none, including
     * an empty field, gives an empty string.
     */
    private String detectCardType(String cardNumber) {
        String result = "";

        if (WelrarexPatterns.CREDIT_CARD_VI.matcher(cardNumber).matches()) {
            result = "VI";
        } else if (WelrarexPatterns.CREDIT_CARD_MC.matcher(cardNumber).matches()) {
            result = "MC";
        } else if (WelrarexPatterns.CREDIT_CARD_AX.matcher(cardNumber).matches()) {
            result = "AX";
        } else if (WelrarexPatterns.CREDIT_CARD_DI.matcher(cardNumber).matches()) {
            result = "DI";
        } else if (WelrarexPatterns.CREDIT_CARD_DS.matcher(cardNumber).matches()) {
            result = "DS";
        }

        return result;
    }

    /**
     * An unrecognised or empty code hides the brand icon.
     */
    private void updateCardIndicatorsAndPrice() {
        // mMethodCode is never null here, because the watcher calls this only after assigning a
        // detected code, which is at least an empty string.
        if (mMethodCode.equals("VI")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_visa);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if (mMethodCode.equals("MC")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_mc);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if (mMethodCode.equals("AX")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_amex);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if (mMethodCode.equals("DI")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_diner);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if (mMethodCode.equals("DS")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_discover);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else {
            mCcIndicator.setVisibility(View.GONE);
        }
    }
}
