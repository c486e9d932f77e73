/*
 * Links a Facebook sign-in to an agent account on a remote service whose base address is chosen by
 * WelrarexApplication.ENV, and also fetches the user's Graph API profile. fetchFacebookUser reads
 * the signed-in user's profile asynchronously and passes the JSON to a listener. getFacebookAgent
 * asks whether an agent exists for an email, createFacebookAgent turns a FacebookLoginModel into a
 * hand-built JSON profile and posts it, and updateFacebookAgentPassword replaces the password with
 * a form request. Those three agent calls run synchronously through OkHttp wrapped by
 * FirebasePerfOkHttpClient, so they block the calling thread. The static mInitPW carries the
 * generated password from createFacebookAgent to getInitCreatedPW.
 */
package com.welrarex.android.booking.helper;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.FacebookLoginModel;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.exception.MiddleWareException;
import com.welrarex.android.utils.exceptions.FacebookLoginException;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class FacebookHelper {
    private JSONObject mObject;
    /**
     * Holds the password sent by the most recent createFacebookAgent call. Because it is static,
     * every caller shares it; each call overwrites it, and it is null before the first call.
     */
    private static String mInitPW;
    private static String responseMsg;

    /**
     * Content type of the JSON profile body built from FacebookProfileDictionary; its charset
     * makes RequestBody.create encode the text as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType URLENCODED = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Builds the form body for the password update, where token carries the hash argument;
     * FormBody supplies its own urlencoded content type. An overload with the same name takes a
     * FacebookProfileDictionary and builds JSON instead.
     */
    private static RequestBody buildFacebookLoginBody(String email, String password, String token) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("email", email);
        formBuilder.add("password", password);
        formBuilder.add("token", token);

        return formBuilder.build();
    }

    /**
     * Creates the agent and reports the outcome as a code: 1 when the service answers 201, -2 when
     * a 400 message mentions email, and -3 when it mentions first or last name. It returns -1 for
     * any other status, for a 400 with any other message, and for an IOException. It also changes
     * the passed model's middleName and gender, and model.gender must hold at least one character
     * or substring throws.
     */
    public static int createFacebookAgent(FacebookLoginModel model, OkHttpClient client) {

        int postCallStatus = -1;

        String url;
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST)
            url = "https://agents.test.example";
        else
            url = "https://agents.example";

        if ( model.middleName == null )
            model.middleName = "";

        // Upper-cases only the first letter, so male becomes Male while MALE stays MALE.
        model.gender = model.gender.substring(0, 1).toUpperCase() + model.gender.substring(1);
        FacebookProfileDictionary requestDict = new FacebookProfileDictionary();

        requestDict.firstName = model.firstName;
        requestDict.lastName = model.lastName;
        requestDict.email = model.email;
        requestDict.gender = model.gender;


        // The single nationality value also replaces the US defaults of countryCode,
        // countryOfResidence and passportIssuingCountry.
        requestDict.nationality = model.nationality;
        requestDict.countryCode = model.nationality;
        requestDict.countryOfResidence = model.nationality;
        requestDict.passportIssuingCountry = model.nationality;

        requestDict.birthDate = DateTimeHelper.dateToFull(model.dateOfBirth);

        // Sets passport expiry to one day from now, replacing the constructor's fixed default.
        requestDict.passportExpirationDate = dateOffset(0, 0, 1);

        requestDict.password = model.rndGeneratedPw;
        // Stored before the request is sent, so getInitCreatedPW returns this password even when
        // creation fails.
        mInitPW = model.rndGeneratedPw;

        // Fields not set above, such as the address fields, postalCode, paxType and profileID,
        // keep their constructor defaults.
        RequestBody postBody = buildFacebookLoginBody(requestDict);

        url = String.format(url + "/agent");

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(postBody);

            Request request = builder.build();
            // Blocks until the server answers; the Firebase wrapper executes the call while
            // recording its network metrics.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

            if ( response.code() == 201 ) {
                postCallStatus = 1;
            } else if ( response.code() == 400 ) {
                // The body is read only for a 400 answer. parseResponseMessage yields an empty
                // string when no message can be read, which matches neither check and leaves the
                // status at -1.
                String message = parseResponseMessage(response.body().string());
                if (message.contains("email"))
                    postCallStatus = -2;
                else if (message.contains("first name") || message.contains("last name"))
                    postCallStatus = -3;
            } else {
                postCallStatus = -1;
            }

        } catch (IOException e) {
            Log.e("Facebook Agent", "Error executing Facebook POST request.\n" + e.getMessage());
            e.printStackTrace();
            postCallStatus = -1;
        }

        return postCallStatus;
    }

    /**
     * Adds years, then months, then days to the current time and formats the result with
     * DateTimeHelper.dateToFull; the time of day is kept. The order matters at month ends:
     * starting on the 31st before a 30-day month, adding one month first clamps to the 30th, and
     * only then is the day offset added.
     */
    public static String dateOffset(int yearInc, int monthInc, int dayInc) {

        Calendar mCalendar = Calendar.getInstance();

        //Increment date
        mCalendar.add(Calendar.YEAR, yearInc);
        mCalendar.add(Calendar.MONTH, monthInc);
        mCalendar.add(Calendar.DATE, dayInc);


        return DateTimeHelper.dateToFull(mCalendar.getTime());
    }

    /**
     * Starts an asynchronous Graph me request with the given token and returns at once; the
     * listener receives the user JSON when the request completes. Any exception the listener
     * throws is caught and printed, so it does not escape into the SDK callback. The
     * GraphResponse, including any error it carries, is ignored.
     */
    public static void fetchFacebookUser(AccessToken token, final OnGraphCompletedListener listener) {

        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {

                try {
                    listener.onGraphCompleted(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Bundle parameters = new Bundle();
        // Only these profile fields are requested, so the listener can rely on nothing else being
        // present in the JSON it receives.
        parameters.putString("fields", "id,name,email,age_range,currency,first_name,last_name,middle_name,name_format,gender,location");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Returns true for 200 and false for 404. Any other status throws FacebookLoginException
     * carrying the error parsed from the body, which is null when the body cannot be read as a
     * MiddleWareException. Network failures surface as IOException.
     */
    public static boolean getFacebookAgent(String email, OkHttpClient client) throws FacebookLoginException, IOException {
        String url;
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST)
            url = "https://agents.test.example";
        else
            url = "https://agents.example";

        // The email is appended to the path exactly as given.
        url = String.format(url + "/agent/" + email);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        Request request = builder.build();
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

        if (response.code() == 200) {
            return true;
        } else if (response.code() == 404) {
            return false;
        }

        throw new FacebookLoginException(parseJsonError(response.body().string()));
    }

    /**
     * Returns the value stored by the latest createFacebookAgent call, or null if none has run.
     */
    public static String getInitCreatedPW() {
        return mInitPW;
    }

    /*
    * Deserialize agent existence response
     */
    private static boolean parseGetAgentResponseJson(String json) {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        FacebookAgentExists agentExists = new FacebookAgentExists();

        try {
            agentExists = mapper.readValue(json, FacebookAgentExists.class);
        } catch (Exception e) {
            Log.e("FacebookAgent", "Malformed response");
            e.printStackTrace();
        }

        return agentExists.facebookAgent;

    }

    /**
     * Unknown JSON properties are ignored; a body that fails to parse is logged and yields null.
     */
    private static MiddleWareException parseJsonError(String json) {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MiddleWareException middleWareException = null;

        try {
            middleWareException = mapper.readValue(json, MiddleWareException.class);
        } catch (Exception e) {
            Log.e("FacebookAgent", "Malformed response");
            e.printStackTrace();
        }


        return middleWareException;
    }

    private static String parseResponseMessage(String json){
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ResponseMessage message = new ResponseMessage();

        try {
            message = mapper.readValue(json, ResponseMessage.class);
        } catch (Exception e) {
            Log.e("FacebookAgent", "Malformed response");
            e.printStackTrace();
        }

        // Returns an empty string when parsing fails, when the body is the JSON literal null, or
        // when it has no message, so callers can call contains without a null check.
        return message != null && message.message != null ? message.message : "";
    }

    /**
     * Sends the email, the new password and the hash as a form PUT to /agent/password. The
     * response is never inspected and an IOException is only logged, so the caller gets no sign of
     * success or failure.
     */
    public static void updateFacebookAgentPassword(String email, String newPassword, String sha1Hash, OkHttpClient client) {
        String url;
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST)
            url = "https://agents.test.example";
        else
            url = "https://agents.example";

        RequestBody postBody = buildFacebookLoginBody(email, newPassword, sha1Hash);

        url = String.format(url + "/agent/password");

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.put(postBody);

            Request request = builder.build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

        } catch (IOException e) {
            Log.e("Facebook Agent", "Error executing Facebook PUT request.\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonEscape(String value) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would itself be doubled.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /*
    *  JSON Request Objects - serialize
     */

    private static RequestBody buildFacebookLoginBody(FacebookProfileDictionary requestObject) {

        // Keys are written in a fixed order. passportNumber and removedLocally go in unquoted as
        // JSON numbers, and facebookAuth, though a String, is also unquoted, so its default true
        // becomes a JSON boolean. Every other value is escaped and quoted; for example, a
        // firstName of Ana gives "firstName" : "Ana".
        String json = "{\"address\" : \"" + jsonEscape(requestObject.address) + "\",\"address2\" : \"" + jsonEscape(requestObject.address2) +
                "\",\"address3\" : \"" + jsonEscape(requestObject.address3) + "\",\"birthDate\" : \"" + jsonEscape(requestObject.birthDate) +
                "\",\"city\" : \"" + jsonEscape(requestObject.city) + "\",\"countryCode\" : \"" + jsonEscape(requestObject.countryCode) +
                "\",\"countryOfResidence\" : \"" + jsonEscape(requestObject.countryOfResidence) + "\",\"email\" : \"" + jsonEscape(requestObject.email) +
                "\",\"firstName\" : \"" + jsonEscape(requestObject.firstName) + "\",\"gender\" : \"" + jsonEscape(requestObject.gender) +
                "\",\"lastName\" : \"" + jsonEscape(requestObject.lastName) + "\",\"nationality\" : \"" + jsonEscape(requestObject.nationality) +
                "\",\"passportExpirationDate\" : \"" + jsonEscape(requestObject.passportExpirationDate) + "\",\"passportIssuingCountry\" : \"" +
                jsonEscape(requestObject.passportIssuingCountry) + "\",\"passportNumber\" : " + requestObject.passportNumber + ",\"paxType\" : \"" +
                jsonEscape(requestObject.paxType) +
                "\",\"postalCode\" : \"" + jsonEscape(requestObject.postalCode) + "\",\"profileID\" : \"" + jsonEscape(requestObject.profileID) +
                "\",\"provinceCode\" : \"" + jsonEscape(requestObject.provinceCode) + "\",\"removedLocally\" : " +
                requestObject.removedLocally + ",\"password\" : \"" + jsonEscape(requestObject.password) + "\",\"facebookAuth\" : " +
                requestObject.facebookAuth + "}";

        return RequestBody.create(JSON, json);
    }

    /*
    * Objects deserialized from JSON response
     */
    private static class FacebookAgentExists {
        public boolean facebookAgent;
    }

    /*
    * Nested classes for JSON Request Objects
     */
    private static class FacebookProfileDictionary {
        /**
         * Fields of the agent profile sent by createFacebookAgent; the constructor starts every
         * string field non-null.
         */
        String address, address2, address3, birthDate,
                city, countryCode, countryOfResidence, email,
                firstName, gender, lastName, nationality,
                passportExpirationDate, passportIssuingCountry,
                paxType, postalCode, profileID,
                provinceCode, password, facebookAuth;
        int passportNumber, removedLocally;

        /**
         * Sets defaults for every field. createFacebookAgent overwrites the names, email, gender,
         * the four nationality-based fields, birthDate, passportExpirationDate and password, and
         * all other fields are sent as set here.
         */
        public FacebookProfileDictionary() {
            address = "";
            address2 = "";
            address3 = "";
            birthDate = "";
            city = "";
            countryCode = "US";
            countryOfResidence = "US";
            email = "";
            firstName = "firstName";
            gender = "Male";
            lastName = "lastName";
            nationality = "";
            passportExpirationDate = "2017-08-21T12:44:26Z";
            passportIssuingCountry = "US";
            passportNumber = 0;
            // paxType is sent as the enum constant's name.
            paxType = WelrarexPaxTypes.ADT.name();
            postalCode = "";
            profileID = "-1";
            provinceCode = "";
            removedLocally = 0;
            password = "";
            facebookAuth = "true";
        }

    }

    /*
    JSON Response Object - deserialize
     */
    private static class ResponseMessage {
        /**
         * This is the only property read from the body; the mapper configuration ignores any
         * others.
         */
        public String message;
    }

    /*
    * Interface for callback after Graph response
     */
    public interface OnGraphCompletedListener {

        /*
        * Graph response completion handler
         */
        void onGraphCompleted(JSONObject object);
    }

}
