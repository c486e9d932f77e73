/*
 * Shared base for the booking contact panels. It owns the country, calling-code, phone and email
 * fields, the prefill button, and the LocContact being edited. The constructor runs inflateView,
 * which calls the subclass's inflateContentView and inflateHeaderView, then looks up the shared
 * views and adds the result to the parent. Subclasses must therefore create mContentView and
 * mBtnPrefill in those two hooks. Picks are kept as view tags, and populateFromModel, fillViews
 * and saveToModel move data between the views and one LocContact instance.
 */
package com.welrarex.android.booking.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.widgets.listener.OnSingleClickListener;

import java.util.List;

public abstract class ContactPanelBase extends OnSingleClickListener
    implements IInputPanel<LocContact> {

    /**
     * Callback for the profile picker. It receives the picked profile id parsed as a long.
     */
    public interface OnContactPrefillListener {
        void onContactPrefill(long profileId);
    }
    private OnContactPrefillListener mListener;
    /**
     * Set only by a non-empty setPrefillItems call. The picker reads it when the prefill button is
     * clicked.
     */
    private List<CodeName> mPrefillItems;

    protected Fragment mFragment;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ViewGroup mParent;
    protected View mContentView;

    /**
     * Null until populateFromModel or saveToModel runs. After that, the same instance is updated
     * in place and returned.
     */
    protected LocContact mContact;

    protected TextView mBtnPrefill;

    /**
     * Its tag marks the chosen country; null means none is chosen.
     */
    protected TextView mTxtCountry;
    /**
     * Its tag holds the country code behind the shown calling code; null means none is chosen.
     */
    protected TextView mTxtPhonePrefix;
    protected EditText mEdtPhone;
    protected EditText mEdtEmail;

    public ContactPanelBase(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        mContext = parent.getContext();

        // Calls the overridable inflateView before subclass constructors and field initializers
        // run. A subclass field set inside it keeps its value only if it has no initializer.
        inflateView();
    }

    @Override
    public void fillViews() {
        // The calling code is matched back to a country through the prefix text that saveToModel
        // stores. An unknown prefix leaves the field as it is.
        if (!TextUtils.isEmpty(mContact.phonePrefix)) {
            Country c = CountryDAO.getCountryByPhonePrefix(mContact.phonePrefix);
            if (c != null) {
                mTxtPhonePrefix.setText(c.phonePrefix);
                mTxtPhonePrefix.setTag(c.code);
            }
        }

        if (!TextUtils.isEmpty(mContact.mobileNumber)) {
            mEdtPhone.setText(mContact.mobileNumber);
        }
        if (!TextUtils.isEmpty(mContact.email)) {
            mEdtEmail.setText(mContact.email);
        }
        if (!TextUtils.isEmpty(mContact.country)) {
            // An unknown country code leaves the country unset and the state row untouched.
            final Country country = CountryDAO.getCountry(mContact.country);
            if (country != null) {
                mTxtCountry.setText(CountryDAO.getName(country));
                mTxtCountry.setTag(mContact.country);

                // Lets a subclass show its state picker for this country, with the stored state
                // preselected.
                showStateIfRequired(country, mContact.state);
            }
        }
    }

    protected void inflateView() {
        // Order matters: the content view must exist before the header and shared views are looked
        // up in it.
        inflateContentView();

        inflateHeaderView();

        mContentView.findViewById(R.id.layout_contact_country).setOnClickListener(this);
        mTxtCountry = (TextView) mContentView.findViewById(R.id.txt_contact_country);
        mContentView.findViewById(R.id.layout_contact_phoneprefix).setOnClickListener(this);
        mTxtPhonePrefix = (TextView) mContentView.findViewById(R.id.txt_contact_phonePrefix);
        mEdtPhone = (EditText) mContentView.findViewById(R.id.edt_contact_phone);
        mEdtEmail = (EditText) mContentView.findViewById(R.id.edt_contact_email);

        // The panel attaches its own view to the parent. Subclass overrides that call super first
        // then find their views in an already attached layout.
        mParent.addView(mContentView);
    }

    public abstract void inflateContentView();

    public abstract void inflateHeaderView();

    /**
     * Does nothing here. Panels that collect a state or province override it.
     */
    protected void showStateIfRequired(Country country, String state) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.layout_contact_country:
                // The current tag is passed so the picker can mark the selected country.
                String selectedCode = (String) mTxtCountry.getTag();
                Bundle data = new Bundle();
                data.putString("selectedCode", selectedCode);

                CountryDialogFragment.show(data, mFragment.getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
                    @Override
                    public void onCountryPicked(Country c) {
                        // Picking a country also overwrites the calling code with that country's,
                        // and passes an empty state instead of the old one.
                        mTxtCountry.setTag(c.code);
                        mTxtCountry.setText(CountryDAO.getName(c));

                        showStateIfRequired(c, "");

                        ContactKtxKt.mexicoPhoneFormat(mEdtPhone, c);

                        mTxtPhonePrefix.setTag(c.code);
                        mTxtPhonePrefix.setText(c.phonePrefix);
                    }
                });
                break;
            case R.id.layout_contact_phoneprefix:
                // The current calling code is passed to the picker by its country-code tag.
                String selectedPrefixCode = (String) mTxtPhonePrefix.getTag();
                Bundle dataPrefix = new Bundle();
                dataPrefix.putString("selectedCode", selectedPrefixCode);

                CountryDialogFragment.show(dataPrefix, mFragment.getFragmentManager(), 2,
                    new CountryDialogFragment.OnCountryPickedListener() {
                        @Override
                        public void onCountryPicked(Country c) {
                            // Both the shown prefix and its country-code tag change, and the phone
                            // field and country go to ContactKtxKt.mexicoPhoneFormat.
                            mTxtPhonePrefix.setTag(c.code);
                            mTxtPhonePrefix.setText(c.phonePrefix);

                            ContactKtxKt.mexicoPhoneFormat(mEdtPhone, c);

                            // when phone prefix changed but nationality is empty, then set
                            // nationality according to prefix
                            if (mTxtCountry.getTag() == null) {
                                mTxtCountry.setTag(c.code);
                                mTxtCountry.setText(CountryDAO.getName(c));

                                showStateIfRequired(c, "");
                            }
                        }
                    });
                break;
            case R.id.input_header_prefill:
                // The tag holds the last chosen profile id, set by populateFromModel with a
                // prefill id or by an earlier pick.
                final String selectedAdultId = (String) mBtnPrefill.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), mPrefillItems, mContext.getString(R.string.profile_picker_select_profile),
                    selectedAdultId, new SimpleListPicker.OnPickedListener() {
                        @Override
                        public void onPicked(String id, String name) {
                            if (mListener != null) {
                                // Ids in mPrefillItems must be numeric, since Long.parseLong
                                // throws on anything else. With no listener set, the pick is only
                                // remembered.
                                mListener.onContactPrefill(Long.parseLong(id));
                            }

                            mBtnPrefill.setTag(id);
                        }
                    });
                break;
        }
    }

    @Override
    public boolean validateInputs() {
        // The base accepts any input; subclasses add their own checks.
        return true;
    }

    public void setOnContactPrefillListener(OnContactPrefillListener listener) {
        mListener = listener;
    }

    public void setPrefillItems(List<CodeName> items) {
        // A null or empty list hides the button and keeps any earlier list.
        if (items != null && items.size() > 0) {
            mPrefillItems = items;
            mBtnPrefill.setVisibility(View.VISIBLE);
        } else {
            mBtnPrefill.setVisibility(View.GONE);
        }
    }

    protected void showErrorDialog(String message) {
        // Each call shows one dialog, with the generic invalid-input title and the given message.
        WelrarexAlertDialog dialog = new WelrarexAlertDialog(
            mContext, mContext.getString(R.string.validation_input_invalid), message, null);
        dialog.show();
    }

    @Override
    public void populateFromModel(LocContact contact) {
        // The first model is kept by reference, so saveToModel later writes into the caller's
        // object. Later calls copy each field into that same instance, so its identity never
        // changes.
        if (mContact == null) {
            mContact = contact;
        } else {
            mContact.rowId = contact.rowId;
            mContact.title = contact.title;
            mContact.firstName = contact.firstName;
            mContact.lastName = contact.lastName;
            mContact.middleName = contact.middleName;
            mContact.email = contact.email;
            mContact.mobileNumber = contact.mobileNumber;

            mContact.street1 = contact.street1;
            mContact.country = contact.country;
            mContact.phonePrefix = contact.phonePrefix;

            mContact.city = contact.city;
            mContact.postalCode = contact.postalCode;
            mContact.state = contact.state;
        }
    }

    @Override
    public LocContact saveToModel() {
        // With no prior model, a new one starts with empty first and last names.
        if (mContact == null) {
            mContact = new LocContact();
            mContact.firstName = "";
            mContact.lastName = "";
        }

        // Phone and email are always overwritten, even when empty. The country is written only
        // when one is chosen; otherwise the earlier value remains.
        mContact.mobileNumber = mEdtPhone.getText().toString();
        mContact.email = mEdtEmail.getText().toString();
        if (mTxtCountry.getTag() != null) {
            mContact.country = (String) mTxtCountry.getTag();
        }
        // The calling code is saved as its visible text, which fillViews later matches back with
        // getCountryByPhonePrefix.
        if (mTxtPhonePrefix.getText() != null) {
            mContact.phonePrefix = mTxtPhonePrefix.getText().toString();
        }

        return mContact;
    }
}
