/*
 * Base for async tasks that record a failure in shared protected fields during background work and
 * then turn it into an alert dialog on the UI thread. Subclasses set mException or
 * mSoapFaultException in doInBackground and call handleException or handleSoapException from
 * onPostExecute. SOAP fault text is lower-cased and matched against known phrases. Some matches
 * show a dialog only, while others restart the flow when the dialog is dismissed, by posting
 * RestartFlowEvent on the event bus. Every dialog helper shows nothing when the activity is null
 * or finishing.
 */
package com.welrarex.android.async.booking;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.helpers.Helpers;
import app.booking.dates.InstallationId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TMABaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected Activity mActivity;
	/**
	 * Set by subclasses when a SOAP fault is caught; handleSoapException reads its fault string.
	 */
	protected SoapFaultException mSoapFaultException;
	/**
	 * Set by subclasses for any other failure; handleException does not inspect it and relies only
	 * on the network state.
	 */
	protected Exception mException;

	public TMABaseTask(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Builds a block holding the error, the installation id under "Logs:" and the current time as
	 * yyyy-MM-dd HH:mm:ss.SSS; the US locale keeps the digits ASCII on any device locale.
	 */
	private String getDebugOutput(String error) {
		StringBuilder output = new StringBuilder();
		output.append("\n\nError: ").append(error);
		output.append("\nLogs: ").append(InstallationId.INSTANCE.getInstallationId(mActivity));
		output.append("\nTime: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
		return output.toString();
	}

	/**
	 * Returns the exception message, prefixed with "Middleware: " only for the listed task types;
	 * a null message becomes "Middleware: null" through string concatenation, or stays null
	 * otherwise.
	 */
	private String getPrefixedException(Exception e) {
		String exceptionMessage = e.getMessage();


		if (this instanceof FacebookCreateUserTask
				|| this instanceof FacebookLoginTask
				|| this instanceof DeleteFOPTask
				|| this instanceof CreateUserAccountTask
				|| this instanceof InsertOrUpdateFOPTask
				|| this instanceof UpgradeVClubManualTask
				|| this instanceof VclubLoginTask
				|| this instanceof VclubUpgradeTask) {

			exceptionMessage = "Middleware: " + exceptionMessage;

		}

		return exceptionMessage;

	}

	/**
	 * Network availability is checked when the error is handled, not when it happened; either
	 * branch restarts the flow once the dialog is dismissed.
	 */
	public void handleException() {
		if(!Helpers.isNetworkAvailable()) {
			showAlertAndRestart(R.string.error_generic_title, R.string.error_no_internet_connection_changes_will_be_lost);
		} else {
			String message = mActivity.getString(R.string.error_unexpected_error_changes_will_be_lost);
			String title = mActivity.getString(R.string.error_generic_title);
			showAlertAndRestart(title, message);
		}
	}

	/**
	 * The first phrase found wins, so a fault text containing several phrases shows only the
	 * earliest branch's message; session expiry and duplicate bookings restart the flow, and the
	 * other recognised faults leave the user where they are.
	 */
	public void handleSoapException() {
		String err = mSoapFaultException.getFaultString();

		if (!TextUtils.isEmpty(err)) {
			err = err.toLowerCase();
			if (err.contains("no such session") || err.contains("has expired.")) {
				showAlertAndRestart(R.string.session_handling_did_expire_title, R.string.session_handling_did_expire_description);
			} else if (err.contains("booking is a duplicate")) {
				showAlertAndRestart(R.string.error_generic_title, R.string.error_duplicate_of_booking);
			} else if (err.contains("not within operating hours")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_not_within_operating_hours);
			} else if (err.contains("match travel document")) {
				showAlertOnly(R.string.error_generic_title, R.string.passport_scan_error_mismatch);
			} else if (err.contains("unable to hold the requested seats")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_unable_to_hold_seats);
			} else if (err.contains("token authentication failure")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_session_token_auth_fail);
			} else if (err.contains("requested class of service is sold out")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_classofservice_soldout);
			} else if (err.contains("not allowed to have two passengers with the same name")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_booking_duplicate_passengernames);
			} else if (err.contains("promotion does not exist")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_invalid_promotion_code);
			} else if (err.contains("duplicate travel document 'p' for passenger")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_duplicate_traveldoc_p);
			} else if (err.contains("gender doesn't match travel document")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_gender_traveldoc_mismatch);
			} else if (err.contains("number of passengers should be greater than 0")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_number_of_pax);
			} else if (err.contains("station does not exist. stationcode")) {
				showAlertOnly(R.string.error_generic_title, R.string.error_station_does_not_exist);
			} else {
				String message = mActivity.getString(R.string.error_unexpected_error_changes_will_be_lost);
				String title = mActivity.getString(R.string.error_generic_title);
				showAlertAndRestart(title, message);

				uploadSoapToS3(err);
			}
		} else {
			// A null or empty fault string falls through to the server-error message and a
			// restart.
			showAlertAndRestart(R.string.error_generic_title, R.string.error_server_error_changes_will_be_lost);
		}
	}

	protected void uploadExceptionToS3(Exception e){

	}

	protected void uploadSoapToS3(String error){

	}

	protected void restartFlow() {
		BusProvider.getInstance().post(new RestartFlowEvent());
	}

	/**
	 * The restart is tied to dismissal, so when the activity is finishing, neither the dialog nor
	 * the restart happens.
	 */
	protected void showAlertAndRestart(int titleResId, int messageResId) {
		if(mActivity != null && !mActivity.isFinishing()){
			WelrarexAlertDialog dialog = new WelrarexAlertDialog(mActivity, titleResId, messageResId, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					restartFlow();
				}
			});
			dialog.show();
		}
	}

	/**
	 * The dismiss listener is empty, so closing the dialog keeps the current screen and state.
	 */
	protected void showAlertOnly(int titleResId, int messageResId) {
		if(mActivity != null && !mActivity.isFinishing()){
			WelrarexAlertDialog dialog = new WelrarexAlertDialog(mActivity, titleResId, messageResId, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
				}
			});
			dialog.show();
		}
	}

	/**
	 * These overloads take already resolved text, for callers that build messages at runtime.
	 */
	protected void showAlertAndRestart(String title, String message) {
		if(mActivity != null && !mActivity.isFinishing()){
			WelrarexAlertDialog dialog = new WelrarexAlertDialog(mActivity, title, message, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					restartFlow();
				}
			});
			dialog.show();
		}
	}

	protected void showAlertOnly(String title, String message) {
		if(mActivity != null && !mActivity.isFinishing()){
			WelrarexAlertDialog dialog = new WelrarexAlertDialog(mActivity, title, message, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
				}
			});
			dialog.show();
		}
	}
}
