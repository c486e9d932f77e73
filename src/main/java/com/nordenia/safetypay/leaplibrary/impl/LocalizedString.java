/*
 * Turns numeric server error codes into user-facing text drawn from the app's Android string
 * resources. A caller passes a code and a domain name. Only the LeapCentral domain is resolved,
 * and any other domain, or an unmapped code, yields an empty string. Each LeapCentral lookup
 * fetches the current Context from the MobileLibraryFactory singleton and stores it in an instance
 * field. It then resolves a resource identifier from a resource name through SafetyPayUtils and
 * reads the string through that Context's Resources, so the text follows the device locale. The
 * factory must therefore already hold a Context before any LeapCentral lookup runs.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;

import com.nordenia.safetypay.util.SafetyPayUtils;

/**
 * Pairs a domain label with a code-to-message lookup; apart from that label, the only state an
 * instance keeps is the Context cached by the last LeapCentral lookup.
 */
public class LocalizedString
{

   /**
    * Compared with equals, so case-sensitively, against the from argument; only calls passing
    * exactly this value produce any text.
    */
   public static final String DOMAIN_LEAP_CENTRAL = "LeapCentral";
   
   /**
    * Protected so subclasses and classes in this package can set it directly; getDomain reports it
    * as is, while valueForCode decides the domain from its from argument and does not read this
    * field.
    */
   protected String domain;
   
   /**
    * Overwritten with the factory's Context on each LeapCentral lookup and never cleared, so the
    * instance keeps a reference to the last Context it used; calls for other domains leave it
    * unchanged.
    */
   private Context ctx;
   

   /**
    * Returns the field without checks, so the result is null until something assigns domain.
    */
   public String getDomain()
   {
      return domain;
   }
   
   /**
    * Looks up the localized message for an error code of the LeapCentral domain.
    * Returns an empty string for unknown codes or other domains.
    */
   public String valueForCode(int error, String from)
   {
      // Starts as the empty string so a non-LeapCentral domain falls straight through to the final
      // return without touching the factory or any resources.
      String value = "";
      // Calls equals on from, so from must not be null or a NullPointerException is thrown before
      // any lookup.
      if(from.equals(DOMAIN_LEAP_CENTRAL))
      {
         // Fetched on every call rather than once, so each lookup uses whatever Context the
         // factory holds at that moment; if the factory returns null, the resource calls below
         // throw a NullPointerException.
         ctx = MobileLibraryFactory.getInstance().getContext();
         // Code 301 lies outside the switch's blocks and returns its message at once, skipping the
         // switch and the final return; for example valueForCode(301, "LeapCentral") yields the
         // feed-not-found text, while valueForCode(301, "Other") yields "".
         if(error == 301)
         {
            
            // Resolves the identifier by resource type "string" and entry name within the app's
            // own package, then reads it through getResources, which returns the translation for
            // the active locale.
            return ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__FEED_NOT_FOUND"));
         }
         
         // Maps codes in three contiguous blocks, 0 to 41, 112 to 121 and 201 to 214; each case
         // reads one resource by the same two-step pattern and breaks, so exactly one message is
         // read per call.
         switch(error)
         {
            // Code 0 maps to a named unknown-error resource, which is a real message, unlike the
            // default branch that produces no text at all.
            case 0:
               // Resource names are looked up at run time as strings, so a name absent from the
               // app's resources is only discovered when its code actually arrives, not when the
               // app is built.
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__UNKWNOW_ERROR"));
               break;
            case 1:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNTCODE_IN_USE"));
               break;
            case 2:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNTNAME_REQUIRED"));
               break;
            case 3:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MFBS_DEFINED"));
               break;
            case 4:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__NEW_SUBSCRIBER_NULL"));
               break;
            case 5:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__NEW_SUBSCRIBER_EMAIL_NULL"));
               break;
            case 6:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__EMAIL_IN_USE"));
               break;
            case 7:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__NOT_ENDPOINT_FOR_COUNTRY"));
               break;
            case 8:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APPLICATION_NOT_EXIT_FOR_CODE"));
               break;
            case 9:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNT_NOT_EXIST"));
               break;
            case 10:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__KEYNAME_NOT_EXIST"));
               break;
            case 11:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__NOT_TERMS_FOR_LANGUAGE"));
               break;
            case 12:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__AGENT_NAME_NOT_NULL"));
               break;
            case 13:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ENDPOINT_NOT_NULL"));
               break;
            case 14:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNTCODE_IN_USE"));
               break;
            case 15:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEVICE_NOT_EXIST"));
               break;
            case 16:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEVICE_REQUIRED"));
               break;
            case 17:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APPLICATION_CODE_REQUIRED"));
               break;
            case 18:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEVICE_PASSWORD_REQUIRED"));
               break;
            case 19:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__PASSWORDS_NOT_MATCH"));
               break;
            case 20:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APLLICATION_NOT_REGISTER"));
               break;
            case 21:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__PASSWORD_NOT_ACKNOWLEDGE"));
               break;
            case 22:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__AUTHENTICATION_CREDENTIALS_NOT_VALID"));
               break;
            case 23:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__LANGUAGE_REQUIRED"));
               break;
            case 24:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEVICE_TYPE_REQUIRED"));
               break;
            case 25:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MODEL_REQUIRED"));
               break;
            case 26:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__SUBSCRIBER_NOT_FOUND"));
               break;
            case 27:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__PUSH_TOKEN_NOT_EXIST"));
               break;
            case 28:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__PUSH_TOKEN_REQUIRED"));
               break;
            case 29:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEVICEUID_NOT_MATCH_REGISTER"));
               break;
            case 30:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__INVALID_ACCOUNT_CODE"));
               break;
            case 31:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_NOT_FOUND"));
               break;
            case 32:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_NOT_ADDRESSED_CALLER"));
               break;
            case 33:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNTCODE_REQUIRED"));
               break;
            case 34:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__INAVALID_NAME"));
               break;
            case 35:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__INVALID_EMAIL"));
               break;
            case 36:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__INVALID_DEPARTMENT"));
               break;
            case 37:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__SUBSCRIBER_NOT_ASSOCIATED_ACCOUNT"));
               break;
            case 38:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__INVALID_PIN_MASK"));
               break;
            case 39:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACTIVATIONKEY_REQUIRED"));
               break;
            case 40:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__WRONG_ANSWER"));
               break;
            case 41:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACCOUNT_RESOURCE_NOT_FOUND"));
               break;
            // The second block begins at 112; codes 42 through 111 have no case and fall to
            // default, so valueForCode(50, "LeapCentral") returns "".
            case 112:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MOBILE_APPLICATION_VERSION_NOT_FOUND"));
               break;
            case 113:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_SCHEMA_NOT_FOUND"));
               break;
            case 114:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ROUNTING_RULE_NOT_FOUND"));
               break;
            case 115:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__SIBSCRIBER_EMAIL_NOT_CONFIRMED"));
               break;
            case 116:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__ACTIVATION_KEY_NOT_VALID"));
               break;
            case 117:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__IEP_NOT_FOUND"));
               break;
            case 118:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__LINKED_IEP_NOT_FOUND"));
               break;
            case 119:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_TYPE_NOT_LINKED"));
               break;
            case 120:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__IEP_EXCEPTION"));
               break;
            case 121:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__POISON_PILL"));
               break;
            // The third block begins at 201; codes 122 through 200, and anything above 214 other
            // than 301, reach the default branch.
            case 201:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEALER_NAME_NOT_BE_NULL"));
               break;
            case 202:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEALER_NAME_DUPLICATED"));
               break;
            case 203:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__AGENT_NOT_FOUND"));
               break;
            case 204:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APPLICATION_NAME_NOT_NULL"));
               break;
            case 205:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APPLICATION_NAME_DUPLICATED"));
               break;
            case 206:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_TYPE_NAME_DUPLICATED"));
               break;
            case 207:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__APPLICATION_NOT_FOUND"));
               break;
            case 208:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGE_TYPE_ALREADY"));
               break;
            case 209:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MODEL_NOT_NULL"));
               break;
            case 210:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MOBLE_APPLICATION_VERSION_DUPLCIATED"));
               break;
            case 211:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGETYPE_NOT_NULL"));
               break;
            case 212:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__MESSAGETYPE_NOT_LINKED"));
               break;
            case 213:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__DEALERID_IS_REQUIRED"));
               break;
            case 214:
               value = ctx.getResources().getString(SafetyPayUtils.getResourseIdByName( ctx.getPackageName(), "string", "LFDK_ERROR__AGENT_PASSWORD_NOT_MATCH"));
               break;
            // Catches every unmapped value, including negative codes, by setting value to the
            // empty string; callers can test isEmpty() to tell a missing message from a real one,
            // as long as no mapped resource is itself empty.
            default:
               value = "";
         }
      }
      // Reached for every mapped code except 301 and for every other domain; the result is not
      // null on this path, since value is either "" or a string read from resources.
      return value;
   }
}
