package com.welrarex.android.booking.panel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.json.Country;

import java.util.Calendar;

/**
 * Class to edit infants passengers.
 */
public class PaxInfantPanel extends PaxPanelBase<LocPax> {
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
     */
    public PaxInfantPanel(Fragment fragment,
                          LayoutInflater inflater, ViewGroup parent,
                          String paxType,
                          String headerTitle, int index,
                          TMADateMinMaxHelper dobRange) {

        // KTN is always disabled for infants.
        super(fragment, inflater, parent, paxType, headerTitle, index, dobRange, false);

    }

    /**
     * Fill each UI element with the model values
     */
    @Override
    public void fillViews() {
        if (mTxtGender != null && !TextUtils.isEmpty(mPax.gender)) {
            // Unlike adults, the raw gender value is shown instead of an honorific string.
            mTxtGender.setText(mPax.gender);
            mTxtGender.setTag(mPax.gender);
        }
        if (!TextUtils.isEmpty(mPax.firstName)) {
            mEdtFn.setText(mPax.firstName);
        }
        if (!TextUtils.isEmpty(mPax.lastName)) {
            mEdtLn.setText(mPax.lastName);
        }
        if (mPax.dateOfBirth != null) {
            Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            calendar.setTime(mPax.dateOfBirth);
            setDOBText(calendar);
        } else {
            initDOB();
        }

        if (!TextUtils.isEmpty(mPax.nationality)) {
            Country country = CountryDAO.getCountry(mPax.nationality);
            if (country != null) {
                mTxtNationality.setText(CountryDAO.getName(country));
                mTxtNationality.setTag(country.code);
            }
        }
    }

    @Override
    public boolean validateInputs() {
        return super.validateInputs();
    }

    @Override
    public void populateFromModel(LocPax model) {
        super.populateFromModel(model);
        fillViews();
    }

    /**
     * Saves the Pax infant information into the model.
     *
     * @return Model populated with the entered information.
     */
    @Override
    public LocPax saveToModel() {
        // The title is always INF, whatever the gender.
        mPax.title = "INF";
        // Blank fields keep the earlier model values. No middle name or KTN is saved for infants.
        if (!(Helpers.isEditTextEmpty(mEdtFn))) {
            mPax.firstName = mEdtFn.getText().toString().trim();
        }
        if (!(Helpers.isEditTextEmpty(mEdtLn))) {
            mPax.lastName = mEdtLn.getText().toString().trim();
        }
        if (mTxtGender.getTag() != null) {
            mPax.gender = (String) mTxtGender.getTag();
        }
        if (mTxtBirth.getTag() != null) {
            mPax.dateOfBirth = ((Calendar) mTxtBirth.getTag()).getTime();
        }
        if (mTxtNationality.getTag() != null) {
            mPax.nationality = ((String) mTxtNationality.getTag());
        }
        return mPax;
    }
}
