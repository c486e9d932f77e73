/*
 * Upgrades the logged-in VClub account in the background, using the auth token, person ID and
 * agent ID stored in VClubSession, with the fixed code "VCIN". A failure is stored in the
 * inherited mException field and null is returned. If no service is set, the call is skipped.
 */
package com.welrarex.android.async.booking;

import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.dependencies.services.BookingService;

public class UpgradeVClubManualTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;

    public UpgradeVClubManualTask(FlowActivity activity) {
        super(activity.getInstance());

        if (activity != null) {
            this.mBookingService = activity.getBookingService();
        }

    }

    /**
     * VClubSession.wrapper and its user must already be set by a login before this runs.
     */
    @Override
    protected Void doInBackground(Void... params) {
        if (mBookingService != null) {
            try {
                mBookingService.upgradeVClubAccountManual(VClubSession.wrapper.authToken, VClubSession.wrapper.user.personID,
                        VClubSession.wrapper.user.agentID,
                        "VCIN"
                );
            } catch (Exception e) {
                mException = e;
                return null;
            }

        }

        return super.doInBackground(params);
    }

    /**
     * Adds nothing beyond the parent's post-execute handling. The stored exception is not handled
     * here.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
