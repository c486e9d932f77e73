/*
 * Builds and drives a settings screen hosted in a DetailsActivity. onCreateView inflates the
 * layout, and each init method wires a group of rows to this fragment as click listener and marks
 * the stored preference as selected. Clicks in onClick save the new choice through LocalityHelper
 * or PushHelper, and the picker dialogs report back through onMultiStationSelected and
 * onMultiSimpleListPicked, which update both the text and the tag of the matching TextView. Those
 * view tags hold the current code lists: the pickers are seeded from them and logFavoriteAirports
 * reads them. A currency change re-attaches this fragment by TAG, and a language change reloads
 * content in a background ReloadDataTask.
 */
package com.welrarex.android.fragments.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrimex.android.analytics.b_2;
import com.ralrimex.android.analytics.c_2;
import com.ralrimex.android.analytics.f_2;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.async.booking.VclubLoginTask;
import com.welrarex.android.async.push.callback.OnPushActionCompleteListener;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.dao.content.FaqDAO;
import com.welrarex.android.dao.content.PromotionDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.defaultpicker.MultiSimpleListPicker;
import com.welrarex.android.dialog.stationpicker.MultiStationDialogFragment;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.LocalityHelper;
import com.welrarex.android.models.Currency;
import com.welrarex.android.models.Language;
import com.welrarex.android.push.helper.PushHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAppsflyerMapping;
import com.welrarex.android.utils.installation.Installation;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends DetailsFragment implements View.OnClickListener, OnPushActionCompleteListener, DialogInterface.OnDismissListener, MultiStationDialogFragment.OnMultiStationSelectedListener, MultiSimpleListPicker.OnMultiSimpleListPickedListener {

	/**
	 * refreshPage finds this fragment by this tag, so it must be the tag the fragment is added
	 * with.
	 */
	public static final String TAG = "settingsfragment";

	private LinearLayout mCurrMxn, mCurrUsd;
	private LinearLayout mLangEn, mLangEs;

	private TextView mArrivalAirport, mDepartureAirport, mCountries;

	private LinearLayout mPushOpt;

	/**
	 * Request codes handed to the pickers; onMultiStationSelected matches the two station codes to
	 * pick the field a result belongs to.
	 */
	public static final int REQ_DEP_STATION = 1001;
	public static final int REQ_ARR_STATION = 1002;
	public static final int REQ_PUSH_COUNTRIES = 1003;

	/**
	 * Uses the thread pool executor instead of the default serial one, so the reload does not
	 * queue behind other AsyncTasks.
	 */
	private void afterLanguageChanged() {
		new ReloadDataTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The prefix check is case-sensitive. Example: manufacturer "Google" with model "Google Pixel"
	 * gives "Google Pixel" with no OS version, while "samsung" with "SM-G900" gives "Samsung
	 * SM-G900 (Android " + release + ")".
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model + " (Android " + Build.VERSION.RELEASE + ")";
		}
	}

	/**
	 * Upper-cases only the first character and leaves the rest untouched; null or empty input
	 * gives an empty string instead of throwing.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * A failed lookup of the app's own package is printed and turned into "-", so the exception
	 * never reaches the caller.
	 */
	private String getVersionName() {
		try {
			Context context = WelrarexApplication.getAppContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "-";
		}
	}

	/**
	 * Only USD and MXN are handled; for any other preferred currency neither row is marked
	 * selected.
	 */
	public void initCurr(View view) {
		Currency preferredCurr;
		mCurrUsd = (LinearLayout) view.findViewById(R.id.settings_curr_usd);
		mCurrMxn = (LinearLayout) view.findViewById(R.id.settings_curr_mxn);

		mCurrUsd.setOnClickListener(this);
		mCurrMxn.setOnClickListener(this);

		preferredCurr = LocalityHelper.getPreferredCurrency();

		switch (preferredCurr) {
		case USD:
			mCurrUsd.setSelected(true);
			mCurrMxn.setSelected(false);
			break;
		case MXN:
			mCurrMxn.setSelected(true);
			mCurrUsd.setSelected(false);
			break;
		}
	}

	/**
	 * Only EN and ES are handled; for any other preferred language neither row is marked selected.
	 */
	public void initLang(View view) {
		Language preferredLang;
		mLangEn = (LinearLayout) view.findViewById(R.id.settings_lang_en);
		mLangEs = (LinearLayout) view.findViewById(R.id.settings_lang_es);

		mLangEn.setOnClickListener(this);
		mLangEs.setOnClickListener(this);

		preferredLang = LocalityHelper.getPreferredLanguage();

		switch (preferredLang) {
		case EN:
			mLangEn.setSelected(true);
			mLangEs.setSelected(false);
			break;
		case ES:
			mLangEs.setSelected(true);
			mLangEn.setSelected(false);
			break;
		}
	}

	/**
	 * Joins station display names with ", " in list order, e.g. codes [A, B] give "nameA, nameB";
	 * an empty list gives "". Because the separator depends on the result being empty, a name that
	 * resolves to "" lets the next name start with no separator.
	 */
	private String makeStationString(List<String> pickedStations) {
		String result = "";
		for (String code : pickedStations) {
			if (result.equals("")) {
				result = StationDAO.getName(code);
			} else {
				result = result + ", " + StationDAO.getName(code);
			}
		}
		return result;
	}

	public void initPrefAirports(final View view) {
		ArrayList<String> depStations, arrStations;
		mArrivalAirport = (TextView) view.findViewById(R.id.settings_station_arrival_text);
		mDepartureAirport = (TextView) view.findViewById(R.id.settings_station_departure_text);

		view.findViewById(R.id.settings_station_arrival).setOnClickListener(this);
		view.findViewById(R.id.settings_station_departure).setOnClickListener(this);

		depStations = LocalityHelper.getPreferredDepAirport();
		arrStations = LocalityHelper.getPreferredArrAirport();

		// With no saved stations the layout's default text stays; the list is put in the tag even
		// when empty so the picker and the analytics log can read it.
		if (!depStations.isEmpty()) {
			mDepartureAirport.setText(makeStationString(depStations));
		}
		mDepartureAirport.setTag(depStations);

		if (!arrStations.isEmpty()) {
			mArrivalAirport.setText(makeStationString(arrStations));
		}
		mArrivalAirport.setTag(arrStations);

		// Runs on every view creation, so the saved airports are logged each time the screen is
		// built, not only when they change.
		logFavoriteAirports();
	}

	public void initPrefCountries(View view) {
		ArrayList<String> countries;
		mCountries = (TextView) view.findViewById(R.id.settings_countries_text);
		view.findViewById(R.id.settings_push_countries).setOnClickListener(this);

		countries = LocalityHelper.getPreferredCountries();
		mCountries.setTag(LocalityHelper.getPreferredCountries());

		// An empty list keeps the layout's default text; otherwise the codes are localized by
		// Helpers and joined into one string.
		if (!countries.isEmpty()) {
			mCountries.setText(Helpers.makeCountriesString(Helpers.getLocalizedPrefCountries(countries)));
		}
	}

	public void initPush(View view) {
		mPushOpt = (LinearLayout) view.findViewById(R.id.settings_push_opt);
		mPushOpt.setOnClickListener(this);
		// Mirrors the stored push flag; after a toggle, onPushActionComplete updates it only when
		// the action succeeded.
		mPushOpt.setSelected(PushHelper.doesUserWantPushes());
	}

	/**
	 * Joins names with ", " in list order; an empty list gives "".
	 */
	private String makeCountriesString(List<String> countryNames) {
		String result = "";
		for (String current : countryNames) {
			if (result.equals("")) {
				result = current;
			} else {
				result = result + ", " + current;
			}
		}
        return result;
    }

	@Override
	public void onClick(View view) {
		// One handler serves every row registered with this fragment; a click from any other id
		// matches no case and does nothing.
		switch (view.getId()) {
		case R.id.settings_tml_logo:
			// The logo row opens DetailsActivity with type 0 and a fixed web address.
			Intent intent = new Intent(getActivity(), DetailsActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("url", "http://www.appmaker.example");
			startActivity(intent);
			break;
		case R.id.settings_station_departure:
			Bundle departureExtras = new Bundle();
			// The tag's current list is passed as selectedStation so the picker opens with it
			// checked; the final argument is true for departure and false for arrival.
			if (mDepartureAirport.getTag() != null) {
				departureExtras.putStringArrayList("selectedStation", (ArrayList<String>) mDepartureAirport.getTag());
			}
			MultiStationDialogFragment.show(departureExtras, getFragmentManager(), this, REQ_DEP_STATION, true);
			break;
		case R.id.settings_station_arrival:
			Bundle arrivalExtras = new Bundle();
			if (mArrivalAirport.getTag() != null) {
				arrivalExtras.putStringArrayList("selectedStation", (ArrayList<String>) mArrivalAirport.getTag());
			}
			MultiStationDialogFragment.show(arrivalExtras, getFragmentManager(), this, REQ_ARR_STATION, false);
			break;
		case R.id.settings_curr_usd:
			mCurrUsd.setSelected(true);
			mCurrMxn.setSelected(false);
			// The currency is saved before the VClub check and refreshPage. When a VClub profile
			// exists a VclubLoginTask is built from the session's stored email and password, and
			// the cast requires the host to be a DetailsActivity.
			LocalityHelper.setPrefferredCurrency(Currency.USD);
			b_2.c.a().a("" , c_2.R.P(), null, getDefaultAnalyticsExtras());
			if (VClubHelper.doesProfileExist()) {
				new VclubLoginTask(getActivity(), ((DetailsActivity) getActivity()).getBookingService(), VClubSession.loggedEmail, VClubSession.loggedPassword, null);
			}
			refreshPage();
			break;

		case R.id.settings_curr_mxn:
			mCurrUsd.setSelected(false);
			mCurrMxn.setSelected(true);
			LocalityHelper.setPrefferredCurrency(Currency.MXN);
			b_2.c.a().a("" , c_2.R.P(), null, getDefaultAnalyticsExtras());
			if (VClubHelper.doesProfileExist()) {
				new VclubLoginTask(getActivity(), ((DetailsActivity) getActivity()).getBookingService(), VClubSession.loggedEmail, VClubSession.loggedPassword, null);
			}
			refreshPage();
			break;

		case R.id.settings_lang_en:
			// Acts only when the language really changes, so tapping the current one triggers no
			// analytics, refresh or reload; the activity's details are refreshed before the
			// background reload starts.
			if (LocalityHelper.getPreferredLanguage() != Language.EN) {
				mLangEn.setSelected(true);
				mLangEs.setSelected(false);
				LocalityHelper.setPreferredLanguage(Language.EN);
				b_2.c.a().a("" , c_2.R.Q(), null, getDefaultAnalyticsExtras());
				((DetailsActivity) getActivity()).refreshDetails();
				afterLanguageChanged();
			}
			break;

		case R.id.settings_lang_es:
			if (LocalityHelper.getPreferredLanguage() != Language.ES) {
				mLangEs.setSelected(true);
				mLangEn.setSelected(false);
				LocalityHelper.setPreferredLanguage(Language.ES);
				b_2.c.a().a("" , c_2.R.Q(), null, getDefaultAnalyticsExtras());
				((DetailsActivity) getActivity()).refreshDetails();
				afterLanguageChanged();
			}
			break;

		case R.id.settings_push_opt:
			// The stored flag is not changed here; PushHelper reports back through
			// onPushActionComplete, which flips it only on success.
			if (PushHelper.doesUserWantPushes()) {
				PushHelper.setPushWanted(getActivity(), false, this);
			} else {
				PushHelper.setPushWanted(getActivity(), true, this);
			}
			break;

		case R.id.settings_push_countries:

			ArrayList<String> selectedCountries = new ArrayList<String>();

			// Starts from an empty list when no tag is set, so the picker always gets a non-null
			// selection.
			if (mCountries.getTag() != null) {
				selectedCountries = (ArrayList<String>) mCountries.getTag();
			}

			MultiSimpleListPicker.show(getFragmentManager(), Helpers.getPrefCountryAlternatives(), getString(R.string.push_country_popup_select_countries), selectedCountries, this);

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The init calls set the fields that onClick, the picker callbacks and logFavoriteAirports
		// use, so they run before the view is returned and can receive clicks.
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		setPageTitle(getString(R.string.settings_settings));

		initLang(view);
		initCurr(view);
		initPrefAirports(view);
		initPush(view);
		initPrefCountries(view);

        ((TextView)view.findViewById(R.id.settings_phone_version)).setText(getDeviceName());
        ((TextView) view.findViewById(R.id.settings_app_version)).setText(getVersionName());

		view.findViewById(R.id.settings_email).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMail();
			}
		});

		view.findViewById(R.id.settings_tml_logo).setOnClickListener(this);

		// Device id and environment name are shown only in the TEST environment; otherwise their
		// containers keep the layout's visibility.
		if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST) {
			view.findViewById(R.id.settings_device_id_container).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.settings_device_id)).setText(Installation.id(getActivity()));
			view.findViewById(R.id.settings_environment_container).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.settings_environment)).setText(WelrarexApplication.ENV.name());
		}

		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public void onMultiSimpleListPicked(List<String> pickedCountries, List<String> pickedCountryNames, int requestCode) {
		// An empty pick clears the text and tag but leaves the stored countries unchanged, unlike
		// the airport callback, which saves an empty list. A non-empty pick is saved and, when
		// pushes are wanted, push registration is redone with the new preference.
		if (!pickedCountries.isEmpty()) {
			mCountries.setText(Helpers.makeCountriesString(pickedCountryNames));
			mCountries.setTag(pickedCountries);
			LocalityHelper.setPreferredCountries(pickedCountries);
			if (PushHelper.doesUserWantPushes()) {
				PushHelper.registerForPush(getActivity());
			}
		}
		else{
			mCountries.setText("");
			mCountries.setTag(pickedCountries);
		}
	}

	@Override
	public void onMultiStationSelected(List<String> pickedStations, int requestCode) {
		// The request code picks the field; any other code is ignored. An empty pick shows the
		// no-preferred-stations text and still saves the empty list, but push registration is
		// redone only for a non-empty pick while pushes are wanted.
		switch (requestCode) {
			case REQ_ARR_STATION:
				if (!pickedStations.isEmpty()) {
					mArrivalAirport.setText(makeStationString(pickedStations));
					mArrivalAirport.setTag(pickedStations);
					LocalityHelper.setPreferredArrAirport(pickedStations);
					if (PushHelper.doesUserWantPushes()) {
						PushHelper.registerForPush(getActivity());
					}
				} else {
					mArrivalAirport.setText(R.string.settings_no_preferred_stations);
					mArrivalAirport.setTag(pickedStations);
					LocalityHelper.setPreferredArrAirport(pickedStations);
				}
				logFavoriteAirports();
				break;

			case REQ_DEP_STATION:
				if (!pickedStations.isEmpty()) {
					mDepartureAirport.setText(makeStationString(pickedStations));
					mDepartureAirport.setTag(pickedStations);
					LocalityHelper.setPreferredDepAirport(pickedStations);
					if (PushHelper.doesUserWantPushes()) {
						PushHelper.registerForPush(getActivity());
					}
				} else {
					mDepartureAirport.setText(R.string.settings_no_preferred_stations);
					mDepartureAirport.setTag(pickedStations);
					LocalityHelper.setPreferredDepAirport(pickedStations);
				}
				logFavoriteAirports();
				break;
		}
	}

	@Override
	public void onPushActionComplete(boolean success) {
		if (success) {
			// the push setting was toggled, so store the inverse of the previous value
			boolean newValue = !PushHelper.doesUserWantPushes();
			SharedPreferences.Editor editPrefs = WelrarexApplication.getApplicationPreferences().edit();
			editPrefs.putBoolean("pushOpted", newValue);
			// commit writes synchronously, so the new value is stored before the row's selected
			// state is updated.
			editPrefs.commit();
			mPushOpt.setSelected(newValue);
		}
		else {
			// On failure the stored flag and the row state stay as they were, and an error dialog
			// is shown with this fragment as its dismiss listener.
			new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.error_register_push, this);
		}
	}


	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs on each view creation, which includes each rebuild done by refreshPage, so a page
		// view is logged again then.
		WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.SETTINGS, null);
	}

	public void refreshPage() {
		// Detaching and re-attaching the same instance tears down and recreates its view, so
		// onCreateView reads the new preferences again. commit only schedules the transaction, so
		// configChanged runs before the view is rebuilt.
		Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
		FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragTransaction.detach(currentFragment);
		fragTransaction.attach(currentFragment);
		fragTransaction.commit();
		((DetailsActivity) getActivity()).configChanged();
	}

	/**
	 * The message/rfc822 type asks for mail apps; the body starts with two blank lines for the
	 * user's text, then device name and app version. If no app can handle it, the error is only
	 * logged.
	 */
	public void sendMail() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("message/rfc822");

			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.settings_support_email_address) });
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_support_email_subject));
			intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + getDeviceName() + "\n" + getVersionName());
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("Support", "No activity found to send email");
		}
	}

	/**
	 * Builds each list as brace-wrapped, comma-separated quoted codes, e.g. tag [A, B] gives
	 * {"A","B"}, and a null or empty tag gives {}. The event is sent when at least one tag is set,
	 * which is the case after initPrefAirports.
	 */
	private void logFavoriteAirports() {
		if (mDepartureAirport.getTag() != null || mArrivalAirport.getTag() != null) {
			String favOriginAirport = "{";
			String favDestAirport = "{";
			if (mDepartureAirport.getTag() != null) {
				for (String s : (ArrayList<String>) mDepartureAirport.getTag()) {
					if (!favOriginAirport.equals("{")) {
						favOriginAirport += ",";
					}

					favOriginAirport += "\"" + s + "\"";
				}
			}
			if (mArrivalAirport.getTag() != null) {
				for (String s : (ArrayList<String>) mArrivalAirport.getTag()) {
					if (!favDestAirport.equals("{")) {
						favDestAirport += ",";
					}

					favDestAirport += "\"" + s + "\"";
				}
			}
			favOriginAirport = favOriginAirport + "}";
			favDestAirport = favDestAirport + "}";
			WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.SET_FAVORITE_AIRPORTS, null, new KeyValuePair(WelrarexAnalyticsAppsflyerMapping.FAVORITE_ORIGIN_AIRPORT, favOriginAirport), new KeyValuePair(WelrarexAnalyticsAppsflyerMapping.FAVORITE_DESTINATION_AIRPORT, favDestAirport));
		}
	}

	@Override
	public String getTMAAnalyticsPageName() {
		return f_2.M.J();
	}
	/**
	 * Loads the FAQ, destination and promotion data one after another on a background thread after
	 * a language change; the activity goes to ProgressTask, and the result is always null.
	 */
	public class ReloadDataTask extends ProgressTask<Void, Void, Void> {
		public ReloadDataTask(Activity activity) {
			super(activity);
		}

		@Override
		protected Void doInBackground(Void... params) {
			new FaqDAO().loadData();
			new DestinationDAO().loadData();
			new PromotionDAO().loadData();
			return null;
		}
	}

}
