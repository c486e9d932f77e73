/*
 * Check-in passenger step of a booking flow, driven by Android lifecycle calls in order. onCreate
 * reads the passengers and the forms saved on ManageMyBookingActivity. onCreateView builds one
 * passport panel per passenger and infant plus a travel panel (international bookings only) and an
 * emergency contact panel. onActivityCreated refills the contact and travel panels, and onStart
 * starts a CursorLoader whose result prefills passports and contacts from locally saved profiles.
 * On Next the panels are validated, collected into models, written to the profiles table and sent
 * through UpdateCheckinPassengerTask.
 */
package com.welrarex.android.fragments.flow.checkin.passengers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.mmb.checkin.UpdateCheckinPassengerTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.booking.panel.PassportPanel;
import com.welrarex.android.database.TableProfilesHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.helpers.ProfileHelper;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.managemybooking.checkin.panel.EmergencyPanel;
import com.welrarex.android.managemybooking.checkin.panel.PassportCheckInPanel;
import com.welrarex.android.managemybooking.checkin.panel.TravelDestinationPanel;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.widgets.flow.BookingControls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own loader callback for the local profiles query and as the passport prefill
 * listener of every panel it creates.
 */
public class CheckInPassengerFragment extends BaseFlowFragment implements LoaderManager.LoaderCallbacks<Cursor>, PassportCheckInPanel.OnPassportPrefillListener {

	public static final String TAG = "CheckinPassengerFragment";

	/**
	 * Only loader this fragment creates or handles; onLoadFinished ignores other ids.
	 */
	private static final int LOADER_ID_PROFILE = 903;
	/**
	 * Panel order matters: each infant's panel sits directly after its adult's, and
	 * showPassportsFromCursor addresses panels by that index.
	 */
	private List<PassportCheckInPanel> mPassportsPanelList = new ArrayList<PassportCheckInPanel>();
	private LinearLayout mContainer;
	private BookingControls mControls;

	private List<Passenger> mPassengers;

	/**
	 * Parallel to mContactList: each CodeName code is the map key as text, so a picked item can be
	 * resolved to its contact.
	 */
	private List<CodeName> mPrefillContacts;
	/**
	 * Keyed by profile row id when filled from the cursor, but by panel id after collectAllForms;
	 * the key meaning depends on which ran last.
	 */
	private Map<Long, LocPassport> mPassportList = new HashMap<Long, LocPassport>();
	private Map<Long, LocEmergencyContact> mContactList;
	/**
	 * Computed once in onCreate; when false no passport or travel panels are built and the
	 * cursor's passport pass is skipped.
	 */
	private boolean mIsInternational = false;

	private TravelToForm mTravelToForm;
	private LocEmergencyContact mEmergencyContactForm;

	private TravelDestinationPanel mTravelPanel;
	private EmergencyPanel mEmergencyPanel;

	private void initBookingControls(View view) {
		mControls = (BookingControls) view.findViewById(R.id.booking_controls);
		mControls.setPrevText(R.string.passengers_previous);
		mControls.setNextText(R.string.passengers_next);
		mControls.setNextEnabled(true);
		mControls.setOnPrevClickListener(this);
		mControls.setOnNextClickListener(this);
	}

	private void showContactsFromCursor(Cursor cursor) {

		mPrefillContacts = new ArrayList<CodeName>();
		mContactList = new HashMap<Long, LocEmergencyContact>();
		// The signed-in profile's contact goes first under code "9999"; rowId -2 marks it as not
		// being a profiles table row.
		if (VClubHelper.doesProfileExist()) {
			LocEmergencyContact emergencyContact = ProfileHelper.getEmergencyContactModelFromProfile(VClubHelper.getProfile());
			String name = emergencyContact.firstName + " " + emergencyContact.lastName;
			emergencyContact.rowId = -2L;
			mPrefillContacts.add(new CodeName("9999", name));
			mContactList.put(9999L, emergencyContact);
		}

		// An empty or null cursor still leaves the profile entry, if any, in the prefill list.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				TableProfilesHelper profilesDatabase = new TableProfilesHelper();
				do {
					LocEmergencyContact contact = profilesDatabase.getEmergencyContactModelFromCursor(cursor);
					String name = getDisplayName(contact.firstName, contact.lastName);
					mPrefillContacts.add(new CodeName(contact.rowId + "", name));
					mContactList.put(contact.rowId, contact);
				} while (cursor.moveToNext());
			}
		}

		// The panel's prefill list is only replaced when there is at least one contact.
		if (mPrefillContacts.size() != 0) {
			mEmergencyPanel.setPrefillItems(mPrefillContacts, mContactList);
		}
	}

	private void showPassportsFromCursor(Cursor cursor) {

		// Guards the cursor pass when the booking is domestic or onCreate returned before reading
		// passengers.
		if (!mIsInternational || mPassengers == null) {
			return;
		}

		// show profile first
		if (VClubHelper.doesProfileExist() && VClubHelper.isVClubProfile(mPassengers.get(0).getNames().get(0).getFirstName(), mPassengers.get(0).getNames().get(0).getLastName())) {
			// Only the first passenger is compared with the profile; on a name match its panel is
			// filled from the profile with rowId -2, so saveAllToDatabase will skip it.
			LocPassport passport = ProfileHelper.getPassportModelFromProfile(VClubHelper.getProfile());
			passport.rowId = -2L;
			mPassportsPanelList.get(0).populateFromModel(passport);
		}

		// show remaining
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				TableProfilesHelper profilesDatabase = new TableProfilesHelper();

				// Replaced only when the cursor has rows, so with an empty result the map kept
				// from getForms stays.
				mPassportList = new HashMap<Long, LocPassport>();
				do {
					// Name columns are matched by exact, case-sensitive equality; a row matching
					// several passengers fills each of their panels.
					Long rowID = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
					String databaseFirstName = cursor.getString(cursor.getColumnIndex("firstname"));
					String databaseLastName = cursor.getString(cursor.getColumnIndex("lastname"));
					System.out.println("Database row is = " + rowID);
					// find the match, and populate the view of that
					int panelNumber = 0;
					// panelNumber mirrors the panel order built in populatePassengers. For
					// example, with adult A (not matching, with infant) then adult B, A is checked
					// at 0, the index moves to 1 for A's infant, then to 2 for B.
					for (Passenger passenger : mPassengers) {
						System.out.println("passenger panel number = " + panelNumber);
						if (passenger.getNames().get(0).getFirstName().equals(databaseFirstName) && passenger.getNames().get(0).getLastName().equals(databaseLastName)) {
							LocPassport passport = profilesDatabase.getPassportModelFromCursor(cursor);
							passport.rowId = rowID;
							mPassportList.put(passport.rowId, passport);
							mPassportsPanelList.get(panelNumber).populateFromModel(passport);
						} else if (passenger.getInfant() != null) {
							panelNumber++;
							if (passenger.getInfant().getNames().get(0).getFirstName().equals(databaseFirstName) && passenger.getInfant().getNames().get(0).getLastName().equals(databaseLastName)) {
								LocPassport passport = profilesDatabase.getPassportModelFromCursor(cursor);
								passport.rowId = rowID;
								mPassportList.put(passport.rowId, passport);
								mPassportsPanelList.get(panelNumber).populateFromModel(passport);
							}
						}
						panelNumber++;
					}
				} while (cursor.moveToNext());
			}
		}
	}

	/**
	 * The id and passenger number given here travel with the panel; addPassengerToDatebase later
	 * matches the passenger number back to a booking passenger.
	 */
	public void addPassportView(LayoutInflater inflater, String name, String type, String tid, LocPassport passport, int id, int passengerNumber) {
		PassportCheckInPanel panel = new PassportCheckInPanel(CheckInPassengerFragment.this, inflater, mContainer, type, tid, passport, id, passengerNumber, name);
		panel.setOnPassportPrefillListener(this);
		mPassportsPanelList.add(panel);
	}

	/**
	 * Called by Loader when profile data is loaded from database.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == LOADER_ID_PROFILE) {
			if (mIsInternational) {
				showPassportsFromCursor(cursor);
			}
			// The passport pass leaves the cursor after its last row, so it is rewound before the
			// contacts pass reads it again.
			cursor.moveToFirst();
			showContactsFromCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Creates the loader that queries the locally saved profiles.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case LOADER_ID_PROFILE:
			// Queries every row and column of the profiles table with no selection or sort order.
			return new CursorLoader(getActivity(), Tables.Profiles.CONTENT_URI, null, null, null, null);
		}
		return null;
	}

	/**
	 * Inserts a new profile row for the booking passenger matching passportModel.passengerNumber.
	 * An "INF" type selects that passenger's infant, any other type the adult. Returns the id
	 * parsed from the inserted row's URI, or -1 when no passenger matches.
	 */
	private long addPassengerToDatebase(LocPassport passportModel) {
		System.out.println("adding a new passenger");
		Passenger passengerToSave = null;
		PassengerInfant infantToSave = null;
		for (Passenger passenger : mPassengers) {
			if (passenger.getPassengerNumber() == passportModel.passengerNumber && !passportModel.paxType.equals("INF")) {
				passengerToSave = passenger;
			}
			if (passenger.getInfant() != null && passenger.getPassengerNumber() == passportModel.passengerNumber && passportModel.paxType.equals("INF")) {
				infantToSave = passenger.getInfant();
			}
		}
		if (passengerToSave != null || infantToSave != null) {
			LocPax pax = null;
			// An infant match wins; otherwise the adult is used, which the guard above ensures is
			// set.
			if(infantToSave != null) {
				pax = popPaxFromInfant(infantToSave);
			}else {
				pax = popPaxFromPassenger(passengerToSave, passportModel);
			}
			TableProfilesHelper profilesDatabase = new TableProfilesHelper();
			Uri uri = profilesDatabase.insertPax(getActivity(), pax);
			return ContentUris.parseId(uri);
		}
		return -1;
	}

	/**
	 * Infant details come only from the booking record, with the type fixed to "INF".
	 */
	private LocPax popPaxFromInfant(PassengerInfant infant) {
		LocPax passenger = new LocPax();
		passenger.firstName = infant.getNames().get(0).getFirstName();
		passenger.lastName =  infant.getNames().get(0).getLastName();
		passenger.type = "INF";
		passenger.nationality = infant.getNationality();
		passenger.dateOfBirth = infant.getDOB();
		passenger.gender = infant.getGender();
		
		return passenger;
	}

	/**
	 * Names, title, gender and type come from the booking, while nationality and date of birth
	 * come from the passport form so edits made on screen are stored.
	 */
	private LocPax popPaxFromPassenger(Passenger passengerToSave, LocPassport passport) {
		LocPax passenger = new LocPax();
		passenger.firstName = passengerToSave.getNames().get(0).getFirstName();
		passenger.lastName = passengerToSave.getNames().get(0).getLastName();
		if(passengerToSave.getNames().get(0).getMiddleName() != null) {
			passenger.middleName = passengerToSave.getNames().get(0).getMiddleName();
		}
		
		passenger.title = passengerToSave.getNames().get(0).getTitle();
		passenger.nationality = passport.nationality;
		passenger.dateOfBirth = passport.dateOfBirth;
		passenger.gender = passengerToSave.getPassengerInfos().get(0).getGender();
		passenger.type = passengerToSave.getPassengerTypeInfos().get(0).getPaxType();
		
		return passenger;
	}

	private void collectAllForms() {
		// Built fresh from the panels, keyed by each panel's id, so earlier cursor-based entries
		// are dropped before saving and sending.
		mPassportList = new HashMap<Long, LocPassport>();
		for (PassportCheckInPanel panel : mPassportsPanelList) {
			LocPassport form = panel.saveToModel();
			mPassportList.put(panel.getId(), form);
			
		}
		mEmergencyContactForm = mEmergencyPanel.saveToModel();
		// Stored on the activity so getForms can restore them if this step is shown again.
		getCheckinFragment().getMMBActivity().mEmergencyContactForm = mEmergencyContactForm;
		// The travel panel exists only for international bookings; for domestic ones mTravelToForm
		// keeps whatever getForms read.
		if(mTravelPanel != null) {
			mTravelToForm = mTravelPanel.saveToModel();
			getCheckinFragment().getMMBActivity().mTravelToForm = mTravelToForm;	
		}
	}

	/**
	 * Checks passports, then travel, then emergency contact, stopping at the first panel that
	 * fails.
	 */
	private boolean validateAll() {
		for (PassportPanel panel : mPassportsPanelList) {
			if (!panel.validateInputs()) {
				return false;
			}
		}
		if(mTravelPanel != null){
			if (!mTravelPanel.validateInputs()) {
				return false;
			}
		}
		if (!mEmergencyPanel.validateInputs()) {
			return false;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// initLoader reuses an existing loader, so returning to this fragment can deliver
		// onLoadFinished again with cached rows.
		getLoaderManager().initLoader(LOADER_ID_PROFILE, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Dismisses any keyboard left open by the previous screen each time the fragment resumes.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

	}

	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.passengers_passengers);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a session mPassengers stays null and mIsInternational false, which the cursor
		// and panel code then treat as nothing to show.
		if (getBookingSession() == null) {
			return;
		}
		mPassengers =  getCheckinFragment().getPassengers();
		mIsInternational = BookingHelper.isInternational(getBookingSession().getBooking());
		getForms();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.checkin_fragment_passengers, container, false);
		// Without a booking service the inflated layout is discarded and the superclass view is
		// returned.
		if (getBookingService() == null) {
			// If we don't have a booking, let superclass handle it
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		mContainer = (LinearLayout) view.findViewById(R.id.container_passports);
		// The view can be rebuilt while the fragment lives, so old panels are dropped to keep
		// indexes aligned with new ones.
		mPassportsPanelList.clear();

		if (mIsInternational) {
			populatePassengers(inflater);
			populateTravelInfo(inflater);
		}
		
		populateEmergencyContact(inflater);

		initBookingControls(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView so the panels exist before the saved forms are pushed into them.
		populateAllFromModel();
	}
	
	public CheckInFragment getCheckinFragment() {
		return (CheckInFragment) getFlowFragment();
	}

	public void populateEmergencyContact(LayoutInflater inflater) {
		mEmergencyPanel = new EmergencyPanel(CheckInPassengerFragment.this, inflater, mContainer);
	}

	public void getForms(){
		ManageMyBookingActivity mmbActivity = getCheckinFragment().getMMBActivity();
		// Passport forms are kept here but not pushed into panels; passport panels get their
		// values from booking documents and the profiles cursor instead.
		mPassportList = mmbActivity.mPassportForms;
		mTravelToForm = mmbActivity.mTravelToForm;
		mEmergencyContactForm = mmbActivity.mEmergencyContactForm;
	}

	private void populateAllFromModel() {
		if (mEmergencyContactForm != null) {
			mEmergencyPanel.populateFromModel(mEmergencyContactForm);
		}
		if(mTravelToForm != null) {
			mTravelPanel.populateFromModel(mTravelToForm);
		}
	}

	public void populateTravelInfo(LayoutInflater inflater) {
		if (mIsInternational) {
			mTravelPanel = new TravelDestinationPanel(CheckInPassengerFragment.this, inflater, mContainer);
		}
	}

	public void populatePassengers(LayoutInflater inflater) {
		if (mIsInternational == false || getCheckinFragment().getPassengers() == null) {
			return;
		}
		int panelNumber = 0;
		for (Passenger passenger : getCheckinFragment().getPassengers()) {
			LocPassport passport = new LocPassport();
			LocPassport infantPassport = new LocPassport();
			String passengerFullName = getPassengerFullName(passenger.getNames().get(0));
			String type = passenger.getPassengerTypeInfoCombine().getPaxType();
			String travelDoc = "";
			// The last "TID" document's number is kept and shared by the adult's and the infant's
			// panels.
			for (PassengerTravelDocument ptd : passenger.getPassengerTravelDocuments()) {
				if (ptd.getDocTypeCode().equalsIgnoreCase("TID")) {
					travelDoc = ptd.getDocNumber();
				}
			}
			// A "P" document fills the adult's passport and an "I" document the infant's; a later
			// document of the same type overwrites an earlier one.
			for (PassengerTravelDocument ptd : passenger.getPassengerTravelDocuments()) {
				if (ptd.getDocTypeCode().equalsIgnoreCase("P")) {
					passport.dateOfBirth = ptd.getDOB();
					passport.nationality = ptd.getNationality();
					passport.issuingCountry = ptd.getIssuedByCode();
					passport.countryOfResidence = ptd.getBirthCountry();
					passport.passportNumber = ptd.getDocNumber();
					passport.expirationDate = ptd.getExpirationDate();
				} else if (ptd.getDocTypeCode().equalsIgnoreCase("I")) {
					infantPassport.dateOfBirth = ptd.getDOB();
					infantPassport.nationality = ptd.getNationality();
					infantPassport.issuingCountry = ptd.getIssuedByCode();
					infantPassport.countryOfResidence = ptd.getBirthCountry();
					infantPassport.passportNumber = ptd.getDocNumber();
					infantPassport.expirationDate = ptd.getExpirationDate();
				}
			}
			// Booking fields fill in date of birth and nationality only when no matching document
			// supplied them.
			if (passport.dateOfBirth == null) {
				passport.dateOfBirth = passenger.getDOB();
			}
			if (passport.nationality == null) {
				passport.nationality = passenger.getPassengerInfo().getNationality();
			}
			// panelNumber counts adults and infants together, so two adults with one infant on the
			// first yield ids 0, 1 (infant), 2.
			addPassportView(inflater, passengerFullName, type, travelDoc, passport, panelNumber, passenger.getPassengerNumber());
			panelNumber++;
			if (passenger.getInfant() != null) {
				// now also check infant nationality and dob
				// use the same tid number, so same as above
				if (infantPassport.dateOfBirth == null) {
					infantPassport.dateOfBirth = passenger.getInfant().getDOB();
				}
				if (infantPassport.nationality == null) {
					infantPassport.nationality = passenger.getInfant().getNationality();
				}
				// type is always infant
				String infFullName = getPassengerFullName(passenger.getInfant().getNames().get(0));
				addPassportView(inflater, infFullName, "INF", travelDoc, infantPassport, panelNumber, passenger.getPassengerNumber());
				panelNumber++;
			}
		}
	}
	
	/**
	 * Writes each collected passport to the profiles table. rowId -1 means a new person, so a row
	 * is inserted first and its id used. rowId -2 comes from the signed-in profile and is skipped.
	 * Any other id updates that existing row.
	 */
	public void saveAllToDatabase() {	
		TableProfilesHelper profilesDatabase = new TableProfilesHelper();
		for(LocPassport passport : mPassportList.values()) {
			// try to add a new user
			if(passport.rowId == -1) {
				System.out.println("saving passport with NEW NEW NEW rowid = " + passport.rowId);
				long newPassengerID = addPassengerToDatebase(passport);
				if(newPassengerID != -1) {
					profilesDatabase.updatePassportInfo(getActivity(), passport, newPassengerID);
				}
			}else if(passport.rowId == -2){
				// this is just vclub
			}else {
				System.out.println("saving passport with rowid = " + passport.rowId);
				// update what is here already
				profilesDatabase.updatePassportInfo(getActivity(), passport, passport.rowId);
			}
		}
	}

	/**
	 * Prefill selections need no handling here.
	 */
	@Override
	public void onPassportPrefill(int tag, long rowId) {}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {

		case (R.id.btn_next):
			// Order matters: validate first, then collect so the activity and map hold current
			// values, then save locally, then send the same map and forms to the task.
			if (validateAll()) {
				collectAllForms();
				saveAllToDatabase();
				new UpdateCheckinPassengerTask(getFlowFragment(), mPassportList, mTravelToForm, mEmergencyContactForm).execute();
			} else {
				return;
			}
			break;
		case (R.id.btn_previous):
			// Going back restarts the whole check-in flow instead of popping a single step.
			getFlowFragment().restartFlow();
			break;
		default:
			break;
		}
	}

	@Override
	public String getTMAAnalyticsPageName() {
		return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PASSENGERS();
	}

	/**
	 * Joins with single spaces, skipping a null middle name: "Ann", "Marie", "Lee" gives "Ann
	 * Marie Lee"; "Ann", null, "Lee" gives "Ann Lee".
	 */
	public String getPassengerFullName(BookingName passengerName){
		String passengerFullName = passengerName.getFirstName();
		if(passengerName.getMiddleName() != null){
			passengerFullName += " "+passengerName.getMiddleName();
		}
		passengerFullName +=" "+passengerName.getLastName();
		return passengerFullName;
	}

	@Override
	public String getDisplayName(String firstName, String lastName) {
		if (firstName.trim().length() == 0 && lastName.trim().length() == 0) {
			return getString(R.string.profile_list_unnamed_profile);
		} else {
			return firstName + " " + lastName;
		}
	}
}
