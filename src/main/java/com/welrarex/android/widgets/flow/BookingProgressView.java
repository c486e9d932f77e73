/*
 * Specializes the progress bar for a five-step booking flow. It inflates a tab strip with one tab
 * per step plus back and forward tabs, sends each tab click to the listener, and maps each booking
 * state to a line width and a set of selected tabs. Construction runs initLayout, then initLine,
 * then setStateWithoutAnimation(SEARCH_FLIGHT). That order matters because the width math needs
 * screenWidth from initLine and highlight needs the tab fields from initLayout.
 */
package com.welrarex.android.widgets.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrarex.android.R;
import com.welrarex.android.models.BookingState;
import com.welrarex.android.models.Direction;

public class BookingProgressView extends BaseProgressView<BookingState> implements View.OnClickListener {

  private LinearLayout mLayoutTab;
  private LinearLayout mTabBack, mTabForward;
  private LinearLayout mTabSearchFlight;
  private LinearLayout mTabSelectFlight;
  private LinearLayout mTabPassenger;
  private LinearLayout mTabAddons;
  private LinearLayout mTabPayment;

  public BookingProgressView(Context context) {
    super(context);
    init(context);
  }

  public BookingProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BookingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    initLayout(context);
    initLine(context);

    setStateWithoutAnimation(BookingState.SEARCH_FLIGHT);
  }

  @SuppressLint("InflateParams")
  @Override
  public void initLayout(Context context) {
    // The strip is inflated without a parent and added with explicit match-parent width and
    // wrap-content height, which is why the inflate lint warning is suppressed; it becomes the
    // first child, ahead of the line and divider.
    mLayoutTab = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.booking_progress_tabs, null);

    mTabSearchFlight = (LinearLayout) mLayoutTab.findViewById(R.id.tab_search_flight);
    mTabSelectFlight = (LinearLayout) mLayoutTab.findViewById(R.id.tab_select_flight);
    mTabPassenger = (LinearLayout) mLayoutTab.findViewById(R.id.tab_passenger);
    mTabAddons = (LinearLayout) mLayoutTab.findViewById(R.id.tab_addons);
    mTabPayment = (LinearLayout) mLayoutTab.findViewById(R.id.tab_payment);
    mTabBack = (LinearLayout) mLayoutTab.findViewById(R.id.tab_back);
    mTabForward = (LinearLayout) mLayoutTab.findViewById(R.id.tab_forward);

    mTabBack.setOnClickListener(this);
    mTabSearchFlight.setOnClickListener(this);
    mTabSelectFlight.setOnClickListener(this);
    mTabPassenger.setOnClickListener(this);
    mTabAddons.setOnClickListener(this);
    mTabPayment.setOnClickListener(this);
    mTabForward.setOnClickListener(this);

      addView(mLayoutTab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id, and ids not listed are ignored; the listener from
    // setOnBookingTabClickListener is called directly, so it must be registered before any tab can
    // be tapped.
    switch (v.getId()) {
      case R.id.tab_search_flight:
        mOnProgressTabClickListener.onTabClicked(BookingState.SEARCH_FLIGHT);
        break;

      case R.id.tab_select_flight:
          mOnProgressTabClickListener.onTabClicked(BookingState.SELECT_FLIGHT);
          break;

      case R.id.tab_passenger:
          mOnProgressTabClickListener.onTabClicked(BookingState.PASSENGER);
          break;

      case R.id.tab_addons:
          mOnProgressTabClickListener.onTabClicked(BookingState.ADDONS);
          break;

      case R.id.tab_payment:
          mOnProgressTabClickListener.onTabClicked(BookingState.PAYMENT);
          break;

      case R.id.tab_back:
        mOnProgressTabClickListener.onTabClicked(Direction.BACK);
        break;

      case R.id.tab_forward:
          mOnProgressTabClickListener.onTabClicked(Direction.FORWARD);
          break;
    }
  }

  @Override
  protected void highlight(BookingState pBookingState) {
    // Selection is cumulative: each state selects its own tab and every earlier step tab, and the
    // back tab from SELECT_FLIGHT on; the search and forward tabs are never changed here. For
    // PASSENGER, the back, select-flight and passenger tabs are selected, and the addons and
    // payment tabs are cleared.
    switch (pBookingState) {
      case SEARCH_FLIGHT:
        mTabBack.setSelected(false);
        mTabSelectFlight.setSelected(false);
        mTabPassenger.setSelected(false);
        mTabAddons.setSelected(false);
        mTabPayment.setSelected(false);
        break;
      case SELECT_FLIGHT:
        mTabBack.setSelected(true);
        mTabSelectFlight.setSelected(true);
        mTabPassenger.setSelected(false);
        mTabAddons.setSelected(false);
        mTabPayment.setSelected(false);
        break;
      case PASSENGER:
        mTabBack.setSelected(true);
        mTabSelectFlight.setSelected(true);
        mTabPassenger.setSelected(true);
        mTabAddons.setSelected(false);
        mTabPayment.setSelected(false);
        break;
      case ADDONS:
        mTabBack.setSelected(true);
        mTabSelectFlight.setSelected(true);
        mTabPassenger.setSelected(true);
        mTabAddons.setSelected(true);
        mTabPayment.setSelected(false);
        break;
      case PAYMENT:
      // PAYMENT and ORDER_CONFIRMATION share one selection, and both leave the back tab as the
      // previous state set it.
      case ORDER_CONFIRMATION:
        mTabSelectFlight.setSelected(true);
        mTabPassenger.setSelected(true);
        mTabAddons.setSelected(true);
        mTabPayment.setSelected(true);
        break;
    }
  }

  @Override
  protected void moveIndicator(BookingState pBookingState, boolean animation) {
    // Each target is a fixed share of the display width, multiplied before dividing so integer
    // math does not truncate 24/100 to zero. With screenWidth 1080, SEARCH_FLIGHT gives
    // 1080*24/100 = 259, SELECT_FLIGHT 442, PASSENGER 637, ADDONS 820, and PAYMENT the full 1080.
    // A state with no case, such as ORDER_CONFIRMATION, leaves the line unchanged.
    switch (pBookingState) {
      case SEARCH_FLIGHT:
        int searchFlight = screenWidth * 24 / 100;
        setBookingIndicator(BookingState.SEARCH_FLIGHT, searchFlight, animation);
        break;

      case SELECT_FLIGHT:
        int selectFlight = screenWidth * 41 / 100;
          setBookingIndicator(BookingState.SELECT_FLIGHT, selectFlight, animation);
          break;

      case PASSENGER:
        int passenger = screenWidth * 59 / 100;
          setBookingIndicator(BookingState.PASSENGER, passenger, animation);
          break;

      case ADDONS:
        int addOns = screenWidth * 76 / 100;
          setBookingIndicator(BookingState.ADDONS, addOns, animation);
          break;

      case PAYMENT:
        setBookingIndicator(BookingState.PAYMENT, screenWidth, animation);
        break;
    }
  }
}
