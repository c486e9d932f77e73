/*
 * Resolves numeric messaging-module error codes into localized text from the host app's string
 * resources. One lazily created instance is tagged with the messaging domain. valueForCode answers
 * codes of that domain itself by looking up a string resource by name in the app's package. It
 * passes any other domain to the inherited LocalizedString lookup. The application context is read
 * from MobileLibraryFactory on every call, so the factory must already hold a context before a
 * messaging code is resolved.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl;

import android.content.Context;

import com.nordenia.safetypay.leaplibrary.impl.LocalizedString;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.util.SafetyPayUtils;

public class LocalizedStringMessaging extends LocalizedString
{
    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class resets
     * it.
     */
    private static LocalizedStringMessaging instance;

    /**
     * Domain name that selects the resource-backed table in valueForCode; callers pass it as the
     * domain argument to get messaging texts.
     */
    public static final String DOMAIN_MESSAGING_MODULE = "LeapMessagingModule";

    /**
     * Private so instances come only from getInstance; the inherited domain field is overwritten
     * so this object reports itself as the messaging domain.
     */
    private LocalizedStringMessaging()
    {
        super();
        this.domain = DOMAIN_MESSAGING_MODULE;
    }

    /**
     * Builds the shared instance on the first call; later calls return that same object.
     */
    public static LocalizedStringMessaging getInstance()
    {
        if (instance == null)
            instance = new LocalizedStringMessaging();

        return instance;
    }

    /**
     * Maps a code to text for the given domain; a null domain throws NullPointerException at the
     * equals check before either branch runs.
     */
    public String valueForCode(int code, String domain)
    {
        Logger.log(Logger.DEBUG, this, "valueForCode(code:\""+code+"\", domain:\""+domain+"\")");

        // Starts empty so that an unknown code in the messaging domain yields an empty string
        // rather than null.
        String value = "";
        if (domain.equals(DOMAIN_MESSAGING_MODULE))
        {
            Context context = MobileLibraryFactory.getInstance().getContext();

            // Each case turns a resource name into an id through
            // SafetyPayUtils.getResourseIdByName, using the app package and the "string" type,
            // then reads the text for the current locale; for example, code 414 reads the resource
            // named LFDK_ERROR__NOT_INTERNET_CONNECTION.
            switch (code)
            {
                case 401: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__MESSAGETYPE_NOT_FORMAT_CORRECT")); break;
                case 402: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNTCODE_FORMAT_NOT_CORRECT")); break;
                case 403: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACCOUNTCODE_REQUIRED")); break;
                case 404: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__MESSAGETYPE_REQUIRED")); break;
                case 405: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LOGIN_NEEDED")); break;
                case 406: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__MESSAGEID_NOT_CORRECT")); break;
                case 407: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__MESSAGEID_REQUIRED")); break;
                case 408: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CURRECTACCOUNT_REQUIRED")); break;
                case 409: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ITEMID_REQUIRED")); break;
                case 410: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SUBSCRIBER_MESSAGE_NOT_NULL")); break;
                case 411: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CONTEN_REQUIRED")); break;
                case 412: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__STAGED_MESSAGE_NOT_NULL")); break;
                case 413: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LAST_SYNCHED_REQUIRED")); break;
                case 414: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NOT_INTERNET_CONNECTION")); break;
                case 415: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACTIONID_REQUIRED")); break;
                case 416: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ITEM_CREATION_REQUIRED")); break;
                case 417: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__ACTION_MOMENT_REQUIRED")); break;
                case 418: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__GETMESSAGESTOUSER_ONGOIN_REQUEST")); break;
                case 419: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__SENDREPORTACTIONS_ONGOING_REQUEST")); break;
                case 420: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CURRENCTACOUNT_IS_NOT_ACTIVATED")); break;
                case 421: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REQUEST_TIME_OUT")); break;
                case 422: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NOT_CONNECT_SERVER")); break;
                case 423: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__TAKE_VALUE_MUST_GRATER")); break;
                case 424: value = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NONTAKENMESSAGESREQUEST_NOT_NULL")); break;

                // Codes such as 400 or 425 land here and return an empty string; the inherited
                // lookup is not consulted for them.
                default: value = "";
            }
        }
        else
        {
            // Any other domain is resolved by the parent class, so this subclass only adds the
            // messaging table on top of it.
            value = super.valueForCode(code, domain);
        }

        return value;
    }

}
