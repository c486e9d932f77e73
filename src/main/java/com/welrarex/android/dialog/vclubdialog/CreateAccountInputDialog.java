/*
 * Collects the details for a new account in a dialog and hands them to a listener as a
 * ProfileAccountModel. The required fields are email, password, first and last name, birth date,
 * nationality and gender; phone, street, city, zip and country are optional. show() puts the
 * fragment manager and a fresh model into static fields before it adds a new instance, so every
 * instance shares the model from the latest show() call. Each picker row opens a country, gender
 * or date picker. The picker's callback stores the chosen code, or a Calendar, as the TextView's
 * tag, and validateInputs and updateModel later read those tags. The create button runs
 * validation, then updateModel, then the listener, then dismiss.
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
import com.welrarex.android.booking.panel.ContactKtxKt;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog fragment for Create Welrarex Account
 */
public class CreateAccountInputDialog extends BaseDialogFragmentFixedSize implements View.OnClickListener
{
    public static final String TAG = "CreateAccountInputDialogFragment";
    /**
     * Static and set by show(). Only the phone prefix picker uses it; the other pickers use
     * getFragmentManager().
     */
    private static FragmentManager mFragmentManager;
    /**
     * Static and replaced by every show() call. updateModel writes into this instance and returns
     * it, and the listener receives it.
     */
    private static ProfileAccountModel mAccountModel;


    private String mTitle;
    private OnAccountCreationInitListener mListener;

    private EditText mEdtFn, mEdtMn, mEdtLn, mEdtEmail, mEdtPassword;
    private TextView mTxtBirth, mTxtNationality, mTxtGender;

    private EditText mEdtPhoneOpt, mEdtStreetAddressOpt, mEdtCityOpt, mEdtZipCodeOpt, mEdtEmailOpt;
    private TextView mTxtPhonePrefixOpt, mTxtCountryOpt;

    private View mCreate, mCancel;

    private String mNationality, mCountryOpt, mPhonePrefixOpt;

    /**
     * Built on the first tap of the gender row and then reused for later taps.
     */
    private List<CodeName> mGenderItems;

    /**
     * Created in onActivityCreated from the current date. Until then it is null, and the date
     * picker opens with no min or max limits.
     */
    private TMADateMinMaxHelper mMinMaxDOB;
    /**
     * The date the picker opens on. It starts at day 1 with year and month 0 until initDOB or
     * setDOBText sets it. After a pick, setDOBText updates it, so reopening the picker shows the
     * last chosen date.
     */
    private int mDOBday = 1, mDOByear, mDOBmonth;

    /**
     * interface used on account creation.
     */
    public interface OnAccountCreationInitListener
    {
        /**
         * Called once, after validateInputs passes and updateModel has filled the shared model,
         * just before the dialog dismisses itself.
         */
        void onAccountCreationInit(ProfileAccountModel accountModel);
    }

    @Override
    protected String getTitleText()
    {
        return mTitle;
    }

    /**
     * Sets the picker's default to today's day and month, 30 years back. It reads the current date
     * in the application's UTC zone, so the default does not depend on the device's zone.
     */
    protected void initDOB()
    {
        Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        mDOByear = calendar.get(Calendar.YEAR) - 30;
        mDOBmonth = calendar.get(Calendar.MONTH);
        mDOBday = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Open DatePickerFragment. When going through booking flow we must set the min and max date accordingly
     */
    private void createDatePickerInFlow()
    {
        // The picker opens at mDOByear, mDOBmonth and mDOBday. Its callback turns the chosen day
        // into a UTC Calendar and passes it to setDOBText, which both displays it and stores it as
        // a tag.
        final DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.show(getFragmentManager(), mDOByear, mDOBmonth, mDOBday, new DatePickerDialogFragment.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Get Calendar Instance with UTC Timezone
                Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                // The time is set to 12:00 UTC. A zone up to twelve hours from UTC then still
                // shows the same calendar day when the Date is formatted or sent on.
                calendar.set(year, monthOfYear, dayOfMonth, 12, 00, 00);
                setDOBText(calendar);
            }
        });
        // The date range comes from the adult passenger type limits in the helper. The range is
        // skipped when the helper has not been created yet.
        if (mMinMaxDOB != null)
        {
            datePickerDialogFragment.setMinDate(mMinMaxDOB.getMinDate(WelrarexPaxTypes.ADT.name()));
            datePickerDialogFragment.setMaxDate(mMinMaxDOB.getMaxDate(WelrarexPaxTypes.ADT.name()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Builds the min and max helper relative to the moment the activity is created.
        mMinMaxDOB = new TMADateMinMaxHelper(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // general
        View v = inflater.inflate(R.layout.dialog_create_welrarex_user, container, false);
        mEdtEmail = v.findViewById(R.id.email_input);
        mEdtPassword = v.findViewById(R.id.password_input);

        mEdtFn = v.findViewById(R.id.edt_pax_fn);
        mEdtMn = v.findViewById(R.id.edt_pax_mn);
        mEdtLn = v.findViewById(R.id.edt_pax_ln);
        mTxtBirth = v.findViewById(R.id.txt_pax_birth);
        // The layout rows, not the TextViews inside them, receive the clicks. Each row id is a
        // case in onClick.
        v.findViewById(R.id.layout_pax_birth).setOnClickListener(this);
        mTxtNationality = v.findViewById(R.id.txt_pax_nationality);
        v.findViewById(R.id.layout_pax_nationality).setOnClickListener(this);
        mTxtGender = v.findViewById(R.id.txt_pax_gender);
        v.findViewById(R.id.layout_pax_gender).setOnClickListener(this);

        //Optional
        View optionalInfoContainer = v.findViewById(R.id.optional_email_container);
        // The optional section is hidden here. Its fields are still bound below, and updateModel
        // still reads them.
        optionalInfoContainer.setVisibility(View.GONE);
        mEdtPhoneOpt = v.findViewById(R.id.edt_contact_phone);
        mEdtStreetAddressOpt = v.findViewById(R.id.edt_contact_street);
        mEdtCityOpt = v.findViewById(R.id.edt_contact_city);
        mEdtZipCodeOpt = v.findViewById(R.id.edt_contact_zip);

        mTxtPhonePrefixOpt = v.findViewById(R.id.txt_contact_phonePrefix);
        v.findViewById(R.id.layout_contact_phoneprefix).setOnClickListener(this);
        mTxtCountryOpt = v.findViewById(R.id.txt_contact_country);
        v.findViewById(R.id.layout_contact_country).setOnClickListener(this);

        mCreate = v.findViewById(R.id.dialog_btn_create);
        mCreate.setOnClickListener(this);
        mCancel = v.findViewById(R.id.dialog_btn_cancel);
        mCancel.setOnClickListener(this);
        return v;
    }

    /**
     * Removes any fragment already tagged TAG and adds the new one in the same transaction, so at
     * most one instance stays under that tag. commitAllowingStateLoss lets the call go through
     * even after the host's state has been saved.
     */
    public static void show(FragmentManager fragmentManager, final String title, CreateAccountInputDialog.OnAccountCreationInitListener listener)
    {
        mFragmentManager = fragmentManager;
        mAccountModel = new ProfileAccountModel();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        CreateAccountInputDialog prev = (CreateAccountInputDialog) fragmentManager.findFragmentByTag(TAG);
        if (prev != null)
        {
            ft.remove(prev);
        }
        CreateAccountInputDialog createAccountInputDialog = new CreateAccountInputDialog();
        // set data
        createAccountInputDialog.mTitle = title;
        createAccountInputDialog.mListener = listener;
        ft.add(createAccountInputDialog, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_btn_create:
            {
                // Nothing happens when no listener is set, and the dialog stays open. On a failed
                // check, validateInputs has already shown its own error dialog, so this method
                // only returns and leaves the inputs in place.
                if (mListener != null && validateInputs())
                {
                    updateModel();
                    mListener.onAccountCreationInit(mAccountModel);
                    dismiss();
                }
                break;
            }
            case R.id.dialog_btn_cancel:
            {
                dismiss();
                break;
            }
            //Contact
            case R.id.layout_contact_phoneprefix:
            {
                // The current prefix selection is kept as the country code in the tag, not as the
                // visible prefix text. It is passed as selectedCode so the picker can preselect
                // it.
                String pref = (String) mTxtPhonePrefixOpt.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("selectedCode", pref);
                CountryDialogFragment.show(bundle, mFragmentManager, 2, new CountryDialogFragment.OnCountryPickedListener()
                {
                    @Override
                    public void onCountryPicked(Country country)
                    {
                        mTxtPhonePrefixOpt.setTag(country.code);
                        mTxtPhonePrefixOpt.setText(country.phonePrefix);
                        ContactKtxKt.mexicoPhoneFormat(mEdtPhoneOpt, country);
                        // Picking a prefix also fills the optional country, but only while no
                        // country has been chosen. An existing country choice is never
                        // overwritten.
                        if (mTxtCountryOpt.getTag() == null)
                        {
                            mTxtCountryOpt.setTag(country.code);
                            mTxtCountryOpt.setText(CountryDAO.getName(country));
                        }
                    }
                });
                break;
            }
            case R.id.layout_contact_country:
            {
                setNationalityAndCountry(mCountryOpt, mTxtCountryOpt);
                break;
            }
            //Passenger
            case R.id.layout_pax_gender:
            {
                if (mGenderItems == null)
                {
                    // The list is built once from the activity and cached, so the picker shows the
                    // same entries on later opens.
                    mGenderItems = HonorificHelper.generateGenderMap(getActivity());
                }
                String title = getActivity().getString(R.string.gender_picker_title);
                // The tag holds the gender code that onPicked stored last time, or null before the
                // first pick.
                String gender = (String) mTxtGender.getTag();
                SimpleListPicker.show(getFragmentManager(), mGenderItems, title, gender,
                    new SimpleListPicker.OnPickedListener()
                    {
                        @Override
                        public void onPicked(String code, String name)
                        {
                            mTxtGender.setTag(code);
                            mTxtGender.setText(name);
                        }
                    });
                break;
            }
            case R.id.layout_pax_birth:
            {
                createDatePickerInFlow();
                break;
            }
            case R.id.layout_pax_nationality:
            {
                setNationalityAndCountry(mNationality, mTxtNationality);
                break;
            }
        }
    }

    /**
     * set nationality and country TextView depending on which is used
     *
     * @param preselectCode current code selected
     * @param txtView       one of [Nationality, Country]
     */
    private void setNationalityAndCountry(String preselectCode, final TextView txtView)
    {
        // The preselection comes from txtView's tag, the code of the country picked earlier. The
        // preselectCode argument is not read here.
        String pref = (String) txtView.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("selectedCode", pref);
        CountryDialogFragment.show(bundle, getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener()
        {
            @Override
            public void onCountryPicked(Country country)
            {
                // The same callback serves nationality and the optional country; txtView decides
                // which one receives the code.
                txtView.setTag(country.code);
                txtView.setText(CountryDAO.getName(country));
                ContactKtxKt.mexicoPhoneFormat(mEdtPhoneOpt, country);
                // Like the prefix picker, this fills the phone prefix from the picked country only
                // while no prefix has been chosen yet.
                if (mTxtPhonePrefixOpt.getTag() == null)
                {
                    mTxtPhonePrefixOpt.setTag(country.code);
                    mTxtPhonePrefixOpt.setText(country.phonePrefix);
                }
            }
        });
    }

    /**
     * Shows the selected date of birth and keeps the calendar as the view's tag
     */
    protected void setDOBText(Calendar calendar)
    {
        // Copying the parts back into the DOB fields makes the next picker open on this date.
        mDOByear = calendar.get(Calendar.YEAR);
        mDOBmonth = calendar.get(Calendar.MONTH);
        mDOBday = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = calendar.getTime();
        mTxtBirth.setText(date != null ? DateTimeHelper.dateToMMMddyyyy(date) : "");
        // The Calendar itself is the tag. validateInputs requires a Calendar here, and updateModel
        // reads its time.
        mTxtBirth.setTag(calendar);
    }

    /**
     * Show error dialog with message
     *
     * @param message message to display on error dialog
     */
    protected void showErrorDialog(String message)
    {
        WelrarexAlertDialog alertDialog = new WelrarexAlertDialog(getActivity(), getString(R.string.validation_input_invalid), message, null);
        alertDialog.show();
    }

    /**
     * Copies only the inputs that are non-empty or selected into the shared static model, trimming
     * each text. A field left blank keeps whatever the model already held. The method expects
     * validateInputs to have passed, because the gender, birth and nationality branches rely on
     * tags set by the pickers.
     */
    public ProfileAccountModel updateModel()
    {
        if (!Helpers.isEditTextEmpty(mEdtEmail))
        {
            mAccountModel.email = mEdtEmail.getText().toString().trim();
        }

        if (!Helpers.isEditTextEmpty(mEdtPassword))
        {
            mAccountModel.password = mEdtPassword.getText().toString().trim();
        }

        if (!Helpers.isEditTextEmpty(mEdtFn))
        {
            mAccountModel.firstName = mEdtFn.getText().toString().trim();
        }

        if (!Helpers.isEditTextEmpty(mEdtLn))
        {
            mAccountModel.lastName = mEdtLn.getText().toString().trim();
        }

        if (!Helpers.isEditTextEmpty(mEdtMn))
        {
            mAccountModel.middleName = mEdtMn.getText().toString().trim();
        }

        if (mTxtGender.getTag() != null)
        {
            mAccountModel.gender = (String) mTxtGender.getTag();
            // The title comes from the gender code: the Female enum name gives "MRS" and any other
            // code gives "MR".
            if (mAccountModel.gender.equals(NavitaireEnums.Gender.Female.name()))
            {
                mAccountModel.title = "MRS";
            } else
            {
                mAccountModel.title = "MR";
            }
        }

        if (mTxtBirth.getTag() != null)
        {
            mAccountModel.dateOfBirth = ((Calendar) mTxtBirth.getTag()).getTime();
        }

        if (mTxtNationality.getTag() != null)
        {
            mAccountModel.nationality = (String) mTxtNationality.getTag();
        }

        if (!Helpers.isEditTextEmpty(mEdtPhoneOpt))
        {
            // The phone is stored as the prefix text, one space, then the number. For example,
            // prefix "+1" and number "5550100" become "+1 5550100". With no prefix chosen, the
            // value starts with the space.
            mAccountModel.phoneOpt = mTxtPhonePrefixOpt.getText().toString().trim() + " " + mEdtPhoneOpt.getText().toString().trim();
        }
        if (!Helpers.isEditTextEmpty(mEdtStreetAddressOpt))
        {
            mAccountModel.streetAddressOpt = mEdtStreetAddressOpt.getText().toString().trim();
        }
        if (mTxtCountryOpt.getTag() != null)
        {
            // The country is stored as the code from the tag, not the displayed name.
            mAccountModel.countryOpt = (String) mTxtCountryOpt.getTag();
        }
        if (!Helpers.isEditTextEmpty(mEdtCityOpt))
        {
            mAccountModel.cityOpt = mEdtCityOpt.getText().toString().trim();
        }
        if (!Helpers.isEditTextEmpty(mEdtZipCodeOpt))
        {
            mAccountModel.zipCodeOpt = mEdtZipCodeOpt.getText().toString().trim();
        }


        // The same object that onClick passes to the listener.
        return mAccountModel;
    }

    /**
     * validate the input fields and show error message dialog if validation fails
     *
     * @return true if inputs are valid, false otherwise
     */
    public boolean validateInputs()
    {
        // Checks run in a fixed order: email, password, first, middle and last name, birth date,
        // nationality, then gender. The first failure shows one error dialog and returns false, so
        // only one problem is reported per tap.
        if (Helpers.isEditTextEmpty(mEdtEmail))
        {
            showErrorDialog(getString(R.string.validation_profile_creation_email));
            return false;
        } else
        {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            // The match runs on the untrimmed text against the platform email pattern. A leading
            // or trailing space therefore fails this check, even though updateModel would trim it.
            Matcher matcher = emailPattern.matcher(mEdtEmail.getText());
            if (!matcher.matches())
            {
                showErrorDialog(getString(R.string.validation_profile_creation_invalid_email));
                return false;
            }
        }

        if (Helpers.isEditTextEmpty(mEdtPassword))
        {
            showErrorDialog(getString(R.string.validation_profile_creation_password_length));
            return false;
        } else
        {
            // Length is counted on the raw text and must be 8 to 16 characters inclusive. A
            // 7-character password is rejected, 8 and 16 are accepted, and 17 is rejected. An
            // empty field gets the same length message.
            if (mEdtPassword.getText().toString().length() < 8 || mEdtPassword.getText().toString().length() > 16)
            {
                showErrorDialog(getString(R.string.validation_profile_creation_password_length));
                return false;
            }
        }

        // Required
        if (Helpers.isEditTextEmpty(mEdtFn))
        {
            showErrorDialog(getString(R.string.validation_profile_creation_first_name));
            return false;
        } else if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText()).matches())
        {
            // A name that fails the pattern only because of leading or trailing spaces is still
            // accepted; the case is just logged. For example, "Anna " fails on the raw text but
            // passes once trimmed, and updateModel stores the trimmed value.
            if ((mEdtFn.getText().toString().endsWith(" ") || mEdtFn.getText().toString().startsWith(" "))
                && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText().toString().trim()).matches())
            {
                Log.e("NAME", "blankspace detected");
            } else
            {
                showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                return false;
            }
        }
        // The middle name is optional. It is checked only when non-empty, with the same leading
        // and trailing space tolerance as the first name.
        if (!Helpers.isEditTextEmpty(mEdtMn) && !WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText()).matches())
        {
            if ((mEdtMn.getText().toString().endsWith(" ") || mEdtMn.getText().toString().startsWith(" "))
                && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText().toString().trim()).matches())
            {
                Log.e("MIDDLENAME", "blankspace detected");
            } else
            {
                showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                return false;
            }
        }
        if (Helpers.isEditTextEmpty(mEdtLn))
        {
            showErrorDialog(getString(R.string.validation_profile_creation_last_name));
            return false;
        } else if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText()).matches())
        {
            // The last name follows the same rules as the first name: it must not be empty, and
            // only surrounding spaces are tolerated.
            if ((mEdtLn.getText().toString().endsWith(" ") || mEdtLn.getText().toString().startsWith(" "))
                && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText().toString().trim()).matches())
            {
                Log.e("NAME", "blankspace detected");
            } else
            {
                showErrorDialog(getString(R.string.validation_passenger_name_only_english));
                return false;
            }
        }

        // setDOBText stores a Calendar as the birth tag. Any other tag type, or none, counts as no
        // birth date, which protects the cast in updateModel.
        if (mTxtBirth.getTag() == null || (!(mTxtBirth.getTag() instanceof Calendar)))
        {
            showErrorDialog(getString(R.string.validation_profile_creation_birth_date));
            return false;
        }

        // Nationality and gender are only checked for a picked code, because their pickers only
        // offer valid entries.
        if (mTxtNationality.getTag() == null)
        {
            showErrorDialog(getString(R.string.validation_profile_creation_nationality));
            return false;
        }

        if (mTxtGender.getTag() == null)
        {
            showErrorDialog(getString(R.string.validation_profile_creation_gender));
            return false;
        }

        // all good
        return true;
    }
}
