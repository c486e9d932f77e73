/*
 * Draws an aircraft seat map as a scrollable Android view and lets the current passenger pick a
 * seat by tapping it. setSeatResponse lays every compartment onto one grid of units, records each
 * passenger's existing seat, and sets restriction flags for the current passenger (infant, child,
 * under 15, cat, dog), which both drawing and tap handling read. onMeasure derives the pixel size
 * of one unit from the view width, loads the seat bitmaps, and starts a repeating Runnable that
 * shows, in the nav header, the column headers of the compartment scrolled into view. A tap is
 * mapped to a grid cell and, if the passenger may take that seat, handed to the listener, with
 * emergency-exit seats first going through a confirm dialog. setNavHeader and setSeatResponse must
 * both run before the view is measured, because onMeasure and onDraw use the state they set
 * without null checks.
 */
package com.welrarex.android.dialog.seatpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pritarel.navitaire.booking.CompartmentInfo;
import com.pritarel.navitaire.booking.EquipmentProperty;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatInfo;
import com.welrarex.android.R;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class SeatSelector extends View implements Runnable, WelrarexDualButtonDialog.OnDualButtonDialogClickedListener {

    /**
     * Grid units left above the first compartment. With compartment lengths 10 and 20, the
     * compartments start at rows 2 and 12 and the total height is 32.
     */
    static final int ROW_PADDING = 2;
    private Paint mPaint;
    private Paint mShapePaint;
    /**
     * Sorted snapshot of the passenger numbers in mSelectedSeats, taken in setSeatResponse; onDraw
     * overlays selections in this ascending order.
     */
    private SortedSet<Integer> mSelectedIndexKeys;
    private TextPaint mTextPaint;
    /**
     * Each bitmap is scaled so its larger side is two grid units, which makes a seat icon cover a
     * 2x2 block of cells.
     */
    private Bitmap mSeatFirstRow, mSeatMoreSpaceBusiness, mSeatFront, mSeatMoreSpaceEmergency, mSeatRegular, mSeatBack, mSeatOccupied, mSeatSelected, mLavatory;
    private List<CompartmentInfo> mCompartments;
    /**
     * Offsets in grid units, keyed by compartment designator. The column offset centres a narrower
     * compartment within the widest one; the row offset stacks compartments one after another.
     */
    private Map<String, Float> mCompColPadding, mCompRowPadding;
    private List<SeatInfo> mSeats;
    /**
     * Hit-test grid indexed [x][y] in offset grid units. Only NS entries are placed, each at the
     * top-left cell of its icon.
     */
    private SeatInfo[][] mSeatGrid;
    /**
     * Passenger number mapped to that passenger's seat, or null when the passenger has none.
     */
    private Map<Integer, SeatInfo> mSelectedSeats;
    private OnSeatClickedListener mOnSeatClickedListener;
    /**
     * Pixels per grid unit, set in onMeasure.
     */
    private float mUnitSize;
    /**
     * Column headers for each compartment, built from LR entries whose y is -2.
     */
    private Map<String, List<HeaderObject>> mCompartmentHeader;
    /**
     * Size of the whole map in grid units: summed compartment lengths plus ROW_PADDING, and the
     * widest compartment.
     */
    private int mHeight = 0, mWidth = 0;
    /**
     * Created on the first measure; it runs this view's run method until quitting is set.
     */
    public Handler mHeaderChecker;
    private boolean isPressing;
    /**
     * For each compartment, a Point holding mAisleRowSkein and the compartment width minus it.
     */
    private Map<String, Point> mRowPosition;
    /**
     * Once true, run stops rescheduling itself.
     */
    public boolean quitting = false;
    /**
     * Highest row number found among NS seats; isCatsAllowed accepts only that row.
     */
    private int mLastRow;
    /**
     * Passengers whose selections are drawn with the selected bitmap; other passengers' selections
     * are drawn as occupied.
     */
    private List<Integer> mActivePassengers;
    private SeatPickerNavHeader mNavHeader;
    /**
     * Key into mSelectedSeats for the passenger who is choosing now.
     */
    private int mCurrentPassenger;

    /**
     * Restriction flags for the current passenger, recomputed by setSeatResponse and
     * passengerSwitch and read by drawSeat and isAvailable.
     */
    private boolean mPassengerHasInfant;
    private boolean mPassengerIsChild;
    private boolean mPassengerHasCat;
    private boolean mPassengerHasDog;
    private boolean mPassengerBelow15;
    /**
     * Seat waiting on the emergency-exit dialog; onOkClicked passes it to the listener and
     * onCancelClicked drops it.
     */
    private SeatInfo tempSeat;
    /**
     * Source of the SSR list scanned by hasPassengerGotCat and hasPassengerGotDog, so it must be
     * set before either is called.
     */
    private LocSegment mLocSegment;

    /**
     * Only the paints are set up here. The bitmaps need mUnitSize, which is known only once the
     * view is measured.
     */
    public SeatSelector(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);

        mTextPaint = new TextPaint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/avenir_medium.ttf"));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.seat_line_number_text_size));
        mShapePaint = new Paint();
        // Opaque light grey used to fill lavatory and other non-seat blocks.
        mShapePaint.setARGB(255, 229, 229, 229);
    }

    /**
     * Picks the bitmap for one seat. A blocked status draws it as occupied. An open-like status
     * runs the same passenger checks as isAvailable, so a seat drawn greyed out also ignores taps,
     * and then picks a colour from getSeatGroup. Any other status draws it as occupied.
     */
    private void drawSeat(Canvas c, SeatInfo seat, float pixelX, float pixelY) {

        if (seat.getSeatAvailability().equals("Reserved") || seat.getSeatAvailability().equals("HeldForAnotherSession") || seat.getSeatAvailability().equals("Restricted")
                || seat.getSeatAvailability().equals("CheckedIn") || seat.getSeatAvailability().equals("FleetBlocked") || seat.getSeatAvailability().equals("NotVisible")) {
            c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
        } else if (seat.getSeatAvailability().equals("Open") || seat.getSeatAvailability().equals("HeldForThisSession") || seat.getSeatAvailability().equals("ReservedForPNR")) {

            if (!isChildAllowed(seat) && mPassengerIsChild) {
                c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                return;
            }

            if (mPassengerBelow15 && isEmergencySeat(seat)) {
                c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                return;
            }

            if (mPassengerHasInfant && !isInfantAllowed(seat)) {
                c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                return;
            }

            if (mPassengerHasCat && !isCatsAllowed(seat)) {
                c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                return;
            }

            if (mPassengerHasDog && !isDogsAllowed(seat)) {
                c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                return;
            }

            // getSeatGroup never returns 1, and returns -1 for an unmapped group, so such seats
            // fall through to the occupied bitmap below. For example, raw group 10 maps to 3 and
            // is drawn with the business bitmap.
            switch (getSeatGroup(seat)) {
                case 0: {
                    c.drawBitmap(mSeatFirstRow, pixelX, pixelY, mPaint);
                    return;
                }
                case 2: {
                    c.drawBitmap(mSeatMoreSpaceEmergency, pixelX, pixelY, mPaint);
                    return;
                }
                case 3: {
                    c.drawBitmap(mSeatMoreSpaceBusiness, pixelX, pixelY, mPaint);
                    return;
                }
                case 4: {
                    c.drawBitmap(mSeatFront, pixelX, pixelY, mPaint);
                    return;
                }
                case 5: {
                    c.drawBitmap(mSeatRegular, pixelX, pixelY, mPaint);
                    return;
                }
                case 6: {
                    c.drawBitmap(mSeatBack, pixelX, pixelY, mPaint);
                    return;
                }
            }
            c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
        } else {
            c.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
        }
    }

    /**
     * Returns null both outside the grid and for an empty cell, which lets isSeat probe cells at
     * -1 without checking bounds first.
     */
    private SeatInfo getSeat(int x, int y) {
        if (x >= 0 && y >= 0 && x < mSeatGrid.length && y < mSeatGrid[x].length) {
            return mSeatGrid[x][y];
        } else {
            return null;
        }
    }

    /**
     * Maps the raw seat group, taken in blocks of four, to a display category: 1-4 gives 0, 5-8
     * gives 2, 9-12 gives 3, 13-16 gives 4, 17-20 gives 5 and 21-24 gives 6. A null seat or any
     * other group gives -1. For example, group 14 gives 4.
     */
    public static int getSeatGroup(SeatInfo seat) {
        if (seat == null) {
            return -1;
        }
        Integer seatGroup = seat.getSeatGroup();

        //If its the first row
        if (seatGroup == 1 || seatGroup == 2 || seatGroup == 3 || seatGroup == 4) {
            return 0;
        }
        else if (seatGroup == 5 || seatGroup == 6 || seatGroup == 7 || seatGroup == 8) {
            return 2;
        }
        else if (seatGroup == 9 || seatGroup == 10 || seatGroup == 11 || seatGroup == 12) {
            return 3;
        }
        else if (seatGroup == 13 || seatGroup == 14 || seatGroup == 15 || seatGroup == 16) {
            return 4;
        }
        else if (seatGroup == 17 || seatGroup == 18 || seatGroup == 19 || seatGroup == 20) {
            return 5;
        }
        else if (seatGroup == 21 || seatGroup == 22 || seatGroup == 23 || seatGroup == 24) {
            return 6;
        }
        return -1;
    }

    /**
     * The raw groups 5-8, the same block that getSeatGroup maps to 2.
     */
    public static boolean isEmergencySeat(SeatInfo seat) {
        int seatGroup = seat.getSeatGroup();
        return seatGroup == 5 || seatGroup == 6 || seatGroup == 7 || seatGroup == 8;
    }

    /**
     * Accepts the second group of each block of four, that is, groups where group % 4 == 2.
     */
    public static boolean isWindowSeat(SeatInfo seat) {
        int seatGroup = seat.getSeatGroup();
        return seatGroup == 2 || seatGroup == 6 || seatGroup == 10 || seatGroup == 14 || seatGroup == 18 || seatGroup == 22;
    }

    /**
     * The image is scaled so that its larger side equals goalWidth, keeping its aspect ratio. A
     * 100x80 image with a goal of 40 gives a ratio of 0.4, producing 40x32. The decoded original
     * is recycled after the copy is made, unless createBitmap returned it at a ratio of 1.
     */
    private Bitmap loadScaledBitmap(float goalWidth, int resource) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), resource);

        int oWidth = b.getWidth();
        int oHeight = b.getHeight();
        float ratio = Math.min(goalWidth / oWidth, goalWidth / oHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        Bitmap resized = Bitmap.createBitmap(b, 0, 0, oWidth, oHeight, matrix, false);
        if (resized != b) b.recycle();

        return resized;
    }

    /**
     * A two-unit goal makes each seat icon span 2x2 grid cells; isSeat relies on this when it
     * searches neighbouring cells.
     */
    private void loadSeatBitmaps() {

        float w = mUnitSize * 2;
        mSeatFirstRow = loadScaledBitmap(w, R.drawable.ic_seat_modal_yellow);
        mSeatMoreSpaceBusiness = loadScaledBitmap(w, R.drawable.ic_seat_modal_pink);
        mSeatFront = loadScaledBitmap(w, R.drawable.ic_seat_modal_purple);
        mSeatMoreSpaceEmergency = loadScaledBitmap(w, R.drawable.ic_seat_modal_darkblue);
        mSeatRegular = loadScaledBitmap(w, R.drawable.ic_seat_modal_blue);
        mSeatBack = loadScaledBitmap(w, R.drawable.ic_seat_modal_green);
        mSeatOccupied = loadScaledBitmap(w, R.drawable.ic_seat_modal_na);
        mSeatSelected = loadScaledBitmap(w, R.drawable.ic_seat_modal_black);
        mLavatory = loadScaledBitmap(w, R.drawable.ic_seat_modal_lavatory);
    }

    /**
     * This view listens for the dialog's buttons, so the chosen seat only reaches the listener
     * from onOkClicked.
     */
    public void acceptEmergencyExitSeat(SeatInfo seat) {
        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getContext(), getContext().getString(R.string.seat_picker_emergency_exit_title),
                getContext().getString(R.string.seat_picker_emergency_exit_description), getContext().getString(R.string.seat_picker_emergency_exit_yes),
                getContext().getString(R.string.seat_picker_emergency_exit_no), null);

        dialog.setOnDualDialogButtonListener(this);
        dialog.show();
        tempSeat = seat;
    }

    /**
     * Each entry is set to null rather than removed, so the keys stay the same as
     * mSelectedIndexKeys. Replacing the value of an existing key does not change the map's
     * structure, so doing it while iterating is allowed.
     */
    public void clearSeats() {
        for (Integer index : mSelectedSeats.keySet()) {
            mSelectedSeats.put(index, null);
        }
        invalidate();
    }

    /**
     * Linear search over every parsed entry, not only seats. Returns the first entry whose
     * designator matches, or null.
     */
    public SeatInfo getSeatByDesignator(String designator) {
        for (SeatInfo currSeat : mSeats) {
            if (currSeat.getSeatDesignator().equals(designator)) {
                return currSeat;
            }
        }
        return null;
    }

    /**
     * Removes all runs of uppercase letters and parses what remains: "12C" gives 12. A designator
     * that leaves nothing numeric, such as "C", gives -1.
     */
    public int getSeatRow(SeatInfo info) {
        try {
            return Integer.parseInt(info.getSeatDesignator().replaceAll("[A-Z]+", ""));
        } catch (NumberFormatException nne) {
            return -1;
        }
    }

    /**
     * True when any SSR on the segment has code CTAW and the same passenger number; the SSR's
     * number is cast to int before comparing.
     */
    public boolean hasPassengerGotCat(Passenger pass) {
        for (PaxSSR ssr : mLocSegment.segment.PaxSSRs) {
            int ssrPassenger = (int) ssr.getPassengerNumber();
            int passengerNumber = pass.getPassengerNumber();
            if (ssr.getSSRCode().equals("CTAW") && ssrPassenger == passengerNumber) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasPassengerGotCat, matching code PTAW.
     */
    public boolean hasPassengerGotDog(Passenger pass) {
        for (PaxSSR ssr : mLocSegment.segment.PaxSSRs) {
            int ssrPassenger = (int) ssr.getPassengerNumber();
            int passengerNumber = pass.getPassengerNumber();
            if (ssr.getSSRCode().equals("PTAW") && ssrPassenger == passengerNumber) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first equipment entry is read. The first pass stacks the compartments and finds the
     * widest one; the column offsets need that final width, so they are computed in a second pass.
     * With widths 6 and 8, the 6-wide compartment gets a column offset of 1.0.
     */
    public void initSeatSelector(SeatAvailabilityResponse response) {
        mCompartments = response.getEquipmentInfos().get(0).getCompartments();
        mLastRow = 0;

        mCompColPadding = new HashMap<String, Float>();
        mCompRowPadding = new HashMap<String, Float>();
        mRowPosition = new HashMap<String, Point>();

        for (CompartmentInfo info : mCompartments) {
            mCompRowPadding.put(info.getCompartmentDesignator(), mHeight + ((float) ROW_PADDING));
            mHeight += info.getLength();
            if (mWidth < info.getWidth()) {
                mWidth = info.getWidth();
            }
        }
        mHeight += ROW_PADDING;

        for (CompartmentInfo info : mCompartments) {
            mCompColPadding.put(info.getCompartmentDesignator(), ((float) mWidth - info.getWidth()) / 2f);
        }

        mSeatGrid = new SeatInfo[mWidth][mHeight];
        mSeats = new ArrayList<SeatInfo>();
        mCompartmentHeader = new HashMap<String, List<HeaderObject>>();

        for (CompartmentInfo currCompartment : mCompartments) {

            List<HeaderObject> headers = new ArrayList<HeaderObject>();
            // Holds -1 until an aisle seat qualifies, and stays -1 in the stored Point if none
            // does.
            int mAisleRowSkein = -1;

            for (SeatInfo currSeat : currCompartment.getSeats()) {
                mSeats.add(currSeat);
                // Only NS entries go into the grid and count toward mLastRow. LR entries at y ==
                // -2 become headers, and every other type is only drawn.
                if (currSeat.getSeatType().equals("NS")) {
                    int x = currSeat.getX();
                    int y = currSeat.getY();

                    // Offsets are truncated to int for the grid, while onDraw uses the float
                    // offsets.
                    mSeatGrid[x + (int) (float) mCompColPadding.get(currCompartment.getCompartmentDesignator())][y + (int) (float) mCompRowPadding.get(currCompartment
                            .getCompartmentDesignator())] = currSeat;

                    if (isAisleSeat(currSeat) && mAisleRowSkein == -1 && !currSeat.getSeatDesignator().contains("11")) {
                        // The column just past the aisle seat's two-unit icon, in compartment
                        // coordinates without the column offset.
                        mAisleRowSkein = (currSeat.getX()) + 2;
                    }

                    int row = getSeatRow(currSeat);

                    if (row > mLastRow) {
                        mLastRow = row;
                    }
                } else if (currSeat.getSeatType().equals("LR")) {
                    if (currSeat.getY() == -2) {
                        float x = currSeat.getX() + (float) mCompColPadding.get(currCompartment.getCompartmentDesignator());
                        headers.add(new HeaderObject(currSeat.getText(), x));
                    }
                }
            }

            mCompartmentHeader.put(currCompartment.getCompartmentDesignator(), headers);
            mRowPosition.put(currCompartment.getCompartmentDesignator(), new Point(mAisleRowSkein, currCompartment.getWidth() - mAisleRowSkein));
        }
    }

    public boolean isAisleSeat(SeatInfo seatInfo) {
        for (EquipmentProperty currProp : seatInfo.getPropertyList()) {
            if (currProp.getTypeCode().equals("AISLE")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a tapped seat. It silently ignores seats that fail the same passenger checks
     * drawSeat uses. If any passenger already holds the seat, it notifies the listener only when
     * that seat is the current passenger's own. Otherwise an open-like seat in raw groups 5-8 goes
     * through the confirm dialog and any other open-like seat goes straight to the listener. Seats
     * with any other status do nothing.
     */
    public void isAvailable(SeatInfo seat) {
        System.out.println(seat.getSeatGroup());
        if (mPassengerHasInfant && !isInfantAllowed(seat)) {
            return;
        } else if (mPassengerIsChild && !isChildAllowed(seat)) {
            return;
        } else if (mPassengerHasDog && !isDogsAllowed(seat)) {
            return;
        } else if (mPassengerHasCat && !isCatsAllowed(seat)) {
            return;
        } else if (mPassengerBelow15 && isEmergencySeat(seat)) {
            return;
        }
        if (isSeatHeld(seat)) {
            if (mSelectedSeats.get(mCurrentPassenger) != null) {
                if (mSelectedSeats.get(mCurrentPassenger).getSeatDesignator().equals(seat.getSeatDesignator())) {
                    mOnSeatClickedListener.onSeatClicked(seat);
                }
            }
        } else if (seat.getSeatAvailability().equals("Open") || seat.getSeatAvailability().equals("HeldForThisSession") || seat.getSeatAvailability().equals("ReservedForPNR")) {
            if (seat.getSeatGroup() == 5 || seat.getSeatGroup() == 6 || seat.getSeatGroup() == 7 || seat.getSeatGroup() == 8) {
                acceptEmergencyExitSeat(seat);
            } else {
                mOnSeatClickedListener.onSeatClicked(seat);
            }
        }
    }

    /**
     * Allowed only for a window seat in the highest row. With mLastRow at 30, a window seat in row
     * 30 qualifies and one in row 29 does not.
     */
    public boolean isCatsAllowed(SeatInfo seat) {
        boolean isWindow = isWindowSeat(seat);
        int currRow = getSeatRow(seat);
        int lastRow = mLastRow;

        return isWindow && currRow == lastRow;
    }

    /**
     * A window seat in category 2 can only be raw group 6, so that is the one window group
     * excluded.
     */
    public boolean isDogsAllowed(SeatInfo seat) {
        return isWindowSeat(seat) && getSeatGroup(seat) != 2;
    }

    public boolean isChildAllowed(SeatInfo seat) {
        return true;
    }

    /**
     * True only when the seat's SSR permissions include INFT.
     */
    public boolean isInfantAllowed(SeatInfo seat) {
        for (String ssrPerm : seat.getSSRPermissions()) {
            if (ssrPerm.equals("INFT")) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any type entry has a date of birth later than this moment fifteen years ago. A
     * birth exactly at that instant is not after it, so it does not count.
     */
    public boolean isPassengerBelow15(Passenger pass) {
        Calendar fifteenYearsBack = Calendar.getInstance();
        fifteenYearsBack.add(Calendar.YEAR, -15);
        for (PassengerTypeInfo pti : pass.getPassengerTypeInfos()) {
            if (pti.getDOB().after(fifteenYearsBack.getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any type entry has pax type CHD or CVC.
     */
    public boolean isPassengerChild(Passenger pass) {
        for (PassengerTypeInfo pti : pass.getPassengerTypeInfos()) {
            if (pti.getPaxType().equals("CHD") || pti.getPaxType().equals("CVC")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A seat icon covers its own cell plus the cells to the right, below and diagonally
     * below-right. This probes the tapped cell, then the cells left, above and above-left, and
     * stops at the first one that holds an entry. For example, a seat stored at (4,8) is found
     * from a tap in cell (5,9) on the fourth probe.
     */
    public void isSeat(int gridX, int gridY) {
        if (getSeat(gridX, gridY) != null) {
            if (getSeat(gridX, gridY).getSeatType().equals("NS")) {
                isAvailable(getSeat(gridX, gridY));
            }
        } else if (getSeat(gridX - 1, gridY) != null) {
            if (getSeat((gridX - 1), gridY).getSeatType().equals("NS")) {
                isAvailable(getSeat((gridX - 1), gridY));
            }
        } else if (getSeat(gridX, gridY - 1) != null) {
            if (getSeat(gridX, (gridY - 1)).getSeatType().equals("NS")) {
                isAvailable(getSeat(gridX, (gridY - 1)));
            }
        } else if (getSeat((gridX - 1), gridY - 1) != null && getSeat((gridX - 1), gridY - 1).getSeatType().equals("NS")) {
            isAvailable(getSeat((gridX - 1), gridY - 1));
        }
    }

    /**
     * Compares designators across every passenger's selection, skipping passengers without a seat.
     */
    public boolean isSeatHeld(SeatInfo seat) {
        for (SeatInfo selectedSeat : mSelectedSeats.values()) {
            if (selectedSeat != null) {
                if (selectedSeat.getSeatDesignator().equals(seat.getSeatDesignator())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCancelClicked() {
        tempSeat = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // First pass draws every parsed entry. If an entry's compartment is not in mCompartments,
        // both offsets stay 0.
        for (SeatInfo currSeat : mSeats) {
            float convertX = 0;
            float convertY = 0;
            SeatInfo seat = currSeat;
            for (CompartmentInfo compartment : mCompartments) {
                if (seat.getCompartmentDesignator().equals(compartment.getCompartmentDesignator())) {
                    convertX = mCompColPadding.get(seat.getCompartmentDesignator());
                    convertY = mCompRowPadding.get(seat.getCompartmentDesignator());
                }
            }
            float pixelX = (convertX + seat.getX()) * mUnitSize;
            float pixelY = (convertY + seat.getY()) * mUnitSize;
            if (currSeat.getSeatType().equals("NS")) {
                drawSeat(canvas, currSeat, pixelX, pixelY);
            } else if (currSeat.getSeatType().equals("LR") && currSeat.getX() == 7) {
                int col = mRowPosition.get(currSeat.getCompartmentDesignator()).x;

                String preText = currSeat.getText();
                // Row labels are placed from the raw x without the compartment's column offset,
                // one unit to the right and one and a half units below the entry's top.
                canvas.drawText(preText, (currSeat.getX() * mUnitSize) + mUnitSize, pixelY + mUnitSize + (mUnitSize / 2), mTextPaint);

            } else if (currSeat.getSeatType().equals("LV")) {
                canvas.drawRect(pixelX, pixelY, pixelX + (mUnitSize * currSeat.getWidth()), pixelY + (mUnitSize * currSeat.getHeight()), mShapePaint);
                // Centres the two-unit lavatory icon by subtracting one unit from half the block
                // size. A 4x6 block puts the icon 1 unit in and 2 units down.
                canvas.drawBitmap(mLavatory, pixelX + (mUnitSize * ((((float) currSeat.getWidth()) / 2) - 1)), pixelY + (mUnitSize * (((float) currSeat.getHeight() / 2) - 1)), mPaint);

            } else if (currSeat.getSeatType().equals("GY") || currSeat.getSeatType().equals("BH") || currSeat.getSeatType().equals("WG") || currSeat.getSeatType().equals("EX")) {
                canvas.drawRect(pixelX, pixelY, pixelX + (mUnitSize * currSeat.getWidth()), pixelY + (mUnitSize * currSeat.getHeight()), mShapePaint);
            }
        }

        // Second pass draws selections over the seat colours, so a taken seat always shows its
        // selection state.
        for (Integer i : mSelectedIndexKeys) {
            SeatInfo seat = mSelectedSeats.get(i);
            if (seat != null) {
                float convertX = 0;
                float convertY = 0;
                for (CompartmentInfo compartment : mCompartments) {
                    if (seat.getCompartmentDesignator().equals(compartment.getCompartmentDesignator())) {
                        convertX = mCompColPadding.get(seat.getCompartmentDesignator());
                        convertY = mCompRowPadding.get(seat.getCompartmentDesignator());
                    }
                }
                float pixelX = (convertX + seat.getX()) * mUnitSize;
                float pixelY = (convertY + seat.getY()) * mUnitSize;
                if (mActivePassengers.contains(i)) {
                    canvas.drawBitmap(mSeatSelected, pixelX, pixelY, mPaint);
                } else {
                    canvas.drawBitmap(mSeatOccupied, pixelX, pixelY, mPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // For example, 1080 px across an 8-unit map gives 135 px per unit, and a 32-unit height
        // becomes an exact height of 4320 px.
        mUnitSize = (float) w / mWidth;
        mNavHeader.setUnitSize(mUnitSize);

        // The Handler is created only on the first measure, so header polling is never started
        // twice; its first check runs after one second.
        if (mHeaderChecker == null) {
            mHeaderChecker = new Handler();
            mHeaderChecker.postDelayed(this, 1000);
            mNavHeader.invalidate();
        }

        int h = (int) Math.ceil((mHeight) * mUnitSize);
        // Bitmaps are loaded on the first measure, once mUnitSize is known.
        if (mSeatRegular == null) {
            loadSeatBitmaps();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void onOkClicked() {
        mOnSeatClickedListener.onSeatClicked(tempSeat);
        tempSeat = null;
    }

    /**
     * Touch coordinates are relative to this view, so scrolling in the parent needs no correction.
     * DOWN must return true, or the view would not receive the UP event that selects a seat.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        float pixelX = x / mUnitSize;
        float pixelY = y / mUnitSize;

        int gridX = (int) Math.floor(pixelX);
        int gridY = (int) Math.floor(pixelY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isPressing = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (isPressing) {
                    isSeat(gridX, gridY);
                }
                isPressing = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                isPressing = false;
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * Rereads all restriction flags for the new passenger and redraws, so greyed seats match that
     * passenger. It needs mLocSegment, which setSeatResponse sets.
     */
    public void passengerSwitch(int passengerId, Passenger passenger) {
        mCurrentPassenger = passengerId;
        mPassengerHasInfant = passenger.getInfant() != null;
        mPassengerIsChild = isPassengerChild(passenger);
        mPassengerBelow15 = isPassengerBelow15(passenger);
        mPassengerHasDog = hasPassengerGotDog(passenger);
        mPassengerHasCat = hasPassengerGotCat(passenger);
        System.out.println("ischild = " + mPassengerIsChild + "  | pass hasInfant " + mPassengerHasInfant + "  | pass hasCat " + mPassengerHasCat + "  | pass hasDog " + mPassengerHasDog);
        invalidate();
    }

    /**
     * Every 500 ms, walks the compartments from last to first and shows the headers of the first
     * one whose top is at or above the parent's scroll position. With row offsets 2 and 12 and 100
     * px units, the thresholds are 0 and 1000, so a scroll of 1200 picks the second compartment.
     * The parent must be a ScrollView, or the cast throws. Each run posts at most one follow-up.
     */
    @Override
    public void run() {

        if (mNavHeader != null) {
            if (mCompartmentHeader != null) {
                for (int i = (mCompartments.size() - 1); i > -1; i--) {
                    CompartmentInfo curr = mCompartments.get(i);
                    float compPadding = mCompRowPadding.get(curr.getCompartmentDesignator());

                    int spacePadding = ROW_PADDING;
                    float scroll = (compPadding - (float) spacePadding) * mUnitSize;

                    ScrollView parent = (ScrollView) getParent();
                    if (parent.getScrollY() >= scroll) {
                        mNavHeader.setContent(mCompartmentHeader.get(curr.getCompartmentDesignator()));
                        mNavHeader.invalidate();
                        if (!quitting) {
                            mHeaderChecker.postDelayed(this, 500);
                        }
                        return;
                    }
                }
            }
        }

        if (!quitting) {
            mHeaderChecker.postDelayed(this, 500);
        }
    }

    public void setNavHeader(SeatPickerNavHeader header) {
        mNavHeader = header;
    }

    public void setOnSeatClickedListener(OnSeatClickedListener onSeatClickedListener) {
        mOnSeatClickedListener = onSeatClickedListener;
    }

    /**
     * initSeatSelector must run first so seats can be found by designator. A designator that is
     * not found stores null, the same as a passenger with no seat. mLocSegment is assigned before
     * the pet checks read it. requestLayout is needed because the view height depends on the
     * compartments.
     */
    public void setSeatResponse(SeatAvailabilityResponse response, Map<Integer, PaxSeat> availableSeatMap, Passenger currentPassenger, List<Integer> activePassengers, LocSegment locSegment) {
        initSeatSelector(response);
        mSelectedSeats = new HashMap<Integer, SeatInfo>();
        mLocSegment = locSegment;

        for (Integer lNum : availableSeatMap.keySet()) {
            PaxSeat selectedSeat = availableSeatMap.get(lNum);
            if (selectedSeat != null) {
                mSelectedSeats.put(lNum, getSeatByDesignator(selectedSeat.getUnitDesignator()));
            } else {
                mSelectedSeats.put(lNum, null);
            }
        }
        mSelectedIndexKeys = new TreeSet<Integer>(mSelectedSeats.keySet());

        mCurrentPassenger = currentPassenger.getPassengerNumber();
        mPassengerHasInfant = currentPassenger.getInfant() != null;
        mPassengerIsChild = isPassengerChild(currentPassenger);
        mPassengerBelow15 = isPassengerBelow15(currentPassenger);
        mPassengerHasCat = hasPassengerGotCat(currentPassenger);
        mPassengerHasDog = hasPassengerGotDog(currentPassenger);
        mActivePassengers = activePassengers;

        requestLayout();
        invalidate();
    }

    /**
     * Shows a description of the current passenger's seat category. It shows nothing when the
     * passenger has no seat or the group is unmapped, since getSeatGroup then returns -1.
     */
    public void showPopup() {
        int seatGroup = getSeatGroup(mSelectedSeats.get(mCurrentPassenger));
        int seatTitleResource;
        int seatDescriptionResource;

        switch (seatGroup) {
            case 0: {
                seatTitleResource = R.string.seat_picker_group_first_row;
                seatDescriptionResource = R.string.seat_picker_group_first_row_description;
                break;
            }
            case 2: {
                seatTitleResource = R.string.seat_picker_group_extra_space_emergency;
                seatDescriptionResource = R.string.seat_picker_group_extra_space_emergency_description;
                break;
            }
            case 3: {
                seatTitleResource = R.string.seat_picker_group_extra_space_business;
                seatDescriptionResource = R.string.seat_picker_group_extra_space_business_description;
                break;
            }
            case 4: {
                seatTitleResource = R.string.seat_picker_group_front;
                seatDescriptionResource = R.string.seat_picker_group_front_description;
                break;
            }

            case 5: {
                seatTitleResource = R.string.seat_picker_group_regular;
                seatDescriptionResource = R.string.seat_picker_group_regular_description;
                break;
            }
            case 6: {
                seatTitleResource = R.string.seat_picker_group_back;
                seatDescriptionResource = R.string.seat_picker_group_back_description;
                break;
            }

            default:
                return;
        }
        new WelrarexAlertDialog(getContext(), getContext().getString(seatTitleResource),
                getContext().getString(seatDescriptionResource), getContext().getString(R.string.error_dismiss), null).show();
    }

    /**
     * Sets the current passenger's seat to the given one and redraws.
     */
    public void updateSelection(SeatInfo seat) {
        mSelectedSeats.put(mCurrentPassenger, seat);
        invalidate();
    }

    /**
     * One column header: its text and its x position in grid units, with the compartment's column
     * offset already applied.
     */
    public class HeaderObject {
        public float x;
        public String indicator;

        public HeaderObject(String indicator, float x) {
            this.x = x;
            this.indicator = indicator;
        }
    }

    /**
     * Receives seats accepted by isAvailable or confirmed in the emergency-exit dialog.
     */
    public interface OnSeatClickedListener {
        void onSeatClicked(SeatInfo seat);
    }
}
