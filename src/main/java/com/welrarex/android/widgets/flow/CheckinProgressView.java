/*
 * Builds the check-in step bar by inflating a row of tabs and keeping their selection and an
 * indicator in step with a CheckinState. It relies on members inherited from BaseProgressView:
 * screenWidth, setBookingIndicator, initLine, setStateWithoutAnimation and the tab click listener.
 * Taps on step tabs are passed to that listener as a CheckinState, and taps on the arrow tabs as a
 * Direction. initLayout must run before anything reads the tab fields, because they stay null
 * until the layout is inflated.
 */
package com.welrarex.android.widgets.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrarex.android.R;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.Direction;

public class CheckinProgressView extends BaseProgressView<CheckinState> implements View.OnClickListener {

    /**
     * Root of the inflated checkin_progress_tabs layout. Every tab below is looked up inside it by
     * id, and initLayout adds it to this view.
     */
    private LinearLayout mLayoutTab;
    private LinearLayout mTabPassenger;
    private LinearLayout mTabSummary;
    private LinearLayout mTabAddons;
    private LinearLayout mTabHazardousMaterial;
    private LinearLayout mTabPayment;
    private LinearLayout mTabBack;
    private LinearLayout mTabForward;

    /**
     * Each constructor calls init after super, so a bar created in code and one inflated from XML
     * get the same tabs, line and starting state.
     */
    public CheckinProgressView(Context context) {
        super(context);
        this.init(context);
    }

    public CheckinProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CheckinProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Order matters. initLayout fills the tab fields that highlight and onClick read, then
     * initLine runs, and only then is PASSENGERS applied as the starting step without animation.
     */
    public void init(Context context) {
        this.initLayout(context);
        this.initLine(context);
        this.setStateWithoutAnimation(CheckinState.PASSENGERS);
    }

    @Override
    protected void initLayout(Context context) {
        // Inflating with a null root drops the XML root's own layout attributes, which is why
        // addView below passes explicit full-width, wrap-content params.
        this.mLayoutTab = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checkin_progress_tabs, null);
        this.mTabPassenger = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_passenger);
        this.mTabAddons = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_addons);
        this.mTabSummary = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_summary);
        this.mTabHazardousMaterial = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_hazardous_material);
        this.mTabPayment = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_payment);
        this.mTabBack = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_back);
        this.mTabForward = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_forward);

        // This view is the single click handler for all seven tabs, and onClick tells them apart
        // by view id.
        this.mTabBack.setOnClickListener(this);
        this.mTabPassenger.setOnClickListener(this);
        this.mTabAddons.setOnClickListener(this);
        this.mTabSummary.setOnClickListener(this);
        this.mTabHazardousMaterial.setOnClickListener(this);
        this.mTabPayment.setOnClickListener(this);
        this.mTabForward.setOnClickListener(this);

        this.addView(this.mLayoutTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        // Arrow tabs report a Direction and step tabs report the matching CheckinState. An id not
        // listed here makes no call.
        switch (view.getId()) {
            case R.id.tab_back:
                this.mOnProgressTabClickListener.onTabClicked(Direction.BACK);
                break;
            case R.id.tab_passenger:
                this.mOnProgressTabClickListener.onTabClicked(CheckinState.PASSENGERS);
                break;
            case R.id.tab_addons:
                this.mOnProgressTabClickListener.onTabClicked(CheckinState.ADDONS);
                break;
            case R.id.tab_summary:
                this.mOnProgressTabClickListener.onTabClicked(CheckinState.SUMMARY);
                break;
            case R.id.tab_hazardous_material:
                this.mOnProgressTabClickListener.onTabClicked(CheckinState.HAZARDOUSMATERIAL);
                break;
            case R.id.tab_payment:
                this.mOnProgressTabClickListener.onTabClicked(CheckinState.PAYMENT);
                break;
            case R.id.tab_forward:
                this.mOnProgressTabClickListener.onTabClicked(Direction.FORWARD);
                break;
        }
    }

    @Override
    protected void highlight(CheckinState state) {
        // Selection fills up to and including the given step, with each later step adding one more
        // selected tab. For example, SUMMARY selects back, addons and summary but not hazardous
        // material or payment. The passenger and forward tabs are not changed here, and
        // CONFIRMATION has no case, so it leaves every tab as it was.
        switch (state) {
            case PASSENGERS:
                this.mTabBack.setSelected(false);
                this.mTabAddons.setSelected(false);
                this.mTabSummary.setSelected(false);
                this.mTabHazardousMaterial.setSelected(false);
                this.mTabPayment.setSelected(false);
                break;

            case ADDONS:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabSummary.setSelected(false);
                this.mTabHazardousMaterial.setSelected(false);
                this.mTabPayment.setSelected(false);
                break;

            case SUMMARY:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabSummary.setSelected(true);
                this.mTabHazardousMaterial.setSelected(false);
                this.mTabPayment.setSelected(false);
                break;

            case HAZARDOUSMATERIAL:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabSummary.setSelected(true);
                this.mTabHazardousMaterial.setSelected(true);
                this.mTabPayment.setSelected(false);
                break;

            case PAYMENT:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabSummary.setSelected(true);
                this.mTabHazardousMaterial.setSelected(true);
                this.mTabPayment.setSelected(true);
                break;
        }
    }

    @Override
    protected void moveIndicator(CheckinState state, boolean animate) {
        // Each step's indicator position is a fixed share of screenWidth, multiplied before
        // dividing so integer division truncates only once. With a width of 1080, the first four
        // steps land at 259, 442, 637 and 820.
        switch (state) {
            case PASSENGERS:
                int x1 = this.screenWidth * 24 / 100;
                this.setBookingIndicator(CheckinState.PASSENGERS, x1, animate);
                break;
            case ADDONS:
                int x2 = this.screenWidth * 41 / 100;
                this.setBookingIndicator(CheckinState.ADDONS, x2, animate);
                break;
            case SUMMARY:
                int x3 = this.screenWidth * 59 / 100;
                this.setBookingIndicator(CheckinState.SUMMARY, x3, animate);
                break;
            case HAZARDOUSMATERIAL:
                int x4 = this.screenWidth * 76 / 100;
                this.setBookingIndicator(CheckinState.HAZARDOUSMATERIAL, x4, animate);
                break;
            case PAYMENT:
            // CONFIRMATION shares the PAYMENT case, so the indicator is set as PAYMENT at the full
            // screen width.
            case CONFIRMATION:
                int x5 = this.screenWidth;
                this.setBookingIndicator(CheckinState.PAYMENT, x5, animate);
                break;
        }
    }
}
