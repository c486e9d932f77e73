/*
 * Lets the user pick a rental car for the booked trip through three accordion sections: pick-up
 * place and time, drop-off place and time, and a filtered, sorted car list. init seeds stations
 * and times from the outbound and optional return segment, wires the sections, and leaves all four
 * filter toggles selected. Availability comes either from the booking session or from a fetch task
 * and lands in mItems. filterContent then rebuilds the adapter list from mItems using the form
 * that collectForm assembles from the current fields and toggle states. sellAndComplete sells the
 * adapter's selected item, or cancels the car already in the session when nothing is selected, and
 * the sell and cancel callbacks report back through mListener.
 */
package com.welrarex.android.dialog.addonspicker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.pritarel.navitaire.travelcommerce.SkuCatalogAvailability;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.CancelTravelCommerceCarTask;
import com.welrarex.android.async.booking.FetchTravelCommerceCarTask;
import com.welrarex.android.async.booking.SellTravelCommerceCarTask;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.datetimepicker.DateTimePicker;
import com.welrarex.android.dialog.datetimepicker.SimpleDateTimePicker;
import com.welrarex.android.dialog.defaultpicker.SimpleListPicker;
import com.welrarex.android.dialog.stationpicker.StationDialogFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.booking.travelcommerce.TravelCommerceCarForm;
import com.welrarex.android.models.json.Station;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Addons picker for travel commerce -> car rental
 */
public class AddonsTravelCommerceCarRentalPicker extends AddonsTravelCommercePickerBase implements StationDialogFragment.OnStationSelectedListener,
        View.OnClickListener, FetchTravelCommerceCarTask.OnTravelCommerceCarFetchedListener,
        SellTravelCommerceCarTask.OnTravelCommerceCarSoldListener, CancelTravelCommerceCarTask.OnTravelCommerceCarCanceledListener, DateTimePicker.OnDateTimeSetListener {

    /**
     * Request codes passed to the station and date dialogs and switched on in their callbacks, so
     * one listener can tell whether a pick-up or drop-off value came back.
     */
    private static final int TRAVEL_CAR_PICK_UP = 0;
    private static final int TRAVEL_CAR_DROP_OFF = 1;

    private TMAExpandableLinearLayout mPickupChildContainer;
    private TMAExpandableLinearLayout mDropOffChildContainer;
    private TMAExpandableLinearLayout mCarChildContainer;

    /**
     * The one section currently expanded and its chevron; both start null in init and are replaced
     * whenever another section expands, so opening a section collapses the previous one.
     */
    private TMAExpandableLinearLayout mOpenChildContainer;
    private ImageView mPickupExpandIndicator;
    private ImageView mDropOffExpandIndicator;
    private ImageView mCarsExpandIndicator;
    private ImageView mExpandedIndicator;
    private TextView mPickUpStationShortTxt;
    private TextView mPickUpStationTxt;
    private TextView mDropOffStationShortTxt;
    private TextView mDropOffStationTxt;
    private TextView mPickupHeaderTxt;
    private TextView mDropOffHeaderTxt;
    private TextView mSortText;

    /**
     * Current pick-up and drop-off station codes and UTC times; collectForm copies them into the
     * form, and the dialog callbacks call setSelectedText after each change so the labels follow
     * them.
     */
    private String mPickUp;
    private String mDropOff;
    private Calendar mPickUpDate;
    private Calendar mDropOffDate;

    private View mSortBtn;
    private View mCHBPickupAirport;
    private View mCHBSpecAC;
    private View mCHBTransmAuto;
    private View mCHBTransmManual;

    /**
     * Sort code, either "low" or "high" as offered by the sort picker; collectForm maps only "low"
     * to lowest-first.
     */
    private String mSortBy;
    /**
     * Unfiltered availability last received from the session or a fetch; it is null until then,
     * and while it is null filterContent does nothing.
     */
    private List<ItemAvailability> mItems;

    @Override
    protected String getTitleText() {
        return getString(R.string.travel_commerce_picker_select_item);
    }

    @Override
    public void init(View view) {
        // initValues runs first and populateChildContainer runs before setSelectedText, because
        // setSelectedText reads the station fields and writes to the text views that
        // populateChildContainer stores.
        initValues();

        mPickupChildContainer = (TMAExpandableLinearLayout) view.findViewById(R.id.travel_commerce_pickup_child);
        mPickupExpandIndicator = (ImageView) view.findViewById(R.id.travel_commerce_chevron1);
        mPickupHeaderTxt = (TextView) view.findViewById(R.id.travelcommerce_pickup_selected_text);
        populateChildContainer(mPickupChildContainer);

        mDropOffChildContainer = (TMAExpandableLinearLayout) view.findViewById(R.id.travel_commerce_dropoff_child);
        mDropOffExpandIndicator = (ImageView) view.findViewById(R.id.travel_commerce_chevron2);
        mDropOffHeaderTxt = (TextView) view.findViewById(R.id.travelcommerce_dropoff_selected_text);
        populateChildContainer(mDropOffChildContainer);

        mCarChildContainer = (TMAExpandableLinearLayout) view.findViewById(R.id.travel_commerce_cars_child);
        mCarsExpandIndicator = (ImageView) view.findViewById(R.id.travel_commerce_chevron3);
        initCarView(mCarChildContainer);

        // No section counts as open yet, so the first expand has nothing to collapse.
        mOpenChildContainer = null;
        mExpandedIndicator = null;

        setSelectedText();

        setListener(view, R.id.travelcommerce_pickup, mPickupChildContainer, mPickupExpandIndicator);
        setListener(view, R.id.travelcommerce_dropoff, mDropOffChildContainer, mDropOffExpandIndicator);
        setListener(view, R.id.travelcommerce_cars, mCarChildContainer, mCarsExpandIndicator);

    }

    /**
     * Seeds defaults in UTC: both stations are the outbound arrival station and pick-up is one
     * hour after its arrival, e.g. STA 14:00 gives 15:00. Needs mLocSegment set before init runs.
     */
    public void initValues() {
        mSortBy = "low";
        mPickUp = mLocSegment.segment.ArrivalStation;
        mDropOff = mLocSegment.segment.ArrivalStation;
        mPickUpDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        mPickUpDate.setTime(mLocSegment.segment.STA);
        mPickUpDate.add(Calendar.HOUR_OF_DAY, 1);
        mDropOffDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

        // With a return segment, drop-off is three hours before the return departure, e.g. STD
        // 18:00 gives 15:00; otherwise it is 10:00 three days after the outbound departure, e.g. a
        // departure at 08:30 on day D gives 10:00 on day D+3.
        if(mLocSegmentReturn != null) {
            mDropOffDate.setTime(mLocSegmentReturn.segment.STD);
            mDropOffDate.add(Calendar.HOUR_OF_DAY, -3);
        } else {
            mDropOffDate.setTime(mLocSegment.segment.STD);
            mDropOffDate.add(Calendar.DATE, 3);
            mDropOffDate.set(Calendar.HOUR_OF_DAY, 10);
            mDropOffDate.set(Calendar.MINUTE, 0);
        }
    }

    /**
     * Fills a pick-up or drop-off section: sets its header labels, attaches station and date
     * dialogs with the matching request code, and keeps its two station text views in fields for
     * setSelectedText; any other container id leaves labels and fields untouched.
     */
    private void populateChildContainer(TMAExpandableLinearLayout container) {
        TextView locationTitleTxt = (TextView) container.findViewById(R.id.travelcommerce_car_location_title);
        TextView locationSelectionTxt = (TextView) container.findViewById(R.id.travelcommerce_car_location_selection);
        TextView locationHeaderTxt = (TextView) container.findViewById(R.id.travelcommerce_location_header_desc);
        TextView dateHeaderTxt = (TextView) container.findViewById(R.id.travelcommerce_date_header_desc);
        View stationContainer = container.findViewById(R.id.travelcommerce_car_station_container);
        View dateContainer = container.findViewById(R.id.travelcommerce_car_date_container);
        switch(container.getId()) {
            case R.id.travel_commerce_pickup_child:
                locationHeaderTxt.setText(getActivity().getText(R.string.travel_commerce_picker_pick_up_location_title));
                dateHeaderTxt.setText(getActivity().getText(R.string.travel_commerce_picker_pick_up_date_title));
                setStationListener(stationContainer,TRAVEL_CAR_PICK_UP);
                setDateListener(dateContainer,TRAVEL_CAR_PICK_UP);
                mPickUpStationTxt = locationTitleTxt;
                mPickUpStationShortTxt = locationSelectionTxt;
                break;
            case R.id.travel_commerce_dropoff_child:
                locationHeaderTxt.setText(getActivity().getText(R.string.travel_commerce_picker_drop_off_location_title));
                dateHeaderTxt.setText(getActivity().getText(R.string.travel_commerce_picker_drop_off_date_title));
                setStationListener(stationContainer,TRAVEL_CAR_DROP_OFF);
                setDateListener(dateContainer,TRAVEL_CAR_DROP_OFF);
                mDropOffStationTxt =locationTitleTxt;
                mDropOffStationShortTxt = locationSelectionTxt;
                break;
            default:
                break;
        }

    }

    /**
     * Makes the header view with the given id toggle the given section and chevron on each tap.
     */
    private void setListener(View view, int layoutResource, final TMAExpandableLinearLayout childContainer, final ImageView expandindicator) {
        View indicator = view.findViewById(layoutResource);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandChildContainer(childContainer, expandindicator);
            }
        });

    }


    /**
     * Accordion toggle: a hidden (GONE) section first collapses whichever section is recorded as
     * open, then becomes the open one and expands with an up chevron; a visible section collapses
     * with a down chevron.
     */
    private void expandChildContainer(TMAExpandableLinearLayout container,ImageView expandindicator ) {
        if (container.getVisibility() == View.GONE) {
            collapseOpenedContainer(mOpenChildContainer, mExpandedIndicator );
            mOpenChildContainer = container;
            mExpandedIndicator = expandindicator;
            expandindicator.setImageResource(R.drawable.ic_chevron_up_purple);
            container.expand();
        }
        else {
            expandindicator.setImageResource(R.drawable.ic_chevron_down_purple);
            container.collapse();
        }
    }

    private void collapseOpenedContainer(TMAExpandableLinearLayout container,ImageView expandIndicator) {
        if (container != null) {
            container.collapse();
        }
        if (expandIndicator != null) {
            expandIndicator.setImageResource(R.drawable.ic_chevron_down_purple);
        }
    }

    /**
     * Refreshes the station name and bracketed code in both sections plus the two headers, which
     * show the station name and formatted time on two lines; it needs the text views from
     * populateChildContainer and the header views from init.
     */
    private void setSelectedText() {

        mPickUpStationTxt.setText(StationDAO.getName(mPickUp));
        mPickUpStationShortTxt.setText("(" + mPickUp + ")");
        mPickupHeaderTxt.setText(StationDAO.getName(mPickUp) + "\n" +
                DateTimeHelper.dateToyyyyMMddhhmma(mPickUpDate.getTime()));
        mDropOffStationTxt.setText(StationDAO.getName(mDropOff));
        mDropOffStationShortTxt.setText("(" + mDropOff + ")");
        mDropOffHeaderTxt.setText(StationDAO.getName(mDropOff) + "\n" +
                DateTimeHelper.dateToyyyyMMddhhmma(mDropOffDate.getTime()));

    }


    // init the car view and it's filters
    public void initCarView(View container) {
        // The sort button and the four filter toggles all route to onClick; the toggles keep their
        // on/off state in the view's selected flag, which collectForm reads.
        View sortButton = container.findViewById(R.id.travel_commerce_car_sort_btn);
        sortButton.setOnClickListener(this);
        mSortText = (TextView) container.findViewById(R.id.travel_commerce_car_sort_text);
        mSortText.setText(getString(R.string.travel_commerce_sort_picker_sorting_by, getString(R.string.travel_commerce_sort_picker_lowest_price)));
        setSelectedText();
        mCHBPickupAirport = container.findViewById(R.id.chb_at_airport);
        mCHBPickupAirport.setOnClickListener(this);
        // Every filter starts selected, so the first filtering keeps only airport cars with air
        // conditioning, of either transmission.
        mCHBPickupAirport.setSelected(true);
        mCHBSpecAC = container.findViewById(R.id.chb_specifications_air_conditioning);
        mCHBSpecAC.setOnClickListener(this);
        mCHBSpecAC.setSelected(true);
        mCHBTransmAuto = container.findViewById(R.id.chb_transmission_automatic);
        mCHBTransmAuto.setOnClickListener(this);
        mCHBTransmAuto.setSelected(true);
        mCHBTransmManual = container.findViewById(R.id.chb_transmission_manual);
        mCHBTransmManual.setOnClickListener(this);
        mCHBTransmManual.setSelected(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Marks the tapped item selected in the adapter by its itemId; a null item at that
        // position is ignored.
        ItemAvailability itemAvailability = mAdapter.getItem(pos);
        if (itemAvailability != null) {
            mAdapter.selectItem(view, itemAvailability.itemId);
        }
    }

    @Override
    public void onClick(View view) {
        int viewIdentifier = view.getId();

        // on sort button clicked
        switch (viewIdentifier) {
            case R.id.travel_commerce_car_sort_btn:
                List<CodeName> sortings = new ArrayList<>();
                sortings.add(new CodeName("low", getString(R.string.travel_commerce_sort_picker_lowest_price)));
                sortings.add(new CodeName("high", getString(R.string.travel_commerce_sort_picker_highest_price)));
                // Offers lowest and highest price with the current mSortBy preselected; on pick,
                // the code and label update and filtering is posted to the current thread's
                // looper, so it runs after this callback returns.
                SimpleListPicker.show(getFragmentManager(), sortings, getString(R.string.travel_commerce_sort_picker_select), mSortBy, new SimpleListPicker.OnPickedListener() {
                    @Override
                    public void onPicked(String code, String name) {
                        mSortBy = code;
                        mSortText.setText(getString(R.string.travel_commerce_sort_picker_sorting_by, name));
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                filterContent();
                            }
                        });
                    }
                });
            break;
            case R.id.chb_at_airport:
            case R.id.chb_specifications_air_conditioning:
            case R.id.chb_transmission_automatic:
            case R.id.chb_transmission_manual:
                // Flips the selected flag of the tapped toggle, then reruns filtering on the next
                // looper pass with the new state.
                if (view.isSelected()) {
                    view.setSelected(false);
                }
                else {
                    view.setSelected(true);
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        filterContent();
                    }
                });
                break;
        }
    }

    @Override
    public void fetchInitial() {
        // Reuses availability already in the booking session when the first journey's first SSR
        // segment has a non-empty list, restoring the car code TravelCommerceHelper reports as
        // selected; this assumes that journey has at least one SSR segment. Otherwise it fetches
        // with the current form and onAvailabilityFetched takes over.
        if (mBookingSession.locJourneys != null && mBookingSession.locJourneys.size() > 0 && mBookingSession.locJourneys.get(0).locSSRSegments.get(0).availabilityList.size() > 0) {
            String preselectedItem = TravelCommerceHelper.getSelectedCarCode(mBookingSession);
            if (preselectedItem != null) {
                mAdapter.setSelectedItem(preselectedItem);
            }
            mItems = mBookingSession.locJourneys.get(0).locSSRSegments.get(0).availabilityList;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    filterContent();
                }
            });
        }
        else {
            new FetchTravelCommerceCarTask((FlowActivity)getActivity(), collectForm(), this).execute();
        }
    }

    @Override
    public void refreshResult() {
        // Always fetches again with the current stations, times and filters, ignoring any cached
        // list.
        new FetchTravelCommerceCarTask((FlowActivity)getActivity(), collectForm(), this).execute();
    }

    @Override
    public void clearSelection() {
        mAdapter.clearSelection();
    }

    @Override
    public void sellAndComplete() {
        // With an adapter selection, sells it; with none, cancels the car found in the session. If
        // there is neither, no task starts and mListener is not notified.
        if (mAdapter.getSelectedItem() != null) {
            new SellTravelCommerceCarTask((FlowActivity) getActivity(), mAdapter.getSelectedItem(), this).execute();
        }
        else {
            // if none is selected and there is a car selected, cancel that car
            BookingComponent existing = TravelCommerceHelper.getSelectedCar(((FlowActivity) getActivity()).getBookingSession());
            if (existing != null) {
                new CancelTravelCommerceCarTask((FlowActivity)getActivity(), existing, this).execute();
            }
        }
    }

    /**
     * A completed sale and a completed cancel both report back through mListener when one is set;
     * a failed sale does nothing.
     */
    @Override
    public void onCarSold() {
        if (mListener != null) {
            mListener.onAddonsPicked();
        }
    }

    @Override
    public void onCarSellFail() {
    }

    @Override
    public void onCarCanceled() {
        if (mListener != null) {
            mListener.onAddonsPicked();
        }
    }

    /**
     * Fetch result: applies any preselection to the adapter, replaces mItems and filters on the
     * next looper pass.
     */
    @Override
    public void onAvailabilityFetched(List<ItemAvailability> items, String preSelection) {
        if (preSelection != null) {
            mAdapter.setSelectedItem(preSelection);
        }
        mItems = items;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                filterContent();
            }
        });
    }


    /**
     * Rebuilds the adapter list from mItems: an item is kept only when it passes the transmission,
     * air-conditioning and airport checks below, and the kept items are then sorted by price.
     */
    public void filterContent() {
        TravelCommerceCarForm form = collectForm();

        List<ItemAvailability> filteredItems = new ArrayList<>();
        if (mItems == null) {
            return;
        }

        for (ItemAvailability item : mItems) {
            // filter transmission
            boolean transmissionOK = false;
            // Transmission passes when a checked box matches the CARTRAN detail exactly, "Manual"
            // or "Automatic"; with both boxes cleared, no item passes and the list comes out
            // empty.
            if (form.transMissionManual) {
                if (TravelCommerceHelper.getSKUDetailForType(item, "CARTRAN").equals("Manual")) {
                    transmissionOK = true;
                }
            }
            if (form.transMissionAuto) {
                if (TravelCommerceHelper.getSKUDetailForType(item, "CARTRAN").equals("Automatic")) {
                    transmissionOK = true;
                }
            }

            // Air conditioning only narrows the list when checked, requiring the CARAIR detail to
            // be exactly "true".
            boolean ACOK = false;
            if (form.pickupSpecAC) {
                if (TravelCommerceHelper.getSKUDetailForType(item, "CARAIR").equals("true")) {
                    ACOK = true;
                }
            }
            else {
                ACOK = true;
            }

            // The airport filter, when checked, keeps items whose descriptionLong contains
            // "AtAirport"; when unchecked, every item passes this test.
            boolean airportOK = false;
            if (form.pickupAtAirport) {
                if (item.descriptionLong.contains("AtAirport")) {
                    airportOK = true;
                }
            }
            else {
                airportOK = true;
            }

            if (transmissionOK && ACOK && airportOK) {
                filteredItems.add(item);
            }
        }

        // Orders by basePrice of the first catalog availability of the first SKU availability,
        // ascending for "low" and with operands swapped for descending; every kept item needs both
        // lists non-empty.
        if (form.lowestFirst) {
            Collections.sort(filteredItems, new Comparator<ItemAvailability>() {
                @Override
                public int compare(ItemAvailability lhs, ItemAvailability rhs) {
                    SkuCatalogAvailability lavail = lhs.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0);
                    SkuCatalogAvailability ravail = rhs.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0);
                    return lavail.basePrice.compareTo(ravail.basePrice);
                }
            });
        }
        else {
            Collections.sort(filteredItems, new Comparator<ItemAvailability>() {
                @Override
                public int compare(ItemAvailability lhs, ItemAvailability rhs) {
                    SkuCatalogAvailability lavail = lhs.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0);
                    SkuCatalogAvailability ravail = rhs.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0);
                    return ravail.basePrice.compareTo(lavail.basePrice);
                }
            });
        }

        // The adapter receives the filtered, sorted copy; mItems stays unfiltered, so later filter
        // changes can widen the list again.
        mAdapter.updateContent(filteredItems);
    }



    /**
     * Stores the chosen station code for whichever end the request code names and refreshes the
     * labels; it neither refetches nor refilters, and the new code is only used by the next
     * collectForm.
     */
    @Override
    public void onStationSelected(Station station, int requestCode) {
        switch (requestCode) {
            case TRAVEL_CAR_PICK_UP:
                mPickUp = station.code;
                break;
            case TRAVEL_CAR_DROP_OFF:
                mDropOff = station.code;
                break;
        }
        setSelectedText();
    }

    /**
     * Opens the station dialog seeded with the current code for that end under "fromStationCode",
     * with this fragment as target so onStationSelected gets the request code back.
     */
    public void setStationListener(View view, final int requestCode) {
        final Fragment fragment = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("fromStationCode", requestCode == TRAVEL_CAR_PICK_UP ? mPickUp : mDropOff);
                StationDialogFragment.show(args, mFragment.getFragmentManager(), fragment, requestCode);
            }
        });
    }

    public void setDateListener(View view, final int requestCode) {
        final DateTimePicker.OnDateTimeSetListener listener = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (requestCode) {
                    case TRAVEL_CAR_PICK_UP:
                        // The pick-up picker starts at the current pick-up time and receives the
                        // current UTC time as its second show argument; the drop-off picker
                        // receives the pick-up time there instead.
                        SimpleDateTimePicker
                                .make(getString(R.string.travel_commerce_picker_pick_up_date_title),
                                        mPickUpDate.getTime(), listener, getFragmentManager())
                                .show(requestCode, Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime());
                        break;
                    case TRAVEL_CAR_DROP_OFF:
                        SimpleDateTimePicker
                                .make(getString(R.string.travel_commerce_picker_drop_off_date_title),
                                        mDropOffDate.getTime(), listener, getFragmentManager())
                                .show(requestCode, mPickUpDate.getTime());
                        break;
                }
            }
        });
    }


    /**
     * Applies a picked time to the end the request code names and refreshes the labels; drop-off
     * picks are taken as given, with no check against pick-up.
     */
    @Override
    public void DateTimeSet(Date date, int requestCode) {
        switch(requestCode) {
            case TRAVEL_CAR_PICK_UP:
                mPickUpDate.setTime(date);
                // drop off must not be before pick up; move it three days after pick up
                if (mDropOffDate.getTime().before(date)) {
                    mDropOffDate.setTime(date);
                    mDropOffDate.add(Calendar.DATE, 3);
                }
                break;
            case TRAVEL_CAR_DROP_OFF:
                mDropOffDate.setTime(date);
                break;
        }
        setSelectedText();
    }

    /**
     * Snapshots the current stations, times, toggle states and sort order into a new form; both
     * fetching and filterContent build from it, so it needs init to have run.
     */
    public TravelCommerceCarForm collectForm() {
        TravelCommerceCarForm form = new TravelCommerceCarForm();
        form.pickUpStation = mPickUp;
        form.dropOffStation = mDropOff;
        form.pickupTime = mPickUpDate.getTime();
        form.dropOffTime = mDropOffDate.getTime();
        form.pickupAtAirport = mCHBPickupAirport.isSelected();
        form.pickupSpecAC = mCHBSpecAC.isSelected();
        form.transMissionAuto = mCHBTransmAuto.isSelected();
        form.transMissionManual = mCHBTransmManual.isSelected();
        form.lowestFirst = mSortBy.equals("low");
        return form;
    }


}
