/*
 * Shows a two-tab bar for combos and extras, with an info text that follows the selected tab, and
 * announces selections over the event bus as TabSelectedEvent. The flow type comes from the
 * arguments in onCreate. onCreateView runs init only when the session has journeys, and
 * onActivityCreated then hides the tab bar when no combos exist for the flow. selectTab updates
 * the view and posts the event, while updateabContent only updates the view.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.TabSelectedEvent;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.widgets.addonstab.AddonsTabbarLayout;

public class AddonsTabFragment extends Fragment implements View.OnClickListener {

    private FlowType mFlowType;
    private AddonsTabbarLayout mTabLayout;
    private TextView mTxtInfo;

    /**
     * The flow type is kept in the arguments, so a recreated fragment takes it back in onCreate.
     */
    public static AddonsTabFragment newInstance(int posirion, FlowType flowType) {
        AddonsTabFragment f = new AddonsTabFragment();

        Bundle b = new Bundle();
        b.putInt(AddonPagerItemFragment.ARG_POSITION, posirion);
        b.putSerializable("flowType", flowType);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which holds when the fragment is built by newInstance.
        mFlowType = (FlowType) getArguments().getSerializable("flowType");
    }

    public AddonsTabFragment() {

    }

    /**
     * Needs init to have run, because mTabLayout and mTxtInfo are set only there.
     */
    public void hideTabs() {
        mTabLayout.setVisibility(View.GONE);
        mTxtInfo.setText(R.string.addons_combos_add_extra_addons_description);
    }

    protected void init(View root) {
        mTabLayout = (AddonsTabbarLayout) root.findViewById(R.id.tabbar_layout);

        mTxtInfo = (TextView) root.findViewById(R.id.addons_tab_info_content);

        //start on combos tab
        selectTab(0);

        // Listeners are registered only for tabs 0 and 1, after selectTab(0) has already posted
        // its event; onClick maps their view ids back to these indices.
        mTabLayout.passOnClickListener(0, this);
        mTabLayout.passOnClickListener(1, this);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so when the session had journeys, the fields set by init are in
        // place here.
        if (!FareComboHelper.isAnyCombosAvailable(((FlowActivity) getActivity()).getBookingSession(),mFlowType)) {
            hideTabs();
        }		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.addons_tab_combo:
            selectTab(0);
            break;
        case R.id.addons_tab_extras:
            selectTab(1);
            break;
        default:
            break;
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.addons_tabwidget, container, false);

        if (getActivity() == null) {
            return view;
        }
        // Without journeys the view is returned unwired, and the fields that init sets stay null.
        if (((FlowActivity) getActivity()).getBookingSession().locJourneys == null) {
            return view;
        }
        init(view);
        return view;
    }

    /**
     * Cases 0 and 1 make the bar visible and case 2 hides it. For any pos, the bar's selection
     * changes and a TabSelectedEvent is posted, so other values still post an event without
     * changing the text.
     */
    public void selectTab(int pos) {
        switch (pos) {
        case 0:
            showTabs();
            mTxtInfo.setText(R.string.addons_combos_add_family_combos_description);
            break;
        case 1:
            showTabs();
            mTxtInfo.setText(R.string.addons_combos_add_extra_addons_description);
            break;
        case 2:
            hideTabs();
            mTxtInfo.setText(R.string.addons_combos_add_extra_addons_description);
            break;
        }
        mTabLayout.selectTab(pos);
        BusProvider.getInstance().post(new TabSelectedEvent(pos));
    }

    public void showTabs() {
        // Acts only when the bar is GONE; an INVISIBLE bar stays as it is.
        if (mTabLayout.getVisibility() == View.GONE) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like selectTab but posts no event and never shows a hidden bar; 3 hides the bar, while 2
     * changes the selection only.
     */
    public void updateabContent(int pos) {
        mTabLayout.selectTab(pos);
        switch (pos) {
        case 0:
            mTxtInfo.setText(R.string.addons_combos_add_family_combos_description);
            break;
        case 1:
            mTxtInfo.setText(R.string.addons_combos_add_extra_addons_description);
            break;
        case 3:
            hideTabs();
            mTxtInfo.setText(R.string.addons_combos_add_extra_addons_description);
            break;
        }
    }
}
