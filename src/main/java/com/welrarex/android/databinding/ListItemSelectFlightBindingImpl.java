/*
 * Binds one row of the flight selection list to a Journey, a SelectFlightViewModel and a vclub
 * flag. The setters for vclub, view model and journey each store the value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the flags under the
 * object lock and recomputes only the view groups whose bits are set. Bit 0x1 restyles the fare
 * container, compare button and three fare tabs. Bits 0x8 and 0x10 drive the times, duration,
 * route and stops text, and 0x20, set by invalidateAll, refreshes everything, including the
 * struck-through full prices that only that bit applies.
 */
package com.welrarex.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.Journey;
import com.pritarel.tma.base.models.utils.TMADateUtils;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.selectflight.FareTab;
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel;
import com.welrarex.android.utils.TextUtils;

import java.util.TimeZone;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ListItemSelectFlightBindingImpl extends ListItemSelectFlightBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to their slot in the 65-entry bindings array. These views carry no binding
     * expressions and fill slots 14 to 64. Slots 0 to 13 hold the root and the bound views whose
     * tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363204, 14);
        sViewsWithIds.put(R.id.constraintLayout6, 15);
        sViewsWithIds.put(R.id.select_flight_government_approval, 16);
        sViewsWithIds.put(R.id.time_line_separator, 17);
        sViewsWithIds.put(2131362417, 18);
        sViewsWithIds.put(R.id.linearLayout8, 19);
        sViewsWithIds.put(com.zenvoto.R.id.info, 20);
        sViewsWithIds.put(R.id.select_flight_list_item_operated_by, 21);
        sViewsWithIds.put(R.id.layout_product, 22);
        sViewsWithIds.put(2131363346, 23);
        sViewsWithIds.put(2131363342, 24);
        sViewsWithIds.put(R.id.internationalFlight, 25);
        sViewsWithIds.put(R.id.tab_image_1, 26);
        sViewsWithIds.put(R.id.tab_basic_domestic_1, 27);
        sViewsWithIds.put(R.id.tab_basic_domestic_2, 28);
        sViewsWithIds.put(R.id.tab_basic_domestic_3, 29);
        sViewsWithIds.put(R.id.tab_div_1, 30);
        sViewsWithIds.put(2131363337, 31);
        sViewsWithIds.put(2131363343, 32);
        sViewsWithIds.put(R.id.classicLinearLayout, 33);
        sViewsWithIds.put(R.id.tab_image_2, 34);
        sViewsWithIds.put(R.id.tab_image_22, 35);
        sViewsWithIds.put(R.id.tab_classic_domestic_1, 36);
        sViewsWithIds.put(R.id.tab_classic_domestic_2, 37);
        sViewsWithIds.put(R.id.tab_classic_domestic_3, 38);
        sViewsWithIds.put(R.id.tab_div_2, 39);
        sViewsWithIds.put(2131363338, 40);
        sViewsWithIds.put(2131363344, 41);
        sViewsWithIds.put(R.id.international_plus_container, 42);
        sViewsWithIds.put(R.id.tab_image_3, 43);
        sViewsWithIds.put(R.id.tab_image_32, 44);
        sViewsWithIds.put(R.id.tab_image_33, 45);
        sViewsWithIds.put(R.id.tab_image_34, 46);
        sViewsWithIds.put(R.id.domestic_plus_container, 47);
        sViewsWithIds.put(R.id.image1, 48);
        sViewsWithIds.put(R.id.image2, 49);
        sViewsWithIds.put(R.id.image3, 50);
        sViewsWithIds.put(R.id.image4, 51);
        sViewsWithIds.put(R.id.tab_div_3, 52);
        sViewsWithIds.put(2131363339, 53);
        sViewsWithIds.put(R.id.operated_by_details, 54);
        sViewsWithIds.put(R.id.select_flight_government_approval1, 55);
        sViewsWithIds.put(2131362811, 56);
        sViewsWithIds.put(2131363234, 57);
        sViewsWithIds.put(R.id.sf_regular_fare, 58);
        sViewsWithIds.put(2131363233, 59);
        sViewsWithIds.put(2131363237, 60);
        sViewsWithIds.put(R.id.sf_vclub_fare, 61);
        sViewsWithIds.put(2131363236, 62);
        sViewsWithIds.put(2131362812, 63);
        sViewsWithIds.put(2131362416, 64);
    }
    /**
     * Root ConstraintLayout from slot 0, kept here because slot 0 is not among the views passed to
     * the superclass.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and returns the 65 views, indexed by slot, which the private
     * constructor unpacks.
     */
    public ListItemSelectFlightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private ListItemSelectFlightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass parameter order exactly, since each cast picks a
        // fixed slot. The 0 is the count of observed fields, which fits onFieldChange ignoring
        // every change.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[33]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[15]
            , (LinearLayout) bindings[47]
            , (AppCompatTextView) bindings[64]
            , (AppCompatTextView) bindings[18]
            , (AppCompatImageView) bindings[48]
            , (AppCompatImageView) bindings[49]
            , (AppCompatImageView) bindings[50]
            , (AppCompatImageView) bindings[51]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[42]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[19]
            , (ConstraintLayout) bindings[56]
            , (LinearLayout) bindings[63]
            , (RecyclerView) bindings[54]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ExpandableLayout) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[55]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[21]
            , (AppCompatTextView) bindings[1]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (LinearLayout) bindings[57]
            , (TextView) bindings[61]
            , (TextView) bindings[62]
            , (LinearLayout) bindings[60]
            , (FareTab) bindings[7]
            , (FareTab) bindings[9]
            , (FareTab) bindings[11]
            , (AppCompatImageView) bindings[27]
            , (AppCompatImageView) bindings[28]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[36]
            , (AppCompatImageView) bindings[37]
            , (AppCompatImageView) bindings[38]
            , (View) bindings[30]
            , (View) bindings[39]
            , (View) bindings[52]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (AppCompatImageView) bindings[26]
            , (AppCompatImageView) bindings[34]
            , (AppCompatImageView) bindings[35]
            , (AppCompatImageView) bindings[43]
            , (AppCompatImageView) bindings[44]
            , (AppCompatImageView) bindings[45]
            , (AppCompatImageView) bindings[46]
            , (TextView) bindings[31]
            , (TextView) bindings[40]
            , (TextView) bindings[53]
            , (TextView) bindings[24]
            , (TextView) bindings[32]
            , (TextView) bindings[41]
            , (LinearLayout) bindings[23]
            , (ImageView) bindings[17]
            );
        // Clears the tags that marked the bound views for lookup, now that each one is held in a
        // field.
        this.compareButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectFlightArrivalTime.setTag(null);
        this.selectFlightDepartureTime.setTag(null);
        this.selectFlightDuration.setTag(null);
        this.selectFlightDurationNbStops.setTag(null);
        this.selectFlightFareContainer.setTag(null);
        this.selectFlightRoute.setTag(null);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        this.tab3.setTag(null);
        this.tabFullPrice1.setTag(null);
        this.tabFullPrice2.setTag(null);
        this.tabFullPrice3.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full binding; without it the row would keep its layout defaults
        // until a setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is included in every mask tested by
                // executeBindings (0x21, 0x38, 0x30, 0x28, 0x20), so one pass recomputes
                // everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed. The read uses the same lock as the setters and
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable ID to the matching setter and returns false for an ID this layout
        // does not declare. The boolean cases unbox, so a null value there throws.
        boolean variableSet = true;
        if (39 == variableId) {
            setVclub((boolean) variable);
        }
        else if (27 == variableId) {
            setSelected((boolean) variable);
        }
        else if (26 == variableId) {
            setRegular((boolean) variable);
        }
        else if (1 == variableId) {
            setBookingViewModel((SelectFlightViewModel) variable);
        }
        else if (11 == variableId) {
            setJourney((Journey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVclub(boolean Vclub) {
        this.mVclub = Vclub;
        synchronized(this) {
            // Bit 0x1 only selects the vclub styling block in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
    }
    @Override
    public void setRegular(boolean Regular) {
        this.mRegular = Regular;
    }
    @Override
    public void setBookingViewModel(@Nullable SelectFlightViewModel BookingViewModel) {
        this.mBookingViewModel = BookingViewModel;
        synchronized(this) {
            // Bit 0x8 reaches the time, duration and route texts (mask 0x38) and the route
            // visibility (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setJourney(@Nullable Journey Journey) {
        this.mJourney = Journey;
        synchronized(this) {
            // Bit 0x10 reaches the text block (mask 0x38) and the stops text (mask 0x30), but not
            // the route visibility, which depends only on the view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and then clears the flags under the lock. A setter that runs during this pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once so every view in this pass sees the same values.
        boolean vclub = mVclub;
        SelectFlightViewModel bookingViewModel = mBookingViewModel;
        Journey journey = mJourney;
        String stringBindingInputSelectFlightDurationTMADateUtilsSelectFlightD = null;
        int bookingViewModelShowMacRouteViewSelectFlightRouteAndroidVGONE = 0;
        boolean bookingViewModelShowMacRoute = false;
        String selectFlightRouteInstance = null;
        String dot = null;
        String bookingViewModelTimeDisplayForAllLanguagesJourneyArrivalSele = null;
        String departureTimeText = null;
        Drawable compareButtonAndroidXAppcompatContentResAppCom = null;
        Drawable selectFlightFareContainerAndroidXAppcompatConte = null;
        int vclubSelectFlightFareContainerGetContextGetResourcesGetColorColorPrimaryInt0 = 0;

        // Runs for a vclub change or a full invalidation. For example, after setVclub(true) only
        // the border, arrow and text colour are reloaded here, and the journey texts are left
        // untouched.
        if ((dirtyFlags & 0x21L) != 0) {
                // true picks the blue border, the blue arrow and welrarex_blue; false picks the
                // primary-coloured variants.
                if (vclub) {
                    dirtyFlags |= 0x80L | 0x200L | 0x2000L;
                    // read vclub ? R.drawable.tab_selection_box_bordered_corner_tr_blue : R.drawable.tab_selection_box_bordered_primary
                    selectFlightFareContainerAndroidXAppcompatConte = AppCompatResources.getDrawable(selectFlightFareContainer.getContext(), R.drawable.tab_selection_box_bordered_corner_tr_blue);
                    // read vclub ? R.drawable.ic_arrow_right_blue : R.drawable.ic_arrow_right_primary
                    compareButtonAndroidXAppcompatContentResAppCom = AppCompatResources.getDrawable(compareButton.getContext(), R.drawable.ic_arrow_right_blue);
                    // read vclub ? R.color.welrarex_blue : R.color.colorPrimary
                    vclubSelectFlightFareContainerGetContextGetResourcesGetColorColorPrimaryInt0 = getColorFromResource(compareButton, vclub ? R.color.welrarex_blue : R.color.colorPrimary);
                }
                else {
                    dirtyFlags |= 0x40L | 0x100L | 0x1000L;
                    // read vclub ? R.drawable.tab_selection_box_bordered_corner_tr_blue : R.drawable.tab_selection_box_bordered_primary
                    selectFlightFareContainerAndroidXAppcompatConte = AppCompatResources.getDrawable(selectFlightFareContainer.getContext(), R.drawable.tab_selection_box_bordered_primary);
                    // read vclub ? R.drawable.ic_arrow_right_blue : R.drawable.ic_arrow_right_primary
                    compareButtonAndroidXAppcompatContentResAppCom = AppCompatResources.getDrawable(compareButton.getContext(), R.drawable.ic_arrow_right_primary);
                    // read vclub ? R.color.welrarex_blue : R.color.colorPrimary
                    vclubSelectFlightFareContainerGetContextGetResourcesGetColorColorPrimaryInt0 = getColorFromResource(compareButton, vclub ? R.color.welrarex_blue : R.color.colorPrimary);
                }
        }
        // Mask 0x38 covers a view model change, a journey change or a full invalidation. The
        // derived strings start null, so with no view model the arrival, departure and route texts
        // are set to null.
        if ((dirtyFlags & 0x38L) != 0) {
            // showMacRoute is re-read only when the view model changed or on full invalidation; a
            // journey change alone keeps the current visibility.
            if ((dirtyFlags & 0x28L) != 0) {
                // With no view model the flag stays false, so the route ends up GONE.
                if (bookingViewModel != null) {
                    // read bookingViewModel.showMacRoute()
                    bookingViewModelShowMacRoute = bookingViewModel.showMacRoute();
                }
                if ((dirtyFlags & 0x28L) != 0) {
                    if(bookingViewModelShowMacRoute) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read bookingViewModel.showMacRoute() ? View.VISIBLE : View.GONE
                bookingViewModelShowMacRouteViewSelectFlightRouteAndroidVGONE = bookingViewModelShowMacRoute ? View.VISIBLE : View.GONE;
            }

            // A null journey leaves all four values null, and they are still passed on to the view
            // model and TMADateUtils.
            String departure = null;
            String arrival = null;
            String destination = null;
            String origin = null;
            if (journey != null) {
                departure = journey.getDeparture();
                arrival = journey.getArrival();
                destination = journey.getDestination();
                origin = journey.getOrigin();
            }

            TimeZone firstTimeZone = null;
            TimeZone lastTimeZone = null;
            // The two time zones feed the displayed duration, and getMacRoute supplies the route
            // text. All three calls take the journey as it is, even when it is null.
            if (bookingViewModel != null) {
                // read bookingViewModel.getFirstTimeZone(journey)
                firstTimeZone = bookingViewModel.getFirstTimeZone(journey);
                // read bookingViewModel.getMacRoute(journey)
                selectFlightRouteInstance = bookingViewModel.getMacRoute(journey);
                // read bookingViewModel.getLastTimeZone(journey)
                lastTimeZone = bookingViewModel.getLastTimeZone(journey);
            }

            // Arrival time is formatted against the destination and departure time against the
            // origin, both with the date_format_hours_minutes pattern.
            if (bookingViewModel != null) {
                // read bookingViewModel.timeDisplayForAllLanguages(journey.arrival, R.string.date_format_hours_minutes, journey.destination)
                bookingViewModelTimeDisplayForAllLanguagesJourneyArrivalSele = bookingViewModel.timeDisplayForAllLanguages(arrival, selectFlightArrivalTime.getResources().getString(R.string.date_format_hours_minutes), destination);
                // read bookingViewModel.timeDisplayForAllLanguages(journey.departure, R.string.date_format_hours_minutes, journey.origin)
                departureTimeText = bookingViewModel.timeDisplayForAllLanguages(departure, selectFlightDepartureTime.getResources().getString(R.string.date_format_hours_minutes), origin);
            }

                // read TMADateUtils.getDisplayedDuration(firstTimeZone, lastTimeZone, journey.departure, journey.arrival, R.string.time_day_format, R.string.time_hours_format, R.string.time_minutes_format)
                String displayedDuration = TMADateUtils.getDisplayedDuration(firstTimeZone, lastTimeZone, departure, arrival, selectFlightDuration.getResources().getString(R.string.time_day_format), selectFlightDuration.getResources().getString(R.string.time_hours_format), selectFlightDuration.getResources().getString(R.string.time_minutes_format));
                // read R.string.binding_input
                stringBindingInputSelectFlightDurationTMADateUtilsSelectFlightD = selectFlightDuration.getResources().getString(R.string.binding_input, displayedDuration);

            // The stops text depends only on the journey, so it is skipped when just the view
            // model changed. The R.string.dot text is prepended to the TextUtils.stopsText result.
            if ((dirtyFlags & 0x30L) != 0) {
                // read TextUtils.stopsText(getRoot().getContext(), journey)
                dot = TextUtils.stopsText(getRoot().getContext(), journey);
                // read R.string.dot + TextUtils.stopsText(getRoot().getContext(), journey)
                dot = selectFlightDurationNbStops.getResources().getString(R.string.dot) + dot;
            }
        }
        // Applies the styling chosen above: the end drawable and text colour go to the compare
        // button, and the background goes to the fare container.
        if ((dirtyFlags & 0x21L) != 0) {
                TextViewBindingAdapter.setDrawableEnd(this.compareButton, compareButtonAndroidXAppcompatContentResAppCom);
                this.compareButton.setTextColor(vclubSelectFlightFareContainerGetContextGetResourcesGetColorColorPrimaryInt0);
                ViewBindingAdapter.setBackground(this.selectFlightFareContainer, selectFlightFareContainerAndroidXAppcompatConte);
            // Each of the three fare tabs gets the same vclub flag.
            app.util.FareTabUtils.applyVclub(this.tab1, vclub);
            app.util.FareTabUtils.applyVclub(this.tab2, vclub);
            app.util.FareTabUtils.applyVclub(this.tab3, vclub);
        }
        // Writes all four texts together, even when only one input changed. For example,
        // setJourney alone (0x10) lands here and in the stops block but skips the styling and
        // visibility blocks.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.selectFlightArrivalTime, bookingViewModelTimeDisplayForAllLanguagesJourneyArrivalSele);
            TextViewBindingAdapter.setText(this.selectFlightDepartureTime, departureTimeText);
            TextViewBindingAdapter.setText(this.selectFlightDuration, stringBindingInputSelectFlightDurationTMADateUtilsSelectFlightD);
            TextViewBindingAdapter.setText(this.selectFlightRoute, selectFlightRouteInstance);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.selectFlightDurationNbStops, dot);
        }
        // Visibility follows showMacRoute: VISIBLE when true, GONE otherwise.
        if ((dirtyFlags & 0x28L) != 0) {
            this.selectFlightRoute.setVisibility(bookingViewModelShowMacRouteViewSelectFlightRouteAndroidVGONE);
        }
        // No setter sets 0x20, so the full prices are struck through only on the first pass and
        // after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            TextUtils.strikethrough(this.tabFullPrice1, true);
            TextUtils.strikethrough(this.tabFullPrice2, true);
            TextUtils.strikethrough(this.tabFullPrice3, true);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
