/*
 * Builds and drives one collapsible add-on panel in the booking flow. inflateView builds a header
 * row with title, icon, amount and expand arrow, then an expandable child area that holds a
 * description header and item rows. Subclasses build each row through addChildItemView. Text and
 * icons are chosen by switching on the AddonsType, using fare and code-share checks read from the
 * hosting FlowActivity's booking session. The segment chosen in the constructor decides which
 * passengers, locked passengers and initially selected SSRs the panel consults. Tapping the header
 * toggles expansion and notifies the registered listeners; show, hide and refresh need inflateView
 * to have run first.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.FareTextDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.addonsinfo.AddonsInfoDialogFragment;
import com.welrarex.android.dialog.webdialog.WebViewDialogFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;

import java.util.List;

public abstract class AddonsPanel {

    protected Fragment mFragment;
    protected List<LocSegment> mLocSegments;
    /**
     * Segment the panel works against, picked in the constructor from mLocSegments; every
     * passenger, lock, combo and initial-SSR lookup below goes through it.
     */
    protected LocSegment mLocSegment;
    protected Context mContext;
    protected AddonsType mType;
    protected LayoutInflater mInflater;

    /**
     * When true, addChildView posts a short expansion once the child views are built, so the panel
     * opens on its first display.
     */
    protected boolean mIsInitShow;
    protected boolean mIsOutBound;
    protected boolean mInternational;
    /**
     * Optional passengers that replace the segment's passengers for the per-passenger types at the
     * end of addChildItems, used only when non-null and non-empty.
     */
    protected List<Passenger> mCustomPaxList;

    protected TextView mGroupTitle;
    protected TextView mGroupAmount;
    protected TextView mChildDescription;
    protected ImageView mExpandIndicator;
    protected ImageView mGroupIcon;

    protected LinearLayout mContentView;
    /**
     * Expandable area holding the description header and item rows; it stays null until
     * inflateView runs, which is why expand and collapse check it first.
     */
    private TMAExpandableLinearLayout mChildContainer;

    private OnPanelExpandListener mExpandListener;
    private OnPanelCollapseListener mCollapseListener;

    /**
     * When true, the header gets no click listener, so the user cannot open the panel, and its
     * title, amount, arrow and icons are tinted gray.
     */
    protected boolean mBlockForCodeShare = false;

    /**
     * Shorthand that delegates with initShow false, no custom passenger list, outbound and not
     * blocked.
     */
    public AddonsPanel(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType type) {

        this(fragment, locSegments, isInternational, type, false, null);
    }

    /**
     * Same defaults as the shortest form, but passes a custom passenger list through.
     */
    public AddonsPanel(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType type, List<Passenger> customPaxList) {

        this(fragment, locSegments, isInternational, type, false, customPaxList);
    }

    /**
     * isOutBound defaults to true here.
     */
    public AddonsPanel(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType type, boolean initShow, List<Passenger> customPaxList) {

        this(fragment, locSegments, isInternational, type, initShow, true, customPaxList);
    }

    public AddonsPanel(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType type, boolean initShow, boolean isOutBound, List<Passenger> customPaxList) {
        // blockForCodeShare defaults to false.
        this(fragment, locSegments, isInternational, type, initShow, isOutBound, customPaxList, false);
    }

    public AddonsPanel(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType type, boolean initShow, boolean isOutBound, List<Passenger> customPaxList,
                       boolean blockForCodeShare) {

        mIsInitShow = false;
        mBlockForCodeShare = false;
        // The context is the fragment's activity, so the fragment must be attached when the panel
        // is built or later context calls fail.
        mContext = fragment.getActivity();
        mFragment = fragment;
        mLocSegments = locSegments;
        // Defaults to the last segment, so an empty list throws here; for a two-segment list,
        // index 1 is used unless its departure or arrival is TJX, in which case index 0 is used.
        mLocSegment = locSegments.get(locSegments.size() - 1);
        // segments touching TJX use the first segment instead of the last
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(0);
        }
        mType = type;
        mIsInitShow = initShow;
        mIsOutBound = isOutBound;

        mCustomPaxList = customPaxList;
        mBlockForCodeShare = blockForCodeShare;
        mInternational = isInternational;
    }

    /**
     * Subclasses inflate and append one row; pax is null for the booking-wide types handled first
     * in addChildItems, so implementations must accept null for those types.
     */
    protected abstract void addChildItemView(ViewGroup container, final Passenger pax);

    /**
     * Hook for an extra row placed above the per-passenger rows; only the VIP_LOUNGE branch calls
     * it, and it is empty here.
     */
    protected void addMultiPaxItemSelectionView(ViewGroup container) {

    }

    /**
     * Builds the child description header: it picks the text by type, hides or wires the info
     * button, refreshes the group amount, then appends the header to the container; types with no
     * case keep an empty description.
     */
    private void addChildHeaderView(ViewGroup container) {

        View view = mInflater.inflate(R.layout.addons_panel_child_header, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));

        mChildDescription = (TextView) view.findViewById(R.id.addons_child_header_desc);

        String description = "";
        // The fare and the code-share flag come from the activity's booking; the cast requires the
        // host activity to be a FlowActivity.
        FareType fareType = BookingHelper.getSelectedFare(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking());
        boolean showOneCarryOnToForeign = BookingHelper.isCodeShareFlight(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking());

        switch (mType) {
            case CARRY_ON:
            case CRB1:
            case CRP1:
                // Carry-on types get the fare-specific text only when the booking is not
                // code-share and the fare does not already include carry-on; otherwise they get
                // the carry-on-plus text.
                description = !BookingHelper.isCodeShareFlight(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking()) && !FareHelper.doesFareIncludeCarryOn
                        (BookingHelper.getSelectedFare(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking())) ? LocalizedValuesDAO.getCarryOnDescription(mContext, fareType) : LocalizedValuesDAO.getCarryOnPlusDescription(mContext);
                break;
            case CHECKED_IN_BAG:
            case EXTRAS_CHECKED_IN_BAG:
                // Checked-bag types use a dedicated code-share text when BookingHelper's booking
                // check is true; otherwise they use the fare baggage text, which also depends on
                // the fare's club status and the code-share flag.
                description = BookingHelper.isFrontierBooking(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking()) ? mContext.getResources().getString(R.string.codeshare_checked_baggage_description) : FareTextDAO
                  .getFareBaggageText(fareType, FareHelper.isVClub(fareType), showOneCarryOnToForeign);
                break;
            case SEAT:
                // Seats use the segment-level code-share check, so one leg of a booking can show
                // the blocked-selection text while another shows the normal description.
                description = BookingHelper.isCodeShareFlight(mLocSegment.segment, ((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking()) ? mContext.getResources().getString(R.string.codeshare_blocked_seat_selection) : mContext
                  .getResources().getString(R.string.addons_category_description_seats);
                break;
            case INFANT_BAG:
                description = mContext.getString(R.string.addons_category_description_infant_baggage);
                break;
            case PERSONAL_ATTENTION:
                description = mContext.getString(R.string.addons_category_description_personal_attention);
                break;
            case BUSINESS_FASTPASS:
                description = mContext.getString(R.string.addons_category_description_business_fast_pass);
                break;
            case ON_TIME_PERFORMANCE:
                description = mContext.getString(R.string.addons_category_description_on_time_performance_guarantee);
                break;
            case CATCH_YOUR_FLIGHT:
                description = mContext.getString(R.string.addons_category_description_catch_my_flight);
                break;
            case VIP_LOUNGE:
                description = mContext.getResources().getString(R.string.addons_category_description_premium_lounge);
                break;
            case PET_ON_BOARD:
                description = mContext.getString(R.string.addons_category_description_pet_on_board);
                break;
            case PET_IN_BELLY:
                description = mContext.getString(R.string.addons_category_description_pet_in_belly);
                break;
            case ENVIRONMENT:
                description = mContext.getResources().getString(R.string.addons_category_description_help_the_environment);
                break;

            case CBX:
                description = mContext.getString(R.string.addons_category_description_cross_border_express);
                break;

            case WELRAREX_IS_WITH_ME:
                description = mContext.getString(R.string.addons_category_description_welrarex_is_with_me);
                break;
            case SHUTTLE_FROM:
            case SHUTTLE_TO:
                description = mContext.getString(R.string.addons_category_description_shuttle);
                break;
            case INSURANCE:
                description = LocalizedValuesDAO.getInsuranceDescription();
                break;
            case PARKING:
                description = mContext.getString(R.string.addons_category_description_parking);
                break;

            case CAR_RENTAL:
                description = mContext.getString(R.string.addons_category_description_travel_commerce_cars);
                break;
            case ACTIVITIES:
                description = mContext.getString(R.string.addons_category_description_travel_commerce_activity);
                break;
            case HOTEL:
                description = mContext.getString(R.string.addons_category_description_travel_commerce_hotel);
                break;

        }
        mChildDescription.setText(description);

        // info in header
        final ImageView infoButton = (ImageView) view.findViewById(R.id.addons_child_info);

        // Seat and catch-my-flight panels have no info dialog, which matches their empty case in
        // showInfoDialog.
        if (mType == AddonsType.SEAT || mType == AddonsType.CATCH_YOUR_FLIGHT) {

            infoButton.setVisibility(View.GONE);
        }
        else {

            // The info icon is small, so its touch area is widened before the click listener is
            // attached.
            enlargeHitArea(view, infoButton);
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showInfoDialog();
                }
            });
        }

        // Called on every header rebuild, so refreshAll also refreshes the amount; mGroupAmount
        // must already be set by addGroupView.
        updateGroupAmountIndicator();

        container.addView(view);
    }

    /**
     * Decides which rows appear and for whom. Booking-wide types get one row with a null
     * passenger, and pets and car rental get one row for the first passenger. Other types get one
     * row per passenger who passes the type's filter, and locked passengers are skipped everywhere
     * except insurance.
     */
    private void addChildItems(ViewGroup container) {

        if (mType == AddonsType.CATCH_YOUR_FLIGHT || mType == AddonsType.ON_TIME_PERFORMANCE || mType == AddonsType.SHUTTLE_FROM || mType == AddonsType.SHUTTLE_TO || mType == AddonsType.PARKING) {
            addChildItemView(container, null);
        }
        else if (mType == AddonsType.WELRAREX_IS_WITH_ME) {

            // One row per SSR in the segment's list for this type; passengerNumber is used as an
            // index into the segment's passengers, so it must be in range.
            for (LocSSR ssr : mLocSegment.welrarexIsWithMeList) {

                if (!shouldLockPax(mLocSegment.passengers.get(ssr.passengerNumber))) {
                    addChildItemView(container, mLocSegment.passengers.get(ssr.passengerNumber));
                }
            }
        }
        else if (mType == AddonsType.PET_ON_BOARD || mType == AddonsType.PET_IN_BELLY || mType == AddonsType.CAR_RENTAL) {
            // Only the first passenger's row is built; a segment with no passengers throws here.
            addChildItemView(container, mLocSegment.passengers.get(0));
        }
        else if (mType == AddonsType.VIP_LOUNGE) {

            // The multi-passenger selector goes above the individual passenger rows.
            addMultiPaxItemSelectionView(container);

            for (Passenger pax : mLocSegment.passengers) {

                if (!shouldLockPax(pax)) {
                    addChildItemView(container, pax);
                }
            }
        }
        else if (mType == AddonsType.INSURANCE) {

            for (Passenger pax : mLocSegment.passengers) {

                // Insurance skips passengers checked in on any journey of the session, not only
                // those locked on this segment.
                if (!isPaxCheckedInOnAnyJourney(pax)) {
                    addChildItemView(container, pax);
                }
            }
        }
        else {

            if (mType == AddonsType.INFANT_BAG) {

                // A non-empty custom list replaces the segment's passengers; a null or empty list
                // falls back to them.
                if (mCustomPaxList != null && mCustomPaxList.size() > 0) {

                    for (Passenger pax : mCustomPaxList) {

                        // A passenger qualifies for infant bags only with a non-null, non-empty
                        // infant list.
                        if (!shouldLockPax(pax) && pax.getPassengerInfants() != null && pax.getPassengerInfants().size() > 0) {
                            addChildItemView(container, pax);
                        }
                    }
                }
                else {

                    for (Passenger pax : mLocSegment.passengers) {

                        if (!shouldLockPax(pax) && pax.getPassengerInfants() != null && pax.getPassengerInfants().size() > 0) {
                            addChildItemView(container, pax);
                        }
                    }
                }
            }
            else {

                if (mCustomPaxList != null && mCustomPaxList.size() > 0) {

                    for (Passenger pax : mCustomPaxList) {

                        if (!shouldLockPax(pax)) {
                            addChildItemView(container, pax);
                        }
                    }
                }
                else {

                    for (Passenger pax : mLocSegment.passengers) {

                        if (!shouldLockPax(pax)) {
                            addChildItemView(container, pax);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one expand listener is kept; a later call replaces it and null clears it.
     */
    public void setOnPanelExpandListener(OnPanelExpandListener listener) {
        mExpandListener = listener;
    }

    /**
     * Fired by both expand methods right after the container's expand call.
     */
    public interface OnPanelExpandListener {
        void onPanelExpanded(AddonsPanel panel);
    }

    public void setOnPanelCollapseListener(OnPanelCollapseListener listener) {
        mCollapseListener = listener;
    }

    /**
     * Fired only when the user collapses the panel by tapping its header; a direct
     * collapseChildLayout call does not notify.
     */
    public interface OnPanelCollapseListener {
        void onPanelCollapsed(AddonsPanel panel);
    }

    /**
     * Fills the layout's expandable container, header first so the item rows follow it.
     */
    private void addChildView(View view) {

        mChildContainer = (TMAExpandableLinearLayout) view.findViewById(R.id.addons_child_layout);

        addChildHeaderView(mChildContainer);
        addChildItems(mChildContainer);

        if (mIsInitShow) {

            // The short expansion is posted so it runs after the current work on this thread, not
            // while the views are still being added.
            new Handler().post(new Runnable() {

                @Override
                public void run() {

                    expandChildLayoutShort();
                }
            });
        }
    }

    /**
     * Fills the header row: the tap toggle, then the title and icon by type, then the amount and
     * arrow views; blocked panels are tinted gray at the end.
     */
    private void addGroupView(View view) {

        ViewGroup groupView = (ViewGroup) view.findViewById(R.id.addons_group_layout);

        if (!mBlockForCodeShare) {

            groupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A GONE container counts as collapsed; any other visibility collapses it and
                    // notifies the collapse listener.
                    if (mChildContainer.getVisibility() == View.GONE) {
                        expandChildLayout();
                    }
                    else {
                        collapseChildLayout();
                        if (mCollapseListener != null) {
                            mCollapseListener.onPanelCollapsed(AddonsPanel.this);
                        }
                    }
                }
            });
        }

        mGroupTitle = (TextView) view.findViewById(R.id.addons_group_name);
        mGroupIcon = (ImageView) view.findViewById(R.id.addons_group_icon);

        String title = "";
        int iconResId = 0;
        Resources res = mContext.getResources();
        // Code-share bookings get the generic carry-on title whatever the fare.
        boolean showOneCarryOnToForeign = BookingHelper.isCodeShareFlight(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking());

        switch (mType) {

            case CARRY_ON:
            case CRB1:
            case CRP1:
                FareType fareType = BookingHelper.getSelectedFare(((FlowActivity) mFragment.getActivity()).getBookingSession()
                        .getBooking());
                // Title precedence for carry-on types: code-share first, then a preferential fare,
                // then a regular fare (the CRRB add-on's name), then the default string.
                title = showOneCarryOnToForeign ? LocalizedValuesDAO.getCarryOnText() : FareHelper.isPreferential(fareType) ? LocalizedValuesDAO
                        .getOneCarryOnText() : FareHelper.isRegular(fareType) ? AddonDAO.getName("CRRB") : res
                        .getString(R.string.addons_category_name_carry_on);
                iconResId = R.drawable.ic_addons_pink_handcarry;
                break;
            case CHECKED_IN_BAG:
            case EXTRAS_CHECKED_IN_BAG:
                title = res.getString(R.string.addons_category_name_checked_in_bag);
                iconResId = R.drawable.ic_addons_pink_baggage;
                break;
            case SEAT:
                title = getSeatPanelGroupTitle();
                iconResId = R.drawable.ic_addons_purple_seat;
                break;
            case INFANT_BAG:
                title = res.getString(R.string.addons_category_name_infant_baggage);
                iconResId = R.drawable.ic_addons_purple_handcarry;
                break;
            case PERSONAL_ATTENTION:
                title = res.getString(R.string.addons_category_name_personal_attention);
                iconResId = R.drawable.ic_addons_purple_personal_attention;
                break;
            case BUSINESS_FASTPASS:
                title = res.getString(R.string.addons_category_name_business_fast_pass);
                iconResId = R.drawable.ic_addons_purple_fastpass;
                break;
            case ON_TIME_PERFORMANCE:
                title = res.getString(R.string.addons_category_name_on_time_performance_guarantee);
                iconResId = R.drawable.ic_addons_purple_time;
                break;
            case VIP_LOUNGE:
                title = res.getString(R.string.addons_category_name_premium_lounge);
                iconResId = R.drawable.ic_addons_purple_sofa;
                break;
            case PET_ON_BOARD:
                title = res.getString(R.string.addons_category_name_pet_on_board);
                iconResId = R.drawable.ic_addons_purple_pet;
                break;
            case PET_IN_BELLY:
                title = res.getString(R.string.addons_category_name_pet_in_belly);
                iconResId = R.drawable.ic_addons_purple_pet_in_belly;
                break;
            case ENVIRONMENT:
                title = res.getString(R.string.addons_category_name_help_the_environment);
                iconResId = R.drawable.ic_addons_purple_environment;
                break;

            case CBX:
                title = mContext.getString(R.string.addons_category_name_cross_border_express);
                iconResId = R.drawable.ic_addons_purple_cbx;
                break;

            case WELRAREX_IS_WITH_ME:
                title = res.getString(R.string.addons_category_name_welrarex_is_with_me);
                iconResId = R.drawable.ic_addons_purple_personal_attention;
                break;

            case CATCH_YOUR_FLIGHT:
                title = res.getString(R.string.addons_category_name_catch_my_flight);
                iconResId = R.drawable.ic_addons_purple_catch_my_flight;
                break;
            case SHUTTLE_FROM:
            case SHUTTLE_TO:
                // The shuttle types assume this panel is an AddonsPanelShuttle; any other subclass
                // given these types fails the cast.
                title = ((AddonsPanelShuttle) this).getGroupTitle();
                iconResId = R.drawable.ic_addons_purple_shuttle;
                break;
            case INSURANCE:
                title = LocalizedValuesDAO.getInsuranceTitle();
                iconResId = R.drawable.ic_addons_purple_protect;
                break;
            case PARKING:
                title = mContext.getString(R.string.addons_category_name_parking);
                iconResId = R.drawable.ic_addons_purple_car;
                break;
            case CAR_RENTAL:
                title = mContext.getString(R.string.addons_category_name_travel_commerce_cars);
                iconResId = R.drawable.ic_addons_travelcommerce_cars;
                break;
            case ACTIVITIES:
                title = mContext.getString(R.string.addons_category_name_travel_commerce_activity);
                iconResId = R.drawable.ic_addons_travelcommerce_activity;
                break;
            case HOTEL:
                title = mContext.getString(R.string.addons_category_name_travel_commerce_hotel);
                iconResId = R.drawable.ic_addons_travelcommerce_hotel;
                break;
        }

        // Types without a case keep an empty title and icon id 0.
        mGroupTitle.setText(title);
        mGroupIcon.setImageResource(iconResId);

        // right part
        mGroupAmount = (TextView) view.findViewById(R.id.addons_group_amount);
        mExpandIndicator = (ImageView) view.findViewById(R.id.iv_expand_indicator);

        if (mBlockForCodeShare) {

            // The gray tint also reaches the passenger icon, which is only looked up here.
            int color = ResourcesCompat.getColor(mFragment.getResources(), R.color.text_gray, null);
            mGroupTitle.setTextColor(color);
            mGroupAmount.setTextColor(color);
            mExpandIndicator.setColorFilter(color);
            mGroupIcon.setColorFilter(color);
            ImageView iconPax = (ImageView) view.findViewById(R.id.addons_group_pax_icon);
            iconPax.setColorFilter(color);
        }
    }

    /**
     * Subclasses set the amount text; inflateView runs addGroupView before the header build calls
     * this, so mGroupAmount is already assigned.
     */
    protected abstract void updateGroupAmountIndicator();

    /**
     * Posted so the child's hit rect is read after layout, when it has real bounds. The rect grows
     * by 60 raw pixels on each side and becomes the parent's single TouchDelegate; for example, a
     * 40x40 icon at left 100, top 20 gets bounds from (40,-40) to (200,120).
     */
    private void enlargeHitArea(final View parent, final View child) {

        final int inflateTouch = 60;
        parent.post(new Runnable() {

            @Override
            public void run() {

                final Rect bounds = new Rect();
                child.getHitRect(bounds);
                bounds.top -= inflateTouch;
                bounds.left -= inflateTouch;
                bounds.bottom += inflateTouch;
                bounds.right += inflateTouch;
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        });
    }

    /**
     * The es-MX language code gets the Spanish page; every other language gets the English one.
     */
    private String getCarryOnPath() {

        return Helpers.getLanguageCode().equals("es-MX") ? "https://cms.carrier.example/es/equipaje-de-mano" : "https://cms.carrier.example/en/cabin-baggage";
    }

    /**
     * Multi-segment legs append the route: a leg from AAA to BBB yields the seats title followed
     * by "(AAA-BBB)".
     */
    private String getSeatPanelGroupTitle() {

        String title = mContext.getResources().getString(R.string.addons_category_name_seats);
        return mLocSegment.isMultiSegments ? title + "(" + mLocSegment.segment.DepartureStation + "-" + mLocSegment.segment.ArrivalStation + ")" : title;
    }

    /**
     * Builds the path from the departure station's lowercased name and the language file ending,
     * giving html/premium-lounge-<name>-info<ending>.html.
     */
    private String getVIPLoungePath() {

        return "html/premium-lounge-" + StationDAO.getName(mLocSegment.segment.DepartureStation).toLowerCase() + "-info" + Helpers.getLanguageFileEnding() + ".html";
    }

    /**
     * Only CARRY_ON opens the web page, so CRB1 and CRP1 fall to the default dialog with the type
     * alone. VIP lounge adds the departure station's name to the title and passes its station
     * page.
     */
    private void showInfoDialog() {

        switch (mType) {
            case CARRY_ON:
                WebViewDialogFragment.show(mFragment.getFragmentManager(), mFragment.getString(R.string.addons_category_name_carry_on), getCarryOnPath());
                break;
            case SEAT:
            case CATCH_YOUR_FLIGHT:
                break;
            case VIP_LOUNGE:
                AddonsInfoDialogFragment.show(mFragment.getFragmentManager(), mType, mFragment.getString(R.string.addons_category_name_premium_lounge) + " " + StationDAO.getName(mLocSegment.segment.DepartureStation),
                  getVIPLoungePath());
                break;
            default:
                AddonsInfoDialogFragment.show(mFragment.getFragmentManager(), mType);
                break;
        }
    }

    protected abstract void showPickerDialog(Passenger pax, TextView textContainer, TextView price);

    /**
     * Opens the picker of a panel whose items are chosen for the whole booking rather than per
     * passenger (parking, hotel); panels without such items keep this empty.
     */
    protected void showPickerDialog(TextView textContainer, TextView price, boolean amountSelection) {
    }

    protected abstract void showSelectedItem(Passenger pax, TextView textContainer, TextView price);

    /**
     * No-op before inflation; it swaps the arrow but does not notify the collapse listener.
     */
    public void collapseChildLayout() {

        if (mChildContainer != null) {
            mChildContainer.collapse();
            mExpandIndicator.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * True when the segment's selected combo map has this type as a key.
     */
    protected boolean comboBlocked() {

        if (mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
            return true;
        }
        return false;
    }

    /**
     * No-op before inflation; the listener is notified after the expand call and before the arrow
     * flips.
     */
    public void expandChildLayout() {

        if (mChildContainer != null) {

            mChildContainer.expand();

            if (mExpandListener != null) {
                mExpandListener.onPanelExpanded(AddonsPanel.this);
            }

            mExpandIndicator.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * Same as expandChildLayout but uses the container's short expansion; addChildView uses it for
     * the initial show.
     */
    public void expandChildLayoutShort() {

        if (mChildContainer != null) {

            mChildContainer.expandShort();

            if (mExpandListener != null) {
                mExpandListener.onPanelExpanded(AddonsPanel.this);
            }

            mExpandIndicator.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * The first call inflates; later calls detach the existing view from its parent so the caller
     * can add it again, which expects it to have been added to a parent before.
     */
    public View getPanelView() {

        if (mContentView == null) {
            inflateView();
        }
        else {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    /**
     * Returns -1 before inflation; otherwise returns the view's position among its parent's
     * children, which needs a parent.
     */
    public int getPanelViewIndex() {

        if (mContentView != null) {
            return ((ViewGroup) mContentView.getParent()).indexOfChild(mContentView);
        }
        return -1;
    }

    public AddonsType getType() {
        return mType;
    }

    /**
     * Only sets the root view to GONE; it needs inflateView to have run.
     */
    public void hideAndDeselectPanel() {
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Order matters: addGroupView assigns mGroupAmount and mExpandIndicator, which the child
     * header's amount update and the expand calls use. A new call builds fresh views and replaces
     * the old ones.
     */
    public void inflateView() {

        mInflater = LayoutInflater.from(mContext);
        mContentView = (LinearLayout) mInflater.inflate(R.layout.addons_panel, null);

        addGroupView(mContentView);
        addChildView(mContentView);
    }

    /**
     * Looks up whether this passenger had the add-on in the initial selection, keyed as a name
     * plus the segment/passenger key. CARRY_ON uses the carry-on-extras category name and CRB1
     * uses "CRP1"; for both, BGIX applied on the segment also counts as selected, even without an
     * entry. A null or empty map gives false.
     */
    public boolean isMMBSelected(Passenger pax) {

        if (mLocSegment.initialSelectedSSRs != null && mLocSegment.initialSelectedSSRs.size() > 0) {

            if (mType == AddonsType.CARRY_ON) {

                if (mLocSegment.initialSelectedSSRs.get(AddonsCategory.CARRY_ON_EXTRAS.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                    return true;
                }
                else if (BookingAddonsHelper.isBGIXApplied(mLocSegment.segment)) {
                    return true;
                }
            }
            else if (mType == AddonsType.CRB1) {

                if (mLocSegment.initialSelectedSSRs.get(AddonsType.CRP1.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                    return true;
                }
                else if (BookingAddonsHelper.isBGIXApplied(mLocSegment.segment)) {
                    return true;
                }
            }
            else if (mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always false in the booking flow; otherwise it scans every segment of every journey in the
     * session for a locked passenger with the same number.
     */
    public boolean isPaxCheckedInOnAnyJourney(final Passenger pax) {

        if (mLocSegment.flowType == FlowType.BOOKINGFLOW) {
            return false;
        }

        for (LocJourney journey : ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys) {

            for (LocSegment segment : journey.locSSRSegments) {

                if (segment.lockedPax != null && segment.lockedPax.size() > 0) {

                    for (Passenger checkedInPassenger : segment.lockedPax) {

                        if (checkedInPassenger.getPassengerNumber().equals(pax.getPassengerNumber())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the header and rows from current state inside the existing container, so
     * inflateView must have run.
     */
    public void refreshAll() {

        mChildContainer.removeAllViews();

        addChildHeaderView(mChildContainer);
        addChildItems(mChildContainer);
    }

    /**
     * Matches by passenger number rather than identity, so a different Passenger object with the
     * same number also counts as locked.
     */
    public boolean shouldLockPax(final Passenger pax) {

        if (mLocSegment.lockedPax == null || mLocSegment.lockedPax.size() == 0) {
            return false;
        }

        for (Passenger lPax : mLocSegment.lockedPax) {

            if (lPax.getPassengerNumber().equals(pax.getPassengerNumber())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike isMMBSelected, this checks only this type's own key, with no carry-on mapping or BGIX
     * check, and it also restricts when the type is in the combo map; initialSelectedSSRs must be
     * non-null.
     */
    public boolean shouldRestrictSelection(final Passenger pax) {

        boolean isIndividual = mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null ? true : false;
        boolean isCombo =  mLocSegment.selectedComboSSRs.keySet().contains(mType);
        return isIndividual || isCombo;
    }

    /**
     * Needs inflateView to have run, since mContentView is used unchecked.
     */
    public void showPanel() {
        mContentView.setVisibility(View.VISIBLE);
    }
}
