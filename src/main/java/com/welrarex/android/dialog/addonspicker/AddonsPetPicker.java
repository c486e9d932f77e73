/*
 * Lets one passenger choose a pet-on-board add-on (codes CTAW and PTAW) for a segment and checks
 * it against the first passenger's seat on each segment of the same journey. On a row click,
 * picking the preselected pet again while toggling is allowed reports null. Any other pick is
 * validated by currentSeatSelectionValid, and the result goes either straight to
 * mPetPickedListener or to displaySeatOptions. In the two-button dialog, OK calls
 * updateSeatSelection to clear seats that reject the pet and reports the pet with the index of the
 * first cleared segment, while cancel drops it. mSelectedSSRReference carries the pending pet from
 * displaySeatOptions to onOkClicked.
 */
package com.welrarex.android.dialog.addonspicker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddonsPetPicker extends AddonsPickerBase implements WelrarexDualButtonDialog.OnDualButtonDialogClickedListener {

    /**
     * Outcomes of currentSeatSelectionValid; the MMB value marks a seat that rejects the pet when
     * this passenger already had a seat add-on on that segment at load time.
     */
    private final static int PET_SELECT_SEAT_NOT_ALLOWED = 0;
    private final static int PET_SELECT_SEAT_NOT_SELECTED = 1;
    private final static int PET_SELECT_SEAT_ALLOWED = 2;
    private final static int PET_SELECT_SEAT_NOT_ALLOWED_MMB = 3;

    /**
     * Code of the pet add-on found on the segment at start-up, used with mPetSelected to detect a
     * repeat tap.
     */
    private String mSelectedSSR;
    private boolean mPetSelected = false;
    /**
     * Pet waiting on the seat dialog; set by displaySeatOptions for the two-button cases and read
     * by onOkClicked.
     */
    private LocSSR mSelectedSSRReference;

    /**
     * method checks to see if pet selection is valid for currently chosen seats
     * @param newPet
     * @param bookingSession
     * @return valid flag
     */
    public int currentSeatSelectionValid(LocSSR newPet, BookingSession bookingSession) {
        // Checks segments in journey order and returns at the first problem, so a segment with no
        // seat reports NOT_SELECTED even if a later seat would reject the pet. A seat that rejects
        // a cat (CTAW) or dog (PTAW) gives NOT_ALLOWED_MMB when initialSelectedSSRs holds a SEAT
        // entry for this passenger, else NOT_ALLOWED; other codes are checked only for a missing
        // seat. ALLOWED is returned only after every segment passes.
        List<LocSegment> segmentListForJourney = BookingAddonsHelper.getSegmentListForJourney(mLocSegment, bookingSession.locJourneys);

        for (LocSegment s : segmentListForJourney) {
            if (s.firstPassengersValidationSeat == null) {
                return PET_SELECT_SEAT_NOT_SELECTED;
            } else if (newPet.ssrCode.equals("CTAW")) {
                if (s.firstPassengersValidationSeat.isCatAvailable() == false) {
                    if (s.initialSelectedSSRs != null && s.initialSelectedSSRs.get(AddonsType.SEAT.name() + BookingAddonsHelper.getHashMapKey(s.segment, mPassenger)) != null) {
                        return PET_SELECT_SEAT_NOT_ALLOWED_MMB;
                    }
                    return PET_SELECT_SEAT_NOT_ALLOWED;
                }
            } else if (newPet.ssrCode.equals("PTAW")) {
                if (s.firstPassengersValidationSeat.isDogAvailable() == false) {
                    if (s.initialSelectedSSRs != null && s.initialSelectedSSRs.get(AddonsType.SEAT.name() + BookingAddonsHelper.getHashMapKey(s.segment, mPassenger)) != null) {
                        return PET_SELECT_SEAT_NOT_ALLOWED_MMB;
                    }
                    return PET_SELECT_SEAT_NOT_ALLOWED;
                }
            }
        }


        return PET_SELECT_SEAT_ALLOWED;
    }

    /**
     * For NOT_SELECTED and NOT_ALLOWED it shows a two-button dialog with this picker as its
     * listener and keeps newPet for onOkClicked; NOT_ALLOWED_MMB shows a one-button alert with no
     * listener and keeps nothing, so no seat is cleared; any other result shows nothing.
     */
    public void displaySeatOptions(LocSSR newPet, int result) {

        String title, message, pText, nText;
        WelrarexDualButtonDialog mVdialog = null;
        switch (result) {
            case PET_SELECT_SEAT_NOT_SELECTED:
                title = getString(R.string.validation_invalid_seat_for_pet_on_board_title);
                message = "Pet on Board requires the first passenger to select a seat.\n Would you like to select a seat in order to travel with your pet on board?";
                pText = getString(R.string.validation_invalid_seat_for_pet_on_board_yes);
                nText = getString(R.string.validation_invalid_seat_for_pet_on_board_no);
                mVdialog = new WelrarexDualButtonDialog(getActivity(), title, message, pText, nText, null);
                mVdialog.setOnDualDialogButtonListener(this);
                mVdialog.show();
                mSelectedSSRReference = newPet;
                break;

            case PET_SELECT_SEAT_NOT_ALLOWED:
                title = getString(R.string.validation_invalid_seat_for_pet_on_board_title);
                message = getString(R.string.validation_invalid_seat_for_pet_on_board_message);
                pText = getString(R.string.validation_invalid_seat_for_pet_on_board_yes);
                nText = getString(R.string.validation_invalid_seat_for_pet_on_board_no);
                mVdialog = new WelrarexDualButtonDialog(getActivity(), title, message, pText, nText, null);
                mVdialog.setOnDualDialogButtonListener(this);
                mVdialog.show();
                mSelectedSSRReference = newPet;
                break;

            case PET_SELECT_SEAT_NOT_ALLOWED_MMB:
                title = getString(R.string.app_name);
                message = "Your current seat selection does not allow pets to be added. (placeholder)";
                new WelrarexAlertDialog(getActivity(), title, message, null).show();
                break;
        }
    }

    /**
     * Returns this passenger's entries from petOnBoardList, sorted by code ignoring case, so CTAW
     * is listed before PTAW.
     */
    public List<LocSSR> getSSRList(Passenger passenger) {
        List<LocSSR> list = new ArrayList<>(2);

        for (LocSSR ssr : mLocSegment.petOnBoardList) {
            if (ssr.passengerNumber == passenger.getPassengerNumber().intValue()) {
                list.add(ssr);
            }
        }

        Collections.sort(list, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR lhs, LocSSR rhs) {
                return lhs.ssrCode.compareToIgnoreCase(rhs.ssrCode);
            }
        });

        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mDataSet != null && mLocSegment != null) {
            mAdapter = new AddonsPickerAdapter(getActivity(), mDataSet, mType, mLocSegment);

            // Preselect a pet SSR that this passenger already has on the segment
            for (PaxSSR ssr : mLocSegment.segment.PaxSSRs) {
                // Entries of other passengers are skipped; the first CTAW or PTAW of this
                // passenger is preselected and ends the scan, and mPetSelected stays false when
                // there is none.
                if (ssr.getPassengerNumber() != mPassenger.getPassengerNumber().intValue()) {
                    continue;
                }
                if (ssr.getSSRCode().equals("CTAW")) {
                    mAdapter.setSelectedCode("CTAW");
                    mSelectedSSR = "CTAW";
                    mPetSelected = true;
                    break;
                } else if (ssr.getSSRCode().equals("PTAW")) {
                    mAdapter.setSelectedCode("PTAW");
                    mSelectedSSR = "PTAW";
                    mPetSelected = true;
                    break;
                }
            }

            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null && mPetPickedListener != null) {
                        int fixedPos = position;
                        if (mListView.getHeaderViewsCount() > 0) {
                            fixedPos = position - 1;
                        }

                        LocSSR newPet = mAdapter.getItem(fixedPos);
                        // A repeat tap on the preselected pet while toggling is allowed removes it
                        // by reporting null; every other tap is validated against the seats.
                        if (!mToggleAllowed || !mPetSelected || !newPet.ssrCode.equals(mSelectedSSR)) {

                            int result = currentSeatSelectionValid(newPet, ((FlowActivity) mFragment.getActivity()).getBookingSession());
                            switch (result) {
                                case PET_SELECT_SEAT_ALLOWED:
                                // A missing seat does not block the pick here; the pet is reported
                                // at once with false and -1, the same values as an allowed pick.
                                case PET_SELECT_SEAT_NOT_SELECTED:
                                    mPetPickedListener.onPetAddonPicked(newPet, false, -1);
                                    break;
                                case PET_SELECT_SEAT_NOT_ALLOWED:
                                case PET_SELECT_SEAT_NOT_ALLOWED_MMB:
                                    displaySeatOptions(newPet, result);
                                    break;
                            }
                        } else {
                            mPetPickedListener.onPetAddonPicked(null, false, -1);
                        }

                        // The picker is dismissed after every handled click, including when a seat
                        // dialog was just shown.
                        dismiss();
                    }
                }
            });
        } else {
            dismiss();
        }
    }

    @Override
    public void onCancelClicked() {
        // Dropping the pending pet leaves the seat selections unchanged.
        mSelectedSSRReference = null;
        dismiss();
    }

    @Override
    public void onOkClicked() {
        // Relies on displaySeatOptions having stored the pet; seats are cleared before the pet is
        // reported, so the listener gets true and the index of the first cleared segment, or -1
        // when none was cleared.
        int firstIndexChanged = updateSeatSelection(mSelectedSSRReference);

        mPetPickedListener.onPetAddonPicked(mSelectedSSRReference, true, firstIndexChanged);
    }

    /**
     * method that resets the first passenger's seat selection on segments where the pet is not allowed
     * and returns the location of the first segment reset
     *
     * @param newPet
     * @return index
     */
    public int updateSeatSelection(LocSSR newPet) {

        // index counts every segment of the journey, checked or not, so the result is a position
        // in that journey's segment list; for three segments where only the second and third
        // reject a cat, CTAW returns 1.
        int index = 0;
        int result = -1;

        List<LocSegment> segmentListForJourney = BookingAddonsHelper.getSegmentListForJourney(mLocSegment, ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys);

        for (LocSegment s : segmentListForJourney) {

            if (s.firstPassengersValidationSeat != null) {
                if (newPet.ssrCode.equals("CTAW")) {
                    if (s.firstPassengersValidationSeat.isCatAvailable() == false) {
                        int i = 0;
                        for (PaxSeat paxSeat : s.changedPaxSeats) {
                            // Finds the position i of the first changed seat of passenger 0 and,
                            // when one exists, also removes the first override seat of passenger
                            // 0.
                            if (paxSeat.getPassengerNumber() == 0) {
                                if (s.overridePaxSeats != null && s.overridePaxSeats.size() > 0) {
                                    for (int j = 0; j < s.overridePaxSeats.size(); j++) {
                                        if (s.overridePaxSeats.get(j).getPassengerNumber() == 0) {
                                            s.overridePaxSeats.remove(j);
                                            break;
                                        }
                                    }
                                }
                                break;
                            } else {
                                i++;
                            }
                        }

                        // i stops at passenger 0's entry; if none exists, i equals the list size
                        // and nothing is removed.
                        if (i < s.changedPaxSeats.size()) {
                            s.changedPaxSeats.remove(i);
                        }
                        // Clearing the validation seat makes a later currentSeatSelectionValid
                        // call return NOT_SELECTED at this segment.
                        s.firstPassengersValidationSeat = null;

                        // mark first changed value
                        if (result == -1) {
                            result = index;
                        }

                    }
                } else if (newPet.ssrCode.equals("PTAW")) {
                    // Same clearing as the cat branch above, using the dog check of the seat.
                    if (s.firstPassengersValidationSeat.isDogAvailable() == false) {

                        int i = 0;
                        for (PaxSeat paxSeat : s.changedPaxSeats) {
                            if (paxSeat.getPassengerNumber() == 0) {
                                if (s.overridePaxSeats != null && s.overridePaxSeats.size() > 0) {
                                    for (int j = 0; j < s.overridePaxSeats.size(); j++) {
                                        if (s.overridePaxSeats.get(j).getPassengerNumber() == 0) {
                                            s.overridePaxSeats.remove(j);
                                            break;
                                        }
                                    }
                                }
                                break;
                            } else {
                                i++;
                            }
                        }

                        // Skipped when passenger 0 has no changed seat, as i then equals the list
                        // size.
                        if (i < s.changedPaxSeats.size()) {
                            s.changedPaxSeats.remove(i);
                        }
                        s.firstPassengersValidationSeat = null;

                        // mark first changed value
                        if (result == -1) {
                            result = index;
                        }
                    }
                }
            }

            index++;

        }

        // Stays -1 when no segment was cleared.
        return result;
    }

}
