/*
 * Sells the add-ons chosen across the session's journeys, optionally removing pet SSRs first, then
 * decides where the flow goes next. doInBackground handles pets, sells all add-ons and fetches the
 * booking in that order, so the balance read in onPostExecute includes the new charges. On success
 * a change-flight flow always goes to payment. Other flows branch on the balance due: below zero
 * shows a notice and reloads availability, zero commits through MMBFreePaymentCommitTask, and
 * above zero opens the payment screen.
 */
package com.welrarex.android.async.mmb.extra;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.R;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.math.BigDecimal;

public class SellExtraAddonsTask extends ProgressTask<Void, Void, Void>
{
    private FlowFragment mFlowFragment;
    
	private BookingService mBookingService;
	private BookingSession mBookingSession;
    /**
     * mDeselectFirst and mDeselectSecond take effect only when mShouldDeselectPet is true.
     */
    private boolean mShouldDeselectPet;
    private boolean mDeselectFirst;
    private boolean mDeselectSecond;
	
	public SellExtraAddonsTask(FlowFragment flowFragment, boolean shouldDeselectPet, boolean deselectFirst, boolean deselectSecond) {
		super(flowFragment.getActivity());
        
        mShouldDeselectPet = shouldDeselectPet;
        mDeselectFirst = deselectFirst;
        mDeselectSecond = deselectSecond;
        mFlowFragment = flowFragment;
		mBookingService = flowFragment.getBookingService();
	    mBookingSession = flowFragment.getBookingSession();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
            if (mShouldDeselectPet) {
                if (mDeselectFirst) {
                    // Called with a null pet before sellAddons, and only for the first segment of
                    // the first journey; later segments of that journey are not touched.
                    mBookingService.sellPetSSR(
                            mBookingSession,
                            mBookingSession.locJourneys.get(0).locSSRSegments.get(0),
                            null
                        );
                }

                if(mDeselectSecond) {
                    // Needs a second journey; with only one, get(1) throws and the whole sale is
                    // reported as a general failure.
                    mBookingService.sellPetSSR(
                            mBookingSession,
                            mBookingSession.locJourneys.get(1).locSSRSegments.get(0),
                            null
                        );
                }
            }

            mBookingService.sellAddons(mBookingSession, mBookingSession.locJourneys);

            // Fetched after selling so that onPostExecute reads the updated balance due.
            mBookingService.getBookingFromState(mBookingSession);
        }
        catch (SoapFaultException e) 
		{
			mSoapFaultException = e;
			return null;
		}
		catch (Exception e) 
		{
			mException = e;
			return null;
		}

        return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if(mSoapFaultException != null) 
		{
			handleSoapException();
		}
		else if(mException != null) 
		{
			handleException();
		}
		else // Success
		{
            WelrarexAnalytics.getInstance().logPageEvent(
                    WelrarexAnalyticsPage.MMB_ADDONS,
                    null,
                    mBookingSession.getBooking()
            );

            if (mFlowFragment instanceof ChangeFlightFragment) {
                mFlowFragment.goToStep(ChangeFlightState.PAYMENT);
            } else {
                BigDecimal totalDue = mBookingSession.getBooking().getBookingSum().getBalanceDue();

                // compareTo ignores scale, so 0.00 counts as zero. A balance of -5.00 takes this
                // branch, 0.00 takes the free commit and 12.50 goes to the payment screen.
                if (totalDue.compareTo(BigDecimal.ZERO) < 0) {
                    new WelrarexAlertDialog(
                            mFlowFragment.getActivity(),
                            mFlowFragment.getString(R.string.app_name),
                            "No changes were made.",
                            null
                    ).show();

                    // This reload is built with the fragment, so on success it moves an
                    // ExtrasFragment back to its add-ons screen.
                    new ExtrasGetSSRAvailabilityForBookingTask(mFlowFragment).execute();
                } else if (totalDue.compareTo(BigDecimal.ZERO) == 0) {
                    new MMBFreePaymentCommitTask(mFlowFragment).execute();
                } else {
                    mFlowFragment.showFragment(ExtrasState.PAYMENT, true);
                }
            }           
        }   
	}    
}
