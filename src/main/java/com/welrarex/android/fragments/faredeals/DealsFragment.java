/*
 * Lists low-fare deals from a chosen origin station, under a header for picking the station and
 * the sort order. onCreateView shows or hides the loader and has Helpers.loadDAO load a
 * DestinationDAO with this fragment as callback. asyncCallBack then picks the closest station, may
 * request its deals from DealsHelper, and builds the header, the station list and an initially
 * empty DealsListAdapter. Deals arrive in onDealsReceived, which fills the adapter and stops the
 * loader. Picking a station in onPicked requests deals again, and tapping a deal hands its route,
 * date and any promo code to MainActivity.
 */
package com.welrarex.android.fragments.faredeals;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.fragments.faredeals.adapters.DealsListAdapter;
import com.welrarex.android.helpers.ConsulHelper;
import com.welrarex.android.helpers.DealsHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.interfaces.OnDealsReceivedListener;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.json.Deal;
import com.welrarex.android.models.json.PromoCodeInformation;

import java.util.ArrayList;
import java.util.List;

public class DealsFragment extends Fragment implements OnDealsReceivedListener, SimpleListPicker.OnPickedListener, AsyncJsonCallbackListener, AdapterView.OnItemClickListener {

    /**
     * Number of header rows above the deals; getHeader sets it to 1 and it is passed to the
     * adapter.
     */
    protected int mHeaderCount;
    private View mRoot;
    private AnimationDrawable mLoaderAnimation;
    private ListView mListView;
    private DealsListAdapter mAdapter;
    private RelativeLayout mHeader;
    private List<CodeName> mStationList;
    private TextView mSpinnerLabel;
    /**
     * Origin station code used until asyncCallBack replaces it with the closest station; it is
     * also the preselected entry of the station picker.
     */
    private String mSelectedCode = "MEX";

    private List<CodeName> mSortOptionList;
    private ImageView mLoader;

    /**
     * Maps the sort picker's ids to the adapter's sort keys; any other id is ignored.
     */
    class SortOnPicked implements SimpleListPicker.OnPickedListener {
        @Override
        public void onPicked(String id, String name) {
            if (id.equals("date")) {
                mAdapter.sortListBy("date");
            } else if (id.equals("dest")) {
                mAdapter.sortListBy("dest");
            } else if (id.equals("fare")) {
                mAdapter.sortListBy("fare");
            }
        }
    }

    public DealsFragment() {
    }

    public static DealsFragment newInstance(int sectionNumber) {
        DealsFragment fragment = new DealsFragment();
        Bundle args = new Bundle();
        args.putInt("num", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void asyncCallBack() {
        // Runs when the DestinationDAO load started in onCreateView calls back; everything after
        // the list lookup needs the fragment to still have an activity.
        mListView = (ListView) mRoot.findViewById(R.id.deals_listview);
        if (getActivity() != null) {
            mSelectedCode = DestinationDAO.getClosestStation();
            // Deals are requested only when this flag allows; the result comes back through
            // onDealsReceived.
            if (ArbitraryValuesDAO.showLowfareHome()) {
                DealsHelper.loadDealsForStation(mSelectedCode, this, getActivity());
            }
            mHeader = getHeader(mListView, mRoot);
            createSecondItem(mHeader);
            // The header is added as not selectable, so the header row itself takes no item
            // clicks.
            mListView.addHeaderView(mHeader, null, false);
            mSpinnerLabel = (TextView) mRoot.findViewById(R.id.deals_station_selector);
            mSpinnerLabel.setText(StationDAO.getName(mSelectedCode));
            mSpinnerLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStationPicker();
                }
            });
            mStationList = DealsHelper.getOrderedStationList();
            // Starts empty; onDealsReceived fills it through changeSelection.
            mAdapter = new DealsListAdapter(getActivity(), new ArrayList<Deal>(), mHeaderCount);
            mListView.setOnItemClickListener(this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Wires the header's sort button to a picker preselected with the adapter's current sort id,
     * and builds the three options whose ids SortOnPicked understands.
     */
    public void createSecondItem(View header) {
        header.findViewById(R.id.deals_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleListPicker.show(getFragmentManager(), mSortOptionList, getString(R.string.deals_sort_picker_select_origin), mAdapter.getSortId(), new SortOnPicked());
            }
        });
        mSortOptionList = new ArrayList<>();
        CodeName date = new CodeName("date", getString(R.string.deals_sort_picker_date));
        mSortOptionList.add(date);
        CodeName dest = new CodeName("dest", getString(R.string.deals_sort_picker_destination));
        mSortOptionList.add(dest);
        CodeName fare = new CodeName("fare", getString(R.string.deals_sort_picker_fare));
        mSortOptionList.add(fare);
    }

    public void dismissLoader() {
        mLoader.setVisibility(View.GONE);
        mLoaderAnimation.stop();
    }

    /**
     * Sets mHeaderCount as a side effect, so it has to run before the adapter is built.
     */
    public RelativeLayout getHeader(ListView listview, View rootview) {
        mHeaderCount = 1;
        return (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.more_deals_header, listview, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRoot = inflater.inflate(R.layout.fragment_deals, container, false);
        mLoader = mRoot.findViewById(R.id.loader_image);
        mLoaderAnimation = (AnimationDrawable) mLoader.getDrawable();
        // When low fares are disabled, the loader is hidden at once and is not shown here.
        if(!ConsulHelper.disableHomeViewLowFares()) {
            showLoader();
        }else {
            dismissLoader();
        }
        if (getActivity() != null) {
            // This fragment is the AsyncJsonCallbackListener, so the load ends in asyncCallBack.
            Helpers.loadDAO(new DestinationDAO(((WelrarexApplication) getActivity().getApplication()).getLocation()), this);
        }
        return mRoot;
    }

    @Override
    public void onDealsReceived(List<Deal> dealList) {
        // Callbacks can arrive after the fragment is detached, and then nothing is touched. A null
        // list means the station has no deals, and an alert names the station. The loader is
        // dismissed in both cases.
        if (isAdded()) {
            if (dealList == null) {                             // no deals for that destination
                new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.error_no_deals_available, StationDAO.getName(mSelectedCode)), null);
                dismissLoader();
            } else {
                mAdapter.changeSelection(dealList);
                dismissLoader();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i counts the header row and goes unchanged to the adapter, which was built with
        // mHeaderCount. The date goes in as epoch milliseconds, and the promo code only when it is
        // set and not empty. The host activity must be a MainActivity.
        if (i >= mHeaderCount - 1) {
            Deal deal = mAdapter.getItem(i);
            Bundle deepLinkData = new Bundle();
            deepLinkData.putString("depstation", deal.departureStation);
            deepLinkData.putString("arrstation", deal.arrivalStation);
            deepLinkData.putLong("depdate", deal.fareInformation.getDepartureDate().getTime());
            PromoCodeInformation promoCodeInfo = deal.fareInformation.promoCodeInformation;
            if (promoCodeInfo != null && !TextUtils.isEmpty(promoCodeInfo.promotionCode)) {
                deepLinkData.putString("promocode", deal.fareInformation.promoCodeInformation.promotionCode);
            }
            ((MainActivity) getActivity()).showDeal(deepLinkData);
        }
    }

    @Override
    public void onPicked(String code, String name) {
        // Station picker result. The label and mSelectedCode change even when low fares are
        // disabled and no deals are requested.
        if(!ConsulHelper.disableHomeViewLowFares()) {
            DealsHelper.loadDealsForStation(code, this, getActivity());
            showLoader();
        }
        mSpinnerLabel.setText(name);
        mSelectedCode = code;
    }

    public void showLoader() {
        // The Handler is bound to the calling thread's Looper. Posting defers the visibility
        // change and the animation start to a later turn of that thread's message loop, unlike
        // dismissLoader, which acts inline.
        Handler mainHandler = new Handler();
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                mLoader.setVisibility(View.VISIBLE);
                mLoaderAnimation.start();
            }
        };
        mainHandler.post(myRunnable);
    }

    public void showStationPicker() {
        // Preselects the current station; the choice comes back through onPicked.
        SimpleListPicker.show(getFragmentManager(), mStationList, getString(R.string.deals_origin_picker_select_origin), mSelectedCode, this);
    }
}
