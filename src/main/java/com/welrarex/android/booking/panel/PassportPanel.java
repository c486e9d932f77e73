/*
 * Builds the passport entry form for one passenger, fills it from a LocPassport and reads it back
 * into a new one. The constructor inflates the layout and attaches it to the parent, then sets the
 * expiration picker's start date to today in UTC. populateFromModel stores the model and calls
 * fillViews. Clicks on the country and date fields open picker dialogs, and the picked values are
 * kept as view tags: a country code string or a Calendar. saveToModel later reads those tags
 * together with the EditText contents. The Known Traveler Number row is only made visible by
 * controlKTN.
 */
package com.welrarex.android.booking.panel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.dialog.passengersinfo.KTNInfoDialogFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.json.Country;

import java.util.Calendar;
import java.util.Date;

/**
 * PassportPanel is used to edit a passenger's passport information.
 */
public class PassportPanel implements IInputPanel<LocPassport>, View.OnClickListener {
    protected Fragment mFragment;
    protected Context mContext;
    /**
     * Day, zero-based month and year that the expiration date picker opens on; they track the last
     * date shown in the field, or today in UTC when none was set.
     */
    protected int mEXPday = 1;
    protected int mEXPmonth;
    protected int mEXPyear;
    protected EditText mEdtPassportNumber;
    protected EditText mEdtKTN;
    protected ImageView mImgHeader;
    protected TextView mTxtCountryOfResidence;
    protected TextView mTxtExpirationDate;
    protected TextView mTxtHeader;
    protected TextView mTxtIssuingCountry;
    /**
     * Model last filled in or saved; saveToModel replaces it with a fresh instance rather than
     * editing the one passed to populateFromModel.
     */
    protected LocPassport mPassport;
    protected View mContentView;
    /**
     * Holds only the country code read from the field's tag when its picker is opened; it is not
     * read back anywhere else here.
     */
    private String mCountryOfResidence;
    private String mIssuingCountry;
    private LayoutInflater mInflater;
    private ViewGroup mParent;

    /**
     * Constructor
     *
     * @param fragment The fragment where the view must be inserted.
     * @param inflater Instance of the layout inflater.
     * @param parent   Layout containing the view.
     */
    public PassportPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        // The context comes from the parent group, so the parent must be non-null before
        // inflateView runs.
        mContext = parent.getContext();
        inflateView();
        // init runs after inflateView, so the expiration defaults are in place before any click
        // can open the date picker.
        init();
    }

    /**
     * Seeds the picker fields with today's UTC date; Calendar.MONTH is zero-based, so 15 June
     * gives mEXPmonth 5.
     */
    private void initEXPDate() {
        Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

        mEXPyear = calendar.get(Calendar.YEAR);
        mEXPmonth = calendar.get(Calendar.MONTH);
        mEXPday = calendar.get(Calendar.DATE);
    }

    /**
     * Shows the UI element for KTN if it has to be shown.
     */
    protected void controlKTN() {
        // Only ever shows the KTN row; it never hides it, so the row's visibility otherwise comes
        // from the layout.
        if (shouldShowKTN()) {
            mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks if the KTN should be shown.
     *
     * @return Should is visible?
     */
    private boolean shouldShowKTN() {
        // The host activity must be a FlowActivity with a loaded booking, because the cast and the
        // chained getters run with no checks.
        boolean shouldShow = false;
        for (Journey j : ((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking().getJourneys()) {
            for (Segment s : j.Segments) {
                // A single segment departing from a station whose country code is "US" is enough;
                // the loops keep going after a match, which does not change the result. Each
                // departure station's lookup result is dereferenced directly.
                if (CountryDAO.getCountryByStationCode(s.DepartureStation).code.equals("US")) {
                    shouldShow = true;
                }
            }
        }
        // The KTN settings switch overrides the route check, so a US departure still hides the row
        // when KTN is disabled.
        return shouldShow && !ArbitrarySettingsDAO.isKTNDisabled();
    }

    /**
     * Fills textviews and edittexts with the values from the model.
     */
    @Override
    public void fillViews() {
        // Unknown or empty country codes leave the text view and its tag untouched, so saveToModel
        // then keeps whatever tag was there before.
        if (!TextUtils.isEmpty(mPassport.issuingCountry)) {
            Country country = CountryDAO.getCountry(mPassport.issuingCountry);
            if (country != null) {
                mTxtIssuingCountry.setText(CountryDAO.getName(country));
                mTxtIssuingCountry.setTag(country.code);
            }
        }
        if (!TextUtils.isEmpty(mPassport.countryOfResidence)) {
            Country country = CountryDAO.getCountry(mPassport.countryOfResidence);
            if (country != null) {
                mTxtCountryOfResidence.setText(CountryDAO.getName(country));
                mTxtCountryOfResidence.setTag(country.code);
            }
        }
        if (mPassport.expirationDate != null) {
            Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            calendar.setTime(mPassport.expirationDate);
            setExpirationDateText(calendar);
        } else {
            // With no stored expiration the picker resets to today, but the field's text and tag
            // are left as they were.
            initEXPDate();
        }
        if (!TextUtils.isEmpty(mPassport.passportNumber)) {
            mEdtPassportNumber.setText(mPassport.passportNumber);
        }
        if (!TextUtils.isEmpty(mPassport.knownTravelerNumber)) {
            mEdtKTN.setText(mPassport.knownTravelerNumber);
        }
    }

    public void inflateView() {
        // Inflated with attachToRoot false and added explicitly at the end of this method, so the
        // parent holds the view exactly once.
        mContentView = mInflater.inflate(R.layout.input_checkin_passport, mParent, false);

        mImgHeader = mContentView.findViewById(R.id.input_header_icon);
        mImgHeader.setVisibility(View.GONE);

        mTxtHeader = mContentView.findViewById(R.id.input_header_title);
        mTxtHeader.setText(R.string.travel_details_passport_info);

        mEdtPassportNumber = mContentView.findViewById(R.id.checkin_passport_number);

        mTxtIssuingCountry = mContentView.findViewById(R.id.checkin_issuing_country);
        mTxtIssuingCountry.setOnClickListener(this);

        mTxtExpirationDate = mContentView.findViewById(R.id.checkin_expiration_date);
        mTxtExpirationDate.setOnClickListener(this);

        mTxtCountryOfResidence = mContentView.findViewById(R.id.checkin_country_of_residence);
        mTxtCountryOfResidence.setOnClickListener(this);

        mEdtKTN = mContentView.findViewById(R.id.edt_pax_ktn);
        ImageView infoBtn = mContentView.findViewById(R.id.ktn_info);
        // The layout may lack the info button, so the listener is only set when it is present.
        if (infoBtn != null) {
            infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KTNInfoDialogFragment.show(mFragment.getFragmentManager());
                }
            });
        }

        // Adding the view here means calling inflateView a second time would attach a second copy
        // of the form.
        mParent.addView(mContentView);
    }

    public void init() {
        initEXPDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkin_country_of_residence:
                // The current tag, null if nothing was chosen, is passed under "selectedCode" so
                // the dialog can preselect it; the picked country replaces both the name text and
                // the code tag.
                mCountryOfResidence = (String) mTxtCountryOfResidence.getTag();

                Bundle bundle = new Bundle();
                bundle.putString("selectedCode", mCountryOfResidence);

                CountryDialogFragment.show(bundle, mFragment.getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
                    @Override
                    public void onCountryPicked(Country country) {
                        mTxtCountryOfResidence.setText(CountryDAO.getName(country));
                        mTxtCountryOfResidence.setTag(country.code);
                    }
                });

                break;
            case R.id.checkin_issuing_country:
                // Same flow as the residence field, but bound to the issuing country view.
                mIssuingCountry = (String) mTxtIssuingCountry.getTag();

                Bundle issuingBundleArgs = new Bundle();
                issuingBundleArgs.putString("selectedCode", mIssuingCountry);

                CountryDialogFragment.show(issuingBundleArgs, mFragment.getFragmentManager(),
                        new CountryDialogFragment.OnCountryPickedListener() {
                            @Override
                            public void onCountryPicked(Country country) {
                                mTxtIssuingCountry.setText(CountryDAO.getName(country));
                                mTxtIssuingCountry.setTag(country.code);
                            }
                        });

                break;
            case R.id.checkin_expiration_date:
                // The dialog opens on the stored mEXPyear, mEXPmonth and mEXPday, which are today
                // in UTC or the last date shown.
                DatePickerDialogFragment dateEXP = DatePickerDialogFragment.show(mFragment.getFragmentManager(), mEXPyear, mEXPmonth, mEXPday, false, false,
                        mContext.getString(R.string.expiration_date_picker_select_date_of_birth),
                        new DatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                                Calendar c = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                                // Time is zeroed so the stored Calendar stands for midnight UTC of
                                // the picked day; m arrives zero-based, for example 2 for March.
                                c.set(y, m, d, 0, 0, 0);
                                setExpirationDateText(c);
                            }
                        });
                // The minimum is the current instant, so dates before today cannot be picked.
                dateEXP.setMinDate(Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC)
                        .getTime().getTime());
                break;
        }
    }

    /**
     * Sets country of residence (code and name) on its textview, with the code as its tag.
     *
     * @param code Country code.
     * @param name Country name.
     */
    public void setBirthCountry(String code, String name) {
        mTxtCountryOfResidence.setText(name);
        mTxtCountryOfResidence.setTag(code);
    }

    /**
     * Sets the expiration of the passport.
     *
     * @param eYear    EXP Year.
     * @param eMonth   EXP Month.
     * @param eDay     EXP Day.
     * @param text     EXP Formatted String.
     * @param calendar Calendar with expiration date.
     */
    public void setExpirationDate(int eYear, int eMonth, int eDay, String text, Calendar calendar) {
        // The caller supplies the text and the Calendar separately and nothing here checks that
        // they match; saveToModel uses only the Calendar tag.
        mEXPyear = eYear;
        mEXPmonth = eMonth;
        mEXPday = eDay;
        mTxtExpirationDate.setText(text);
        mTxtExpirationDate.setTag(calendar);
    }

    /**
     * Sets the expiration of the passport as a Text (inside textview for EXP date)
     *
     * @param calendar calendar with expiration date.
     */
    protected void setExpirationDateText(Calendar calendar) {
        // Copying the fields back makes the next picker open on this date rather than on today.
        mEXPyear = calendar.get(Calendar.YEAR);
        mEXPmonth = calendar.get(Calendar.MONTH);
        mEXPday = calendar.get(Calendar.DATE);
        Date date = calendar.getTime();
        mTxtExpirationDate.setText(date != null ? DateTimeHelper.dateToMMMddyyyy(date) : "");
        // The Calendar itself is the tag, so later changes to that object change what saveToModel
        // returns.
        mTxtExpirationDate.setTag(calendar);
    }

    /**
     * Sets issuing country (code and name) on the textview for issuing country and the code as its tag.
     *
     * @param code Issuing Country code.
     * @param name Issuing Country name.
     */
    public void setIssuingCountry(String code, String name) {
        mTxtIssuingCountry.setText(name);
        mTxtIssuingCountry.setTag(code);
    }

    /**
     * Sets passport number on the edittext for passport number.
     *
     * @param passportNumber Passport number.
     */
    public void setPassportNumber(String passportNumber) {
        mEdtPassportNumber.setText(passportNumber);
    }

    /**
     * Method for showing an error dialog from a PassportPanel.
     *
     * @param message Error message.
     */
    protected void showErrorDialog(String message) {
        // Title is the generic invalid-input string; the null last argument is passed unchanged to
        // WelrarexAlertDialog.
        new WelrarexAlertDialog(mContext, mContext.getString(R.string.validation_input_invalid), message, null).show();
    }

    @Override
    public void populateFromModel(LocPassport model) {
        // The first call adopts the caller's object; later calls copy the six fields into it,
        // which changes that first object in place.
        if (mPassport == null) {
            mPassport = model;
        } else {
            mPassport.rowId = model.rowId;
            mPassport.passportNumber = model.passportNumber;
            mPassport.issuingCountry = model.issuingCountry;
            mPassport.expirationDate = model.expirationDate;
            mPassport.countryOfResidence = model.countryOfResidence;
            mPassport.knownTravelerNumber = model.knownTravelerNumber;
        }
        // Views are refreshed from the model on both paths.
        fillViews();
    }

    @Override
    public LocPassport saveToModel() {
        // Starts from a fresh LocPassport, so any field with no tag or text stays at the value
        // LocPassport's constructor gives it; rowId is never set here.
        mPassport = new LocPassport();
        if (mTxtCountryOfResidence.getTag() != null) {
            mPassport.countryOfResidence = (String) mTxtCountryOfResidence.getTag();
        }
        if (mTxtIssuingCountry.getTag() != null) {
            mPassport.issuingCountry = (String) mTxtIssuingCountry.getTag();
        }
        if (mTxtExpirationDate.getTag() != null) {
            // The tag is assumed to be a Calendar, as setExpirationDateText and setExpirationDate
            // store.
            mPassport.expirationDate = ((Calendar) mTxtExpirationDate.getTag()).getTime();
        }
        // Blank fields leave the number null instead of storing an empty string.
        if (!TextUtils.isEmpty(mEdtPassportNumber.getText())) {
            mPassport.passportNumber = mEdtPassportNumber.getText().toString();
        }
        if (!TextUtils.isEmpty(mEdtKTN.getText())) {
            mPassport.knownTravelerNumber = mEdtKTN.getText().toString();
        }

        return mPassport;
    }

    @Override
    public boolean validateInputs() {
        // No checks are made; every input is accepted.
        return true;
    }
}
