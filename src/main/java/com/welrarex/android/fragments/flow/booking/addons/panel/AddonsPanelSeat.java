package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSeat;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.AssignSeatsForSegmentTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.seatpicker.SeatPickerDialogFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsDetailFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Provide the individual seat add-ons panels.
 *
 */
public class AddonsPanelSeat extends AddonsPanel {

	/**
	 * Container where the child elements are being held.
	 */
	private ViewGroup mContainer;
	/**
	 * Passengers handed to the seat picker when locked passengers exist.
	 */
	private List<Passenger> mEligblePax;
	/**
	 * Are we in Checkin flow?
	 */
	private boolean mIsCheckin;
	/**
	 * What seats will be waived.
	 */
	private HashMap<String, String> mSeatsToBeWaived;
	/**
	 * Number of passengers with a seat selected
	 */
	private int amount = 0;
	/**
	 * Construct and initialize a {@link AddonsPanelSeat}.
	 *
	 * @param fragment
	 *            The {@link Fragment} that displays this add-ons panel
	 * @param locSegment
	 *            Needed to display related services accordingly
	 * @param isFreeAddons
	 *            Whether the add-ons are free
	 * @param type
	 *            add-on type being selected
	 * @param mIsCheckin
	 *            Whether this panel is shown in the check-in flow
	 */
	public AddonsPanelSeat(Fragment fragment, LocSegment locSegment,
			boolean isFreeAddons, AddonsType type,
			boolean multipleged, List<Passenger> pax, boolean mIsCheckin) {
		// The single segment is wrapped in a one-element list because the base panel works on a
		// list of segments; this panel only ever reads mLocSegment.
		super(fragment, Arrays.asList(locSegment), isFreeAddons, type,multipleged,pax);
		// createPaxList reads only mLocSegment, so it can run before mIsCheckin is assigned.
		createPaxList();
		this.mIsCheckin = mIsCheckin;
	}
	/**
	 * Construct and initialize a {@link AddonsPanelSeat}.
	 *
	 * @param fragment
	 *            The {@link Fragment} that displays this add-ons panel
	 * @param locSegment
	 *            Needed to display related services accordingly
	 * @param isFreeAddons
	 *            Whether the add-ons are free
	 * @param type
	 *            add-on type being selected
	 */
	public AddonsPanelSeat(Fragment fragment, LocSegment locSegment,
						   boolean isFreeAddons, AddonsType type,
						   boolean mIsCheckin, HashMap<String, String> pSeatsToBeWaived,
						   List<Passenger> pax) {
		// mSeatsToBeWaived is set only by this constructor; the other two leave it null, and null
		// is what the seat picker then receives.
		super(fragment, Arrays.asList(locSegment), isFreeAddons, type
				,pax);
		createPaxList();
		this.mIsCheckin = mIsCheckin;
		this.mSeatsToBeWaived = pSeatsToBeWaived;
	}

    /**
     * Construct and initialize a {@link AddonsPanelSeat}.
     *
     * @param fragment
     *            The {@link Fragment} that displays this add-ons panel
     * @param locSegment
     *            Needed to display related services accordingly
     * @param isFreeAddons
     *            Whether the add-ons are free
     * @param type
     *            add-on type being selected
     */
    public AddonsPanelSeat(Fragment fragment, LocSegment locSegment,
                                   boolean isFreeAddons, AddonsType type,
                                    List<Passenger> pax) {
        // mIsCheckin stays false here, so showPickerDialog never takes the check-in branch for
        // panels built this way.
        super(fragment, Arrays.asList(locSegment), isFreeAddons, type,pax);
        createPaxList();

    }

	/**
	 * Have all passengers in this segment checked in
	 *
	 * @return true if every passenger of the segment is checked in
	 */
	private boolean hasCheckedIn() {
		// An empty passenger list counts as all checked in, so this returns true.
		for (Passenger pax : mLocSegment.passengers) {
			if (!CheckinGeneralHelper.isCheckedIn(mLocSegment.segment, pax)) {
				return false;
			}
		}
		return true;
	}

	private void updateAllChildren(ViewGroup container) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			TextView selection = (TextView)view.findViewById(R.id.addons_child_item_selection);
			TextView price = (TextView)view.findViewById(R.id.addons_child_item_price);

			//only rows tagged with a passenger number
			if (selection != null && selection.getTag() != null) {
				// The tag is the passenger number set by setTagForSelectionView in
				// addChildItemView, so the cast to Integer holds for rows built there.
				Integer passengerNumber = (Integer) selection.getTag();

				for (Passenger pax : mLocSegment.passengers) {
					// equals compares Integer values, not references, so numbers above the
					// small-integer cache still match.
					if (pax.getPassengerNumber().equals(passengerNumber)) {
						showSelectedItem(pax, selection, price);
						break;
					}
				}
			}
		}
	}

	@Override
	protected void addChildItemView(ViewGroup row, Passenger pax) {
		// Every call overwrites mContainer, so refresh and the picker callbacks only update the
		// row passed in last.
		mContainer = row;

		// Code-share segments get no seat row, which matches hasAllPassengerAssignedSeats
		// returning true for them.
		if (BookingHelper.isCodeShareFlight(mLocSegment.segment,((FlowActivity)mFragment.getActivity()).getBookingSession().getBooking()))
			return;

		AddonChildViewBase pass = new AddonChildViewBase(mContext);
		pass.initValues(this, pax);
		pass.setTagForSelectionView(pax.getPassengerNumber());
		row.addView(pass);
	}

	public void createPaxList(){
		if(hasCheckedIn()){
			if(mLocSegment.lockedPax==null || mLocSegment.lockedPax.size()==0)
			mEligblePax = mLocSegment.passengers;
		}
		mEligblePax = new ArrayList<>();
		//skip passengers already present in the segment's locked passenger list
		for(Passenger pax : mLocSegment.passengers){
			boolean containsPax = false;

			for(Passenger mLockedPax : mLocSegment.lockedPax != null ? mLocSegment.lockedPax : new ArrayList<Passenger>()){
					if(pax.getPassengerNumber().equals(mLockedPax.getPassengerNumber())){
						containsPax = true;
						continue;
					}
			}

			if(!containsPax)
				mEligblePax.add(pax);
		}
	}


	/**
	 *  checks if all the passengers have seats assigned or not
	 * @return true if every passenger has a seat assigned
	 */
	public boolean hasAllPassengerAssignedSeats(){

		//Since there are no seats to be assigned for code share flight. return true by default
		if(BookingHelper.isCodeShareFlight(mLocSegment.segment,((FlowActivity)mFragment.getActivity()).getBookingSession().getBooking()))
			return true;

		// amount is only recalculated by updateGroupAmountIndicator, so this result depends on
		// that having run after the last seat change.
		if (amount!=mLocSegment.passengers.size()) {
			return false;
		} else
			return true;
	}

	/**
	 * Rows are updated before the counter, so the counter reads the same segment state the rows
	 * show.
	 */
	public void refresh() {
		updateAllChildren(mContainer);
		updateGroupAmountIndicator();
	}

	public void refreshSelection() {
		updateAllChildren(mContainer);
	}

	/**
	 * Returns false when passengersWithoutSeats is null, so nothing is restricted when no such
	 * list exists. Returns true when the list exists and the passenger is not in it, even if the
	 * list is empty.
	 */
	public boolean restrictInMMB(Passenger pax) {

		//Restricted unless the pax is listed among the passengers without seats
		List<Passenger> paxWithoutSeats = mLocSegment.passengersWithoutSeats;

		if (paxWithoutSeats != null) {
			for (Passenger paxNoSeat : paxWithoutSeats) {
				// intValue on both sides compares numbers, not Integer references.
				if (paxNoSeat.getPassengerNumber().intValue() == pax.getPassengerNumber().intValue()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public void setFreeTheme(boolean isFreeAddons) {
		if (isFreeAddons) {
			mGroupIcon
					.setImageResource(R.drawable.ic_addons_green_seat);
		} else {
			mGroupIcon
					.setImageResource(R.drawable.ic_addons_purple_seat);
		}
	}

	@Override
	protected void showPickerDialog(final Passenger pax,
			final TextView selection, final TextView price) {
		// The mLocSegment check comes before restrictInMMB because restrictInMMB reads it without
		// a null check.
		if (mLocSegment == null)
			return;

		if (restrictInMMB(pax)) {
			return;
		}

		//Some passengers of the segment have no seat yet
		List<Passenger>paxWithoutSeats = mLocSegment.passengersWithoutSeats;
		// Branch order matters. Passengers without seats take priority, then checked-in segments
		// with locked passengers, then check-in, then the plain booking flow. Each branch calls a
		// different picker overload.
		if(paxWithoutSeats!=null && paxWithoutSeats.size()>0){
			//listener for dialog callback
			final AssignSeatsForSegmentTask.OnSeatReassignedListener mSeatReassignedListener = new AssignSeatsForSegmentTask.OnSeatReassignedListener() {
						@Override
						public void onSeatReassigned(boolean seatTaken) {
							// A seat that is already taken restarts the whole flow instead of
							// refreshing. The return skips the refresh because the screen is being
							// replaced.
							if (seatTaken
									&& mFragment.getActivity() != null) {
								new WelrarexAlertDialog(
										mFragment.getActivity(),
										R.string.error_generic_title,
										R.string.error_seat_already_assigned, null)
										.show();

								((FlowActivity) mFragment
										.getActivity()).restartFlow();

								return;
							}
							//Refresh any selections made
							if(mContainer!=null)updateAllChildren(mContainer);

							updateGroupAmountIndicator();
							if(mFragment instanceof AddonsDetailFragment){
								((AddonsDetailFragment) mFragment).refreshAfterSeatSelect();
							}
						}
					};

			SeatPickerDialogFragment dialog = new SeatPickerDialogFragment();
			FragmentManager frgManager = mFragment.getFragmentManager();
			// getActivity is cast to FlowActivity without a null check, so this assumes the
			// fragment is still attached when the row is tapped.
			dialog.show(frgManager, mLocSegment, pax.getPassengerNumber().intValue(), BookingHelper.getSelectedFare(((FlowActivity) mFragment
					.getActivity()).getBookingSession().getBooking()),mSeatReassignedListener,mLocSegment.passengersWithoutSeats,mIsCheckin,mSeatsToBeWaived);
		}
		else if (hasCheckedIn() && mLocSegment.lockedPax!=null && mLocSegment.lockedPax.size()>0){

			final AssignSeatsForSegmentTask.OnSeatReassignedListener mSeatReassignedListener = new AssignSeatsForSegmentTask.OnSeatReassignedListener() {
				@Override
				public void onSeatReassigned(boolean seatTaken) {
					//Refresh any selections made
					if(mContainer!=null)updateAllChildren(mContainer);

					updateGroupAmountIndicator();
					if(mFragment instanceof AddonsDetailFragment){
						((AddonsDetailFragment) mFragment).refreshAfterSeatSelect();
					}
				}
			};


			SeatPickerDialogFragment dialog = new SeatPickerDialogFragment();
			FragmentManager fm = mFragment.getFragmentManager();
			// This branch passes mEligblePax, which createPaxList built at construction time, so
			// later changes to the segment's passengers are not reflected.
			dialog.show(fm, mLocSegment, pax.getPassengerNumber().intValue(), BookingHelper.getSelectedFare(((FlowActivity) mFragment
					.getActivity()).getBookingSession().getBooking()),mSeatReassignedListener, mEligblePax);
		}
		else if (mIsCheckin) {
			//listener for dialog callback
			final AssignSeatsForSegmentTask.OnSeatReassignedListener mSeatReassignedListener = new AssignSeatsForSegmentTask.OnSeatReassignedListener() {
						@Override
						public void onSeatReassigned(boolean seatTaken) {

							//Refresh any selections made
							if(mContainer!=null)updateAllChildren(mContainer);

							updateGroupAmountIndicator();
							if(mFragment instanceof AddonsDetailFragment){
								((AddonsDetailFragment) mFragment).refreshAfterSeatSelect();
							}
						}
					};

			SeatPickerDialogFragment dialog = new SeatPickerDialogFragment();
			FragmentManager fm = mFragment.getFragmentManager();
			dialog.show(fm, mLocSegment, pax.getPassengerNumber().intValue(), BookingHelper.getSelectedFare(((FlowActivity) mFragment
					.getActivity()).getBookingSession().getBooking()), mSeatReassignedListener, mIsCheckin,mSeatsToBeWaived);
		} else {

			//listener for dialog callback
			final AssignSeatsForSegmentTask.OnSeatReassignedListener mSeatReassignedListener = new AssignSeatsForSegmentTask.OnSeatReassignedListener() {
						@Override
						public void onSeatReassigned(boolean seatTaken) {
							// The cast to AddonsDetailFragment happens before the instanceof check
							// further down, so this listener assumes the host is always that
							// fragment.
							if (((AddonsDetailFragment) mFragment)
									.mCheckin
									&& seatTaken
									&& mFragment.getActivity() != null) {
								new WelrarexAlertDialog(
										mFragment.getActivity(),
										R.string.error_generic_title,
										R.string.error_seat_already_assigned, null)
										.show();

								((FlowActivity) mFragment
										.getActivity()).restartFlow();

								return;
							}
							//Refresh any selections made
							if(mContainer!=null)updateAllChildren(mContainer);

							updateGroupAmountIndicator();
							if(mFragment instanceof AddonsDetailFragment){
								((AddonsDetailFragment) mFragment).refreshAfterSeatSelect();
							}
						}
					};

			SeatPickerDialogFragment dialog = new SeatPickerDialogFragment();
			FragmentManager fm = mFragment.getFragmentManager();
			dialog.show(fm, mLocSegment, pax.getPassengerNumber().intValue(), BookingHelper.getSelectedFare(((FlowActivity) mFragment
					.getActivity()).getBookingSession().getBooking()),
					mSeatReassignedListener);
		}
	}

	@Override
	protected void showSelectedItem(Passenger pax, TextView selection,
			TextView price) {

		// Without any changed seats, every passenger shows "no seat assigned", even if a seat
		// existed before.
		if (mLocSegment.changedPaxSeats != null
				&& mLocSegment.changedPaxSeats.size() > 0) {
			selection
					.setText(R.string.addons_no_seat_assigned);
			price.setText("");
			// This joins the two station codes, for example "MEX" + "CUN" = "MEXCUN", and the
			// result is matched against each fee's flight reference to find fees for this segment.
			String destination = mLocSegment.segment.DepartureStation
					+ mLocSegment.segment.ArrivalStation;

			for (PaxSeat paxSeat : mLocSegment.changedPaxSeats) {
				// getPassengerNumber on PaxSeat is compared with == against an int, so it relies
				// on a primitive or unboxed number.
				if (paxSeat.getPassengerNumber() == pax.getPassengerNumber().intValue()) {
					selection.setText(mContext.getString(
							R.string.addons_seat_x,
							paxSeat.getUnitDesignator()));

					for (PassengerFee fee : pax.getPassengerFees()) {
						if (fee.getFeeType() != null
								&& fee.getFeeType().equals("SeatFee")) {

							if (fee.getFlightReference().contains(destination)) {
								// The currency is taken from the first service charge only, so the
								// fee must have at least one charge, and all its charges are
								// assumed to share that currency.
								BookingServiceCharge ssrFee = fee
										.getServiceCharges().get(0);
								String priceTotal = Helpers
										.getFullPriceString(BookingCalculator
												.sumServiceCharges(fee.getServiceCharges()), ssrFee.CurrencyCode);

								// A passenger restricted in manage-booking shows "included"
								// instead of the summed price, but the fee is still matched.
								if (restrictInMMB(pax)) {
									price.setText(mContext
											.getText(R.string.addons_addon_included));
								} else {
									price.setText(priceTotal);
								}
							}
						}
					}

					//show a zero price when no seat fee was found
					if(TextUtils.isEmpty(price.getText())){
						price.setText(Helpers.getFullPriceString(BigDecimal.ZERO));
					}
				}

			}
		} else {
			selection
					.setText(R.string.addons_no_seat_assigned);
			price.setText("");
		}
	}

	@Override
	protected void updateGroupAmountIndicator() {

		if (mLocSegment.changedPaxSeats != null
				&& mLocSegment.changedPaxSeats.size() > 0) {

			// In manage booking, only changed seats belonging to passengers of this segment are
			// counted. Other flows count every changed seat.
			if (mLocSegment.flowType == FlowType.MMBFLOW) {
				amount = 0;
				//MMB
				for (PaxSeat paxSeat : mLocSegment.changedPaxSeats) {
					for (Passenger pax : mLocSegment.passengers) {
						if (paxSeat.getPassengerNumber() == pax
								.getPassengerNumber().intValue()) {
							// The break stops one seat from being counted twice if the passenger
							// list holds duplicates.
							amount++;
							break;
						}
					}
				}
			} else {
				amount = mLocSegment.changedPaxSeats.size();
			}

		} else {
			amount = 0;
		}

		// Display format is "x " followed by the count, for example "x 2".
		mGroupAmount.setText("x " + amount);
	}
}
