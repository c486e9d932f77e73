/*
 * Looks up a voucher code in the background and reports the result from onPostExecute. A fault
 * whose text contains the "not found" message gets its own dialog, and any other fault goes to the
 * shared handler. A voucher that is redeemed, void or expired gets a status dialog. Any other
 * voucher is passed to the optional listener. When the response is null and no error is set,
 * nothing is shown and the listener is not called.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.voucher.GetVoucherInfoResponseData;
import com.welrarex.android.R;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;

public class RetrieveVoucherInfoTask extends ProgressTask<Void, Void, GetVoucherInfoResponseData> {

    // Listener
    public interface OnVoucherRetrieveListener {
        void onVoucherRetrieved(GetVoucherInfoResponseData voucherInfo);
    }

    // Instance variables
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private FlowFragment mFragment;
    private OnVoucherRetrieveListener mOnVoucherRetrieveListener;
    private String mErrorCode;

    private String mVoucherCode;

    // Constructor
    public RetrieveVoucherInfoTask(FlowFragment fragment, String voucherCode, OnVoucherRetrieveListener onVoucherRetrieveListener) {
        super(fragment.getActivity());

        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
        mVoucherCode = voucherCode;
        mOnVoucherRetrieveListener = onVoucherRetrieveListener;
    }

    @Override
    protected GetVoucherInfoResponseData doInBackground(Void... params) {
        try {
            // The response is returned as the task result, so onPostExecute receives it directly;
            // both catch branches return null instead.
            return mBookingService.retrieveVoucherInfo(mBookingSession, mVoucherCode);
        }
        catch (SoapFaultException e) { mSoapFaultException = e; return null; }
        catch (Exception e) { mException = e; return null; }
    }

    @Override
    protected void onPostExecute(GetVoucherInfoResponseData getVoucherInfoResponseData) {
        super.onPostExecute(getVoucherInfoResponseData);

        // Here the generic exception is checked before the SOAP fault, so when both are set only
        // handleException runs.
        if (mException != null) handleException();
        else if (mSoapFaultException != null) {
            // Matching is by substring of the fault text, so only faults that carry this exact
            // wording get the voucher-not-found dialog.
            if (mSoapFaultException.getFaultString().contains("Unable to find voucher with reference")) {
                new WelrarexAlertDialog(mFragment.getActivity(), R.string.payment_voucher_voucher, R.string.validation_voucher_not_found_for_voucher_reference, null).show();
            }
            else {
                handleSoapException();
            }
        }
        else if (getVoucherInfoResponseData != null) {
            int errorMessageID = 0;

            // Switches on the status enum's constant name. Any name other than the three listed
            // leaves errorMessageID at 0, and the voucher counts as usable.
            switch(getVoucherInfoResponseData.getVoucher().status.name()) {
                case "Redeemed":
                    errorMessageID = R.string.validation_voucher_not_valid_redeemed;
                    break;
                case "Void":
                    errorMessageID = R.string.validation_voucher_not_valid_void;
                    break;
                case "Expired":
                    errorMessageID = R.string.validation_voucher_not_valid_expired;
                    break;
            }

            // 0 serves as the "no error" marker, because Android resource IDs are never 0.
            if (errorMessageID != 0) {
                new WelrarexAlertDialog(mFragment.getActivity(), R.string.payment_voucher_voucher, errorMessageID, null).show();
            }
            else {
                if (mOnVoucherRetrieveListener != null) {
                    mOnVoucherRetrieveListener.onVoucherRetrieved(getVoucherInfoResponseData);
                }
            }
        }
    }
}
