/*
 * Logs in to VClub with email and password, showing progress through ProgressTask. A VClub error
 * is kept separately from an IOException. onPostExecute turns a VClub error into an error dialog,
 * hands an IOException to the parent handler, or on success fills VClubSession, logs analytics and
 * notifies the listener.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.models.vclub.VClubWrapper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.exceptions.VClubLoginException;

import java.io.IOException;

public class VclubLoginTask extends ProgressTask<Void, Void, VClubWrapper> {

    private Activity mActivity;
    private OnVclubLogInListener mListener;
    private BookingService mBookingService;
    private String mEmail;
    private String mPassword;

    /**
     * Set only when the service throws VClubLoginException. It takes priority over mException in
     * onPostExecute.
     */
    private VClubLoginException mVClubException;

    public VclubLoginTask(Activity activity, BookingService bookingService, String email, String password, OnVclubLogInListener listener) {
        super(activity);
        this.mBookingService = bookingService;
        this.mEmail = email;
        this.mPassword = password;
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    protected VClubWrapper doInBackground(Void... params) {

        VClubWrapper wrapper = null;

        try {
            wrapper = mBookingService.logonToVClub(mEmail, mPassword);
        } catch (VClubLoginException e) {
            mVClubException = e;
            return null;
        } catch (IOException e) {
            // The wrapper stays null here. The stored exception sends onPostExecute to
            // handleException.
            mException = e;
        }

        return wrapper;
    }

    @Override
    protected void onPostExecute(VClubWrapper wrapper) {
        super.onPostExecute(wrapper);

        if (mVClubException != null) {
            handleVClubException();
        } else if (mException != null) {
            handleException();
        } else {


            // Reached only when no exception was stored. The wrapper comes from logonToVClub and
            // is used without a null check.
            VClubSession.loggedEmail = mEmail;
            VClubSession.loggedPassword = mPassword;
            VClubSession.wrapper = wrapper;
            System.out.println("Success!!!!! + " + wrapper.user.firstName);

            WelrarexAnalytics mWolarisAnalytics = com.welrarex.android.utils.analytics.WelrarexAnalytics.getInstance();
            mWolarisAnalytics.logLoginEvent(VClubSession.wrapper.user.customerNumber, WelrarexApplication.getSelectedLang().name().toLowerCase(),
                    VClubSession.loggedEmail, WelrarexApplication.getSelectedCurrency().name());


            //analytics user propoerty//
            mWolarisAnalytics.setUserEmail(VClubSession.loggedEmail);


            if (mListener != null) {
                mListener.onLogInComplete();
            }

        }

    }

    /**
     * Logs out of the LoginManager session first, then maps the VClub error code to a message.
     * "102" shows the invalid email or password text, "119" shows the blocked account text, and
     * any other code shows the generic try-again text.
     */
    public void handleVClubException() {
        LoginManager.getInstance().logOut();
        if (mVClubException.getErrorCode().equals("102")) {

            new WelrarexAlertDialog(mActivity, R.string.login_error_title, R.string.login_error_invalid_email_or_password, null).show();
        } else if (mVClubException.getErrorCode().equals("119")) {

            new WelrarexAlertDialog(mActivity, R.string.login_error_title, R.string.login_error_account_blocked, null).show();
        } else {

            new WelrarexAlertDialog(mActivity, R.string.login_error_title, R.string.error_unexpected_error_try_again, null).show();
        }
    }

    /**
     * Called after a successful login has been stored in VClubSession.
     */
    public interface OnVclubLogInListener {
        void onLogInComplete();
    }

}
