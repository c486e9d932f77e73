/*
 * Drives the pet-on-board add-on panel, where the chosen pet comes from the segment's PaxSSRs and
 * not from selectedSSRs. A tap reaches showPickerDialog. In the MMB flow, that method may first
 * run CreateValidationSeatTask and open the picker only from its callback. showPicker opens
 * AddonsPickerBase; when a pet is picked, SellPetOnBoardTask sells it for the reference segment,
 * and on success the hosting AddonsDetailFragment refreshes. refresh redraws title, price and
 * count from the container stored by addChildItemView, so it needs at least one addChildItemView
 * call first. The group count is derived from a single selected pet.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.SellPetOnBoardTask;
import com.welrarex.android.async.mmb.extra.CreateValidationSeatTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dialog.addonspicker.AddonsPickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.dialog.addonspicker.OnPetAddonPickedListener;
import com.welrarex.android.fragments.flow.booking.addons.AddonsDetailFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

public class AddonsPanelPet extends AddonsPanel {

    /**
     * Holds the container from the most recent addChildItemView call; refresh reads its child
     * views.
     */
    private ViewGroup mContainer;

    public AddonsPanelPet(Fragment fragment,
                          final List<LocSegment> segments,
                          boolean isInternational,
                          AddonsType type) {
        super(fragment, segments, isInternational, type);
    }

    @Override
    protected void showSelectedItem(Passenger pass, TextView mChildItemTitle, TextView mChildItemPrice) {
        // Does nothing when there is no reference segment or its selectedSSRs map is missing,
        // leaving both text views as they were.
        if (mLocSegment != null && mLocSegment.selectedSSRs != null) {
            StringBuilder builder = new StringBuilder();

            LocSSR petSSR = getSelectedPet();
            if (petSSR != null) {
                builder.append(petSSR.name);
            } else {
                builder.append(mContext.getString(R.string.addons_pet_select_your_pet));
            }
            mChildItemTitle.setText(builder.toString());

            // The "included" label depends on the first passenger of the reference segment, not on
            // the pass argument.
            if (isMMBSelected(mLocSegment.passengers.get(0))) {
                mChildItemPrice.setText(R.string.addons_addon_included);
            } else {
                if (petSSR != null) {
                    mChildItemPrice.setText(Helpers.getFullPriceString(petSSR.price, petSSR.currency));
                } else {
                    // Clears the price so no stale amount stays after a pet is removed.
                    mChildItemPrice.setText("");
                }
            }
        }
    }

    /**
     * Scans the reference segment's PaxSSRs and stops at the first "CTAW" or "PTAW" code,
     * whichever comes first. For example, codes [X, PTAW, CTAW] pick "PTAW". It then returns the
     * first petOnBoardList entry whose ssrCode equals that code, or null if none matches.
     */
    private LocSSR getSelectedPet() {
        String ssrCode = "";
        for (PaxSSR ssr : mLocSegment.segment.PaxSSRs) {
            if (ssr.getSSRCode().equals("CTAW")) {
                ssrCode = "CTAW";
                break;
            } else if (ssr.getSSRCode().equals("PTAW")) {
                ssrCode = "PTAW";
                break;
            }
        }

        for (LocSSR petSSR : mLocSegment.petOnBoardList) {
            if (petSSR.ssrCode.equals(ssrCode)) {
                return petSSR;
            }
        }
        return null;
    }

    @Override
    protected void addChildItemView(final ViewGroup mContainer, final Passenger pax) {
        this.mContainer = mContainer;
        // Each call adds one custom child view titled with the pet-on-board label; initValues
        // links that view back to this panel.
        AddonCustomChildViewBase addonCustomChildView = new AddonCustomChildViewBase(mContext);
        String titleText = mContext.getString(R.string.addons_category_name_pet_on_board);
        addonCustomChildView.initValues(this, pax, titleText);
        mContainer.addView(addonCustomChildView);
    }

    public void refresh() {
        // Reads the view at position 1 of the stored container. If it has no title view,
        // showSelectedItem is skipped, but the count is still updated.
        View mChild = mContainer.getChildAt(1);
        TextView mChildItemTitle = mChild.findViewById(R.id.addons_child_item_title);
        TextView mChildItemPrice = mChild.findViewById(R.id.addons_child_item_price);
        if (mChildItemTitle != null) {
            showSelectedItem(mLocSegment.passengers.get(0), mChildItemTitle, mChildItemPrice);
        }
        updateGroupAmountIndicator();
    }

    /**
     * The first listener does nothing. The pet listener sells the pet for the reference segment,
     * passing the picker's event flag. Once the sale finishes, it casts the host to
     * AddonsDetailFragment, so the panel must live in that fragment.
     */
    public void showPicker(Passenger pass, TextView mChildItemTitle, TextView mChildItemPrice, String titleText) {
        AddonsPickerBase.show(mFragment.getFragmentManager(), mFragment, mLocSegments,
                pass, titleText, mType, true, false,
                new OnAddonsPickedListener() {
                            @Override
                            public void onAddonsPicked() {

                            }
                        }, new OnPetAddonPickedListener() {
                                    @Override
                                    public void onPetAddonPicked(LocSSR locSSR, boolean event, int panelToExpand) {
                                        new SellPetOnBoardTask(
                                                (FlowActivity) mFragment.getActivity(),
                                                mLocSegment,
                                                locSSR,
                                                event,
                                                new SellPetOnBoardTask.OnPetAddonSoldListener() {
                                                    @Override
                                                    public void onPetAddonSold() {
                                                        ((AddonsDetailFragment) mFragment).refreshAfterPetSelect(panelToExpand);
                                                    }
                                                }
                                        ).execute();
                                    }
                                },
                mInternational);
    }

    @Override
    protected void showPickerDialog(final Passenger pass, final TextView mChildItemTitle, final TextView mChildItemPrice) {
        final String titleText = mContext.getString(R.string.addons_category_name_pet_on_board);
        if (shouldRestrictSelection(pass)) {
            return;
        }

        // In the MMB flow, the journey's segments are checked for any seat the passenger had at
        // the start that has no validation seat yet. If one is found, validation seats are created
        // first, and the return stops a second picker from opening before that task calls back.
        if (mLocSegment.flowType == FlowType.MMBFLOW) {
            List<LocSegment> segments = BookingAddonsHelper
                    .getSegmentListForJourney(mLocSegment, ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys);

            boolean showValidationSeatDialog = false;
            for (LocSegment segment : segments) {
                if (segment.initialSelectedSSRs.get(AddonsType.SEAT.name() + BookingAddonsHelper.getHashMapKey(segment.segment, pass)) != null &&
                        segment.firstPassengersValidationSeat == null) {
                    showValidationSeatDialog = true;
                }
            }

            if (showValidationSeatDialog) {
                CreateValidationSeatTask createValidationSeatTask = new CreateValidationSeatTask(
                        (FlowActivity) mFragment.getActivity(),
                        BookingAddonsHelper.getSegmentListForJourney(mLocSegment, ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys)
                );
                createValidationSeatTask.setOnValidationSeatsCreated(new CreateValidationSeatTask.OnValidationSeatsCreated() {
                    @Override
                    public void onSeatsCreated() {
                        showPicker(pass, mChildItemTitle, mChildItemPrice, titleText);
                    }
                });
                createValidationSeatTask.execute();

                return;
            }
        }

        showPicker(pass, mChildItemTitle, mChildItemPrice, titleText);
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // The count is only ever "x 0" or "x 1", however many passengers the segment has, because
        // at most one pet SSR is found.
        LocSSR currentLocSSR = getSelectedPet();

        if (currentLocSSR == null) {
            mGroupAmount.setText("x 0");
        } else {
            mGroupAmount.setText("x 1");
        }
    }
}
