/*
 * Base for tasks that show a cancellable progress dialog while they run. The dialog is created in
 * onPreExecute and dismissed in onPostExecute or onCancelled. Cancelling the dialog cancels the
 * task.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrarex.android.dialog.WelrarexProgressDialog;

public abstract class ProgressTask<Params, Progress, Result> extends TMABaseTask<Params, Progress, Result> implements DialogInterface.OnCancelListener {
    private WelrarexProgressDialog mDialog;

    public ProgressTask(Activity activity) {
        super(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called when the user cancels the dialog; passing true to cancel also interrupts the
        // running work.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        // The dialog is dismissed only while the activity is alive, so a finishing activity is
        // never asked to dismiss it.
        if (mDialog != null && mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            mDialog.dismiss();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Result result) {
        if (mDialog != null && mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // No dialog is created without an activity, which is why every dismiss path checks mDialog
        // for null.
        if (mActivity != null) {
            mDialog = new WelrarexProgressDialog(mActivity);
            mDialog.setOnCancelListener(this);
            mDialog.show();
        }
        super.onPreExecute();
    }

    /**
     * Subclasses override this; the default result is null.
     */
    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }
}
