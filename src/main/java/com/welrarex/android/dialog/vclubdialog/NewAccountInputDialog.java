/*
 * Collects the data for a new profile account and hands it to the caller's listener once every
 * check passes. show resets a static ProfileAccountModel, replaces any earlier dialog under TAG
 * and sets the title and listener on the new instance. Row clicks open country, gender and date
 * pickers. Their callbacks put the chosen code or Calendar into the row TextView's tag and a
 * readable form into its text. A create click runs validateInputs, which stops at the first
 * failing field, then updateModel copies trimmed texts and tags into the model before the listener
 * receives it and the dialog closes.
 */
package com.welrarex.android.dialog.vclubdialog;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.NavitaireEnums;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.HonorificHelper;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.ProfileAccountModel;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.utils.pattern.WelrarexPatterns;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewAccountInputDialog extends BaseDialogFragmentFixedSize implements View.OnClickListener {

    /**
     * Called at most once per create click, only after validation passed and updateModel filled
     * the model, right before the dialog dismisses.
     */
    public interface OnAccountCreationInitListener {
        public void onAccountCreationInit(ProfileAccountModel profileAccountModel);
    }

    public static final String TAG = "NewAccountInputDialogFragment";

    /* Controllers */
    private String mTitle;
    private OnAccountCreationInitListener mListener;
    /**
     * Static, so every instance sees the manager from the most recent show call; only the
     * phone-prefix picker opens through it, while the other pickers use getFragmentManager().
     */
    private static FragmentManager mFragmentManager;


    /* Views */
    private EditText mEdtEmail, mEdtPassword , mEdtEmailConfirm , mEdtPasswordConfirm , mEdtFn, mEdtMn, mEdtLn, mEdtPhoneOpt, mEdtEmailOpt, mEdtStreetAddressOpt, mEdtCityOpt, mEdtZipCodeOpt;
    private TextView mTxtBirth, mTxtNationality, mTxtGender,mTxtPhonePrefixOpt,mTxtCountryOpt;
    private View mCancel, mCreate , mNewUser;



    /* Calendar - Visual DOB */
    private int mDOByear;
    private int mDOBmonth;
    /**
     * Starts at 1 while year and month start at Java's default 0; initDOB and setDOBText overwrite
     * all three, and createDatePickerInFlow opens the picker at whatever they hold.
     */
    private int mDOBday = 1;

    /* Allowed MinMax Values */
    private TMADateMinMaxHelper mMinMaxDOB;

    /* Model */
    private static ProfileAccountModel mAccountModel;

    /* Adapter */
    private List<CodeName> mGenderItems;
    private String mNationality;
    private String mCountryOpt;
    private String mPhonePrefixOpt;

    public static void show(FragmentManager fm, String title, OnAccountCreationInitListener listener) {

        // Stored for the phone-prefix case in onClick, which reaches the picker through this field
        // rather than the fragment's own manager.
        mFragmentManager = fm;
        //reset collected data
        mAccountModel = new ProfileAccountModel();
        //create transaction
        FragmentTransaction ft = fm.beginTransaction();
        //check for prior fragment
        NewAccountInputDialog prev = (NewAccountInputDialog) fm.findFragmentByTag(TAG);
        if (prev != null) {
            // Removing the old dialog in the same transaction as the add keeps only one instance
            // under TAG.
            ft.remove(prev);
        }
        //create the dialog
        NewAccountInputDialog dialog = new NewAccountInputDialog();
        // Title and listener are plain fields, not arguments, so they are not restored if the
        // system recreates the fragment.
        dialog.mTitle = title;
        dialog.mListener = listener;


        ft.add(dialog, TAG);
        // Allowing state loss lets show run even after the host saved its state, at the cost that
        // this add may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    protected void initDOB() {

        // UTC matches the calendars built in createDatePickerInFlow, so the defaults and later
        // picks use the same zone.
        Calendar c = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        // Opens the picker thirty years back: a current year Y gives Y - 30, with today's month
        // and day kept.
        mDOByear = c.get(Calendar.YEAR) - 30; // initial year selected
        mDOBmonth = c.get(Calendar.MONTH); // initial month selected
        mDOBday = c.get(Calendar.DAY_OF_MONTH); //initial day selected
    }

    /**
     * Without a listener nothing happens, not even validation; when validation fails,
     * validateInputs has already shown its error and the dialog stays open.
     */
    private void createUser(OnAccountCreationInitListener listener) {
        if(listener != null) {
            if(validateInputs()) {

                //Pass the collected data to the listener
                updateModel();
                listener.onAccountCreationInit(mAccountModel);
                dismiss();
            }
        }
    }

    /**
     * Opens the shared country picker for one TextView and writes the result back into that same
     * view, so nationality and contact country reuse the same code.
     */
    private void setNationalityAndCountry(String selectedCode, final TextView tv) {

        // The tag holds the last picked country code, or null before the first pick, and is sent
        // as selectedCode so the picker can mark it.
        String preselectedCountryCode = (String) tv.getTag();
        Bundle args = new Bundle();
        args.putString("selectedCode", preselectedCountryCode);

        CountryDialogFragment.show(args, getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
            @Override
            public void onCountryPicked(Country country) {
                // The tag keeps the code that validateInputs and updateModel read; the text only
                // shows the country's name.
                tv.setTag(country.code);
                tv.setText(CountryDAO.getName(country));
            }
        });
    }

    /* Views */


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_new_welrarex_user, container, false);

        mEdtEmail = (EditText) view.findViewById(R.id.email_input);
        mEdtPassword = (EditText) view.findViewById(R.id.password_input);
        mEdtEmailConfirm = (EditText) view.findViewById(R.id.email_input_confirm);
        mEdtPasswordConfirm = (EditText) view.findViewById(R.id.password_input_confirm);

        //passanger name info

        mEdtFn = (EditText) view.findViewById(R.id.edt_pax_fn);
        mEdtMn = (EditText) view.findViewById(R.id.edt_pax_mn);
        mEdtLn = (EditText) view.findViewById(R.id.edt_pax_ln);

        //Date of Birth
        mTxtBirth = (TextView) view.findViewById(R.id.txt_pax_birth);
        View layoutBirth = view.findViewById(R.id.layout_pax_birth);
        // The whole row takes the click, not just its TextView; onClick dispatches on the row ids.
        layoutBirth.setOnClickListener(this);

        //Nationality
        mTxtNationality = (TextView) view.findViewById(R.id.txt_pax_nationality);
        View layoutNationality = view.findViewById(R.id.layout_pax_nationality);
        layoutNationality.setOnClickListener(this);

        //Gender
        mTxtGender = (TextView) view.findViewById(R.id.txt_pax_gender);
        View layoutGender = view.findViewById(R.id.layout_pax_gender);
        layoutGender.setOnClickListener(this);


        // This button and btn_new_user below both lead to createUser, so they behave the same.
        mCreate = view.findViewById(R.id.dialog_btn_create);
        mCreate.setOnClickListener(this);
        mCancel = view.findViewById(R.id.dialog_btn_cancel);
        mCancel.setOnClickListener(this);
        //Second create user button
        mNewUser = view.findViewById(R.id.btn_new_user);
        mNewUser.setOnClickListener(this);

        return view;
    }



    /* Interface - View.OnClickListener */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_btn_create:
                createUser(mListener);
                break;

            case R.id.dialog_btn_cancel:
                dismiss();
                break;
            case R.id.layout_pax_birth:
                createDatePickerInFlow();
                break;

            case R.id.layout_pax_gender:

                // Built once per dialog instance and reused on later clicks.
                if(mGenderItems == null) {
                    mGenderItems = HonorificHelper.generateGenderMap(getActivity());
                }

                String title = getActivity().getString(R.string.gender_picker_title);
                // The current tag preselects the previous choice; it is null until the first pick.
                String code = (String) mTxtGender.getTag();
                SimpleListPicker.show(getFragmentManager(), mGenderItems, title, code, new SimpleListPicker.OnPickedListener() {
                    @Override
                    public void onPicked(String adapterPosition, String pickedName) {
                        // The first callback value becomes the tag; updateModel compares it with
                        // the Female gender name to choose the title.
                        mTxtGender.setTag(adapterPosition);
                        mTxtGender.setText(pickedName);
                    }
                });

                break;

            case R.id.layout_pax_nationality:
                setNationalityAndCountry(mNationality, mTxtNationality);
                break;

            case R.id.layout_contact_country:
                setNationalityAndCountry(mCountryOpt, mTxtCountryOpt);
                break;

            case R.id.layout_contact_phoneprefix:

                String preselectedPhonePrefix = (String) mTxtPhonePrefixOpt.getTag();

                Bundle args = new Bundle();
                args.putString("selectedCode", preselectedPhonePrefix);
                // Unlike the other country pickers this one goes through the static manager stored
                // by show and passes the extra argument 2.
                CountryDialogFragment.show(args, mFragmentManager, 2, new CountryDialogFragment.OnCountryPickedListener() {
                    @Override
                    public void onCountryPicked(Country country) {
                        // The tag takes the country code and the text the dial prefix, so the
                        // shown value differs from the stored one.
                        mTxtPhonePrefixOpt.setTag(country.code);
                        mTxtPhonePrefixOpt.setText(country.phonePrefix);
                        // The contact country is filled from the prefix's country only while none
                        // is chosen, so an explicit country pick is never overwritten.
                        if(mTxtCountryOpt.getTag() == null) {
                            mTxtCountryOpt.setTag(country.code);
                            mTxtCountryOpt.setText(CountryDAO.getName(country));
                        }
                    }
                });

                break;
            case R.id.btn_new_user:
                createUser(mListener);
                break;
        }
    }

    protected void showErrorDialog(String message) {
        // The title is always the generic invalid-input string; only the message changes with the
        // failed check.
        new WelrarexAlertDialog(getActivity(), getString(R.string.validation_input_invalid), message, null).show();
    }

    /**
     * Writes only fields that have text or a set tag, so a blank field leaves whatever the model
     * already held. Returns the same static model that createUser hands on.
     */
    public ProfileAccountModel updateModel() {

        //collect the data from input views

        if(!Helpers.isEditTextEmpty(mEdtEmail)) {
            // Stored values are trimmed, while validateInputs checked the raw text.
            mAccountModel.email = mEdtEmail.getText().toString().trim();
        }
        if(!Helpers.isEditTextEmpty(mEdtPassword)) {
            mAccountModel.password = mEdtPassword.getText().toString().trim();
        }

        if(!Helpers.isEditTextEmpty(mEdtFn)) {
            mAccountModel.firstName = mEdtFn.getText().toString().trim();
        }
        if(!Helpers.isEditTextEmpty(mEdtLn)) {
            mAccountModel.lastName = mEdtLn.getText().toString().trim();
        }
        if(!Helpers.isEditTextEmpty(mEdtMn)) {
            mAccountModel.middleName = mEdtMn.getText().toString().trim();
        }

        if(mTxtGender.getTag() != null) {
            mAccountModel.gender = (String) mTxtGender.getTag();
            // Only a tag equal to the Female name gives "MRS"; every other tag, whatever its
            // value, gives "MR".
            if(mAccountModel.gender.equals(NavitaireEnums.Gender.Female.name())) {
                mAccountModel.title = "MRS";
            } else {
                mAccountModel.title = "MR";
            }
        }

        if(mTxtBirth.getTag() != null) {
            // This is the Calendar stored by setDOBText; getTime yields noon UTC of the picked
            // day.
            Calendar c = (Calendar) mTxtBirth.getTag();
            mAccountModel.dateOfBirth = c.getTime();
        }

        // The tag is the country code from the picker, not the displayed name.
        if(mTxtNationality.getTag() != null){
            mAccountModel.nationality = (String) mTxtNationality.getTag();
        }

        return mAccountModel;
    }

    /**
     * Checks run in a fixed order, and the first failure shows one error dialog and returns false.
     * Missing email or confirmation reports the email error. Missing password or confirmation
     * reports the length error, from the two else branches at the end.
     */
    public boolean validateInputs() {
        //collect the data from the views


        if(!Helpers.isEditTextEmpty(mEdtEmail) && !Helpers.isEditTextEmpty(mEdtEmailConfirm)) {

           if(!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText()).matches()) {
            showErrorDialog(getString(R.string.validation_profile_creation_invalid_email));
            return false;
            }

            //validate password
            if(!Helpers.isEditTextEmpty(mEdtPassword) && !Helpers.isEditTextEmpty(mEdtPasswordConfirm)) {

                //validate password is between 8 to 16 chars long
                if (mEdtPassword.getText().toString().length()<8||mEdtPassword.getText().toString().length()>16||mEdtPasswordConfirm.getText().toString().length()<8||mEdtPasswordConfirm.getText().toString().length()>16) {

                    // Both fields are measured on raw text with spaces counted: 8 and 16
                    // characters pass, 7 or 17 fail.
                    showErrorDialog(getString(R.string.validation_profile_creation_password_length));
                    return false;
                }

            //validate emails match
            if(!mEdtEmail.getText().toString().equalsIgnoreCase(mEdtEmailConfirm.getText().toString())) {
                showErrorDialog(getString(R.string.validation_profile_creation_email_mismatch));
                return false;
            }

            //validate passwords match
            if(!mEdtPassword.getText().toString().equals(mEdtPasswordConfirm.getText().toString())) {
                // Unlike the emails, the passwords must match case for case.
                showErrorDialog(getString(R.string.validation_profile_creation_password_mismatch));
                return false;
            }

            //validate first name is not empty
            if(Helpers.isEditTextEmpty(mEdtFn)) {
                showErrorDialog(getString(R.string.validation_profile_creation_first_name));
                return false;
            }

            // A name that fails the pattern but starts or ends with a space is logged and accepted
            // only when its trimmed text matches; trimming happens later in updateModel.
            if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText()).matches()) {
                if (mEdtFn.getText().toString().endsWith(" ") || mEdtFn.getText().toString().startsWith(" ")) {
                        Log.e("NAME","blankspace detected");
                        if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText().toString().trim()).matches()) {
                            showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                            return false;
                        }
                    } else {
                        showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                        return false;
                    }
            }
            // Optional: an empty middle name skips its checks, otherwise the same trimmed retry
            // applies as for the first name.
            if(!Helpers.isEditTextEmpty(mEdtMn)) {
                //validate middle name characters if present
                if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText()).matches()) {
                    if (mEdtMn.getText().toString().endsWith(" ") || mEdtMn.getText().toString().startsWith(" ")) {
                        Log.e("MIDDLENAME","blankspace detected");
                        if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText().toString().trim()).matches()) {
                            showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                            return false;
                        }
                    } else {
                        showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                        return false;
                    }
                }
            }

            //validate last name is not empty
            if(Helpers.isEditTextEmpty(mEdtLn)) {
                showErrorDialog(getString(R.string.validation_profile_creation_last_name));
                return false;

            }

            // Same rule as the first name: a raw mismatch passes only if leading or trailing
            // spaces explain it and the trimmed text matches.
            if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText()).matches()) {
                if (mEdtLn.getText().toString().endsWith(" ") || mEdtLn.getText().toString().startsWith(" ")) {
                        Log.e("NAME","blankspace detected");
                        if(!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText().toString().trim()).matches()) {
                            showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                            return false;
                        }
                    } else {
                        showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                        return false;
                    }
            }

            //validate birth date is valid
            if(mTxtBirth.getTag() != null && mTxtBirth.getTag() instanceof Calendar) {

            } else {
                showErrorDialog(getString(R.string.validation_profile_creation_birth_date));
                return false;
            }

            //validate nationality tag is not null
            if(mTxtNationality.getTag() == null){
                showErrorDialog(getString(R.string.validation_profile_creation_nationality));
                return false;
            }

            //validate gender is not null
            if(mTxtGender.getTag() == null) {
                showErrorDialog(getString(R.string.validation_profile_creation_gender));
                return false;
            }
        }
        else{
                showErrorDialog(getString(R.string.validation_profile_creation_password_length));
                return false;
            }
        }
        else{
            showErrorDialog(getString(R.string.validation_profile_creation_email));
            return false;
        }
        return true;
    }

    /**
     * Keeps the picked date in the DOB fields so the next picker opens on it, and stores the
     * Calendar itself in the tag for validateInputs and updateModel.
     */
    protected void setDOBText(Calendar c) {

        // Birth Date
        mDOByear = c.get(Calendar.YEAR); // initial year selected
        mDOBmonth = c.get(Calendar.MONTH); // initial month selected
        mDOBday = c.get(Calendar.DAY_OF_MONTH);
        Date dob = c.getTime();
        mTxtBirth.setText(dob != null ? DateTimeHelper.dateToMMMddyyyy(dob) : "");
        mTxtBirth.setTag(c);


    }

    private void createDatePickerInFlow() {

        int year = mDOByear;
        int month = mDOBmonth;
        int day = mDOBday;

        // The picker opens on the last chosen date, or on the initial field values if nothing was
        // picked yet.
        DatePickerDialogFragment dialog = DatePickerDialogFragment.show(getFragmentManager(), year, month, day, new DatePickerDialogFragment.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                Calendar greg = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                // The time is fixed at 12:00:00 UTC; this set call does not reset milliseconds,
                // which keep the current instant's value.
                greg.set(year, month, day, 12, 0, 0);
                setDOBText(greg);
            }
        });

        // Bounds exist only after onActivityCreated and use the ADT passenger type; they are
        // applied to the picker after show has returned it.
        if (mMinMaxDOB != null) {
            dialog.setMinDate(mMinMaxDOB.getMinDate(WelrarexPaxTypes.ADT.name()));
            dialog.setMaxDate(mMinMaxDOB.getMaxDate(WelrarexPaxTypes.ADT.name()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bounds are computed from the moment the activity is created, not from when the picker
        // opens.
        mMinMaxDOB = new TMADateMinMaxHelper(new Date());
    }

}
