/*
 * Shows a seat map for one flight segment in a dialog, lets the user pick or clear a seat for each
 * passenger in turn, and writes the result back to the segment when the dialog closes. A show call
 * stores the segment, passenger, fare and check-in settings on the fragment. onCreate then builds
 * the passenger and held-seat maps and the free seat groups, onActivityCreated starts the
 * availability load, and OnSeatsRetrieved prices each seat group and builds the SeatSelector and
 * header. Seat clicks and passenger arrows update the held-seat map and header text. On dismissal,
 * if anything changed, the held seats, seat groups, passenger 0's validation seat and price
 * overrides go onto the LocSegment and an assignment task starts.
 */
package com.welrarex.android.dialog.seatpicker;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatGroupPassengerFee;
import com.pritarel.navitaire.booking.SeatInfo;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.async.booking.AssignSeatsForSegmentTask;
import com.welrarex.android.async.booking.GetSeatAvailabilityTask;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.booking.OverridePaxSeat;
import com.welrarex.android.models.booking.ValidationSeat;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatPickerDialogFragment extends BaseDialogFragment implements SeatSelector.OnSeatClickedListener,
        GetSeatAvailabilityTask.OnSeatAvailabilityReceived{
    /**
     * Fragment tag that show() uses to find an instance already in the FragmentManager and replace
     * it.
     */
    private final static String TAG = "seatpickerfragment";
    private LocSegment mLocSegment;
    private SeatAvailabilityResponse mSeatAvailabilityResponse;
    private SeatSelector mSeatSelector;
    private OnPassengerChangedListener mOnPassengerChangedListener;
    /**
     * Set by selectSeat, unselectSeat and clearSeats; onDismiss writes seats back and starts the
     * assignment task only when it is true.
     */
    private boolean hasChanged = false;
    private RelativeLayout mSeatPickerHeader;
    /**
     * Passenger number to held seat, where a null value means no seat. Built in onCreate from the
     * segment's existing seats, so it can also hold keys for passengers outside mPassengers.
     */
    private Map<Integer, PaxSeat> mHeldSeats;
    /**
     * Passengers this dialog edits, keyed by passenger number; the key-set order drives the
     * previous and next passenger buttons.
     */
    private Map<Integer, Passenger> mPassengers;
    /**
     * A passenger number, not a position, naming the passenger that seat clicks apply to.
     */
    private int mCurrentPassenger;
    private AssignSeatsForSegmentTask.OnSeatReassignedListener mOnSeatReassignedListener;
    private boolean mIsCheckIn;
    /**
     * Seat group to formatted price; mNumericSeatPrices holds the same prices as BigDecimal for
     * comparisons.
     */
    private Map<Integer, String> mSeatPrices;
    private List<Passenger> mSpecificPassengers;
    private Map<Integer, BigDecimal> mNumericSeatPrices;
    /**
     * Keys join departure station, arrival station and passenger number; values are seat
     * designators that are priced at zero during check-in.
     */
    private HashMap<String, String> mSeatsToBeWaived;

    /**
     * Static seat-group numbers 5 through 24, twenty entries, in a public mutable list.
     */
    public static List<Integer> mFreePackageSeatsBusinessComplete = new ArrayList<Integer>(Arrays.asList(
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
        23,
        24
        ));
    /**
     * Seat groups made free by applied fare combos; it is static, so all instances share it, and
     * onCreate replaces it with a new list each time.
     */
    public static List<Integer> mFreeComboSeats = new ArrayList<Integer>();
    public static List<Integer> mFreeFareSeats = new ArrayList<Integer>(); // by default there are no free seats for fares. A booking might override this depending on the fare types.
    private FareType mFareType;
    /**
     * Checked by OnSeatsRetrieved to drop a result that arrives after the dialog was dismissed.
     */
    public boolean mAborting = false;

    /**
     * Runs once the availability response is in. Each seat group's fee becomes a price: zero when
     * the group is in either free list, otherwise the sum of its service charges, while other flow
     * types keep zero. Only after all groups are priced are the selector, seat map and header
     * built, because the header text reads these prices.
     */
    private void initSeatSelection() {
        mSeatPrices = new HashMap<Integer, String>();
        mNumericSeatPrices = new HashMap<Integer, BigDecimal>();
        boolean showBusiness = false;
        for (SeatGroupPassengerFee fee : mSeatAvailabilityResponse.getSeatGroupPassengerFees()){
            BigDecimal price = new BigDecimal(0);
            switch (mLocSegment.flowType) {
            case BOOKINGFLOW:
                // free seat groups are priced at zero
                if (mFreeComboSeats.contains(fee.getSeatGroup()) || mFreeFareSeats.contains(fee.getSeatGroup())) {
                    price = new BigDecimal(0);
                } else {
                    price = BookingCalculator
                            .sumServiceCharges(fee.getPassengerFee().getServiceCharges());
                }
                break;
            case MMBFLOW:
                // free seat groups are priced at zero
                if (mFreeComboSeats.contains(fee.getSeatGroup()) || mFreeFareSeats.contains(fee.getSeatGroup())) {
                    price = new BigDecimal(0);
                } else {
                    price = BookingCalculator
                            .sumServiceCharges(fee.getPassengerFee().getServiceCharges());
                }
                break;
            default:
                break;
            }
            // The currency comes from the first service charge of each fee, even when the price
            // was forced to zero.
            String priceString = Helpers.getFullPriceString(price, 
                    fee.getPassengerFee().getServiceCharges().get(0).CurrencyCode);
                        
            mSeatPrices.put(fee.getSeatGroup(), priceString);
            mNumericSeatPrices.put(fee.getSeatGroup(), price);
            // A fee in any of groups 9 to 12 turns on the business-class indicator in the footer.
            if (fee.getSeatGroup() == 9 || fee.getSeatGroup() == 10 || fee.getSeatGroup() == 11 || fee.getSeatGroup() == 12) {
                showBusiness = true;
            }
        }
        initFooter(showBusiness);
        if (mPassengers != null) {
            initSelector();
            mSeatSelector.setSeatResponse(mSeatAvailabilityResponse, mHeldSeats,
                    mPassengers.get(mCurrentPassenger), new ArrayList<Integer>(
                            mPassengers.keySet()), mLocSegment);
            addChildView(mSeatSelector);
            // No passenger-change listener is created here for a single passenger, since there is
            // nobody to switch to.
            if (mPassengers.size() > 1) {
                mOnPassengerChangedListener = new OnPassengerChangedListener();
            }
            initHeader();
        }
    }

    /**
     * Creates the seat map with this fragment as its click listener; -1 and -2 are MATCH_PARENT
     * width and WRAP_CONTENT height.
     */
    private void initSelector() {
        mSeatSelector = new SeatSelector(getActivity());
        mSeatSelector.setOnSeatClickedListener(this);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        mSeatSelector.setLayoutParams(params);
    }

    private ImageView mLoader;
    private AnimationDrawable mLoaderAnimation;
    private View root;
    
    /**
     * A ScrollView accepts only one direct child, so this may run only once per inflated view.
     */
    public void addChildView(SeatSelector seatSelector) {
        
        ScrollView scrollview = (ScrollView) root.findViewById(R.id.seat_picker_map_container);
        scrollview.addView(seatSelector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(
                R.layout.addons_dialog_seatpicker, container, false);
        // The loader's drawable is cast to AnimationDrawable and keeps running until
        // OnSeatsRetrieved stops it.
        mLoader = ((ImageView) root.findViewById(R.id.progress));
        mLoaderAnimation = (AnimationDrawable) mLoader.getDrawable();
        mLoaderAnimation.start();
        // clearSeats does nothing until the header exists, so this button has no effect before
        // seats are loaded.
        TextView btnClear = (TextView) root.findViewById(R.id.dialog_button_seat_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeatPickerDialogFragment.this.clearSeats();
            }
        });
        
        // VClub options are enabled only inside MainActivity for a logged-in member.
        if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(root);
        }

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Marks the dialog as closing, for OnSeatsRetrieved and for the selector's quitting flag,
        // before anything is written back.
        mAborting = true;
        if (mSeatSelector != null) {
            mSeatSelector.quitting = true;
        }
        if (hasChanged) {
        	// Only non-null held seats are passed on, so a passenger whose seat was cleared has no
        	// entry in changedPaxSeats.
        	ArrayList<PaxSeat> nonNullPaxSeats = new ArrayList<PaxSeat>();
        	for(PaxSeat paxSeat : mHeldSeats.values()) {
        		if(paxSeat != null) {
        			nonNullPaxSeats.add(paxSeat);
        		}
        	}
            mLocSegment.changedPaxSeats = nonNullPaxSeats;

            // if passenger 0 took a seat, force validation.
            mLocSegment.firstPassengersValidationSeat = null;
            // Every remaining seat gets its group recorded; passenger 0's seat also defines the
            // validation seat, which otherwise stays null.
            for (PaxSeat paxSeat : nonNullPaxSeats) {
            	if(paxSeat != null){
	                if (paxSeat.getPassengerNumber() == 0) {
	                    makeValidationSeat(paxSeat);
	                }
	                addSeatGroupSeat(paxSeat);
            	}
            }
            // Overrides are computed from the same non-null list and stored on the segment before
            // the task is created to read it.
            createOverridePaxSeatList(nonNullPaxSeats);
            // When the fragment is already detached, the segment is still updated but no
            // assignment task runs.
            if (getActivity() != null) {
                AssignSeatsForSegmentTask task = new AssignSeatsForSegmentTask(
                        (FlowActivity) getActivity(), mLocSegment,
                        mOnSeatReassignedListener);
                task.execute();
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Maps designator to seat group on the segment, creating the map on first use; a later seat
     * with the same designator overwrites the entry.
     */
    public void addSeatGroupSeat(PaxSeat value) {

        if (mLocSegment.paxSeatSeatGroups == null) {
            mLocSegment.paxSeatSeatGroups = new HashMap<String, Integer>();
        }
        final SeatInfo seatInfo = mSeatSelector.getSeatByDesignator(value
                .getUnitDesignator());
        mLocSegment.paxSeatSeatGroups.put(value.getUnitDesignator(),
                seatInfo.getSeatGroup());
    }

    /**
     * Builds the segment's validation seat from whether the selector allows cats and dogs in that
     * seat.
     */
    public void makeValidationSeat(PaxSeat value) {
        final SeatInfo seatInfo = mSeatSelector.getSeatByDesignator(value
                .getUnitDesignator());
        boolean mayHaveCats = mSeatSelector.isCatsAllowed(seatInfo);
        boolean mayHaveDogs = mSeatSelector.isDogsAllowed(seatInfo);
        mLocSegment.firstPassengersValidationSeat = new ValidationSeat(mayHaveCats,
                mayHaveDogs);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new load starts here, so a dismissal of this dialog's earlier view (show() removes and
        // re-adds it) must not drop its answer.
        mAborting = false;
        // Loads availability for this segment and flow type; the answer returns through
        // OnSeatsRetrieved on this fragment.
        GetSeatAvailabilityTask task = new GetSeatAvailabilityTask(
                (FlowActivity) getActivity(), mLocSegment.segment,mLocSegment.flowType);
        task.setOnSeatAvailabilityReceivedListener(this);
        task.execute();
    }

    @Override
    public void OnSeatsRetrieved(SeatAvailabilityResponse result) {
        // The loader is hidden before the abort and null checks, so it stops in each case.
        mLoaderAnimation.stop();
        mLoader.setVisibility(View.GONE);
        if (mAborting) {
            return;
        }
        mSeatAvailabilityResponse = result;
        // A null response leaves the dialog without a seat map, header or selector.
        if (mSeatAvailabilityResponse != null) {
            initSeatSelection();
            mSeatSelector.setNavHeader((SeatPickerNavHeader) root.findViewById(R.id.seatpicker_navheader));
        }
    }

    /**
     * Cycles mCurrentPassenger through mPassengers in key-set order, wrapping at both ends. The
     * constructor finds the current passenger's position; onClick rebuilds the order from keySet,
     * which stays the same while the map is unmodified. Example: keys 0, 1, 2 with current 2 give
     * index 2; next makes it 3, which wraps to 0, so passenger 0 is shown; previous from 0 gives
     * -1, which wraps to index 2.
     */
    class OnPassengerChangedListener implements View.OnClickListener {
        private int mTotal;
        private int mIndex;

        public OnPassengerChangedListener() {
            mTotal = mPassengers.size();
            int i = 0;
            for (Integer key : mPassengers.keySet()) {
                if (key.equals(mCurrentPassenger)) {
                    mIndex = i;
                }
                i++;
            }
        }

        @Override
        public void onClick(View v) {
            List<Integer> set = new ArrayList<Integer>(mPassengers.keySet());

            if (v.getId() == R.id.seat_next_passenger) {
                mIndex++;
                if (mIndex >= mTotal) {
                    mIndex = 0;
                }
                mCurrentPassenger = set.get(mIndex);
            } else if (v.getId() == R.id.seat_previous_passenger) {
                mIndex--;
                if (mIndex < 0) {
                    mIndex = mTotal - 1;
                }
                mCurrentPassenger = set.get(mIndex);
            }
            // Any other clicked view leaves the passenger unchanged but still refreshes the header
            // and the map.
            switchToPassenger();
        }

    }

    /**
     * Clicking the seat the current passenger already holds toggles it off; any other seat sets or
     * replaces that passenger's seat. Each branch updates the header, the held-seat map and the
     * selector's highlight together.
     */
    @Override
    public void onSeatClicked(SeatInfo info) {
        if (getSeatForCurrentPassenger() == null) {
            updateHeader(info);
            selectSeat(info);
            mSeatSelector.updateSelection(info);
        } else {
            String currentSeat = getSeatForCurrentPassenger().getSeatDesignator();
            String newSeat = info.getSeatDesignator();
            // Designators are compared exactly here, so case matters.
            if (currentSeat.equals(newSeat)) {
                unselectSeat();
                updateHeader(null);
                mSeatSelector.updateSelection(null);
            } else {
                updateHeader(info);
                selectSeat(info);
                mSeatSelector.updateSelection(info);
            }
        }
    }

    /**
     * Wires the arrows to the passenger-change listener and the picked-seat text to the selector's
     * popup, then shows the current passenger's name and seat.
     */
    public void initHeader() {
        mSeatPickerHeader = (RelativeLayout) root.findViewById(R.id.seat_picker_header);
        mSeatPickerHeader.findViewById(R.id.seat_previous_passenger)
                .setOnClickListener(mOnPassengerChangedListener);
        mSeatPickerHeader.findViewById(R.id.seat_next_passenger).setOnClickListener(
                mOnPassengerChangedListener);
        mSeatPickerHeader.findViewById(R.id.seat_picker_picked_text)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mSeatSelector.showPopup();
                    }
                });
        final SeatInfo seatInfo = getSeatForCurrentPassenger();
        updateHeader(seatInfo);
    }

    /**
     * Keeps the passenger's key with a null seat, so later lookups and clearSeats still see that
     * passenger.
     */
    public void unselectSeat() {
        mHeldSeats.put(mCurrentPassenger, null);
        hasChanged = true;

    }

    public void clearSeats() {
        if (mSeatPickerHeader != null) {
            // Setting values for existing keys while iterating keySet does not change the map's
            // structure, so this loop avoids ConcurrentModificationException.
            for (Integer key : mHeldSeats.keySet()) {
                mHeldSeats.put(key, null);
            }
            mSeatSelector.clearSeats();
            updateHeader(null);
            hasChanged = true;
        }

    }

    /**
     * Refreshes the header for the new current passenger and passes the switch on to the selector.
     */
    public void switchToPassenger() {
        updateHeader(getSeatForCurrentPassenger());
        mSeatSelector.passengerSwitch(mCurrentPassenger, mPassengers.get(mCurrentPassenger));
    }

    /**
     * Builds a new PaxSeat for the current passenger from the clicked seat and the segment's
     * stations, replacing any seat that passenger held.
     */
    public void selectSeat(SeatInfo info) {
        PaxSeat seat = new PaxSeat();
        seat.setUnitDesignator(info.getSeatDesignator());
        seat.setPassengerNumber(mCurrentPassenger);
        seat.setCompartmentDesignator(info.getCompartmentDesignator());
        seat.setArrivalStation(mLocSegment.segment.ArrivalStation);
        seat.setDepartureStation(mLocSegment.segment.DepartureStation);
        mHeldSeats.put(mCurrentPassenger, seat);
        hasChanged = true;
    }

    public void updateHeader(SeatInfo info) {
        TextView name = (TextView) mSeatPickerHeader.findViewById(R.id.seat_picker_name);
        TextView seat = (TextView) mSeatPickerHeader.findViewById(R.id.seat_picker_picked_text);
        // The name is built from the passenger's first name entry only.
        name.setText(mPassengers.get(mCurrentPassenger).getNames().get(0)
                .getFirstName()
                + " "
                + mPassengers.get(mCurrentPassenger).getNames().get(0).getLastName());
        setSelectedText(seat, info);
    }

    /**
     * A seat group of -1 from SeatSelector.getSeatGroup means there is no seat to show. Otherwise
     * the text is the designator with its price, unless the passenger's initial seat on this
     * segment cost more, in which case the initial price is shown. Example: an initial seat at 15
     * and a new seat priced 10 show the new designator with 15; a new seat at 20 shows 20.
     */
    public void setSelectedText(TextView seat, SeatInfo info) {
        if (SeatSelector.getSeatGroup(info) == -1) {
            seat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            seat.setText(getString(R.string.seat_picker_no_seat_assigned));
        } else {
            seat.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_info_middle), null);
            String override = "";
            if(mLocSegment.initialSelectedSeats != null && mLocSegment.initialSelectedSeats.size() > 0){
	            for(Integer key : mLocSegment.initialSelectedSeats.keySet()) {
	            	// key is an Integer compared with an int, so it is unboxed and compared by
	            	// value.
	            	if(key == mCurrentPassenger) {
	            		if(mLocSegment.initialSelectedSeats.get(key).price.compareTo(getPriceForSeat(info)) > 0) {
	            			// The placeholder in the string resource is replaced by hand with the
	            			// seat designator.
	            			override = getString(R.string.addons_seat_x).replace("%1$s", info.getSeatDesignator());
	            			override += " - " + Helpers.getFullPriceString(
	            					mLocSegment.initialSelectedSeats.get(key).price,
	            					mLocSegment.currency);
	            		}
	            	}
	            }
            }
            seat.setText(TextUtils.isEmpty(override) ? getString(R.string.addons_seat_x)
                    .replace("%1$s", info.getSeatDesignator()) + " - " + getPrintedPriceForSeat(info) : override);
        }
    }

    /**
     * Formatted display price, chosen per flow. A seat whose row is among the free rows for the
     * first equipment info's type costs zero; during MMBFLOW check-in a waived seat is also zero;
     * otherwise the group's string comes from mSeatPrices, which is null for a group with no fee
     * entry. The branches mirror getPriceForSeat, so the shown and compared prices agree.
     */
    private String getPrintedPriceForSeat(SeatInfo info) {
        switch (mLocSegment.flowType) {
        case BOOKINGFLOW:
            if (ArbitraryValuesDAO.getFreeBookingSeatRows(
                    mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                    				Helpers.getSeatRow(info.getSeatDesignator()))) {
            	return Helpers.getFullPriceString(BigDecimal.ZERO);
            } else {
                return mSeatPrices.get(info.getSeatGroup());
            }
        case MMBFLOW:
            if (mIsCheckIn) {
                if (ArbitraryValuesDAO.getFreeCheckinSeatRows(
                        mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                                		Helpers.getSeatRow(info.getSeatDesignator()))) {
                    return Helpers.getFullPriceString(BigDecimal.ZERO);
                } else if (shouldWaiveSeat(info.getSeatDesignator())){
                    return Helpers.getFullPriceString(BigDecimal.ZERO);
                } else {
                    return mSeatPrices.get(info.getSeatGroup());
                }
            } else {
                if (ArbitraryValuesDAO.getFreeMMBSeatRows(
                        mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                                		Helpers.getSeatRow(info.getSeatDesignator()))) {
                    return Helpers.getFullPriceString(BigDecimal.ZERO);
                } else {
                    return mSeatPrices.get(info.getSeatGroup());
                }
            }
        default:
            break;
        }
        // other flow types are shown as free
        return Helpers.getFullPriceString(BigDecimal.ZERO);
    }

    /**
     * Numeric counterpart of getPrintedPriceForSeat, used when comparing against a passenger's
     * initial seat price. BOOKINGFLOW checks booking free rows; MMBFLOW checks check-in free rows
     * and waivers when mIsCheckIn, else its own free rows.
     */
    private BigDecimal getPriceForSeat(SeatInfo info) {
        switch (mLocSegment.flowType) {
        case BOOKINGFLOW:
            if (ArbitraryValuesDAO.getFreeBookingSeatRows(
                    mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                    Helpers.getSeatRow(info.getSeatDesignator()))) {
                return BigDecimal.ZERO;
            } else {
                return mNumericSeatPrices.get(info.getSeatGroup());
            }
        case MMBFLOW:
            if (mIsCheckIn) {
                if (ArbitraryValuesDAO.getFreeCheckinSeatRows(
                        mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                        Helpers.getSeatRow(info.getSeatDesignator()))) {
                    return BigDecimal.ZERO;
                } else if (shouldWaiveSeat(info.getSeatDesignator())){
                    return BigDecimal.ZERO;
                } else {
                    return mNumericSeatPrices.get(info.getSeatGroup());
                }
            } else {
                if (ArbitraryValuesDAO.getFreeMMBSeatRows(
                        mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                        Helpers.getSeatRow(info.getSeatDesignator()))) {
                    return BigDecimal.ZERO;
                } else {
                    return mNumericSeatPrices.get(info.getSeatGroup());
                }
            }
        default:
            break;
        }
        // other flow types are priced at zero
        return BigDecimal.ZERO;
    }

    /**
     * Looks up the current passenger's held seat in the selector; no held seat or an empty
     * designator gives null.
     */
    public SeatInfo getSeatForCurrentPassenger() {
        String designator = "";
        if(mHeldSeats.get(mCurrentPassenger) != null) {
        	designator = mHeldSeats.get(mCurrentPassenger).getUnitDesignator();
        }
        if (designator == null || designator.equals("")) {
            return null;
        } else {
            return mSeatSelector.getSeatByDesignator(designator);
        }
    }

    /**
     * Get an intermediate list where the seats are mapped to their passengers.
     * 
     * @param paxseats
     */
    public HashMap<Integer, PaxSeat> createPaxList(PaxSeat[] paxseats) {
        // Every edited passenger starts with a null seat, then each existing seat overwrites its
        // passenger's entry, including seats of passengers outside mPassengers. Example:
        // passengers 0 and 1 with one seat for passenger 1 give {0: null, 1: seat}.
        HashMap<Integer, PaxSeat> list = new HashMap<Integer, PaxSeat>();
        for (Passenger pax : mPassengers.values()) {
            list.put(pax.getPassengerNumber(), null);
        }
        for (PaxSeat paxSeat : paxseats) {
            list.put(paxSeat.getPassengerNumber(), paxSeat);
        }
        return list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.seat_picker_select_seat);
    }

    /**
     * These overloads fill the arguments they lack with null or false, and each ends in the full
     * show further down.
     */
    public void show(FragmentManager fragmentManager, LocSegment segment, int currentPassenger,
    		FareType fareType,
            AssignSeatsForSegmentTask.OnSeatReassignedListener listener) {
        show(fragmentManager, segment, currentPassenger, fareType, listener, null);
    }

    public void show(FragmentManager fragmentManager, LocSegment segment, int currentPassenger,
    		FareType fareType,
            AssignSeatsForSegmentTask.OnSeatReassignedListener listener, List<Passenger> specificPassengers) {
        show(fragmentManager, segment, currentPassenger, fareType, listener, specificPassengers, false, null);
    }

    public void show(FragmentManager fragmentManager, LocSegment segment, int currentPassenger,
    		FareType fareType,
            AssignSeatsForSegmentTask.OnSeatReassignedListener listener, boolean checkIn,
            HashMap<String, String> seatsToBeWaived) {
        show(fragmentManager, segment, currentPassenger, fareType, listener, null, checkIn, seatsToBeWaived);
    }
    
    /**
     * The key joins departure, arrival and the seat's passenger number; stations DEP and ARR with
     * passenger 1 look up "DEPARR1". The seat is waived when the stored designator matches it,
     * ignoring case.
     */
    private boolean shouldWaiveSeat(PaxSeat value) {
        if (mSeatsToBeWaived == null) {
            return false;
        }
        String dep = mLocSegment.segment.DepartureStation;
        String dest = mLocSegment.segment.ArrivalStation;
        String currentSeat = mSeatsToBeWaived.get(dep + dest + value.getPassengerNumber());
        if (currentSeat != null) {
            if (currentSeat.equalsIgnoreCase(value.getUnitDesignator())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for the current passenger, used when pricing seats on screen.
     */
    private boolean shouldWaiveSeat(String seat){
        if(mSeatsToBeWaived == null){
            return false;
        }
        String dep = mLocSegment.segment.DepartureStation;
        String dest = mLocSegment.segment.ArrivalStation;
        String currentSeat = mSeatsToBeWaived.get(dep + dest + mCurrentPassenger);
        if(currentSeat != null) {
            if(currentSeat.equalsIgnoreCase(seat)){
                return true;
            }
        }
        return false;
    }

    /**
     * For MMBFLOW, seats are checked in order: a free check-in row or a waived seat during
     * check-in, then a seat in a free combo or fare group, each overridden as is. Failing those, a
     * seat cheaper than the passenger's initial seat is overridden with the initial price as net
     * price, for example initial 15 and new 10 give net price 15. MMBFLOW always stores a list,
     * possibly empty; other flows store null when none qualify.
     */
    private void createOverridePaxSeatList(List<PaxSeat> allPaxSeats) {
        // Seats which hold special status need to be overridden
    	if(mLocSegment.flowType == FlowType.MMBFLOW) {
	        List<OverridePaxSeat> overridePaxSeats = new ArrayList<OverridePaxSeat>();
	        for (PaxSeat paxSeat : allPaxSeats) {
	
	            // If Seat is one of Free Seats -> Override It!
	            String seat = paxSeat.getUnitDesignator();
	            // A seat the selector cannot find is skipped, because every branch below requires
	            // seatInfo.
	            SeatInfo seatInfo = mSeatSelector.getSeatByDesignator(seat);
	            if (seatInfo != null && mIsCheckIn
                        && ArbitraryValuesDAO.getFreeCheckinSeatRows(
                                mSeatAvailabilityResponse.getEquipmentInfos().get(0).getEquipmentType()).contains(
                                Helpers.getSeatRow(seatInfo))
                        ){
	                overridePaxSeats.add(OverridePaxSeat.fromPaxSeat(paxSeat));
	            } else if (seatInfo != null && mIsCheckIn &&
	                     shouldWaiveSeat(paxSeat)){
	                overridePaxSeats.add(OverridePaxSeat.fromPaxSeat(paxSeat));
	            } else if (seatInfo != null && (mFreeComboSeats.contains(seatInfo.getSeatGroup())
                        || mFreeFareSeats.contains(seatInfo.getSeatGroup()))) {
	                // seats in free combo or fare seat groups are overridden
	                overridePaxSeats.add(OverridePaxSeat.fromPaxSeat(paxSeat));
	            } else if(seatInfo != null && mLocSegment.initialSelectedSeats != null && 
	            		mLocSegment.initialSelectedSeats.size() > 0){
	            	for(Integer key : mLocSegment.initialSelectedSeats.keySet()) {
	            		if(paxSeat.getPassengerNumber() == key 
	            				&& mLocSegment.initialSelectedSeats.get(key).price.compareTo(getPriceForSeat(seatInfo)) > 0){
	            			OverridePaxSeat overridepaxSeat = OverridePaxSeat.fromPaxSeat(paxSeat);
	            			overridepaxSeat.setNetPrice(mLocSegment.initialSelectedSeats.get(key).price);
	            			overridePaxSeats.add(overridepaxSeat);
	            		}
	            	}
	            }
	        }
	        mLocSegment.overridePaxSeats = overridePaxSeats;
    	} else {
	        List<OverridePaxSeat> overridePaxSeats = new ArrayList<OverridePaxSeat>();
	        for (PaxSeat paxSeat : allPaxSeats) {
		            // If Seat is one of Free Seats -> Override It!
		            String seat = paxSeat.getUnitDesignator();
		            SeatInfo seatInfo = mSeatSelector.getSeatByDesignator(seat);
		            if (seatInfo != null && (mFreeComboSeats.contains(seatInfo.getSeatGroup())
		                    || mFreeFareSeats.contains(seatInfo.getSeatGroup()))){
		                overridePaxSeats.add(OverridePaxSeat.fromPaxSeat(paxSeat));
		            }
	       }
	       if (overridePaxSeats.size() > 0) {
	           mLocSegment.overridePaxSeats = overridePaxSeats;
	       } else {
	           mLocSegment.overridePaxSeats = null;
	       }
    	}
    }
    
    /**
     * Configures the instance found by TAG, or a new one, rather than this object; only
     * mLocSegment is also set on the caller. An existing dialog is removed and added back in the
     * same transaction, carrying the new settings.
     */
    public void show(FragmentManager fragmentManager, LocSegment segment, int currentPassenger,
    				FareType fareType,
                    AssignSeatsForSegmentTask.OnSeatReassignedListener listener, List<Passenger> specificPassengers,
                    boolean checkIn, HashMap<String, String> seatsToBeWaived) {

        mLocSegment = segment;

        SeatPickerDialogFragment dialog = (SeatPickerDialogFragment) fragmentManager
                .findFragmentByTag(TAG);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (dialog == null) {
            dialog = new SeatPickerDialogFragment();
        } else {
            transaction.remove(dialog);
        }
        // This resets the shown dialog's flag. A fresh dialog starts with mAborting false from
        // its field initializer.
        dialog.mAborting = false;
        // A non-null specificPassengers limits editing to those passengers; null means every
        // passenger on the segment.
        dialog.mSpecificPassengers = specificPassengers;
        dialog.mLocSegment = segment;
        dialog.mCurrentPassenger = currentPassenger;
        dialog.mOnSeatReassignedListener = listener;
        dialog.mIsCheckIn = checkIn;
        dialog.mSeatsToBeWaived = seatsToBeWaived;
        dialog.mFareType = fareType;

        transaction.add(dialog, TAG);
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost that the change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The indicator is only made visible by this method, never hidden.
     */
    public void initFooter(boolean showBusiness) {
        if(showBusiness){
            root.findViewById(R.id.seat_business_class_indicator).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the fields show() set, so show must run before this fragment is created.
        super.onCreate(savedInstanceState);
        mPassengers = new HashMap<Integer, Passenger>();
        // Resets the static combo list so free groups from an earlier dialog do not carry over.
        mFreeComboSeats = new ArrayList<Integer>();
        if (mSpecificPassengers != null) {
            for (Passenger pax : mSpecificPassengers) {
                mPassengers.put(pax.getPassengerNumber(), pax);
            }
        } else {
            for (Passenger pax : mLocSegment.passengers) {
                mPassengers.put(pax.getPassengerNumber(), pax);
            }
        }
        // Seats already on the segment become the starting held seats, and nothing counts as
        // changed yet.
        mHeldSeats = createPaxList(mLocSegment.segment.PaxSeats);
        hasChanged = false;

        List<String> appliedCombos = FareComboHelper.getAppliedCombos(mLocSegment);
        if(appliedCombos.size() > 0){
            for(String s : appliedCombos){
                FareCombo combo = FareComboHelper.getComboForCode(s);
                // A combo with explicit free groups adds them without duplicates; a combo with
                // freeSeating instead marks groups 0 through 24 as free.
                if(combo != null && combo.freeSeatGroups != null && combo.freeSeatGroups.size() > 0){
                    for(int seatGroup : combo.freeSeatGroups){
                        if(!mFreeComboSeats.contains(seatGroup)) {
                            mFreeComboSeats.add(seatGroup);
                        }
                    } 
                } else if(combo != null && combo.freeSeating) {
                	for(int i = 0; i < 25; i++) {
                		mFreeComboSeats.add(i);
                	}
                }
            }
        }

        // mFreeFareSeats is also static. It is reset for each new dialog and filled only when the
        // fare grants free regular seats.
        mFreeFareSeats = new ArrayList<Integer>();
        // The fare check uses the booking from the host FlowActivity; when it passes, seat groups
        // 17 to 20 become free for this dialog, held in a fixed-size list.
        if(FareHelper.hasFareFreeRegularSeats(mFareType, ((FlowActivity) getActivity()).getBookingSession().getBooking())) {
        	List<Integer> freeSeats = Arrays.asList(17, 18, 19, 20);
        	mFreeFareSeats = freeSeats;
        }
    }

}
