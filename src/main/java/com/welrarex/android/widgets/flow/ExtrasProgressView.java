/*
 * Two-step progress bar for extras. It inflates extras_progress_tabs and passes taps on the back,
 * addons, payment and forward tabs to the inherited listener, as a Direction for the arrows and an
 * ExtrasState for the steps. It also keeps tab selection and the indicator position in line with
 * the current ExtrasState. init must inflate the tabs before initLine runs and before the first
 * state is applied.
 */
package com.welrarex.android.widgets.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrarex.android.R;
import com.welrarex.android.models.Direction;
import com.welrarex.android.models.ExtrasState;

public class ExtrasProgressView extends BaseProgressView<ExtrasState> implements View.OnClickListener {

    private LinearLayout mLayoutTab;
    private LinearLayout mTabAddons;
    private LinearLayout mTabPayment;
    private LinearLayout mTabBack;
    private LinearLayout mTabForward;

    public ExtrasProgressView(Context context) {
        super(context);
        this.init(context);
    }

    public ExtrasProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ExtrasProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * ADDONS is the starting step, set without animation only after the tab fields and the line
     * exist.
     */
    public void init(Context context) {
        this.initLayout(context);
        this.initLine(context);
        this.setStateWithoutAnimation(ExtrasState.ADDONS);
    }

    @Override
    public void initLayout(Context context) {
        // A null root on inflate drops the XML root's layout params, so addView supplies full
        // width and wrapped height itself.
        this.mLayoutTab = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.extras_progress_tabs, null);
        this.mTabAddons = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_addons);
        this.mTabPayment = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_payment);
        this.mTabBack = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_back);
        this.mTabForward = (LinearLayout) this.mLayoutTab.findViewById(R.id.tab_forward);

        this.mTabBack.setOnClickListener(this);
        this.mTabAddons.setOnClickListener(this);
        this.mTabPayment.setOnClickListener(this);
        this.mTabForward.setOnClickListener(this);

        this.addView(this.mLayoutTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        // Arrow ids produce a Direction and step ids an ExtrasState. Any other id is ignored.
        switch (view.getId()) {
            case R.id.tab_back:
                this.mOnProgressTabClickListener.onTabClicked(Direction.BACK);
                break;
            case R.id.tab_addons:
                this.mOnProgressTabClickListener.onTabClicked(ExtrasState.ADDONS);
                break;
            case R.id.tab_payment:
                this.mOnProgressTabClickListener.onTabClicked(ExtrasState.PAYMENT);
                break;
            case R.id.tab_forward:
                this.mOnProgressTabClickListener.onTabClicked(Direction.FORWARD);
                break;
        }
    }

    @Override
    protected void highlight(ExtrasState state) {
        // Back and addons are selected in both cases, so only the payment tab changes between
        // steps. CONFIRMATION has no case and leaves the selection untouched.
        switch (state) {
            case ADDONS:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabPayment.setSelected(false);
                break;
            case PAYMENT:
                this.mTabBack.setSelected(true);
                this.mTabAddons.setSelected(true);
                this.mTabPayment.setSelected(true);
                break;
        }
    }

    @Override
    protected void moveIndicator(ExtrasState state, boolean animate) {
        // ADDONS puts the indicator at half the width, for example 540 of 1080. PAYMENT and
        // CONFIRMATION both set the PAYMENT indicator at the full width.
        switch (state) {
            case ADDONS:
                int x1 = this.screenWidth * 50 / 100;
                this.setBookingIndicator(ExtrasState.ADDONS, x1, animate);
                break;
            case PAYMENT:
            case CONFIRMATION:
                int x2 = this.screenWidth;
                this.setBookingIndicator(ExtrasState.PAYMENT, x2, animate);
                break;
        }
    }
}
