/*
 * Builds the passenger step of the booking flow: one panel per adult, child and infant from a
 * PassengersForm made from the session's booking, then a contact panel, an optional privacy
 * notice, an optional hold-my-trip button and the booking controls. Once the activity exists, the
 * panels are filled from the form and then from a VClub profile if one exists; on each start a
 * cursor loader reads saved profiles and offers them as prefill choices. The next and hold-my-trip
 * buttons may first show a non-resident fee notice or an unaccompanied-minor notice, and
 * dismissing it continues the action. Continuing validates every panel, writes the entries to the
 * local profiles table and runs UpdatePassengerTask with a hold flag and the applyDNR result.
 */
package com.welrarex.android.fragments.flow.booking.passengers;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.async.booking.UpdatePassengerTask;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.form.PassengersForm;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.booking.panel.ContactPanel;
import com.welrarex.android.booking.panel.ContactPanelBase;
import com.welrarex.android.booking.panel.PaxAdultPanel;
import com.welrarex.android.booking.panel.PaxPanelBase;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.PaymentMethodsDAO;
import com.welrarex.android.database.TableProfilesHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.ProfileHelper;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.booking.PaymentMethod;
import com.welrarex.android.widgets.flow.BookingControls;
import com.welrarex.android.widgets.scrollview.ScrollToChildScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengersFragment extends BaseFlowFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        PaxPanelBase.OnPaxPrefillListener, ContactPanelBase.OnContactPrefillListener,  WelrarexDualButtonDialog.OnDualButtonDialogClickedListener {

    /**
     * Id shared by onStart, onCreateLoader and onLoadFinished; onCreateLoader returns a null
     * loader for any other id.
     */
    private static final int LOADER_ID_PROFILES				= 2003;

    private LinearLayout			mContainer;
    private ScrollToChildScrollView mScrollView;

    private ContactPanel 			mContactPanel;

    private PassengersForm 			mPassengersForm;
    /**
     * Panels in display order: all adults, then children, then infants. populateAllFromModel
     * relies on this order to map a list position back to the matching form list.
     */
    private List<PaxPanelBase> 		mPaxPanelList;



    /**
     * Prefill choices whose codes are profile row ids as strings, plus "9999" for the VClub
     * profile; mContactList and mPaxList map the same row ids to models. All four are rebuilt on
     * every load.
     */
    private List<CodeName> mPrefillContacts;
    private Map<Long, LocContact> mContactList;
    private List<CodeName> mPrefillPaxs;
    private Map<Long, LocPax> mPaxList;


    private BookingControls mControls;
    /**
     * Result of the last shouldShowNonResident call, passed to UpdatePassengerTask by clickNext
     * and onOkClicked; it is only recomputed when the next or hold button is clicked.
     */
    private boolean applyDNR;


    public PassengersFragment() {
        applyDNR = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which needs the form; the form stays null when there is no
        // session or booking.
        getPassengersForm();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.booking_fragment_passengers, container, false);

        mScrollView = (ScrollToChildScrollView) v.findViewById(R.id.scrollview_pax);
        mContainer = (LinearLayout) v.findViewById(R.id.container_passengers);

        boolean showHoldMyTrip = false;
        if (mPassengersForm!=null) {
            mPaxPanelList = new ArrayList<PaxPanelBase>(mPassengersForm.getTotalPaxAmount());
            int i = 0;
            for (i = 0; i < mPassengersForm.adults.size(); i++) {
                // The pos argument restarts at 0 for each passenger type, so the second child gets
                // pos 1; addPaxView uses it to mark only the first panel of a type as primary.
                addPaxView(inflater, getString(R.string.passengers_adult_x, String.valueOf(i + 1)),
                        mPassengersForm.adults.get(i).type, i);
            }
            for ( i = 0; i < mPassengersForm.children.size(); i++) {
                addPaxView(inflater, getString(R.string.passengers_child_x, String.valueOf(i + 1)),
                        mPassengersForm.children.get(i).type, i);
            }
            for (i = 0; i < mPassengersForm.infants.size(); i++) {
                addPaxView(inflater, getString(R.string.passengers_infant_x, String.valueOf(i + 1)),
                        mPassengersForm.infants.get(i).type, i);
            }

            // Added after all passenger panels so that addContactDetailView can link the first
            // panel to the contact panel.
            addContactDetailView(inflater);

            if (!ArbitrarySettingsDAO.isPrivacyNoticeDisclaimerDisabled())
                addPrivacyNotice(inflater);


            // Hold-my-trip is offered only when checkDaysBetween with 7 holds for the first
            // segment of the first journey, the booking is not codeshare and the HOLDMYTRIP
            // payment method is enabled; the button also needs a non-null fee.
            if (BookingHelper.checkDaysBetween(getBookingSession().getBooking().getJourneys().get(0).Segments[0], 7) &&
                    !BookingHelper.isCodeShareFlight(getBookingSession().getBooking()) &&
                    !PaymentMethodsDAO.isPaymentMethodDisabled(PaymentMethod.HOLDMYTRIP)) {
                showHoldMyTrip = true;
            }

            if (((BookingFragment)getFlowFragment()).getHoldMyTripFee() != null && showHoldMyTrip)
                addHoldMyTripButton(inflater);


            addBookingControl(inflater,showHoldMyTrip);
        } else {

            // With no form, no panels are built and the flow restarts; the inflated view is still
            // returned empty.
            getFlowFragment().restartFlow();
        }


        return v;

    }

    private void addPrivacyNotice(LayoutInflater inflater) {
        View addPrivacy=inflater.inflate(R.layout.passengers_privacy_notice,mContainer,false);
        LinearLayout.LayoutParams l=(LinearLayout.LayoutParams)addPrivacy.getLayoutParams();
        addPrivacy.setLayoutParams(l);
        ((TextView)addPrivacy.findViewById(R.id.passengers_privacy_notice_txt)).setText(LocalizedValuesDAO.getPrivacyNoticeTitle());
        mContainer.addView(addPrivacy);
    }


    /**
     * The top margin is dropped only when the hold button was actually added, which needs both the
     * flag and a non-null fee. The params object is the one already set on the view, so this
     * change still applies.
     */
    private void addBookingControl(LayoutInflater inflater,boolean showHoldMyTrip) {
        View bookingControlView = inflater.inflate(R.layout.include_bookingcontrols, mContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bookingControlView.getLayoutParams();
        bookingControlView.setLayoutParams(params);
        if (showHoldMyTrip && ((BookingFragment)getFlowFragment()).getHoldMyTripFee() != null) {
            params.topMargin = 0;
        }
        mContainer.addView(bookingControlView);

        mControls = (BookingControls)bookingControlView.findViewById(R.id.booking_controls);
        mControls.setNextEnabled(true);
        // Clicks on the controls reach onSingleClick, which handles the btn_next and btn_previous
        // ids.
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }


    private void addHoldMyTripButton(LayoutInflater inflater) {
        View holdMyTripView = inflater.inflate(R.layout.include_holdmytripbutton, mContainer, false);
        // A logged-in VClub user gets a different button title and a blue background; otherwise
        // the layout's defaults stay.
        if (VClubHelper.isVClubLoggedIn()) {
            TextView holdMyTripTitle = (TextView) holdMyTripView.findViewById(R.id.hold_my_trip_button);
            holdMyTripTitle.setText(R.string.hold_my_trip_title_vclub);
            holdMyTripTitle.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_blue_selector, null));

        }
        mContainer.addView(holdMyTripView);
        holdMyTripView.findViewById(R.id.hold_my_trip_button).setOnClickListener(this);
    }


    private void addContactDetailView(LayoutInflater inflater) {
        mContactPanel = new ContactPanel(this, inflater, mContainer);
        mContactPanel.setOnContactPrefillListener(this);

        // When the first panel is an adult panel, the contact panel is told about changes to that
        // first adult; with no adults no link is made.
        if (mPaxPanelList.size() > 0 && mPaxPanelList.get(0) instanceof PaxAdultPanel) {
            ((PaxAdultPanel) mPaxPanelList.get(0)).setOnFirstAdultChangedListener(mContactPanel);
        }

    }

    private void addPaxView(LayoutInflater inflater, String title, String type, int pos) {

        boolean isPrimary = false;
        // A panel is primary only when a VClub profile exists, it is the first of its type and its
        // type is a VClub fare; it is passed on as primary only if the type is also an adult type.
        if (VClubHelper.doesProfileExist() && pos == 0 && FareHelper.isVClub(type)) {
            isPrimary = true;
        }

        PaxPanelBase paxPanelView = PaxPanelBase.createPaxPanel(this, inflater,
                mContainer, title, type, pos,
                mPassengersForm.minMaxDOB,
                BookingPassengerHelper.isAdult(type) && isPrimary);
        paxPanelView.setOnPaxPrefillListener(this);
        // The size before adding gives a zero-based index across all types: with two adults and
        // one child, the child panel gets index 2.
        paxPanelView.setPanelIndex(mPaxPanelList.size());
        mPaxPanelList.add(paxPanelView);



    }




    /**
     * Fills the panels with the default values from the model,
     * then with the VClub profile if one exists.
     */
    private void populateAllFromModel() {

        // The list index picks the form entry. With 2 adults, 1 child and 1 infant, i=0 and i=1
        // use adults 0 and 1, i=2 uses children.get(0) and i=3 uses infants.get(2-2-1+1), which is
        // infants.get(0).
        if (mPassengersForm != null) {
            int adultCount = mPassengersForm.adults.size();
            int childCount = mPassengersForm.children.size();

            int i = 0;
            for (PaxPanelBase p : mPaxPanelList) {
                if (i < adultCount) {
                    p.populateFromModel(mPassengersForm.adults.get(i));
                } else if (i >= adultCount && i < adultCount + childCount) {
                    p.populateFromModel(mPassengersForm.children.get(i - adultCount));
                } else {
                    p.populateFromModel(mPassengersForm.infants.get(i - adultCount - childCount));
                }
                i++;
            }

            LocContact contact = mPassengersForm.contact;
            mContactPanel.populateFromModel(contact);

            // The VClub profile is applied after the form defaults, so it overwrites the first
            // panel and the contact panel. "9999" is the same code used for the profile's prefill
            // entry and checked in onContactPrefill.
            if (VClubHelper.doesProfileExist()) {
                mPaxPanelList.get(0).populateFromModel(ProfileHelper.getPaxModelFromProfile(VClubHelper.getProfile()));
                mContactPanel.populateFromModel(ProfileHelper.getContactModelFromProfile(VClubHelper.getProfile()), "9999");
            }
        }

    }




    //////////////////////////////////////////////////
    //
    // API METHODS / HANDLERS
    //
    //////////////////////////////////////////////////




    private void getPassengersForm() {
        if (getBookingSession() != null && getBookingSession().getBooking() != null)
            mPassengersForm = PassengersForm.NewPassengersForm(getBookingSession().getBooking());
    }


    //////////////////////////////////////////////////
    //
    // INTERNAL LOGIC
    //
    //////////////////////////////////////////////////

    private boolean validateAll() {

        // Stops at the first panel that fails; the contact panel is only validated once every
        // passenger panel passes.
        for (PaxPanelBase p : mPaxPanelList) {
            if (!p.validateInputs()) return false;
        }

        if (!mContactPanel.validateInputs()) return false;

        return true;
    }

    /**
     * The age checks run only when no panel has an adult type; any adult makes this pass at once.
     */
    private boolean validateOnlyChildren() {
        boolean hasNoAdults = true;
        for (PaxPanelBase p : mPaxPanelList) {
            if (BookingPassengerHelper.isAdult(p.getPaxType())) hasNoAdults = false;
        }
        if (!hasNoAdults) return true;


        // For each panel, a codeshare booking rejects anyone younger than 15 at the departure
        // date; other bookings reject anyone younger than 5. The first failing panel shows an
        // alert and returns false.
        for (PaxPanelBase p : mPaxPanelList) {
            if (BookingHelper.isCodeShareFlight(getBookingSession().getBooking()) && p.youngerThan(getFlowFragment().getBookingSession().getBooking().getBookingDepartureDate(), 15)) {
                new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.codeshare_validation_passenger_unaccompanied_minors_not_allowed, null).show();
                return false;
            } else if (p.youngerThan(getFlowFragment().getBookingSession().getBooking().getBookingDepartureDate(), 5)) {
                new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.validation_passenger_unaccompanied_minors_not_allowed, null).show();
                return false;
            }
        }

        return true;
    }

    private boolean shouldShowNonResident(){
        Booking booking = getBookingSession().getBooking();

        // True when any panel has a nationality other than "MX"; panels with a null nationality
        // are ignored.
        boolean thereIsNonResident = false;
        for (PaxPanelBase p : mPaxPanelList) {
            if (p.getNationality() != null){
                if (!p.getNationality().equals("MX")){
                    thereIsNonResident = true;
                }

            }
        }

        boolean isRoundTrip = booking.isRoundTrip();
        Journey departureJidJourney = booking.getJourneys().get(0);
        // Each journey's countries come from its first segment's departure station and its last
        // segment's arrival station.
        String originCountry = CountryDAO.getCountryByStationCode(departureJidJourney.Segments[0].DepartureStation).code;
        String destinationCountry = CountryDAO.getCountryByStationCode(departureJidJourney.Segments[departureJidJourney.Segments.length - 1].ArrivalStation).code;

        boolean routeHasNonResident = false;
        // The route counts when a journey enters "MX" from another country. Example: a one-way
        // trip from a station in country "US" to one in "MX", with one passenger of nationality
        // "US", sets applyDNR to true; a round trip also checks the second journey.
        if (!isRoundTrip){
            if (!originCountry.equals("MX") && destinationCountry.equals("MX") ){
                routeHasNonResident = true;
            }

        } else {
            Journey returnJourney = booking.getJourneys().get(1);
            String originReturnCountry = CountryDAO.getCountryByStationCode(returnJourney.Segments[0].DepartureStation).code;
            String destinationReturnCountry = CountryDAO.getCountryByStationCode(returnJourney.Segments[returnJourney.Segments.length - 1].ArrivalStation).code;

            if ((!originCountry.equals("MX") && destinationCountry.equals("MX")) || (!originReturnCountry.equals("MX") && destinationReturnCountry.equals("MX"))){
                routeHasNonResident = true;
            }


        }

        if (routeHasNonResident && thereIsNonResident) {
            applyDNR = true;
        } else {
            applyDNR = false;
        }

        return applyDNR;
    }


    //APPLY CBX LOGIC

    private boolean umnrCBX(){
        // Panel entries are written to the profiles table before the form's adults are read.
        saveAllToDatabase();

        boolean isTjx = BookingHelper.isTJX(getBookingSession().getBooking());
        // True only for TJX bookings where some entry in the form's adults list is below 18 at the
        // departure date, as isPassengerBelow18 reports; all other bookings return false.
        if (isTjx){
            if (mPassengersForm.adults != null && mPassengersForm.adults.size() > 0) {

                for (LocPax pax : mPassengersForm.adults){
                    boolean isAdult18;
                    isAdult18 = BookingPassengerHelper.isPassengerBelow18(pax,getBookingSession().getBooking().getBookingDepartureDate());
                    if (isAdult18){
                        return true;
                    }
                }


            }
        }
        return false;
    }

    /**
     * Dismissing the notice continues the click that opened it: btn_next goes to clickNext, and
     * the hold button opens the hold dialog with the description passed through.
     */
    private void showDNRDialog(final int viewId, String holdMytrip){

        new WelrarexAlertDialog(getActivity(),
                getString(R.string.non_resident_fee_title),
                getString(R.string.non_resident_fee_description),
                getString(R.string.non_resident_fee_alert_continue),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (viewId == R.id.btn_next) {
                            clickNext();
                        } else if (viewId == R.id.hold_my_trip_button) {
                            showHoldDialog(holdMytrip);
                        }

                    }
                }).show();


    }

    /**
     * Continues the originating click on dismiss, the same way showDNRDialog does.
     */
    private void showCBXUNMRDialog(final int viewId,String holdMyTrip){
        new WelrarexAlertDialog(getActivity(), getString(R.string.cbx_unaccompanied_minor),
                getString(R.string.cbx_umnr_passenger), getString(R.string.cbx_accept_and_continue), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (viewId == R.id.btn_next) {
                    clickNext();
                } else if (viewId == R.id.hold_my_trip_button) {
                    showHoldDialog(holdMyTrip);
                }
            }
        }, true).show();
    }

    /**
     * This fragment is the dialog's listener, so confirming leads to onOkClicked and cancelling to
     * the empty onCancelClicked.
     */
    private void showHoldDialog(String description){

        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                getString(R.string.hold_my_trip_title),
                description,
                getString(R.string.hold_my_trip_alert_continue),
                getString(R.string.hold_my_trip_alert_cancel),
                null);
        dialog.setOnDualDialogButtonListener(this);
        dialog.show();

    }

    /**
     * Field checks come first, then the unaccompanied-minor rule; entries are saved and the task
     * runs with a hold flag of false only when both pass.
     */
    private void clickNext(){

        if (!validateAll()) return;
        if (!validateOnlyChildren()) return;
        saveAllToDatabase();

        new UpdatePassengerTask(getFlowFragment(), mPassengersForm,false,applyDNR).execute();
    }



    //////////////////////////////////////////////////
    //
    // LOADER MANAGER
    //
    //////////////////////////////////////////////////

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;

        switch (id) {
            case LOADER_ID_PROFILES:
                loader = new CursorLoader(getActivity(), Tables.Profiles.CONTENT_URI, null, null, null, null);
                break;
            default:
                loader = null;
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the profiles loader is handled; results of other loaders are ignored.
        switch (loader.getId()) {
            case LOADER_ID_PROFILES:
                showProfilesFromCursor(cursor);
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Fills the prefill lists from the loaded profiles cursor and hands them to the contact panel
     * and every passenger panel.
     */
    public void showProfilesFromCursor(Cursor cursor) {


        mPrefillContacts = new ArrayList<CodeName>();
        mContactList = new HashMap<Long, LocContact>();

        mPrefillPaxs = new ArrayList<CodeName>();
        mPaxList = new HashMap<Long, LocPax>();

        // The VClub entry comes first in the contact choices and uses the first profile of the
        // logged-in VClub user.
        if (VClubHelper.doesProfileExist()) {
            String name = getDisplayName(VClubSession.wrapper.user.profiles.get(0).firstName, VClubSession.wrapper.user.profiles.get(0).lastName);
            mPrefillContacts.add(new CodeName("9999", name));
        }

        TableProfilesHelper helper;
        // The null, empty and moveToFirst checks skip the loop. Prefill items then go to no panel
        // at all, not even the VClub entry added above.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            helper = new TableProfilesHelper();
            do {
                // Each profile row yields both a contact and a passenger model, keyed by that
                // model's row id.
                LocContact cnt = helper.getContactModelFromCursor(cursor);
                String name = getDisplayName(cnt.firstName, cnt.lastName);
                mPrefillContacts.add(new CodeName(cnt.rowId + "", name));
                mContactList.put(cnt.rowId, cnt);

                LocPax pax = helper.getPaxModelFromCursor(cursor);
                name = getDisplayName(pax.firstName, pax.lastName);
                mPrefillPaxs.add(new CodeName(pax.rowId + "", name));
                mPaxList.put(pax.rowId, pax);
            } while (cursor.moveToNext());


            mContactPanel.setPrefillItems(mPrefillContacts);

            for (PaxPanelBase p : mPaxPanelList) {
                p.setPrefillItems(mPrefillPaxs);
            }
        }
    }


    //////////////////////////////////////////////////
    //
    // CLICK HANDLERS
    //
    //////////////////////////////////////////////////


    @Override
    public void onOkClicked() {
        // The hold path reaches here without clickNext, so the same validation runs. The
        // hold_booking analytics event is logged only after validation passes, and the task runs
        // with the hold flag set.
        if (!validateAll()) return;
        if (!validateOnlyChildren()) return;
        TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), TMAAnalyticsFlow.INSTANCE.getBOOKING(), "hold_booking", null, getDefaultAnalyticsExtras());

        saveAllToDatabase();

        new UpdatePassengerTask(getFlowFragment(), mPassengersForm, true,applyDNR).execute();

    }
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The non-resident notice wins; the unaccompanied-minor check runs only when it is
                // not shown. Without either notice the step continues at once.
                if (shouldShowNonResident()){
                    showDNRDialog(v.getId(),"");
                } else if (umnrCBX()) {
                    showCBXUNMRDialog(v.getId(),"");
                }else {
                    clickNext();
                }
                break;

            case R.id.btn_previous:
                // Goes back to flight selection without validating or saving the panels.
                getFlowFragment().goToStep(BookingState.SELECT_FLIGHT);
                break;

            case R.id.hold_my_trip_button:
                // The fee text uses the booking's currency code. A logged-in VClub user gets a
                // different description, and the note is appended after a blank line in both
                // cases.
                String description = getString(R.string.hold_my_trip_description, Helpers.getFullPriceString(((BookingFragment)getFlowFragment()).getHoldMyTripFee(), getBookingSession().getBooking().getCurrencyCode()));
                if (VClubHelper.isVClubLoggedIn())
                    description = getString(R.string.hold_my_trip_description_vclub, Helpers.getFullPriceString(((BookingFragment)getFlowFragment()).getHoldMyTripFee(), getBookingSession().getBooking().getCurrencyCode()));

                description += "\n\n" + getString(R.string.hold_my_trip_note);

                // Same order as btn_next, except that the final step opens the hold confirmation
                // dialog rather than continuing directly.
                if (shouldShowNonResident()) {
                    showDNRDialog(v.getId(),description);
                } else if (umnrCBX()) {
                    showCBXUNMRDialog(v.getId(),description);
                } else {
                    showHoldDialog(description);
                }

                break;
            default:
                break;
        }
    }

    //////////////////////////////////////////////////
    //
    // INTERNAL PUBLIC METHODS
    //
    //////////////////////////////////////////////////

    public void saveAllToDatabase() {
        LocPax pax = null;

        TableProfilesHelper helper = new TableProfilesHelper();
        // A passenger entry is written unless its first and last names match the VClub profile,
        // which is kept out of the local table.
        for (PaxPanelBase p : mPaxPanelList) {
            pax = (LocPax)p.saveToModel();
            if (!VClubHelper.isVClubProfile(pax.firstName, pax.lastName))
                helper.insertOrUpdatePax(getActivity(), pax);
        }

        helper = new TableProfilesHelper();
        LocContact contact = mContactPanel.saveToModel();

        // The contact is written only when both names are non-null and do not match the VClub
        // profile; the model written comes from a second saveToModel call.
        if (!VClubHelper.isVClubProfile(contact.firstName, contact.lastName) &&
                contact.lastName != null &&
                contact.firstName != null) {

            helper.insertOrUpdateContact(getActivity(), mContactPanel.saveToModel());
        }
    }


    //////////////////////////////////////////////////
    //
    // EVENT HANDLERS
    //
    //////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();

        // Hides the soft keyboard each time the fragment resumes, using this fragment's view
        // window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onPaxPrefill(int position, long id) {
        // Fills the chosen panel with the saved passenger whose row id was picked.
        PaxPanelBase p = mPaxPanelList.get(position);
        LocPax pax = mPaxList.get(id);

        p.populateFromModel(pax);

        //CHECK IF CURRENT CONTACT MATCH PRINCIPAL PAX
        if (!this.mContactPanel.isContactPanelBeenModified() && mContactList != null && mContactList.size() > 0){
            String paxFirstName = pax.firstName;
            String paxLastName = pax.lastName;
            for (LocContact contact : mContactList.values()) {
                if (paxFirstName.equals(contact.firstName) && paxLastName.equals(contact.lastName)) {
                    this.mContactPanel.populateFromModel(contact);
                }
            }
        }

    }

    @Override
    public void onContactPrefill(long id) {
        // 9999 is the code given to the VClub profile entry, so that profile is read directly
        // rather than from mContactList.
        if (id == 9999) {
            mContactPanel.populateFromModel(ProfileHelper.getContactModelFromProfile(VClubHelper.getProfile()));
            return;
        }

        LocContact c = mContactList.get(id);
        mContactPanel.populateFromModel(c);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarting rather than initializing reloads the profiles cursor on every start, so the
        // prefill lists reflect the current table.
        getLoaderManager().restartLoader(LOADER_ID_PROFILES, null, this);

    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.passengers_passengers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has built the panels, so populateAllFromModel can index
        // mPaxPanelList and use mContactPanel.
        populateAllFromModel();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PASSENGERS();
    }







}
