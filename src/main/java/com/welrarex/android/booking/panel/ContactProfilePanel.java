/*
 * Profile contact panel: the shared contact fields plus street, city, postal code and a state
 * picker. The base calls showStateIfRequired whenever the country is set or changed, and it shows
 * the state row only for countries that have a province map. Clicking the row builds a list from
 * that map and opens a picker. The chosen key goes into the state tag and the name into its text.
 * Validation always passes, and saveToModel writes the address fields onto the base's contact.
 */
package com.welrarex.android.booking.panel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.json.Country;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactProfilePanel extends ContactPanelBase {

    private TextView mTxtTitle;
    private EditText mEdtFn;
    private EditText mEdtLn;
    private EditText mEdtMn;

    private EditText mEdtStreet1;
    private EditText mEdtCity;
    private EditText mEdtPostal;

    /**
     * Its tag holds the chosen key from the country's province map; null means none is chosen.
     */
    private TextView mTxtState;
    private View mLayoutState;

    public ContactProfilePanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        super(fragment, inflater, parent);
    }

    @Override
    public void fillViews() {
        // Empty model values leave the address fields as they are. The base call afterwards sets
        // the country and the state.
        if (!TextUtils.isEmpty(mContact.street1)) {
            mEdtStreet1.setText(mContact.street1);
        }
        if (!TextUtils.isEmpty(mContact.city)) {
            mEdtCity.setText(mContact.city);
        }
        if (!TextUtils.isEmpty(mContact.postalCode)) {
            mEdtPostal.setText(mContact.postalCode);
        }

        super.fillViews();
    }

    @Override
    public void inflateContentView() {
        mContentView = mInflater.inflate(R.layout.input_profile_contact_layout, mParent, false);
    }

    @Override
    public void inflateHeaderView() {
        // This header has no icon, and the prefill button keeps its layout styling.
        mContentView.findViewById(R.id.input_header_icon).setVisibility(View.GONE);

        ((TextView) mContentView.findViewById(R.id.input_header_title)).setText(R.string.passengers_contact_information);

        mBtnPrefill = (TextView) mContentView.findViewById(R.id.input_header_prefill);
        mBtnPrefill.setOnClickListener(this);
    }

    @Override
    public void inflateView() {
        // Runs from the base constructor. The base's views already exist and the content view is
        // already attached.
        super.inflateView();

        mLayoutState = mContentView.findViewById(R.id.layout_contact_state);
        mLayoutState.setOnClickListener(this);
        mTxtState = (TextView) mContentView.findViewById(R.id.txt_contact_state);
        mEdtStreet1 = (EditText) mContentView.findViewById(R.id.edt_contact_street);
        mEdtCity = (EditText) mContentView.findViewById(R.id.edt_contact_city);
        mEdtPostal = (EditText) mContentView.findViewById(R.id.edt_contact_zip);
    }

    @Override
    public void onSingleClick(View v) {
        // The base handles country, calling-code and prefill clicks first. This switch only adds
        // the state row.
        super.onSingleClick(v);

        switch (v.getId()) {
            case R.id.layout_contact_state:
                // The state list comes from the country chosen in the country field. With no known
                // country or an empty map, no picker opens.
                String selectedCountryCode = (String) mTxtCountry.getTag();
                Country country = CountryDAO.getCountry(selectedCountryCode);
                if (country != null) {
                    Map<String, String> provinceStates = country.provinceStates;
                    if (provinceStates == null || provinceStates.size() <= 0) {
                        break;
                    }

                    // build CodeName list
                    List<CodeName> codeNames = new ArrayList<>(provinceStates.size());
                    // Each map entry becomes one item, with the key as code and the value as
                    // display name, in the map's iteration order.
                    Iterator<Map.Entry<String, String>> iter = provinceStates.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> ps = iter.next();
                        CodeName codeName = new CodeName();
                        codeName.code = ps.getKey();
                        codeName.name = ps.getValue();
                        codeNames.add(codeName);
                    }

                    String caption = mContext.getString(R.string.province_state_picker_select_province_state);
                    String selectedCode = (String) mTxtState.getTag();
                    String searchHint = mContext.getString(R.string.province_state_picker_search_province_state);
                    // Opens the picker with a search hint and the current state preselected. On a
                    // pick, the text shows the name and the tag holds the key.
                    SimpleListPicker.show(mFragment.getFragmentManager(), codeNames, caption,
                        selectedCode, true, searchHint,
                        new SimpleListPicker.OnPickedListener() {
                            @Override
                            public void onPicked(String id, String name) {
                                mTxtState.setText(name);
                                mTxtState.setTag(id);
                            }
                        }, true);
                }

                break;
        }
    }

    @Override
    protected void showStateIfRequired(Country country, String state) {
        // Example: with the map {A1: North}, state A1 shows North with tag A1, and state B2 clears
        // both. A country without a map makes the row INVISIBLE, which keeps its space, and clears
        // the tag.
        boolean isStateRequired = false;
        if (country != null
            && country.provinceStates != null
            && country.provinceStates.size() > 0) {
            isStateRequired = true;
        }

        if (isStateRequired) {
            mLayoutState.setVisibility(View.VISIBLE);
            mTxtState.setEnabled(true);

            // A state not in the map clears the selection, so a changed country drops the old
            // state.
            if (country.provinceStates.containsKey(state)) {
                mTxtState.setText(country.provinceStates.get(state));
                mTxtState.setTag(state);
            } else {
                mTxtState.setText("");
                mTxtState.setTag(null);
            }
        } else {
            mLayoutState.setVisibility(View.INVISIBLE);
            mTxtState.setEnabled(false);
            mTxtState.setTag(null);
        }
    }

    @Override
    public boolean validateInputs() {
        // No fields here are required.
        return true;
    }

    @Override
    public void populateFromModel(LocContact contact) {
        super.populateFromModel(contact);

        // fillViews needs the contact the base has just stored.
        fillViews();
    }

    @Override
    public LocContact saveToModel() {
        LocContact contact = super.saveToModel();

        // Address fields are always overwritten, empty ones included. The state is written only
        // when chosen, so a cleared tag keeps the earlier model value.
        contact.street1 = mEdtStreet1.getText().toString();
        contact.city = mEdtCity.getText().toString();
        contact.postalCode = mEdtPostal.getText().toString();
        if (mTxtState.getTag() != null) {
            contact.state = (String) mTxtState.getTag();
        }

        return contact;
    }
}
