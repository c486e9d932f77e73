/*
 * Renders one month as a 7x7 grid of CalendarCell objects: a row of weekday titles above six week
 * rows. Callers first set the week start, the allowed range and the selection, then call
 * initCalendarView. That call sizes cells from the display width, picks the month and builds the
 * grid through initCells; onDraw, onMeasure and onTouchEvent all depend on it. Per-day price and
 * selectability come from a map keyed by day of month. A single tap on a selectable cell records
 * the date, points mHelper at its month and notifies the listener.
 */
package com.welrarex.android.widgets.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.booking.calendar.SelectableDate;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CalendarView extends ImageView {
    /**
     * This interface is used to pass information about selected date by the user
     */
    public static interface OnSelectedDateChangeListener {
        /**
         * Called when the selected date has been changed.
         *
         * @param aDate
         *            Selected date on screen
         */
        public void onSelectedDateChanged(Date aDate);
    }

    /**
     * This is an ordinary day cell, never a title or checked. With isSameMonth false, draw skips
     * its text.
     */
    private class MyCell extends CalendarCell {
        public MyCell(Context aContext, Calendar aCalendar, String aText, String aPrice, Rect aBound, boolean isSelectable, boolean isSameMonth) {
            super(aContext, aCalendar, aText, aPrice, aBound, isSelectable, false, false, isSameMonth);
        }
    }

    private class SelectedCell extends CalendarCell {
        public SelectedCell(Context aContext, Calendar aCalendar, String aText, String aPrice, Rect aBound) {
            super(aContext, aCalendar, aText, aPrice, aBound, true, false, true, true);  /// must be selectable and current checked
        }
    }

    private class TitleCell extends CalendarCell {
        public TitleCell(Context aContext, String aText, Rect aBound) {
            super(aContext, null, aText, null, aBound, false, true, false, false);/// not selectable and title cell
        }
    }

    /**
     * These are static, so all CalendarView instances share the sizes and the latest
     * initCalendarView call sets them for every one. Until that call, the width, height and title
     * height are 0.
     */
    private static int TITLE_HEIGHT = 0;
    private static int CELL_WIDTH=0;
    private static int CELL_HEIGHT = 0;
    private static int CELL_MARGIN_TOP= 0;
    private static int CELL_MARGIN_LEFT=20;
    private Calendar mSelectedDate;
    private Calendar mMinAllowedDate;
    private Calendar mMaxAllowedDate;
    private OnSelectedDateChangeListener mListener;
    private GestureDetector mGestureDetector;
    /**
     * The map is keyed by day of month (1 to 31), not by full date, so a lookup matches that day
     * number in whatever month is displayed.
     */
    private Map<Integer,SelectableDate> mFetchedDates;
    private CalendarCell mToday = null;
    /**
     * Row 0 holds the weekday titles and rows 1 to 6 the weeks; initCells fills every slot before
     * drawing.
     */
    private CalendarCell[][] mCells = new CalendarCell[7][7];
    private Context mContext;
    private Paint mPaint;
    private MonthDisplayHelper mHelper;

    private int weekStartDay = Calendar.SUNDAY;
    private String[] mWeekName = null;

    public CalendarView(Map<Integer,SelectableDate> fetchedDates, Context context){
        this(context,null);
        mFetchedDates = fetchedDates;
        this.init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        this.init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs,defStyleAttr);
        this.init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.SUBPIXEL_TEXT_FLAG);
        // By default the earliest allowed moment is now and the latest is one year ahead, both in
        // UTC and including the time of day.
        mMinAllowedDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        mMaxAllowedDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        mMaxAllowedDate.add(Calendar.YEAR,1);
        mContext = this.getContext();
    }

    private void initCells() {
        // A month can span six week rows, so a 6x7 grid is used
        CustomCalendar cal[][] = new CustomCalendar[6][7];
        for (int i=0;i<cal.length;i++) {
            int w[] = mHelper.getDigitsForRow(i);  /// day numbers shown in this week row
            for (int j=0;j<w.length;j++) {
                // Days from neighbouring months pad the first and last rows; this flag keeps those
                // slots apart from the displayed month's days.
                if (mHelper.isWithinCurrentMonth(i,j)) {
                    cal[i][j] = new CustomCalendar(w[j], true);
                } else {
                    cal[i][j] = new CustomCalendar(w[j], false);
                }
            }
        }
        /**
         * initializing values as year, month ,day to compare dates whether they are same or not
         */
        Calendar currentSelectedDate = null;
        // Picks the day to highlight. It is the chosen date if that falls in the displayed month,
        // otherwise today (device timezone) if the current month is on display, otherwise null.
        if (mSelectedDate !=null && (mSelectedDate.get(Calendar.YEAR) == mHelper.getYear()) && (mSelectedDate.get(Calendar.MONTH) == mHelper.getMonth())) {
            currentSelectedDate = mSelectedDate;
        } else {
            /**
             * for current date
             */
            currentSelectedDate = Calendar.getInstance();
            mToday = null;
            if ((mHelper.getYear() != currentSelectedDate.get(Calendar.YEAR)) || (mHelper.getMonth() != currentSelectedDate.get(Calendar.MONTH))) {
                currentSelectedDate = null;
            }
        }
        /**
         * initiating Rect coordinates by left, top,right and bottom co-ordinates
         */
        Rect r = new Rect(CELL_MARGIN_LEFT, CELL_MARGIN_TOP, CELL_MARGIN_LEFT+CELL_WIDTH, CELL_MARGIN_TOP+CELL_HEIGHT);
        /**
         *  Initializing first row of the calendar i.e.(Week Names at top)
         */
        initTitleCells(r);
        /**
         *  Initialize date cells
         */
        for (int i=1;i<mCells.length;i++) {
            // Grid row i reads helper row i-1, because row 0 holds the titles.
            for (int j=0;j<mCells[i].length;j++) {
                // The date combines the displayed year and month with this slot's day number,
                // including for neighbouring-month slots.
                Calendar currentCellDate = setCalendarDateForCell(mHelper.getYear(), mHelper.getMonth(), cal[i-1][j].day);
                /**
                 * Cells of the current month are checked against the min
                 * and max range
                 */
                if (cal[i-1][j].thisMonth) {
                    // A day is disabled when it is out of range or marked not selectable in the
                    // map; it then shows no price and cannot be tapped. The range check compares
                    // full UTC instants, so time of day counts.
                    if ((currentCellDate.compareTo(mMinAllowedDate) < 0) || (currentCellDate.compareTo(mMaxAllowedDate)> 0) || isDateDisabled(currentCellDate.get(Calendar.DAY_OF_MONTH))) {
                        /**
                         * cell is disabled
                         */
                        mCells[i][j] = new MyCell(mContext, currentCellDate, Integer.toString(cal[i-1][j].day),"", new Rect(r), false, true);
                    } else if ((mSelectedDate == null) && (currentSelectedDate != null) && (cal[i-1][j].day == currentSelectedDate.get(Calendar.DAY_OF_MONTH)) && (mHelper.getMonth() == currentSelectedDate.get(Calendar.MONTH))) {
                        /**
                         * current date cell
                         */
                        mToday = mCells[i][j];
                        // Today is highlighted only while no date has been chosen.
                        mCells[i][j] = new SelectedCell(mContext, currentCellDate, Integer.toString(cal[i-1][j].day),getPriceString(currentCellDate.get(Calendar.DAY_OF_MONTH)),new Rect(r));
                    } else if ((mSelectedDate == null) || (cal[i-1][j].day != mSelectedDate.get(Calendar.DAY_OF_MONTH)) || (mHelper.getMonth() != mSelectedDate.get(Calendar.MONTH)) || (mHelper.getYear() != mSelectedDate.get(Calendar.YEAR))) {
                        // Any in-range day that is not the chosen date becomes a normal selectable
                        // cell showing its price.
                        mCells[i][j] = new MyCell(mContext, currentCellDate, Integer.toString(cal[i-1][j].day),getPriceString(currentCellDate.get(Calendar.DAY_OF_MONTH)), new Rect(r), true, true);
                    } else {
                        /**
                         * selected cell date
                         */
                        mToday = mCells[i][j];
                        // This branch is reached only by the chosen date within its own month.
                        mCells[i][j] = new SelectedCell(mContext, currentCellDate, Integer.toString(cal[i-1][j].day),getPriceString(currentCellDate.get(Calendar.DAY_OF_MONTH)),new Rect(r));
                    }
                } else {
                    // Neighbouring-month slots get no price and are not selectable.
                    mCells[i][j] = new MyCell(mContext, currentCellDate, Integer.toString(cal[i-1][j].day),null, new Rect(r), false, false);
                }
                /**
                 * Offsets the rect by X
                 */
                r.offset(CELL_WIDTH, 0);
            }
            // After seven cells, r has moved seven widths right; this steps it down a row and back
            // to the left margin. With 149px cells, that moves it from x 1063 back to 20.
            r.offset(0, CELL_HEIGHT);
            r.left = CELL_MARGIN_LEFT;
            r.right = r.left + CELL_WIDTH;
        }
    }

    /**
     * Updates only the selection, the helper and the listener; mCells stays as built until
     * initCells runs again.
     */
    private void setChosenDate(Calendar aDate) {
        mSelectedDate = aDate;
        mHelper = new MonthDisplayHelper(mSelectedDate.get(Calendar.YEAR),
                mSelectedDate.get(Calendar.MONTH),weekStartDay);
        if (mListener!=null) {
            mListener.
                    onSelectedDateChanged(mSelectedDate.getTime());
        }
    }

    /**
     * return current month
     *
     * @return
     */
    public int getMonth() {
        return mHelper.getMonth();
    }

    /**
     * Returns null when there is no map or no entry for the day, and CalendarCell then draws no
     * price.
     */
    public String getPriceString(int date){
        SelectableDate d = null;
        if (mFetchedDates != null) {
            d = mFetchedDates.get(date);
            if(d!=null) {
                return d.price;
            }
        }
        return null;
    }

    /**
     * returns the selected date
     *
     * @return
     */
    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * return current year
     *
     * @return
     */
    public int getYear() {
        return mHelper.getYear();
    }

    public void initCalendarView(int firstAvailableDate) {
        // Stops at the first cell whose bounds contain the tap. Title and disabled cells are hit
        // but not selectable, so the tap is consumed with no change.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                for (CalendarCell cell[]:mCells) {
                    for (CalendarCell c:cell) {
                        if (c.hitTest((int)e.getX(),(int)e.getY())) {
                            if (c.getIsSelectable())
                                setChosenDate(c.getDate());
                            return true;
                        }
                    }
                }
                return true;
            }
        });
        // Shows the current UTC month moved forward by firstAvailableDate months; zero or a
        // negative value keeps the current month.
        Calendar today = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        if (firstAvailableDate>0) {
            today.add(Calendar.MONTH, firstAvailableDate);
        }
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();                                                       /// New point
        display.getSize(size);                                                          /// Get size of the display

        // Seven equal columns fill the width left after both margins, rounded up. On a 1080px
        // display that is (1080 - 40) / 7 = 148.57, so each cell is 149px.
        CELL_WIDTH =  (int) Math.ceil((double)(size.x - CELL_MARGIN_LEFT * 2) / 7);
        CELL_HEIGHT = CELL_WIDTH; // as square
        // Integer division comes first, so 149 / 3 = 49 and the title row is 98px tall.
        TITLE_HEIGHT = CELL_WIDTH / 3 * 2; // 2/3 of the width
        mHelper = new MonthDisplayHelper(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),weekStartDay);
        // The weekday labels must follow the week start, because initTitleCells reads mWeekName by
        // column.
        if (weekStartDay == Calendar.MONDAY){
            mWeekName = mContext.getResources().getStringArray(R.array.weekdays_mon);
        } else {
            mWeekName = mContext.getResources().getStringArray(R.array.weekdays_sun);
        }
        // Building the cells needs every value set above, so this call must come last.
        initCells();
    }

    public void initTitleCells(Rect r){
        for (int i=0;i<mCells[0].length;i++){
            // Each title rect runs from r.top down to TITLE_HEIGHT; with CELL_MARGIN_TOP at 0,
            // that gives a band TITLE_HEIGHT tall.
            Rect rect = new Rect(r.left,r.top,r.right,TITLE_HEIGHT);
            mCells[0][i] = new TitleCell(mContext, mWeekName[i],rect );
            r.offset(CELL_WIDTH, 0);
        }
        // Moves r below the title band, so the first date row starts at y = TITLE_HEIGHT and keeps
        // CELL_HEIGHT as its height.
        r.offset(0, TITLE_HEIGHT);
        r.left = CELL_MARGIN_LEFT;
        r.right = r.left + CELL_WIDTH;
    }

    /**
     * Only an entry with selectable false disables a day; missing entries, or a null map, leave
     * the day enabled.
     */
    public boolean isDateDisabled(int date){
        SelectableDate d = null;
        if (mFetchedDates != null) {
            d = mFetchedDates.get(date);
            if(d!=null) {
                return !d.selectable;
            }
        }
        return false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints the margin strips beside the title row in the title background, so the band spans
        // the full width.
        int titleBgColor = mContext.getResources().getColor(R.color.window_bg);
        mPaint.setColor(titleBgColor);
        canvas.drawRect(0, 0, CELL_MARGIN_LEFT, TITLE_HEIGHT, mPaint);
        canvas.drawRect(canvas.getWidth() - CELL_MARGIN_LEFT, 0, canvas.getWidth(), TITLE_HEIGHT, mPaint);

        for(CalendarCell[] cellList: mCells){
            for( CalendarCell cell : cellList) {
                cell.draw(canvas);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed to the title row plus six week rows; with 149px cells and a 98px title
        // that is 992px. Width takes the parent's size exactly.
        int heightSize = MeasureSpec.makeMeasureSpec(TITLE_HEIGHT + 6 * CELL_MARGIN_TOP + 6 * CELL_HEIGHT,
                MeasureSpec.EXACTLY);

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs the detector created by initCalendarView. Returning true keeps the touch stream
        // coming, so the detector sees the up event that completes a tap.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Starts from the current UTC instant, so the result keeps the current time of day; only the
     * year, month and day are replaced.
     */
    public Calendar setCalendarDateForCell(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * set start day of week
     *
     * @param day
     * Call it before initCalendarView is called
     */
    public void setCalendarStartDate(int day) {
        weekStartDay = day;
    }

    public void setMaxAllowedDate(Calendar mMaxAllowedDate) {
        this.mMaxAllowedDate = mMaxAllowedDate;
    }

    public void setMinAllowedDate(Calendar min) {
        this.mMinAllowedDate = min;
    }

    /**
     * Set the callback to notify when the date is changed
     */
    public void setOnSelectedDateChangeListener(OnSelectedDateChangeListener aListener) {
        mListener = aListener;
    }

    /**
     * Stores the date without notifying the listener or rebuilding cells, so it shows as
     * highlighted only if set before initCalendarView.
     */
    public void setSelectedDate(Calendar mSelectedDate) {
        this.mSelectedDate = mSelectedDate;
    }

}
