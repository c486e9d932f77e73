/*
 * Builds and drives a credit card entry form inside a fragment. The constructor inflates the
 * layout into the parent, wires the listeners and fills the fields from a FormOfPayment, creating
 * an empty one when none is given. A text watcher classifies the card number on each edit and
 * shows a brand icon. The chosen expiry is kept as a Calendar in the expiry text view's tag, which
 * both validation and saving read. Callers run validateInputs before saveToModel, which writes the
 * field values back into the same FormOfPayment, and outside code can push values in through
 * fillCard, fillExpiry and fillName.
 */
package com.welrarex.android.booking.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.CreditCardValidator;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.helpers.CardScanHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.vclub.FormOfPayment;
import com.welrarex.android.utils.pattern.WelrarexPatterns;
import com.welrarex.android.widgets.listener.OnSingleClickListener;

import java.util.Calendar;
import java.util.Date;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class CardPanel extends OnSingleClickListener {

    /**
     * Highlight shown over the scan button when the view is inflated; dismissCreditCardGuideView
     * closes it.
     */
    private GuideView mCreditCardGuideView;
    protected FormOfPayment mFop;
    protected Fragment mFragment;
    private LayoutInflater mInflater;
    private ViewGroup mParent;
    /**
     * Year and month of the current expiry, used as the date picker's starting position; both stay
     * 0 until an expiry is set.
     */
    private int mYear;
    private int mMonth;
    private View mContentView;
    /**
     * Re-detects the card type after every edit, but touches the indicator only when the detected
     * code differs from the previous one. Because mMethodCode starts null, the first edit always
     * updates the indicator, even when the result is the empty code.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            String methodCode = detectCardType(mEdtCardNumber.getText().toString());
            if(mMethodCode == null || !mMethodCode.equals(methodCode)) {
                mMethodCode = methodCode;
                updateCardIndicatorsAndPrice();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {

        }
    };
    /**
     * Card type code last detected by the watcher; null until the number field first changes, and
     * saved as paymentMethodCode.
     */
    private String mMethodCode;
    /**
     * When true, the fields are greyed and disabled and the expiry picker cannot be opened.
     */
    private boolean mUnModifiable;
    private ImageView mCcIndicator;
    protected TextView mTxtExpiration;
    protected TextView mEdtCardNumber;
    protected TextView mEdtCardHolder;

    /**
     * Inflation happens here, so the panel is attached to parent and pre-filled as soon as it is
     * constructed. A null fop is replaced with a new empty FormOfPayment, so mFop is not null
     * after construction.
     */
    public CardPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, FormOfPayment fop, boolean isUnModifiable) {
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        mFop = fop == null ? new FormOfPayment() : fop;
        mUnModifiable = isUnModifiable;
        inflateView();
    }

    /**
     * Tests the patterns in a fixed order and returns the code of the first match, so a number
     * matching several patterns gets the earliest one; no match yields an empty string. The code
     * "V" has no branch in updateCardIndicatorsAndPrice, so it hides the indicator.
     */
    private String detectCardType(String cardNumber) {
        if(WelrarexPatterns.CREDIT_CARD_INVEX.matcher(cardNumber).matches()) {
            return "V";
        } else if(WelrarexPatterns.CREDIT_CARD_VI.matcher(cardNumber).matches()) {
            return "VI";
        } else if(WelrarexPatterns.CREDIT_CARD_MC.matcher(cardNumber).matches()) {
            return "MC";
        } else if(WelrarexPatterns.CREDIT_CARD_AX.matcher(cardNumber).matches()) {
            return "AX";
        } else if(WelrarexPatterns.CREDIT_CARD_DI.matcher(cardNumber).matches()) {
            return "DI";
        } else if(WelrarexPatterns.CREDIT_CARD_DS.matcher(cardNumber).matches()) {
            return "DS";
        }
        return "";
    }

    /**
     * Only the expiry layout's click listener is removed; the scan button keeps its listener.
     */
    private void disableEditing() {
        int textColor = mFragment.getResources().getColor(R.color.text_gray);
        mEdtCardNumber.setTextColor(textColor);
        mEdtCardNumber.setEnabled(false);
        mEdtCardHolder.setTextColor(textColor);
        mEdtCardHolder.setEnabled(false);
        mTxtExpiration.setTextColor(textColor);
        mContentView.findViewById(R.id.layout_card_expiration).setOnClickListener(null);
        mContentView.findViewById(R.id.layout_card_expiration).setClickable(false);
    }

    /**
     * Requires the tag to hold a Calendar, then compares instants: the expiry passes only if it is
     * later than the last day of the current month at 00:00:01 in the default time zone. Example:
     * on the 14th of a 31-day month, adding one month gives the 14th of the next month, and day 0
     * rolls back to the 31st, so any expiry in the current month fails and one in the next month
     * passes.
     */
    private boolean isExpirationTimeValid() {
        if (mTxtExpiration.getTag() != null && mTxtExpiration.getTag() instanceof Calendar) {
            // Last day of the current month; the expiration must lie after it
            Calendar presentdate = Calendar.getInstance();
            presentdate.add(Calendar.MONTH, 1);
            presentdate.set(Calendar.DAY_OF_MONTH, 0);
            presentdate.set(Calendar.HOUR_OF_DAY, 0);
            presentdate.set(Calendar.MINUTE, 0);
            presentdate.set(Calendar.SECOND, 1);
            if (presentdate.getTime().before(((Calendar) mTxtExpiration.getTag()).getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only that an expiry was chosen, not whether it lies in the future;
     * isExpirationTimeValid does that.
     */
    private boolean isValidExpiration() {
        return mTxtExpiration.getTag() != null && mTxtExpiration.getTag() instanceof Calendar;
    }

    /**
     * Sets the brand drawable for each recognised code and hides the indicator for any other code,
     * including the empty string.
     */
    private void updateCardIndicatorsAndPrice() {
        if(mMethodCode.equals("VI")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_visa);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if(mMethodCode.equals("MC")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_mc);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if(mMethodCode.equals("AX")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_amex);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if(mMethodCode.equals("DI")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_diner);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if(mMethodCode.equals("DS")) {
            mCcIndicator.setImageResource(R.drawable.ic_payment_card_discover);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else {
            mCcIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no guide view exists or it is already hidden.
     */
    public void dismissCreditCardGuideView() {
        if (mCreditCardGuideView != null && mCreditCardGuideView.isShowing()) {
            mCreditCardGuideView.dismiss();
        }
    }

    /**
     * Setting the text fires the watcher, so the card type and indicator update too.
     */
    public void fillCard(String cardNumber) {
        mEdtCardNumber.setText(cardNumber);
    }

    public void fillExpiry(Calendar cal) {
        setExpirationText(cal);
    }

    public void fillName(String name) {
        mEdtCardHolder.setText(name);
    }

    /**
     * Copies only non-empty model values, so blank model fields leave the current view text
     * untouched. The expiry string is parsed into a UTC calendar and stored as the tag, which
     * makes it count as chosen for validation.
     */
    public void fillViews() {
        if(!TextUtils.isEmpty(mFop.accountNumber)) {
            mEdtCardNumber.setText(mFop.accountNumber);
        }
        if(!TextUtils.isEmpty(mFop.accountName)) {
            mEdtCardHolder.setText(mFop.accountName);
        }
        if(!TextUtils.isEmpty(mFop.expirationDate)) {
            Calendar instance = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            instance.setTime(DateTimeHelper.dateFromFOP(mFop.expirationDate));
            setExpirationDateText(instance);
        }
    }

    /**
     * Order matters: mCcIndicator is looked up before fillViews, because writing the account
     * number triggers the watcher, which sets the indicator. The expiry layout's listener is
     * attached before disableEditing so that disableEditing can remove it again.
     */
    public void inflateView() {
        mContentView = mInflater.inflate(R.layout.input_card_content, mParent, false);
        mEdtCardNumber = (EditText) mContentView.findViewById(R.id.edt_card_number);
        mEdtCardNumber.addTextChangedListener(mTextWatcher);
        mEdtCardHolder = (EditText) mContentView.findViewById(R.id.edt_card_holder);
        mTxtExpiration = (TextView) mContentView.findViewById(R.id.txt_card_expiration);
        mContentView.findViewById(R.id.layout_card_expiration).setOnClickListener(this);
        if(mUnModifiable) {
            disableEditing();
        }

        mCcIndicator = (ImageView) mContentView.findViewById(R.id.iv_cc_indicator);
        mParent.addView(mContentView);

        View scanButton = mContentView.findViewById(R.id.iv_scan_cc);
        if (scanButton != null) {
            scanButton.setOnClickListener(this);
        }

        mCreditCardGuideView = CardScanHelper.highlightCreditCardScan(mFragment.getActivity(), scanButton, 600);

        fillViews();
    }

    /**
     * Expiry clicks open a date picker starting at the stored year and month, with the minimum
     * date set to the current instant in milliseconds. Scan clicks are handed to CardScanHelper
     * with the owning fragment.
     */
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.layout_card_expiration:
                DatePickerDialogFragment.show(
                        mFragment.getFragmentManager(),
                        mYear,
                        mMonth,
                        0,
                        true,
                        true,
                        mFragment.getString(R.string.payment_credit_card_expiration_date),
                        new DatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The picked day is stored at midnight UTC; setExpirationText also
                                // updates mYear and mMonth, so reopening the picker starts at this
                                // choice.
                                Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                setExpirationText(calendar);
                            }
                        }
                ).setMinDate(Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime().getTime());
                break;
            case R.id.iv_scan_cc:
                CardScanHelper.onScanClicked(mFragment);
                break;
        }
    }

    /**
     * Expects an expiry tag to be present, since it is cast to Calendar and dereferenced, so run
     * validateInputs first. The same mFop instance is updated and returned, and paymentMethodType
     * is defaulted only when empty, so an existing type is kept.
     */
    public FormOfPayment saveToModel() {
        if(mFop == null) {
            mFop = new FormOfPayment();
            mFop.fopID = -1337;
        }
        mFop.accountNumber = mEdtCardNumber.getText().toString();
        mFop.expirationDate = DateTimeHelper.dateToFOP(((Calendar)mTxtExpiration.getTag()).getTime());
        mFop.accountName = mEdtCardHolder.getText().toString();
        mFop.paymentMethodCode = mMethodCode;
        if(TextUtils.isEmpty(mFop.paymentMethodType)) {
            mFop.paymentMethodType = "EXTERNAL_ACCOUNT";
        }
        return mFop;
    }

    /**
     * Stores the calendar object itself as the tag, so later changes to that object change the
     * saved expiry; also records year and month for the picker.
     */
    protected void setExpirationDateText(Calendar date) {
        mYear = date.get(Calendar.YEAR);
        mMonth = date.get(Calendar.MONTH);
        Date newDate = date.getTime();
        mTxtExpiration.setText(newDate != null ? DateTimeHelper.dateToMMMyyyy(newDate) : "");
        mTxtExpiration.setTag(date);
    }

    /**
     * Used for picked and externally supplied expiries; it behaves the same as
     * setExpirationDateText.
     */
    protected void setExpirationText(Calendar date) {
        mYear = date.get(Calendar.YEAR);
        mMonth = date.get(Calendar.MONTH);
        Date newDate = date.getTime();
        mTxtExpiration.setText(newDate != null ? DateTimeHelper.dateToMMMyyyy(newDate) : "");
        mTxtExpiration.setTag(date);
    }

    protected void showErrorDialog(String message) {
        new WelrarexAlertDialog(
                mFragment.getContext(),
                mFragment.getContext().getString(R.string.validation_input_invalid),
                message, null).show();
    }

    /**
     * Checks run in order and stop at the first failure, showing one dialog: number present,
     * number accepted by CreditCardValidator, holder not blank after trimming, expiry chosen,
     * expiry after the current month. Both expiry failures show the same missing-expiry message.
     */
    public boolean validateInputs() {
        if(TextUtils.isEmpty(mEdtCardNumber.getText())) {
            showErrorDialog(mFragment.getString(R.string.validation_credit_card_missing_account_number));
            return false;
        } if(!CreditCardValidator.validate(mEdtCardNumber.getText().toString())) {
            showErrorDialog(mFragment.getString(R.string.validation_credit_card_account_number_not_supported));
            return false;
        } else if(TextUtils.isEmpty(mEdtCardHolder.getText()) || mEdtCardHolder.getText().toString().trim().length() == 0) {
            showErrorDialog(mFragment.getString(R.string.validation_credit_card_missing_account_holder_name));
            return false;
        } else if(!isValidExpiration()) {
            showErrorDialog(mFragment.getString(R.string.validation_credit_card_missing_expiration_date));
            return false;
        } else if(!isExpirationTimeValid()) {
            showErrorDialog(mFragment.getString(R.string.validation_credit_card_missing_expiration_date));
            return false;
        }
        return true;
    }

}
