/*
 * Handles subscriber sign-in and the related account flows: checking whether an email is taken,
 * logging in and out, recovering or resetting a PIN, and reading the stored secret question. Every
 * flow builds the same lookup key from the lowercased email plus, depending on the subscriber
 * type, the account and app ids. Login tries the server when the network and the proxy URL answer,
 * and otherwise checks PIN hashes against a locally stored profile. The flags and counters are
 * static and so shared by all instances. The thread-based overloads each create a new instance but
 * still share the busy guards and the failed-attempt throttle.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceInformation;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.Fibonacci;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAO;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.delegate.LoginServiceImplDelegate;
import com.nordenia.safetypay.leaplibrary.impl.entities.Extension;
import com.nordenia.safetypay.leaplibrary.impl.entities.HashedPassword;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.TestConnection;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.Date;
import java.util.Locale;

public class LoginServiceImpl extends ServiceBase {
	/**
	 * Static busy guards: while one is set, a second call to the same flow fails at once with its
	 * own error code. Each is cleared in a finally block, and login also clears its flag by hand
	 * when throttled.
	 */
	private static boolean loginFlag;
	/**
	 * Failed logins since the last success. Any exception thrown out of login counts as one,
	 * including input validation failures.
	 */
	private static int loginAttempsNumber = 0;
	/**
	 * Failures allowed before throttling starts. setMaxAttemps changes it for all instances.
	 */
	private static int MAX_ATTEMPS = 5;
	/**
	 * Time of the latest failure, which the throttle wait is measured from.
	 */
	private static Date lastFailedAttemp;
	private static boolean recoverPasswordFlag;
	private static boolean resetPasswordFlag;
	private static boolean isEmailInUseFlag;
	/**
	 * Subscriber types: 0 and 3 key on the email only, 1 and 4 add the account id, and 2 and 5 add
	 * the account and app ids. Types 3 to 5 are anonymous, which login uses to skip the email
	 * format check.
	 */
	public final static int SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED = 0;
	public final static int SUBSCRIBER_TYPE_ACCOUNT_NAMED = 1;
	public final static int SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED = 2;
	public final static int SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS = 3;
	public final static int SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS = 4;
	public final static int SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS = 5;

	public LoginServiceImpl() {
		super(LocalizedStringBase.getInstance());
	}

	/**
	 * Below the limit, login is allowed. At or above it, login must wait until the time since the
	 * last failure exceeds a backoff computed from the current count, and each new failure
	 * restarts that wait.
	 */
	private boolean canLogin() {
		if (loginAttempsNumber < MAX_ATTEMPS)
			return true;
		return timeElapsed() > timeToWaitInMills();
	}

	/**
	 * Keeps each 'X' and turns every other character into a space, so the result has the pin's
	 * length and marks the hidden positions. For example, "XXX123" gives "XXX   ", which is the
	 * key used to find the matching stored hash.
	 */
	private String extractMask(String pin) {
		int size = pin.length();
		String mask = "";
		for (int i = 0; i < size; i++) {
			char ch = pin.charAt(i);
			if (ch == 'X') {
				mask += ch;
			}
			else {
				mask += " ";
			}
		}
		return mask;
	}

	/**
	 * Called from login's catch blocks. Stamping the time here is what timeElapsed measures from.
	 */
	private void incrementLoginAttemps() {
		loginAttempsNumber++;
		lastFailedAttemp = new Date();
	}

	private void resetLoginAttemps() {
		loginAttempsNumber = 0;
	}

	/**
	 * Static, so the new limit applies to every instance and to failures already counted. Lowering
	 * it can throttle the next login at once.
	 */
	public static void setMaxAttemps(int maxAttempsParameter) {
		MAX_ATTEMPS = maxAttempsParameter;
	}

	/**
	 * Reached only through canLogin once the count is at the limit. With the default limit of 5,
	 * that means incrementLoginAttemps has run and set lastFailedAttemp.
	 */
	private long timeElapsed() {
		return (new Date()).getTime() - lastFailedAttemp.getTime();
	}

	/**
	 * The backoff grows with the failure count: at 5 failures it is Fibonacci.fib(1) times 10
	 * seconds, at 6 it is Fibonacci.fib(2) times 10 seconds, and so on.
	 */
	private long timeToWaitInMills() {
		return Fibonacci.fib(loginAttempsNumber - 4) * 10000L;
	}

	/**
	 * Returns the server's answer for the built key. Checks run in the order empty, format,
	 * network, so an empty email reports 308 even when offline. Any failure is logged and rethrown
	 * as a LeapException, and the busy flag is cleared on every exit.
	 */
	public boolean isEmailInUse(String email, String accountId, String appId, int subscriberAccountType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "isEmailInUse()");
		try {
			if (isEmailInUseFlag) {
				throw processException(336);
			}
			isEmailInUseFlag = true;
			if (email == null || email.length() == 0) {
				throw processException(308);
			}

			if (!Validator.isValidMail(email)) {
				throw processException(307);
			}

			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			// Key example: email "E" with account "A" and app "P" gives "e#A" for types 1 and 4,
			// "e#A#P" for types 2 and 5, and just "e" for types 0 and 3.
			String searchKey = email.toLowerCase(Locale.getDefault());

			if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
				searchKey += "#" + accountId;
			}

			if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
				searchKey += "#" + accountId + "#" + appId;
			}

			return CommunicationHubSync.getInstance().getLCRegistrationnService().isEmailValid(searchKey);
		}
		catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		}
		catch (Exception e) {
			// Non-Leap exceptions become code 0 with the cause attached. The second
			// processException pass shows the cause's message only when the domain is LeapCentral,
			// and otherwise the localized text for code 0.
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
		finally {
			isEmailInUseFlag = false;
		}
	}

	/**
	 * Validates the input, then signs in online or offline. On success it sets the active profile,
	 * current account and session preferences, and fires a Login event. Any exception increments
	 * the failed-attempt count and is rethrown as a LeapException.
	 */
	public void login(String email, String accountId, String appId, String pin, boolean rememberPin, int subscriberAccountType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "login()");
		if (loginFlag) {
			throw processException(344);
		}
		loginFlag = true;
		// The throttle check sits outside the try, so it must clear the busy flag itself. A
		// throttled call is not counted as a failed attempt.
		if (!canLogin()) {
			loginFlag = false;
			throw processException(363);
		}

		try {
			boolean anonymous = subscriberAccountType == SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS
					|| subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS;
			ProfileServiceImpl profileServiceImpl = new ProfileServiceImpl();
			// The logged state is set to false before any check and set to true only after the PIN
			// is accepted.
			profileServiceImpl.setLogged(false);
			if (email == null || email.length() == 0) {
				throw processException(308);
			}
			// Anonymous types skip the email format check. The email must still be non-empty
			// because it forms the lookup key.
			if (!anonymous) {
				if (!Validator.isValidMail(email)) {
					throw processException(307);
				}
			}
			Profile profile = null;
			if (accountId == null || accountId.length() == 0) {
				throw processException(313);
			}
			if (!Validator.isValidAccountCode(accountId)) {
				throw processException(311);
			}
			if (pin == null || pin.length() == 0) {
				throw processException(304);
			}
			if (!Validator.validationPinWithMask(pin)) {
				throw processException(303);
			}

			String searchKey = email.toLowerCase(Locale.getDefault());

			if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
				searchKey += "#" + accountId;
			}

			if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
				searchKey += "#" + accountId + "#" + appId;
			}

			CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();
			String urlServer = communicationHubSync.getProxy().makeConnectionUrl();
			// Login goes online only if the device has a network and the proxy URL passes
			// TestConnection. Otherwise it takes the offline path, so a server that does not
			// answer leads to local PIN checking rather than an immediate failure.
			if (DeviceConnection.networkReachable() && TestConnection.test(urlServer)) {
				// Server sign-in. If it throws, the catch counts a failure and none of the session
				// steps below run.
				profile = profileServiceImpl.subscriberLogin(searchKey, pin, accountId);
				resetLoginAttemps();
				profileServiceImpl.setActiveProfile(profile);
				AccountHandlingServiceImpl accountHandlingServiceImp = new AccountHandlingServiceImpl();
				accountHandlingServiceImp.setCurrentAccountInternal(accountId);
				Context context = MobileLibraryFactory.getInstance().getContext();
				// The online path stores both currentSubscriber and currentAccount in the Session
				// preferences. commit writes them synchronously.
				SharedPreferences pref = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
				SharedPreferences.Editor editPref = pref.edit();
				editPref.putString("currentSubscriber", profile.subscriberId);
				editPref.putString("currentAccount", accountId);
				editPref.commit();
				profileServiceImpl.setLogged(true);
				if (profile.rememberPin != rememberPin) {
					profile.rememberPin = rememberPin;
					// Persists a changed rememberPin through the profile service. The offline path
					// saves it through the DAO instead.
					profileServiceImpl.updateProfile(profile);
				}
				loginAttempsNumber = 0;
				MobileLibraryFactory.getInstance().executeEvent("Login", null);
			}
			else {
				// Offline path: the profile must already be stored locally under the same key, or
				// the login fails with 317.
				ProfileDAO profileDAO = new ProfileDAOImp();
				profile = profileDAO.findByEmail(searchKey);
				if (profile == null) {
					throw processException(317);
				}
				Context context = MobileLibraryFactory.getInstance().getContext();
				// The device id is passed into every hash check below, together with the mask and
				// the pin.
				String deviceId = DeviceInformation.getDeviceId(context);

				// A pin containing 'X' is checked only against the hash stored for its own mask.
				if (pin.indexOf('X') >= 0) {
					String mask = extractMask(pin);
					HashedPassword hp1 = profile.findHashedPassword(mask);
					if (!profileServiceImpl.hashPassword(mask, pin, deviceId).equals(hp1.hash)) {
						throw processException(316);
					}
				}
				else {
					// Without a mask the pin has to match both stored hashes
					HashedPassword hp1 = profile.findHashedPassword("   XXX");
					if (!profileServiceImpl.hashPassword("   XXX", pin, deviceId).equals(hp1.hash)) {
						throw processException(316);
					}
					hp1 = profile.findHashedPassword("XXX   ");
					if (!profileServiceImpl.hashPassword("XXX   ", pin, deviceId).equals(hp1.hash)) {
						throw processException(316);
					}
				}
				profileServiceImpl.setLogged(true);
				resetLoginAttemps();

				// The offline path sets the proxy subscriber id directly and stores only
				// currentSubscriber in the preferences, unlike the online path.
				communicationHubSync.getProxy().setSubscriberId(profile.subscriberId);
				profileServiceImpl.setActiveProfile(profile);
				SharedPreferences pref = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
				SharedPreferences.Editor editPref = pref.edit();
				editPref.putString("currentSubscriber", profile.subscriberId);
				editPref.commit();
				AccountHandlingServiceImpl accountHandlingServiceImp = new AccountHandlingServiceImpl();
				accountHandlingServiceImp.setCurrentAccountInternal(accountId);
				if (profile.rememberPin != rememberPin) {
					profile.rememberPin = rememberPin;
					profileDAO.save(profile);
				}
				MobileLibraryFactory.getInstance().executeEvent("Login", null);
				// Listeners get Login followed by OfflineLogon, while an online sign-in fires only
				// Login, so they can tell the two apart.
				MobileLibraryFactory.getInstance().executeEvent("OfflineLogon", null);
			}
		}
		catch (LeapException e) {
			// Every LeapException counts as a failure. Code 329 is reported as 317, built in this
			// service's domain.
			incrementLoginAttemps();
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e.code == 329 ? processException(317) : e);
		}
		catch (Exception e) {
			incrementLoginAttemps();
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
		finally {
			// Cleared on every exit from the try, whether the login succeeds or fails.
			loginFlag = false;
		}
	}

	/**
	 * Local-only PIN check with the same key and hash rules as login's offline path, but it
	 * returns a boolean. It returns false when there is no profile, when a hash does not match, or
	 * on any exception. It neither counts attempts nor changes the session.
	 */
	public boolean loginLocal(String email, String pin, String accountId, String appId, int subscriberAccountType) {
		String searchKey = email.toLowerCase(Locale.getDefault());
		if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
			searchKey += "#" + accountId;
		}
		if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
			searchKey += "#" + accountId + "#" + appId;
		}

		ProfileDAO profileDAO = new ProfileDAOImp();
		try {
			Profile profile = profileDAO.findByEmail(searchKey);
			ProfileServiceImpl profileServiceImpl = new ProfileServiceImpl();
			if (profile != null) {
				Context context = MobileLibraryFactory.getInstance().getContext();
				String deviceId = DeviceInformation.getDeviceId(context);

				if (pin.indexOf('X') >= 0) {
					String mask = extractMask(pin);
					HashedPassword hp1 = profile.findHashedPassword(mask);
					if (!profileServiceImpl.hashPassword(mask, pin, deviceId).equals(hp1.hash)) {
						return false;
					}
				}
				else {
					// Without a mask the pin has to match both stored hashes
					HashedPassword hp1 = profile.findHashedPassword("   XXX");
					if (!profileServiceImpl.hashPassword("   XXX", pin, deviceId).equals(hp1.hash)) {
						return false;
					}
					hp1 = profile.findHashedPassword("XXX   ");
					if (!profileServiceImpl.hashPassword("XXX   ", pin, deviceId).equals(hp1.hash)) {
						return false;
					}
				}
				return true;
			}
			else {
				return false;
			}
		}
		catch (DataAccessException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public void logout() throws LeapException {
		Logger.log(Logger.DEBUG, this, "logout()");
		ProfileServiceImpl profileServiceImpl = new ProfileServiceImpl();
		try {
			// The logged state is set to false before the profile service's logout call, so it
			// stays false even if that call throws. Code 329 is reported as 317.
			profileServiceImpl.setLogged(false);
			profileServiceImpl.logout();
		}
		catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e.code == 329 ? processException(317) : e);
		}
		catch (Exception e) {
			incrementLoginAttemps();
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
	}

	/**
	 * Asks the server to recover the PIN for the built key, then deletes the local profile under
	 * that key. After that, an offline login for the key has no profile to check.
	 */
	public void recoverPassword(String email, String accountId, String appId, int subscriberAccountType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "recoverPassword()");
		try {
			if (recoverPasswordFlag) {
				throw processException(348);
			}
			recoverPasswordFlag = true;
			if (email == null || email.length() == 0) {
				throw processException(308);
			}
			if (!Validator.isValidMail(email)) {
				throw processException(307);
			}
			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			String searchKey = email.toLowerCase(Locale.getDefault());
			if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
				searchKey += "#" + accountId;
			}
			if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
				searchKey += "#" + accountId + "#" + appId;
			}
			CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();
			communicationHubSync.getLCRegistrationnService().recoverPin(searchKey);
			// The local profile is removed only if the server call returns without throwing.
			ProfileDAO profileDAO = new ProfileDAOImp();
			Profile profile = profileDAO.findByEmail(searchKey);
			if (profile != null) {
				profileDAO.remove(profile.subscriberId);
			}
		}
		catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		}
		catch (Exception e) {
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
		finally {
			recoverPasswordFlag = false;
		}
	}

	/**
	 * Same flow as recoverPassword, except that the server call also takes the secret answer. A
	 * null or empty answer skips validation and is passed on unchanged.
	 */
	public void resetPassword(String email, String accountId, String appId, String secretAnswer, int subscriberAccountType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "resetPassword()");
		try {
			if (resetPasswordFlag) {
				throw processException(345);
			}
			resetPasswordFlag = true;
			if (email == null || email.length() == 0) {
				throw processException(308);
			}
			if (!Validator.isValidMail(email)) {
				throw processException(307);
			}
			if (secretAnswer != null && secretAnswer.length() != 0) {
				if (!Validator.isValidAlphanumericWithSpaces(secretAnswer)) {
					throw processException(325);
				}
			}
			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}
			String searchKey = email.toLowerCase(Locale.getDefault());
			if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
				searchKey += "#" + accountId;
			}
			if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
				searchKey += "#" + accountId + "#" + appId;
			}
			CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();
			communicationHubSync.getLCRegistrationnService().resetPassword(searchKey, secretAnswer);
			ProfileDAO profileDAO = new ProfileDAOImp();
			Profile profile = profileDAO.findByEmail(searchKey);
			if (profile != null) {
				profileDAO.remove(profile.subscriberId);
			}
		}
		catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			// A code 0 failure is re-wrapped as code 37 in domain LeapCentral before localization.
			// Other codes pass through unchanged.
			throw e.code == 0 ? processException(new LeapException(37, "LeapCentral", e)) : processException(e);
		}
		catch (Exception e) {
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
		finally {
			resetPasswordFlag = false;
		}
	}

	/**
	 * Reads the secret question from the locally stored profile only, with no network check. It
	 * returns null when the profile lacks the LeapShell secretQuestion extension, or when an
	 * anonymous type has no local profile. A named type with no local profile fails with 371.
	 */
	public String secretQuestion(String email, String accountId, String appId, int subscriberAccountType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "secretQuestion()");
		try {
			if (email == null || email.length() == 0) {
				throw processException(308);
			}
			if (!Validator.isValidMail(email)) {
				throw processException(307);
			}
			String searchKey = email.toLowerCase(Locale.getDefault());
			if (subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {
				searchKey += "#" + accountId;
			}
			if (subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {
				searchKey += "#" + accountId + "#" + appId;
			}
			String currentSecretQuestion = null;
			ProfileDAO profileDAO = new ProfileDAOImp();
			Profile profile = profileDAO.findByEmail(searchKey);
			if (profile != null) {
				Extension extension = profile.findExtension("secretQuestion", "LeapShell", "LeapShell");
				if (extension != null) {
					currentSecretQuestion = extension.value;
				}
			}
			else if (subscriberAccountType == SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED || subscriberAccountType == SUBSCRIBER_TYPE_ACCOUNT_NAMED
					|| subscriberAccountType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED) {
				throw processException(371);
			}

			return currentSecretQuestion;
		}
		catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		}
		catch (Exception e) {
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
	}

	/**
	 * Runs the blocking isEmailInUse on a new thread and reports the result through the delegate,
	 * whose callbacks run on that worker thread. Exceptions thrown by the callbacks are logged and
	 * dropped.
	 */
	public void isEmailInUse(final String email, final String accountId, final String appId, final int subscriberAccountType,
			final LoginServiceImplDelegate delegate) {
		Thread t = new Thread("isEmailInUse") {
			public void run() {
				try {
					boolean ok = (new LoginServiceImpl()).isEmailInUse(email, accountId, appId, subscriberAccountType);
					try {
						delegate.isEmailInUseSuccessful(ok);
					}
					catch (Exception e){
						Logger.log(Logger.ERROR, this, e.toString());
					}
				}
				catch (LeapException e) {
					LeapError error = new LeapError(e);
					try {
						delegate.isEmailInUseFailed(error);
					}
					catch (Exception e1) {
						Logger.log(Logger.ERROR, this, e1.toString());
					}
				}
			}
		};
		t.start();
	}

	/**
	 * Thread wrapper for recoverPassword, with the same delegate and error handling as the
	 * isEmailInUse wrapper.
	 */
	public void recoverPassword(final String email, final String accountId, final String appId, final int subscriberAccountType, final LoginServiceImplDelegate delegate) {
		Thread t = new Thread("recoverPassword") {
			public void run() {
				try {
					new LoginServiceImpl().recoverPassword(email, accountId, appId, subscriberAccountType);
					try {
						delegate.recoverPasswordSuccessful();
					}
					catch (Exception e){
						Logger.log(Logger.ERROR, this, e.toString());
					}
				}
				catch (LeapException e) {
					LeapError error = new LeapError(e);
					try {
						delegate.recoverPasswordFailed(error);
					}
					catch (Exception e1) {
						Logger.log(Logger.ERROR, this, e1.toString());
					}
				}
			}
		};
		t.start();
	}

	/**
	 * Thread wrapper for resetPassword, following the same pattern: the success or failure
	 * callback runs on the worker thread.
	 */
	public void resetPassword(final String email, final String accountId, final String appId, final String secretAnswer, final int subscriberAccountType, final LoginServiceImplDelegate delegate) {
		Thread t = new Thread("resetPassword") {
			public void run() {
				try {
					new LoginServiceImpl().resetPassword(email, accountId, appId, secretAnswer, subscriberAccountType);
					try {
						delegate.resetPasswordSuccessful();
					}
					catch (Exception e){
						Logger.log(Logger.ERROR, this, e.toString());
					}
				}
				catch (LeapException e) {
					LeapError error = new LeapError(e);
					try {
						delegate.resetPasswordFailed(error);
					}
					catch (Exception e1) {
						Logger.log(Logger.ERROR, this, e1.toString());
					}
				}
			}
		};
		t.start();
	}

	/**
	 * Thread wrapper for login. Because the busy flag and the attempt counter are static,
	 * overlapping calls from these threads still meet the 344 guard and the throttle.
	 */
	public void login(final String email, final String accountId, final String appId, final String pin, final boolean rememberPin, final int subscriberAccountType, final LoginServiceImplDelegate delegate) {
		Thread t = new Thread("login") {
			public void run() {
				try {
					new LoginServiceImpl().login(email, accountId, appId, pin, rememberPin, subscriberAccountType);
					try {
						delegate.loginSuccessful();
					}
					catch (Exception e){
						Logger.log(Logger.ERROR, this, e.toString());
					}
				}
				catch (LeapException e) {
					LeapError error = new LeapError(e);
					try {
						delegate.loginFailed(error);
					}
					catch (Exception e2) {
						Logger.log(Logger.ERROR, this, e2.toString());
					}
				}
			}
		};
		t.start();
	}
}
