/*
 * Creates validation seats for segments whose initially selected SSRs include a seat entry for the
 * first passenger. doInBackground walks the given segments in order and fetches seat availability
 * only for segments that qualify. It passes that availability to
 * ExtrasAddonsHelper.createValidationSeat together with the segment. A failure is stored and ends
 * the loop, so later segments are left untouched, and onPostExecute sends it to the ProgressTask
 * error handlers instead of notifying the listener.
 */
package com.welrarex.android.async.mmb.extra;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

public class CreateValidationSeatTask extends ProgressTask<Void, Void, Void>
{
	/**
	 * These fields hide the same-named fields inherited from ProgressTask, and onPostExecute reads
	 * these copies, so doInBackground sets both.
	 */
	protected Exception mException;
	protected SoapFaultException mSoapFaultException;

	private List<LocSegment> mLocSegments;
	
	private OnValidationSeatsCreated mListener;
	private BookingService mBookingService;
	private BookingSession mBookingSession;
	
	public CreateValidationSeatTask(FlowActivity context, List<LocSegment> locSegments) {
        super(context.getInstance());
        
        mBookingService = context.getBookingService();
        mBookingSession = context.getBookingSession();

        mLocSegments = locSegments;
	}
	
	/**
	 * Optional; with no listener set, a successful run does nothing beyond ProgressTask's own
	 * post-execute work.
	 */
	public void setOnValidationSeatsCreated(OnValidationSeatsCreated listener)
	{
		this.mListener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try 
		{
			//====================================================================
			// Create validation seats for seat entrance preference addons
			//====================================================================			
			for (LocSegment locSegment : mLocSegments) 
			{	                                                                                                                                                                              
				if (locSegment.initialSelectedSSRs != null) 
                {                                                          
                    // The key joins the SEAT type name with the key for this segment and its first
                    // passenger, so only the first passenger's choice is looked up. An empty
                    // passenger list throws here and is caught as a general failure.
                    LocSSR locSeatEntrancePreferenceSSR = locSegment.initialSelectedSSRs.get(AddonsType.SEAT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, locSegment.passengers.get(0)));

                    // A segment that already has a first passenger validation seat is skipped, so
                    // running the task again neither fetches availability nor creates a second
                    // seat for it.
                    if (locSeatEntrancePreferenceSSR != null && locSeatEntrancePreferenceSSR.ssrCode != null && locSegment.firstPassengersValidationSeat == null) {
                        ExtrasAddonsHelper.createValidationSeat(
                            mBookingService.getSeatAvailability(mBookingSession, locSegment.segment),
                            locSegment,
                            locSeatEntrancePreferenceSSR.ssrCode
                        );
                    }
                }
			}
			//====================================================================
		}
		catch (SoapFaultException e) 
		{
			mSoapFaultException = e;
			// Code in ProgressTask sees only the inherited field, so the value is copied there
			// too.
			super.mSoapFaultException = e;
		}
		catch (Exception e) 
		{
			mException = e;
			super.mException = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

        if (mSoapFaultException != null) 
		{
			handleSoapException();
		}
		else if (mException != null) 
		{
			handleException();
		}
		else // Success
		{
			if (mListener != null) 
			{
				mListener.onSeatsCreated();
			}
		}
	}
	
    public interface OnValidationSeatsCreated
    {
    	public void onSeatsCreated();
    }
}
