/*
 * Booking contact form that adds first, last and middle name fields to the shared phone, email,
 * country and calling-code fields of ContactPanelBase. It listens to the first adult passenger
 * panel and copies that passenger's names and nationality into any field the user has not claimed
 * yet. A non-null tag on a field marks it as claimed, so later adult edits leave it alone. A name
 * field gets its tag when filled from the model, or when it loses focus with text in it.
 * populateFromModel must run before fillViews, which reads the stored contact, and saveToModel
 * writes the fields back onto that same contact.
 */
package com.welrarex.android.booking.panel;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.json.Country;

public class ContactPanel extends ContactPanelBase
    implements PaxAdultPanel.OnFirstAdultChangedListener {

    private TextView mTxtTitle;
    /**
     * Name fields. A tag of true means the user or the model supplied a value, and this blocks
     * copying from the first adult.
     */
    private EditText mEdtFn;
    private EditText mEdtLn;
    private EditText mEdtMn;

    public ContactPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        super(fragment, inflater, parent);
    }

    @Override
    public void fillViews() {
        // Each non-empty name from the model is shown and tagged, so first-adult updates will not
        // overwrite it. An empty name leaves its field untouched and untagged.
        if (!TextUtils.isEmpty(mContact.firstName)) {
            mEdtFn.setText(mContact.firstName);
            mEdtFn.setTag(true);
        }
        if (!TextUtils.isEmpty(mContact.lastName)) {
            mEdtLn.setText(mContact.lastName);
            mEdtLn.setTag(true);
        }
        if (!TextUtils.isEmpty(mContact.middleName)) {
            mEdtMn.setText(mContact.middleName);
            mEdtMn.setTag(true);
        }

        // Base fields are filled after the names. mContact must already be set by
        // populateFromModel, or this throws a NullPointerException.
        super.fillViews();
    }

    @Override
    public void inflateContentView() {
        // Inflated without attaching. ContactPanelBase.inflateView adds it to mParent after wiring
        // the shared fields.
        mContentView = mInflater.inflate(R.layout.input_contact_layout, mParent, false);
    }

    @Override
    public void inflateHeaderView() {
        ((ImageView) mContentView.findViewById(R.id.input_header_icon))
            .setImageResource(R.drawable.ic_common_phone);

        ((TextView) mContentView.findViewById(R.id.input_header_title)).setText(R.string.passengers_contact_information);

        mBtnPrefill = (TextView) mContentView.findViewById(R.id.input_header_prefill);
        mBtnPrefill.setOnClickListener(this);
        // While VClub login is active, the prefill button is shown in blue with a pencil icon.
        // Otherwise it keeps its layout styling.
        if (VClubHelper.isVClubLoggedIn()) {
            mBtnPrefill.setTextColor(mFragment.getResources().getColor(R.color.welrarex_blue));
            mBtnPrefill.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_common_pencil_blue, 0, 0, 0);
        }
    }

    @Override
    public void inflateView() {
        // This runs from the ContactPanelBase constructor, before this class's field initializers.
        // So the base fields exist here, but the listener fields below are still null.
        super.inflateView();

        mEdtFn = (EditText) mContentView.findViewById(R.id.edt_contact_fn);
        mEdtLn = (EditText) mContentView.findViewById(R.id.edt_contact_ln);
        mEdtMn = (EditText) mContentView.findViewById(R.id.edt_contact_mn);

        // The lambdas read the listener field when focus changes, not now. At this point the field
        // is not yet initialized, so passing it directly would register null.
        mEdtFn.setOnFocusChangeListener((v, hasFocus) -> mOnFocusChangeListener_fn.onFocusChange(v, hasFocus));
        mEdtLn.setOnFocusChangeListener((v, hasFocus) -> mOnFocusChangeListener_ln.onFocusChange(v, hasFocus));
        mEdtMn.setOnFocusChangeListener((v, hasFocus) -> mOnFocusChangeListener_mn.onFocusChange(v, hasFocus));
    }

    /**
     * True if the first or last name, phone or email has text, or if a country or calling code is
     * chosen. The middle name is not checked.
     */
    public boolean isContactPanelBeenModified() {
        if (!Helpers.isEditTextEmpty(mEdtFn)) {
            return true;
        } else if (!Helpers.isEditTextEmpty(mEdtLn)) {
            return true;
        } else if (!Helpers.isEditTextEmpty(mEdtPhone)) {
            return true;
        } else if (!Helpers.isEditTextEmpty(mEdtEmail)) {
            return true;
        } else if (mTxtCountry.getTag() != null) {
            return true;
        } else {
            return mTxtPhonePrefix.getTag() != null;
        }
    }

    /**
     * On focus loss with non-empty text, tags the first-name field so that later first-adult
     * changes stop replacing it. Clearing the text afterwards does not remove the tag.
     */
    View.OnFocusChangeListener mOnFocusChangeListener_fn = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) { // losing focus
                String text = mEdtFn.getText().toString();
                if (text.length() > 0) {
                    mEdtFn.setTag(true);
                }
            }
        }
    };

    /**
     * Same rule for the last-name field.
     */
    View.OnFocusChangeListener mOnFocusChangeListener_ln = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) { // losing focus
                String text = mEdtLn.getText().toString();
                if (text.length() > 0) {
                    mEdtLn.setTag(true);
                }
            }
        }
    };

    /**
     * Same rule for the middle-name field.
     */
    View.OnFocusChangeListener mOnFocusChangeListener_mn = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) { // losing focus
                String text = mEdtMn.getText().toString();
                if (text.length() > 0) {
                    mEdtMn.setTag(true);
                }
            }
        }
    };

    // PaxAdultPanel.OnFirstAdultChangedListener
    @Override
    public void onFirstNameChanged(String firstName) {
        // The first adult's name is copied only while the field is untagged. setText does not set
        // the tag, so repeated adult edits keep flowing in until the user leaves the field with
        // text in it.
        if (mEdtFn.getTag() == null && !TextUtils.isEmpty(firstName)) {
            mEdtFn.setText(firstName);
        }
    }

    @Override
    public void onLastNameChanged(String lastName) {
        if (mEdtLn.getTag() == null && !TextUtils.isEmpty(lastName)) {
            mEdtLn.setText(lastName);
        }
    }

    @Override
    public void onMiddleNameChanged(String middleName) {
        if (mEdtMn.getTag() == null && !TextUtils.isEmpty(middleName)) {
            mEdtMn.setText(middleName);
        }
    }

    @Override
    public void onNationalityChanged(String nationality) {
        // An empty nationality changes nothing. Country and calling code are filled independently,
        // each only if not already chosen. The country tag takes the nationality string itself,
        // while the calling-code tag takes country.code from the lookup.
        if (!TextUtils.isEmpty(nationality)) {
            final Country country = CountryDAO.getCountry(nationality);
            if (mTxtCountry.getTag() == null) {
                mTxtCountry.setTag(nationality);
                mTxtCountry.setText(CountryDAO.getName(country));
            }

            if (mTxtPhonePrefix.getTag() == null) {
                mTxtPhonePrefix.setTag(country.code);
                mTxtPhonePrefix.setText(country.phonePrefix);

                // The phone field and country go to ContactKtxKt.mexicoPhoneFormat only when the
                // calling code is set here.
                ContactKtxKt.mexicoPhoneFormat(mEdtPhone, country);
            }
        }
    }

    /**
     * Adds nothing. All click handling happens in ContactPanelBase.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);

    }

    @Override
    public boolean validateInputs() {
        // Checks run in order and stop at the first failure, which shows one error dialog. For
        // example, an empty last name together with an invalid email reports only the missing last
        // name.
        if (Helpers.isEditTextEmpty(mEdtFn)) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_first_name));
            return false;
        } else if (Helpers.isEditTextEmpty(mEdtLn)) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_last_name));
            return false;
        } else if (Helpers.isEditTextEmpty(mEdtPhone)) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_phone_number));
            return false;
        } else if (Helpers.isEditTextEmpty(mEdtEmail)) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_email_address));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText()).matches()) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_invalid_email_address));
            return false;
        } else if (mTxtCountry.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_country));
            return false;
        } else if (mTxtPhonePrefix.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_country_calling_code));
            return false;
        }

        return true;
    }

    @Override
    public void populateFromModel(LocContact contact) {
        // Stores or merges the contact in the base, then redraws every field from it.
        super.populateFromModel(contact);

        fillViews();
    }

    @Override
    public LocContact saveToModel() {
        // The base fills phone, email, country and calling code, and returns the panel's own
        // LocContact instance.
        LocContact contact = super.saveToModel();

        // The title is always written as MR, whatever the input.
        contact.title = "MR";

        // Names are written only when the field has text, so an emptied field leaves the model's
        // earlier value. Only the first name is trimmed.
        if (!Helpers.isEditTextEmpty(mEdtFn)) {
            contact.firstName = mEdtFn.getText().toString().trim();
        }
        if (!Helpers.isEditTextEmpty(mEdtLn)) {
            contact.lastName = mEdtLn.getText().toString();
        }
        if (!Helpers.isEditTextEmpty(mEdtMn)) {
            contact.middleName = mEdtMn.getText().toString();
        }

        return contact;
    }

    /**
     * Like populateFromModel, but also records the prefill profile id on the button's tag, so the
     * profile picker opens with it selected.
     */
    public void populateFromModel(LocContact contact, String prefill) {
        super.populateFromModel(contact);

        fillViews();

        mBtnPrefill.setTag(prefill);
    }
}
