/*
 * Abstract base for travel-commerce add-on pickers shown as large fixed-size dialogs. show builds
 * the concrete subclass for an AddonsType and hands it the segments, passenger, listener, host
 * fragment and booking session as plain fields, then commits it under TAG. When the view is built,
 * the layout is picked by type, a single-choice list is wired to a car-picker adapter, and the
 * update and clear buttons are routed to refreshResult and clearSelection. init then lets the
 * subclass finish the view. fetchInitial runs once the activity exists and sellAndComplete runs
 * from onDismiss, so subclasses own loading, selection and committing while the base drives the
 * dialog lifecycle.
 */
package com.welrarex.android.dialog.addonspicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.BaseDialogFragmentLargeFixedSize;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;

public abstract class AddonsTravelCommercePickerBase extends BaseDialogFragmentLargeFixedSize implements AdapterView.OnItemClickListener {

    public static final String TAG = "AddonsTravelCommercePickerBase";
    public static final String ARG_TITLE_TEXT = "titleText";

    protected LocSegment mLocSegment;
    protected LocSegment mLocSegmentReturn;
    protected Passenger mPassenger;
    protected OnAddonsPickedListener mListener;
    protected AddonsType mType;
    protected BookingSession mBookingSession;
    protected Fragment mFragment;


    private String mTitleText;

    protected ListView mListView;

    @Override
    protected String getTitleText() {
        // A null title passed to show, or a missing argument key, becomes an empty title instead
        // of null.
        return mTitleText == null ? "" : mTitleText;
    }

    /**
     * Created in onCreateView for every type and seeded with the car code currently selected in
     * the booking session.
     */
    protected TravelCommerceCarPickerAdapter mAdapter;

    public abstract void init(View rootView);

    public abstract void fetchInitial();

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void sellAndComplete();

    public abstract void refreshResult();

    public abstract void clearSelection();


    /**
     * Any dialog already under TAG is removed in the same transaction, so only one picker is
     * attached at a time. commitAllowingStateLoss lets this run even after the host's state was
     * saved.
     */
    public static void show(FragmentManager manager, Fragment fragment, LocSegment locSegment, LocSegment locSegmentReturn, Passenger passenger, String mTitleText, AddonsType type, OnAddonsPickedListener listener, BookingSession bookingSession) {
        final FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        AddonsTravelCommercePickerBase dialogFrag = null;
        // ACTIVITIES gets the activities picker; CAR_RENTAL, HOTEL and any other type get the car
        // rental picker, while mType still tells onCreateView which layout to inflate.
        switch (type) {
            case CAR_RENTAL:
                dialogFrag = new AddonsTravelCommerceCarRentalPicker();
                break;
            case ACTIVITIES:
                dialogFrag = new AddonsTravelCommerceActivitiesPicker();
                break;
            case HOTEL:
                dialogFrag = new AddonsTravelCommerceCarRentalPicker();
                break;
            default:
                dialogFrag = new AddonsTravelCommerceCarRentalPicker();
        }


        Bundle data = new Bundle();
        // Only the title travels in the arguments, so it is the one value here that survives
        // recreation.
        data.putString(ARG_TITLE_TEXT, mTitleText);

        dialogFrag.setArguments(data);

        // These fields are set directly on the instance, not through the Bundle, so they are not
        // restored if the system recreates the fragment; onCreate then closes the picker.
        dialogFrag.mLocSegment = locSegment;
        dialogFrag.mLocSegmentReturn = locSegmentReturn;
        dialogFrag.mPassenger = passenger;

        dialogFrag.mListener = listener;
        dialogFrag.mType = type;
        dialogFrag.mFragment = fragment;
        dialogFrag.mBookingSession = bookingSession;

        // Add the fragment to the 'fragments' transaction.
        ft.add(dialogFrag, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activities layout is the fallback and only CAR_RENTAL and HOTEL override it. Every
        // layout must contain list_travelcommerce_cars, dialog_btn_updateresults and
        // dialog_btn_clear, because they are looked up below without null checks.
        int layoutRes = R.layout.addons_dialog_travelcommerce_activities;
        switch (mType) {
            case CAR_RENTAL:
                layoutRes = R.layout.addons_dialog_travelcommerce_cars;
                break;
            case HOTEL:
                layoutRes = R.layout.addons_dialog_travelcommerce_hotel;
                break;
        }
        View rootView = inflater.inflate(layoutRes, container, false);

        mAdapter = new TravelCommerceCarPickerAdapter(getActivity(), new ArrayList<>(), TravelCommerceHelper.getSelectedCarCode(mBookingSession));
        mListView = (ListView) rootView.findViewById(R.id.list_travelcommerce_cars);
        // Single choice mode lets the list track one checked row, while the adapter separately
        // marks the checkbox of its selected item.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        rootView.findViewById(R.id.dialog_btn_updateresults).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshResult();
            }
        });

        rootView.findViewById(R.id.dialog_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        // Subclass setup runs last, after the list, adapter and button listeners exist, so init
        // can rely on mListView and mAdapter.
        init(rootView);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts only after the view and activity exist, so the adapter created in
        // onCreateView is ready to receive results.
        fetchInitial();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        mTitleText = data.getString(ARG_TITLE_TEXT);
        // Recreated by the system: the segments, passenger, session and listener set in show
        // can't be kept in the arguments, so the picker is removed before its view is built.
        if (mType == null) {
            dismiss();
        }
    }

    /**
     * Sync the selected stuff with the booking session
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The subclass commit runs before the framework's own dismissal handling.
        sellAndComplete();
        super.onDismiss(dialog);
    }

}
