/*
 * Builds one passenger input panel, inflating the infant or adult layout into a parent view group
 * and letting the user fill in the passenger's details. Taps on the birth date, nationality,
 * gender and prefill rows open picker dialogs, and each picked value is kept as a view tag that
 * validateInputs later checks. An mIndex of -1 selects profile mode: the birth date may fall
 * anywhere from the adult to the infant range, and a pick can report a new passenger type through
 * OnPaxTypeChangedListener. Any other index selects booking-flow mode: the birth date is limited
 * to the current type's range, and KTN is offered only when some segment departs from a US
 * station. The constructor runs inflateView, so every view field is set before a subclass
 * constructor body runs.
 */
package com.welrarex.android.booking.panel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.countrypicker.CountryDialogFragment;
import com.welrarex.android.dialog.datepicker.DatePickerDialogFragment;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.dialog.passengersinfo.KTNInfoDialogFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.HonorificHelper;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocPax;
import com.pritarel.tma.base.utils.TMADateMinMaxHelper;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.utils.pattern.WelrarexPatterns;
import com.welrarex.android.widgets.listener.OnSingleClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The panel is its own click listener for the header and row views; T is the model type required
 * by IInputPanel.
 */
public abstract class PaxPanelBase<T> extends OnSingleClickListener implements IInputPanel<T> {
    /**
     * Implemented by the host to fill this panel from a saved profile picked in the prefill list.
     */
    public interface OnPaxPrefillListener {
        /**
         * panelIndex is the value given to setPanelIndex, and paxId is the picked list value
         * parsed as a long.
         */
        void onPaxPrefill(int panelIndex, long paxId);
    }
    
    /**
     * Fired only from the profile-mode date picker, when the picked birth date falls in a
     * different type's range than mPax.type.
     */
    public interface OnPaxTypeChangedListener {
        void onPaxTypeChanged(String paxType);
    }
    
    protected Fragment mFragment;
    protected Context mContext;
    protected String mPaxType;
    /**
     * -1 means profile mode; any other value is the passenger's zero-based position, shown plus
     * one in error messages.
     */
    protected int mIndex;
    protected EditText mEdtFn;
    protected EditText mEdtLn;
    protected EditText mEdtMn;
    protected TextView mTxtBirth;
    protected TextView mTxtNationality;
    protected TextView mTxtGender;
    // KTN field
    protected EditText mEdtKTN;
    protected TextView mBtnPrefill;
    /**
     * Only mDOBday starts at 1; year and month start at 0 until initDOB or setDOBText sets them,
     * and the pickers open at these values.
     */
    protected int mDOByear, mDOBmonth, mDOBday = 1;
    private OnPaxPrefillListener mListener;
    /**
     * Set by setPrefillItems; each value must parse as a long, because the prefill pick passes it
     * to Long.parseLong.
     */
    private List<CodeName> mPrefillItems;
    private List<CodeName> mGenderItems;
    
    /**
     * Kept apart from mIndex and used only as the first argument of the prefill callback.
     */
    protected int mPanelIndex;
    private View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mParent;
    private String mNationality;
    /**
     * May be null, in which case isValidateDOB accepts any date and the profile picker keeps the
     * current type.
     */
    private TMADateMinMaxHelper mMinMaxDOB;
    private String mTitle;
    private boolean mUnModifiable = false;
    
    /**
     * Set or updated by populateFromModel; the profile-mode picker reads its type, so it must be
     * set before that picker is used.
     */
    protected LocPax mPax;
    private OnPaxTypeChangedListener mPaxListener;
    
    public PaxPanelBase(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String title, String paxType, int index, TMADateMinMaxHelper minMaxDOB, boolean unModifiable) {
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        mTitle = title;
        mPaxType = paxType;
        mIndex = index;
        // The context comes from the parent, so parent must not be null.
        mContext = mParent.getContext();
        mMinMaxDOB = minMaxDOB;
        mUnModifiable = unModifiable;
        
        // Runs last, because inflation reads mPaxType, mIndex, mTitle, mUnModifiable and
        // mFragment, all of which are set above.
        inflateView();
    }
    
    /** Shows the KTN info dialog when the info icon is tapped. */
    private void addKTNInfo(){
        // The layout may lack this icon, so the listener is attached only when it is found.
        ImageView kSimpleTooltip =   mContentView.findViewById(R.id.ktn_info);
        if(kSimpleTooltip != null){
            kSimpleTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KTNInfoDialogFragment.show(mFragment.getFragmentManager());
                }
            });
        }
    }
    
    /**
     * Date picker for the booking flow (mIndex != -1). The selectable range is limited to this
     * passenger type's TMADateMinMaxHelper bounds. Picking a date updates the text field and the KTN field's
     * visibility.
     */
    private void createDatePickerInFlow() {
        DatePickerDialogFragment dpdf = DatePickerDialogFragment.show(mFragment.getFragmentManager(),
                        mDOByear, mDOBmonth, mDOBday,
                        new DatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                                cal.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
                                // setDOBText ignores a date outside the type's range, and in that
                                // case the birth tag keeps its previous value.
                                setDOBText(cal);
                                // youngerThan reads the birth date from mTxtBirth's tag, so it
                                // must run after setDOBText. A child is shown KTN from age 13 when
                                // shouldShowKTN allows it. Under 13 the field is hidden whatever
                                // shouldShowKTN returns. For example, a child 12 years old gives
                                // 12 < 13, so the field is hidden.
                                if (shouldShowKTN() && BookingPassengerHelper.isChild(mPaxType)&& !youngerThan(Calendar.getInstance().getTime(), 13)) {
                                    mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.VISIBLE);
                                } else if (BookingPassengerHelper.isChild(mPaxType) && youngerThan(Calendar.getInstance().getTime(), 13)){
                                    mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.GONE);
                                }
                            }
                        });
        
        // restrict the picker to the allowed range for this passenger type
        if (mMinMaxDOB != null) {
            // Both bounds are for the panel's own type, matching the range isValidateDOB accepts.
            dpdf.setMinDate(mMinMaxDOB.getMinDate(mPaxType));
            dpdf.setMaxDate(mMinMaxDOB.getMaxDate(mPaxType));
        }
    }
    
    private void createDatePickerInProfile() {
        DatePickerDialogFragment dpdf = DatePickerDialogFragment.show(mFragment.getFragmentManager(),
                        mDOByear, mDOBmonth, mDOBday,
                        new DatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                                cal.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
                                setDOBText(cal);
                                // Epoch milliseconds of the picked date at noon UTC, compared
                                // below against the TMADateMinMaxHelper bounds for each passenger type.
                                long elapsedTime = cal.getTime().getTime();
                                // mPax must already be set by populateFromModel, or this read
                                // fails.
                                String currentPaxType = mPax.type;
                                // Stays INF when the picked time is later than the infant minimum.
                                String selectedPaxType = "INF";
                                if (mMinMaxDOB != null) {
                                    System.out.println("AGE "+elapsedTime);
                                    System.out.println("ADT MAX "+mMinMaxDOB.getMaxDate(WelrarexPaxTypes.ADT.name()));
                                    System.out.println("CHD MAX "+mMinMaxDOB.getMaxDate(WelrarexPaxTypes.CHD.name()));
                                    System.out.println("INF MAX "+mMinMaxDOB.getMaxDate("INF"));
                                    // born before the earliest infant date: child or adult
                                    if (elapsedTime <=mMinMaxDOB.getMinDate("INF")) {
                                        // After the INF test, a time later than the CHD minimum
                                        // gives CHD and anything earlier gives ADT. For example, a
                                        // time between the CHD minimum and the INF minimum gives
                                        // CHD.
                                        if (elapsedTime > mMinMaxDOB.getMinDate(WelrarexPaxTypes.CHD.name())) {
                                            selectedPaxType = WelrarexPaxTypes.CHD.name();
                                        } else {
                                            selectedPaxType = WelrarexPaxTypes.ADT.name();
                                        }
                                    }
                                } else {
                                    // Without bounds the type cannot be derived, so it stays as it
                                    // is and no callback fires.
                                    selectedPaxType = currentPaxType;
                                }
                                // The listener is told only about a real change of type.
                                if (mPaxListener != null && !selectedPaxType.equals(currentPaxType)) {
                                    mPaxListener.onPaxTypeChanged(selectedPaxType);
                                }
                            }
                        });
        
        // allow the whole range from adult to infant
        if (mMinMaxDOB != null) {
            // The profile picker spans the whole range, from the earliest adult date to the latest
            // infant date.
            dpdf.setMinDate(mMinMaxDOB.getMinDate(WelrarexPaxTypes.ADT.name()));
            dpdf.setMaxDate(mMinMaxDOB.getMaxDate("INF"));
        }
    }
    
    /**
     * Profile-mode factory: an index of -1 and no date bounds.
     */
    public static PaxPanelBase createPaxPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String title, String paxType) {
        return createPaxPanel(fragment, inflater, parent, title, paxType, -1, null);
    }
    
    /**
     * Delegates with unModifiable set to false.
     */
    public static PaxPanelBase createPaxPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String title, String paxType, int panelIndex, TMADateMinMaxHelper minMaxDOB) {
        return createPaxPanel(fragment, inflater, parent, title, paxType, -1, minMaxDOB, false);
    }
    
    /**
     * Only the exact type "INF" gives an infant panel, and that panel does not receive the
     * unModifiable flag; paxType must not be null.
     */
    public static PaxPanelBase createPaxPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String title, String paxType, int panelIndex, TMADateMinMaxHelper minMaxDOB, boolean unModifiable) {
        if (paxType.equals("INF")) {
            return new PaxInfantPanel(fragment, inflater, parent, title, paxType, panelIndex, minMaxDOB);
        } else {
            return new PaxAdultPanel(fragment, inflater, parent, title, paxType, panelIndex, minMaxDOB, unModifiable);
        }
    }
    
    /**
     * Grays the fields and detaches the row listeners so onSingleClick never opens a picker for
     * them; the KTN field is not changed here.
     */
    private void disableEditing() {
        int color = mContext.getResources().getColor(R.color.text_gray);
        
        // full name - 1st name
        mEdtFn.setTextColor(color);
        mEdtFn.setEnabled(false);
        
        // full name - last name
        mEdtLn.setTextColor(color);
        mEdtLn.setEnabled(false);
        
        // full name - middle name
        mEdtMn.setTextColor(color);
        mEdtMn.setEnabled(false);
        
        // date of birth
        mTxtBirth.setTextColor(color);
        // Clearing the listener and clickability keeps the row from reacting to taps after
        // inflateView attached this panel to it.
        mContentView.findViewById(R.id.layout_pax_birth).setOnClickListener(null);
        mContentView.findViewById(R.id.layout_pax_birth).setClickable(false);
        
        // nationality
        mTxtNationality.setTextColor(color);
        mContentView.findViewById(R.id.layout_pax_nationality).setOnClickListener(null);
        mContentView.findViewById(R.id.layout_pax_nationality).setClickable(false);
        
        // gender
        mTxtGender.setTextColor(color);
        mContentView.findViewById(R.id.layout_pax_gender).setOnClickListener(null);
        mContentView.findViewById(R.id.layout_pax_gender).setClickable(false);
    }
    
    /**
     * Returns true in profile mode or when there are no bounds. Otherwise both ends are inclusive:
     * a date exactly at maxDate passes, and one millisecond later fails.
     */
    private boolean isValidateDOB(Calendar cal) {
        // only validated in the booking flow
        if (mMinMaxDOB != null && mIndex != -1) {
            long minDate = mMinMaxDOB.getMinDate(mPaxType);
            long maxDate = mMinMaxDOB.getMaxDate(mPaxType);
            long inputDate = cal.getTime().getTime();
            if (inputDate >= minDate && inputDate <= maxDate) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
    
    private boolean shouldShowKTN() {
        // The host activity is needed for the booking lookup below, so without it KTN is never
        // shown.
        if(mFragment==null || mFragment.getActivity()==null){
            return false;
        }
        if (mIndex == -1) {
            
            // Profile mode depends only on the global KTN setting.
            return !ArbitrarySettingsDAO.isKTNDisabled();
        } else {
            if(mFragment==null || mFragment.getActivity()==null){
                return false;
            }
            
            boolean hasUSStation = false;
            // Booking mode casts the host to FlowActivity, so this panel must live inside one.
            // Every segment of every journey is scanned, and one US departure station is enough.
            for (Journey journey : ((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking().getJourneys()) {
                for (Segment segment : journey.Segments) {
                    // Each departure station must map to a known country, because the result is
                    // read without a null check.
                    if (CountryDAO.getCountryByStationCode(segment.DepartureStation).code.equals("US")) {
                        hasUSStation = true;
                    }
                }
            }
            return hasUSStation && !ArbitrarySettingsDAO.isKTNDisabled();
        }
    }
    
    /**
     * When shouldShowKTN is false, or the type is neither adult nor child, visibility is left as
     * it is. A child with no birth date yet has the field hidden.
     */
    protected void controlKTN() {
        if (shouldShowKTN()) {
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.VISIBLE);
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                if (mTxtBirth != null && mTxtBirth.getTag() != null && mTxtBirth.getTag() instanceof Calendar) {
                    if (youngerThan(Calendar.getInstance().getTime(), 13)) {
                        mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.GONE);
                    } else {
                        mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.VISIBLE);
                    }
                } else {
                    mContentView.findViewById(R.id.layout_pax_knowntravelernumber).setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Returns the picked country code, or null if no country has been picked.
     */
    public String getNationality() {
        return (String) mTxtNationality.getTag();
    }
    
    public String getPaxType() {
        // A null type is reported as an empty string.
        if (mPaxType == null) {
            return "";
        }
        return mPaxType;
    }
    
    public void inflateView() {
        // mPaxType must not be null here; "INF" selects the infant layout and every other type the
        // adult one.
        if (mPaxType.equals("INF")) {
            mContentView = mInflater.inflate(R.layout.input_infant_layout, mParent, false);
        } else {
            mContentView = mInflater.inflate(R.layout.input_adult_layout, mParent, false);
        }
        
        // Profile mode hides the header icon, and both modes show the title.
        if (mIndex == -1) {
            ((ImageView) mContentView.findViewById(R.id.input_header_icon)).setVisibility(View.GONE);
            ((TextView) mContentView.findViewById(R.id.input_header_title)).setText(mTitle);
        } else {
            ((ImageView) mContentView.findViewById(R.id.input_header_icon)).setImageResource(R.drawable.ic_common_passenger);
            ((TextView) mContentView.findViewById(R.id.input_header_title)).setText(mTitle);
            if (!mUnModifiable) {
                // mBtnPrefill is assigned only for modifiable booking-flow panels, so
                // setPrefillItems needs such a panel to have a button to show or hide.
                mBtnPrefill = (TextView) mContentView.findViewById(R.id.input_header_prefill);
                mBtnPrefill.setOnClickListener(this);
                // A logged-in VClub member gets the blue, active styling on the prefill button.
                if (VClubHelper.isVClubLoggedIn()) {
                    mBtnPrefill.setTextColor(mFragment.getResources().getColor(R.color.welrarex_blue));
                    mBtnPrefill.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_common_pencil_blue, 0, 0, 0);
                }
            } else {
                // not allow edit
                mContentView.findViewById(R.id.input_header_prefill).setVisibility(View.GONE);
            }
        }
        
        mEdtFn = (EditText) mContentView.findViewById(R.id.edt_pax_fn);
        mEdtLn = (EditText) mContentView.findViewById(R.id.edt_pax_ln);
        mEdtMn = (EditText) mContentView.findViewById(R.id.edt_pax_mn);
        
        mTxtBirth = (TextView) mContentView.findViewById(R.id.txt_pax_birth);
        mContentView.findViewById(R.id.layout_pax_birth).setOnClickListener(this);
        
        mTxtNationality = (TextView) mContentView.findViewById(R.id.txt_pax_nationality);
        mContentView.findViewById(R.id.layout_pax_nationality).setOnClickListener(this);
        
        mTxtGender = (TextView) mContentView.findViewById(R.id.txt_pax_gender);
        mContentView.findViewById(R.id.layout_pax_gender).setOnClickListener(this);
        mEdtKTN = (EditText) mContentView.findViewById(R.id.edt_pax_ktn);
        // Attaches the KTN info icon handler once the views exist.
        addKTNInfo();
        // Runs after the lookups and listener setup above, because it uses those fields and
        // removes the row listeners just attached.
        if (mUnModifiable) {
            disableEditing();
        }
        
        // The layout was inflated with attachToRoot false, so it is added to the parent here.
        mParent.addView(mContentView);
    }
    
    /**
     * Sets where the date picker opens. For a current year Y, an adult starts at Y-30, a child at
     * Y-6 and any other type at Y-1, each on today's month and day in UTC.
     */
    protected void initDOB() {
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        int currentYear = cal.get(Calendar.YEAR);
        
        // default picker year depends on the passenger type
        if (BookingPassengerHelper.isAdult(mPaxType)) {
            mDOByear = currentYear - 30;
        } else if (BookingPassengerHelper.isChild(mPaxType)) {
            mDOByear = currentYear - 6;
        } else {
            mDOByear = currentYear - 1;
        }
        mDOBmonth = cal.get(Calendar.MONTH);
        mDOBday = cal.get(Calendar.DATE);
    }
    
    @Override
    public void onSingleClick(View v) {
        // Dispatches on the tapped view's id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            default:
                break;
            
            case R.id.input_header_prefill:
                // The tag holds the last picked profile value, so the picker opens with it
                // selected.
                String selectedPrefill = (String) mBtnPrefill.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), 
                                mPrefillItems, 
                                mContext.getString(R.string.profile_picker_select_profile), 
                                selectedPrefill, 
                                new SimpleListPicker.OnPickedListener() {
                                    @Override
                                    public void onPicked(String value, String key) {
                                        if (mListener != null) {
                                            // The value is parsed as a long, so a non-numeric
                                            // prefill value throws NumberFormatException.
                                            mListener.onPaxPrefill(mPanelIndex, Long.parseLong(value));
                                        }
                                        // Remembers the pick for the next time the list opens,
                                        // whether or not a listener is set.
                                        mBtnPrefill.setTag(value);
                                    }
                                });
                break;
            
            case R.id.layout_pax_birth:
                // The mode decides both the allowed range and whether a pick can change the
                // passenger type.
                if (mIndex != -1) {
                    createDatePickerInFlow();
                } else {
                    createDatePickerInProfile();
                }
                break;
            
            case R.id.layout_pax_gender:
                // init gender data for 1st time use
                if (mGenderItems == null) {
                    List<CodeName> list = HonorificHelper.generateGenderMap(mContext);
                    mGenderItems = list;
                }
                
                String title = mContext.getString(R.string.gender_picker_title);
                String selectedGender = (String) mTxtGender.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), 
                                mGenderItems, 
                                title, 
                                selectedGender, 
                                new SimpleListPicker.OnPickedListener() {
                                    @Override
                                    public void onPicked(String value, String key) {
                                        // The tag holds the code that validateInputs checks, and
                                        // the text holds the label shown to the user.
                                        mTxtGender.setTag(value);
                                        mTxtGender.setText(key);
                                    }
                                });
                break;
            
            case R.id.layout_pax_nationality:
                // The current code is passed so the country dialog can preselect it.
                mNationality = (String) mTxtNationality.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("selectedCode", mNationality);
                CountryDialogFragment.show(bundle, 
                                mFragment.getFragmentManager(), 
                                new CountryDialogFragment.OnCountryPickedListener() {
                                    @Override
                                    public void onCountryPicked(Country country) {
                                        // The tag holds the country code returned by
                                        // getNationality, and the text holds its display name.
                                        mTxtNationality.setTag(country.code);
                                        mTxtNationality.setText(CountryDAO.getName(country));
                                    }
                                });
                break;
        }
    }
    
    /**
     * The first call keeps the given object itself. Later calls copy fields into that same object,
     * so every holder of the first reference sees the update; type is not copied.
     */
    protected void populateFromModel(LocPax pax) {
        if (mPax == null) {
            mPax = pax;
        } else {
            mPax.rowId = pax.rowId;
            mPax.title = pax.title;
            mPax.gender = pax.gender;
            mPax.firstName = pax.firstName;
            mPax.lastName = pax.lastName;
            mPax.middleName = pax.middleName;
            mPax.dateOfBirth = pax.dateOfBirth;
            mPax.nationality = pax.nationality;
            // KTN field
            mPax.knownTravelerNumber = pax.knownTravelerNumber;
        }
    }
    
    /**
     * Stores the picked date only when isValidateDOB accepts it, and otherwise leaves the fields
     * and tag unchanged.
     */
    protected void setDOBText(Calendar calendar) {
        // only accept @param calendar if it's in valid min-max range
        if (isValidateDOB(calendar)) {
            mDOByear = calendar.get(Calendar.YEAR);
            mDOBmonth = calendar.get(Calendar.MONTH);
            mDOBday = calendar.get(Calendar.DATE);
            Date date = calendar.getTime();
            mTxtBirth.setText(date != null ? DateTimeHelper.dateToMMMddyyyy(date) : "");
            // The Calendar tag is what validateInputs, controlKTN and youngerThan read as the
            // birth date.
            mTxtBirth.setTag(calendar);
        }
    }
    
    public void setOnPaxPrefillListener(OnPaxPrefillListener listener) {
        mListener = listener;
    }
    
    public void setOnPaxTypeChangedListener(OnPaxTypeChangedListener listener) {
        mPaxListener = listener;
    }
    
    public void setPanelIndex(int panelIndex) {
        mPanelIndex = panelIndex;
    }
    
    /**
     * Unmodifiable panels keep the prefill button hidden and ignore the list; a null or empty list
     * hides the button.
     */
    public void setPrefillItems(List<CodeName> prefillList) {
        if (mUnModifiable) {
            return;
        }
        if (prefillList != null && prefillList.size() > 0) {
            mPrefillItems = prefillList;
            mBtnPrefill.setVisibility(View.VISIBLE);
        } else {
            mBtnPrefill.setVisibility(View.GONE);
        }
    }
    
    protected void showErrorDialog(String content) {
        WelrarexAlertDialog dialog = new WelrarexAlertDialog(mContext, 
                        mContext.getString(R.string.validation_input_invalid), 
                        content, 
                        null);
        dialog.show();
    }
    
    /**
     * Fields are checked in order: first name, middle name, last name, birth date, nationality and
     * gender. The first failure shows one dialog and returns false. Messages number passengers
     * from one, so mIndex 0 shows as "1".
     */
    @Override
    public boolean validateInputs() {
        // validate first name
        if (Helpers.isEditTextEmpty(mEdtFn)) {
            // A type that is not adult, child or "INF" shows no dialog but still fails.
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_adult_x_missing_first_name, String.valueOf(mIndex + 1)));
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_child_x_missing_first_name, String.valueOf(mIndex + 1)));
            } else if (mPaxType.equals("INF")) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_infant_x_missing_first_name, String.valueOf(mIndex + 1)));
            }
            return false;
        } else if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText()).matches()) {
            // A name that fails the pattern but has a leading or trailing space is only logged and
            // passes when its trimmed text matches. Names with other mismatches are rejected.
            if((mEdtFn.getText().toString().endsWith(" ") || mEdtFn.getText().toString().startsWith(" "))
                    && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtFn.getText().toString().trim()).matches()){
                Log.e("NAME", "blankspace detected");    
            }else{
                showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
                return false;
            }
        }

        // validate middle name
        // don't validate middle name for infant passenger
        if (!mPaxType.equals("INF") && !Helpers.isEditTextEmpty(mEdtMn)) {
            if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText()).matches()) {
                if((mEdtMn.getText().toString().endsWith(" ") || mEdtMn.getText().toString().startsWith(" "))
                        && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtMn.getText().toString().trim()).matches()){
                    Log.e("MIDDLENAME", "blankspace detected");    
                }else{
                    showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
                    return false;
                }
                
            }
        }
        
        // validate last name
        if (Helpers.isEditTextEmpty(mEdtLn)) {
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_adult_x_missing_last_name, String.valueOf(mIndex + 1)));
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_child_x_missing_last_name, String.valueOf(mIndex + 1)));
            } else if (mPaxType.equals("INF")) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_infant_x_missing_last_name, String.valueOf(mIndex + 1)));
            }
            return false;
        } else if (!WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText()).matches()) {
            if((mEdtLn.getText().toString().endsWith(" ") || mEdtLn.getText().toString().startsWith(" "))
                    && WelrarexPatterns.PASSENGER_NAME.matcher(mEdtLn.getText().toString().trim()).matches()){
                Log.e("NAME", "blankspace detected");    
            }else{
                showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
                return false;
            }
        }
        
        // validate date of birth
        if (mTxtBirth.getTag() == null || !(mTxtBirth.getTag() instanceof Calendar)) {
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_adult_x_missing_date_of_birth, String.valueOf(mIndex + 1)));
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_child_x_missing_date_of_birth, String.valueOf(mIndex + 1)));
            } else if (mPaxType.equals("INF")) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_infant_x_missing_date_of_birth, String.valueOf(mIndex + 1)));
            }
            return false;
        }
        
        // validate nationality
        if (mTxtNationality.getTag() == null) {
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_adult_x_missing_nationality, String.valueOf(mIndex + 1)));
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_child_x_missing_nationality, String.valueOf(mIndex + 1)));
            } else if (mPaxType.equals("INF")) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_infant_x_missing_nationality, String.valueOf(mIndex + 1)));
            }
            return false;
        }
        
        // validate gender
        if (mTxtGender.getTag() == null) {
            if (BookingPassengerHelper.isAdult(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_adult_x_missing_gender, String.valueOf(mIndex + 1)));
            } else if (BookingPassengerHelper.isChild(mPaxType)) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_child_x_missing_gender, String.valueOf(mIndex + 1)));
            } else if (mPaxType.equals("INF")) {
                showErrorDialog(mContext.getString(R.string.validation_passenger_infant_x_missing_gender, String.valueOf(mIndex + 1)));
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * Only the types CHD, CVC and CPF with a Calendar birth tag can be younger. For any other
     * type, a missing birth date or a null actualDate, the result is false. For example,
     * yearsBetween giving 12 with an age of 13 returns true, and 13 returns false.
     */
    public boolean youngerThan(Date actualDate,int age) {
        if (actualDate != null && (mPaxType.equals("CHD") || mPaxType.equals("CVC") || mPaxType.equals("CPF")) && (mTxtBirth != null && mTxtBirth.getTag() != null && mTxtBirth.getTag() instanceof Calendar)) {
            final long diff = DateTimeHelper.yearsBetween(((Calendar) mTxtBirth.getTag()).getTime(), actualDate);
            if (diff < age) {
                return true;
            }
        }
        return false;
    }
    
    
}
