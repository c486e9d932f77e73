/*
 * Logs on to the booking, loads SSR availability into the session's journeys, and on success
 * either moves a flow fragment to its add-ons screen or calls a listener. doInBackground runs the
 * logon, the availability fetch, parsing into mBookingSession.locJourneys and passenger
 * realignment in that order, because each step uses what the step before produced. Only the
 * listener constructor's path also parses the initially selected SSRs. Errors go into the
 * inherited ProgressTask fields and are reported through its handlers.
 */
package com.welrarex.android.async.mmb.extra;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class ExtrasGetSSRAvailabilityForBookingTask extends ProgressTask<Void, Void, Void>
{
	private FlowFragment mFragment;
	private OnSSRAvailabilityReceivedListener mListener;
	
	private ManageMyBookingActivity mManageMyBookingActivity;
	private BookingService mBookingService;
	private BookingSession mBookingSession;
	
	public ExtrasGetSSRAvailabilityForBookingTask(FlowActivity context, OnSSRAvailabilityReceivedListener listener) 
	{
        super(context.getInstance());

        // The cast throws ClassCastException unless the activity is a ManageMyBookingActivity,
        // whose active PNR and last name the logon needs.
        mManageMyBookingActivity = (ManageMyBookingActivity)context.getInstance();

        mListener = listener;

        mBookingService = context.getBookingService();
        mBookingSession = context.getBookingSession();
	}

	public ExtrasGetSSRAvailabilityForBookingTask(FlowFragment fragment)
	{
		super(fragment.getActivity());

		mManageMyBookingActivity = (ManageMyBookingActivity)fragment.getActivity();

		mFragment = fragment;

		mBookingService = fragment.getBookingService();
		mBookingSession = fragment.getBookingSession();
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		try 
		{
			mBookingService.logonExtras(mBookingSession, mManageMyBookingActivity.mActivePNR, mManageMyBookingActivity.mActiveLastName);
			
			SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse = mBookingService.getSSRAvailabilityForBooking(mBookingSession);
			
			// The session's previous journeys are replaced outright, and updateLocSegment must run
			// after this because it walks the new list.
			mBookingSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(ssrAvailabilityForBookingResponse, mBookingSession, true);
			
			// Update the segment passengers to match those available on the booking object
			updateLocSegment();
			
			// mFragment is null only when the task was built through the listener constructor.
			if(mFragment == null)
			{
			 ExtrasAddonsHelper.parseInitialSelectedSSRs(mBookingSession, ssrAvailabilityForBookingResponse);
			}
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

		// Reached only when every call succeeded; on failure null is returned earlier.
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) 
	{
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
			// A fragment that is neither ExtrasFragment nor ChangeFlightFragment gets no
			// navigation, and the listener is never called when a fragment was given.
			if(mFragment != null)
			{
				if(mFragment instanceof ExtrasFragment)
				{
					mFragment.showFragment(ExtrasState.ADDONS, true);
				}
				else if(mFragment instanceof ChangeFlightFragment)
				{
					mFragment.showFragment(ChangeFlightState.ADDONS, true);
				}
			}
			else
			{
				if(mListener != null)
				{
					mListener.onSSRAvailabilityReceived();
				}
			}
		}
	}

	/**
	 * Replaces each segment's passenger list with the booking's own Passenger objects, in booking
	 * order, keeping only those whose passenger number appears on the segment. For example,
	 * booking passengers 0, 1, 2 and segment passengers 2, 0 give [booking 0, booking 2]. Segment
	 * passengers missing from the booking are dropped.
	 */
	private void updateLocSegment()
	{
		for(LocJourney locJourney : mBookingSession.locJourneys)
		{
			for(LocSegment locSegment : locJourney.locSSRSegments)
			{
				List<Passenger> passengers = new ArrayList<Passenger>();

				for(Passenger bookingPassenger : mBookingSession.getBooking().getPassengers())
				{
					for(Passenger passenger :locSegment.passengers)
					{
						if(passenger.getPassengerNumber().equals(bookingPassenger.getPassengerNumber()))
						{
							passengers.add(bookingPassenger);
							// Stopping at the first match adds each booking passenger at most
							// once, even if the segment lists the same number twice.
							break;
						}
					}
				}
				locSegment.passengers = passengers;
			}
		}
	}

	public interface OnSSRAvailabilityReceivedListener
    {
	    public void onSSRAvailabilityReceived();
    }
}
