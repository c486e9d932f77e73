/*
 * Renders an emergency-contact form for check-in and moves data between it and a
 * LocEmergencyContact. The constructor inflates the form and attaches it to the container at once.
 * populateFromModel stores the model and calls fillViews to show it. validateInputs checks each
 * field and, if all pass, calls saveToModel to build a fresh model from the views. The country and
 * phone-prefix views keep the picked country code in their view tag. Picking one of them fills the
 * other only if the other has never been set. An optional prefill button lets the user copy in one
 * of several stored contacts.
 */
package com.welrarex.android.managemybooking.checkin.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.booking.panel.ContactKtxKt;
import com.welrarex.android.booking.panel.IInputPanel;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.utils.pattern.WelrarexPatterns;

import java.util.List;
import java.util.Map;

public class EmergencyPanel implements IInputPanel<LocEmergencyContact>, View.OnClickListener {

    /**
     * Callback type held by setOnPaxPrefillListener, taking a list position and a passenger id.
     */
    public interface OnPaxPrefillListener{
        void onPaxPrefill(int position, long passengerId);
    }

    private Context mContext;
    private ViewGroup mParent;
    private LayoutInflater mInflater;

    private Fragment mFragment;
    /**
     * The model last loaded or saved; stays null until populateFromModel or saveToModel runs.
     */
    private LocEmergencyContact mEmergency;
    private EditText mEdtFirstName, mEdtLastName, mEdtPhone, mEdtRelation;
    private TextView mTxtCountry, mTxtPhonePrefix, mBtnPrefill;

    /**
     * Entries offered by the prefill picker; each picked id must parse as a long that is a key of
     * mContactList.
     */
    private List<CodeName> mPrefillItems;
    private Map<Long, LocEmergencyContact> mContactList;
    private OnPaxPrefillListener mListener;


    /**
     * The container supplies the Context for strings and dialogs, and the form is added to it
     * here. So every view field is bound before any other method runs.
     */
    public EmergencyPanel(Fragment parent, LayoutInflater inflater, ViewGroup container) {
        mFragment = parent;
        mInflater = inflater;
        mParent = container;
        mContext = container.getContext();

        inflateView();
    }

    /**
     * Reads mEmergency without a null check, so populateFromModel must have set it first. Empty
     * model fields are skipped, which leaves whatever text the view already shows.
     */
    @Override
    //spread info to view
    public void fillViews() {
        //first name
        if (!TextUtils.isEmpty(mEmergency.firstName))
            mEdtFirstName.setText(mEmergency.firstName);

        //last name
        if (!TextUtils.isEmpty(mEmergency.lastName))
            mEdtLastName.setText(mEmergency.lastName);

        //relationship
        if (!TextUtils.isEmpty(mEmergency.relation))
            mEdtRelation.setText(mEmergency.relation);

        //country
        if (!TextUtils.isEmpty(mEmergency.country)) {
            // Country fields hold a code; the view shows the country's display name and keeps the
            // code as its tag for validation and saving.
            Country mCountry = CountryDAO.getCountry(mEmergency.country);
            if (mCountry != null) {
                mTxtCountry.setText(CountryDAO.getName(mCountry));
                mTxtCountry.setTag(mEmergency.country);
            }
        }

        //phone prefix
        if (!TextUtils.isEmpty(mEmergency.phonePrefix)) {
            // The prefix is resolved back to a country. Its code becomes the tag, so the prefix
            // picker opens with that country selected. If no country matches, the view is left
            // unchanged.
            Country mCountry = CountryDAO.getCountryByPhonePrefix(mEmergency.phonePrefix);
            if (mCountry != null) {
                mTxtPhonePrefix.setText(mCountry.phonePrefix);
                mTxtPhonePrefix.setTag(mCountry.code);
            }
        }

        //phone number
        if (!TextUtils.isEmpty(mEmergency.phoneNumber))
            mEdtPhone.setText(mEmergency.phoneNumber);
    }

    public void inflateView() {
        // Inflated with attachToRoot false and then added explicitly at the end, once all
        // listeners are wired.
        View v = mInflater.inflate(R.layout.input_emergency_content, mParent, false);
        ((ImageView) v.findViewById(R.id.input_header_icon)).setImageResource(R.drawable.ic_myflights_passenger_emergency);
        ((TextView) v.findViewById(R.id.input_header_title)).setText(R.string.travel_details_emergency_contact);
        mBtnPrefill = (TextView) v.findViewById(R.id.input_header_prefill);
        mBtnPrefill.setOnClickListener(this);

        mEdtFirstName = (EditText) v.findViewById(R.id.checkin_emergency_first_name);
        mEdtLastName = (EditText) v.findViewById(R.id.checkin_emergency_last_name);
        mEdtRelation = (EditText) v.findViewById(R.id.checkin_emergency_relation);
        mTxtCountry = (TextView) v.findViewById(R.id.checkin_emergency_country);
        mTxtCountry.setOnClickListener(this);
        mTxtPhonePrefix = (TextView) v.findViewById(R.id.checkin_emergency_phoneprefix);
        mTxtPhonePrefix.setOnClickListener(this);
        mEdtPhone = (EditText) v.findViewById(R.id.checkin_emergency_number);

        mParent.addView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_header_prefill:
                // The tag holds the id picked last time, so the picker opens with it preselected.
                // It is null before the first pick.
                final String tagPre = (String) mBtnPrefill.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), mPrefillItems,
                        mContext.getString(R.string.profile_picker_select_profile), tagPre,
                        (pickedId, pickedName) -> {
                            // The picked id is parsed as a long and used to look up a stored
                            // contact, which is then copied into this panel and shown.
                            populateFromModel(mContactList.get(Long.parseLong(pickedId)));
                            mBtnPrefill.setTag(pickedId);
                        });
                break;

            case R.id.checkin_emergency_country:
                String mTag = (String) mTxtCountry.getTag();
                Bundle mArgs = new Bundle();
                // Passing the current code lets the dialog mark the country already chosen.
                mArgs.putString("selectedCode", mTag);
                CountryDialogFragment.show(mArgs, mFragment.getFragmentManager(),
                        (CountryDialogFragment.OnCountryPickedListener) country -> {
                            mTxtCountry.setText(CountryDAO.getName(country));
                            mTxtCountry.setTag(country.code);

                            // A null tag means no prefix has been chosen yet, so the country's
                            // prefix is used as a default. A prefix picked earlier is never
                            // overwritten.
                            if (mTxtPhonePrefix.getTag() == null) {
                                mTxtPhonePrefix.setTag(country.code);
                                mTxtPhonePrefix.setText(country.phonePrefix);
                            }
                        });
                break;

            case R.id.checkin_emergency_phoneprefix:
                String mPhone = (String) mTxtPhonePrefix.getTag();
                Bundle mPhoneArgs = new Bundle();
                mPhoneArgs.putString("selectedCode", mPhone);
                // mode 2: pick a phone prefix
                CountryDialogFragment.show(mPhoneArgs, mFragment.getFragmentManager(),
                        2,
                        (CountryDialogFragment.OnCountryPickedListener) country -> {
                            mTxtPhonePrefix.setText(country.phonePrefix);
                            mTxtPhonePrefix.setTag(country.code);
                            // Runs after every prefix pick so the number field can adapt to the
                            // chosen country.
                            ContactKtxKt.mexicoPhoneFormat(mEdtPhone, country);

                            // Mirrors the country branch: the country is filled from the prefix
                            // only while no country has been chosen.
                            if (mTxtCountry.getTag() == null) {
                                mTxtCountry.setTag(country.code);
                                mTxtCountry.setText(CountryDAO.getName(country));
                            }
                        });
                break;
        }
    }

    public void setOnPaxPrefillListener(OnPaxPrefillListener listener){
        mListener = listener;
    }

    /**
     * Null or empty items hide the button and keep any earlier items and contacts. Otherwise both
     * collections are stored and the button is shown.
     */
    public void setPrefillItems(List<CodeName> items, Map<Long, LocEmergencyContact> mContacts) {
        if (items != null && items.size() > 0) {
            mPrefillItems = items;
            mBtnPrefill.setVisibility(View.VISIBLE);
            mContactList = mContacts;
        } else {
            mBtnPrefill.setVisibility(View.GONE);
        }
    }

    protected void showErrorDialog(String message){
        WelrarexAlertDialog dialog = new WelrarexAlertDialog(mContext,
                mContext.getString(R.string.validation_input_invalid),
                message, null);
        dialog.show();
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows one dialog and returns
     * false. Only a full pass writes the views into mEmergency.
     */
    @Override
    public boolean validateInputs() {
        if (TextUtils.isEmpty(mEdtFirstName.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_first_name));
            return false;
        }
        // Both names must match PASSENGER_NAME as a whole, not just contain a matching part.
        if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFirstName.getText()).matches()){
            showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
            return false;
        }
        if (TextUtils.isEmpty(mEdtLastName.getText())){
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_last_name));
            return false;
        }
        if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLastName.getText()).matches()) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
            return false;
        }

        if (TextUtils.isEmpty(mEdtRelation.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_relation));
            return false;
        }
        // The country is checked through its tag, not its text, because only a picked country sets
        // the tag.
        if (mTxtCountry.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_country));
            return false;
        }

        if (TextUtils.isEmpty(mTxtPhonePrefix.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_phone));
            return false;
        }
        if (TextUtils.isEmpty(mEdtPhone.getText())) {
            showErrorDialog(mContext.getString(R.string.validation_missing_emergency_phone));
            return false;
        }
        saveToModel();
        return true;
    }

    @Override
    public void populateFromModel(LocEmergencyContact model) {
        // On the first call the panel adopts the caller's object itself. Later calls copy its
        // fields into that same object, so a reference taken earlier sees the new values.
        if(mEmergency == null) mEmergency = model;
        else {
            mEmergency.rowId = model.rowId;
            mEmergency.firstName = model.firstName;
            mEmergency.lastName = model.lastName;
            mEmergency.relation = model.relation;
            mEmergency.country = model.country;
            mEmergency.phoneNumber = model.phoneNumber;
            mEmergency.phonePrefix = model.phonePrefix;
        }
        fillViews();
    }

    @Override
    public LocEmergencyContact saveToModel() {
        // Keeps the row id across saves, or uses -1 when nothing was loaded yet, so the record can
        // still be matched after a new object replaces the old one.
        long erRowId = mEmergency != null ? mEmergency.rowId : -1;
        // A new object is built on each save, so a model returned earlier is not changed by later
        // edits. Fields whose views are empty keep the default values of a new
        // LocEmergencyContact.
        mEmergency = new LocEmergencyContact();
        mEmergency.rowId = erRowId;

        if (!TextUtils.isEmpty(mEdtFirstName.getText()))
            mEmergency.firstName = mEdtFirstName.getText().toString().trim();
        if (!TextUtils.isEmpty(mEdtLastName.getText()))
            mEmergency.lastName = mEdtLastName.getText().toString().trim();

        if (!TextUtils.isEmpty(mEdtRelation.getText()))
            mEmergency.relation = mEdtRelation.getText().toString();
        if (mTxtCountry.getTag() != null)
            mEmergency.country =  (String) mTxtCountry.getTag();
        if (!TextUtils.isEmpty(mTxtPhonePrefix.getText()))
            mEmergency.phonePrefix = mTxtPhonePrefix.getText().toString();
        if (!TextUtils.isEmpty(mEdtPhone.getText()))
            mEmergency.phoneNumber = mEdtPhone.getText().toString();

        return mEmergency;
    }
}
