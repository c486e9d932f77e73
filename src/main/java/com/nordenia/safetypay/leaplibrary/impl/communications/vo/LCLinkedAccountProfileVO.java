/*
 * Maps a linked account profile of seventeen text fields and one update timestamp to and from a
 * flat JSON object. fromJSON runs one repeated check on each text field to make it a plain string,
 * while UpdatedAt is required and parsed with IsoDate. toJSON writes every field back, using the
 * private key constants for most keys and literals for a few. Both methods pass any failure on
 * unchecked through rethrow.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONObject;

// Linked account profile VO Object

public class LCLinkedAccountProfileVO implements JSONAble {

    public String alternativeEmail; // String
    public String avatarAlias; // String
    public String country; // String
    public String department; // String
    public String employeeNumber; // String
    public String gTalk; // String
    public String liveMSN; // String
    public String mailingAddress; // String
    public String mobileWorkPhone; // String
    public String office; // String
    public String photo; // String
    public String skype; // String
    public String supervisor; // String
    public String title; // String
    public String twitter; // String
    public Date   updatedAt; // DateTime
    public String workPhone; // String
    public String yahoo; // String

    /**
     * These hold the JSON key names. fromJSON reads through every one of them, but toJSON uses
     * literals for GTalk, LiveMSN, MobileWorkPhone and Tweeter, so renaming one of those constants
     * changes only the reading side.
     */
    private final String alternativeEmailDefault = "AlternativeEmail";
    private final String avatarAliasDefault = "AvatarAlias";
    private final String yahooDefault = "Yahoo";
    private final String workPhoneDefault = "WorkPhone";
    /**
     * This value differs from the field name twitter; it is the key fromJSON reads, and it matches
     * the literal that toJSON writes.
     */
    private final String twitterDefault = "Tweeter";
    /**
     * Used for the only field with no null handling, so fromJSON needs this key to be present.
     */
    private final String updatedAtDefault = "UpdatedAt";
    private final String titleDefault = "Title";
    private final String supervisorDefault = "Supervisor";
    private final String photoDefault = "Photo";
    private final String officeDefault = "Office";
    private final String mobileWorkDefault = "MobileWorkPhone";
    private final String mailingAddressDefault = "MailingAddress";
    private final String liveMSNDefault = "LiveMSN";
    private final String gtalkDefault = "GTalk";
    private final String departmentDefault = "Department";
    private final String employeeNumberDefault = "EmployeeNumber";
    private final String countryDefault = "Country";
    private final String skypeDefault = "Skype";
    
    
    @Override
    public void fromJSON(final JSONObject json) {

        try {
                // Missing values and the literal "null" become empty strings
                if(json.isNull(alternativeEmailDefault) || json.getString(alternativeEmailDefault).equals("null")) {
                    alternativeEmail = "";
                } else {
                    alternativeEmail = json.getString(alternativeEmailDefault);
                }

                // Each block below repeats one pattern. Because || short-circuits after isNull,
                // getString runs only when the key holds a non-null value, and the key is looked
                // up as many as three times per field.
                if(json.isNull(avatarAliasDefault) || json.getString(avatarAliasDefault).equals("null")) {
                    avatarAlias = "";
                } else {
                    avatarAlias = json.getString(avatarAliasDefault);
                }
            
                if(json.isNull(countryDefault) || json.getString(countryDefault).equals("null")) {
                    country = "";
                } else {
                    country = json.getString(countryDefault);
                }
            
                if(json.isNull(departmentDefault) || json.getString(departmentDefault).equals("null")) {
                    department = "";
                } else {
                    department = json.getString(departmentDefault);
                }

                if(json.isNull(employeeNumberDefault) || json.getString(employeeNumberDefault).equals("null")) {
                    employeeNumber = "";
                } else {
                    employeeNumber = json.getString(employeeNumberDefault);
                }

                if(json.isNull(gtalkDefault) || json.getString(gtalkDefault).equals("null")) {
                    gTalk = "";
                } else {
                    gTalk = json.getString(gtalkDefault);
                }
            
                if(json.isNull(liveMSNDefault) || json.getString(liveMSNDefault).equals("null")) {
                    liveMSN = "";
                } else {
                    liveMSN = json.getString(liveMSNDefault);
                }

                if(json.isNull(mailingAddressDefault) || json.getString(mailingAddressDefault).equals("null")) {
                    mailingAddress = "";
                } else {
                    mailingAddress = json.getString(mailingAddressDefault);
                }
            
                if(json.isNull(mobileWorkDefault) || json.getString(mobileWorkDefault).equals("null")) {
                    mobileWorkPhone = "";
                } else {
                    mobileWorkPhone = json.getString(mobileWorkDefault);
                }

                if(json.isNull(officeDefault) || json.getString(officeDefault).equals("null")) {
                    office = "";
                } else {
                    office = json.getString(officeDefault);
                }

                if(json.isNull(photoDefault) || json.getString(photoDefault).equals("null")) {
                    photo = "";
                } else {
                    photo = json.getString(photoDefault);
                }
            
                if(json.isNull(skypeDefault) || json.getString(skypeDefault).equals("null")) {
                    skype = "";
                } else {
                    skype = json.getString(skypeDefault);
                }

                if(json.isNull(supervisorDefault) || json.getString(supervisorDefault).equals("null")) {
                    supervisor = "";
                } else {
                    supervisor = json.getString(supervisorDefault);
                }

                if(json.isNull(titleDefault) || json.getString(titleDefault).equals("null")) {
                    title = "";
                } else {
                    title = json.getString(titleDefault);
                }
            
                if(json.isNull(twitterDefault) || json.getString(twitterDefault).equals("null")) {
                    twitter = "";
                } else {
                    twitter = json.getString(twitterDefault);
                }

            // UpdatedAt has no null check. If the key is absent, getString throws and the error
            // leaves through rethrow, with every field above already set and workPhone and yahoo
            // unchanged. The text is parsed with the same 3 that toJSON passes to dateToString.
            updatedAt  = IsoDate.stringToDate(json.getString(updatedAtDefault),  3);
            
                if(json.isNull(workPhoneDefault) || json.getString(workPhoneDefault).equals("null")) {
                    workPhone = "";
                } else {
                    workPhone = json.getString(workPhoneDefault);
                }

                if(json.isNull(yahooDefault) || json.getString(yahooDefault).equals("null")) {
                    yahoo = "";
                } else {
                    yahoo = json.getString(yahooDefault);
                }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public JSONObject toJSON() {

        try {
            // Empty strings are written back as empty strings, not as JSON null. A field that is
            // still null, as on an instance never filled by fromJSON, is left out by org.json's
            // put, and fromJSON would then turn it into an empty string.
            final JSONObject json = new JSONObject();

            json.put(alternativeEmailDefault, alternativeEmail);

            json.put(avatarAliasDefault, avatarAlias);

            json.put(countryDefault, country);

            json.put(departmentDefault, department);
            
            json.put(employeeNumberDefault, employeeNumber);

            // GTalk, LiveMSN and MobileWorkPhone are written with literals equal to gtalkDefault,
            // liveMSNDefault and mobileWorkDefault, so these keys have to be kept in step by hand.
            json.put("GTalk", gTalk);

            json.put("LiveMSN", liveMSN);

            json.put(mailingAddressDefault, mailingAddress);

            json.put("MobileWorkPhone", mobileWorkPhone);

            json.put(officeDefault, office);

            json.put(photoDefault, photo);

            json.put(skypeDefault, skype);

            json.put(supervisorDefault, supervisor);

            json.put(titleDefault, title);

            // The server key is spelled "Tweeter"
            json.put("Tweeter", twitter);

            // The timestamp is turned back into text with the same second argument used by the
            // parse in fromJSON, so both directions call IsoDate with matching arguments.
            json.put(updatedAtDefault, IsoDate.dateToString(updatedAt, 3));

            json.put(workPhoneDefault, workPhone);

            json.put(yahooDefault, yahoo);

            return json;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the caught exception,
        // JSONException included, leaves unwrapped; the return type exists only so that throw
        // rethrow(e) compiles as a terminating statement.
        throw (T) thrown;
    }
}
