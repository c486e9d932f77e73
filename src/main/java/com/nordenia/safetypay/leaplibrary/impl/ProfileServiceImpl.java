/*
 * Manages the subscriber profile of an Android client library. It creates local profiles with
 * device-bound password hashes, logs subscribers in and out, restores a remembered session, and
 * syncs profile data with a remote service and a local DAO. Session state lives in static fields
 * shared by every instance, and the logged-in flag and subscriber id are mirrored into the
 * "Session" shared preferences. Most public operations follow one path: a static busy flag,
 * ordered checks that throw coded LeapExceptions, a remote call through CommunicationHubSync, then
 * a local save and an update of the active profile. Delegate overloads run the synchronous methods
 * on the calling thread and report through ProfileServiceImpDelegate callbacks.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.api.vo.LinkedAccountProfileVO;
import com.nordenia.safetypay.leaplibrary.api.vo.SubscriberInfoVOList;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceInformation;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLinkedAccountProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCReloadProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberLoginResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAO;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.delegate.ProfileServiceImpDelegate;
import com.nordenia.safetypay.leaplibrary.impl.entities.Extension;
import com.nordenia.safetypay.leaplibrary.impl.entities.HashedPassword;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.entities.SubscribedAccount;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.util.encoders.Hex;

/**
 * Every error path passes through processException from ServiceBase. Checks pass numeric codes,
 * while any non-LeapException is turned into code 0 with the original stored in the exception
 * field.
 */
public class ProfileServiceImpl extends ServiceBase {

	/**
	 * Types 0 to 2 are named and 3 to 5 anonymous, pairing system wide, account and application
	 * scopes. existProfile, the ten-argument createProfile and updateProfileWithControls branch on
	 * these values.
	 */
	public final static int SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED = 0;
	public final static int SUBSCRIBER_TYPE_ACCOUNT_NAMED = 1;
	public final static int SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED = 2;
	public final static int SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS = 3;
	public final static int SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS = 4;
	public final static int SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS = 5;

	/**
	 * Static, so all instances share this state. activeProfile lives only in memory and is rebuilt
	 * by loadProfile from the stored subscriber id.
	 */
	private static Profile activeProfile;
	/**
	 * Cached string form of the "isLogged" preference. Null means it has not been read yet, so
	 * isLogged loads it once, and setLogged keeps cache and preference in step.
	 */
	private static String isLogged;
	/**
	 * Cached "currentSubscriber" preference. After setCurrentSubscriber("") it holds the empty
	 * string rather than null, so getCurrentSubscriber returns "" without rereading preferences.
	 */
	private static String currentSubscriber;

	/**
	 * Each mask is six characters with exactly three 'X', and the twenty entries are every such
	 * arrangement. hashPassword keeps the password characters at the space positions.
	 * generateHashedPassword pairs index i with sequence i and stores the mask beside its hash.
	 */
	private final String MASKS[] = { "   XXX", "  X XX", "  XX X", "  XXX ",
			" X  XX", " X X X", " X XX ", " XX  X", " XX X ", " XXX  ",
			"X   XX", "X  X X", "X  XX ", "X X  X", "X X X ", "X XX  ",
			"XX   X", "XX  X ", "XX X  ", "XXX   " };

	/**
	 * One busy flag per guarded operation. Each is checked first, set right after, and cleared in
	 * finally, so a failed check or remote error does not leave it set.
	 */
	private static boolean retrieveProfileFlag;
	private static boolean updateProfileFlag;
	private static boolean changePasswordFlag;
	private static boolean getLinkedAccountProfileFlag;
	private static boolean updateLinkedAccountProfileFlag;

	public ProfileServiceImpl() {
		super(LocalizedStringBase.getInstance());
	}

	/**
	 * Generates a set of 20 MD5 hashed passwords based on the device info and the password masks.
	 * 
	 * @param password
	 * @return hashed passwords
	 */

	private List<HashedPassword> generateHashedPassword(String password) {

		// Every hash is built with the same device id, so the list depends on the device id as
		// well as on the password.
		List<HashedPassword> passwords = new ArrayList<HashedPassword>();
		String deviceId = DeviceInformation.getDeviceId(MobileLibraryFactory
				.getInstance().getContext());

		// The count of 20 equals the MASKS length. Entry i gets sequence i and MASKS[i], so the
		// list is ordered by mask index.
		for (int i = 0; i < 20; i++) {
			HashedPassword hpassword = new HashedPassword();
			hpassword.sequence = i;
			hpassword.mask = MASKS[i];
			hpassword.hash = hashPassword(MASKS[i], password, deviceId);
			passwords.add(hpassword);
		}

		return passwords;
	}

	/**
	 * Changes the PIN of the current user.
	 * Available only after successful log in and if network is available.
	 * 
	 * @param pin
	 * @param confirmPin
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 * 			If flow is interrupted by exceptions. The exception contains a
	 *         a code and a localized error message in order to be shown to the
	 *         end user.
	 */
	public void changePassword(String pin, String confirmPin)
			throws LeapException {
		Logger.log(Logger.DEBUG, this, "changePassword()");
		try {

			// A second changePassword while one is running is rejected here before any other
			// check.
			if (changePasswordFlag) {
				throw processException(351);
			}
			changePasswordFlag = true;

			// The checks run in a fixed order and the first failure decides the code: login, pin
			// present, pin format, confirmation present, confirmation format, match, then network.
			if (!isLogged()) {
				throw processException(314);
			}

			if (pin == null || pin.length() == 0) {
				throw processException(327);
			}

			if (!Validator.validationPin(pin)) {
				throw processException(324);
			}

			if (confirmPin == null || confirmPin.length() == 0) {
				throw processException(326);
			}

			if (!Validator.validationPin(confirmPin)) {
				throw processException(323);
			}

			// Reached only after both values passed Validator.validationPin, so the mismatch code
			// is reported only for two well-formed pins.
			if (!pin.equals(confirmPin)) {
				throw processException(322);
			}
			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			// This is the active profile instance itself, so the new hashes are set on it before
			// updateProfile contacts the remote service.
			Profile profile = getActiveProfile();
			profile.hashedPasswords = generateHashedPassword(pin);
			// updateProfile stamps updatedAt, sends the profile remotely, saves it locally and
			// assigns activeProfile.
			updateProfile(profile);
			activeProfile = profile;

		} catch (LeapException e) {
			// LeapExceptions keep their code; the second catch gives any other exception code 0
			// with the original attached.
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		} finally {
			changePasswordFlag = false;
		}

	}

	/**
	 * Creates a Profile object with the collected information.
	 * 
	 * @param email
	 * @param firstName
	 * @param lastName
	 * @param password
	 * @param secretQuestion
	 * @param secretAnswer
	 * @return an object of the type Profile with the collected information
	 */
	public Profile createProfile(String email, String firstName,
			String lastName, String password, String secretQuestion,
			String secretAnswer) {
		Logger.log(Logger.DEBUG, this, "createProfile()");
		// Builds the profile in memory only. Nothing is saved or sent, and this method assigns no
		// subscriberId.
		Profile profile = new Profile();

		profile.firstName = firstName;
		profile.lastName = lastName;
		profile.updatedAt = new Date();
		profile.email = email;
		String systemLanguage = MobileLibraryFactory.getInstance().getLanguage();

		// An empty library language falls back to the default locale's language code. For example,
		// "" with a French default locale gives "fr".
		if (systemLanguage.equals(""))
			profile.language = Locale.getDefault().getLanguage();
		else
			profile.language = systemLanguage;

		// The secret extensions are added only when both values are non-null; empty strings still
		// pass. Both extensions carry "LeapShell" as account code and application.
		if (secretQuestion != null && secretAnswer != null) {
			Extension secretQ = (Extension) profile.createExtensionVO();
			secretQ.key = "secretQuestion";
			secretQ.type = "string";
			secretQ.value = secretQuestion;
			secretQ.accountCode = "LeapShell";
			secretQ.application = "LeapShell";
			profile.extensions.add(secretQ);

			Extension secretA = (Extension) profile.createExtensionVO();
			secretA.key = "secretAnswer";
			secretA.type = "string";
			secretA.value = secretAnswer;
			secretA.accountCode = "LeapShell";
			secretA.application = "LeapShell";
			profile.extensions.add(secretA);
		}

		// hashPassword reads the password by index up to position 5 (mask "XXX   " reads 3, 4 and
		// 5). The password therefore needs at least six characters, or charAt throws and the
		// exception propagates.
		profile.hashedPasswords = generateHashedPassword(password);

		return profile;
	}

	/**
	 * Checks if there is a Profile with the same email key in the DB
	 * 
	 * @param email
	 * @param accountCode
	 * @param applicationCode
	 * @param subscriberType
	 * @return true if there is a profile with the same email key in the
	 *         DB, false otherwise
	 */
	public boolean existProfile(String email, String accountCode,
			String applicationCode, int subscriberType) throws LeapException {
		Logger.log(Logger.DEBUG, this, "existProfile()");
		boolean exist = false;
		try {
			ProfileDAO dao;
			String accountEmail;
			String appEmail;

			// Missing and malformed emails have separate codes and are checked in that order,
			// before any DAO access.
			if (email == null || email.length() == 0) {
				throw processException(308);
			}

			if (!Validator.isValidMail(email)) {
				throw processException(307);
			}

			String lowerEmail = email.toLowerCase(Locale.getDefault());

			accountEmail = lowerEmail;

			// account and application keys are built from the lowercased email
			if (subscriberType == SUBSCRIBER_TYPE_ACCOUNT_NAMED
					|| subscriberType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS) {

				accountEmail = lowerEmail + "#" + accountCode;
			}

			// appEmail starts as accountEmail, so non-application types fall through to the
			// account or plain key.
			appEmail = accountEmail;
			
			if (subscriberType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED
					|| subscriberType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS) {

				appEmail = lowerEmail + "#" + accountCode + "#" + applicationCode;
			}
			
			
			dao = new ProfileDAOImp();

			// Only existence matters here; the found profile is neither returned nor made active.
			Profile profile = dao.findByEmail(appEmail);

			if (profile != null) {
				exist = true;
			} else {
				exist = false;
			}
		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}

		return exist;
	}

	/**
	 * Returns the logged user Profile
	 * 
	 * @return the Profile type object associated to the logged user
	 */
	public Profile getActiveProfile() {
		Logger.log(Logger.DEBUG, this, "getActiveProfile()");
		return activeProfile;
	}

	/**
	 * Gets the Profile information of the user that is currently logged in.
	 * 
	 * @return the Profile object of the logged user.
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions. The exception contains
	 *             a code and a localized error message in order to be shown to
	 *             the end user.
	 */
	public Profile getCurrentProfile() throws LeapException {
		Logger.log(Logger.DEBUG, this, "getCurrentProfile()");

		// Unlike getActiveProfile, this requires a login and returns the toVO conversion of the
		// active profile rather than the field itself.
		if (!isLogged()) {
			throw processException(314);
		}

		return activeProfile.toVO();
	}

	/**
	 * Gets the subscriber id of the logged in user
	 * 
	 * @return the subscriber id
	 */
	public String getCurrentSubscriber() {
		Logger.log(Logger.DEBUG, this, "getCurrentSubscriber()");
		// Preferences are read only while the cache is null. The default is null when nothing was
		// ever stored.
		if (currentSubscriber == null) {
			SharedPreferences settings = MobileLibraryFactory.getInstance()
					.getContext()
					.getSharedPreferences("Session", Context.MODE_PRIVATE);
			currentSubscriber = settings.getString("currentSubscriber", null);
		}

		return currentSubscriber;
	}

	/**
	 * Retrieves current linked account profile from the LeapCloud.
	 * 
	 * @return the linked account profile
	 */

	public LinkedAccountProfileVO getLinkedAccountProfile(String accountCode)
			throws LeapException {
		Logger.log(Logger.DEBUG, this, "getLinkedAccountProfile()");
		LinkedAccountProfileVO linkedAccountProfile;

		try {
			// Rejects a concurrent call with its own code before anything else runs.
			if (getLinkedAccountProfileFlag) {
				throw processException(342);
			}
			getLinkedAccountProfileFlag = true;

			if (!isLogged()) {
				throw processException(314);
			}

			if (accountCode == null || accountCode.length() == 0) {
				throw processException(313);
			}

			if (!Validator.isValidAccountCode(accountCode)) {
				throw processException(311);
			}

			// The account must appear among the active profile's subscribed accounts and be marked
			// active. This is checked locally before the network check and the remote call.
			Profile localProfile = getActiveProfile();
			SubscribedAccount subscribedAccount = localProfile
					.findSubscribedAccount(accountCode);

			if (subscribedAccount == null || !subscribedAccount.active) {
				throw processException(362);
			}

			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			LCLinkedAccountProfileVO lcLinkedAccountProfileVO = CommunicationHubSync
					.getInstance().getLCSubscriberService()
					.getLinkedAccountProfile(accountCode);

			// The remote value object is copied into the public LinkedAccountProfileVO through
			// fromLCVO.
			linkedAccountProfile = new LinkedAccountProfileVO();
			linkedAccountProfile.fromLCVO(lcLinkedAccountProfileVO);
		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		} finally {
			getLinkedAccountProfileFlag = false;
		}

		return linkedAccountProfile;
	}

	/**
	 * Worked example: mask "  XX X", password "abcdef" and device id D keep positions 0, 1 and 4,
	 * giving "abe". The phrase "abe"+D is then MD5-hashed and returned as 32 upper-case hex
	 * digits.
	 */
	public String hashPassword(String mask, String password, String deviceId) {
		// preparing the space for the digest
		byte[] digestB = new byte[32];

		// prepare the 'generator' for the password
		StringBuffer sb = new StringBuffer();

		// reading the hash mask and adding characters on the hash string
		int maskSize = mask.length();

		for (int i = 0; i < maskSize; i++) {
			if (mask.charAt(i) != 'X') {
				// Precondition: the password must be longer than every space index in the mask.
				// With these masks that means at least six characters.
				char x = password.charAt(i);
				sb.append(x);
			}
		}
		// The device id is appended after the selected characters, so the same password and mask
		// hash differently on another device id.
		String phrase = sb.append(deviceId).toString();

		// getBytes uses the platform default charset, so the hash depends on the characters as
		// encoded by that charset.
		byte[] bPhrase = phrase.getBytes();
		MD5Digest md5 = new MD5Digest();

		// calculating the digest for a pattern
		md5.update(bPhrase, 0, bPhrase.length);
		// MD5 writes its 16-byte digest into the start of the 32-byte buffer. Only those 16 bytes
		// are hex encoded below, giving 32 characters.
		md5.doFinal(digestB, 0);

		// Translating the digest to a string of hexadecimal characters
		// (with
		// normalization to 16 bytes)
		byte[] hexCodes = Hex.encode(digestB, 0, 16);
		String newStr = new String(hexCodes);
		newStr = newStr.toUpperCase(Locale.getDefault());

		return newStr;
	}

	/**
	 * Gets a conditional value that indicates if the user is already logged in
	 * to the SDK.
	 * 
	 * @return a boolean indicating if the user is logged in.
	 */
	public boolean isLogged() {
		// A missing key defaults to "false". Boolean.parseBoolean treats anything but "true"
		// (ignoring case) as logged out.
		if (isLogged == null) {
			SharedPreferences settings = MobileLibraryFactory.getInstance()
					.getContext()
					.getSharedPreferences("Session", Context.MODE_PRIVATE);
			isLogged = settings.getString("isLogged", "false");
		}

		return Boolean.parseBoolean(isLogged);
	}

	/**
	 * Loads stored credentials and perform log in (if credentials were saved)
	 * 
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If loading the stored profile fails.
	 */
	public void loadProfile() throws LeapException {
		Logger.log(Logger.DEBUG, this, "loadProfile()");
		// Used to clear or restore the current account alongside the profile on every outcome.
		AccountHandlingServiceImpl accountHandlingServiceImpl = new AccountHandlingServiceImpl();
		try {
			SharedPreferences settings = MobileLibraryFactory.getInstance()
					.getContext()
					.getSharedPreferences("Session", Context.MODE_PRIVATE);
			// Both ids come straight from preferences rather than the static caches, so this
			// reflects the last committed session.
			String currentSubscriberId = settings.getString("currentSubscriber",
					null);
			String currentAccountCode = settings.getString("currentAccount",
					null);

			// The session starts logged out, and only the remembered-PIN path below sets it back
			// to true. Missing data or any failure therefore leaves it logged out.
			setLogged(false);

			// A null id or the "" written by logout both mean there is nothing to restore.
			if (currentSubscriberId == null || currentSubscriberId.length() == 0) {
				activeProfile = null;
				accountHandlingServiceImpl.setCurrentAccountInternal("");
			} else {
				ProfileDAO dao = new ProfileDAOImp();
				Profile profile = dao.find(currentSubscriberId);

				if (profile == null) {
					activeProfile = null;
					accountHandlingServiceImpl.setCurrentAccountInternal("");
				} else {
					// When rememberPin is false, nothing more happens: the flag stays false and
					// activeProfile is not assigned here.
					if (profile.rememberPin) {
						// The proxy receives the subscriber id before the remote validateSwitch
						// call below.
						CommunicationHubSync.getInstance().getProxy()
								.setSubscriberId(profile.subscriberId);
						setActiveProfile(profile);
						setLogged(profile.rememberPin);
						accountHandlingServiceImpl
								.setCurrentAccountInternal(currentAccountCode);

						String applicationCode = MobileLibraryFactory
								.getInstance().getApplicationCode();

						// The value returned by validateSwitch is treated as a wipe command id.
						// Codes 330 and 329 count as no pending wipe, while any other
						// LeapException goes to the outer catch.
						String wipeComandId = "";
						try {
							wipeComandId = (CommunicationHubSync.getInstance())
									.getLCAccountService().validateSwitch(
											currentAccountCode,
											applicationCode);
						} catch (LeapException e) {
							switch (e.code) {
							case 330:
							case 329:
								wipeComandId = "";
								break;
							default:
								throw e;
							}
						}

						// A non-empty id fires "PoisonPill" with the subscriber id and account
						// code, then acknowledges the command. It then clears login, active
						// profile, stored subscriber and account before throwing 367.
						if (wipeComandId != null && wipeComandId.length() != 0) {
							List<String> params = new ArrayList<String>();
							params.add(currentSubscriberId);
							params.add(currentAccountCode);
							MobileLibraryFactory.getInstance().executeEvent(
									"PoisonPill", params);
							(CommunicationHubSync.getInstance())
									.getLCSubscriberService().wipeCommandACK(
											wipeComandId);
							setLogged(false);
							activeProfile = null;
							setCurrentSubscriber("");
							accountHandlingServiceImpl
									.setCurrentAccountInternal("");
							throw processException(367);
						} else {

							// With no wipe command the restore is complete and the "Login" event
							// fires with null parameters.
							MobileLibraryFactory.getInstance().executeEvent(
									"Login", null);
						}
					}
				}
			}

		} catch (LeapException e) {
			// Every failure clears login, active profile and current account. The stored
			// subscriber id is cleared only on the wipe path.
			setLogged(false);
			activeProfile = null;
			accountHandlingServiceImpl.setCurrentAccountInternal("");

			// Code 29 is swallowed, so loadProfile returns normally with an empty session. Every
			// other LeapException, including 367, is rethrown as code 0 with the original
			// attached.
			if (e.code != 29) {
				LeapException e2 = processException(0);

				e2.exception = e;
				Logger.log(Logger.ERROR, this, e2.toString());
				throw processException(e2);
			}
		} catch (Exception e) {
			setLogged(false);
			activeProfile = null;
			accountHandlingServiceImpl.setCurrentAccountInternal("");
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}
	}

	/**
	 * Gets a Profile email array list associated to locally saved profiles.
	 * 
	 * @return the list of emails associated to all the locally saved profiles.
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If there is a problem getting the list of profiles.
	 */
	public SubscriberInfoVOList localProfileEmailList() throws LeapException {
		Logger.log(Logger.DEBUG, this, "localProfileEmailList()");
		try {

			SubscriberInfoVOList subscriberInfoVOList = new SubscriberInfoVOList();
			ProfileDAO dao = new ProfileDAOImp();

			// Each stored profile is converted with toSubscriberInfoVO in DAO order. An empty
			// store yields an empty list.
			List<Profile> profiles = dao.findAll();
			int size = profiles.size();
			for (int i = 0; i < size; i++) {
				Profile profile = profiles.get(i);
				subscriberInfoVOList.add(profile.toSubscriberInfoVO());
			}

			return subscriberInfoVOList;

		} catch (Exception e) {
			LeapException e2 = processException(0);

			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}
	}

	/**
	 * Logs out the current user
	 * 
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If there is no previous login operation.
	 */
	public void logout() throws LeapException {
		Logger.log(Logger.DEBUG, this, "logout()");
		try {

			// When not logged in, code 314 is thrown and local state is left untouched.
			if (!isLogged()) {
				throw processException(314);
			}

			CommunicationHubSync.getInstance().getLCLoginService().logout();
		}

		catch (LeapException e) {
			// A LeapException from the remote logout is rethrown here, before the cleanup below,
			// so the session stays logged in.
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			// Any other exception is only logged, not rethrown, so the local session is still
			// cleared.
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
		}
		// Local cleanup order: login flag, active profile, current account, then stored subscriber
		// id.
		setLogged(false);
		activeProfile = null;
		new AccountHandlingServiceImpl().setCurrentAccountInternal("");
		setCurrentSubscriber("");
	}

	public String randomMask() {
		Random rand = new Random();
		// Picks one of the 20 masks uniformly from a fresh Random; only the mask string is
		// returned, not its index.
		int maskIndex = rand.nextInt(20);

		return MASKS[maskIndex];
	}

	/**
	 * Reloads Profile data of an existing subscriber from the LeapCloud.
	 * 
	 * @param email
	 * @param passcode
	 * @return the profile for current subscriber
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions.
	 */

	public Profile reloadProfile(String email, String passcode)
			throws LeapException {
		Logger.log(Logger.DEBUG, this, "reloadProfile()");
		Profile profile;
		ProfileDAO dao;

		try {

			LCReloadProfileVO lc_reloadProfileVO;
			LCProfileVO lc_profileVO;

			
			// Unlike the other remote operations, there is no busy flag, login check or network
			// check. Email and passcode go directly to the remote reloadProfile.
			lc_reloadProfileVO = CommunicationHubSync.getInstance()
					.getLCRegistrationnService().reloadProfile(email, passcode);

			lc_profileVO = lc_reloadProfileVO.profile;

			dao = new ProfileDAOImp();

			// A subscriber already stored under the returned subscriberId is merged in place;
			// otherwise a new profile is created with that id.
			profile = dao.find(lc_reloadProfileVO.subscriberId);

			if (profile == null) {

				profile = new Profile();
				profile.subscriberId = lc_reloadProfileVO.subscriberId;

			}

			profile.fromLCVO(lc_profileVO);

			// The profile is saved locally but not made active, and the login flag is untouched.
			dao.save(profile);

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}

		return profile;
	}

	/**
	 * Retrieves current profile from the LeapCloud. Available only after
	 * successful log in and if network is available.
	 * 
	 * @return current user profile object
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions. The exception contains
	 *             a code and a localized error message in order to be shown to
	 *             the end user.
	 */
	public Profile retrieveProfile() throws LeapException {
		Profile profile;
		Logger.log(Logger.DEBUG, this, "retrieveProfile()");
		try {

			if (retrieveProfileFlag) {
				throw processException(350);
			}
			retrieveProfileFlag = true;

			if (!isLogged()) {
				throw processException(314);
			}

			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			// The remote profile is fetched before the active profile is touched, so a remote
			// failure leaves it unchanged.
			LCProfileVO lc_profileVO = CommunicationHubSync.getInstance()
					.getLCSubscriberService().getProfile();

			// The remote data is merged into the active instance itself, which is then saved and
			// returned through toVO.
			profile = getActiveProfile();
			profile.fromLCVO(lc_profileVO);

			new ProfileDAOImp().save(profile);
			activeProfile = profile;

			return profile.toVO();

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		} finally {
			retrieveProfileFlag = false;
		}
	}

	/**
	 * Sets the logged Profile
	 * 
	 * @param profile
	 */
	public void setActiveProfile(Profile profile) {

		// A null profile clears the in-memory active profile but leaves the stored subscriber id
		// as it was.
		if (profile != null) {
			setCurrentSubscriber(profile.subscriberId);
		}

		activeProfile = profile;

	}

	/**
	 * Sets current subscriber id
	 * @param sub
	 */
	public void setCurrentSubscriber(String sub) {
		SharedPreferences settings = MobileLibraryFactory.getInstance()
				.getContext()
				.getSharedPreferences("Session", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("currentSubscriber", sub);
		// commit writes synchronously, so the preference is stored before the cache changes and
		// before the method returns.
		editor.commit();
		currentSubscriber = sub;
	}

	public void setLogged(boolean b) {
		SharedPreferences settings = MobileLibraryFactory.getInstance()
				.getContext()
				.getSharedPreferences("Session", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as the string "true" or "false", which isLogged parses back.
		editor.putString("isLogged", "" + b);
		editor.commit();
		isLogged = b + "";
	}

	/**
	 * Logs in current user
	 * 
	 * @param email
	 * @param passcode
	 * @param accountCode
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions. The exception contains
	 *             a code and a localized error message in order to be shown to
	 *             the end user.
	 */
	public Profile subscriberLogin(String email, String passcode,
			String accountCode) throws LeapException {
		Profile profile;
		Logger.log(Logger.DEBUG, this, "subscriberLogin()");
		CommunicationHubSync commService = CommunicationHubSync.getInstance();

		try {

			
			LCSubscriberLoginResponseVO lc_subscriberLoginResponse;

			// No busy flag or input checks run first; the arguments go straight to
			// subsrciberLoginV2.
			lc_subscriberLoginResponse = commService.getLCLoginService().subsrciberLoginV2(email,
							passcode, accountCode);


			String wipeCommandId = lc_subscriberLoginResponse.wipeComandId;
			// The proxy gets the returned subscriber id before the wipe check, so it is already
			// set when the command is acknowledged.
			commService.getProxy().setSubscriberId(
					lc_subscriberLoginResponse.subscriberId);

			// Same wipe handling as loadProfile, using the accountCode argument. Here 367 reaches
			// the caller with its code intact through the LeapException catch.
			if (wipeCommandId != null && wipeCommandId.length() != 0) {
				List<String> params = new ArrayList<String>();
				params.add(lc_subscriberLoginResponse.subscriberId);
				params.add(accountCode);
				MobileLibraryFactory.getInstance().executeEvent("PoisonPill",
						params);
				commService.getLCSubscriberService().wipeCommandACK(
						wipeCommandId);
				setLogged(false);
				activeProfile = null;
				setCurrentSubscriber("");
				(new AccountHandlingServiceImpl())
						.setCurrentAccountInternal("");
				throw processException(367);
			} else {
				LCProfileVO lc_profileVO;
				ProfileDAO dao;

				lc_profileVO = lc_subscriberLoginResponse.profile;

				dao = new ProfileDAOImp();

				// An existing local profile for this subscriber is merged in place; otherwise a
				// new one is created with the returned id.
				profile = dao
						.find(lc_subscriberLoginResponse.subscriberId);

				if (profile == null) {
					profile = new Profile();
					profile.subscriberId = lc_subscriberLoginResponse.subscriberId;
				}

				
				profile.fromLCVO(lc_profileVO);

				// This method never calls setLogged, setActiveProfile or setCurrentSubscriber, so
				// a successful login here does not mark the session logged in.
				dao.save(profile);
			}

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}

		return profile;
	}

	/**
	 * Saves the changes done to a linked account profile in the LeapCloud
	 * 
	 * @param linkedAccountProfileVO
	 * @param accountCode
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions. The exception contains
	 *             a code and a localized error message in order to be shown to
	 *             the end user.
	 */

	public void updateLinkedAccountProfile(
			LinkedAccountProfileVO linkedAccountProfileVO, String accountCode)
			throws LeapException {
		Logger.log(Logger.DEBUG, this, "updateLinkedAccountProfile()");
		try {

			// Same ordered guards as getLinkedAccountProfile, with its own busy flag and code.
			if (updateLinkedAccountProfileFlag) {
				throw processException(343);
			}
			updateLinkedAccountProfileFlag = true;

			if (!isLogged()) {
				throw processException(314);
			}

			if (accountCode == null || accountCode.length() == 0) {
				throw processException(313);
			}

			if (!Validator.isValidAccountCode(accountCode)) {
				throw processException(311);
			}

			Profile localProfile = getActiveProfile();
			SubscribedAccount subscribedAccount = localProfile
					.findSubscribedAccount(accountCode);

			if (subscribedAccount == null || !subscribedAccount.active) {
				throw processException(362);
			}

			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}

			// The caller's VO gets the new updatedAt before conversion, so it stays modified even
			// if the remote call fails.
			linkedAccountProfileVO.setUpdatedAt(new Date());
			LCLinkedAccountProfileVO lcLinkedProfileVO = linkedAccountProfileVO
					.toLCVO();

			CommunicationHubSync commService = CommunicationHubSync
					.getInstance();
			commService.getLCSubscriberService().updateLinkedAccountProfile(
					lcLinkedProfileVO, accountCode);

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		} finally {
			updateLinkedAccountProfileFlag = false;
		}
	}

	/**
	 * Saves the changes done to a Profile in the LeapCloud and in the current
	 * device.
	 * 
	 * @param profile
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If flow is interrupted by exceptions.
	 */

	public void updateProfile(Profile profile) throws LeapException {
		// No busy flag or login check here; changePassword relies on this method after doing its
		// own checks.
		try {

			// The caller's profile is stamped before the remote call, so the stamp remains even
			// when the call fails.
			profile.updatedAt = new Date();
			// The remote update comes before the local save. A remote failure therefore saves
			// nothing locally and leaves activeProfile unchanged.
			CommunicationHubSync.getInstance().getLCSubscriberService()
					.updateProfile(profile.toLCVO());
			new ProfileDAOImp().save(profile);

			activeProfile = profile;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		}
	}

	/**
	 * Saves the changes done to a Profile in the LeapCloud and in the current
	 * device.
	 * 
	 * @param profile
	 * @throws com.nordenia.safetypay.leaplibrary.commons.error.LeapException
	 *             If the localized message states that the user most be logged
	 *             in or it is needed to be connected to the LeapCloud.
	 */
	public void updateProfileWithControls(Profile profile) throws LeapException {
		Logger.log(Logger.DEBUG, this, "updateProfile()");
		try {
			
			if (updateProfileFlag) {
				throw processException(349);
			}
			updateProfileFlag = true;

			if (!isLogged()) {
				throw processException(314);
			}

			if (profile == null) {
				throw processException(320);
			}
			
			// oldEmail holds the incoming profile's email, not the stored one.
			String oldEmail = profile.email;
			// Works on a copy of the active profile, so any failure before the final assignment
			// leaves activeProfile as it was.
			Profile localProfile = new Profile(getActiveProfile());
			int subscriberType = localProfile.toSubscriberInfoVO().subscriberType;
			
			if ((subscriberType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS
					|| subscriberType == SUBSCRIBER_TYPE_APP_SPECIFIC_ANONYMOUS
					|| subscriberType == SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS)
					&& !localProfile.email.equals(oldEmail)
					&& oldEmail.length() != 0) {
				throw processException(376);
			}

			boolean subscriberIsAnonymous = false;

			// The email checks below depend on the incoming profile's anonymousId, not on the
			// stored subscriber type.
			if ((profile.anonymousId != null) && (profile.anonymousId.length() != 0)) {
				subscriberIsAnonymous = true;
			}

			// Non-anonymous input must carry an email that is both non-empty and valid, checked in
			// that order.
			String email = oldEmail.toLowerCase(Locale.getDefault());


			if (!subscriberIsAnonymous && ((email == null) || (email.length() == 0))) {
				throw processException(308);
			}

			if (!subscriberIsAnonymous && !Validator.isValidMail(email)) {
				throw processException(307);
			}
			
			if (!DeviceConnection.networkReachable()) {
				throw processException(318);
			}
			
			// The lowercased email is written back onto the caller's object before fromVO merges
			// it into the copy.
			profile.email = email.toLowerCase(Locale.getDefault());

			localProfile.fromVO(profile);
			localProfile.updatedAt = new Date();

			// Remote update first, then local save, then the copy replaces the active profile.
			CommunicationHubSync.getInstance().getLCSubscriberService().updateProfile(localProfile.toLCVO());
			new ProfileDAOImp().save(localProfile);
			activeProfile = localProfile;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException e2 = processException(0);
			e2.exception = e;
			Logger.log(Logger.ERROR, this, e2.toString());
			throw processException(e2);
		} finally {
			updateProfileFlag = false;
		}
	}

	/**
	 * Delegate-based version of the corresponding synchronous method.
	 * 
	 * @param profile
	 * @param delegate
	 */
	public void updateProfile(Profile profile,
			final ProfileServiceImpDelegate delegate) {
		try {
			// Runs synchronously on the calling thread. Every failure from updateProfile arrives
			// as a LeapException because it converts all other exceptions.
			updateProfile(profile);

			try {
				// An exception thrown by the success callback is logged and swallowed, so it never
				// triggers the failure callback.
				delegate.updateProfileSuccessful();
			} catch (Exception ex) {
				Logger.log(Logger.ERROR, this, ex.toString());
			}

		} catch (LeapException ex) {
			// The LeapException is wrapped in a LeapError for the failure callback, whose own
			// exceptions are also only logged.
			LeapError error = new LeapError(ex);
			try {
				delegate.updateProfileFailed(error);
			} catch (Exception exc) {
				Logger.log(Logger.ERROR, this, exc.toString());
			}

		}
	}
	
	
	/**
	 * Delegate-based version of the corresponding synchronous method.
	 * 
	 * @param email
	 * @param passcode
	 * @param delegate
	 */
	public void reloadProfile(String email, String passcode,
			final ProfileServiceImpDelegate delegate) {
		try {
			// Same synchronous pattern, with the reloaded profile handed to the success callback.
			Profile profile = reloadProfile(email, passcode);

			try {
				delegate.reloadProfileSuccessful(profile);
			} catch (Exception ex) {
				Logger.log(Logger.ERROR, this, ex.toString());
			}

		} catch (LeapException ex) { 
			LeapError error = new LeapError(ex);
			try {
				// Callback exceptions are logged and never rethrown to the caller.
				delegate.reloadProfileFailed(error);
			} catch (Exception exc) {
				Logger.log(Logger.ERROR, this, exc.toString());
			}

		}	
	}

	/**
	 * Creates a Profile object with the collected information, keeping only
	 * the fields that apply to the given subscriber type.
	 * 
	 * @param email
	 * @param anonymousId
	 *            kept only for anonymous subscriber types.
	 * @param accountCode
	 *            kept for account and application specific subscriber types.
	 * @param applicationCode
	 *            kept only for application specific subscriber types.
	 * @param firstName
	 * @param lastName
	 * @param password
	 * @param secretQuestion
	 *            used only for named subscriber types.
	 * @param secretAnswer
	 *            used only for named subscriber types.
	 * @param subscriberType
	 * 
	 * @return an object of the type Profile with the collected information
	 */
	public Profile createProfile(String email, String anonymousId,
			String accountCode, String applicationCode, String firstName,
			String lastName, String password, String secretQuestion,
			String secretAnswer, int subscriberType) {
		Logger.log(Logger.DEBUG, this, "createProfile()");
		Profile profile = new Profile();

		profile.firstName = firstName;
		profile.lastName = lastName;
		profile.updatedAt = new Date();
		profile.email = email;
		String systemLanguage = MobileLibraryFactory.getInstance().getLanguage();

		if (systemLanguage.equals(""))
			profile.language = Locale.getDefault().getLanguage();
		else
			profile.language = systemLanguage;

		// All three optional ids start as given and are then cleared according to the subscriber
		// type.
		profile.accountCode = accountCode;
		profile.applicationCode = applicationCode;
		profile.anonymousId = anonymousId;

		// Named types receive the secret extensions (when both values are given) and lose
		// anonymousId. Anonymous types ignore the secret question and answer.
		if (subscriberType == SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED
				|| subscriberType == SUBSCRIBER_TYPE_ACCOUNT_NAMED
				|| subscriberType == SUBSCRIBER_TYPE_APP_SPECIFIC_NAMED) {
			if (secretQuestion != null && secretAnswer != null) {
				Extension secretQ = (Extension) profile.createExtensionVO();
				secretQ.key = "secretQuestion";
				secretQ.type = "string";
				secretQ.value = secretQuestion;
				secretQ.accountCode = "LeapShell";
				secretQ.application = "LeapShell";
				profile.extensions.add(secretQ);

				Extension secretA = (Extension) profile.createExtensionVO();
				secretA.key = "secretAnswer";
				secretA.type = "string";
				secretA.value = secretAnswer;
				secretA.accountCode = "LeapShell";
				secretA.application = "LeapShell";
				profile.extensions.add(secretA);
			}
			profile.anonymousId = null;
		}

		// Scope trimming example with "AC1" and "AP2": type 1 keeps "AC1" and drops the
		// application code, type 3 drops both, and types 2 and 5 keep both. Values outside 0 to 5
		// match no branch and keep every given field.
		if (subscriberType == SUBSCRIBER_TYPE_SYSTEM_WIDE_NAMED
				|| subscriberType == SUBSCRIBER_TYPE_SYSTEM_WIDE_ANONYMOUS) {
			profile.accountCode = null;
			profile.applicationCode = null;
		} else if (subscriberType == SUBSCRIBER_TYPE_ACCOUNT_ANONYMOUS
				|| subscriberType == SUBSCRIBER_TYPE_ACCOUNT_NAMED) {
			profile.applicationCode = null;
		}

		// The same six-character password precondition applies as in the six-argument overload.
		profile.hashedPasswords = generateHashedPassword(password);

		return profile;
	}

	/**
	 * Delegate-based version of the corresponding synchronous method.
	 * 
	 * @param email
	 * @param passcode
	 * @param accountCode
	 * @param delegate
	 */
	public void subscriberLogin(String email, String passcode,
			String accountCode, final ProfileServiceImpDelegate delegate) {
		try {
			// On success the profile is passed to subscriberLoginSuccessful. As in the synchronous
			// method, no login flag or active profile is set here.
			Profile profile = subscriberLogin(email, passcode, accountCode);

			try {
				delegate.subscriberLoginSuccessful(profile);
			} catch (Exception ex) {
				Logger.log(Logger.ERROR, this, ex.toString());
			}

		} catch (LeapException ex) {
			LeapError error = new LeapError(ex);
			try {
				// Failure callback exceptions are logged and never propagate to the caller.
				delegate.subscriberLoginFailed(error);
			} catch (Exception exc) {
				Logger.log(Logger.ERROR, this, exc.toString());
			}

		}
	}
}
