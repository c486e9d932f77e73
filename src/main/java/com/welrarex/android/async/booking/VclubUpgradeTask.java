/*
 * Upgrades the VClub account linked to the current booking's record locator. After a successful
 * upgrade it logs on again with the stored credentials to refresh VClubSession.wrapper. Any
 * exception is printed and the result is false. onPostExecute only logs the outcome.
 */
package com.welrarex.android.async.booking;

import android.util.Log;

import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;

public class VclubUpgradeTask extends ProgressTask<Void, Void, Boolean> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public VclubUpgradeTask(FlowActivity activity) {
        super(activity.getInstance());
        this.mBookingService = activity.getBookingService();
        this.mBookingSession = activity.getBookingSession();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        boolean success = false;

        try {
             // Needs VClubSession.wrapper, its user and a loaded booking. A missing one throws
             // inside the try and leaves success false.
             success = mBookingService.upgradeVClubAccount(VClubSession.wrapper.authToken,
                    VClubSession.wrapper.user.personID, VClubSession.wrapper.user.agentID,
                    mBookingSession.getBooking().getRecordLocator());

            if (success) {
                // The result is stored in VClubSession so the session wrapper is refreshed here.
                VClubSession.wrapper = mBookingService.logonToVClub(VClubSession.loggedEmail, VClubSession.loggedPassword);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {

        // The null check guards unboxing, though doInBackground always returns a non-null Boolean.
        if (success != null && success) {
            System.out.println("Success! account is now upgraded");
        } else {
            Log.e("Major Fail", "Couldn't upgrade account");
        }

    }


}
