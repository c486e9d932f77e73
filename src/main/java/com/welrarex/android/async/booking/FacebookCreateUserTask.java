/*
 * Creates a booking-service agent for a Facebook login in the background. doInBackground stamps a
 * fresh random password onto the supplied FacebookLoginModel and passes that model to
 * BookingService.createFacebookAgent. onPostExecute then hands the integer result to the listener,
 * which gets -1 whenever the call threw a FacebookLoginException or IOException.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.models.FacebookLoginModel;
import com.welrarex.android.utils.exceptions.FacebookLoginException;

import java.io.IOException;
import java.security.SecureRandom;

public class FacebookCreateUserTask extends ProgressTask<Void, Void, Integer> {

    private OnFacebookCreateUserListener mListener;
    private BookingService mBookingService;
    private Activity mActivity;
    private FacebookLoginModel mFbModel;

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

    public FacebookCreateUserTask(Activity activity, BookingService bookingService, OnFacebookCreateUserListener listener, FacebookLoginModel fbModel) {
        super(activity);
        mBookingService = bookingService;
        mActivity = activity;
        mListener = listener;
        mFbModel = fbModel;
    }

    /**
     * Builds a 14-character password: each pass scales a SecureRandom float in [0,1) by 62 and
     * truncates it to an index into the 62-character alphabet of upper-case letters, digits and
     * lower-case letters.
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

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result = -1;

        try {
            // The password is written onto the caller's model object before the service call, so
            // the caller sees it on that same object afterwards.
            mFbModel.rndGeneratedPw = getRndGeneratedPw();
            result = mBookingService.createFacebookAgent(mFbModel);
        } catch (FacebookLoginException e) {
            // Failures are only recorded here; onPostExecute does not look at them, so the
            // listener receives the initial -1.
            mFacebookException = e;
            e.printStackTrace();
        } catch (IOException e) {
            mException = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (mListener != null) {
            mListener.onFacebookUserCreated(result);
        }
    }

    public void handleFacebookException() {

    }

    /**
     * Callback for the creation result: the value returned by createFacebookAgent, or -1 on
     * failure.
     */
    public interface OnFacebookCreateUserListener {
        void onFacebookUserCreated(Integer result);
    }
    
}
