/*
 * Collects the details for a new user in a dialog, starting from a FacebookLoginModel whose fields
 * are pre-filled and can be edited. show stores the model in a static field and adds the fragment;
 * onCreateView binds the views, and onActivityCreated then copies the model into them through
 * fillViews. Gender, nationality and birth date are kept as view tags, holding a code, a country
 * code and a Calendar, and the pickers opened from onClick write those tags. On create,
 * validateInputs checks the fields in order, updateFbModel writes them back into the shared model,
 * and the listener receives it.
 */
package com.welrarex.android.dialog.facebookdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.HonorificHelper;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.FacebookLoginModel;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.utils.pattern.WelrarexPatterns;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dialog used for creating a new user from a Facebook Login Model <BR>
 * The fields are pre-populated and editable from this dialog <BR>
 * The DOB Calendar is cached as the tag of the birth date text view
 */
public class FacebookInputDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "FacebookDialogFragment";
    /**
     * Static, so a second show replaces the model seen by any instance still on screen.
     */
    private static FacebookLoginModel mFbModel;
    private View mAbort;
    private OnCreateUserCompleteListener mListener;
    private TextView mTxtNationality;
    private EditText mEdtFn, mEdtLn, mEdtMn;
    private String mTitle;
    private TextView mTxtGender;
    private List<CodeName> mGenderItems;
    /**
     * Day, month and year the date picker opens at; the month is zero-based, as Calendar.MONTH is,
     * and setDOBText and initDOB overwrite all three.
     */
    private int mDOBday = 1, mDOBmonth, mDOByear;
    private TextView mTxtBirth;
    private String mNationality;
    /**
     * Built in onActivityCreated from the current date; until then the picker opens without date
     * limits.
     */
    private TMADateMinMaxHelper mMinMaxDOB;

    /**
     * Callback for the dialog's result: complete carries the updated shared model, and canceled is
     * sent before the dialog is dismissed.
     */
    public interface OnCreateUserCompleteListener {

        void onCreateFacebookUserComplete(FacebookLoginModel existingUser);

        void onCreateFacebookUserCanceled();
    }

    /**
     * Date of birth picker limited to the adult date range
     */
    private void createDatePickerInFlow() {
        // The picker opens at the last chosen or default date held in the mDOB fields.
        DatePickerDialogFragment dlg = DatePickerDialogFragment.show(
                getFragmentManager(),
                mDOByear, mDOBmonth, mDOBday, new DatePickerDialogFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
                        Calendar c = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                        // The picked day is stored at noon UTC rather than midnight, so a shift of
                        // a few hours into another zone still falls on the same calendar day.
                        c.set(year, month, dayOfMonth, 12, 0, 0);
                        setDOBText(c);
                    }
                });

        if (mMinMaxDOB != null) {
            // Both limits are taken for the ADT passenger type, so only dates inside that range
            // can be picked.
            dlg.setMinDate(mMinMaxDOB.getMinDate(WelrarexPaxTypes.ADT.name()));
            dlg.setMaxDate(mMinMaxDOB.getMaxDate(WelrarexPaxTypes.ADT.name()));
        }
    }

    public static void show(FragmentManager fm, String title, FacebookLoginModel existingUser,
                            final OnCreateUserCompleteListener listener) {
        FragmentTransaction ft = fm.beginTransaction();

        // A dialog already shown under the same tag is removed in the same transaction, so at most
        // one copy stays attached.
        FacebookInputDialog prev = (FacebookInputDialog) fm.findFragmentByTag(TAG);

        if (prev != null) {
            ft.remove(prev);
        }

        // The model is held in a static field, so it is shared by every instance and is not
        // restored from a saved state; onCreate closes a recreated dialog. It is set here, before
        // the fragment is added, because fillViews and updateFbModel read it later.
        mFbModel = existingUser;

        FacebookInputDialog frag = new FacebookInputDialog();

        // Title and listener go into plain fields, not arguments, so they are lost when the system
        // recreates the fragment.
        frag.mTitle = title;
        frag.mListener = listener;
        ft.add(frag, TAG);
        // Allows committing after the activity has saved its state; such a commit may then be lost
        // on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs mFbModel set by show and the views bound by onCreateView; empty model fields leave
     * their views as they are.
     */
    public void fillViews() {
        if (!TextUtils.isEmpty(mFbModel.firstName)) {
            mEdtFn.setText(mFbModel.firstName);
        }
        if (!TextUtils.isEmpty(mFbModel.lastName)) {
            mEdtLn.setText(mFbModel.lastName);
        }
        if (!TextUtils.isEmpty(mFbModel.middleName)) {
            mEdtMn.setText(mFbModel.middleName);
        }
        if (mTxtGender != null && !TextUtils.isEmpty(mFbModel.gender)) {
            // Make the first character upper case
            mFbModel.gender = mFbModel.gender.substring(0, 1).toUpperCase() + mFbModel.gender.substring(1);
            // The tag keeps the code, the text shows the honorific, and updateFbModel reads the
            // tag back into the model. For example "male" becomes "Male".
            mTxtGender.setTag(mFbModel.gender);
            mTxtGender.setText(HonorificHelper.getHonorificString(mFbModel.gender));
        } else if (TextUtils.isEmpty(mFbModel.middleName)) {
            mEdtMn.setText("");
        }
        if (mFbModel.dateOfBirth != null) {
            final Calendar c = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            c.setTime(mFbModel.dateOfBirth);
            setDOBText(c);
        } else {
            // With no birth date the tag stays null, so validation fails until the user picks one;
            // only the picker's start date is set.
            initDOB();
        }
        if (!TextUtils.isEmpty(mFbModel.nationality)) {
            Country tmpCountry = CountryDAO.getCountry(mFbModel.nationality);
            // If no country matches the code, the nationality tag stays null and the user must
            // pick one before create passes validation.
            if (tmpCountry != null) {
                mTxtNationality.setText(CountryDAO.getName(tmpCountry));
                mTxtNationality.setTag(tmpCountry.code);
            }

        }
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    /**
     * Example: on any given day the picker opens at the same month and day, thirty years earlier.
     */
    protected void initDOB() {
        final Calendar c = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

        // Default the picker to 30 years before today
        mDOByear = c.get(Calendar.YEAR) - 30;
        mDOBmonth = c.get(Calendar.MONTH);
        mDOBday = c.get(Calendar.DATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the model, title and listener set in show can't be kept, so the
        // dialog is removed before fillViews reads the model.
        if (savedInstanceState != null && mListener == null) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Computed once per activity creation; the picker reads it on each open.
        mMinMaxDOB = new TMADateMinMaxHelper(new Date());
        fillViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pax_nationality:
                // The current code is passed as "selectedCode" so the country list can show the
                // present choice.
                mNationality = (String) mTxtNationality.getTag();
                Bundle b = new Bundle();
                b.putString("selectedCode", mNationality);
                CountryDialogFragment.show(b, getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {

                    @Override
                    public void onCountryPicked(Country country) {
                        mTxtNationality.setTag(country.code);
                        mTxtNationality.setText(CountryDAO.getName(country));
                    }
                });
                break;

            case R.id.dialog_btn_create:

                // Nothing is sent while any check fails, and the dialog stays open here either
                // way.
                if (mListener != null && validateInputs()) {
                    updateFbModel();
                    mListener.onCreateFacebookUserComplete(mFbModel);
                }
                break;

            case R.id.dialog_btn_cancel:
                if (mListener != null) {
                    mListener.onCreateFacebookUserCanceled();
                }
                dismiss();
                break;

            case R.id.layout_pax_gender:

                // The gender list is built on first use and reused for later clicks.
                if (mGenderItems == null) {
                    mGenderItems = HonorificHelper.generateGenderMap(getActivity());
                }

                String title = getActivity().getString(R.string.gender_picker_title);
                // The current gender code preselects an entry in the list.
                String currentValue = (String) mTxtGender.getTag();

                SimpleListPicker.show(getFragmentManager(), mGenderItems, title, currentValue,
                        new SimpleListPicker.OnPickedListener() {

                            @Override
                            public void onPicked(String code, String value) {
                                mTxtGender.setTag(code);
                                mTxtGender.setText(value);
                            }
                        });
                break;

            case R.id.layout_pax_birth:
                createDatePickerInFlow();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onActivityCreated calls fillViews, which depends on them.
        final View v = inflater.inflate(R.layout.dialog_facebook_input, container, false);

        mEdtFn = (EditText) v.findViewById(R.id.edt_pax_fn);
        mEdtMn = (EditText) v.findViewById(R.id.edt_pax_mn);
        mEdtLn = (EditText) v.findViewById(R.id.edt_pax_ln);
        mTxtBirth = (TextView) v.findViewById(R.id.txt_pax_birth);
        v.findViewById(R.id.layout_pax_birth).setOnClickListener(this);
        mTxtNationality = (TextView) v.findViewById(R.id.txt_pax_nationality);
        v.findViewById(R.id.layout_pax_nationality).setOnClickListener(this);
        mTxtGender = (TextView) v.findViewById(R.id.txt_pax_gender);
        v.findViewById(R.id.layout_pax_gender).setOnClickListener(this);

        v.findViewById(R.id.dialog_btn_create).setOnClickListener(this);
        mAbort = v.findViewById(R.id.dialog_btn_cancel);
        mAbort.setOnClickListener(this);

        return v;
    }

    protected void setDOBText(final Calendar c) {
        // Keeping these in step lets the next picker open at the chosen date.
        mDOByear = c.get(Calendar.YEAR);
        mDOBmonth = c.get(Calendar.MONTH);
        mDOBday = c.get(Calendar.DATE);

        Date d = c.getTime();
        String dob = (d != null) ? DateTimeHelper.dateToMMMddyyyy(d) : "";
        mTxtBirth.setText(dob);
        // The Calendar itself is the tag; validateInputs checks its type and updateFbModel reads
        // it back.
        mTxtBirth.setTag(c);
    }

    /**
     * Each failed check shows one alert with the given message and no action callback.
     */
    protected void showErrorDialog(String message) {
        WelrarexAlertDialog dlg;
        dlg = new WelrarexAlertDialog(
                getActivity(),
                getString(R.string.validation_input_invalid),
                message,
                null);

        dlg.show();
    }


    /**
     * Only non-empty text fields overwrite the model, so a field the user cleared keeps the
     * model's earlier value. Names are trimmed here, which matches the leading or trailing space
     * that validation lets through. Mutates and returns the shared static model.
     */
    public FacebookLoginModel updateFbModel() {
        if(!Helpers.isEditTextEmpty(mEdtFn)){
            mFbModel.firstName = mEdtFn.getText().toString().trim();
        }

        if(!Helpers.isEditTextEmpty(mEdtLn)){
            mFbModel.lastName = mEdtLn.getText().toString().trim();
        }

        if(!Helpers.isEditTextEmpty(mEdtMn)){
            mFbModel.middleName = mEdtMn.getText().toString().trim();
        }

        // Gender, birth date and nationality are copied only when their tags are set; validation
        // requires all three before this runs.
        if (mTxtGender.getTag() != null)
            mFbModel.gender = (String) mTxtGender.getTag();

        if (mTxtBirth.getTag() != null) {
            Calendar c = (Calendar) mTxtBirth.getTag();
            mFbModel.dateOfBirth = c.getTime();
        }

        if (mTxtNationality.getTag() != null)
            mFbModel.nationality = (String) mTxtNationality.getTag();

        return mFbModel;
    }

    /**
     * Checks run in the order first name, middle name, last name, birth date, nationality, gender;
     * the first failure shows its message and returns false, so only one alert appears per click.
     */
    public boolean validateInputs() {
        /* First Name */
        if (Helpers.isEditTextEmpty(mEdtFn)) {

            showErrorDialog(getString(R.string.validation_profile_creation_first_name));
            return false;
        }
        // A name that fails the pattern is still accepted if it starts or ends with a space and
        // its trimmed text matches; only the log entry is written.
        if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText()).matches()) {
            // Example: " Anna" fails the pattern as typed, but starts with a space and "Anna"
            // matches, so it passes here and is trimmed when the model is updated.
            final String nameInput = mEdtFn.getText().toString();
            /**
             * In case we find a leading or trailing blank space in the name, we dont show the error
             */

            if (!(nameInput.endsWith(" ") || nameInput.startsWith(" ")) || !WelrarexPatterns.PASSENGER_NAME.matcher(nameInput.trim()).matches()) {
                showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                return false;
            } else {
                Log.e("NAME", "blankspace detected");
            }

        }

        /* Middle name */
        if (!Helpers.isEditTextEmpty(mEdtMn)) {
            // The middle name is optional: it is checked only when it has text.
            if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText()).matches()) {
                final String nameInput = mEdtMn.getText().toString();
                /**
                 * In case we find a leading or trailing blank space in the name, we dont show the error
                 */
                if (!(nameInput.endsWith(" ") || nameInput.startsWith(" ")) || !WelrarexPatterns.PASSENGER_NAME.matcher(nameInput.trim()).matches()) {
                    showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                    return false;
                } else {
                    Log.e("MIDDLENAME", "blankspace detected");
                }
            }
        }

        /* Last name */
        if (Helpers.isEditTextEmpty(mEdtLn)) {
            showErrorDialog(getString(R.string.validation_profile_creation_last_name));
            return false;
        }
        // Same rule as for the first name: a failure is accepted only if a leading or trailing
        // space is the sole cause.
        if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText()).matches()) {
            final String nameInput = mEdtLn.getText().toString();
            /**
             * In case we find a leading or trailing blank space in the name, we dont show the error
             */
            if (!(nameInput.endsWith(" ") || nameInput.startsWith(" ")) || !WelrarexPatterns.PASSENGER_NAME.matcher(nameInput.trim()).matches()) {
                showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                return false;
            } else {
                Log.e("NAME", "blankspace detected");
            }

        }

        /* DOB */
        if (mTxtBirth.getTag() == null || !(mTxtBirth.getTag() instanceof Calendar)) {
            showErrorDialog(getString(R.string.validation_profile_creation_birth_date));
            return false;
        }

        /* Nationality */
        if (mTxtNationality.getTag() == null) {
            showErrorDialog(getString(R.string.validation_profile_creation_nationality));
            return false;
        }

        /* Gender */
        if (mTxtGender.getTag() == null) {
            showErrorDialog(getString(R.string.validation_profile_creation_gender));
            return false;
        }

        return true;
    }

}
