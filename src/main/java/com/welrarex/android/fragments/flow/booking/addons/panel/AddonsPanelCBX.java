/*
 * Builds one toggle row per passenger for the CBX add-on on a segment and keeps the segment's
 * selectedSSRs map, the cart and the group counter in step. Each row shows the passenger name, a
 * route line and a price taken from crossBorderXpressList by passenger number. The route line
 * comes from the search form's original stations or, when there is no form, from the segment's TIJ
 * endpoint. Selection lives in selectedSSRs under the add-on type name joined with
 * BookingAddonsHelper's segment-and-passenger key, and every select or deselect posts a
 * ChangeCartEvent before the header is recounted. When the original search started or ended at
 * CBX, the row is preselected as it is built, and deselecting it shows an alert.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelCBX extends AddonsPanel {

    /**
     * Passes straight to the base panel's four-argument constructor, so the base decides the
     * disabled and default-selection settings.
     */
    public AddonsPanelCBX(Fragment fragment, List<LocSegment> locSegmentList, boolean isOutbound, AddonsType addonsType) {
        super(fragment, locSegmentList, isOutbound, addonsType);
    }

    public AddonsPanelCBX(Fragment fragment, List<LocSegment> locSegmentList, boolean isOutbound, AddonsType addonsType,
                          boolean disabledState, boolean defaultSelection) {
        // Forwards the disabled and default-selection flags, with null as the base's last
        // argument.
        super(fragment, locSegmentList, isOutbound, addonsType, disabledState, defaultSelection, null);
    }

    /**
     * Reads only the first entry of getNames() and joins its first and last name with one space,
     * so a passenger with an empty name list would throw here.
     */
    private String getChildItemTitle(Passenger passenger) {
        return String.format("%s %s", passenger.getNames().get(0).getFirstName(), passenger.getNames().get(0).getLastName());
    }

    /**
     * Returns an empty string when neither station is CBX or TIJ, which leaves the row's detail
     * line blank.
     */
    private String getItemDetailText(String departureStation, String arrivalStation) {
        String localizedOrigin, localizedDestination;
        String detailText = "";

        // A return panel swaps the stations first, so the outbound search pair is read in the
        // return direction; for example, a search from CBX to X is tested on the return panel as
        // departure X and arrival CBX.
        if (!mIsOutBound) {
            String temp = departureStation;
            departureStation = arrivalStation;
            arrivalStation = temp;
        }
        // A departure at CBX or TIJ gives "CBX: " followed by the san_diego_station_localized_name
        // string, a dash and the TIJ name from StationDAO; if both ends match, this branch wins.
        if (departureStation.equalsIgnoreCase("CBX") || departureStation.equalsIgnoreCase("TIJ")) {
            localizedOrigin = "CBX";
            localizedDestination = StationDAO.getName("TIJ");
            detailText = localizedOrigin + ": " + mFragment.getString(R.string.san_diego_station_localized_name) + " - " + localizedDestination;
        } else if (arrivalStation.equalsIgnoreCase("CBX") || arrivalStation.equalsIgnoreCase("TIJ")) {
            localizedOrigin = "CBX";
            localizedDestination = mFragment.getString(R.string.san_diego_station_localized_name);
            detailText = localizedOrigin + ": " + StationDAO.getName("TIJ") + " - " + localizedDestination;
        }
        return detailText;
    }

    @Override
    protected void showPickerDialog(Passenger passenger, TextView txtTitle, TextView txtPrice) { }

    @Override
    protected void showSelectedItem(Passenger passenger, TextView txtTitle, TextView txtPrice) { }

    @Override
    protected void addChildItemView(ViewGroup parentView, final Passenger passenger) {
        // The row is inflated with attachToRoot false, so it only appears once it is added at the
        // end of this method.
        final LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_cbx_item, parentView, false);
        final ImageView mCheckbox = (ImageView) childView.findViewById(R.id.toggle_checkbox);
        // The cast requires the fragment to be attached to a FlowActivity whenever rows are built.
        SearchFlightForm searchFlightForm = ((FlowActivity) mFragment.getActivity()).getSearchFlightForm();
        String title = getChildItemTitle(passenger);
        String detail = "";
        // The search form takes priority; only without it does the segment's own departure or
        // arrival at TIJ choose the route text, which otherwise stays empty.
        if (searchFlightForm != null) {
            detail = getItemDetailText(searchFlightForm.originalDepStation, searchFlightForm.originalArrStation);
        } else if (mLocSegment.segment.DepartureStation.equalsIgnoreCase("TIJ")) {
            detail = "CBX: " + mFragment.getString(R.string.san_diego_station_localized_name) + " - " + StationDAO.getName("TIJ");
        } else if (mLocSegment.segment.ArrivalStation.equalsIgnoreCase("TIJ")) {
            detail = "CBX: " + StationDAO.getName("TIJ") + " - " + mFragment.getString(R.string.san_diego_station_localized_name);
        }
        // The key is the type name plus the helper's segment-and-passenger key, and onClick and
        // updateGroupAmountIndicator build it the same way, so all three must stay in step.
        final LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

        ((TextView)childView.findViewById(R.id.toggle_name)).setText(title);
        ((TextView)childView.findViewById(R.id.toggle_detail)).setText(detail);
        // Passenger number is used as the index into crossBorderXpressList, so that list needs an
        // entry at every passenger number shown.
        BigDecimal amount = mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()).price;
        // A passenger for whom isMMBSelected holds sees the included text instead of a price, but
        // the row stays clickable.
        if (isMMBSelected(passenger)) {
            ((TextView) childView.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        } else {
            ((TextView) childView.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(amount, mLocSegment.currency));
        }
        // Restores the checked state when the segment already holds this passenger's SSR, for
        // example when the panel is rebuilt.
        if (selectedSSR != null) {
            mCheckbox.setSelected(true);
        }

        // When the original search began or ended at CBX the add-on is forced on: it is stored in
        // selectedSSRs, announced to the cart and counted each time the row is built.
        if ((searchFlightForm != null) &&
                (searchFlightForm.originalArrStation.equalsIgnoreCase("CBX") || searchFlightForm.originalDepStation.equalsIgnoreCase("CBX"))) {
            mCheckbox.setSelected(true);
            mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger),
                    mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()));
            BusProvider.getInstance().post(new ChangeCartEvent(
                    mLocSegment,
                    mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()),
                    passenger,
                    true));
            // Recounts at once because the forced selection just changed the map.
            updateGroupAmountIndicator();
        }

        childView.setOnClickListener(new View.OnClickListener() {

            // Chooses the destination wording when the segment arrives at TIJ and the origin
            // wording otherwise; the dismiss listener does nothing, so closing the dialog leaves
            // the deselection in place.
            private void showCBXAlert(String origin) {
                String message = AddonsPanelCBX.this.mFragment.getString(R.string.addons_cross_border_express_alert_text_origin);
                if (mLocSegment.segment.ArrivalStation.equalsIgnoreCase("TIJ")) {
                    message = AddonsPanelCBX.this.mFragment.getString(R.string.addons_cross_border_express_alert_text_destination);
                }

                new WelrarexAlertDialog(AddonsPanelCBX.this.mFragment.getActivity(),
                        AddonsPanelCBX.this.mFragment.getString(R.string.addons_cross_border_express_alert_title),
                        message,
                        (AddonsPanelCBX.this.mFragment.getString(R.string.non_resident_fee_alert_continue)),
                        new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) { }
                }).show();
            }

            @Override
            public void onClick(View v) {

                // Returns before any change when the base panel restricts this passenger, so the
                // checkbox, map and cart stay as they were.
                if (shouldRestrictSelection(passenger)) {
                    return;
                }

                // Toggles on presence of the key in selectedSSRs rather than on the checkbox
                // state, so the map decides which way the click goes.
                if(mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) == null) {
                    mCheckbox.setSelected(true);
                    mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger),
                            mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()));
                    BusProvider.getInstance().post(new ChangeCartEvent(
                            mLocSegment,
                            mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()),
                            passenger,
                            true));
                } else {
                    // Deselecting removes the key and posts a false ChangeCartEvent carrying the
                    // same crossBorderXpressList entry that selecting added.
                    mCheckbox.setSelected(false);
                    mLocSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));
                    BusProvider.getInstance().post(new ChangeCartEvent(
                            mLocSegment,
                            mLocSegment.crossBorderXpressList.get(passenger.getPassengerNumber()),
                            passenger,
                            false));

                    // Reads the search form again at click time; for a CBX original trip the alert
                    // follows the removal and does not restore the selection.
                    SearchFlightForm searchFlightForm = ((FlowActivity) AddonsPanelCBX.this.mFragment.getActivity()).getSearchFlightForm();
                    if ((searchFlightForm != null) &&
                            (searchFlightForm.originalArrStation.equalsIgnoreCase("CBX") || searchFlightForm.originalDepStation.equalsIgnoreCase("CBX"))) {
                        showCBXAlert(searchFlightForm.originalArrStation);
                    }
                }
                // Runs after either branch so the header matches the map.
                updateGroupAmountIndicator();
            }
        });

        parentView.addView(childView);
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // Counts the segment's passengers whose key is present in selectedSSRs; for example, two
        // of three passengers selected shows "x 2".
        int selectedAmount = 0;
        for (Passenger pax : mLocSegment.passengers) {
            if(mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                selectedAmount++;
            }
        }
        mGroupAmount.setText("x " + selectedAmount);
    }
}
