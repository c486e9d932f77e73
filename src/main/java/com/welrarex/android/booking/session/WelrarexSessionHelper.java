/*
 * Polls how old the booking session is, every 10 seconds, on a Handler tied to the looper of the
 * thread that builds the helper. Between nine and ten minutes it shows a warning dialog, and that
 * dialog's button stops polling and runs a RefreshSessionTask. From ten minutes on it shows an
 * expired dialog, and dismissing that dialog posts a RestartFlowEvent. The runnable re-posts
 * itself only while checkSession returns true, so polling ends by itself once the session expires
 * or has no timestamp. start and stop drive polling, and detach cancels the refresh and dismisses
 * any open dialog.
 */
package com.welrarex.android.booking.session;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;

import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.RefreshSessionTask;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RestartFlowEvent;

public class WelrarexSessionHelper {

    /**
     * Holds whichever dialog was built last, warning or expired, so later checks and detach can
     * test whether it is still on screen.
     */
    private WelrarexAlertDialog mSessionAlertDialog;
    private SessionHandler mSessionTimeoutHandler;

    /**
     * Kept so detach can cancel and detach a refresh that is still running.
     */
    private RefreshSessionTask mRefreshSessionTask;
    private BookingSession mBookingSession;
    private FlowActivity mActivity;

    public WelrarexSessionHelper(BookingSession bookingSession, FlowActivity outerClass) {
        this.mBookingSession = bookingSession;
        this.mActivity = outerClass;
        // The interval is 10000 ms between checks, so a dialog can appear up to ten seconds after
        // its threshold is crossed.
        mSessionTimeoutHandler = new SessionHandler(10000);
    }

    // Warn that the session is about to expire after 9:00 minutes
    private static final long REMAINING_SESSION_TIME_RENEW = 9 * 60 * 1000;
    // Show dialog expired session
    private static final long SESSION_EXPIRED_TIME = 600 * 1000;

    /**
     * Returns true to keep polling while under nine minutes and during the warning window. Returns
     * false for a zero timestamp and once the expired dialog is shown.
     */
    private boolean checkSession() {
        boolean showingDialog = false;
        boolean didShownWarning = false;

        long currentTime = System.currentTimeMillis();
        long postTime = mBookingSession.getTimestamp();

        String title;
        String description;
        String buttonText;

        Resources res = mActivity.getInstance().getResources();

        if (postTime == 0) {
            return false;
        }

        // This is the time elapsed since the timestamp. For example, 570000 ms is 9.5 minutes and
        // lands in the warning window.
        long remainingTime = (currentTime - postTime);

        if ((remainingTime > REMAINING_SESSION_TIME_RENEW) && (remainingTime < SESSION_EXPIRED_TIME)) {

            // IN CASE THAT DIALOG IS ALREADY SHOWING RETURNS TRUE, BUT NO ADDITIONAL STEPS ARE REQUIRED
            if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
                // Keeps polling without stacking a second warning. If the warning was closed
                // without its button, the next tick builds a new one.
                return true;
            }

            title = res.getString(R.string.session_handling_will_expire_title);
            description = res.getString(R.string.session_handling_will_expire_description);
            buttonText = res.getString(R.string.session_handling_will_expire_button);
            mSessionAlertDialog = new WelrarexAlertDialog(mActivity.getInstance(),
                    title,
                    description,
                    buttonText,
                    null);
            mSessionAlertDialog.setOnAlertDialogButtonListener(new WelrarexAlertDialog.OnAlertDialogButtonListener() {
                @Override
                public void onButtonClick() {
                    // Polling stops before the refresh runs, and nothing in this class restarts
                    // it, so start must be called again to resume checks.
                    mSessionTimeoutHandler.stop();
                    mRefreshSessionTask = new RefreshSessionTask(mActivity);
                    mRefreshSessionTask.execute();
                }
            });
            mSessionAlertDialog.show();
            showingDialog = true;

        } else if (remainingTime >= SESSION_EXPIRED_TIME) {

            // Dismiss the warning dialog if it is still showing
            if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
                // Dismissed first because the field is about to be overwritten with the expired
                // dialog.
                mSessionAlertDialog.dismiss();
            }

            title = res.getString(R.string.session_handling_did_expire_title);
            description = res.getString(R.string.session_handling_did_expire_description);
            buttonText = res.getString(R.string.session_handling_did_expire_button);
            mSessionAlertDialog = new WelrarexAlertDialog(mActivity.getInstance(),
                    title,
                    description,
                    buttonText,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Skips the restart when the activity is absent or finishing.
                            if (mActivity == null || mActivity.getInstance().isFinishing()) {
                                return;
                            }
                            BusProvider.getInstance().post(new RestartFlowEvent());
                        }
                    }
            );
            mSessionAlertDialog.show();
        } else {
            // Also covers exactly nine minutes and a timestamp in the future, so polling
            // continues.
            didShownWarning = true;
        }

        return didShownWarning || showingDialog;
    }

    /**
     * Does not stop the handler, so call stop as well to end polling.
     */
    public void detach() {
        if (mRefreshSessionTask != null) {
            mRefreshSessionTask.cancel(true);
            mRefreshSessionTask.detach();
        }

        if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
            mSessionAlertDialog.dismiss();
        }
    }

    public void start() {
        mSessionTimeoutHandler.start();
    }

    public void stop() {
        mSessionTimeoutHandler.stop();
    }

    private class SessionHandler extends Handler {

        private int mInterval;

        public SessionHandler(int value) {
            this.mInterval = value;
        }

        private Runnable runnable = new Runnable() {
            public void run() {
                if (checkSession()) {
                    postDelayed(this, mInterval);
                }
            }
        };

        public void start() {
            // Runs the first check on the next loop pass. Calling start twice without stop runs
            // two check chains, and a single stop removes both.
            post(runnable);
        }

        public void stop() {
            removeCallbacks(runnable);
        }
    }
}
