/*
 * Drives a horizontal strip of day pages in which five pages show at once and the middle one is
 * the selected travel day, each page showing the lowest fare fetched for its date. A page's date
 * is today plus its position minus the two-page padding, and two blank pages sit at each end so
 * the first and last bookable days can reach the centre. Per-day results are cached in one of two
 * position-keyed maps, a normal one and a VClub one, and getSelection picks the active map.
 * Missing days are requested through a bounded queue of GetAvailabilityTask runs that execute one
 * at a time, and onAvailabilityReceived stores each result, redraws its page and starts the next
 * run. Scroll and tap changes go through refreshSelection, which recolours the old and new centre
 * pages and tells the OnDaySelectedListener.
 */
package com.welrarex.android.fragments.flow.booking.selectflight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.async.booking.GetAvailabilityTask;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.shared.Amount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SelectFlightViewPagerAdapter extends PagerAdapter implements View.OnClickListener, GetAvailabilityTask.OnAvailabilityReceivedListener {

    private OnDaySelectedListener mListener;

    /**
     * Position of the page last treated as the centre; it stays -1 until refreshSelection or
     * setSelected first sets it.
     */
    private int previousPos = -1;

    /**
     * Midnight of the current day in UTC, the base date from which every page's date is counted.
     */
    private Date today;
    private FlowActivity mContext;


    private boolean isReturn;
    private Calendar mCalendar;
    //<pos,model>
    private Map<Integer, ItemModel> mSelection;
    /**
     * Same layout as mSelection but for VClub fares. In both maps a missing or null entry means
     * the day still needs fetching, an ItemModel with a null jdm means a request is pending or
     * came back empty, and a filled jdm holds the day's data.
     */
    private Map<Integer, ItemModel> mVClubSelection;
    private String mCurrency;
    private ViewPager mViewPager;
    /**
     * Pending availability requests, newest first; it holds at most five and is drained one task
     * at a time.
     */
    private LinkedList<GetAvailabilityTask> fetchQueue;
    private Amount mMinimumPrice;
    /**
     * Number of blank pages before the first date, and the offset from the pager's current item to
     * the centred page; getPageWidth resets it to 2.
     */
    private int datePadding;
    private SearchFlightForm mForm;

    /**
     * True while a task is running, so addToQueue does not start a second one;
     * onAvailabilityReceived clears it.
     */
    private boolean fetchingDays = false;
    /**
     * Chooses which map getSelection and the fare lookups use.
     */
    private boolean mVClub;

    public SelectFlightViewPagerAdapter(FlowActivity context,
                                        String currency,
                                        ViewPager pager,
                                        SearchFlightForm form,
                                        boolean isReturn,
                                        Amount minimumPrice,
                                        boolean isVClub) {
        this.mContext = context;
        this.isReturn = isReturn;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(WelrarexApplication.TIMEZONE_UTC);
        mSelection = new HashMap<>();
        mVClubSelection = new HashMap<>();
        mCurrency = currency;
        mViewPager = pager;
        fetchQueue = new LinkedList<>();
        mMinimumPrice = minimumPrice;
        mForm = form;
        mVClub = isVClub;
        datePadding = 2;

        // Truncates the current time to midnight in the calendar's UTC zone.
        mCalendar.setTime(new Date());
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        today = mCalendar.getTime();
        // Pre-fills the four blank padding positions with empty models so loadDisplayed never
        // requests them; with 30 bookable days these are positions 0, 1, 32 and 33.
        mSelection.put(0, new ItemModel());
        mSelection.put(1, new ItemModel());
        mSelection.put(ArbitrarySettingsDAO.getAvailableDaysForSearch() + 2, new ItemModel());
        mSelection.put(ArbitrarySettingsDAO.getAvailableDaysForSearch() + 3, new ItemModel());
        mVClubSelection.put(0, new ItemModel());
        mVClubSelection.put(1, new ItemModel());
        mVClubSelection.put(ArbitrarySettingsDAO.getAvailableDaysForSearch() + 2, new ItemModel());
        mVClubSelection.put(ArbitrarySettingsDAO.getAvailableDaysForSearch() + 3, new ItemModel());
    }

    /**
     * Returns the map for the mode currently on display.
     */
    public Map<Integer, ItemModel> getSelection() {
        if(mVClub){
            return mVClubSelection;
        }else {
            return mSelection;
        }
    }

    public Map<Integer, ItemModel> getSelection(boolean vClub) {
        if(vClub){
            return mVClubSelection;
        }else {
            return mSelection;
        }
    }

    /**
     * Switches mode and redraws cached pages from the newly chosen map.
     */
    public void setVClub(boolean vClub) {
        mVClub = vClub;
        notifyDataSetChanged();
    }

    /**
     * Requests any uncached days around the centre page and reports whether the caller must wait
     * for the centre's data. In lightweight low-fare mode only the centre is checked and the
     * result is true if it was requested; otherwise the five visible positions previousPos-2 to
     * previousPos+2 are checked, e.g. 8 to 12 for centre 10, and the result is true only when the
     * centre itself was among them.
     */
    public boolean loadDisplayed() {
        if(BookingSelectFlightHelper.useLightweightLowfare()){
            ArrayList<Integer> needsToDownload = new ArrayList<>();
            if (getSelection().get(previousPos) == null) {
                needsToDownload.add(previousPos);

            }
            loadAvailabilityFor(needsToDownload);
            return needsToDownload.size() > 0;
        }else {
            int[] displayed = new int[2 * datePadding + 1];
            displayed[0] = previousPos - 2;
            displayed[1] = previousPos - 1;
            displayed[2] = previousPos;
            displayed[3] = previousPos + 1;
            displayed[4] = previousPos + 2;
            ArrayList<Integer> needsToDownload = new ArrayList<>();
            for (int displayedLabel : displayed) {
                if (getSelection().get(displayedLabel) == null) {
                    needsToDownload.add(displayedLabel);
                }
            }

            loadAvailabilityFor(needsToDownload);
            return needsToDownload.size() > 0 && needsToDownload.contains(previousPos);
        }
    }

    /**
     * Each requested position gets an empty placeholder before the task runs, so later calls do
     * not request it again; one task then covers the dates from the first to the last position in
     * the list, which relies on the list being in ascending order.
     */
    private void loadAvailabilityFor(ArrayList<Integer> needsToDownload) {
        if (needsToDownload.size() == 0) {
            return;
        }
        for (Integer pos : needsToDownload) {
            getSelection().put(pos, new ItemModel());
        }
        Date start = BookingSelectFlightHelper.getDateFromPos(needsToDownload.get(0),datePadding);
        Date end = BookingSelectFlightHelper.getDateFromPos(needsToDownload.get(needsToDownload.size() - 1),datePadding);

        addToQueue(new GetAvailabilityTask(mContext,
                this, isReturn, datePadding, start, end, mMinimumPrice, mVClub));
    }

    /**
     * Redraws one page's price after its data changes. If the page has no view, its entry is set
     * back to null so the day counts as not loaded again. A null lowest price, or an entry that
     * was fetched without data, shows "-".
     */
    private void updateItem(int pos) {
        View view = mViewPager.findViewWithTag(pos);
        if (view == null) {
            getSelection().put(pos, null);
            return;
        }
        if (getSelection().get(pos).jdm != null) {

            BigDecimal cheapestReturn = BookingSelectFlightHelper.getLowestPriceForDay(getSelection().get(pos).jdm,mForm, mVClub);

            if (cheapestReturn == null) {
                ((TextView) view.findViewById(R.id.pager_price)).setText("-");
            } else {
                ((TextView) view.findViewById(R.id.pager_price)).setText(Helpers.getFullPriceString(cheapestReturn, mCurrency).trim());
            }

            view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
            view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);
        } else if (getSelection().get(pos).fetched) {
            ((TextView) view.findViewById(R.id.pager_price)).setText("-");
            view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
            view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);
        }

        refreshSelection();

        // The centred page is current item plus padding, because the current item is the leftmost
        // of the five visible pages.
        if (pos == mViewPager.getCurrentItem() + datePadding && mListener != null) {
            mListener.onDaySelected(getSelection().get(pos).jdm, true);

        }
    }

    /**
     * Newest requests go to the front so the day the user reached last is fetched first; when five
     * are already waiting, the oldest is restored and dropped to make room.
     */
    public void addToQueue(GetAvailabilityTask task) {
        boolean isFull = (fetchQueue.size() >= 5);
        if (!isFull) {
            fetchQueue.addFirst(task);
        } else {
            fetchQueue.getLast().restore();
            fetchQueue.removeLast();
            fetchQueue.addFirst(task);
        }
        if (!fetchingDays) {
            consumeFromQueue();
        }
    }

    /**
     * Runs the newest task and marks the adapter busy; the next task starts only after
     * onAvailabilityReceived clears the flag.
     */
    public void consumeFromQueue() {
        if (fetchQueue.size() != 0) {
            GetAvailabilityTask toFetch = fetchQueue.getFirst();
            toFetch.execute();
            fetchQueue.removeFirst();
            fetchingDays = true;
        }
    }

    /**
     * Drops waiting tasks only; a task already started is not touched here.
     */
    public void exit() {
        fetchQueue.clear();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // Each page view is tagged with its position so findViewWithTag can find it later; padding
        // pages get no date text, a hidden spinner and no tap handler.
        ViewPager parent = (ViewPager) container;
        View view = getView(pos, parent);
        view.setTag(pos);
        mCalendar.setTime(today);
        // Example: position 5 with padding 2 shows today plus three days.
        mCalendar.add(Calendar.DATE, pos - datePadding);
        if (pos == 0 || pos == 1 || pos == (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 2) || pos == (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 3)) {
            view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.pager_date)).setText(DateTimeHelper.dateToEEEddMMM(mCalendar.getTime()));
            view.setOnClickListener(this);
        }

        parent.addView(view);

        if (pos != 0 && pos != 1 && pos != (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 2) && pos != (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 3)) {
            refreshSelection();
        }

        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fifth of the pager width, so five days are visible with the selected
        // one in the middle.
        datePadding = 2;
        return ((float) 1) / 5;
    }

    @Override
    public int getCount() {
        // Bookable days plus two blank pages on each side.
        return ArbitrarySettingsDAO.getAvailableDaysForSearch() + 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Cached result for one day; jdm is null until data arrives, and fetched marks a finished
     * request that produced no data.
     */
    public static class ItemModel {
        public JourneyDateMarket jdm;
        public boolean fetched = false;

        public ItemModel(JourneyDateMarket jdm) {
            this.jdm = jdm;
        }

        public ItemModel() {
        }
    }

    @Override
    public void onAvailabilityReceived(ItemModel item, ArrayList<Integer> positions, boolean vClubSelection) {
        // A null item means the request failed, so its still-pending positions are set back to
        // null and will be requested again. An item without data is stored at each pending
        // position so those pages stop their spinner. Only pages of the map on display are
        // redrawn. The busy flag is then cleared and the next queued task runs.
        if (item == null || item.jdm == null) {
            if(item == null)
            {
                for (Integer position : positions) {
                    if (getSelection(vClubSelection).get(position) != null && getSelection(vClubSelection).get(position).jdm == null) {
                        getSelection(vClubSelection).put(position, null);
                    }
                }
            }else {
                for (Integer position : positions) {
                    if (getSelection(vClubSelection).get(position) != null && getSelection(vClubSelection).get(position).jdm == null) {
                        getSelection(vClubSelection).put(position, item);
                        if(vClubSelection == mVClub){
                            updateItem(position);
                        }
                    }
                }
            }
        } else {
            populateItem(item, vClubSelection);
        }

        fetchingDays = false;
        consumeFromQueue();
    }

    @Override
    public void onClick(View view) {
        // Scrolls so the tapped page becomes the centre: a tap on the page tagged 7 sets the
        // current item to 5, whose centre is 5 plus 2.
        int pos = (int) view.getTag();
        pos -= datePadding;
        mViewPager.setCurrentItem(pos, true);
    }

    public interface OnDaySelectedListener {
        void onDaySelected(JourneyDateMarket jdm, boolean onLoad);
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        mListener = listener;
    }

    /**
     * Inflates a page and fills its price from the active map; padding pages get empty text, a
     * missing or empty result shows "-", and an empty entry flagged fetched also hides the
     * spinner.
     */
    public View getView(int pos, ViewPager parent) {
        View v = mContext.getInstance().getLayoutInflater().inflate(R.layout.select_flight_viewpager_item, parent, false);
        TextView price = (TextView) v.findViewById(R.id.pager_price);
        if (pos == 0 || pos == 1 || pos == (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 2) || pos == (ArbitrarySettingsDAO.getAvailableDaysForSearch() + 3)) {
            price.setText("");
        } else {
            ItemModel model = getSelection().get(pos);
            if (model == null) {
                price.setText("-");
            } else if (model.jdm == null || model.jdm.Journeys.size() == 0) {
                price.setText("-");
                if (model.fetched) {
                    v.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                    v.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);
                }
            } else {
                v.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                v.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);

                BigDecimal cheapestReturn = BookingSelectFlightHelper.getLowestPriceForDay(model.jdm, mForm, mVClub);
                String currency;
                if (cheapestReturn == null) {
                    price.setText("-");
                } else {
                    // Prices above 999999 are shown without the currency text.
                    if (cheapestReturn.intValue() <= 999999) {
                        currency = mCurrency;
                    } else {
                        currency = "";
                    }

                    price.setText(Helpers.getFullPriceString(cheapestReturn, currency).trim());
                }

            }
        }
        return v;
    }

    /**
     * Centres the pager on the day holding the given time and returns the index passed to
     * setCurrentItem; previousPos is set to that index plus padding, the matching page position,
     * before refreshing the highlight and loading the visible days.
     */
    public int setSelected(long time) {
        mCalendar.setTimeInMillis(time);
        int pos = BookingSelectFlightHelper.getPosFromDate(mCalendar.getTime());
        mViewPager.setCurrentItem(pos, true);
        previousPos = pos + datePadding;

        refreshSelection();
        loadDisplayed();
        return pos;
    }

    public void populateItem(ItemModel model, boolean vClubSelection) {
        // Stores data at the page whose date matches the journey's departure date, plus padding,
        // and redraws it only when it belongs to the map on display.
        int pos = BookingSelectFlightHelper.getPosFromDate(model.jdm.DepartureDate) + datePadding;
        getSelection(vClubSelection).put(pos, model);
        if(vClubSelection == mVClub){
            updateItem(pos);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws every cached page of the active map before the pager is told of the change, so
        // switching with setVClub shows the other map's prices.
        for (int pos : getSelection().keySet()) {
            if (getSelection().get(pos) != null) {
                updateItem(pos);
            }
        }
        super.notifyDataSetChanged();

    }

    /**
     * Moves the highlight to the centre page. On the first call previousPos takes the centre, so
     * no change is reported. A centre page with no entry shows its spinner; the old centre is
     * greyed and loses its bottom bar; the new centre is coloured blue when a VClub user is logged
     * in within MainActivity, otherwise purple. The listener hears only real changes, with onLoad
     * false and a null journey when nothing is cached.
     */
    public void refreshSelection() {
        int pos = mViewPager.getCurrentItem() + datePadding;
        if (previousPos == -1) {
            previousPos = pos;
        }

        if(mViewPager.findViewWithTag(pos) != null && getSelection().get(pos) == null){
            View curr = mViewPager.findViewWithTag(pos);
            curr.findViewById(R.id.price_spinner).setVisibility(View.VISIBLE);
            curr.findViewById(R.id.pager_price).setVisibility(View.GONE);
        }
        if (mViewPager.findViewWithTag(previousPos) != null) {
            View prev = mViewPager.findViewWithTag(previousPos);
            ((TextView) prev.findViewById(R.id.pager_price)).setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.text_gray_light,null));
            ((TextView) prev.findViewById(R.id.pager_date)).setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.text_gray_light,null));
            prev.findViewById(R.id.pager_item_bottom_bar).setVisibility(View.GONE);
        }
        if (mViewPager.findViewWithTag(pos) != null) {
            View curr = mViewPager.findViewWithTag(pos);
            if (VClubHelper.isVClubLoggedIn() && mContext.getInstance() instanceof MainActivity) {
                ((TextView) curr.findViewById(R.id.pager_price)).setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.welrarex_blue,null));
            } else {
                ((TextView) curr.findViewById(R.id.pager_price)).setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.welrarex_purple,null));
            }

            TextView tx = ((TextView) curr.findViewById(R.id.pager_date));

            if (VClubHelper.isVClubLoggedIn() && mContext.getInstance() instanceof MainActivity) {
                tx.setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.welrarex_blue,null));
            } else {
                tx.setTextColor(ResourcesCompat.getColor(mContext.getInstance().getResources(),R.color.welrarex_purple,null));
            }
            curr.findViewById(R.id.pager_item_bottom_bar).setVisibility(View.VISIBLE);
        }
        if (mListener != null && previousPos != pos) {
            if (getSelection().get(pos) == null) {
                mListener.onDaySelected(null, false);
            } else {
                mListener.onDaySelected(getSelection().get(pos).jdm, false);
            }
        }
        previousPos = pos;
    }

}
