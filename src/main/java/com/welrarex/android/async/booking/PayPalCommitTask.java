/*
 * Runs a PayPal checkout for the session's booking on a background thread and reports the outcome
 * on the UI thread. doInBackground reloads the booking, refuses a non-positive balance due, adds a
 * PayPal payment, commits, polls, then looks up that same payment to see whether it succeeded.
 * onPostExecute maps the outcome to UI: a stored exception goes to the inherited handlers, true
 * shows order confirmation and logs completion, and anything else shows a declined dialog.
 * mAmountToPay is written by logBeginCheckout in the background and read later by
 * logCompletePayment.
 */
package com.welrarex.android.async.booking;

import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingPaymentHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.Boxever;

import java.math.BigDecimal;

/**
 * The Boolean result is true when the added payment is successful, false when it is missing or not
 * successful, and null when an exception was caught and stored in the superclass fields.
 */
public class PayPalCommitTask extends ProgressTask<Void, Void, Boolean>
{
	private FlowFragment mFragment;
	private BookingService mBookingService;
	private BookingSession mBookingSession;
	private String mMerchantId;
	/**
	 * Starts at zero and is replaced with the authorized balance due when checkout logging begins,
	 * so completion logging always has a value to report.
	 */
	private BigDecimal mAmountToPay = BigDecimal.ZERO;

	public PayPalCommitTask(FlowFragment fragment, String merchantId)
	{
		// The fragment's activity is read here, so the fragment must be attached when the task is
		// constructed.
		super(fragment.getActivity());
		mFragment = fragment;
		mBookingService = fragment.getBookingService();
		mBookingSession = fragment.getBookingSession();
		mMerchantId = merchantId;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			// Reloads the booking first so the balance check below works on the current state, not
			// on a stale copy in the session.
			mBookingService.getBookingFromState(mBookingSession);

			// The fraction is kept, so a balance of 0.50 is still paid.
			// Only a balance of zero or less is refused before a payment is added.
			if (mBookingSession.getBooking().getBookingSum().getBalanceDue().doubleValue() <= 0)
			{
				throw new Exception("PayPalCommit - The booking balance due is less than 0");
			}

			logBeginCheckout();
			// The returned payment is kept for its payment number, which is how the result is
			// matched after the commit.
			Payment payment = mBookingService.addPayPalPayment(mBookingSession, mMerchantId);
			mBookingService.getBookingFromState(mBookingSession);

			// This call is not wrapped in its own try, so a failure here skips the commit and is
			// stored by the generic catch; a null status is sent as an empty string.
			TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(), new TMAAnalyticsAddPaymentModel(payment.getPaymentAmount().doubleValue(), payment.getCreatedDate().getTime(),
					payment.getInstallments(), payment.getPaymentMethodCode(), payment.getPaymentMethodType(), payment.getPaymentNumber(),
					"", payment.getStatus() != null ? payment.getStatus().name() : "", PaymentOptions.INSTANCE.getPAYPAL()), mFragment.getDefaultAnalyticsExtras());
			logBoxeverPayment(Boxever.PAYMENT_TYPE.PayPal);

			mBookingService.commit(mBookingSession);
			// Polling runs after the commit and before the payments are read, so the status
			// checked below reflects the committed booking.
			mBookingService.doPostCommitPolling(mBookingSession, 5000);
			for (Payment innerPayment : mBookingService.getPayments(mBookingSession))
			{
				// Only the payment added in this run is considered; another successful payment on
				// the booking does not make the result true.
				if (innerPayment.getPaymentNumber().equals(payment.getPaymentNumber()))
				{
					if (BookingPaymentHelper.isPaymentSuccessfull(innerPayment))
					{
						// Reloads the booking once more so the confirmation screen and the
						// completion logging read the final booking.
						mBookingService.getBookingFromState(mBookingSession);
						return true;
					}
				}
			}
			return false;
		}
		catch (SoapFaultException ex)
		{
			mSoapFaultException = ex;
		}
		catch (Exception ex)
		{
			mException = ex;
		}
		// Reached only after an exception was stored; onPostExecute checks those fields before it
		// looks at the result.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		if (mSoapFaultException != null)
		{
			handleSoapException();
		}
		else if (mException != null)
		{
			handleException();
		}
		else if (result != null && result)
		{
			// Confirmation is shown before logging, and the logging helpers swallow their own
			// exceptions, so a logging failure cannot block navigation.
			mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
			logCompletePayment();
			logBoxeverCheckout();
		}
		else
		{
			new WelrarexAlertDialog(mFragment.getActivity(), mFragment.getString(R.string.error_generic_title),
					mFragment.getString(R.string.error_payment_declined_try_again), null).show();
		}
	}

	/**
	 * Maps the hosting fragment type to an analytics flow name; any other fragment type falls back
	 * to the booking flow, the same as BookingFragment.
	 */
	private String getFlow()
	{
		if (mFragment instanceof BookingFragment)
		{
			return TMAAnalyticsFlow.INSTANCE.getBOOKING();
		}
		else if (mFragment instanceof ExtrasFragment)
		{
			return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
		}
		else if (mFragment instanceof CheckInFragment)
		{
			return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
		}
		else if (mFragment instanceof ChangeFlightFragment)
		{
			return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
		}
		return TMAAnalyticsFlow.INSTANCE.getBOOKING();
	}

	private void logBeginCheckout()
	{
		// Captured before the payment is added, so completion later reports the amount that was
		// due at the start rather than the balance after the commit. It is assigned outside the
		// try, so the value is kept even if the analytics calls fail.
		mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();
		try
		{
			TMAAnalytics.Companion.getInstance().logBeginPayment(mActivity, getFlow(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

			WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.BEGIN_CHECKOUT, null,
					new KeyValuePair("paymentmethod", "PayPal"),
					new KeyValuePair("paymentamount", mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()),
					new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
					new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession
							.getBooking().getRecordLocator() : ""));

		}
		catch (Exception ex)
		{
			//logBeginCheckout failed
		}
	}

	private void logBoxeverCheckout()
	{
		try
		{
			// Check-in maps to CHECKIN_PAYMENT, extras to MMB_PAYMENT, and every other fragment,
			// change flight included, to PAYMENT; logBoxeverPayment and logCompletePayment repeat
			// this mapping and should stay in step with it.
			WelrarexAnalyticsPage page;
			if (mFragment instanceof CheckInFragment)
			{
				page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
			}
			else if (mFragment instanceof ExtrasFragment)
			{
				page = WelrarexAnalyticsPage.MMB_PAYMENT;
			}
			else
			{
				page = WelrarexAnalyticsPage.PAYMENT;
			}

			// Two events are sent under the same page name, the confirm request first and then the
			// checkout request.
			Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateConfirmRequest(page.name(), mBookingSession.getBooking()));
			Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateCheckoutRequest(page.name(), mBookingSession.getBooking()));
		}
		catch (Exception ex)
		{
			Log.e("Boxever", "Failed to log checkout");
			ex.printStackTrace();
		}
	}

	private void logBoxeverPayment(Boxever.PAYMENT_TYPE paymentType)
	{
		try
		{
			WelrarexAnalyticsPage page;
			if (mFragment instanceof CheckInFragment)
			{
				page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
			}
			else if (mFragment instanceof ExtrasFragment)
			{
				page = WelrarexAnalyticsPage.MMB_PAYMENT;
			}
			else
			{
				page = WelrarexAnalyticsPage.PAYMENT;
			}

			// The payment type comes from the caller; doInBackground passes PayPal.
			Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generatePaymentRequest(page.name(), paymentType));
		}
		catch (Exception ex)
		{
			Log.e("Boxever", "Failed to log payment");
			ex.printStackTrace();
		}
	}

	private void logCompletePayment()
	{
		try
		{
			// Uses mAmountToPay from logBeginCheckout rather than re-reading the booking, whose
			// balance has changed since the commit.
			TMAAnalytics.Companion.getInstance()
					.logCompletePayment(mActivity, getFlow(), mAmountToPay.doubleValue(), mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

			WelrarexAnalytics
					.getInstance()
					.logActionEvent(
							WelrarexAnalyticsAction.COMPLETE_PAYMENT,
							null,
							new KeyValuePair("paymentmethod", "PayPal"),
							new KeyValuePair("currency", mBookingSession
									.getBooking().getCurrencyCode()),
							new KeyValuePair("paymentamount",
									mAmountToPay),
							new KeyValuePair("recordlocator",
									!TextUtils.isEmpty(mBookingSession
											.getBooking().getRecordLocator()) ? mBookingSession
											.getBooking().getRecordLocator()
											: ""));

			WelrarexAnalyticsPage page;
			if (mFragment instanceof CheckInFragment)
			{
				page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
			}
			else if (mFragment instanceof ExtrasFragment)
			{
				page = WelrarexAnalyticsPage.MMB_PAYMENT;
			}
			else
			{
				page = WelrarexAnalyticsPage.PAYMENT;
			}
			// The step event goes only to the provider registered under the name Amplitude; any
			// failure here is swallowed together with the events above.
			WelrarexAnalytics.getInstance().getProviderByName("Amplitude").sendStepEvent(page, WelrarexAnalyticsAmplitudeMapping.generateValuesList(page.name(), mBookingSession.getBooking()));
		}
		catch (Exception ex)
		{
			//logCompletePayment failed
		}
	}
}
