/*
 * Finds every view of the flight details layout through a static id-to-slot table and hands the
 * views to the abstract base. On each executeBindings pass it pushes journey times, duration,
 * carrier text and expanded-state styling into them. Setters store a value in the base's protected
 * fields, set a bit in dirtyFlags and request a rebind; executeBindings snapshots and clears the
 * flags under the lock, then computes only the values whose bits are set. Bit 0x1 is the expanded
 * state, 0x8 the presenter, 0x10 the journey and 0x20 a full invalidation, so the first full pass
 * after construction updates every view.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.content.FlightSearchViewModel;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IntResourceIds;
import app.res.ResourceIds;
import app.util.FareTabUtils;
import app.util.JourneyUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.pritarel.Journey;
import com.pritarel.tma.base.models.utils.TMADateUtils;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.selectflight.FareTab;

import java.util.TimeZone;

import net.cachapa.expandablelayout.ExpandableLayout;

public class JourneyDetailsBinding extends FlightDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 14 are not in this table: mapBindings finds those views by their tags, which
        // is why the constructor clears those tags afterwards. Slot 0 is the root.
        viewIdMap.put(ResourceIds.totalOneText, 25);
        viewIdMap.put(ResourceIds.destinationText, 15);
        viewIdMap.put(ResourceIds.segmentTwo, 20);
        viewIdMap.put(ResourceIds.segmentOne, 23);
        viewIdMap.put(ResourceIds.stopsFlexbox, 26);
        viewIdMap.put(ResourceIds.arrowIcon, 21);
        viewIdMap.put(ResourceIds.priceText, 18);
        viewIdMap.put(ResourceIds.flightCard, 17);
        viewIdMap.put(ResourceIds.originText, 42);
        viewIdMap.put(ResourceIds.destinationLabel, 40);
        viewIdMap.put(ResourceIds.segmentThree, 39);
        viewIdMap.put(ResourceIds.detailsLayout, 41);
        viewIdMap.put(ResourceIds.segmentList, 37);
        viewIdMap.put(ResourceIds.totalText, 22);
        viewIdMap.put(ResourceIds.priceLayout, 16);
        viewIdMap.put(ResourceIds.taxText, 38);
        viewIdMap.put(ResourceIds.chevronIcon, 19);
        viewIdMap.put(ResourceIds.fareTags, 30);
        viewIdMap.put(ResourceIds.taxThreeText, 36);
        viewIdMap.put(ResourceIds.totalTwoText, 29);
        viewIdMap.put(ResourceIds.taxOneText, 28);
        viewIdMap.put(ResourceIds.dividerOne, 27);
        viewIdMap.put(ResourceIds.arrivalTags, 34);
        viewIdMap.put(ResourceIds.taxTwoText, 32);
        viewIdMap.put(ResourceIds.dividerTwo, 31);
        viewIdMap.put(ResourceIds.dividerThree, 35);
        viewIdMap.put(ResourceIds.totalThreeText, 33);
        viewIdMap.put(R.id.footerLayout, 24);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x20.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public JourneyDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 43 is the array size: slot 0 is the root and the highest slot used is 42.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 43,
                        includes, viewIdMap));
    }

    private JourneyDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view,
                                  @NonNull Object[] bindings) {
        // Each cast picks a slot from the table above or from the tagged views. The order must
        // match the base constructor's parameters one by one; a wrong slot shows up only at run
        // time, as a ClassCastException or as the wrong view in a field.
        super(bindingComponent, view, 0, (FlexboxLayout) bindings[30]
                , (TextView) bindings[12]
                , (ConstraintLayout) bindings[17]
                , (FlexboxLayout) bindings[34]
                , (AppCompatTextView) bindings[42]
                , (AppCompatTextView) bindings[15]
                , (ImageView) bindings[21]
                , (FlexboxLayout) bindings[26]
                , (ConstraintLayout) bindings[23]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[39]
                , (LinearLayout) bindings[41]
                , (RecyclerView) bindings[37]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ExpandableLayout) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[38]
                , (ConstraintLayout) bindings[16]
                , (TextView) bindings[22]
                , (TextView) bindings[14]
                , (TextView) bindings[40]
                , (LinearLayout) bindings[13]
                , (FareTab) bindings[6]
                , (FareTab) bindings[8]
                , (FareTab) bindings[10]
                , (View) bindings[27]
                , (View) bindings[31]
                , (View) bindings[35]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[28]
                , (TextView) bindings[32]
                , (TextView) bindings[36]
                , (TextView) bindings[25]
                , (TextView) bindings[29]
                , (TextView) bindings[33]
                , (LinearLayout) bindings[24]
                , (ImageView) bindings[19]);
        // The tagged views in slots 1 to 14 have their tags cleared once they have been collected.
        this.departureLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrivalText.setTag(null);
        this.durationText.setTag(null);
        this.durationLabel.setTag(null);
        this.serviceText.setTag(null);
        this.expandableDetails.setTag(null);
        this.originLabel.setTag(null);
        this.fareContainer.setTag(null);
        this.economyTab.setTag(null);
        this.businessTab.setTag(null);
        this.flexTab.setTag(null);
        this.feeOneText.setTag(null);
        this.feeTwoText.setTag(null);
        this.feeThreeText.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(view);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask that executeBindings tests, so a full invalidation
            // recomputes every value. It replaces pending bits rather than adding to them.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int i) {
        return false;
    }

    /**
     * Bit 0x8 falls only inside the 0x38 mask, so a new presenter refreshes the times and duration
     * but not the carrier text or the expanded styling. notifyPropertyChanged lets observers of
     * this binding react as well.
     */
    public void setPresenter(@Nullable FlightSearchViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x10 falls inside both 0x38 and 0x30, so a new journey refreshes the times, the duration
     * and the carrier line.
     */
    public void setJourney(@Nullable Journey journey) {
        this.journey = journey;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setShowBaggage(boolean showBaggage) {
        this.showBaggage = showBaggage;
    }

    public void setShowCabin(boolean showCabin) {
        this.showCabin = showCabin;
    }

    /**
     * Bit 0x1 is tested only with the mask 0x21, so toggling it refreshes only the backgrounds,
     * the label colour and the fare tabs.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read into locals once, so every branch below uses the same values for the
        // whole pass.
        boolean expanded = this.expanded;
        String departureValue = null;
        String arrivalTimeValue = null;
        FlightSearchViewModel presenterReturnValue = this.presenter;
        String durationTitleValue = null;
        String carrierValue = null;
        Drawable expandableDetailsBackgroundValue = null;
        String journeyArrivalValue = null;
        Journey journeyValue = this.journey;
        String journeyDepartureValue = null;
        Drawable fareBackgroundValue = null;
        int originLabelTextColorValue = 0;
        String journeyDestinationValue = null;
        String journeyOriginValue = null;
        String durationValue = null;
        String serviceValue = null;
        // Example: after setExpanded(true) the flags are 0x1. 0x1 & 0x21 is nonzero, so this block
        // runs, while 0x1 & 0x38 and 0x1 & 0x30 are zero and the journey text is left as it is.
        if ((dirtyFlags & 0x21) != 0) {
            if ((dirtyFlags & 0x21) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40L;
                }
            }
            // Each expanded-dependent value picks between an expanded and a collapsed resource.
            // They are resolved here and applied to the views only in the last block.
            expandableDetailsBackgroundValue = AppCompatResources.getDrawable(this.expandableDetails.getContext(),
                    expanded ? DrawableRes.detailsBackgroundExpanded : DrawableRes.detailsBackgroundCollapsed);
            originLabelTextColorValue = getColorFromResource(this.originLabel,
                    expanded ? ColorRes.originLabelExpanded : ColorRes.originLabelCollapsed);
            fareBackgroundValue = expanded ? AppCompatResources.getDrawable(this.fareContainer.getContext(),
                    DrawableRes.fareBackgroundExpanded) : AppCompatResources.getDrawable(this.fareContainer
                    .getContext(), DrawableRes.fareBackgroundCollapsed);
        }
        if ((dirtyFlags & 0x38) != 0) {
            // With a null journey the four strings stay null and are still passed on below.
            if (journeyValue != null) {

                journeyDepartureValue = journeyValue.getDeparture();
                journeyArrivalValue = journeyValue.getArrival();
                journeyDestinationValue = journeyValue.getDestination();
                journeyOriginValue = journeyValue.getOrigin();
            }
            TimeZone originTimeZone = null;
            TimeZone destinationTimeZone = null;
            // Time zones are requested only when a presenter is set; without one they stay null
            // when the duration is computed below.
            if (presenterReturnValue != null) {

                originTimeZone = presenterReturnValue.getOriginTimeZone(journeyValue);
                destinationTimeZone = presenterReturnValue.getDestinationTimeZone(journeyValue);
            }
            if (presenterReturnValue != null) {
                Resources arrivalTextResources = this.arrivalText.getResources();
                // Each time is formatted against the station its clock belongs to: arrival with
                // the destination, departure with the origin, both with the same time-format
                // string.
                arrivalTimeValue = presenterReturnValue.formatTimeForStation(journeyArrivalValue,
                        arrivalTextResources.getString(IntResourceIds.timeFormat),
                        journeyDestinationValue);
                Resources durationTextResources = this.durationText.getResources();
                departureValue = presenterReturnValue.formatTimeForStation(journeyDepartureValue,
                        durationTextResources.getString(IntResourceIds.timeFormat),
                        journeyOriginValue);
            }
            // The duration is computed from both time zones, both times and three format strings,
            // and the result is inserted as the format argument of the duration title string.
            durationValue = TMADateUtils.getDisplayedDuration(originTimeZone,
                    destinationTimeZone,
                    journeyDepartureValue,
                    journeyArrivalValue,
                    this.durationLabel.getResources().getString(IntResourceIds.durationFormatOne),
                    this.durationLabel.getResources().getString(IntResourceIds.durationFormatTwo),
                    this.durationLabel.getResources().getString(IntResourceIds.durationFormatThree));
            durationTitleValue = this.durationLabel.getResources().getString(IntResourceIds.durationTitle, durationValue);
        }
        if ((dirtyFlags & 0x30) != 0) {
            // The service line is the servicePrefix string followed directly by the carrier name,
            // with no separator added here.
            carrierValue = JourneyUtils.getCarrierName(this.getRoot().getContext(), journeyValue);
            serviceValue = this.serviceText.getResources().getString(IntResourceIds.servicePrefix) + carrierValue;
        }
        // Bit 0x20 is set only by invalidateAll, so the departure label styling and the fee text
        // styles are applied once per full pass and not on later setter calls.
        if ((dirtyFlags & 0x20) != 0) {
            Z.b_2.b(this.departureLabel, AppCompatResources.getDrawable(this.departureLabel.getContext(),
                    DrawableRes.departureLabelIcon));
            this.departureLabel.setTextColor(getColorFromResource(this.departureLabel, ColorRes.departureLabelText));
            JourneyUtils.applyTextStyle(this.feeOneText, true);
            JourneyUtils.applyTextStyle(this.feeTwoText, true);
            JourneyUtils.applyTextStyle(this.feeThreeText, true);
        }
        // View updates use the same masks as the computations above, so a view is touched only
        // when the value it shows was recomputed in this pass.
        if ((dirtyFlags & 0x38) != 0) {
            Z.b_2.d(this.arrivalText, arrivalTimeValue);
            Z.b_2.d(this.durationText, departureValue);
            Z.b_2.d(this.durationLabel, durationTitleValue);
        }
        if ((dirtyFlags & 0x30) != 0) {
            Z.b_2.d(this.serviceText, serviceValue);
        }
        // The three fare tabs receive the raw expanded flag rather than a value computed above.
        if ((dirtyFlags & 0x21) != 0) {
            ViewBindingAdapter.setBackground(this.expandableDetails, expandableDetailsBackgroundValue);
            this.originLabel.setTextColor(originLabelTextColorValue);
            ViewBindingAdapter.setBackground(this.fareContainer, fareBackgroundValue);
            FareTabUtils.applyExpanded(this.economyTab, expanded);
            FareTabUtils.applyExpanded(this.businessTab, expanded);
            FareTabUtils.applyExpanded(this.flexTab, expanded);
        }
    }
}
