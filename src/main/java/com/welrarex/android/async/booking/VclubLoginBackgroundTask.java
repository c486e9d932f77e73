/*
 * Logs in to VClub with an email and password without showing a progress dialog. The background
 * step returns the wrapper, or null on any exception. On the UI thread a non-null result is saved
 * into the static VClubSession fields, logged to analytics and reported to the listener. A null
 * result shows nothing and the listener is not called.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;
import android.os.AsyncTask;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.models.vclub.VClubWrapper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;

public class VclubLoginBackgroundTask extends AsyncTask<Void, Void, VClubWrapper> {


    private VclubLoginTask.OnVclubLogInListener mListener;
    private BookingService mBookingService;
    private String mEmail;
    private String mPassword;

    public VclubLoginBackgroundTask(Activity activity, BookingService bookingService, String email, String password, VclubLoginTask.OnVclubLogInListener listener) {
        this.mBookingService = bookingService;
        this.mEmail = email;
        this.mPassword = password;
        this.mListener = listener;
    }

    @Override
    protected VClubWrapper doInBackground(Void... voids) {

        VClubWrapper wrapper = null;

        try {
            // Any exception is printed and turned into a null result, so the caller cannot tell
            // the failure cause.
            wrapper = mBookingService.logonToVClub(mEmail, mPassword);

        } catch (Exception e) {
            e.printStackTrace();
            wrapper = null;
            return wrapper;
        }

        return wrapper;

    }

    @Override
    protected void onPostExecute(VClubWrapper wrapper) {

        // Email and password are stored in VClubSession along with the wrapper, so other tasks can
        // log on again later with the same credentials.
        if (wrapper != null) {
            VClubSession.loggedEmail = mEmail;
            VClubSession.loggedPassword = mPassword;
            VClubSession.wrapper = wrapper;
            System.out.println("SUccess!!!!! + " + wrapper.user.firstName);

            WelrarexAnalytics mWolarisAnalytics = com.welrarex.android.utils.analytics.WelrarexAnalytics.getInstance();
            // The language enum name is lowercased for the login event, and the currency enum name
            // is passed as is.
            mWolarisAnalytics.logLoginEvent(VClubSession.wrapper.user.customerNumber, WelrarexApplication.getSelectedLang().name().toLowerCase(),
                    VClubSession.loggedEmail, WelrarexApplication.getSelectedCurrency().name());


            //analytics user propoerty//
            mWolarisAnalytics.setUserEmail(VClubSession.loggedEmail);


            // The listener is optional and is called only after the session and analytics updates.
            if (mListener != null) {
                System.out.println("logged in to vclub");
                mListener.onLogInComplete();
            }

        }


    }


}
