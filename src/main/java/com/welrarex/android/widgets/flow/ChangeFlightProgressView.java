/*
 * Specializes the progress bar for a four-step flight-change flow: search, select, addons and
 * payment, plus back and forward tabs. It works like the booking variant but has no passenger
 * step, so the line widths fall on even quarters of the display. It uses the same construction
 * order: tabs first, then the line and screen width, then the non-animated SEARCH_FLIGHT state.
 */
package com.welrarex.android.widgets.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrarex.android.R;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.Direction;

public class ChangeFlightProgressView extends BaseProgressView<ChangeFlightState> implements View.OnClickListener {

  private LinearLayout mLayoutTab;
  private LinearLayout mTabBack, mTabForward;
  private LinearLayout mTabSearchFlight;
  private LinearLayout mTabSelectFlight;
  private LinearLayout mTabAddons;
  private LinearLayout mTabPayment;

  public ChangeFlightProgressView(Context context) {
    super(context);
    init(context);
  }

  public ChangeFlightProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ChangeFlightProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    initLayout(context);
    initLine(context);

    setStateWithoutAnimation(ChangeFlightState.SEARCH_FLIGHT);
  }

  @SuppressLint("InflateParams")
  @Override
  public void initLayout(Context context) {
    // Uses its own tab layout, inflated without a parent and added as the first child with
    // match-parent width and wrap-content height, before initLine appends the line and divider.
    mLayoutTab = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.change_flight_progress_tabs, null);

    mTabSearchFlight = (LinearLayout) mLayoutTab.findViewById(R.id.tab_search_flight);
    mTabSelectFlight = (LinearLayout) mLayoutTab.findViewById(R.id.tab_select_flight);
    mTabAddons = (LinearLayout) mLayoutTab.findViewById(R.id.tab_addons);
    mTabPayment = (LinearLayout) mLayoutTab.findViewById(R.id.tab_payment);
    mTabBack = (LinearLayout) mLayoutTab.findViewById(R.id.tab_back);
    mTabForward = (LinearLayout) mLayoutTab.findViewById(R.id.tab_forward);

    mTabBack.setOnClickListener(this);
    mTabSearchFlight.setOnClickListener(this);
    mTabSelectFlight.setOnClickListener(this);
    mTabAddons.setOnClickListener(this);
    mTabPayment.setOnClickListener(this);
      mTabForward.setOnClickListener(this);

      addView(mLayoutTab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onClick(View v) {
    // Step tabs pass their ChangeFlightState, and the back and forward tabs pass a Direction;
    // other ids are ignored, and the listener must be registered before any tap.
    switch (v.getId()) {
      case R.id.tab_search_flight:
          mOnProgressTabClickListener.onTabClicked(ChangeFlightState.SEARCH_FLIGHT);
          break;

      case R.id.tab_select_flight:
          mOnProgressTabClickListener.onTabClicked(ChangeFlightState.SELECT_FLIGHT);
          break;

      case R.id.tab_addons:
          mOnProgressTabClickListener.onTabClicked(ChangeFlightState.ADDONS);
          break;

      case R.id.tab_payment:
          mOnProgressTabClickListener.onTabClicked(ChangeFlightState.PAYMENT);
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
  protected void highlight(ChangeFlightState pChangeFlightState) {
    // Uses the same cumulative scheme as the booking flow over four steps. ADDONS, for example,
    // selects the back, select-flight and addons tabs and clears payment. The search and forward
    // tabs are never touched.
    switch (pChangeFlightState) {
      case SEARCH_FLIGHT:
        mTabBack.setSelected(false);
        mTabSelectFlight.setSelected(false);
        mTabAddons.setSelected(false);
        mTabPayment.setSelected(false);
        break;
      case SELECT_FLIGHT:
        mTabBack.setSelected(true);
        mTabSelectFlight.setSelected(true);
        mTabAddons.setSelected(false);
        mTabPayment.setSelected(false);
        break;
      case ADDONS:
        mTabBack.setSelected(true);
        mTabSelectFlight.setSelected(true);
        mTabAddons.setSelected(true);
        mTabPayment.setSelected(false);
        break;
      case PAYMENT:
      // Both end states select every step tab after search but leave the back tab as it was.
      case ORDER_CONFIRMATION:
        mTabSelectFlight.setSelected(true);
        mTabAddons.setSelected(true);
        mTabPayment.setSelected(true);
        break;
    }
  }

  @Override
  protected void moveIndicator(ChangeFlightState pChangeFlightState, boolean animation) {
    // Quarter steps of the display width: with screenWidth 1080 the targets are 270, 540, 810 and
    // 1080. Multiplying before dividing keeps 25/100 from truncating to zero. ORDER_CONFIRMATION
    // has no case, so it does not move the line.
    switch (pChangeFlightState) {
      case SEARCH_FLIGHT:
        int searchFlight = screenWidth * 25 / 100;
          setBookingIndicator(ChangeFlightState.SEARCH_FLIGHT, searchFlight, animation);
          break;

      case SELECT_FLIGHT:
        int selectFlight = screenWidth * 50 / 100;
          setBookingIndicator(ChangeFlightState.SELECT_FLIGHT, selectFlight, animation);
          break;

      case ADDONS:
        int addOns = screenWidth * 75 / 100;
          setBookingIndicator(ChangeFlightState.ADDONS, addOns, animation);
          break;

      case PAYMENT:
        setBookingIndicator(ChangeFlightState.PAYMENT, screenWidth, animation);
        break;
    }
  }


}
