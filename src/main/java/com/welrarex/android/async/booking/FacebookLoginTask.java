/*
 * Turns a Facebook profile JSON object into a FacebookLoginModel in the background and syncs it
 * with the booking service. doInBackground reads the profile fields, asks the service whether an
 * agent exists for the email, and fills the model with names, gender, that flag and the current
 * Facebook access token. For an existing agent it also resets the agent's password. onPostExecute
 * then does one of three things, in this order of precedence: it logs out of Facebook, runs the
 * inherited exception handling, or passes the model to the listener.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.FacebookLoginModel;
import com.welrarex.android.utils.exceptions.FacebookLoginException;

import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginTask extends ProgressTask<Void, Void, FacebookLoginModel> {

    private OnFacebookLogInListener mListener;
    private BookingService mBookingService;
    private Activity mActivity;

    private JSONObject mObject;

    private FacebookLoginException mFacebookException;

    private boolean mFacebookAgentExists = false;
    private String mId;
    private String mAgeRange;
    private String mEmail;
    private String mGender;
    private String mFirstName;
    private String mLastName;
    private String mMiddleName;
    private String mName;
    private String mPassword;
    private String mInitPW;

    public FacebookLoginTask(Activity activity, BookingService bookingService, OnFacebookLogInListener listener, JSONObject object, String initPW) {
        super(activity);
        mBookingService = bookingService;
        mActivity = activity;
        mListener = listener;
        mObject = object;
        mInitPW = initPW;
    }

    /**
     * Same 14-character generator as in the create task: SecureRandom floats scaled by 62 index
     * the alphabet of letters and digits.
     */
    protected String getRndGeneratedPw () {
        StringBuilder rndPw = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        while (rndPw.length() < 14) {
            int index = (int) (rnd.nextFloat() * 62);
            rndPw.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvwxyz".charAt(index));
        }
        String saltStr = rndPw.toString();
        return saltStr;
    }

    /**
     * Runs when a FacebookLoginException was recorded: ends the Facebook SDK session instead of
     * notifying the listener.
     */
    public void handleFacebookException() {
        LoginManager.getInstance().logOut();
    }

    @Override
    protected FacebookLoginModel doInBackground(Void... params) {
        FacebookLoginModel fbModel = new FacebookLoginModel();
        try {
            // If a read throws a JSONException, the remaining fields keep their previous values
            // (null on a fresh task), and the agent lookup below still runs with whatever was
            // read.
            mEmail = Helpers.getJSONString(mObject, "email");
            mId = Helpers.getJSONString(mObject, "id");
            mAgeRange = Helpers.getJSONString(mObject, "age_range");
            mName = Helpers.getJSONString(mObject, "name");
            mFirstName = Helpers.getJSONString(mObject, "first_name");
            mMiddleName = Helpers.getJSONString(mObject, "middle_name");
            mLastName = Helpers.getJSONString(mObject, "last_name");
            mGender = Helpers.getJSONString(mObject, "gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            mFacebookAgentExists = mBookingService.getFacebookAgent(mEmail);
            fbModel.email = mEmail;
            fbModel.firstName = mFirstName;
            fbModel.middleName = mMiddleName;
            fbModel.lastName = mLastName;
            fbModel.gender = mGender;
            fbModel.hasFbAgent = mFacebookAgentExists;
            fbModel.fbAuthToken = AccessToken.getCurrentAccessToken().getToken();
            if (mFacebookAgentExists) {
                // With no initial password, a fresh random one is generated and also stored on the
                // model so the caller receives it. A supplied initPW is sent to the service but
                // not copied into the model.
                if (mInitPW == null) {
                    mPassword = getRndGeneratedPw();
                    fbModel.rndGeneratedPw = mPassword;
                } else {
                    mPassword = mInitPW;
                }

                // Only existing agents get a password reset, keyed by email and sent with the
                // chosen password and the current Facebook token. New users get no password here.
                mBookingService.updateFacebookAgentPassword(mEmail, mPassword, AccessToken.getCurrentAccessToken().getToken());
            }
        } catch (FacebookLoginException e) {
            mFacebookException = e;
            e.printStackTrace();
            // A Facebook failure nulls the result, while an IOException keeps the partly filled
            // model. Either way, onPostExecute checks the stored exceptions before using the
            // model.
            fbModel = null;
        } catch (IOException e) {
            mException = e;
            e.printStackTrace();
        }

        return fbModel;
    }

    @Override
    protected void onPostExecute(FacebookLoginModel result) {
        super.onPostExecute(result);

        if (mFacebookException != null) {
            handleFacebookException();
        } else if (mException != null) {
            handleException();
        } else {
            if (mListener != null) {
                mListener.onFacebookLoginTaskComplete(result);
            }
        }
    }

    /**
     * Called only when neither exception was recorded. The model may still carry null profile
     * fields after a JSON read failure.
     */
    public interface OnFacebookLogInListener {
        void onFacebookLoginTaskComplete(FacebookLoginModel fbModel);
    }
}
