/*
 * Billing-address form built on ContactPanelBase: it adds street, city, postal code and a
 * province/state selector to the fields the base provides. The state row depends on the country:
 * the showStateIfRequired override shows it only for countries with a province map, and the picker
 * lists that map. Chosen country and state codes live in their text views' tags and display names
 * in their text, and both validateInputs and saveToModel read the tags. saveToModel produces a new
 * LocContact on each call, carrying the names over from the loaded contact.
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
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.json.Country;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactBillPanel extends ContactPanelBase {

    private EditText mEdtCity;
    private EditText mEdtPostal;
    private EditText mEdtStreet1;
    private View mLayoutState;
    private TextView mTxtState;

    public ContactBillPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        super(fragment, inflater, parent);
    }

    /**
     * Fills only non-empty address fields, then lets the base fill its own fields.
     */
    @Override
    public void fillViews() {
        if(!TextUtils.isEmpty(mContact.street1)) {
            mEdtStreet1.setText(mContact.street1);
        }
        if(!TextUtils.isEmpty(mContact.city)) {
            mEdtCity.setText(mContact.city);
        }
        if(!TextUtils.isEmpty(mContact.postalCode)) {
            mEdtPostal.setText(mContact.postalCode);
        }
        super.fillViews();
    }

    /**
     * GONE removes the panel from the layout rather than only hiding it.
     */
    public void hidePanel() {
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Supplies the billing layout for the base to inflate.
     */
    @Override
    public void inflateContentView() {
        mContentView = mInflater.inflate(R.layout.input_bill_layout, mParent, false);
    }

    /**
     * The prefill button always gets this panel as its click listener. It is coloured blue with a
     * pencil icon only while a VClub session is logged in; otherwise it keeps the layout's look.
     */
    public void inflateHeaderView() {
        mContentView.findViewById(R.id.input_header_layout).setBackgroundColor(mContentView.getResources().getColor(R.color.welrarex_white));
        ((ImageView)mContentView.findViewById(R.id.input_header_icon)).setImageResource(R.drawable.ic_payment_bill);
        TextView textView = (TextView)mContentView.findViewById(R.id.input_header_title);
        textView.setText(R.string.payment_billing_information);
        textView.setTextColor(mContentView.getResources().getColor(R.color.text_default));
        mBtnPrefill = (TextView)mContentView.findViewById(R.id.input_header_prefill);
        mBtnPrefill.setOnClickListener(this);
        if (VClubHelper.isVClubLoggedIn()) {
            mBtnPrefill.setTextColor(mFragment.getResources().getColor(R.color.welrarex_blue));
            mBtnPrefill.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_common_pencil_blue, 0, 0, 0);
        }
    }

    /**
     * The billing-only views are looked up after the base has inflated the content view, since
     * they are found inside it.
     */
    @Override
    public void inflateView() {
        super.inflateView();
        mLayoutState = mContentView.findViewById(R.id.layout_contact_state);
        mLayoutState.setOnClickListener(this);
        mTxtState = (TextView) mContentView.findViewById(R.id.txt_contact_state);
        mEdtStreet1 = (EditText) mContentView.findViewById(R.id.edt_contact_street);
        mEdtCity = (EditText) mContentView.findViewById(R.id.edt_contact_city);
        mEdtPostal = (EditText) mContentView.findViewById(R.id.edt_contact_zip);
    }

    /**
     * The base handler runs first for every click, and this override adds only the state row. The
     * picker opens only when the country code in the country tag is found and has at least one
     * province. Entries keep the map's iteration order, the current state code is passed as the
     * preselection, and a pick writes the name to the text and the code to the tag.
     */
    public void onSingleClick(View view) {
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.layout_contact_state:
                Country country = CountryDAO.getCountry((String)mTxtCountry.getTag());
                if (country != null) {
                    Map<String, String> states = country.provinceStates;
                    if(states != null && states.size() > 0) {
                        List<CodeName> data = new ArrayList<>(states.size());
                        Iterator<Map.Entry<String,String>> it = states.entrySet().iterator();
                        while (it.hasNext()) {
                            CodeName codeName = new CodeName();
                            Map.Entry<String, String> state = it.next();
                            codeName.code = state.getKey();
                            codeName.name = state.getValue();
                            data.add(codeName);
                        }
                        SimpleListPicker.show(
                                mFragment.getFragmentManager(),
                                data,
                                mContext.getString(R.string.province_state_picker_select_province_state),
                                (String)mTxtState.getTag(),
                                true,
                                mContext.getString(R.string.province_state_picker_search_province_state),
                                new SimpleListPicker.OnPickedListener() {
                                    @Override
                                    public void onPicked(String code, String name) {
                                        mTxtState.setText(name);
                                        mTxtState.setTag(code);
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    protected void showStateIfRequired(Country country, String state) {
        if (country != null) {
            Map<String, String> states = country.provinceStates;
            if(states != null && states.size() > 0) {
                mLayoutState.setVisibility(View.VISIBLE);
                mTxtState.setEnabled(true);
                if(country.provinceStates.containsKey(state)) {
                    mTxtState.setText(country.provinceStates.get(state));
                    mTxtState.setTag(state);
                } else {
                    mTxtState.setText("");
                    mTxtState.setTag(null);
                }
                return;
            }
        }
        mLayoutState.setVisibility(View.INVISIBLE);
        mTxtState.setEnabled(false);
        mTxtState.setTag(null);
    }

    public boolean validateInputs() {
        if(Helpers.isEditTextEmpty(mEdtEmail)) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_email_address));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText()).matches()) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_invalid_email_address));
            return false;
        } else if(TextUtils.isEmpty(mTxtPhonePrefix.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_country_calling_code));
            return false;
        } else if(Helpers.isEditTextEmpty(mEdtPhone)) {
            showErrorDialog(mContext.getString(R.string.validation_booking_contact_missing_phone_number));
            return false;
        } else if(Helpers.isEditTextEmpty(mEdtStreet1)) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_address_line_1));
            return false;
        } else if(mTxtCountry.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_country));
            return false;
        } else if(mLayoutState.getVisibility() == View.VISIBLE && mTxtState.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_province_state));
            return false;
        } else if(Helpers.isEditTextEmpty(mEdtCity)) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_city));
            return false;
        } else if(Helpers.isEditTextEmpty(mEdtPostal)) {
            showErrorDialog(mContext.getString(R.string.validation_billing_information_missing_postal_code));
            return false;
        }

        return true;
    }

    /**
     * Lets the base store the contact, then refreshes the views from it.
     */
    public void populateFromModel(LocContact contact) {
        super.populateFromModel(contact);
        fillViews();
    }

    /**
     * First and last name come from the loaded contact, not from any field here, and stay unset
     * when none was loaded. Country and state are copied only when a code tag is set, so they
     * remain unset otherwise.
     */
    public LocContact saveToModel() {
        LocContact contact = new LocContact();
        if(mContact != null) {
            contact.firstName = mContact.firstName;
            contact.lastName = mContact.lastName;
        }
        contact.mobileNumber = mEdtPhone.getText().toString();
        contact.email = mEdtEmail.getText().toString();
        if(mTxtCountry.getTag() != null) {
            contact.country = (String) mTxtCountry.getTag();
        }
        if(mTxtPhonePrefix.getText() != null) {
            contact.phonePrefix = mTxtPhonePrefix.getText().toString();
        }
        contact.street1 = mEdtStreet1.getText().toString();
        contact.city = mEdtCity.getText().toString();
        contact.postalCode = mEdtPostal.getText().toString();
        if(mTxtState.getTag() != null) {
            contact.state = (String) mTxtState.getTag();
        }
        return contact;
    }

    /**
     * Same as the one-argument overload, plus storing locId as the prefill button's tag.
     */
    public void populateFromModel(LocContact contact, String locId) {
        super.populateFromModel(contact);
        fillViews();
        mBtnPrefill.setTag(locId);
    }
}
