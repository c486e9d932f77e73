/*
 * Base dialog for picking one add-on SSR for a passenger on a booking segment. show() removes any
 * picker already attached under TAG, creates the subclass that matches the AddonsType, and passes
 * it the title through arguments and everything else through plain fields. onCreate asks the
 * subclass for its rows, onCreateView inflates the list, and onActivityCreated binds the adapter
 * and preselects the SSR already chosen. A tap updates the selectedSSRs maps of the segments and
 * posts ChangeCartEvent or ChangeEnvironmentEvent on the bus, and then the dialog closes. Closing
 * it calls the listener unless the type is PET_ON_BOARD.
 */
package com.welrarex.android.dialog.addonspicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.eventbus.ChangeEnvironmentEvent;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public abstract class AddonsPickerBase extends BaseDialogFragmentFixedSize {

    /**
     * The single fragment tag used by show(), which removes the picker already under it, so only
     * one picker opened through show() stays attached at a time.
     */
    public static final String TAG = "AddonsPickerBase";

    /**
     * When null, taps do nothing and the dialog is not reported on dismiss.
     */
    protected OnAddonsPickedListener mListener;
    protected Fragment mFragment;
    protected Passenger mPassenger;
    protected LocSegment mLocSegment;
    /**
     * Every segment the choice applies to; mLocSegment is the first of them.
     */
    protected List<LocSegment> mLocSegments;

    public static final String ARG_TITLE_TEXT = "titleText";

    protected ListView mListView;
    protected AddonsPickerAdapter mAdapter;
    protected List<LocSSR> mDataSet;

    protected AddonsType mType;

    /**
     * When true, tapping the SSR that is already selected removes it instead of selecting it
     * again.
     */
    protected boolean mToggleAllowed;

    private String mTitleText;

    protected OnPetAddonPickedListener mPetPickedListener;

    protected boolean mAmountPicker;

    protected boolean mInternational;

    public static void show(
            FragmentManager sfm,
            Fragment parentFragment,
            List<LocSegment> locSegment,
            Passenger passenger,
            String titleText,
            AddonsType type,
            boolean allowToggle,
            OnAddonsPickedListener listener,
            boolean international
    ) {
        // Delegates with amountPicker false and no pet listener.
        show(sfm, parentFragment, locSegment, passenger, titleText, type, allowToggle, false, listener, null, international);
    }

    public static void show(
            FragmentManager sfm,
            Fragment parentFragment,
            List<LocSegment> locSegment,
            Passenger passenger,
            String titleText,
            AddonsType type,
            boolean allowToggle,
            boolean amountPicker,
            OnAddonsPickedListener listener,
            OnPetAddonPickedListener petPickedListener,
            boolean international
    ) {
        FragmentTransaction ft = sfm.beginTransaction();
        AddonsPickerBase prev = (AddonsPickerBase) sfm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        AddonsPickerBase picker;
        // Any type without its own case falls through to the default, which is placed with
        // CHECKED_IN_BAG, so it gets the baggage picker.
        switch (type) {
            default:
            case CHECKED_IN_BAG:
                picker = new AddonsBaggagePicker();
                break;
            case CARRY_ON:
                picker = new AddonsCarryOnPicker();
                break;
            case PET_ON_BOARD:
                picker = new AddonsPetPicker();
                break;
            case EXTRAS_CHECKED_IN_BAG:
                picker = new AddonsBaggagePicker();
                break;
            case ENVIRONMENT:
                picker = new AddonsEnvironmentPicker();
                break;
            case PARKING:
                picker = new AddonsParkingPicker();
                break;
            case SHUTTLE_FROM:
            case SHUTTLE_TO:
                picker = new AddonsShuttlePicker();
                break;
        }

        // Only the title goes into the arguments Bundle and is read back in onCreate; the other
        // values are set straight on the new instance.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_TEXT, titleText);
        picker.setArguments(args);

        picker.mLocSegments = locSegment;
        // A null or empty list leaves mLocSegment null, which makes onActivityCreated close the
        // dialog at once.
        if(locSegment != null && locSegment.size() > 0) {
            picker.mLocSegment = locSegment.get(0);
        }
        picker.mPassenger = passenger;
        picker.mListener = listener;
        picker.mType = type;
        picker.mToggleAllowed = allowToggle;
        picker.mPetPickedListener = petPickedListener;
        picker.mAmountPicker = amountPicker;
        picker.mFragment = parentFragment;
        picker.mInternational = international;

        ft.add(picker, TAG);
        // commitAllowingStateLoss lets show() run even after the host has saved its state, in
        // which case the transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        // A missing title argument is shown as an empty string.
        if (mTitleText == null) {
            return "";
        }
        return mTitleText;
    }

    /**
     * Called from onCreate to build the rows for the given passenger; a null result makes
     * onActivityCreated close the dialog.
     */
    public abstract List<LocSSR> getSSRList(Passenger mPassenger);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rows, the first segment and the segment list must all be present; if any of them is
        // missing, the dialog is closed without showing a list.
        if (mDataSet != null && mLocSegment != null && mLocSegments != null) {

            mAdapter = new AddonsPickerAdapter(getActivity(), mDataSet, mType, mLocSegment);

            // The selection key is the type name joined with getHashMapKey(segment, passenger), so
            // each type, segment and passenger has its own entry.
            LocSSR ssr = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
            // An environment add-on may be recorded in the booking session instead of the segment
            // map, so it is read from there; the parent fragment's activity must be a FlowActivity
            // for this cast to succeed.
            if (mType == AddonsType.ENVIRONMENT && ssr == null) {
                ssr = BookingAddonsHelper.getCBOPIfSelected(((FlowActivity) mFragment.getActivity()).getBookingSession(), mPassenger);
            }

            if (ssr != null) {
                mAdapter.setSelectedCode(ssr.ssrCode);
            }

            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // positions are offset by the header view, if any

                    if (mListener != null) {
                        // With one header row, a tap on list position 3 maps to adapter item 2.
                        if (mListView.getHeaderViewsCount() > 0) {
                            position--;
                        }

                        LocSSR item = mAdapter.getItem(position);
                        LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));

                        if (mType == AddonsType.ENVIRONMENT && selected == null) {
                            selected = BookingAddonsHelper.getCBOPIfSelected(((FlowActivity) mFragment.getActivity()).getBookingSession(), mPassenger);
                        }

                        // Environment choices only post an event here: a removal when toggling the
                        // same code, a replacement carrying the previous SSR when one exists, or a
                        // plain addition otherwise.
                        if (mType == AddonsType.ENVIRONMENT) {
                            if (mToggleAllowed && selected != null && selected.ssrCode.equals(item.ssrCode)) {
                                BusProvider.getInstance().post(new ChangeEnvironmentEvent(mLocSegment, item, mPassenger, false, selected));
                            } else if (selected != null) {
                                BusProvider.getInstance().post(new ChangeEnvironmentEvent(mLocSegment, item, mPassenger, true, selected));
                            } else {
                                BusProvider.getInstance().post(new ChangeEnvironmentEvent(mLocSegment, item, mPassenger, true));
                            }
                        } else if (mToggleAllowed && selected != null && selected.ssrCode.equals(item.ssrCode)) {
                            // Toggling off removes the map entry, tells the cart the item is gone
                            // and clears the highlight.
                            mLocSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
                            BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, item, mPassenger, false));

                            mAdapter.setSelectedCode(null);
                        } else {

                            // Baggage is written to every segment; the previous SSR of each
                            // segment is sent as the replaced item. Example: with three segments
                            // and a 30.00 bag, the first gets the priced SSR and the other two get
                            // zero-price copies, and three add events are posted.
                            if (mType == AddonsType.CHECKED_IN_BAG || mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {

                                // only the first segment uses the regular price, the following ones get the zero-price SSR
                                boolean firstSegment = true;
                                for(LocSegment locSegment : mLocSegments) {
                                    LocSSR selectedCurrency = locSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, mPassenger));
                                    LocSSR selectedNewItem = firstSegment
                                            ? BookingAddonsHelper.getLocSSRInSegment(item, locSegment.segment)
                                            : BookingAddonsHelper.getLocSSRInSegmentWithZeroPrice(item, locSegment.segment);

                                    locSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, mPassenger), selectedNewItem);
                                    if(!item.price.equals(BigDecimal.ZERO)) {
                                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, selectedNewItem, mPassenger, true, selectedCurrency));
                                    } else {
                                        // When the tapped bag costs nothing, the previous
                                        // selection is removed from the cart instead of the new
                                        // one being added.
                                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, selectedCurrency, mPassenger, false));
                                    }
                                    firstSegment = false;
                                }
                                mAdapter.setSelectedCode(item.ssrCode);
                            } else if (mType == AddonsType.CARRY_ON) {

                                // For each segment, the carry-on with the same code is looked up
                                // in that segment's own list for this passenger; if none exists,
                                // the entry is dropped and the previous SSR is removed from the
                                // cart.
                                for(LocSegment locSegment : mLocSegments) {
                                    List<LocSSR> carryonList;
                                    if(mType == AddonsType.CARRY_ON) {
                                        carryonList = locSegment.carryonList;
                                    } else {
                                        carryonList = locSegment.baggageList;
                                    }

                                    LocSSR selectedCurrency = locSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, mPassenger));
                                    LocSSR selectedNewItem = BookingAddonsHelper.getSSRForPax(carryonList, mPassenger.getPassengerNumber().intValue(), item.ssrCode);

                                    if (selectedNewItem == null) {
                                       locSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, mPassenger));
                                    } else {
                                        locSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, mPassenger), selectedNewItem);
                                    }

                                    if (!item.price.equals(BigDecimal.ZERO) && selectedNewItem != null) {
                                        LocSSR newSelectedNewItem = BookingAddonsHelper.getSSRForPax(
                                                carryonList,
                                                mPassenger.getPassengerNumber().intValue(),
                                                item.ssrCode
                                        );
                                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, newSelectedNewItem, mPassenger, true, selectedCurrency));
                                    } else {
                                        BusProvider.getInstance().post(new ChangeCartEvent(locSegment, selectedCurrency, mPassenger, false));
                                    }
                                }
                                mAdapter.setSelectedCode(item.ssrCode);
                            } else {
                                // Any other type updates only the first segment, with the previous
                                // SSR passed as the item being replaced.
                                mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger), item);
                                if(!item.price.equals(BigDecimal.ZERO)) {
                                    BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, item, mPassenger, true, selected));
                                } else {
                                    BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, selected, mPassenger, false));
                                }

                                mAdapter.setSelectedCode(item.ssrCode);
                            }
                        }

                        // The adapter is redrawn before the dialog closes, and closing it leads to
                        // onDismiss and the listener callback.
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });

        } else {
            // Also reached when the picker was recreated without the fields that show() sets.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null for pickers made by show(), which always sets a Bundle.
        mTitleText = getArguments().getString(ARG_TITLE_TEXT);
        // mPassenger must already be set by show() before onCreate runs. A picker recreated by the
        // system has none of show()'s fields, so no rows are built and onActivityCreated closes it.
        if (mType != null)
            mDataSet = getSSRList(mPassenger);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.addons_dialog_baggagepicker, container, false);

        mListView = (ListView) viewRoot.findViewById(R.id.list_baggages);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mListView.setHeaderDividersEnabled(false);

        // VClub content is added only when the host is MainActivity and a VClub user is logged in.
        if (getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(viewRoot);
        }

        return viewRoot;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pet choices skip onAddonsPicked; this class keeps a separate mPetPickedListener for
        // them.
        if (mListener != null && mType != AddonsType.PET_ON_BOARD) {
            mListener.onAddonsPicked();
        }
    }
}
