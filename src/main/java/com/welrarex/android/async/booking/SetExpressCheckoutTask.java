/*
 * Commits the booking in the background, then asks PayPal for an express-checkout token with a GET
 * to a URL built from the committed booking, and reports the outcome to a listener on the UI
 * thread. doInBackground refreshes the booking, commits, polls with a 5000 argument and refreshes
 * again, so the request is built from the committed booking. The response body is read as
 * key=value pairs joined by '&'. onPostExecute then picks a single outcome from the inherited
 * exception fields, the returned token or mErrorCode, in a fixed priority.
 */
package com.welrarex.android.async.booking;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.paypal.PayPalHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SetExpressCheckoutTask extends ProgressTask<Void, Void, String> {

	private OnExpressCheckoutCompleteListener mExpressCheckoutListener;


	private FlowFragment mFragment;
	private BookingService mBookingService;
	private BookingSession mBookingSession;

	//to get the error code as string
	private String mErrorCode;

	/**
	 * onExpressCheckoutComplete gets the token; onExpressCheckoutError is called only when nothing
	 * was thrown, no token came back and the error code is not 10412.
	 */
	public interface OnExpressCheckoutCompleteListener {
		void onExpressCheckoutError();

		void onExpressCheckoutComplete(String token);
	}

	public SetExpressCheckoutTask(FlowFragment fragment, OnExpressCheckoutCompleteListener expressCheckoutListener) {
		super(fragment.getActivity());
		mFragment = fragment;
		mExpressCheckoutListener = expressCheckoutListener;
		mBookingService = fragment.getBookingService();
		mBookingSession = fragment.getBookingSession();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			mBookingService.getBookingFromState(mBookingSession);
			mBookingService.commit(mBookingSession);
			mBookingService.doPostCommitPolling(mBookingSession, 5000);
			mBookingService.getBookingFromState(mBookingSession);

			String query = PayPalHelper.getSetExpressCheckoutRequest(mBookingSession.getBooking());

			OkHttpClient client = PayPalHelper.getSecureInstance(mBookingSession.getBooking().getCurrencyCode());
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(query);
			requestBuilder.get();

			
			Request request = requestBuilder.build();
			Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

			
			System.out.println("Code: " + response.code() + " message: " + response.message());
			String result = response.body().string();

			// Example: a body "TOKEN=EC-1&ACK=Success" is cut at the first '&' to "TOKEN=EC-1" and
			// then reduced to "EC-1"; a body with no '&' makes substring throw, which the generic
			// catch records.
			if (result.startsWith("TOKEN")) {
				String token = result.substring(0, result.indexOf("&")).replace("TOKEN=", "");
				return token;
			}else{
				// The error code is sliced out of the body the same way, so
				// "...&L_ERRORCODE0=10412&..." gives "10412"; if the key is absent, indexOf
				// returns -1 and the resulting exception lands in mException.
				String error = result.substring(result.indexOf("L_ERRORCODE0="));
				mErrorCode = error.substring(0, error.indexOf("&")).replace("L_ERRORCODE0=", "");
			}

		} catch (SoapFaultException e) {
			mSoapFaultException = e;
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e.getMessage()));
			mException = e;
		}
		// Null stands for every non-token case; onPostExecute tells them apart through the
		// exception fields and mErrorCode.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A generic exception takes priority over a SOAP fault, and both take priority over the
		// result; code 10412 shows the duplicate-booking dialog without notifying the listener,
		// and a cancelled task notifies nobody.
		if (mException != null) {
			handleException();
		} else if (mSoapFaultException != null) {
			handleSoapException();
		} else if (!isCancelled() && result != null) {
			if (mExpressCheckoutListener != null) {
				mExpressCheckoutListener.onExpressCheckoutComplete(result);
			}
		}else if (!isCancelled() && mErrorCode.equals("10412")){
			new WelrarexAlertDialog(mFragment.getActivity(), mFragment.getString(R.string.error_generic_title),
					mFragment.getString(R.string.error_duplicate_of_booking), null).show();
		} else if (!isCancelled() && mExpressCheckoutListener != null) {
			mExpressCheckoutListener.onExpressCheckoutError();
		}
		super.onPostExecute(result);
	}
}
