/*
 * Collects a check-in destination address into a TravelToForm: country, an optional province or
 * state, city, postal code and street address. The constructor inflates the layout and attaches it
 * to the parent at once. populateFromModel stores a form and fills the views, validateInputs
 * checks the fields in a fixed order, and saveToModel builds a new form from the views. Country
 * and state choices are kept as codes in view tags, set by the country dialog and the list picker.
 * showStateIfRequired shows, hides and resets the state row based on whether the chosen country
 * has provinces.
 */
package com.welrarex.android.managemybooking.checkin.panel;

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
import com.welrarex.android.booking.panel.IInputPanel;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.json.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravelDestinationPanel implements IInputPanel<TravelToForm>, View.OnClickListener {
    private Context mContext;
    private Fragment mFragment;
    private View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mParent;

    private TextView mTxtCountry;
    private TextView mTxtState;
    private EditText mEdtAddress;
    private EditText mEdtCity;
    private EditText mEdtPostal;
    private View mLayoutState;

    private String mCountry;
    private String mState;
    private TravelToForm mTravel;

    /**
     * The context comes from the parent view. inflateView runs here, so every view field exists
     * before any fill, click or validate call.
     */
    public TravelDestinationPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        mContext = parent.getContext();

        inflateView();
    }

    /**
     * Needs mTravel to be non-null, which populateFromModel ensures. Empty model fields leave the
     * current view text as it is.
     */
    @Override
    public void fillViews() {
        if (!TextUtils.isEmpty(mTravel.address))
            mEdtAddress.setText(mTravel.address);

        if (!TextUtils.isEmpty(mTravel.country)) {
            Country country = CountryDAO.getCountry(mTravel.country);
            if (country != null) {
                mTxtCountry.setText(CountryDAO.getName(country));
                mTxtCountry.setTag(mTravel.country);
                // With an empty model state, showStateIfRequired is not called, so the state row
                // keeps its current visibility.
                if (!TextUtils.isEmpty(mTravel.state))
                    showStateIfRequired(country, mTravel.state);
            }
        }

        if (!TextUtils.isEmpty(mTravel.city))
            mEdtCity.setText(mTravel.city);

        if (!TextUtils.isEmpty(mTravel.postalCode))
            mEdtPostal.setText(mTravel.postalCode);


    }

    public void inflateView() {
        // Inflated with attachToRoot false and then added to the parent explicitly.
        mContentView = mInflater.inflate(R.layout.modal_travel_details, mParent, false);

        mTxtCountry = (TextView) mContentView.findViewById(R.id.checkin_travel_country);
        mTxtCountry.setOnClickListener(this);

        mLayoutState = mContentView.findViewById(R.id.layout_travel_state);
        // The listener is on the whole state row, not the text view, so a tap anywhere on the row
        // opens the picker.
        mLayoutState.setOnClickListener(this);

        mTxtState = (TextView) mContentView.findViewById(R.id.checkin_travel_state);

        mEdtAddress = (EditText) mContentView.findViewById(R.id.checkin_travel_adress);
        mEdtCity = (EditText) mContentView.findViewById(R.id.checkin_travel_city);
        mEdtPostal = (EditText) mContentView.findViewById(R.id.checkin_travel_postal_code);
        mParent.addView(mContentView);
    }

    @Override
    public void onClick(final View v) {
        Country country;
        int id = v.getId();
        if (id == R.id.checkin_travel_country) {

            mCountry = (String) mTxtCountry.getTag();
            Bundle argsCountry = new Bundle();
            argsCountry.putString("selectedCode", mCountry);
            CountryDialogFragment.show(argsCountry, mFragment.getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
                @Override
                public void onCountryPicked(Country country) {
                    mTxtCountry.setText(CountryDAO.getName(country));
                    mTxtCountry.setTag(country.code);
                    // Passes an empty code rather than the previous state, so a state chosen for
                    // the previous country is not kept.
                    showStateIfRequired(country, "");
                }
            });

        } else if (id == R.id.layout_travel_state) {
            country = CountryDAO.getCountry((String) mTxtCountry.getTag());
            // The picker opens only if the selected country is known and has provinces; otherwise
            // the tap does nothing.
            if (country != null && country.provinceStates != null && country.provinceStates.size() > 0) {
                // Map entries are copied into CodeName items in the map's iteration order; the
                // current state tag is passed as the preselected code.
                List<CodeName> items = new ArrayList<>(country.provinceStates.size());
                for (Map.Entry<String, String> state : country.provinceStates.entrySet()) {
                    CodeName codeName = new CodeName();
                    codeName.code = state.getKey();
                    codeName.name = state.getValue();
                    items.add(codeName);
                }

                String title = mContext.getString(R.string.province_state_picker_select_province_state);
                String selectedCode = (String) mTxtState.getTag();
                String searchHint = mContext.getString(R.string.province_state_picker_search_province_state);
                boolean search = true;
                boolean showDone = true;

                SimpleListPicker.show(mFragment.getFragmentManager(), items, title, selectedCode, search, searchHint,
                        new SimpleListPicker.OnPickedListener() {
                            @Override
                            public void onPicked(String code, String name) {
                                mTxtState.setText(name);
                                mTxtState.setTag(code);
                            }
                        }, showDone);
            }
        }

    }

    protected void showErrorDialog(String msg) {
        new WelrarexAlertDialog(mContext,
                mContext.getString(R.string.validation_input_invalid),
                msg, null)
                .show();
    }

    /**
     * Shows the state selector only for countries that have provinces or states,
     * preselecting the given one if the country knows it.
     */
    protected void showStateIfRequired(Country country, String provinceState) {
        // Example: a country with provinces {"ON": "Ontario"} and code "ON" shows "Ontario" with
        // tag "ON"; a code the map lacks clears both text and tag.
        if (country != null && country.provinceStates != null && country.provinceStates.size() > 0) {
            mLayoutState.setVisibility(View.VISIBLE);
            mTxtState.setEnabled(true);

            if (country.provinceStates.containsKey(provinceState)) {
                mTxtState.setText(country.provinceStates.get(provinceState));
                mTxtState.setTag(provinceState);
            } else {
                mTxtState.setText("");
                mTxtState.setTag(null);
            }
        } else {
            // INVISIBLE keeps the row's layout space. The tag is cleared, so saveToModel leaves
            // state unset and validation does not ask for one.
            mLayoutState.setVisibility(View.INVISIBLE);
            mTxtState.setEnabled(false);
            mTxtState.setTag(null);
        }
    }

    @Override
    public boolean validateInputs() {
        // Order: country, postal code, state, city, address. The first gap shows an error and
        // returns false.
        if (mTxtCountry.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_missing_destination_country));
            return false;
        }

        if (TextUtils.isEmpty(mEdtPostal.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_destination_postal_code));
            return false;
        }

        // A state is required only when the chosen country has at least one province or state.
        if (CountryDAO.getCountry((String) mTxtCountry.getTag()).provinceStates != null
                && CountryDAO.getCountry((String) mTxtCountry.getTag()).provinceStates.size() != 0
                && mTxtState.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_missing_destination_state));
            return false;
        }

        if (TextUtils.isEmpty(mEdtCity.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_destination_city));
            return false;
        }

        if (TextUtils.isEmpty(mEdtAddress.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_destination_address));
            return false;
        }

        return true;
    }

    @Override
    public void populateFromModel(TravelToForm travel) {
        mTravel = travel;
        fillViews();
    }

    @Override
    public TravelToForm saveToModel() {
        // Each call builds a new form, so any field left empty keeps the value a new TravelToForm
        // starts with, not the value from the form given to populateFromModel.
        mTravel = new TravelToForm();

        if (mTxtCountry.getTag() != null)
            mTravel.country = (String) mTxtCountry.getTag();
        if (mTxtState.getTag() != null)
            mTravel.state = (String) mTxtState.getTag();

        if (!TextUtils.isEmpty(mEdtAddress.getText()))
            mTravel.address = mEdtAddress.getText().toString();
        if (!TextUtils.isEmpty(mEdtCity.getText()))
            mTravel.city = mEdtCity.getText().toString();
        if (!TextUtils.isEmpty(mEdtPostal.getText()))
            mTravel.postalCode = mEdtPostal.getText().toString();

        return mTravel;
    }
}
