/*
 * Edits an adult passenger by filling the shared passenger form from a LocPax and writing it back
 * into the same object. When the panel has index 0 and an adult passenger type, four text watchers
 * forward changes to the first name, last name, middle name and nationality to an
 * OnFirstAdultChangedListener. fillViews detaches those watchers before filling the fields and
 * attaches them again afterwards, so filling the form does not fire them. saveToModel also derives
 * the title from gender and passenger type.
 */
package com.welrarex.android.booking.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.HonorificHelper;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.json.Country;

import java.util.Calendar;

/**
 * Class to edit adults passengers.
 */
public class PaxAdultPanel extends PaxPanelBase<LocPax> {
    /**
     * Receives the first adult's edits; the watchers do nothing while it is null.
     */
    private OnFirstAdultChangedListener mOnFirstAdultChangedListener;

    /**
     * Fires on any change to the nationality text but reports only when a code tag is present,
     * sending the code rather than the displayed name.
     */
    TextWatcher mTextWatcher_nationality = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnFirstAdultChangedListener != null) {
                if (mTxtNationality.getTag() != null) {
                    mOnFirstAdultChangedListener.onNationalityChanged((String) mTxtNationality.getTag());
                }
            }
        }
    };

    /**
     * Sends the full current first name on every edit, untrimmed, unlike saveToModel.
     */
    TextWatcher mTextWatcher_fn = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnFirstAdultChangedListener != null) {
                mOnFirstAdultChangedListener.onFirstNameChanged(mEdtFn.getText().toString());
            }
        }
    };

    TextWatcher mTextWatcher_ln = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnFirstAdultChangedListener != null) {
                mOnFirstAdultChangedListener.onLastNameChanged(mEdtLn.getText().toString());
            }
        }
    };

    TextWatcher mTextWatcher_mn = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnFirstAdultChangedListener != null) {
                mOnFirstAdultChangedListener.onMiddleNameChanged(mEdtMn.getText().toString());
            }
        }
    };

    /**
     * Constructor
     *
     * @param fragment         The fragment where the view must be inserted.
     * @param inflater         Instance of the layout inflater.
     * @param parent           Layout containing the view.
     * @param paxType          Type of passenger.
     * @param headerTitle      Header of the view.
     * @param index            Index of the passenger.
     * @param dobRange         Date of birth range.
     * @param ktnDisabled      Is KTN disabled?
     */
    public PaxAdultPanel(Fragment fragment,
                         LayoutInflater inflater, ViewGroup parent,
                         String paxType,
                         String headerTitle, int index,
                         TMADateMinMaxHelper dobRange, boolean ktnDisabled) {
        super(fragment, inflater, parent, paxType, headerTitle, index, dobRange, ktnDisabled);
    }

    /**
     * Fill each UI element with the model values
     */
    @Override
    public void fillViews() {
        // Watchers are detached first so the setText calls below do not report values that only
        // come from the model.
        if (mIndex == 0) {
            mEdtFn.removeTextChangedListener(mTextWatcher_fn);
            mEdtLn.removeTextChangedListener(mTextWatcher_ln);
            mEdtMn.removeTextChangedListener(mTextWatcher_mn);
            mTxtNationality.removeTextChangedListener(mTextWatcher_nationality);
        }

        if (!TextUtils.isEmpty(mPax.firstName)) {
            mEdtFn.setText(mPax.firstName);
        }
        if (!TextUtils.isEmpty(mPax.lastName)) {
            mEdtLn.setText(mPax.lastName);
        }
        if (!TextUtils.isEmpty(mPax.middleName)) {
            mEdtMn.setText(mPax.middleName);
        }
        // Gender is shown through its honorific string while the raw value stays as the tag that
        // saveToModel reads.
        if (mTxtGender != null && !TextUtils.isEmpty(mPax.gender)) {
            mTxtGender.setTag(mPax.gender);
            mTxtGender.setText(HonorificHelper.getHonorificString(mPax.gender));
        } else if (TextUtils.isEmpty(mPax.middleName)) {
            // This branch runs when the gender is empty and the model has no middle name, and it
            // clears the middle name field.
            mEdtMn.setText("");
        }
        // Without a birth date the DOB defaults come from initDOB instead.
        if (mPax.dateOfBirth != null) {
            Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            calendar.setTime(mPax.dateOfBirth);
            setDOBText(calendar);
        } else {
            initDOB();
        }
        if (!TextUtils.isEmpty(mPax.nationality)) {
            // A nationality code that the lookup does not know leaves the field as it was.
            Country country = CountryDAO.getCountry(mPax.nationality);
            if (country != null) {
                mTxtNationality.setText(CountryDAO.getName(country));
                mTxtNationality.setTag(country.code);
            }
        }

        // Only the first panel of an adult type reattaches the watchers, so other panels, and the
        // first panel of another type, never report.
        if (mIndex == 0 && BookingPassengerHelper.isAdult(mPaxType)) {
            mEdtFn.addTextChangedListener(mTextWatcher_fn);
            mEdtLn.addTextChangedListener(mTextWatcher_ln);
            mEdtMn.addTextChangedListener(mTextWatcher_mn);
            mTxtNationality.addTextChangedListener(mTextWatcher_nationality);
        }

        if (!TextUtils.isEmpty(mPax.knownTravelerNumber)) {
            mEdtKTN.setText(mPax.knownTravelerNumber);
        }
    }

    /**
     * Sets the listener for a change in the nationality, first name, last name or middle name.
     *
     * @param listener Listener to be used.
     */
    public void setOnFirstAdultChangedListener(OnFirstAdultChangedListener listener) {
        // Passing null stops the reports, because each watcher checks for a listener first.
        mOnFirstAdultChangedListener = listener;
    }

    @Override
    public void populateFromModel(LocPax model) {
        // fillViews reads mPax, so it runs after the base call, and the KTN row is shown only
        // after the fields are filled.
        super.populateFromModel(model);
        fillViews();
        controlKTN();
    }

    /**
     * Saves the Pax adult information into the model.
     *
     * @return Model populated with the entered information.
     */
    @Override
    public LocPax saveToModel() {
        // Empty fields do not overwrite earlier values, and the stored names are trimmed.
        if (!(Helpers.isEditTextEmpty(mEdtFn))) {
            mPax.firstName = mEdtFn.getText().toString().trim();
        }
        if (!(Helpers.isEditTextEmpty(mEdtLn))) {
            mPax.lastName = mEdtLn.getText().toString().trim();
        }
        if (!(Helpers.isEditTextEmpty(mEdtMn))) {
            mPax.middleName = mEdtMn.getText().toString().trim();
        }

        // Tags hold the raw gender code, the birth Calendar and the nationality code, as set
        // during filling or picking.
        if (mTxtGender.getTag() != null) {
            mPax.gender = (String) mTxtGender.getTag();
        }
        if (mTxtBirth.getTag() != null) {
            mPax.dateOfBirth = ((Calendar) mTxtBirth.getTag()).getTime();
        }
        if (mTxtNationality.getTag() != null) {
            mPax.nationality = (String) mTxtNationality.getTag();
        }

        // "Female" in any case gives "MRS", or "MISS" when the type is "CHD". Any other or null
        // gender gives "MR", so a null gender with type "CHD" also gets "MR".
        if (mPax.gender != null && mPax.gender.equalsIgnoreCase("Female")) {
            mPax.title = "MRS";
            if (mPaxType.equalsIgnoreCase("CHD")) {
                mPax.title = "MISS";
            }
        } else {
            mPax.title = "MR";
        }

        // The KTN is trimmed and kept only when the field is not empty.
        if (!(Helpers.isEditTextEmpty(mEdtKTN))) {
            mPax.knownTravelerNumber =
                    mEdtKTN.getText().toString().trim();
        }

        return mPax;
    }

    /**
     * Implemented by the host to mirror the first adult's details elsewhere; nationality is sent
     * as a country code.
     */
    public interface OnFirstAdultChangedListener {
        void onNationalityChanged(String code);

        void onFirstNameChanged(String firstName);

        void onLastNameChanged(String lastName);

        void onMiddleNameChanged(String middleName);
    }
}
