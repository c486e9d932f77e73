/*
 * Converts a profile record between a JSON object and Java fields. fromJSON reads three flags,
 * four nested lists, contact strings and two dates, and toJSON writes the same keys back from the
 * current state. Both methods take their key names from the shared literal fields, so renaming a
 * key there changes reading and writing together. Each nested list is filled by creating one
 * element object per array entry and calling that element's fromJSON, and it is written by calling
 * each element's toJSON. Getters return the live lists, and fromJSON clears and refills those same
 * list instances rather than replacing them.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LCProfileVO implements JSONAble {

    /**
     * Key names used by both fromJSON and toJSON. Keeping them in one place keeps the reader and
     * the writer agreeing on the JSON shape.
     */
    private final String requiresOTPLiteral ="RequiresOTP";
    private final String requiresPwdChangeLiteral ="RequiresPwdChange";
    private final String rememberPinLiteral ="RememberPIN";
    private final String hashedPasswordsLiteral ="HashedPasswords";
    private final String subscriberSettingsLiteral ="SubscriberSettings";
    private final String profileExtensionsLiteral ="ProfileExtensions";
    private final String subscribedAccountsLiteral ="SubscribedAccounts";
    private final String firstNameLiteral ="FirstName";
    private final String lastNameLiteral ="LastName";
    private final String mobilePhoneLiteral ="MobilePhone";
    private final String homePhoneLiteral ="HomePhone";
    private final String emailLiteral ="Email";
    private final String dateOfBirthLiteral ="DateOfBirth";
    private final String emergencyContactNameLiteral ="EmergencyContactName";
    private final String emergencyContactEmailLiteral ="EmergencyContactEmail";
    private final String emergencyContactPhoneLiteral ="EmergencyContactPhone";
    private final String genderLiteral ="Gender";
    private final String languageLiteral ="Language";
    private final String primaryZipLiteral ="PrimaryZIP";
    private final String updatedAtLiteral ="UpdatedAt";


    private boolean requiresOTP ;
    private boolean requiresPwdChange ;
    private boolean rememberPin ;
    /**
     * Each list is created once in the constructor. fromJSON empties and refills whichever list
     * instance is held at the time, so a list obtained earlier from a getter, or passed to a
     * setter, is changed in place by a later fromJSON call.
     */
    private List<LCHashedPasswordVO> hashedPasswords ;
    private List<LCSubscriberSettingVO> subscriberSettings ;
    private List<LCProfileExtensionVO> profileExtensions ;
    private List<LCSubscribedAccountVO> subscribedAccounts ;
    private String firstName ;
    private String lastName ;
    private String mobilePhone ;
    private String homePhone ;
    private String email ;
    private Date dateOfBirth ;
    private String emergencyContactName ;
    private String emergencyContactEmail ;
    private String emergencyContactPhone ;
    private String gender ;
    private String language ;
    private String primaryZip ;
    private Date updatedAt ;



    /**
     * Starts with empty lists and epoch dates, so toJSON can format the dates and test the lists
     * on a fresh object. The string fields stay null until they are set.
     */
    public LCProfileVO(){
        hashedPasswords = new ArrayList<LCHashedPasswordVO>();
        subscriberSettings = new ArrayList<LCSubscriberSettingVO>();
        profileExtensions = new ArrayList<LCProfileExtensionVO>();
        subscribedAccounts = new ArrayList<LCSubscribedAccountVO>();
        dateOfBirth = new Date(0);
        updatedAt = new Date(0);
    }


    /**
     * The required keys are the three booleans, FirstName, LastName, Email, DateOfBirth, the three
     * emergency contact keys, Gender, Language, PrimaryZIP and UpdatedAt; a missing one makes its
     * get call throw JSONException. The four arrays and the two phone keys may be absent or JSON
     * null. Fields are assigned from top to bottom, so a failure midway leaves the fields set
     * before it already overwritten.
     */
    @Override
    public void fromJSON(JSONObject json) {
        try{
            //we first get the required ones
            this.requiresOTP = json.getBoolean(requiresOTPLiteral);
            this.requiresPwdChange = json.getBoolean(requiresPwdChangeLiteral);
            this.rememberPin = json.getBoolean(rememberPinLiteral);
            // The list is cleared before the null check, so an absent or null SubscriberSettings
            // leaves it empty instead of holding the previous call's entries; removeAll with the
            // list itself as argument removes every element. Example: two settings are held, the
            // input has SubscriberSettings null, and the list ends with zero entries.
            subscriberSettings.removeAll(subscriberSettings);
            if(!json.isNull(subscriberSettingsLiteral)){
                JSONArray settings = json.getJSONArray(subscriberSettingsLiteral);
                int settingsSize = settings.length();
                for(int i =0;i<settingsSize;i++){
                    LCSubscriberSettingVO setting = new LCSubscriberSettingVO();
                    // Each array entry must be a JSON object, or getJSONObject throws. The
                    // element's own fromJSON also throws if one of its keys is missing.
                    setting.fromJSON(settings.getJSONObject(i));
                    this.subscriberSettings.add(setting);
                }
            }
            // Same clear-then-refill pattern as the settings list, so a null HashedPasswords
            // yields an empty list.
            hashedPasswords.removeAll(hashedPasswords);
            if(!json.isNull(hashedPasswordsLiteral)){
                JSONArray hpas = json.getJSONArray(hashedPasswordsLiteral);
                int hpasSize = hpas.length();
                for(int i=0;i<hpasSize;i++){
                    LCHashedPasswordVO hpa = new LCHashedPasswordVO();
                    hpa.fromJSON(hpas.getJSONObject(i));
                    this.hashedPasswords.add(hpa);
                }
            }
            // Same clear-then-refill pattern for profile extensions.
            profileExtensions.removeAll(profileExtensions);
            if(!json.isNull(profileExtensionsLiteral)){
                JSONArray extensions = json.getJSONArray(profileExtensionsLiteral);
                int size = extensions.length();
                for(int i=0;i<size;i++){
                    LCProfileExtensionVO extension = new LCProfileExtensionVO();
                    extension.fromJSON(extensions.getJSONObject(i));
                    this.profileExtensions.add(extension);
                }

            }
            // Same clear-then-refill pattern for subscribed accounts.
            subscribedAccounts.removeAll(subscribedAccounts);
            if(!json.isNull(subscribedAccountsLiteral)){
                JSONArray SubAccounts = json.getJSONArray(subscribedAccountsLiteral);
                int size = SubAccounts.length();
                for(int i=0;i<size;i++){
                    LCSubscribedAccountVO subAccount = new LCSubscribedAccountVO();
                    subAccount.fromJSON(SubAccounts.getJSONObject(i));
                    this.subscribedAccounts.add(subAccount);
                }

            }

            // Unlike the phones, these three keys must be present.
            this.firstName= json.getString(firstNameLiteral);
            this.lastName= json.getString(lastNameLiteral);
            this.email= json.getString(emailLiteral);
            // phones may be null and fall back to empty strings
            if(json.isNull(mobilePhoneLiteral))
                this.mobilePhone="";
            else
                this.mobilePhone = json.getString(mobilePhoneLiteral);

            if(json.isNull(homePhoneLiteral))
                this.homePhone="";
            else
                this.homePhone = json.getString(homePhoneLiteral);




            // Parsed with the same format argument 3 that toJSON passes to dateToString, so a date
            // written by toJSON reads back through the matching format.
            this.dateOfBirth = IsoDate.stringToDate(json.getString(dateOfBirthLiteral),3);
            this.emergencyContactName= json.getString(emergencyContactNameLiteral);
            this.emergencyContactEmail= json.getString(emergencyContactEmailLiteral);
            this.emergencyContactPhone= json.getString(emergencyContactPhoneLiteral);
            this.gender= json.getString(genderLiteral);
            this.language= json.getString(languageLiteral);
            this.primaryZip= json.getString(primaryZipLiteral);
            // Uses the same format argument as DateOfBirth, mirroring the write in toJSON.
            this.updatedAt = IsoDate.stringToDate(json.getString(updatedAtLiteral),3);






        }catch (Throwable t){
          // Rethrows any failure unchanged, including a checked JSONException that fromJSON does
          // not declare. Because the catch takes Throwable, Errors pass through the same way.
          throw sneakyThrow(t);

        }

    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyContactEmail() {
        return emergencyContactEmail;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show up in the next toJSON.
     */
    public List<LCHashedPasswordVO> getHashedPasswords() {
        return hashedPasswords;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPrimaryZip() {
        return primaryZip;
    }

    public List<LCProfileExtensionVO> getProfileExtensions() {
        return profileExtensions;
    }

    public List<LCSubscribedAccountVO> getSubscribedAccounts() {
        return subscribedAccounts;
    }

    public List<LCSubscriberSettingVO> getSubscriberSettings() {
        return subscriberSettings;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public boolean isRememberPin() {
        return rememberPin;
    }

    public boolean isRequiresOTP() {
        return requiresOTP;
    }

    public boolean isRequiresPwdChange() {
        return requiresPwdChange;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyContactEmail(String emergencyContactEmail) {
        this.emergencyContactEmail = emergencyContactEmail;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Replaces the held list. toJSON calls isEmpty on it, so it is expected to be non-null, and
     * later fromJSON calls clear this same instance.
     */
    public void setHashedPasswords(List<LCHashedPasswordVO> hashedPasswords) {
        this.hashedPasswords = hashedPasswords;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPrimaryZip(String primaryZip) {
        this.primaryZip = primaryZip;
    }

    public void setProfileExtensions(List<LCProfileExtensionVO> profileExtensions) {
        this.profileExtensions = profileExtensions;
    }

    public void setRememberPin(boolean rememberPin) {
        this.rememberPin = rememberPin;
    }

    public void setRequiresOTP(boolean requiresOTP) {
        this.requiresOTP = requiresOTP;
    }

    public void setRequiresPwdChange(boolean requiresPwdChange) {
        this.requiresPwdChange = requiresPwdChange;
    }

    public void setSubscribedAccounts(List<LCSubscribedAccountVO> subscribedAccounts) {
        this.subscribedAccounts = subscribedAccounts;
    }

    public void setSubscriberSettings(List<LCSubscriberSettingVO> subscriberSettings) {
        this.subscriberSettings = subscriberSettings;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }



    /**
     * Writes the three flags, then each list, then the strings and dates. An empty list is written
     * as JSON null instead of an empty array, and fromJSON turns null back into an empty list, so
     * zero entries round-trip as zero entries. Example: no subscribed accounts gives
     * "SubscribedAccounts": null.
     */
    @Override
    public JSONObject toJSON(){
        try{
            JSONObject profile = new JSONObject();
            profile.put(requiresOTPLiteral,this.requiresOTP);
            profile.put(requiresPwdChangeLiteral,this.requiresPwdChange);
            profile.put(rememberPinLiteral,this.rememberPin);

            if(this.subscriberSettings.isEmpty())
                profile.put(subscriberSettingsLiteral,JSONObject.NULL);
            else{
                JSONArray settings = new JSONArray();
                int size = subscriberSettings.size();
                // Elements are written in list order, which is the order fromJSON added them.
                for(int i=0;i<size;i++){
                    LCSubscriberSettingVO setting=this.subscriberSettings.get(i);
                    settings.put(setting.toJSON());
                }
                profile.put(subscriberSettingsLiteral,settings);
            }

            if(this.hashedPasswords.isEmpty()){
                profile.put(hashedPasswordsLiteral,JSONObject.NULL);
            }
            else{
                JSONArray passwords = new JSONArray();
                int size = hashedPasswords.size();
                for(int i=0;i<size;i++){
                    LCHashedPasswordVO pass = hashedPasswords.get(i);
                    passwords.put(pass.toJSON());
                }
                profile.put(hashedPasswordsLiteral,passwords);
            }

            if(this.profileExtensions.isEmpty()){
                profile.put(profileExtensionsLiteral,JSONObject.NULL);
            }
            else {
                JSONArray extensions = new JSONArray();
                int size = profileExtensions.size();
                for(int i=0;i<size;i++){
                    LCProfileExtensionVO extension = profileExtensions.get(i);
                    extensions.put(extension.toJSON());
                }
                profile.put(profileExtensionsLiteral,extensions);
            }

            if(this.subscribedAccounts.isEmpty()){
                profile.put(subscribedAccountsLiteral,JSONObject.NULL);
            }
            else{
                JSONArray accounts = new JSONArray();
                int size = subscribedAccounts.size();
                for(int i=0;i<size;i++){
                    LCSubscribedAccountVO account = subscribedAccounts.get(i);
                    accounts.put(account.toJSON());
                }
                profile.put(subscribedAccountsLiteral,accounts);
            }
            // org.json's put removes the key when the value is null, so a null string field is
            // left out of the output. For the keys fromJSON requires, that output could not be
            // read back, so those fields must be set before a round trip.
            profile.put(this.firstNameLiteral,this.firstName);
            profile.put(this.lastNameLiteral,this.lastName);
            // After fromJSON the phones hold an empty string in place of null, so a phone read as
            // JSON null is written back as "" rather than null.
            profile.put(this.mobilePhoneLiteral,this.mobilePhone);
            profile.put(this.homePhoneLiteral,this.homePhone);
            profile.put(this.emailLiteral,this.email);
            // Dates are written with format argument 3, the same one fromJSON parses with.
            profile.put(dateOfBirthLiteral,IsoDate.dateToString(this.dateOfBirth,3));
            profile.put(this.emergencyContactNameLiteral,this.emergencyContactName);
            profile.put(this.emergencyContactEmailLiteral,this.emergencyContactEmail);
            profile.put(this.emergencyContactPhoneLiteral,this.emergencyContactPhone);
            profile.put(this.genderLiteral,this.gender);
            profile.put(this.languageLiteral,this.language);
            profile.put(this.primaryZipLiteral,this.primaryZip);
            profile.put(this.updatedAtLiteral, IsoDate.dateToString(this.updatedAt,3));
            return profile;


        }catch (Throwable t){
            // Same unchanged rethrow as in fromJSON, which is why toJSON declares no
            // JSONException.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast is erased and
        // the original throwable, checked or not, propagates as is. The method never returns;
        // callers write throw in front of it only so that their code path is seen to end.
        throw (T) t;
    }
}
