/*
 * Runs the profile screen. It shows either an account login form or a logged-in account panel, a
 * list of passenger profiles loaded from the local Profiles content provider, and a list of stored
 * payment cards. Login works by email and password through VclubLoginTask, or through Facebook:
 * the Graph user feeds FacebookLoginTask, which either logs in with generated credentials or
 * offers account creation through FacebookInputDialog and FacebookCreateUserTask. After login or
 * logout, refreshPage resets the activity theme and replaces the parent ProfileFragment so the
 * whole screen is rebuilt. Detail screens open through the parent, which must be a
 * ProfileFragment, and several views read the static VClubSession.wrapper directly.
 */
package com.welrarex.android.fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.ralrimex.android.analytics.TMAAnalyticsProperties;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.async.booking.FacebookCreateUserTask;
import com.welrarex.android.async.booking.FacebookLoginTask;
import com.welrarex.android.async.booking.GetFormsOfPaymentTask;
import com.welrarex.android.async.booking.VclubLoginTask;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.helper.FacebookHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.database.TableProfilesHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.dialog.facebookdialog.FacebookInputDialog;
import com.welrarex.android.dialog.webdialog.WebViewDialogFragment;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.FacebookLoginModel;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.vclub.FormOfPayment;
import com.welrarex.android.models.vclub.VClubProfile;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ProfileListFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, VclubLoginTask.OnVclubLogInListener, GetFormsOfPaymentTask.OnFopListReceivedListener, FacebookLoginTask.OnFacebookLogInListener, FacebookCreateUserTask.OnFacebookCreateUserListener, FacebookHelper.OnGraphCompletedListener, FacebookInputDialog.OnCreateUserCompleteListener {

	public static final String TAG = "ProfileListFragment";

	/**
	 * Matched in both onCreateLoader and onLoadFinished, so the two must stay in step.
	 */
	private static final int LOADER_ID_PROFILES = 2003;
	private static final String[] PROJECTION_CONTACT = new String[] { "_id", "firstname", "lastname" };
	private static final String[] PROJECTION_PROFILE = new String[] { "_id", "firstname", "lastname", "type" };

	private LinearLayout mProfilesContainer;
	private LinearLayout mCardsContainer;
	private LinearLayout mCardsHeader;

	private EditText mEmailInput;
	private EditText mPasswordInput;
	/**
	 * Created in onCreate, before onCreateView registers the Facebook callback with it;
	 * onActivityResult forwards login results here.
	 */
	private CallbackManager mCallbackManager;
	private LoginButton mFacebookLogin;

	private LayoutInflater mInflater;
	/**
	 * Kept from onGraphCompleted so that, once a new account is created, onFacebookUserCreated can
	 * rerun the Facebook login with the same Graph data.
	 */
	private JSONObject mFacebookJSONObject;
	/**
	 * Set to this in onCreate; anonymous callbacks use it because inside them this refers to the
	 * callback object.
	 */
	private ProfileListFragment mFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("ACTION", "On Create view");
		final View view = inflater.inflate(R.layout.profile_main, container, false);
		// Setting the inflater
		mInflater = inflater;
		mProfilesContainer = (LinearLayout) view.findViewById(R.id.profile_profiles_container);
		mCardsContainer = (LinearLayout) view.findViewById(R.id.profile_card_container);
		mCardsHeader = (LinearLayout) view.findViewById(R.id.profile_card_header);

		// Checks if the view has to display the log in or the logged in form
		// Checks if vclub and profile is missing
		if (isVClubLoggedIn() || VClubHelper.doesProfileExist()) {
			// addLoggedInView reads VClubSession.wrapper.user fields without null checks, so this
			// branch needs the session populated whenever either check above is true.
			addLoggedInView(inflater, (ViewGroup) view.findViewById(R.id.content_container));

		} else {
			addLogInView(inflater, (ViewGroup) view.findViewById(R.id.content_container));

			// Setting up the facebook login
			mFacebookLogin = (LoginButton) view.findViewById(R.id.fb_login);
			// Only the email permission is requested, login is forced through the web flow, and
			// setFragment routes the result to this fragment's onActivityResult.
			mFacebookLogin.setReadPermissions("email");
			mFacebookLogin.setLoginBehavior(LoginBehavior.WEB_ONLY);
			mFacebookLogin.setFragment(this);
			// Callback registration
			mFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.e("ACTION", "Facebook success login");
					// Starts a Graph request for the user; its result arrives in onGraphCompleted
					// on this fragment.
					FacebookHelper.fetchFacebookUser(AccessToken.getCurrentAccessToken(), mFragment);
				}

				@Override
				public void onCancel() {
					// Cancel and error only log, so the login form stays as it is.
					Log.e("ACTION", "Facebook login cancel");
				}

				@Override
				public void onError(FacebookException exception) {
					Log.e("ACTION", "Facebook login error");
				}
			});
		}

		// Both buttons live in profile_main, so they are wired in both the logged-in and
		// logged-out branches.
		view.findViewById(R.id.btn_add_profile).setOnClickListener(this);
		view.findViewById(R.id.btn_add_card).setOnClickListener(this);

		return view;
	}

	/**
	 * Runs only when an account profile exists; the task reports back asynchronously to
	 * OnFopListReceived. The host activity must be a MainActivity.
	 */
	public void fetchFop() {
		// Checks if the user has a profile
		if (VClubHelper.getProfile() != null) {
			new GetFormsOfPaymentTask((MainActivity) getActivity(), this).execute();
		}
	}

	/**
	 * Maps a card code to its localized label; any other code, such as "JC", yields an empty
	 * label. The code must be non-null, because equals is called on it.
	 */
	public String getCardText(String paymentMethodCode) {
		if (paymentMethodCode.equals("V")) {
			return getString(R.string.payment_card_invex);
		} else if (paymentMethodCode.equals("VI")) {
			return getString(R.string.payment_card_visa);
		} else if (paymentMethodCode.equals("MC")) {
			return getString(R.string.payment_card_mastercard_credit);
		} else if (paymentMethodCode.equals("AX")) {
			return getString(R.string.payment_card_american_express);
		} else if (paymentMethodCode.equals("DI")) {
			return getString(R.string.payment_card_dinners_club);
		} else if (paymentMethodCode.equals("DS")) {
			return getString(R.string.payment_card_discover);
		}

		return "";
	}

	/**
	 * Called by GetFormsOfPaymentTask, possibly after the fragment has left its activity; the
	 * early return avoids getString and view work without a host.
	 */
	@Override
	public void OnFopListReceived(List<FormOfPayment> cards) {
		// If it is not attached to an activity, just return
		if (getActivity() == null) {
			return;
		}
		// Wipe the card list fetching new cards from endpoint
		mCardsContainer.removeAllViews();

		// Loop the list of paymentCards
		if (cards != null && cards.size() > 0) {
			mCardsContainer.setVisibility(View.VISIBLE);
			for (final FormOfPayment c : cards) {
				// Inflated against the container for layout params but not attached, because
				// addView below attaches it.
				LinearLayout listItem = (LinearLayout) mInflater.inflate(R.layout.profile_card_list_item, mCardsContainer, false);
				((TextView) listItem.findViewById(R.id.profile_list_card_holder)).setText(c.accountName);
				((TextView) listItem.findViewById(R.id.profile_list_card_type)).setText(getCardText(c.paymentMethodCode));
				// Each row captures its own FormOfPayment, so a tap opens that card.
				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCardDetailFragment(c);
					}
				});
				mCardsContainer.addView(listItem);
			}
		} else {
			mCardsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Inserts the email and password form at index 0, above the rest of the content, and hides the
	 * cards header because cards are shown only in the logged-in panel.
	 */
	public void addLogInView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.vclub_modal_login, container, false);
		mEmailInput = (EditText) view.findViewById(R.id.email_input);
		mPasswordInput = (EditText) view.findViewById(R.id.password_input);
		view.findViewById(R.id.btn_login).setOnClickListener(this);

		// A config flag can hide forgot-password; otherwise onClick routes it to forgotPassword.
		if (ArbitraryValuesDAO.isForgotPasswordDisabled()) {
			view.findViewById(R.id.btn_forgot_password).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.btn_forgot_password).setOnClickListener(this);
		}

		container.addView(view, 0);
		mCardsHeader.setVisibility(View.GONE);

		// Clears any Facebook session each time the login form is built, so the Facebook button
		// starts logged out.
		if (LoginManager.getInstance() != null) {
			LoginManager.getInstance().logOut();
		}
	}

	/**
	 * Builds the account panel from VClubSession.wrapper.user. It is also used when only a stored
	 * profile exists without a live login; in that case the logout button gets the purple
	 * selector.
	 */
	public void addLoggedInView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.vclub_modal_logged_in, container, false);
		view.findViewById(R.id.vclub_logout).setOnClickListener(this);
		((TextView) view.findViewById(R.id.vclub_title)).setText(VClubHelper.getAccountTypeName());
		((TextView) view.findViewById(R.id.vclub_name)).setText(VClubSession.wrapper.user.firstName + " " + VClubSession.wrapper.user.lastName);
		((TextView) view.findViewById(R.id.vclub_wallet)).setText(Helpers.getFullPriceStringNoSymbol(VClubSession.wrapper.user.amount, VClubSession.wrapper.user.currency));

		/** Changes the color of the Logout button in case the user is not logged to a vclub account. */
		if (!VClubHelper.isVClubLoggedIn()) {
			view.findViewById(R.id.vclub_logout).setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.btn_purple_selector));
		}

		// Expiration is parsed as yyyy-MM-dd and shown in the device locale's medium date style. A
		// parse failure or null value leaves the layout's default text and only prints the stack
		// trace.
		try {
			((TextView) view.findViewById(R.id.vclub_expiry_date)).setText(getString(R.string.profile_list_expiration_date, DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd").parse(VClubSession.wrapper.user.expirationDate))));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Show the FoP
		mCardsHeader.setVisibility(View.VISIBLE);
		// Shows the session's cached cards right away; the fetchFop call in onResume later
		// replaces them with the list from the endpoint.
		if (VClubSession.wrapper.user.fop != null && VClubSession.wrapper.user.fop.size() > 0) {
			mCardsContainer.setVisibility(View.VISIBLE);
			// Wipe the card list fetching new cards from endpoint
			mCardsContainer.removeAllViews();

			// Loop the list of paymentCards
			for (final FormOfPayment c : VClubSession.wrapper.user.fop) {
				LinearLayout listItem = (LinearLayout) inflater.inflate(R.layout.profile_card_list_item, mCardsContainer, false);
				((TextView) listItem.findViewById(R.id.profile_list_card_holder)).setText(c.accountName);
				((TextView) listItem.findViewById(R.id.profile_list_card_type)).setText(getCardText(c.paymentMethodCode));
				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCardDetailFragment(c);
					}
				});
				mCardsContainer.addView(listItem);
			}
		} else {
			mCardsContainer.setVisibility(View.GONE);
		}

		// Added at index 0, like the login form, so the panel sits at the top of the container.
		container.addView(view, 0);
	}

	@Override
	public void onStart() {
		Log.e("ACTION", "On Start");
		super.onStart();
		// restartLoader, not initLoader, so the Profiles query runs again on every start and picks
		// up rows added or edited in detail screens.
		getLoaderManager().restartLoader(LOADER_ID_PROFILES, null, this);
	}

	@Override
	public void onResume() {
		Log.e("ACTION", "On Resume");
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
		// fetch or refresh if card exists or not
		super.onResume();
		fetchFop();
	}

	/**
	 * Rebuilds the profile rows. The account holder comes first with id -2 as a sentinel, then one
	 * row per local database row.
	 */
	private void showProfilesFromCursor(Cursor cursor) {
		mProfilesContainer.removeAllViews();

		// If there is vclub profile, show it at the top of the list
		VClubProfile vClub = null;
		if (isVClubLoggedIn()) {
			// Reads the first entry of the session's profiles, so that list must be non-empty. AVC
			// gets the club icon when logged in; ADT gets no special icon.
			vClub = VClubSession.wrapper.user.profiles.get(0);
			addProfileListItem(-2L, vClub.firstName, vClub.lastName, WelrarexPaxTypes.AVC.name());
		} else if (VClubHelper.doesProfileExist()) {
			vClub = VClubSession.wrapper.user.profiles.get(0);
			addProfileListItem(-2L, vClub.firstName, vClub.lastName, WelrarexPaxTypes.ADT.name());
		}

		// Get a cursor to iterate the existing profiles which is not a vClub profile.
		if (cursor == null) {
			mProfilesContainer.setVisibility(View.GONE);
		} else if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			mProfilesContainer.setVisibility(View.GONE);
		} else {
			do {
				mProfilesContainer.setVisibility(View.VISIBLE);
				// Columns are looked up by name because the loader uses a null projection, which
				// returns every column.
				long profileId = cursor.getLong(cursor.getColumnIndex("_id"));
				String firstName = cursor.getString(cursor.getColumnIndex("firstname"));
				String lastName = cursor.getString(cursor.getColumnIndex("lastname"));
				String paxType = cursor.getString(cursor.getColumnIndex("type"));
				addProfileListItem(profileId, firstName, lastName, paxType);
			} while (cursor.moveToNext());
		}
		if (vClub != null) {
			mProfilesContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Icons: INF gives infant, CHD gives child, AVC gives the club icon; any other type keeps the
	 * layout's default image. paxType must be non-null.
	 */
	private void addProfileListItem(final Long profileId, String firstName, String lastName, String paxType) {
		TextView itemTextView;
		ImageView itemImageView;

		View listItem = mInflater.inflate(R.layout.profile_list_item, null);
		itemTextView = (TextView) listItem.findViewById(R.id.profile_item_title);
		itemTextView.setText(getDisplayName(firstName, lastName));
		itemImageView = (ImageView) listItem.findViewById(R.id.profile_pax_type_image);

		if (paxType.equals("INF")) {
			itemImageView.setImageResource(R.drawable.ic_common_infant);
		} else if (paxType.equals(WelrarexPaxTypes.CHD.name())) {
			itemImageView.setImageResource(R.drawable.ic_common_child);
		} else if (paxType.equals(WelrarexPaxTypes.AVC.name())) {
			itemImageView.setImageResource(R.drawable.ic_common_passenger_vclub);
		}
		// Only the -2 sentinel marks the account profile; every database id opens as a local
		// profile.
		final boolean localProfile = profileId != -2L;
		// The id is stored as the view tag and read back on click rather than captured.
		listItem.setTag(profileId);
		listItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					long id = (Long) v.getTag();
					openProfileDetailFragment(id, localProfile);
				}
			}
		});
		mProfilesContainer.addView(listItem);
	}

	/**
	 * Both names blank gives the unnamed placeholder; otherwise they are joined with a space, so
	 * "first" and "" give "first " with a trailing space. Null names are not handled.
	 */
	private String getDisplayName(String firstName, String lastName) {
		String displayName;
		if ((firstName.trim().length() == 0) && (lastName.trim().length() == 0)) {
			displayName = getString(R.string.profile_list_unnamed_profile);
		} else {
			displayName = firstName + " " + lastName;
		}
		return displayName;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case LOADER_ID_PROFILES:
			// Queries every row and column of the Profiles table with no selection or sort order;
			// any other loader id returns null.
			return new CursorLoader(getActivity(), Tables.Profiles.CONTENT_URI, null, null, null, null);
		default:
			return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
		case LOADER_ID_PROFILES:
			showProfilesFromCursor(data);
			break;
		}
	}

	/**
	 * Nothing to release: rows copy strings out of the cursor and keep no reference to it.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Inserts a row with null values and opens it for editing. The new id is parsed from the last
	 * path segment of the returned URI, so ".../17" gives 17.
	 */
	private void createNewProfile() {
		// Insert an empty profile and open it for editing
		TableProfilesHelper profileDbHelper = new TableProfilesHelper();
		Uri uri = profileDbHelper.insertProfile(getActivity(), null);
		long profileId = Long.parseLong(uri.getLastPathSegment());
		openProfileDetailFragment(profileId);
	}

	private void createNewCard() {
		// Passes no card, unlike row taps, which pass the tapped FormOfPayment.
		openCardDetailFragment(null);
	}

	/**
	 * Both overloads cast the parent to ProfileFragment; the one-argument form always opens the
	 * profile as local.
	 */
	private void openProfileDetailFragment(long profileId) {
		((ProfileFragment) getParentFragment()).showDetailFragment(profileId, true);
	}

	private void openProfileDetailFragment(long profileId, boolean isLocal) {
		((ProfileFragment) getParentFragment()).showDetailFragment(profileId, isLocal);
	}

	private void openCardDetailFragment(FormOfPayment card) {
		((ProfileFragment) getParentFragment()).showCardDetailFragment(card);
	}

	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.profile_list_profiles);
	}

	/**
	 * Analytics are logged before the action for add profile, add card and forgot password; login
	 * logs its own event inside loginToVClub, and only after validation passes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_profile:
			TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "", TMAAnalyticsAction.TMA_ACTION_PROFILE_ADD_PASSENGER, null, mFragment.getDefaultAnalyticsExtras());
			createNewProfile();
			break;
		case R.id.btn_add_card:
			TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "", TMAAnalyticsAction.TMA_ACTION_PROFILE_ADD_CARD, null, mFragment.getDefaultAnalyticsExtras());
			createNewCard();
			break;
		case R.id.btn_login:
			loginToVClub();
			break;
		case R.id.vclub_logout:
			logoutVClub();
			break;
		case R.id.btn_forgot_password:
			TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "", TMAAnalyticsAction.TMA_ACTION_PROFILE_LOGIN, null, mFragment.getDefaultAnalyticsExtras());
			forgotPassword();
			break;
		}
	}

	public boolean isVClubLoggedIn() {
		return VClubHelper.isVClubLoggedIn();
	}

	/**
	 * Sends nothing unless both fields are non-empty; on success the task calls back
	 * onLogInComplete.
	 */
	public void loginToVClub() {
		// Validate fields
		if (validate()) {
			String email = mEmailInput.getText().toString();
			String password = mPasswordInput.getText().toString();

			TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "", TMAAnalyticsAction.TMA_ACTION_PROFILE_LOGIN, null, mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_EMAIL, email), new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SIGNIN_METHOD, "username")));
			new VclubLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), email, password, this).execute();
		}
	}

	public void forgotPassword() {
		WebViewDialogFragment.show(getFragmentManager(), getString(R.string.forgot_password_title), LocalizedValuesDAO.getForgotPasswordURL());
	}

	/**
	 * Skips validation and analytics; the Facebook flow uses it with the account email and
	 * generated password.
	 */
	public void loginToVClubWithCredentials(String email, String password) {
		new VclubLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), email, password, this).execute();
	}

	/**
	 * Resets the booking only for a live account login, stores credentials when a profile exists,
	 * then rebuilds the screen before updating analytics identity.
	 */
	@Override
	public void onLogInComplete() {
		// Reset the booking session for a vclub user
		if (VClubHelper.isVClubLoggedIn()) {
			((MainActivity) getActivity()).resetBooking();
		}

		// Save the log in information
		if (VClubHelper.doesProfileExist()) {
			saveLogInInfo();
		}

		refreshPage();

		String loggedEmail = VClubSession.loggedEmail;
		// Zenvoto
		com.zenvoto.a.a(loggedEmail);
		// TMA
		TMAAnalytics.Companion.getInstance().setUserEmail(loggedEmail);
		// An empty string stands in when there is no customer number.
		TMAAnalytics.Companion.getInstance().setUserId(VClubHelper.getCustomerNumber() != null ? VClubHelper.getCustomerNumber() : "");

		TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), null, TMAAnalyticsAction.TMA_ACTION_LOGIN, null, getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_EMAIL, loggedEmail), new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, VClubHelper.getCustomerNumber())));
	}

	/**
	 * Picks the club theme for a live login and the app theme otherwise, fetching cards whenever a
	 * profile exists. It then replaces R.id.container with a new ProfileFragment, which removes
	 * this fragment's parent. commitAllowingStateLoss lets this run from async callbacks after
	 * state has been saved.
	 */
	public void refreshPage() {
		// If the user has a valid session of Vclub change to vclub theme and fetch FoP
		if (isVClubLoggedIn()) {
			getActivity().setTheme(R.style.VClubAppTheme);
			fetchFop();
		} else if (VClubHelper.doesProfileExist()) {
			getActivity().setTheme(R.style.AppTheme);
			fetchFop();
		} else {
			getActivity().setTheme(R.style.AppTheme);
			mCardsContainer.removeAllViews();
		}
		// Replace the fragment once completed the login and proceed to create the cardview
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.container, new ProfileFragment()).commitAllowingStateLoss();
	}

	public void logoutVClub() {
		LoginManager.getInstance().logOut();
		// The session is cleared before refreshPage so its checks see the logged-out state.
		VClubHelper.clearSession();
		((MainActivity) getActivity()).resetBooking();
		refreshPage();
		clearLoginInfo();
		// Resets the stored login-prompt counter to 0.
		WelrarexApplication.getApplicationPreferences().edit().putInt("maxLoginPrompt", 0).apply();
		WelrarexAnalytics.getInstance().setUserId("");
		WelrarexAnalytics.getInstance().setUserEmail("");
	}

	/**
	 * Checks only that both fields are non-empty, not the email format; on failure it shows an
	 * alert and returns false.
	 */
	public boolean validate() {
		if (!TextUtils.isEmpty(mEmailInput.getText().toString()) && !TextUtils.isEmpty(mPasswordInput.getText().toString())) {
			return true;
		} else {
			(new WelrarexAlertDialog(getActivity(), R.string.login_error_title, R.string.login_error_invalid_email_or_password, null)).show();
			return false;
		}
	}

	/**
	 * Stores the email and the Base64 form of the password. commit writes synchronously. If
	 * encoding failed, null is stored for the password.
	 */
	public void saveLogInInfo() {
		SharedPreferences.Editor editor = WelrarexApplication.getApplicationPreferences().edit();
		editor.putString("vclubemail", VClubSession.loggedEmail);
		editor.putString("vclubpassword", encodeString(VClubSession.loggedPassword));
		editor.commit();
	}

	public void clearLoginInfo() {
		SharedPreferences.Editor editor = WelrarexApplication.getApplicationPreferences().edit();
		editor.remove("vclubemail");
		editor.remove("vclubpassword");
		editor.commit();
	}

	/**
	 * Base64.DEFAULT adds a line terminator, so "abc" becomes "YWJj\n". A null input throws inside
	 * the try, is caught, and yields null.
	 */
	public String encodeString(String str) {
		String encodedString = null;
		try {
			final byte[] s = str.getBytes("UTF-8");
			encodedString = Base64.encodeToString(s, Base64.DEFAULT);
		} catch (Exception e) {
			Log.e("Encoding", "Could not encode password");
		}
		return encodedString;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.e("ACTION", "On ActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ACTION", "On Create");
		// Must exist before onCreateView, which registers the Facebook callback with it.
		mCallbackManager = CallbackManager.Factory.create();
		mFragment = this;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward, the Facebook LoginButton callback would never fire.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts the Facebook login with no password; the result arrives in
	 * onFacebookLoginTaskComplete.
	 */
	@Override
	public void onGraphCompleted(JSONObject object) {
		mFacebookJSONObject = object;
		new FacebookLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), mFragment, object, null).execute();
	}

	@Override
	public void onFacebookLoginTaskComplete(FacebookLoginModel fbModel) {
		TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), "", TMAAnalyticsAction.TMA_ACTION_PROFILE_LOGIN_FACEBOOK, null, mFragment.getDefaultAnalyticsExtras(new KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SIGNIN_METHOD, "facebook")));
		// A linked account logs in through the normal account login using the model's email and
		// generated password. Otherwise a dialog offers creation, and cancelling it logs out of
		// Facebook.
		if (fbModel.hasFbAgent) {
			loginToVClubWithCredentials(fbModel.email, fbModel.rndGeneratedPw);
		} else {
			// No vclub agent exists for this facebook account; offer to create one
			// The facebook create user process will require to open a new dialog in order to collect information to create a valid vclub user
			WelrarexDualButtonDialog dualDialog = new WelrarexDualButtonDialog(mFragment.getActivity(), getString(R.string.login_error_title), getString(R.string.login_error_facebook_agent_does_not_exist), getString(R.string.login_error_create_agent), getString(R.string.login_error_dismiss), null);
			dualDialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
				@Override
				public void onOkClicked() {
					showFacebookInputDialog(fbModel);
				}

				@Override
				public void onCancelClicked() {
					LoginManager.getInstance().logOut();
				}
			});
			dualDialog.show();
		}
	}

	/**
	 * The dialog reports back through onCreateFacebookUserComplete or
	 * onCreateFacebookUserCanceled.
	 */
	public void showFacebookInputDialog(FacebookLoginModel fbModel) {
		FacebookInputDialog dialog = new FacebookInputDialog();
		dialog.show(getFragmentManager(), getString(R.string.login_error_create_agent), fbModel, this);
	}

	@Override
	public void onCreateFacebookUserComplete(FacebookLoginModel model) {
		new FacebookCreateUserTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), mFragment, model).execute();
	}

	@Override
	public void onCreateFacebookUserCanceled() {
		LoginManager.getInstance().logOut();
	}

	/**
	 * 1 reruns the Facebook login with the stored Graph object and FacebookHelper's initial
	 * password; -3, -2 and -1 show their own alerts; any other value does nothing.
	 */
	@Override
	public void onFacebookUserCreated(Integer result) {
		if (result == 1) {
			new FacebookLoginTask(getActivity(), ((MainActivity) getActivity()).getBookingService(), mFragment, mFacebookJSONObject, FacebookHelper.getInitCreatedPW()).execute();
		} else if (result == -3) {
			new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_agent_exist_name), null).show();
		} else if (result == -2) {
			new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_agent_exist), null).show();
		} else if (result == -1) {
			new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_profile_creation_general_error), null).show();
		}
	}

	@Override
	public String getTMAAnalyticsPageName() {
		return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Logs the page view once the view exists.
		WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.PROFILE_LIST, null);
	}
}
