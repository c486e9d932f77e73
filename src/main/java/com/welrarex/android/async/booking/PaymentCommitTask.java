/*
 * Charges and commits a booking payment on a background thread, then moves the screen to the
 * confirmation state that matches the calling fragment, or shows a decline alert. doInBackground
 * refreshes the booking and branches on its authorized balance due. A zero balance goes straight
 * to commit(). A positive balance adds a card or hold-my-trip payment, commits, then checks the
 * resulting payment status, with optional voucher, MasterPass and insurance follow-ups.
 * onPostExecute reads the Boolean result together with the exception fields filled by
 * doInBackground. The analytics helpers each catch their own failures, so logging errors never
 * change the payment outcome.
 */
package com.welrarex.android.async.booking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.PaymentOptions;
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingPaymentHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.PushTransactionHelper;
import com.welrarex.android.booking.helper.TransactionHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.models.booking.masterpass.MasterPassPaymentData;
import com.welrarex.android.models.vclub.VClubWrapper;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.Boxever;
import com.welrarex.android.utils.exceptions.VClubLoginException;

import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PaymentCommitTask extends ProgressTask<Void, Void, Boolean> {

  /**
   * Starts at zero and is set to the authorized balance due only on the positive-balance path, so
   * a zero-balance commit reports 0 to the completion analytics.
   */
  private BigDecimal mAmountToPay = BigDecimal.ZERO;
  private FlowFragment mFragment;

  private PaymentForm mForm;
  /**
   * Number of card attempts already made, supplied by the caller; at 3 or more, a declined payment
   * takes the card-attempt path in doInBackground instead of returning false.
   */
  private int mPaymentAttempts;
  /**
   * Optional MasterPass data; when non-null, a MasterPass postback for mAmountToPay is sent after
   * the commit.
   */
  private MasterPassPaymentData mMPData;

  private BookingService mBookingService;
  private BookingSession mBookingSession;

  public PaymentCommitTask(FlowFragment fragment, PaymentForm form, int paymentAttempts) {
    this(fragment, form, paymentAttempts, null);
  }

  /**
   * Service and session are read from the fragment once, here, so every later step works on the
   * same booking session.
   */
  public PaymentCommitTask(FlowFragment fragment, PaymentForm form, int paymentAttempts,
      MasterPassPaymentData mpData) {
    super(fragment.getActivity());
    mFragment = fragment;
    mBookingService = fragment.getBookingService();
    mBookingSession = fragment.getBookingSession();
    mForm = form;
    mPaymentAttempts = paymentAttempts;
    mMPData = mpData;
  }

  /**
   * Returns true to show confirmation, false to show the decline alert, and null after storing an
   * exception in mSoapFaultException or mException for onPostExecute.
   */
  @Override protected Boolean doInBackground(Void... voids) {
    try {
      mBookingService.getBookingFromState(mBookingSession);
      Payment payment;

      // The booking is refreshed first so the balance check sees the server's current amounts; a
      // negative balance is turned into an exception and never reaches a commit.
      if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()
          .compareTo(BigDecimal.ZERO) < 0) {
        String message = "PaymentCommit - The booking balance due is less than 0";
        throw new Exception(message);
      } else if (mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()
          .compareTo(BigDecimal.ZERO) == 0) {

        // Nothing is owed, so no payment is added and the booking is only committed.
        return commit();
      } else {
        logBeginCheckout();
        // Captured before the payment is added, so later analytics and the MasterPass postback use
        // the amount that was due, not the balance after payment.
        mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

        if (TravelCommerceHelper.getSelectedCar(mBookingSession) != null) {
          mBookingService.updateBookingComponentDataContact(mBookingSession,
              TravelCommerceHelper.getSelectedCar(mBookingSession), mForm);
        }

        // The fingerprint is set on the form before addPayment reads it.
        mForm.deviceFingerprintID = getDeviceFingerprintID(mFragment.getActivity().getApplicationContext());

        // Sent before the payment is added; sendPostTransaction is its counterpart, run only for a
        // successful payment.
        sendPreTransaction();

        // In the booking flow a hold-my-trip booking is charged only the hold fee, and no Boxever
        // card-payment event is logged for it.
        if (BookingAddonsHelper.isHoldMyTrip(mBookingSession.getBooking())
            && mFragment instanceof BookingFragment) {
          //Add the hold my trip fee
          payment = mBookingService.addHoldMyTripPayment(mBookingSession, mForm,
              BookingAddonsHelper.getHoldMyTripFee(mBookingSession.getBooking()));

          TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(),
              new TMAAnalyticsAddPaymentModel(Double.valueOf(payment.getPaymentAmount().doubleValue()),
                  payment.getCreatedDate().getTime(),
                  payment.getInstallments(), payment.getPaymentMethodCode(),
                  payment.getPaymentMethodType(), payment.getPaymentNumber(),
                  String.valueOf(getPaymentBin()), payment.getStatus() != null ? payment.getStatus().name()
                  : "",
                  PaymentOptions.INSTANCE.getCREDIT_CARD()), mFragment.getDefaultAnalyticsExtras());

        } else {
          payment = mBookingService.addPayment(mBookingSession, mForm);
          TMAAnalytics.Companion.getInstance().logAddPayment(mActivity, getFlow(),
              new TMAAnalyticsAddPaymentModel(Double.valueOf(payment.getPaymentAmount().doubleValue()),
                  payment.getCreatedDate().getTime(),
                  payment.getInstallments(), payment.getPaymentMethodCode(),
                  payment.getPaymentMethodType(), payment.getPaymentNumber(),
                  String.valueOf(getPaymentBin()), payment.getStatus() != null ? payment.getStatus().name()
                  : "",
                  PaymentOptions.INSTANCE.getCREDIT_CARD()), mFragment.getDefaultAnalyticsExtras());

          logBoxeverPayment(Boxever.PAYMENT_TYPE.Card);
        }

        // Reloads the booking after the payment is added, so the hold check below reads the
        // updated booking.
        mBookingService.getBookingFromState(mBookingSession);

        // Same hold rule as in commit(): only a BookingFragment on a hold-my-trip booking commits
        // with a hold of 72.
        if (mFragment instanceof BookingFragment
            && BookingAddonsHelper.isHoldMyTrip(mBookingSession.getBooking())) {
          mBookingService.commitWithHold(mBookingSession, 72);
        } else {
          mBookingService.commit(mBookingSession);
        }

        mBookingService.doPostCommitPolling(mBookingSession, 5000);

        // Payment statuses are read after polling, so they reflect the committed state rather than
        // the state at add time.
        Payment[] payments = mBookingService.getPayments(mBookingSession);
        boolean retry = true;

        // Only the entry whose payment number matches the payment just added changes any state;
        // all other payments are skipped by every branch.
        for (Payment paymentItem : payments) {

          // A decline with fewer than 3 attempts makes the task return false, unless the loop
          // exits early. For example, with mPaymentAttempts = 1 and a declined card, the voucher
          // step is skipped and onPostExecute shows the decline alert.
          if (paymentItem.getPaymentNumber().equals(payment.getPaymentNumber())
              && !BookingPaymentHelper.isPaymentSuccessfull(paymentItem)
              && mPaymentAttempts < 3) {
            retry = false;
            continue;
          }

          // Success path: the booking is refreshed again before the post-transaction and
          // push-transaction calls, and any failure in those calls is swallowed so the payment
          // still counts as successful.
          if (paymentItem.getPaymentNumber().equals(payment.getPaymentNumber())
              && BookingPaymentHelper.isPaymentSuccessfull(paymentItem)) {

            mBookingService.getBookingFromState(mBookingSession);
            try {
              sendPostTransaction(paymentItem);
              // Push transactions run only when the remote setting exists, is enabled, and the
              // booking's channel type is supported.
              if (ArbitraryValuesDAO.getPushTransactions() != null
                  && ArbitraryValuesDAO
                  .getPushTransactions().enabled && PushTransactionHelper
                  .isChannelTypeSupported(
                      mBookingSession.getBooking().getBookingInfo().getChannelType())) {
                PushTransactionHelper.pushTransaction(mBookingSession.getBooking());
              }
            } catch (Exception ignored) { }

            // Upgrade the VClub account and refresh the session (Only in booking flow)
            if (mFragment instanceof BookingFragment && shouldUpsell()) {
              if (mBookingService.upgradeVClubAccount(VClubSession.wrapper.authToken,
                      VClubSession.wrapper.user.personID, VClubSession.wrapper.user.agentID, mBookingSession.getBooking().getRecordLocator())) {

                VClubWrapper wrapper = mBookingService.logonToVClub(
                    VClubSession.loggedEmail, VClubSession.loggedPassword);
                 //Update session wrapper
                VClubSession.wrapper = wrapper;
              }
            }
          } else if (mPaymentAttempts >= 3
              && paymentItem.getPaymentNumber().equals(payment.getPaymentNumber())
              && !BookingPaymentHelper.isPaymentSuccessfull(paymentItem)) {
            ((FlowActivity) mFragment.getActivity()).putSavedValue("showCardAttemptDialog", true);
            // At 3 or more attempts a decline returns true at once, skipping the voucher,
            // MasterPass and insurance steps. onPostExecute then shows the confirmation state, and
            // the saved flag is left for the activity to read.
            return true;
          }
        }

        // A voucher on the form is added and committed in a second commit and poll cycle, only
        // when the card payment was not declined.
        if (retry && !TextUtils.isEmpty(mForm.voucherCode)) {
          mBookingService.addVoucherPayment(mBookingSession, mForm, mForm.voucherCode);

          logBoxeverPayment(Boxever.PAYMENT_TYPE.Voucher);

          mBookingService.commit(mBookingSession);
          mBookingService.doPostCommitPolling(mBookingSession, 5000);
        }

        // Runs on both success and decline outcomes that reach this point, always with the amount
        // captured before payment.
        if (mMPData != null) {
          mBookingService.doMasterPassPostBack(mBookingSession, mAmountToPay, mMPData, "UNAVLB");
        }

        // Collects the three insurance add-on flags for one postback; a failed postback only
        // stores an error flag and does not change the returned result.
        if (!ArbitraryValuesDAO.isAXAEnrollmentDisabled() &&  BookingAddonsHelper.hasAddedInsurance(mBookingSession)) {
          boolean isINCA = BookingAddonsHelper.hasAddedINCA(mBookingSession);
          boolean isINME = BookingAddonsHelper.hasAddedINME(mBookingSession);
          boolean isDAN = BookingAddonsHelper.hasAddedAINS(mBookingSession);

          boolean isInsuranceSuccessFullCall = mBookingService.doInsurancePostBack(mBookingSession, isINME, isINCA, isDAN);

          if (!isInsuranceSuccessFullCall) {
            mFragment.getFlowActivity().putSavedValue("insuranceerror", true);
          }
        }

        // True unless the matching payment was declined with fewer than 3 attempts.
        return retry;
      }
    } catch (SoapFaultException soape) {
      // Stored instead of rethrown so onPostExecute, on the UI thread, can choose the handler;
      // soap faults are checked before general exceptions.
      mSoapFaultException = soape;
      return null;
    } catch (Exception e) {
      mException = e;
      return null;
    }
  }

  /**
   * The superclass dismisses the progress dialog before any navigation or alert is shown.
   */
  @Override protected void onPostExecute(Boolean success) {
    super.onPostExecute(success);

    if (mSoapFaultException != null) {
      handleSoapException();
    } else if (mException != null) {
      handleException();
    } else if (success != null && success) {
      // Each of the three fragment types has its own confirmation state. A ChangeFlightFragment
      // matches none of them, so no screen is shown, though completion is still logged.
      if (mFragment instanceof BookingFragment) {
        mFragment.showFragment(BookingState.ORDER_CONFIRMATION, true);
      } else if (mFragment instanceof CheckInFragment) {
        mFragment.showFragment(CheckinState.CONFIRMATION, true);
      } else if (mFragment instanceof ExtrasFragment) {
        mFragment.showFragment(ExtrasState.CONFIRMATION, true);
      }

      logCompletePayment();
      logBoxeverCheckout();
    } else {
      // Reached only for a false result, because a null result always comes with a stored
      // exception.
      new WelrarexAlertDialog(mFragment.getActivity(),
          mFragment.getString(R.string.error_generic_title),
          mFragment.getString(R.string.error_payment_declined_try_again), null).show();
    }
  }

  /**
   * Logs completion to the analytics service, the action-event log and Amplitude. The page is
   * PAYMENT by default, CHECKIN_PAYMENT for check-in and MMB_PAYMENT for extras.
   */
  private void logCompletePayment() {
    try {
      TMAAnalytics.Companion.getInstance()
          .logCompletePayment(mActivity, getFlow(), mAmountToPay.doubleValue(),
              mBookingSession.getBooking(),
              mFragment.getDefaultAnalyticsExtras());

      WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.COMPLETE_PAYMENT,
          null,
          new KeyValuePair("paymentmethod", mForm.methodCode),
          new KeyValuePair("cardbin", getPaymentBin()),
          new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
          new KeyValuePair("paymentamount", mAmountToPay),
          new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : "")
      );

      WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
      if (mFragment instanceof CheckInFragment) {
        page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
      } else if (mFragment instanceof ExtrasFragment) {
        page = WelrarexAnalyticsPage.MMB_PAYMENT;
      }
      WelrarexAnalytics.getInstance().getProviderByName("Amplitude").sendStepEvent(page, WelrarexAnalyticsAmplitudeMapping.generateValuesList(page.name(), mBookingSession.getBooking(), mAmountToPay));

    } catch (Exception e) {
    }
  }

  /**
   * Also sets mAmountToPay, so the amount is known even if a later step fails before
   * doInBackground assigns it again.
   */
  private void logBeginCheckout() {
    try {
      mAmountToPay = mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue();

      TMAAnalytics.Companion.getInstance().logBeginPayment(mActivity, getFlow(),
          mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

      WelrarexAnalytics.getInstance().logActionEvent(WelrarexAnalyticsAction.BEGIN_CHECKOUT, null,
          new KeyValuePair("paymentmethod", mForm.methodCode),
          new KeyValuePair("cardbin", getPaymentBin()),
          new KeyValuePair("paymentamount",
              mBookingSession.getBooking().getBookingSum().getAuthorizedBalanceDue()),
          new KeyValuePair("currency", mBookingSession.getBooking().getCurrencyCode()),
          new KeyValuePair("recordlocator", !TextUtils.isEmpty(mBookingSession.getBooking().getRecordLocator()) ? mBookingSession.getBooking().getRecordLocator() : "")
      );
    } catch (Exception e){
      Log.e("FIREBASE", "Failed to send event Begin Checkout");
    }

  }

  /**
   * Picks the analytics flow from the fragment type and falls back to the booking flow for any
   * other fragment.
   */
  private String getFlow() {

    if (mFragment instanceof BookingFragment) {
      return TMAAnalyticsFlow.INSTANCE.getBOOKING();
    } else if (mFragment instanceof ExtrasFragment) {
      return TMAAnalyticsFlow.INSTANCE.getEXTRAS();
    } else if (mFragment instanceof CheckInFragment) {
      return TMAAnalyticsFlow.INSTANCE.getCHECKIN();
    } else if (mFragment instanceof ChangeFlightFragment) {
      return TMAAnalyticsFlow.INSTANCE.getCHANGE_FLIGHT();
    }
    return TMAAnalyticsFlow.INSTANCE.getBOOKING();
  }

  /**
   * Sends the confirm event before the checkout event, both for the same page name.
   */
  private void logBoxeverCheckout() {
    try {

      WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
      if (mFragment instanceof CheckInFragment) {
        page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
      } else if (mFragment instanceof ExtrasFragment) {
        page = WelrarexAnalyticsPage.MMB_PAYMENT;
      }

      Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateConfirmRequest(page.name(), mBookingSession.getBooking()));
      Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateCheckoutRequest(page.name(), mBookingSession.getBooking()));
    } catch (Exception e) {
      Log.e("Boxever", "Failed to log checkout");
      e.printStackTrace();
    }
  }

  /**
   * The booleans passed are whether this is a non-booking flow, and a constant false.
   */
  private void sendPreTransaction() {
    TransactionHelper.preTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(),
        getPaymentBin(), mForm.methodCode,
        !(mFragment instanceof BookingFragment), false);
  }

  /**
   * Uses the server payment ID of the matching successful payment, not the local payment number.
   */
  private void sendPostTransaction(Payment paymentItem) {
    TransactionHelper.postTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(),
        String.valueOf(paymentItem.getPaymentID()), getPaymentBin(), mForm.methodCode,
        !(mFragment instanceof BookingFragment), false);
  }

  /**
   * Called with Card after a normal card payment and with Voucher after a voucher payment.
   */
  private void logBoxeverPayment(Boxever.PAYMENT_TYPE paymentType) {
    try {

      WelrarexAnalyticsPage page = WelrarexAnalyticsPage.PAYMENT;
      if (mFragment instanceof CheckInFragment) {
        page = WelrarexAnalyticsPage.CHECKIN_PAYMENT;
      } else if (mFragment instanceof ExtrasFragment) {
        page = WelrarexAnalyticsPage.MMB_PAYMENT;
      }

      Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generatePaymentRequest(page.name(), paymentType));
    } catch (Exception e) {
      Log.e("Boxever", "Failed to log payment");
      e.printStackTrace();
    }
  }

  /**
   * Zero-balance path. It uses the same hold choice, polling and VClub upgrade as the success path
   * of doInBackground, with no payment status check, so it always returns true.
   */
  public boolean commit()
      throws SoapFaultException, VClubLoginException, IOException, InterruptedException,
      ParserConfigurationException, SAXException {

    if (mFragment instanceof BookingFragment
        && BookingAddonsHelper.isHoldMyTrip(mBookingSession.getBooking())) {
      mBookingService.commitWithHold(mBookingSession, 72);
    } else {
      mBookingService.commit(mBookingSession);
    }

    mBookingService.doPostCommitPolling(mBookingSession, 5000);

    // After a successful upgrade, the account is logged in again with the stored credentials so
    // VClubSession.wrapper holds the upgraded account.
    if (mFragment instanceof BookingFragment && shouldUpsell()) {
      if (mBookingService.upgradeVClubAccount(VClubSession.wrapper.authToken,
              VClubSession.wrapper.user.personID, VClubSession.wrapper.user.agentID, mBookingSession.getBooking().getRecordLocator())) {

        VClubWrapper wrapper = mBookingService.logonToVClub(
                VClubSession.loggedEmail, VClubSession.loggedPassword);
				// Update session wrapper
        VClubSession.wrapper = wrapper;
      }
    }

    return true;
  }

  /**
   * Reads the fingerprint from the application object of the fragment's activity.
   */
  public String getDeviceFingerprintID(Context context){
    return ((WelrarexApplication)mFragment.getActivity().getApplication()).getDeviceFingerprintID();
  }

  /**
   * Returns the first five characters of the card number parsed as an Integer, for example 41111
   * for a number starting "41111". It returns null when the number is null, shorter than five
   * characters or not numeric. Callers that wrap this in String.valueOf then log the text "null".
   */
  public Integer getPaymentBin() {
    try {
      return Integer.parseInt(mForm.cardNumber.substring(0, 5));
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The VClub conditions are checked first, then the passenger list. For example, a logged-in
   * individual member with two passengers, one of them a VClub passenger type, returns true.
   * Outside the booking flow it always returns false.
   */
  public boolean shouldUpsell() {
    if (mFragment instanceof BookingFragment && (
            (VClubHelper.doesProfileExist() && !VClubHelper.isVClubLoggedIn()) ||
            (VClubHelper.isVClubLoggedIn() && VClubHelper.isIndividual() &&
            mBookingSession.getBooking().getPassengers().size() > 1)
    )) {

      for (Passenger pax : mBookingSession.getBooking().getPassengers()) {
        String paxType = pax.getPassengerTypeInfoCombine().getPaxType();
        if (FareHelper.isVClub(paxType)) {
          return true;
        }
      }
    }
    return false;
  }
}
