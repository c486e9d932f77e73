/*
 * Adds date of birth, nationality and passport scanning to the shared passport panel for one
 * check-in passenger. The constructor loads per-passenger-type birth-date bounds from the journey
 * of the hosting CheckInPassengerFragment, seeds default picker values from the passenger type,
 * and fills the views from a stored passport if one is given. Chosen values live in view tags: a
 * Calendar for date of birth and country codes for nationality, issuing country and residence. The
 * manual pickers, the scan callback and fillViews write those tags, validateInputs checks them,
 * and saveToModel reads them back. A date of birth reaches its tag only through setDOBText, which
 * ignores dates outside the allowed range.
 */
package com.welrarex.android.managemybooking.checkin.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.panel.PassportPanel;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.checkin.passengers.CheckInPassengerFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.LocPassport;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.utils.passportscan.utils.MRZExtensionsKt;

import java.util.Calendar;
import java.util.Date;

import org.jmrtd.lds.icao.MRZInfo;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class PassportCheckInPanel extends PassportPanel {

    /**
     * Both constants hold the same string, used as the preferences file name and as the key. The
     * flag sits in app-private preferences, so the scan highlight appears once per install until
     * app data is cleared.
     */
    private static String KEY_GUIDEVIEW_PASSPORT_SHOWN = "PassportScan";
    private static String SHARED_PREF_NAME = "PassportScan";

    private int mIndex;
    private String mPaxType;
    private String mPaxName;

    private String mNationality;
    /**
     * Only mDoBday has an initializer; month and year start at 0, and the constructor then calls
     * initDOB, which sets all three.
     */
    private int mDoBmonth, mDoByear, mDoBday = 1;

    private TextView mTxtDOB;
    private TextView mTxtNationality;
    private OnPassportPrefillListener mListener;
    private int mPassengerNumber;
    private String mKTNValue;
    private LocPassport mLocPassport;
    /**
     * Held as a plain Fragment and cast to CheckInPassengerFragment wherever the check-in flow or
     * the activity's scanner is needed.
     */
    private Fragment fragment;

    public interface OnPassportScanListener {
        public void onPassportScan(MRZInfo mrzInfo);
    }

    public interface OnPassportPrefillListener {
        public void onPassportPrefill(int index, long id);
    }

    /**
     * Holds the allowed birth-date range in epoch milliseconds for each passenger type; the
     * constructor fills it from the handled journey.
     */
    private TMADateMinMaxHelper mMinMaxDOB = new TMADateMinMaxHelper();

    public PassportCheckInPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String paxType, String keyTrustedNumber, LocPassport locPassport, int mIndex, int passengerNumber, String paxName) {
        super(fragment, inflater, parent);
        this.fragment = fragment;
        mPaxType = paxType;
        mPaxName = paxName;

        this.mIndex = mIndex;
        this.mPassengerNumber = passengerNumber;
        this.mKTNValue = keyTrustedNumber;
        this.mLocPassport = locPassport;

        // The cast throws ClassCastException if the panel is hosted by any other fragment type.
        mMinMaxDOB.populateFromJourney(((CheckInPassengerFragment) fragment).getCheckinFragment().getHandledJourney());

        initDOB();
        // Header reads the passenger name, then "'s ", then the localized passport-info text.
        mTxtHeader.setText(mPaxName + "'s " + mContext.getString(R.string.travel_details_passport_info));

        // A stored passport becomes mPassport, the model the base panel reads. fillViews runs here
        // only in that case, and it needs mTxtDOB and mTxtNationality to have been found by
        // inflateView.
        if (mLocPassport != null) {
            mPassport = mLocPassport;
            fillViews();
        }
        if (mKTNValue != null && !mKTNValue.isEmpty()) {
            mEdtKTN.setText(mKTNValue);
        }
        controlKTN();
    }

    /**
     * The flag is written right after show(), not when the guide is dismissed, so the guide is not
     * shown again even if it is closed at once.
     */
    private void highlightPassport() {
        SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        boolean shown = prefs.getBoolean(KEY_GUIDEVIEW_PASSPORT_SHOWN, false);
        if (!shown) {
            GuideView.Builder builder = new GuideView.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.passport_scan_highlight_title));
            builder.setContentText(mContext.getString(R.string.passport_scan_highlight_text));
            builder.setGravity(GuideView.Gravity.auto);
            builder.setDismissType(GuideView.DismissType.anywhere);
            // Targets the scan icon found in inflateView; this method is called at the end of
            // inflateView, after that view exists.
            builder.setTargetView(mContentView.findViewById(R.id.input_header_passport_image));
            builder.setContentTextSize(12);
            builder.setTitleTextSize(14);


            GuideView showcaseView = builder.build();


            showcaseView.show();
            prefs.edit().putBoolean(KEY_GUIDEVIEW_PASSPORT_SHOWN, true).apply();
        }
    }

    /**
     * Tests the calendar for compliance with age limits
     *
     * @param calendar the calendar to test
     * @return true if it is acceptable, false if it is too old or young
     */
    private boolean isValidateDOB(Calendar calendar) {
        // Both bounds are inclusive: a birth date exactly equal to the min or max passes. A null
        // helper would accept any date.
        if (mMinMaxDOB != null) {
            long min = mMinMaxDOB.getMinDate(mPaxType);
            long max = mMinMaxDOB.getMaxDate(mPaxType);
            long dt = calendar.getTime().getTime();
            return (dt >= min && dt <= max);
        }
        return true;
    }

    @Override
    public void fillViews() {
        // Without a stored birth date only the picker defaults are reset; the tag is not set, so
        // validation still reports the date missing until the user picks one.
        if (mPassport == null || mPassport.dateOfBirth == null) {
            initDOB();
        } else if (mTxtDOB.getTag() == null) {
            Calendar calendarDoB = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            calendarDoB.setTime(mPassport.dateOfBirth);
            setDOBText(calendarDoB);
        }

        // Issuing country and residence are filled only when nationality is present. Nationality
        // is filled only if nothing has been picked yet, while the other two are overwritten with
        // the stored codes whenever CountryDAO knows them.
        if (mPassport != null && mPassport.nationality != null) {
            if (CountryDAO.getCountry(mPassport.nationality) != null && mTxtNationality.getTag() == null) {
                mTxtNationality.setText(CountryDAO.getName(mPassport.nationality));
                mTxtNationality.setTag(mPassport.nationality);
            }
            if (CountryDAO.getCountry(mPassport.issuingCountry) != null) {
                mTxtIssuingCountry.setText(CountryDAO.getName(mPassport.issuingCountry));
                mTxtIssuingCountry.setTag(mPassport.issuingCountry);
            }
            if (CountryDAO.getCountry(mPassport.countryOfResidence) != null) {
                mTxtCountryOfResidence.setText(CountryDAO.getName(mPassport.countryOfResidence));
                mTxtCountryOfResidence.setTag(mPassport.countryOfResidence);
            }
        }


        super.fillViews();
    }

    /**
     * Returns the panel index from the constructor, widened to long, not the passport's row id.
     */
    public long getId() {
        return mIndex;
    }

    public String getPaxType() {
        return mPaxType;
    }


    @Override
    public void inflateView() {
        super.inflateView();

        // Forced visible so the DOB and nationality fields in this row are shown in check-in.
        final View row = mContentView.findViewById(R.id.passport_content_row_1);
        row.setVisibility(View.VISIBLE);
        mTxtDOB = (TextView) mContentView.findViewById(R.id.checkin_date_of_birth);
        mTxtDOB.setOnClickListener(this);
        mTxtNationality = (TextView) mContentView.findViewById(R.id.checkin_nationality);
        mTxtNationality.setOnClickListener(this);
        ImageView scanImageView = ((ImageView) mContentView.findViewById(R.id.input_header_passport_image));
        scanImageView.setColorFilter(ResourcesCompat.getColor(mFragment.getResources(), R.color.welrarex_purple, null));
        mContentView.findViewById(R.id.input_header_passport_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((CheckInPassengerFragment) fragment).getCheckinFragment().getMMBActivity().startScan(new OnPassportScanListener() {
                    @Override
                    public void onPassportScan(MRZInfo mrzInfo) {

                        // Logs a scan action with result "Success" before any field is filled.
                        TMAAnalytics.Companion.getInstance().logActionEvent(mFragment.getActivity(), TMAAnalyticsFlow.INSTANCE.getCHECKIN(), TMAAnalyticsAction.TMA_ACTION_PASSPORT_SCAN, (Object) ((BaseFlowFragment) mFragment).getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_RESULT, "Success")));

                        Calendar calendarDob = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                        calendarDob.setTime(MRZExtensionsKt.getDateOfBirthDate(mrzInfo));
                        calendarDob.set(Calendar.HOUR, 12);
                        // Goes through setDOBText, so a scanned birth date outside the allowed
                        // range leaves the DOB text and tag unchanged.
                        setDOBText(calendarDob);
                        mEdtPassportNumber.setText(mrzInfo.getDocumentNumber());
                        // MRZ country codes are three letters; they are converted to two-letter
                        // codes for display and tags. Country of residence is filled from
                        // nationality, since the MRZ read here gives no separate residence.
                        mTxtNationality.setText(CountryDAO.getName(Helpers.iso3CountryCodeToIso2(mrzInfo.getNationality())));
                        mTxtNationality.setTag(Helpers.iso3CountryCodeToIso2(mrzInfo.getNationality()));
                        mTxtIssuingCountry.setText(CountryDAO.getName(Helpers.iso3CountryCodeToIso2(mrzInfo.getIssuingState())));
                        mTxtIssuingCountry.setTag(Helpers.iso3CountryCodeToIso2(mrzInfo.getIssuingState()));
                        mTxtCountryOfResidence.setText(CountryDAO.getName(Helpers.iso3CountryCodeToIso2(mrzInfo.getNationality())));
                        mTxtCountryOfResidence.setTag(Helpers.iso3CountryCodeToIso2(mrzInfo.getNationality()));

                        // Expiry uses the default time zone, unlike the birth date. The base class
                        // expiry fields (mEXPyear, mEXPmonth, mEXPday) become the picker defaults,
                        // and the Calendar tag is what validateInputs checks.
                        Calendar calendarEx = Calendar.getInstance();
                        calendarEx.setTime(MRZExtensionsKt.getDateOfExpiryDate(mrzInfo));
                        calendarEx.set(Calendar.HOUR_OF_DAY, 12);
                        mEXPyear = calendarEx.get(Calendar.YEAR);
                        mEXPmonth = calendarEx.get(Calendar.MONTH);
                        mEXPday = calendarEx.get(Calendar.DAY_OF_MONTH);
                        Date txt = calendarEx.getTime();
                        mTxtExpirationDate.setText((txt != null) ? DateTimeHelper.dateToMMMddyyyy(txt) : "");
                        mTxtExpirationDate.setTag(calendarEx);
                    }

                });

            }
        });

        highlightPassport();
    }


    @Override
    public void init() {
        super.init();
    }


    /**
     * Uses today's month and day with the year moved back 30 for adults, 6 for children and 1 for
     * any other type. Example: on March 5 a child gets March 5 six years back. Only picker
     * defaults change, not the DOB text or tag.
     */
    protected void initDOB() {
        Calendar calCurrent = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        int year = calCurrent.get(Calendar.YEAR);

        if (BookingPassengerHelper.isAdult(mPaxType)) {
            mDoByear = year - 30;
        } else if (BookingPassengerHelper.isChild(mPaxType)) {
            mDoByear = year - 6;
        } else {
            mDoByear = year - 1;
        }
        mDoBmonth = calCurrent.get(Calendar.MONTH);
        mDoBday = calCurrent.get(Calendar.DATE);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.checkin_date_of_birth) {
            // The picker opens at the current mDoB values, which are last set by initDOB or by the
            // last accepted setDOBText.
            DatePickerDialogFragment dpdf = DatePickerDialogFragment.show(
                    mFragment.getFragmentManager(), mDoByear, mDoBmonth, mDoBday, new DatePickerDialogFragment.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                            // The picked day is fixed at 12:00:00 UTC before being range-checked
                            // and stored in setDOBText.
                            calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
                            setDOBText(calendar);
                        }
                    });
            // Bounds are applied to the dialog after it is shown. setDOBText still rejects
            // out-of-range dates from any source.
            if (mMinMaxDOB != null) {
                dpdf.setMinDate(mMinMaxDOB.getMinDate(mPaxType));
                dpdf.setMaxDate(mMinMaxDOB.getMaxDate(mPaxType));
            }
        } else if (id == R.id.checkin_nationality) {
            // Passes the current nationality code so the dialog gets it as "selectedCode"; the
            // picked country's code then replaces the tag.
            mNationality = (String) mTxtNationality.getTag();
            Bundle argsCountry = new Bundle();
            argsCountry.putString("selectedCode", mNationality);
            CountryDialogFragment.show(argsCountry, mFragment.getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
                @Override
                public void onCountryPicked(Country country) {
                    mTxtNationality.setText(CountryDAO.getName(country));
                    mTxtNationality.setTag(country.code);
                }
            });
        }

        // Runs for every click, including the two ids above, so the base panel can handle its own
        // views.
        super.onClick(v);
    }


    /**
     * Out-of-range dates are dropped silently, with no text, no tag and no error. The tag holds
     * this Calendar instance itself, and saveToModel reads its time.
     */
    protected void setDOBText(Calendar calendarDob) {
        if (isValidateDOB(calendarDob)) {
            mDoByear = calendarDob.get(Calendar.YEAR);
            mDoBmonth = calendarDob.get(Calendar.MONTH);
            mDoBday = calendarDob.get(Calendar.DATE);
            Date txt = calendarDob.getTime();
            mTxtDOB.setText((txt != null) ? DateTimeHelper.dateToMMMddyyyy(txt) : "");
            mTxtDOB.setTag(calendarDob);

        }
    }


    public void setOnPassportPrefillListener(OnPassportPrefillListener listener) {
        this.mListener = listener;
    }


    /**
     * Fields are checked in order: DOB, nationality, passport number, issuing country, residence,
     * expiry. The first missing one shows an error naming the passenger and returns false; only
     * when all are present does the base check run.
     */
    @Override
    public boolean validateInputs() {
        if (mTxtDOB.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_date_of_birth, mPaxName));
            return false;
        }

        if (mTxtNationality.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_nationality, mPaxName));
            return false;
        }

        if (Helpers.isEditTextEmpty(mEdtPassportNumber)) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_passport_number, mPaxName));
            return false;
        }

        if (mTxtIssuingCountry.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_country, mPaxName));
            return false;
        }

        if (mTxtCountryOfResidence.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_country_of_residence, mPaxName));
            return false;
        }

        if (mTxtExpirationDate.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_x_missing_passport_expiration_date, mPaxName));
            return false;
        }

        return super.validateInputs();
    }


    /**
     * See  {@link PassportPanel#saveToModel()}
     *
     * @return LocPassport
     */
    @Override
    public LocPassport saveToModel() {
        // The row id is read before super.saveToModel and set again afterwards, so the result
        // keeps the stored passport's id, or -1 when there is none.
        long id = -1;


        if (mPassport != null && mPassport.rowId != -1) {
            id = mPassport.rowId;
        }
        LocPassport localPassport = super.saveToModel();

        // Nationality and birth date are overwritten only when a tag exists; otherwise the values
        // from the base result are kept.
        if (mTxtNationality.getTag() != null)
            localPassport.nationality = (String) mTxtNationality.getTag();
        if (mTxtDOB.getTag() != null) {
            localPassport.dateOfBirth = ((Calendar) mTxtDOB.getTag()).getTime();
        }
        localPassport.passengerNumber = mPassengerNumber;
        localPassport.rowId = id;
        localPassport.paxType = mPaxType;
        // The known traveler number comes from the constructor argument, not from text later typed
        // into mEdtKTN.
        localPassport.knownTravelerNumber = mKTNValue;
        return localPassport;
    }


}
