/*
 * Turns numeric library error codes into user-facing text for the "LeapMobileLibrary" domain by
 * looking up Android string resources by name each time a code is asked for. A single lazily
 * created instance carries the domain. valueForCode switches on the code and pairs it with a fixed
 * resource key. It resolves that key against the host package name and the "string" type, then
 * reads the text through the Context held by MobileLibraryFactory. Codes outside the table yield
 * an empty string, and any other domain is handed to the LocalizedString parent unchanged.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;

import com.nordenia.safetypay.util.SafetyPayUtils;

/**
 * Extends LocalizedString so callers reach this table through the overridden valueForCode. Only
 * the library domain is answered here; every other domain falls through to the parent.
 */
public class LocalizedStringBase extends LocalizedString
{
	/**
	 * Compared with equals in valueForCode, so a caller must pass exactly this text, case
	 * included, to reach the resource table. The constructor also stores it in the inherited
	 * domain field.
	 */
	public final static String DOMAIN_MOBILE_LIBRARY = "LeapMobileLibrary";

	/**
	 * Null until the first getInstance call, then held in this static field so later calls return
	 * that same object.
	 */
	private static LocalizedStringBase instance;
	
	/**
	 * Private, so getInstance is the only way to obtain an object. Assigning the inherited domain
	 * field here means the instance reports the library domain.
	 */
	private LocalizedStringBase()
	{
		this.domain = DOMAIN_MOBILE_LIBRARY;
	}
	
	/**
	 * Creates the instance on first use and returns that same object on every later call, so the
	 * constructor's domain assignment happens once per created instance.
	 */
	public static LocalizedStringBase getInstance()
	{
		if ( instance == null )
		{
			instance = new LocalizedStringBase();
		}
		return ( instance );
	}

	/**
	 * For domain "LeapMobileLibrary" and code 304, the switch selects the key
	 * LFDK_ERROR__PIN_REQUIRED, resolves its identifier in the host package and returns that
	 * string. Code 378 in the same domain returns an empty string. Code 304 with any other domain
	 * returns whatever LocalizedString.valueForCode gives. A null domain throws
	 * NullPointerException at the equals call, because equals is invoked on the domain argument
	 * itself.
	 */
	@Override
	public String valueForCode(int code, String domain) {
		// Starts empty so that only a matching case overwrites it; the default branch assigns the
		// same empty value.
		String strData = "";
		if ( domain.equals(DOMAIN_MOBILE_LIBRARY) )
		{
			// Fetched once per call and only on the library branch, so other domains never touch
			// MobileLibraryFactory. It supplies both the package name used to resolve identifiers
			// and the Resources object that reads the text. If it is null, the first getResources
			// call throws NullPointerException.
			Context context=MobileLibraryFactory.getInstance().getContext();
        // Handled codes are 0 and the unbroken run 301 to 377. Codes 1 to 300, negative codes and
        // anything above 377 reach default. Every case repeats one pattern:
        // getResourseIdByName(packageName, "string", key) gives an identifier and
        // Resources.getString reads it. The lookup is repeated on every call and nothing is
        // cached.
        switch ( code )
		{
			// Library error codes mapped to string resources by name
			case 0:
				// Keys are passed as plain strings, so the compiler does not check that a resource
				// with that name exists. The names must match the host app's resources exactly as
				// spelled here. Resources.getString throws Resources.NotFoundException when the
				// identifier it receives names no string resource.
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__UNKWNOW_ERROR"));
				break;

			// Each case ends with break. Dropping one would fall into the next case and overwrite
			// strData with that case's text, so the caller would get the message for the following
			// code.
			case 301:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SECRET_ANSWER"));
				break;

			case 302:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SECRET_QUESTION"));
				break;

			case 303:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PIN_FORMAT_NOT_CORRECT"));
				break;

			case 304:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PIN_REQUIRED"));
				break;

			case 305:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LAST_NAME_REQUIRED"));
				break;

			case 306:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__FIRST_NAME_REQUIRED"));
				break;

			case 307:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__EMAIL_FORMAT_NOT_CORRECT"));
				break;

			case 308:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__EAMIL_REQUIRED"));
				break;

			case 309:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__EMAIL_INVALID"));
				break;

			case 310:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CORPORATION_ID_REQUIRED"));
				break;

			case 311:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNT_CODE_NOT_CORRECT"));
				break;

			case 312:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACTIVATION_CODE_REQUIRED"));
				break;

			case 313:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNT_CODE_REQUIRED"));
				break;

			case 314:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LOGIN_NEEDED"));
				break;

			case 315:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNT_CODE_NOT_EXIST"));
				break;

			case 316:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__AUTHENTICATION_CREDENTIALS_NOT_VALID"));
				break;

			case 317:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LOCAL_PROFILE_NOR_CONNECTIVITY"));
				break;

			case 318:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NO_INTERNET_CONNECTION"));
				break;

			case 319:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NO_DEVICE_IN_USE"));
				break;

			case 320:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PROFILE_CANNOT_BE_NULL"));
				break;

			case 321:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PIN_DOES_NOT_MATCH"));
				break;

			case 322:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PIN_AND_CONFIRM_NOT_THE_SAME"));
				break;

			case 323:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CONFIRMPIN_IS_NOT_CORRECT"));
				break;

			case 324:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NEWPIN_NOT_CORRECT"));
				break;

			case 325:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SECRET_ANSWER_NOT_CORRECT"));
				break;

			case 326:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CONFIRMPIN_IS_REQUIRED"));
				break;

			case 327:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NEWPIN_REQUIRED"));
				break;

			case 328:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__INVALID_ACCOUNT_CODE"));
				break;

			case 329:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REQUEST_TIME_OUT"));
				break;

			case 330:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__COULD_NOT_CONNECT_SERVER"));
				break;

			case 331:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__UPDATE_REQUIRED"));
				break;

			case 332:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LASTNAME_FORMAT_NOT_CORRECT"));
				break;

			case 333:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__FIRSTNAME_FORMAT_NOT_CORRECT"));
				break;

			case 334:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SECRET_QUESTION_FORMAT_NOT_CORRECT"));
				break;

			// Codes 335 to 351 look up keys ending in _ONGOING_REQUEST, one per operation named in
			// the key. Codes 366 and 372 further down use the same suffix.
			case 335:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SIGNUP_ONGOING_REQUEST"));
				break;

			case 336:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ISEMAILINUSE_ONGOING_REQUEST"));
				break;

			case 337:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GETTERMURL_ONGOING_REQUEST"));
				break;

			case 338:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACTIVATEACCOUNT_ONGOING_REQUEST"));
				break;

			case 339:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__DESACTTIVATEACCOUNT_ONGOING_REQUEST"));
				break;

			case 340:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SETCURRENTACCOUNT_ONGOING_REQUEST"));
				break;

			case 341:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GETCLEARANCES_ONGOING_REQUEST"));
				break;

			case 342:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GETLINKEDACCOUNTPORFILE_ONGOING_REQUEST"));
				break;

			case 343:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__UPDATELINKEDACCOUNTPROFILE_ONGOING_REQUEST"));
				break;

			case 344:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LOGIN_ONGOING_REQUEST"));
				break;

			case 345:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__RESETPASSWORD_ONGOING_REQUEST"));
				break;

			case 346:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CHECKVERSION_ONGOING_REQUEST"));
				break;

			case 347:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ISDEVICEINUSE_ONGOING_REQUEST"));
				break;

			case 348:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__RECOVERPASSWORD_ONGOING_REQUEST"));
				break;

			case 349:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__UPDATEPROFILE_ONGOING_REQUEST"));
				break;

			case 350:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__RETRIVEPROFILE_ONGOING_REQUEST"));
				break;

			case 351:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CHANGEPIN_ONGOING_REQUEST"));
				break;

			case 352:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SETTING_NOT_NULL"));
				break;

			case 353:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__APPLICATION_REQUIRED"));
				break;

			case 354:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__TYPE_REQUIRED"));
				break;

			case 355:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__VALUE_REQUIRED"));
				break;

			case 356:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__KEY_REQUIRED"));
				break;

			// Codes 357 to 359 share the _VALUE_MISSING_IN_CONFIG_FILE suffix in their keys. Their
			// text still comes from string resources, not from any config file.
			case 357:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SERVERURL_VALUE_MISSING_IN_CONFIG_FILE"));
				break;

			case 358:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__APPLICATIONCODE_VALUE_MISSING_IN_CONFIG_FILE"));
				break;

			case 359:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__APPLICATIONVERSIONLC_VALUE_MISSING_IN_CONFIG_FILE"));
				break;

			case 360:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LEAPMOBILELIBRARY_UNINITIALIZED"));
				break;

			case 361:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__EXTENSION_NOT_NULL"));
				break;

			case 362:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SUBSCRIBER_NOT_ASSOCIATED_ACCOUNT"));
				break;

			case 363:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__RELOGIN_ERROR"));
				break;

			case 364:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__TOKEN_CODE_REQUIRED"));
				break;

			case 365:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__KEY_NAME_REQUIRED"));
				break;

			case 366:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNTRESOURCE_ONGOING_REQUEST"));
				break;

			case 367:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CANNOT_LOGIN_POISONPILL_EXECUTED"));
				break;

			case 368:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CANNOT_CURRENT_ACCOUNT_POISONPILL_EXECUTED"));
				break;

			case 369:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GUID_FORMAT_NOT_CORRECT"));
				break;

			case 370:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GUID_REQUIRED"));
				break;

			case 371:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NO_LOCAL_PROFILE"));
				break;

			case 372:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__VALIDATEACTIVATIONCODE_ONGOING_REQUEST"));
				break;

			case 373:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACTIVATION_CODE_NOT_VALID"));
				break;

			case 374:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SIGNUP_NOT_COMPLETED"));
				break;

			case 375:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__OPERATION_NOT_ALLOWED"));
				break;

			case 376:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__PROFILE_EMAIL_CANNOT_UPDATE"));
				break;

			// Highest handled code. A new code above it needs its own case and a string resource
			// with the matching name in the host package; otherwise it falls to default and
			// returns an empty string.
			case 377:
				strData = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CORPORATIONID_FORMAT_NOT_CORRECT"));
				break;

			// Any code without a case lands here and yields an empty string rather than a fallback
			// message. Callers therefore cannot tell an unmapped code from a resource whose text
			// is empty.
			default:
				strData = "";
				break;
			}
		} else
			{
		// The code and domain pass to LocalizedString as received, and no Context or resource
		// lookup happens on this path.
		strData = super.valueForCode(code, domain);
			}
		// Single exit for both branches. On the library branch the result is either resource text
		// or the empty string; on the other branch it is exactly what the parent returned.
		return strData;
	}
}
